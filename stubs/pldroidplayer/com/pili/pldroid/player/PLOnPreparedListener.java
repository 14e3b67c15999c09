// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player, not served; a player): called when playback is ready.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
