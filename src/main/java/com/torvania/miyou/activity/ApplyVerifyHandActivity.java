/*
 * Collects one hand-held photo, requires the agreement toggle, uploads the image and submits its
 * URL as verification data for the current user. The picked path lands in mHandPath through
 * onActivityResult. submit() checks the path and then the agreement, uploads, and on a usable
 * upload result chains into submitVerify(). One loading dialog spans both requests and closes on
 * an empty upload result, an error or the final response. On success the verifying screen opens
 * and this page returns RESULT_OK.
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
 * 申请认证：上传手持照
 */
public class ApplyVerifyHandActivity extends BaseActivity {

    /**
     * Preview target for the picked photo, passed to ImageLoader in onActivityResult.
     */
    ImageView mClickShootIv;

    /**
     * Request code for the single-image picker; results with other codes are ignored.
     */
    private static final int REQUEST_HAND = 0x103;

    private String mHandPath;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_verify_hand);
    }

    @Override
    protected void onContentAdded() {
        setTitle("申请认证");
    }

    /**
     * Routes clicks by view id. The photo view opens the picker, the agreement view toggles itself
     * and the submit view starts submit().
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_shoot_iv:
                MediaPicker.pickSingleImage(this, REQUEST_HAND);
                break;
            case R.id.agree_tv:
                // The agreement view's selected state is the only record of consent; submit()
                // reads it back from the view.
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
        // A cancelled pick or a null intent keeps any earlier photo.
        if (requestCode == REQUEST_HAND && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                mHandPath = paths.get(0);
                ImageLoader.loadImage(this, mHandPath, mClickShootIv);
            }
        }
    }

    private void submit() {
        // Checks run in order, photo first and then agreement, so with neither set the user sees
        // only the photo prompt.
        if (TextUtils.isEmpty(mHandPath)) {
            ToastUtil.showToast("请上传手持照");
            return;
        }
        if (!findViewById(R.id.agree_tv).isSelected()) {
            ToastUtil.showToast("请先同意认证协议");
            return;
        }
        // The dialog opened here stays up through the upload and the verify request; each ending
        // branch below dismisses it.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", new File(mHandPath))
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // A finishing activity skips both the chain and the dismiss.
                        if (isFinishing()) return;
                        // Only the first uploaded entry's url is forwarded. Null or empty upload
                        // results end the flow with a generic error.
                        if (response != null && response.m_object != null && response.m_object.size() > 0) {
                            submitVerify(response.m_object.get(0).url);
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

    private void submitVerify(String handUrl) {
        Map<String, Object> map = new HashMap<>();
        // userId comes from the user info held by AppManager; handImg is the URL the upload
        // returned.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("handImg", handUrl);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/submitVerifyData.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) return;
                        // m_istatus == 1 means accepted; any other status displays the server's
                        // m_strMessage and keeps the page open for another try.
                        if (response != null && response.m_istatus == 1) {
                            // The verifying page is started before finish(), so the user lands on
                            // it rather than on the previous screen.
                            startActivity(new Intent(ApplyVerifyHandActivity.this, ActorVerifyingActivity.class));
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
}
