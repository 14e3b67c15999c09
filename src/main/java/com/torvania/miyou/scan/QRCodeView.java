/*
 * Scanning frame that owns a camera, lays a ScanBoxView over itself and inspects each preview
 * frame. startCamera opens the camera and registers this view for frames, and startScan arms
 * recognition. onPreviewFrame reports changes in brightness and passes the frame to processData,
 * which subclasses implement. A successful decode disarms scanning, so startScan or continueScan
 * must be called again to get another result. stopCamera and destroy release the camera.
 */
package com.torvania.miyou.scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 扫码控件：打开摄像头，逐帧识别，识别成功后回调 Delegate
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Camera mCamera;
    private Delegate mDelegate;
    /**
     * Gates frame processing. It is cleared after a decode and by stopCamera.
     */
    private boolean mSpotAble;
    /**
     * Holds the last darkness value that was reported, so the delegate hears only about changes.
     */
    private boolean mIsDark;
    private final ScanBoxView mScanBoxView;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
        // While a camera is open, a repeated call does nothing.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // If open succeeded but a later step threw, release the camera so that it is not left
            // held.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void startScan() {
        mSpotAble = true;
    }

    public void continueScan() {
        startScan();
    }

    public void stopCamera() {
        mSpotAble = false;
        if (mCamera != null) {
            // The callback is cleared before release so that no frame arrives for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void destroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotAble || mDelegate == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Averages the first width*height bytes, which are the luminance plane of an NV21 frame.
        // An average below 60 counts as dark.
        boolean dark = averageLuminance(data, size.width * size.height) < 60;
        if (dark != mIsDark) {
            mIsDark = dark;
            mDelegate.onCameraAmbientBrightnessChanged(dark);
        }
        String result = processData(data, size.width, size.height);
        if (result != null) {
            // Scanning is disarmed before the delegate runs, so the frames that follow are ignored
            // until scanning is armed again.
            mSpotAble = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    private static int averageLuminance(byte[] data, int pixels) {
        int count = Math.min(pixels, data.length);
        if (count == 0) {
            return 0;
        }
        long sum = 0;
        // Samples every tenth byte. The divisor (count+9)/10 equals the number of samples taken:
        // with count 25, indices 0, 10 and 20 are read and the divisor is 3.
        for (int i = 0; i < count; i += 10) {
            sum += data[i] & 0xff;
        }
        return (int) (sum / ((count + 9) / 10));
    }

    /**
     * 识别一帧 NV21 预览数据，识别不到返回 null
     */
    protected abstract String processData(byte[] data, int width, int height);
}
