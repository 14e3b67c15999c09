/*
 * Shows a live camera preview in a SurfaceView and feeds the same frames to up to two video
 * encoder inputs, a main one and a dual one. All camera and OpenGL work runs on one background
 * HandlerThread through messages to LocalHandler. The view's SurfaceHolder callbacks and public
 * methods only post messages or set volatile flags. EGL_INIT opens the camera into a
 * SurfaceTexture, using Camera2 on API 21 and up and the legacy Camera otherwise, then sets up the
 * encoder and starts EGL_FRAME, which reposts itself to form the render loop. Encoder surfaces
 * arrive later through encoder callbacks, and EGL_RELEASE tears everything down and quits the
 * thread.
 */
package com.bribetix.videocore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.egl.EGLHelper14;
import com.bribetix.videocore.imageprocessing.egl.FullFrameRect;
import com.bribetix.videocore.imageprocessing.egl.Texture2dProgram;
import com.bribetix.videocore.imageprocessing.helper.BaseCameraFuncInter;
import com.bribetix.videocore.imageprocessing.helper.Camera2Helper;
import com.bribetix.videocore.imageprocessing.helper.CameraFuncInterImpl;

@TargetApi(value = 21)
public class BoxSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "BoxSurfaceView";

    /**
     * Message codes understood by LocalHandler.handleMessage; every one is posted to
     * mBackgroundHandler and so runs on the background thread, never on the caller's thread.
     */
    private static final int EGL_INIT = 1;
    private static final int EGL_FRAME = 2;
    private static final int EGL_RELEASE = 3;
    private static final int EGL_RELEASE_DISPLAY_SURFACE = 4;
    private static final int EGL_CREATE_ENCODER_SURFACE = 6;
    private static final int EGL_CREATE_DUAL_ENCODER_SURFACE = 7;
    private static final int VIDEO_PROFILE_CHANGE = 8;

    /**
     * Passed to Camera2Helper for size calculations, and cast to Activity on the legacy camera
     * path to read the requested screen orientation.
     */
    private Context mContext;

    // 显示尺寸
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Both are created in the constructor and cleared only by EGL_RELEASE; keeping all EGL calls
     * on this one thread keeps the EGL context tied to a single thread.
     */
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;

    /**
     * Touched from both threads: controlVideoEncode and setDualEncoderParams call it on the
     * caller's thread, while init, parameter updates and the per-frame dual size reads happen on
     * the background thread.
     */
    private LocalVideoEncoder localVideoEncoder;

    /**
     * Volatile because setPreView writes it on the caller's thread while each EGL_FRAME reads it
     * on the background thread; when false the display is drawn with a fixed other texture id
     * instead of the camera texture.
     */
    private volatile boolean mPreview = true;

    /**
     * Used only on the legacy camera path; created in EGL_INIT when the API level is below 21.
     */
    private CameraFuncInterImpl mCameraFuncInterImpl;

    /**
     * Created in EGL_INIT on API 21 and up, read by every frame and by setEncoderParams for the
     * capture and output sizes, and set to null by EGL_RELEASE.
     */
    private Camera2Helper mCamera2Helper;

    /**
     * Set true by surfaceDestroyed before the display-surface release is even queued, so a frame
     * already in progress sees it and stops drawing to the view; surfaceCreated clears it again.
     */
    private volatile boolean mSurfaceRelease;

    public BoxSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * The handler thread is started and mBackgroundHandler assigned before the holder callback is
     * registered, so surfaceCreated always has a handler to post EGL_INIT to.
     */
    public BoxSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mBackgroundThread = new HandlerThread("BoxSurfaceViewBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new LocalHandler(mBackgroundThread.getLooper());

        localVideoEncoder = new LocalVideoEncoder(1);

        logD(TAG, "BoxSurfaceView invoked!");
        getHolder().addCallback(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logD(TAG, "onAttachedToWindow invoked! " + this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logD(TAG, "onDetachedFromWindow invoked! " + this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only the first EGL_INIT does any work because of the inited guard, so a surface
        // recreated after surfaceDestroyed reuses the running camera and EGL state; the display
        // EGLSurface is then rebuilt lazily by the next EGL_FRAME.
        logD(TAG, "surfaceCreated invoked! holder : " + surfaceHolder + " | " + this);
        mSurfaceRelease = false;
        mBackgroundHandler.sendEmptyMessage(EGL_INIT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        logD(TAG, "surfaceChanged invoked! width : " + width + " | height : " + height + " | " + this);
        // These fields are written here on the UI thread and read by the render loop on the
        // background thread; the loop compares them with its cached values and recomputes the
        // viewport on the next frame after a change.
        mViewWidth = width;
        mViewHeight = height;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        logD(TAG, "surfaceDestroyed invoked! " + this);
        // Only the display EGLSurface is released here; the camera, the offscreen surface and any
        // encoder surfaces keep running until clearResource.
        mSurfaceRelease = true;
        mBackgroundHandler.sendEmptyMessage(EGL_RELEASE_DISPLAY_SURFACE);
    }

    /**
     * Posts EGL_RELEASE, which stops the camera, frees all GL and encoder resources and quits the
     * background thread.
     */
    public void clearResource() {
        mBackgroundHandler.sendEmptyMessage(EGL_RELEASE);
    }

    public void setPreView(boolean show) {
        mPreview = show;
    }

    /**
     * Each of the four flag combinations maps to start or stop of the MAIN or DUAL encoder; the
     * resulting input surfaces come back asynchronously through the callback registered in
     * initEncoder.
     */
    public void controlVideoEncode(boolean state, boolean isDual) {
        if (state) {
            if (isDual) {
                localVideoEncoder.startEncoder(LocalVideoEncoder.VideoEncoderType.DUAL);
            } else {
                localVideoEncoder.startEncoder(LocalVideoEncoder.VideoEncoderType.MAIN);
            }
        } else {
            if (isDual) {
                localVideoEncoder.stopEncoder(LocalVideoEncoder.VideoEncoderType.DUAL);
            } else {
                localVideoEncoder.stopEncoder(LocalVideoEncoder.VideoEncoderType.MAIN);
            }
        }
    }

    public void setDualEncoderParams(int dualSurfaceWidth, int dualSurfaceHeight, int dualVideoFrameRate, int dualVideoBitrate) {
        logD(TAG, "setDualEncoderParams invoked! " + dualSurfaceWidth + " | " + dualSurfaceHeight
                + " | " + dualVideoFrameRate + " | " + dualVideoBitrate);
        // Forwarded directly on the caller's thread; the render loop later reads the dual size
        // back through getDualEncodeWidth and getDualEncodeHeight to set the dual surface
        // viewport.
        localVideoEncoder.setDualEncoderParams(dualSurfaceWidth, dualSurfaceHeight,
                dualVideoFrameRate, dualVideoBitrate);
    }

    public void updateEncoderParams() {
        logD(TAG, "updateEncoderParams invoked!");
        // Queued rather than run here, so the size recalculation happens on the background thread;
        // the handler ignores it until EGL_INIT has completed.
        mBackgroundHandler.sendEmptyMessage(VIDEO_PROFILE_CHANGE);
    }

    /**
     * Owns all camera, texture and EGL state; its fields are read and written only from
     * handleMessage on the background thread.
     */
    private class LocalHandler extends Handler {

        /**
         * Texture transform from the SurfaceTexture, filled once per frame and reused for the
         * offscreen, display and encoder draws of that same frame.
         */
        private final float[] mTmpMatrix = new float[16];
        private int mTextureId;
        /**
         * Legacy path only: the {width, height} returned by calcVideoEncodeSize, used both as the
         * main encode size and as the input to calcRenderSize.
         */
        private int[] mEncodeSize;
        private Camera.Size mPreviewSize;
        private EGLHelper14 mEglCore;
        private boolean inited;
        private SurfaceTexture mCameraTexture;
        private EGLSurface mDisplaySurface;
        private EGLSurface mEncoderSurface;
        private EGLSurface mDualEncodeSurface;
        private FullFrameRect mFullFrameBlit;
        private Camera mCamera;
        /**
         * Number of the next frame to draw within the current one-second pacing window of
         * needDropThisFrame.
         */
        private int draw_frame;

        /**
         * The inputs calcRenderSize was last run with; they start at 0, so the first frame
         * recalculates unless every input is also 0.
         */
        private int mLastViewWidth;
        private int mLastViewHeight;
        private int mLastRawWidth;
        private int mLastRawHeight;
        private int mLastEncWidth;
        private int mLastEncHeight;
        /**
         * Display viewport as {startX, startY, width, height} from calcRenderSize.
         */
        private int[] mResultSize;
        private VideoSize videoSize;
        /**
         * Offscreen surface made current whenever the camera texture is updated, so a context is
         * current even when no display or encoder surface exists.
         */
        private EGLSurface pbufferSurface;
        /**
         * Start time in milliseconds of the current pacing window, the target frame rate, and the
         * rate the window was started with; when the target and last rate differ, the window is
         * reset.
         */
        private long last_time;
        private int real_fps;
        private int last_real_fps;

        LocalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 0 means obj carries a new encoder Surface to wrap, and arg1 1 means only
                // drop the current one; in both cases the old EGLSurface is destroyed first.
                case EGL_CREATE_ENCODER_SURFACE:
                    logD(TAG, "EGL_CREATE_ENCODER_SURFACE invoked!...");
                    int type = msg.arg1;
                    Surface surface;

                    if (mEglCore == null) {
                        logE(TAG, "Update Encode Surface failed! EGL is null!");
                        return;
                    }

                    // 销毁原有的 EGLSurface
                    mEglCore.destorySurface(mEncoderSurface);
                    // Nulled right away, so if any check below returns early the render loop
                    // simply skips main encoding instead of drawing to a destroyed surface.
                    mEncoderSurface = null;

                    if (type == 0) {
                        if (msg.obj == null) {
                            logE(TAG, "Update Encode Surface failed! msg obj is null!");
                            return;
                        }

                        surface = (Surface) msg.obj;
                        if (!surface.isValid()) {
                            logE(TAG, "Update Encode Surface failed! Surface is not valid!");
                            return;
                        }

                        mEncoderSurface = mEglCore.createWindowSurface(surface);
                        if (mEncoderSurface == null) {
                            logE(TAG, "Update Encode Surface failed!... createWindowSurface failed! : " + surface);
                            return;
                        }

                        logD(TAG, "Update Encode Surface success!... mEncoderSurface : " + mEncoderSurface);
                    }
                    break;
                // Same flow as the main encoder case, but for the dual encoder's surface.
                case EGL_CREATE_DUAL_ENCODER_SURFACE:
                    logD(TAG, "EGL_CREATE_DUAL_ENCODER_SURFACE invoked!...");
                    type = msg.arg1;

                    if (mEglCore == null) {
                        logE(TAG, "Update Dual Surface invoked failed! EGL is null!");
                        return;
                    }

                    // 销毁原有的 EGLSurface
                    mEglCore.destorySurface(mDualEncodeSurface);
                    mDualEncodeSurface = null;

                    if (type == 0) {
                        if (msg.obj == null) {
                            logE(TAG, "Update Dual Surface invoked failed! msg obj is null!");
                            return;
                        }

                        surface = (Surface) msg.obj;
                        if (!surface.isValid()) {
                            logE(TAG, "Update Dual Surface invoked failed! Surface is not valid!");
                            return;
                        }

                        mDualEncodeSurface = mEglCore.createWindowSurface(surface);
                        if (mDualEncodeSurface == null) {
                            logE(TAG, "Update Dual Surface create encode surface failed!... createWindowSurface failed! : " + surface);
                            return;
                        }

                        logD(TAG, "Update Dual Surface create encode surface success!... mDualEncodeSurface : " + mDualEncodeSurface);
                    }
                    break;
                // Only the EGLSurface is destroyed; while mSurfaceRelease is false, a later
                // EGL_FRAME creates a new one from the holder.
                case EGL_RELEASE_DISPLAY_SURFACE:
                    logD(TAG, "EGL_RELEASE_DISPLAY_SURFACE invoked!...");
                    if (mEglCore == null) {
                        logE(TAG, "EGL_RELEASE_DISPLAY_SURFACE invoked failed! EGL is null!");
                        return;
                    }

                    mEglCore.destorySurface(mDisplaySurface);
                    mDisplaySurface = null;
                    break;
                case EGL_INIT:

                    // inited is set before any work, so repeated surfaceCreated calls don't open a
                    // second camera; every failure path below posts EGL_RELEASE, which resets
                    // inited.
                    if (inited) {
                        return;
                    }

                    inited = true;

                    logD(TAG, "EGL_INIT invoked!");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mCamera2Helper = new Camera2Helper();
                        // On the Camera2 path the preview size is chosen before anything else; a
                        // null result aborts init through EGL_RELEASE.
                        videoSize = mCamera2Helper.calcPreviewSize(mContext);
                        if (videoSize == null) {
                            sendEmptyMessage(EGL_RELEASE);
                            return;
                        }
                    } else {
                        mCameraFuncInterImpl = new CameraFuncInterImpl();
                    }

                    mEglCore = new EGLHelper14();
                    // A context must be current before the texture object can be created, so the
                    // offscreen pbuffer is made current first.
                    mEglCore.eglInit(1);

                    pbufferSurface = mEglCore.createOffscreenSurface();
                    mEglCore.makeCurrent(pbufferSurface);

                    mFullFrameBlit = new FullFrameRect(new Texture2dProgram());
                    mTextureId = mFullFrameBlit.createTextureObject();
                    // The camera writes frames into this SurfaceTexture, which is bound to the GL
                    // texture just created.
                    mCameraTexture = new SurfaceTexture(mTextureId);

                    MyVideoApi.VideoConfig videoParams = MyVideoApi.getInstance().getVideoConfig();
                    if (videoParams == null) {
                        logE(TAG, "createCamera -> VideoConfig is null!");
                        sendEmptyMessage(EGL_RELEASE);
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The texture buffer is matched to the Camera2 capture size, and a Surface
                        // wrapping the texture is registered as an output before the camera is
                        // opened.
                        mCameraTexture.setDefaultBufferSize(videoSize.mWdith, videoSize.mHeight);

                        Surface means = new Surface(mCameraTexture);
                        mCamera2Helper.addSurface(means);

                        if (mCamera2Helper.createCamera2(getContext())) {
                            logD(TAG, "open camera2 successfully...");
                        } else {
                            logE(TAG, "open camera2 failed...");
                            sendEmptyMessage(EGL_RELEASE);
                            return;
                        }
                    } else {
                        BaseCameraFuncInter.CameraParams params = new BaseCameraFuncInter.CameraParams();
                        // A camera id of -1 in the config aborts init.
                        int cameraId = videoParams.getmCameraID();
                        if (cameraId == -1) {
                            logE(TAG, "createCamera -> camera id null!");
                            sendEmptyMessage(EGL_RELEASE);
                            return;
                        }
                        try {
                            params.mId = cameraId;
                            params.mWidth = videoParams.videoWidth;
                            params.mHeight = videoParams.videoHeight;
                            params.mFps = videoParams.videoFrameRate;

                            int rotate;
                            // A requested landscape orientation gives rotation 0 and any other
                            // orientation gives 90; mContext must be an Activity here, and a
                            // failed cast is caught by the catch below and releases everything.
                            Activity activity = (Activity) mContext;
                            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                rotate = 0;
                            } else {
                                rotate = 90;
                            }

                            params.mRotate = rotate;

                            Camera camera = mCameraFuncInterImpl.openCamera(params);
                            if (camera == null) {
                                logE(TAG, "open camera failed...");
                                sendEmptyMessage(EGL_RELEASE);
                                return;
                            } else {
                                logD(TAG, "open camera successfully...");
                            }

                            // 根据调整后的此属性设置画布大小
                            Camera.Parameters parameters = camera.getParameters();
                            // The preview size the camera actually uses may differ from the
                            // requested videoWidth and videoHeight, so the texture buffer and
                            // encode size are derived from it.
                            mPreviewSize = parameters.getPreviewSize();
                            mCameraTexture.setDefaultBufferSize(mPreviewSize.width, mPreviewSize.height);

                            camera.setPreviewTexture(mCameraTexture);
                            camera.startPreview();
                            mEncodeSize = mCameraFuncInterImpl.calcVideoEncodeSize(videoParams.videoWidth, videoParams.videoHeight,
                                    mPreviewSize.width, mPreviewSize.height, rotate);

                            mCamera = camera;
                        } catch (Exception e) {
                            logE(TAG, "open camera failed...");
                            sendEmptyMessage(EGL_RELEASE);
                            return;
                        }
                    }

                    // Runs after the camera is set up because setEncoderParams reads the output
                    // size from mCamera2Helper or mEncodeSize.
                    initEncoder();

                    // last_real_fps is still 0 on the first run, so the first needDropThisFrame
                    // call starts a fresh pacing window and draws.
                    real_fps = videoParams.videoFrameRate;
                    logD(TAG, "fps : " + real_fps);
                    last_time = 0;
                    sendEmptyMessage(EGL_FRAME);
                    break;
                // The loop reposts itself after every pass, including dropped ones, so it runs as
                // fast as the queue drains while needDropThisFrame picks which passes draw; it
                // stops once inited is false.
                case EGL_FRAME:
                    if (!inited) {
                        return;
                    }

                    if (needDropThisFrame()) {
                        sendEmptyMessage(EGL_FRAME);
                        return;
                    }

                    PviewLog.wf("[LocalPreview|" + TAG + "] - EGL_FRAME invoked ..." + mPreview);
                    // updateTexImage needs the context that owns the camera texture to be current;
                    // the pbuffer is used because the display or encoder surfaces may not exist
                    // yet.
                    mEglCore.makeCurrent(pbufferSurface);
                    // 执行完次方法 Camera 这个 Surface 会自动的 Acquire 一帧图像并同时使用完成定位释放
                    mCameraTexture.updateTexImage();
                    mCameraTexture.getTransformMatrix(mTmpMatrix);
                    // The frame is also drawn to the offscreen surface and swapped there.
                    mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                    mEglCore.swapBuffers(pbufferSurface);

                    int realWidth;
                    int realHeight;
                    int encFinalWidth;
                    int encFinalHeight;

                    // Capture size and encode size come from Camera2Helper on API 21 and up, and
                    // from the legacy preview size and mEncodeSize otherwise.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        realWidth = mCamera2Helper.mVideoSize.mWdith;
                        realHeight = mCamera2Helper.mVideoSize.mHeight;
                        encFinalWidth = mCamera2Helper.mOutWidth;
                        encFinalHeight = mCamera2Helper.mOutHeight;
                    } else {
                        realWidth = mPreviewSize.width;
                        realHeight = mPreviewSize.height;
                        encFinalWidth = mEncodeSize[0];
                        encFinalHeight = mEncodeSize[1];
                    }

                    // The viewport is recalculated only when the view, capture or encode size has
                    // changed since the last calculation.
                    if (mLastViewWidth != mViewWidth || mLastViewHeight != mViewHeight
                            || mLastRawWidth != realWidth || mLastRawHeight != realHeight
                            || mLastEncWidth != encFinalWidth || mLastEncHeight != encFinalHeight) {

                        logD(TAG, "Size changed! start recalculate...");

                        // Any mode other than 160101 takes the cropping branch of calcRenderSize.
                        mResultSize = calcRenderSize(mViewWidth, mViewHeight,
                                realWidth, realHeight, encFinalWidth, encFinalHeight, 160102);

                        mLastViewWidth = mViewWidth;
                        mLastViewHeight = mViewHeight;
                        mLastRawWidth = realWidth;
                        mLastRawHeight = realHeight;
                        mLastEncWidth = encFinalWidth;
                        mLastEncHeight = encFinalHeight;
                    }

                    // The display EGLSurface is created lazily here on the GL thread; if creation
                    // fails it stays null and is retried next frame, while a missing holder or
                    // invalid surface reposts the loop and skips encoding for this frame.
                    if (!mSurfaceRelease) {
                        if (mDisplaySurface == null) {
                            SurfaceHolder holder = getHolder();
                            EGLHelper14 eglCore = mEglCore;
                            if (holder == null || eglCore == null) {
                                logE(TAG, "Create Display Surface failed! SurfaceHolder or EGL is null!");
                                sendEmptyMessage(EGL_FRAME);
                                return;
                            }

                            surface = holder.getSurface();
                            if (surface == null || !surface.isValid()) {
                                logE(TAG, "Create Display Surface failed! Surface is null or not valid!");
                                sendEmptyMessage(EGL_FRAME);
                                return;
                            }

                            mDisplaySurface = eglCore.createWindowSurface(surface);
                            if (mDisplaySurface == null) {
                                logE(TAG, "Create Display Surface failed!... createWindowSurface failed! : " + surface);
                            } else {
                                logD(TAG, "Create Display Surface success!... mDisplaySurface : " + mDisplaySurface);
                            }
                        }

                        // mSurfaceRelease is checked again because the UI thread may have set it
                        // during this frame.
                        EGLSurface displaySurface = mDisplaySurface;
                        if (displaySurface != null) {
                            if (!mSurfaceRelease) {
                                if (!mEglCore.makeCurrent(displaySurface)) {
                                    logE(TAG, "Display EGLSurface makeCurrent failed! " + displaySurface);
                                } else {
                                    // The viewport may start at negative coordinates and be larger
                                    // than the view; the parts outside the surface are clipped,
                                    // which centers and crops the image.
                                    GLES20.glViewport(mResultSize[0], mResultSize[1], mResultSize[2], mResultSize[3]);

                                    if (mPreview) {
                                        mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                                    } else {
                                        mFullFrameBlit.drawFrame(999, mTmpMatrix);
                                    }

                                    mEglCore.swapBuffers(displaySurface);
                                }
                            }
                        }
                    }

                    if (mEncoderSurface != null) {
                        if (!mEglCore.makeCurrent(mEncoderSurface)) {
                            logE(TAG, "Encode EGLSurface makeCurrent failed! " + mEncoderSurface);
                        } else {
                            // The whole encoder surface is filled, and the presentation time is
                            // taken from the camera frame's SurfaceTexture timestamp so the
                            // encoder gets the capture timing.
                            GLES20.glViewport(0, 0, encFinalWidth, encFinalHeight);
                            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                            mEglCore.setPresentationTime(mEncoderSurface, mCameraTexture.getTimestamp());
                            mEglCore.swapBuffers(mEncoderSurface);
                        }
                    }

                    // 编码辅路时使用专用的 EGLSurface
                    if (mDualEncodeSurface != null) {
                        if (!mEglCore.makeCurrent(mDualEncodeSurface)) {
                            logE(TAG, "Dual encode EGLSurface makeCurrent failed! " + mDualEncodeSurface);
                        } else {
                            // The dual surface uses the size set through setDualEncoderParams
                            // rather than the main encode size.
                            GLES20.glViewport(0, 0, localVideoEncoder.getDualEncodeWidth(), localVideoEncoder.getDualEncodeHeight());
                            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                            mEglCore.setPresentationTime(mDualEncodeSurface, mCameraTexture.getTimestamp());
                            mEglCore.swapBuffers(mDualEncodeSurface);
                        }
                    }

                    sendEmptyMessage(EGL_FRAME);
                    break;
                // The camera is stopped before its SurfaceTexture is released, and every
                // EGLSurface and the FullFrameRect are freed before the EGL core itself is
                // destroyed.
                case EGL_RELEASE:
                    logD(TAG, "EGL_RELEASE invoked!...");
                    inited = false;

                    if (mCamera2Helper != null) {
                        mCamera2Helper.releaseCamera();
                        mCamera2Helper = null;
                    }

                    if (mCameraFuncInterImpl != null) {
                        mCameraFuncInterImpl.releaseCamera(mCamera);
                    }

                    releaseEncoder();

                    if (mCameraTexture != null) {
                        mCameraTexture.release();
                        mCameraTexture = null;
                    }

                    if (mEglCore != null) {
                        mEglCore.destorySurface(mDisplaySurface);
                        mEglCore.destorySurface(mEncoderSurface);
                        mEglCore.destorySurface(mDualEncodeSurface);
                        mEglCore.destorySurface(pbufferSurface);
                    }

                    if (mFullFrameBlit != null) {
                        mFullFrameBlit.release(false);
                        mFullFrameBlit = null;
                    }

                    if (mEglCore != null) {
                        mEglCore.destory();
                        mEglCore = null;
                    }

                    if (mBackgroundThread != null) {
                        mBackgroundThread.quitSafely();
                        // This handler runs on mBackgroundThread, so the join is skipped here; a
                        // thread joining itself would never return. quitSafely still lets messages
                        // that are already due run.
                        if (Thread.currentThread() != mBackgroundThread) {
                            try {
                                mBackgroundThread.join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        mBackgroundThread = null;
                    }

                    if (mBackgroundHandler != null) {
                        // Pending messages, including any queued EGL_FRAME, are removed before the
                        // handler reference is dropped.
                        mBackgroundHandler.removeCallbacksAndMessages(null);
                        mBackgroundHandler = null;
                    }
                    break;

                // Ignored before init; on the Camera2 path the output size is recomputed first,
                // and the next frame sees the new size and recalculates the viewport.
                case VIDEO_PROFILE_CHANGE:
                    if (!inited) {
                        return;
                    }

                    if (mCamera2Helper != null) {
                        mCamera2Helper.calOutSize(mContext);
                    }
                    setEncoderParams();
                    break;
            }
        }

        /**
         * Both the MAIN and DUAL encoders are initialized in surface-input mode. Their callback
         * turns each surface create or destroy into a message, so the EGLSurface work happens on
         * the GL thread whatever thread the callback runs on.
         */
        private void initEncoder() {
            localVideoEncoder.init(LocalVideoEncoder.VideoEncoderType.MAIN);
            localVideoEncoder.init(LocalVideoEncoder.VideoEncoderType.DUAL);
            localVideoEncoder.setSurfaceEncode(true, true);
            localVideoEncoder.setOnVideoEncoderCallBack(new LocalVideoEncoder.OnVideoEnocderSurfaceCallBack() {
                @Override
                public void onSurfaceCreated(boolean isDual, String id, Surface newSurface) {
                    // A null or invalid surface is logged and dropped, leaving any existing
                    // encoder EGLSurface in place.
                    if (newSurface != null && newSurface.isValid()) {
                        logD(TAG, "onSurfaceCreated invoked! update surface : " + newSurface + " | dualEncoder : " + isDual);
                        Message msg = Message.obtain(mBackgroundHandler);
                        msg.what = isDual ? EGL_CREATE_DUAL_ENCODER_SURFACE : EGL_CREATE_ENCODER_SURFACE;
                        msg.obj = newSurface;
                        msg.arg1 = 0;
                        msg.sendToTarget();
                    } else {
                        logE(TAG, "onSurfaceCreated invoked! Surface can not use!");
                    }
                }

                @Override
                public void onSurfaceDestory(boolean isDual, String id, Surface surface) {
                    logD(TAG, "onSurfaceDestory invoked! update surface : " + surface + " | dualEncoder : " + isDual);
                    Message msg = Message.obtain(mBackgroundHandler);
                    msg.what = isDual ? EGL_CREATE_DUAL_ENCODER_SURFACE : EGL_CREATE_ENCODER_SURFACE;
                    msg.obj = surface;
                    // arg1 1 makes the handler destroy the current EGLSurface without creating a
                    // new one.
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
            });
            setEncoderParams();
        }

        /**
         * The main encode size is used for both size pairs passed to setEncoderParams, so the
         * encoded resolution and the pushed resolution match.
         */
        private void setEncoderParams() {
            // 主路推流参数设置
            int encWidth;
            int encHeight;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                encWidth = mCamera2Helper.mOutWidth;
                encHeight = mCamera2Helper.mOutHeight;
            } else {
                encWidth = mEncodeSize[0];
                encHeight = mEncodeSize[1];
            }

            logD(TAG, "setResolution size : " + encWidth + " * " + encHeight);
            // 推流的时候使用编码的分辨率作为推流分辨率
            localVideoEncoder.setEncoderParams(encWidth, encHeight, encWidth, encHeight);
        }

        private void releaseEncoder() {
            localVideoEncoder.clearResource();
        }

        /**
         * 控制绘制帧率
         *
         * @return true 不绘制当前帧
         */
        private boolean needDropThisFrame() {
            if (last_real_fps != real_fps) {
                last_real_fps = real_fps;
                last_time = System.currentTimeMillis();
                draw_frame = 1;
                return false;
            }

            long current_time = System.currentTimeMillis();
            long time = current_time - last_time;
            if (time >= 1000 * draw_frame / real_fps) {
                draw_frame++;
                if (time > 1000) {
                    last_real_fps = real_fps;
                    last_time = current_time;
                    draw_frame = 1;
                }
            } else {
                return true;
            }
            return false;
        }

        /**
         * @param prevWidth  预览画面视图宽度
         * @param prevHeight 预览画面视图高度
         * @param rawWidth   摄像头原始输出宽度, 0 则宽高比按 1 计算
         * @param rawHeight  摄像头原始输出高度, 0 则宽高比按 1 计算
         * @param encWidth   实际编码尺寸宽度, 0 则认为无效
         * @param encHeight  实际编码尺寸高度, 0 则认为无效
         * @return startX, startY, width, height
         */
        private int[] calcRenderSize(int prevWidth, int prevHeight,
                                     int rawWidth, int rawHeight,
                                     int encWidth, int encHeight, int mode) {
            int startX, startY; // OpenGL 从左下角开始
            int width, height;
            int[] result = new int[4];

            float prevRate = (float) prevWidth / (float) prevHeight;

            float rawRate = 1f;
            if (rawWidth != 0 && rawHeight != 0) {
                rawRate = (float) rawWidth / (float) rawHeight;
            }

            float encRate = 0;
            if (encWidth != 0 && encHeight != 0) {
                encRate = (float) encWidth / (float) encHeight;
            }

            logD(TAG, "prevWidth : " + prevWidth + " | prevHeight : " + prevHeight + " | " + prevRate);
            logD(TAG, "rawWidth : " + rawWidth + " | rawHeight : " + rawHeight + " | " + rawRate);
            logD(TAG, "encWidth : " + encWidth + " | encHeight : " + encHeight + " | " + encRate);

            int tempRenderWidth = 0;
            int tempRenderHeight = 0;
            // 该模式下按不裁剪的方式计算
            if (mode == 160101) {
                if (prevRate >= rawRate) {
                    startY = 0;
                    height = prevHeight;
                    width = (int) ((float) prevHeight * rawRate);
                    startX = (prevWidth - width) / 2;
                } else {
                    startX = 0;
                    width = prevWidth;
                    height = (int) ((float) prevWidth / rawRate);
                    startY = (prevHeight - height) / 2;
                }
            } else {
                if (encRate == 0) {
                    if (prevRate >= rawRate) {
                        startX = 0;
                        width = prevWidth;
                        height = (int) ((float) prevWidth / rawRate);
                        startY = (prevHeight - height) / 2;
                    } else {
                        startY = 0;
                        height = prevHeight;
                        width = (int) ((float) prevHeight * rawRate);
                        startX = (prevWidth - width) / 2;
                    }
                } else {
                    float ampH;
                    float ampW;

                    // The raw image is first scaled to cover the view. ampW or ampH records how
                    // much wider or taller it is than the view on the overflowing axis, and the
                    // other factor is 1.
                    if (prevRate >= rawRate) {
                        ampH = prevRate / rawRate;
                        ampW = 1;
                        width = prevWidth;
                        height = (int) ((float) prevWidth / rawRate);
                    } else {
                        ampH = 1;
                        ampW = rawRate / prevRate;
                        height = prevHeight;
                        width = (int) ((float) prevHeight * rawRate);
                    }

                    logD(TAG, "ampW : " + ampW + " | ampH : " + ampH);
                    logD(TAG, "renderWidth : " + width + " | renderHeight : " + height);

                    float ampRate;
                    // Scales by the capture-to-encode ratio on the axis selected by comparing
                    // aspect ratios. For a 1080x1080 view, 1280x720 raw and 640x480 encode, the
                    // cover size is 1920x1080, ampH is 1, ampRate is 720/480 = 1.5, and the result
                    // is 2880x1620.
                    if (prevRate >= encRate) { // 预览宽高比 大于 编码宽高比
                        ampRate = (float) rawWidth / (float) encWidth;
                        logD(TAG, "preRate >= encRate, ampRate : " + ampRate);
                        ampRate = ampRate / ampW;
                    } else {
                        ampRate = (float) rawHeight / (float) encHeight;
                        logD(TAG, "preRate < encRate, ampRate : " + ampRate);
                        ampRate = ampRate / ampH;
                    }

                    logD(TAG, "ampRate : " + ampRate);

                    tempRenderWidth = (int) (width * ampRate);
                    tempRenderHeight = (int) (height * ampRate);

                    // 放大后的尺寸不小于显示尺寸时才使用
                    if (tempRenderWidth >= prevWidth && tempRenderHeight >= prevHeight) {
                        width = tempRenderWidth;
                        height = tempRenderHeight;
                    }

                    startX = (prevWidth - width) / 2;
                    startY = (prevHeight - height) / 2;
                }
            }

            logD(TAG, "tempRenderWidth : " + tempRenderWidth + " | tempRenderHeight : " + tempRenderHeight);
            logD(TAG, "startX : " + startX + " | startY : " + startY);
            logD(TAG, "renderWidth : " + width + " | renderHeight : " + height);

            result[0] = startX;
            result[1] = startY;
            result[2] = width;
            result[3] = height;
            return result;
        }

    }

    /**
     * Debug and error output both go through PviewLog with the given tag.
     */
    private void logD(String tag, String msg) {
        PviewLog.lp(tag, msg);
    }

    private void logE(String tag, String msg) {
        PviewLog.lpe(tag, msg);
    }

}
