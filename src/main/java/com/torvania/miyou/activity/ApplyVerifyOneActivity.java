/*
 * Collects a head photo and a selfie, requires the agreement toggle, uploads both images one after
 * the other and submits their URLs together as verification data. Each picker uses its own request
 * code, so onActivityResult can route the path to mHeadPath or mSelfPath and to the matching
 * preview. submit() chains two uploadFile() calls through ResultListener callbacks, nesting the
 * second inside the first, and calls submitVerify() only after both URLs exist. The loading dialog
 * opened in submit() spans all three requests and is closed by whichever step ends the chain.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请认证：上传头像照和自拍照
 */
public class ApplyVerifyOneActivity extends BaseActivity {

    ImageView mHeadImgIv;
    ImageView mSelfIv;

    /**
     * Two distinct codes are what let a single onActivityResult tell the head pick from the selfie
     * pick.
     */
    private static final int REQUEST_HEAD = 0x101, REQUEST_SELF = 0x102;

    /**
     * Local paths of the picked head photo and selfie; both must be non-empty before submit()
     * proceeds.
     */
    private String mHeadPath, mSelfPath;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_verify_one);
    }

    @Override
    protected void onContentAdded() {
        setTitle("申请认证");
    }

    /**
     * Routes clicks by view id: each photo view opens its own picker, the agreement view toggles
     * its selected state and the submit view starts submit().
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img_iv:
                MediaPicker.pickSingleImage(this, REQUEST_HEAD);
                break;
            case R.id.self_iv:
                MediaPicker.pickSingleImage(this, REQUEST_SELF);
                break;
            case R.id.agree_tv:
                // The selected state of the agreement view is what submit() checks; no field
                // stores consent.
                view.setSelected(!view.isSelected());
                break;
            case R.id.submit_now_tv:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results return before the request code is looked at, so neither
        // stored path changes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        if (paths == null || paths.size() == 0) {
            return;
        }
        // A result whose code matches neither constant passes both branches and is dropped.
        if (requestCode == REQUEST_HEAD) {
            mHeadPath = paths.get(0);
            ImageLoader.loadImage(this, mHeadPath, mHeadImgIv);
        } else if (requestCode == REQUEST_SELF) {
            mSelfPath = paths.get(0);
            ImageLoader.loadImage(this, mSelfPath, mSelfIv);
        }
    }

    private void submit() {
        // Either path missing blocks submission with one combined prompt; the agreement is checked
        // only after both photos exist.
        if (TextUtils.isEmpty(mHeadPath) || TextUtils.isEmpty(mSelfPath)) {
            ToastUtil.showToast("请上传头像照和自拍照");
            return;
        }
        if (!findViewById(R.id.agree_tv).isSelected()) {
            ToastUtil.showToast("请先同意认证协议");
            return;
        }
        showLoadingDialog();
        // The head photo uploads first, and the selfie upload starts only inside its callback. The
        // uploads therefore run strictly in sequence, and a failed head upload never sends the
        // selfie. headUrl is final so the inner callback can capture it.
        uploadFile(mHeadPath, new ResultListener() {
            @Override
            public void onResult(final String headUrl) {
                uploadFile(mSelfPath, new ResultListener() {
                    @Override
                    public void onResult(String selfUrl) {
                        // The map carries userId plus both returned URLs under headImg and
                        // selfImg, and submitVerify serializes it as the "param" field.
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
                        map.put("headImg", headUrl);
                        map.put("selfImg", selfUrl);
                        submitVerify(map);
                    }
                });
            }
        });
    }

    private void submitVerify(Map<String, Object> map) {
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/submitVerifyData.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // Closes the dialog that has stayed open since submit() across both
                        // uploads.
                        dismissLoadingDialog();
                        if (isFinishing()) return;
                        // Status 1 opens the verifying page and returns RESULT_OK; other statuses
                        // show the server message and leave both photos selected for a retry.
                        if (response != null && response.m_istatus == 1) {
                            startActivity(new Intent(ApplyVerifyOneActivity.this, ActorVerifyingActivity.class));
                            setResult(RESULT_OK);
                            finish();
                        } else if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Uploads one file as the multipart field "file" and hands the first returned URL to listener.
     * On an empty result or an error it dismisses the dialog itself and never calls listener,
     * which ends the chain.
     */
    private void uploadFile(String path, final ResultListener listener) {
        File file = new File(path);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // When finishing, neither the listener nor the dismiss runs, so no later
                        // upload or submit starts.
                        if (isFinishing()) return;
                        if (response != null && response.m_object != null && response.m_object.size() > 0) {
                            listener.onResult(response.m_object.get(0).url);
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * One-method callback that passes an uploaded URL to the next step of the upload chain.
     */
    private interface ResultListener {
        void onResult(String url);
    }
}
