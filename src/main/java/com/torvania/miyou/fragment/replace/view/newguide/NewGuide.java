/*
 * Guide made from a builder; the package-private constructor keeps construction inside this
 * package.
 */
package com.torvania.miyou.fragment.replace.view.newguide;

/**
 * NewGuideBuilder.create() 得到的引导
 */
public class NewGuide extends Guide {

    NewGuide(NewGuideBuilder builder) {
        super(builder);
    }
}
