/*
 * Contract for overlay parts of a controller: attach hands over the player and onPlayStateChanged
 * delivers each new play state.
 */
package com.torvania.miyou.videoplay.controller;

import com.torvania.miyou.videoplay.palyer.VideoView;

/**
 * 控制器里的一个界面组件（准备、完成、出错、标题、控制条……），随播放状态显示 / 隐藏
 */
public interface ControlComponent {

    void attach(VideoView videoView);

    void onPlayStateChanged(int playState);
}
