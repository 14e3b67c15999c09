// Stand-in for Tencent TUIKit TUIChat camera (not served; a device): plain stand-in, nothing is captured.
package com.tencent.qcloud.tuikit.tuichat.component.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.component.camera.view.JCameraView;

/**
 * The kit's camera page: shows getLayoutId() (a layout holding a JCameraView), or a bare
 * JCameraView. The intent extra "camera_type" picks photo (257), video (258) or both (259).
 * No picture is ever taken, so mCallBack is not called.
 */
public class CameraActivity extends Activity {
    public static IUIKitCallback mCallBack;

    protected JCameraView jCameraView;

    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            jCameraView = find(getWindow().getDecorView());
        }
        if (jCameraView == null) {
            jCameraView = new JCameraView(this);
            if (layoutId == 0) {
                setContentView(jCameraView);
            }
        }
        jCameraView.setFeatures(getIntent().getIntExtra("camera_type", JCameraView.BUTTON_STATE_BOTH));
    }

    private static JCameraView find(View view) {
        if (view instanceof JCameraView) {
            return (JCameraView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JCameraView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCallBack = null;
    }
}
