// Stand-in for Qiniu PLDroidPlayer (not served; a player): called when playback fails.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
