// Stand-in for CameraLibrary by cjt2325 (com.cjt2325.cameralibrary, not served; a camera): a tap on the back button.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
