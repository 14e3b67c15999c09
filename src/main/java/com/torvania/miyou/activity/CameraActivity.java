/*
 * Full-screen capture screen built around JCameraView. It reads the capture mode from the
 * camera_type extra (default 259). The listener's captureSuccess(Bitmap) override saves a timestamped JPEG
 * under AppConfig.IMAGE_DIR and returns its path with result 101. recordSuccess(String, Bitmap) does the same
 * but also adds videoUrl and returns 102. The error callback's onError() returns 103. onResume and
 * onPause call the view's onResume() and onPause(), tying them to the activity's foreground period.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.torvania.miyou.R;
import com.torvania.miyou.constant.AppConfig;
import com.torvania.miyou.util.BitmapSaver;
import com.torvania.miyou.util.CacheCleaner;
import com.torvania.miyou.util.ToastUtil;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
	
	protected JCameraView cameraView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		setContentView(getLayoutId());
		cameraView = findViewById(R.id.jcameraview);
		// Only 257 and 258 set a tip; any other value, including the default 259, keeps the view's
		// own tip.
		int feature = getIntent().getIntExtra("camera_type", 259);
		cameraView.setFeatures(feature);
		if (feature == 257) {
			cameraView.setTip("点击拍照");
		} else if (feature == 258) {
			cameraView.setTip("长按摄像");
		}
		// Videos go to a JCamera folder at the root of external storage.
		cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
		cameraView.setMediaQuality(1600000);
		cameraView.setErrorLisenter(new ErrorListener() {
			// Shows a permission toast and closes with result 103 and an empty intent; AudioPermissionError() below
			// only shows the toast and leaves the screen open.
			@Override
			public void onError() {
				ToastUtil.showToastResWithContext(getApplicationContext(), R.string.get_permission_fail);
				Intent intent = new Intent();
				setResult(103, intent);
				finish();
			}
			
			@Override
			public void AudioPermissionError() {
				ToastUtil.showToastResWithContext(getApplicationContext(), R.string.get_permission_fail);
			}
		});
		cameraView.setJCameraLisenter(new JCameraListener() {
			@Override
			public void captureSuccess(Bitmap bitmap) {
				// Both directories are checked or created with mkdir, which makes only the last
				// path level. If either is missing and cannot be made, the callback returns
				// without a result and the screen stays open.
				File cacheFile = new File(CacheCleaner.CACHE_DIR);
				if (!cacheFile.exists() && !cacheFile.mkdir()) {
					return;
				}
				File photoFile = new File(AppConfig.IMAGE_DIR);
				if (!photoFile.exists() && !photoFile.mkdir()) {
					return;
				}
				// The name is the current time in milliseconds, so two captures within the same
				// millisecond share a name. A null return from saveBitmap also leaves the screen
				// open with no result.
				File file = BitmapSaver.saveBitmap(bitmap, AppConfig.IMAGE_DIR + File.separator + System.currentTimeMillis() + ".jpg");
				if (file != null) {
					Intent intent = new Intent();
					intent.putExtra("imagePath", file.getAbsolutePath());
					setResult(101, intent);
					finish();
				}
			}
			
			@Override
			public void recordSuccess(String url, Bitmap bitmap) {
				File cacheFile = new File(CacheCleaner.CACHE_DIR);
				if (!cacheFile.exists() && !cacheFile.mkdir()) {
					return;
				}
				File photoFile = new File(AppConfig.IMAGE_DIR);
				if (!photoFile.exists() && !photoFile.mkdir()) {
					return;
				}
				File file = BitmapSaver.saveBitmap(bitmap, AppConfig.IMAGE_DIR + File.separator + System.currentTimeMillis() + ".jpg");
				if (file != null) {
					Intent intent = new Intent();
					intent.putExtra("imagePath", file.getAbsolutePath());
					intent.putExtra("videoUrl", url);
					setResult(102, intent);
					finish();
				}
			}
		});
		cameraView.setLeftClickListener(new ClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}
	
	/**
	 * A subclass may supply another layout, but it must still contain R.id.jcameraview because
	 * onCreate looks the view up by that id.
	 */
	protected int getLayoutId() {
		return R.layout.activity_camera;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// API 19 and later get sticky immersive mode, which hides both the status and navigation
		// bars; older versions only hide the status bar. This is done in onStart so it is applied
		// again each time the screen becomes visible.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		cameraView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cameraView.onPause();
	}
	
}
