/*
 * Lets the user pick one video, uploads it as a multipart file, then submits the returned URL as a
 * video identity request. A click on the video image opens the picker. onActivityResult stores the
 * chosen path in mVideoPath and previews it. submit() uploads the file and, only when the upload
 * result is usable, chains into submitVideo(). The loading dialog opened in submit() stays up
 * across both requests and is closed by whichever step ends the chain: an empty upload result, a
 * network error or the final response.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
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
 * 视频认证：选择一段本人视频上传
 */
public class ApplyUploadVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code handed to the picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_VIDEO = 0x105;

    private ImageView mVideoIv;
    /**
     * Local path of the picked video. It is null until a pick succeeds, and submit() stops with a
     * prompt while it is empty.
     */
    private String mVideoPath;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_upload_video);
    }

    @Override
    protected void onContentAdded() {
        setTitle("视频认证");
        mVideoIv = findViewById(R.id.video_iv);
        mVideoIv.setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_iv:
                MediaPicker.pickVideo(this, REQUEST_VIDEO);
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent leaves the previous selection and preview untouched.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                // Only the first returned path is kept, so a multi-item result uses just its first
                // entry.
                mVideoPath = paths.get(0);
                ImageLoader.loadImage(this, mVideoPath, mVideoIv);
            }
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(mVideoPath)) {
            ToastUtil.showToast("请选择认证视频");
            return;
        }
        // The dialog is not dismissed on upload success; submitVideo's callback closes it, so the
        // user sees one continuous wait across both requests.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "video.mp4", new File(mVideoPath))
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // When the activity is already finishing, this returns without chaining
                        // the second request and without dismissing the dialog.
                        if (isFinishing()) return;
                        // Only the first uploaded entry's url is used. A null response, a null
                        // list or an empty list all fall to the error branch.
                        if (response != null && response.m_object != null && response.m_object.size() > 0) {
                            submitVideo(response.m_object.get(0).url);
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

    private void submitVideo(String videoUrl) {
        Map<String, Object> map = new HashMap<>();
        // The user id and the uploaded URL are serialized to JSON and sent as one form field named
        // "param".
        map.put("adminId", getUserIdString());
        map.put("videoUrl", videoUrl);
        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/user/addVideoIdentity")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        // The dialog is dismissed before the finishing check, so it closes even if
                        // the page is already going away.
                        dismissLoadingDialog();
                        if (isFinishing()) return;
                        // This endpoint reports success as code 200 in the BaseNewResponse shape,
                        // while the upload uses BaseResponse. A non-200 reply shows the server's
                        // msg.
                        if (response != null && response.code == 200) {
                            ToastUtil.showToast("提交成功，请等待审核");
                            // RESULT_OK tells the caller that the request was submitted; the page
                            // then closes.
                            setResult(RESULT_OK);
                            finish();
                        } else if (response != null) {
                            ToastUtil.showToast(response.msg);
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
