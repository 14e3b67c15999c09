/*
 * Wraps the hardware-decoding flag behind a private constructor, so instances come only from
 * create(); the flag is read-only here.
 */
package com.torvania.miyou.videoplay.ijk;

/**
 * 播放器选项（解码方式、缓冲），由 PlayerConfigBuilder 保存到全局配置
 */
public class PlayerOptions {

    private boolean mediaCodec;// 是否硬解码

    private PlayerOptions() {
    }

    public static PlayerOptions create() {
        return new PlayerOptions();
    }

    public boolean isMediaCodec() {
        return mediaCodec;
    }
}
