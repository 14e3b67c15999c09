/*
 * Feedback screen from the settings drawer: text, an optional contact phone and evidence images.
 * Images are picked (MediaPicker), compressed and shown in evidence_ll; on submit they are
 * uploaded one after another (share/uploadFileOSS.html) and the feedback is then sent with their
 * urls.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.BitmapUtil;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpinionActivity extends BaseActivity {

    @BindView(R.id.evidence_ll)
    LinearLayout mEvidenceLl;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.input_et)
    EditText mInputEt;

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICK = 2;

    /**
     * Absolute paths of the compressed images, in the order they were picked. uploadFile walks it
     * by index, so the url list follows the order of the thumbnails.
     */
    private final List<String> mSelectFilePath = new ArrayList<>();
    /**
     * Comma-joined image urls built during upload, each followed by a comma, e.g. two images give
     * "u1,u2,". It is emptied at each submit so a retry after a failed upload does not carry urls
     * from the earlier attempt.
     */
    private final StringBuilder mImageUrls = new StringBuilder();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_opinion);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
    }

    @OnClick({R.id.iv_back, R.id.upload_iv, R.id.submit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.upload_iv:
                MediaPicker.pickSingleImage(this, REQUEST_PICK);
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code changes nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected != null && selected.size() > 0) {
                // Only the first selected uri is used; a uri that yields no path is skipped
                // without a message.
                String path = FileUtils.getFilePath(this, selected.get(0));
                if (!TextUtils.isEmpty(path)) {
                    compressImage(path);
                }
            }
        }
    }

    private void compressImage(String path) {
        // The loading dialog is shown in onStart and hidden in both onSuccess and onError.
        MediaPicker.compressImageKeepDir(getApplicationContext(), path, AppConstants.compressPath,
                new CompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissLoadingDialog();
                        String absolutePath = file.getAbsolutePath();
                        // The path is recorded here, so each successfully compressed image is
                        // uploaded on submit.
                        mSelectFilePath.add(absolutePath);
                        // 50 dp in pixels serves as both the decode size and the square view size,
                        // e.g. 150 px at a density of 3.
                        int width = DensityUtil3.dp2px(getApplicationContext(), 50.0f);
                        addImage(BitmapUtil.decodeBitmap(absolutePath, width, width), width);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToastRes(R.string.choose_picture_failed);
                    }
                });
    }

    private void addImage(Bitmap bitmap, int width) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        // Margins are raw pixels, not dp.
        params.leftMargin = 15;
        params.rightMargin = 15;
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
        mEvidenceLl.addView(imageView);
        // The evidence row becomes visible once the first thumbnail is added.
        mEvidenceLl.setVisibility(View.VISIBLE);
    }

    private void submit() {
        String content = mInputEt.getText().toString().trim();
        // Only the text is required; phone and images are optional. Whitespace-only text counts as
        // empty after trim.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入反馈内容");
            return;
        }
        // The dialog stays up across the whole upload chain and is hidden only by sendOpinion's
        // result or by an error.
        showLoadingDialog();
        mImageUrls.setLength(0);
        if (mSelectFilePath.size() > 0) {
            // Uploads are sequential: each next upload starts from the previous response, never in
            // parallel.
            uploadFile(0);
        } else {
            sendOpinion();
        }
    }

    /**
     * Uploads the images in order; the last one sends the feedback.
     */
    private void uploadFile(final int index) {
        // index is always in range, because the chain starts at 0 only when the list is non-empty
        // and advances only while index + 1 < size.
        File file = new File(mSelectFilePath.get(index));
        OkHttpUtils.post()
                .url("http://api.service.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", file)
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // A response after the screen started closing ends the chain.
                        if (isFinishing()) return;
                        // An empty or missing result stops the chain and the feedback is not sent;
                        // submitting again restarts from index 0.
                        if (response == null || response.m_object == null || response.m_object.isEmpty()) {
                            dismissLoadingDialog();
                            ToastUtil.showToastRes(R.string.choose_picture_failed);
                            return;
                        }
                        // Only the first returned url is kept for each image.
                        mImageUrls.append(response.m_object.get(0).url).append(",");
                        // With three images this runs index 0, 1 and 2. At 2, 2 + 1 equals 3, so
                        // the feedback is sent.
                        if (index + 1 < mSelectFilePath.size()) {
                            uploadFile(index + 1);
                        } else {
                            sendOpinion();
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A network error also stops the chain without sending; the next submit
                        // uploads every image again.
                        dismissLoadingDialog();
                        ToastUtil.showToastRes(R.string.choose_picture_failed);
                    }
                });
    }

    private void sendOpinion() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        // The phone may be an empty string.
        params.put("phone", mMobileEt.getText().toString().trim());
        params.put("content", mInputEt.getText().toString().trim());
        // Empty when there are no images, otherwise the comma list with its trailing comma.
        params.put("img", mImageUrls.toString());
        OkHttpUtils.post()
                .url("http://api.service.example:8080/chat_app/app/saveFeedBack.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        dismissLoadingDialog();
                        // Only m_istatus 1 counts as success and closes the screen; anything else
                        // leaves the input in place for another try.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("提交成功");
                            finish();
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }
}
