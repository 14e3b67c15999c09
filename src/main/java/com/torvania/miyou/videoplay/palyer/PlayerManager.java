/*
 * Static holder for the single global player config.
 */
package com.torvania.miyou.videoplay.palyer;

/**
 * 保存播放器全局配置
 */
public class PlayerManager {

    private static PlayerConfig config;

    private PlayerManager() {
    }

    public static void setConfig(PlayerConfig playerConfig) {
        config = playerConfig;
    }

    public static PlayerConfig getConfig() {
        // Builds a default config on first read when none was set, so getConfig never returns
        // null, even after setConfig(null).
        if (config == null) {
            config = PlayerConfigBuilder.newBuilder().build();
        }
        return config;
    }
}
