/*
 * Scans QR codes with ZXingView and opens the scanned text in CommonWebViewActivity, titled for
 * order verification, with the current user's id appended as tableId. The activity is the view's
 * delegate, so scan results, camera errors and brightness changes arrive in the callbacks below.
 * The camera is started in onStart and again in onResume, stopped in onStop and released in
 * onDestroy.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.scan.QRCodeView;
import com.torvania.miyou.scan.ZXingView;
import com.torvania.miyou.util.PhoneUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

public class CodeScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private ZXingView mZXingView;
    private String webUrl;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_codescan);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        mZXingView = findViewById(R.id.zxingview);
        // Results reach this activity only through the delegate, so it is set before onStart
        // starts scanning.
        mZXingView.setDelegate(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }

    }

    @Override
    protected void onStart() {
        mZXingView.startCamera();
        mZXingView.startScan();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.destroy();
        super.onDestroy();
    }

    /**
     * Vibrates for 200 ms. It runs only on the null-result branch, after the format check has
     * passed.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The format check runs before the null check, so any text rejected by isValidFormat
        // shows a toast and scanning continues.
        if (!PhoneUtil.isValidFormat(result)) {
            ToastUtil.showToast("扫描格式不正确");
            mZXingView.continueScan();
            return;
        }
        if (result != null) {
            // The user id is joined with "&" as one more query parameter after whatever the
            // scanned text already carries. Scanning is not resumed on this path.
            webUrl = result + "&tableId=" + AppManager.getInstance().getUserInfo().t_id;
            Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
            intent.putExtra("title", "订单核销");
            intent.putExtra("url", webUrl);
            startActivity(intent);
        } else {
            vibrate();
            mZXingView.continueScan();
        }

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The darkness hint is appended to whatever tip text the scan box currently has.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check keeps the hint from being appended again on repeated dark
            // reports.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the tip at the start of the hint, dropping the hint and anything after it.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only reports the error; opening the camera is not retried here.
        ToastUtil.showToast("打开相机出错");

    }


    @Override
    protected void onResume() {
        super.onResume();
        mZXingView.startCamera();
        mZXingView.startScan();
    }

}
