// Stand-in for CameraLibrary by cjt2325 (not served; a camera): the camera or the microphone failed.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
