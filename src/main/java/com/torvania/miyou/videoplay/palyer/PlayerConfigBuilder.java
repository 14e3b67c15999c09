/*
 * Collects player settings through chained setters, each of which returns the same builder.
 * build() then passes the builder to the PlayerConfig constructor, which copies the fields. The
 * fields are package-private so that constructor can read them directly without getters.
 */
package com.torvania.miyou.videoplay.palyer;

import com.torvania.miyou.videoplay.ijk.PlayerOptions;

/**
 * 构建播放器全局配置
 */
public class PlayerConfigBuilder {

    boolean logEnabled;
    PlayerOptions playerOptions;
    boolean enableOrientation;
    /**
     * Mobile-network playback defaults to on; the other flags default to false and playerOptions
     * defaults to null.
     */
    boolean playOnMobileNetwork = true;

    private PlayerConfigBuilder() {
    }

    public static PlayerConfigBuilder newBuilder() {
        return new PlayerConfigBuilder();
    }

    public PlayerConfigBuilder setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public PlayerConfigBuilder setPlayerOptions(PlayerOptions playerOptions) {
        this.playerOptions = playerOptions;
        return this;
    }

    /**
     * 小屏 / 全屏是否跟随重力方向旋转
     */
    public PlayerConfigBuilder setEnableOrientation(boolean enableOrientation) {
        this.enableOrientation = enableOrientation;
        return this;
    }

    /**
     * 移动网络下是否直接播放
     */
    public PlayerConfigBuilder setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        this.playOnMobileNetwork = playOnMobileNetwork;
        return this;
    }

    public PlayerConfig build() {
        return new PlayerConfig(this);
    }
}
