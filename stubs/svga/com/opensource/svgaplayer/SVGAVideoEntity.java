// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served; a renderer): a parsed animation.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
