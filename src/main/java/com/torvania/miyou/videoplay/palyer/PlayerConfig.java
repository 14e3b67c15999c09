/*
 * Immutable snapshot of the global player settings. The package-private constructor copies each
 * builder field once, so later changes to the builder do not affect a config that is already
 * built.
 */
package com.torvania.miyou.videoplay.palyer;

import com.torvania.miyou.videoplay.ijk.PlayerOptions;

/**
 * 播放器全局配置，由 PlayerConfigBuilder 创建
 */
public class PlayerConfig {

    public final boolean logEnabled;
    public final PlayerOptions playerOptions;
    public final boolean enableOrientation;
    public final boolean playOnMobileNetwork;

    PlayerConfig(PlayerConfigBuilder builder) {
        logEnabled = builder.logEnabled;
        playerOptions = builder.playerOptions;
        enableOrientation = builder.enableOrientation;
        playOnMobileNetwork = builder.playOnMobileNetwork;
    }
}
