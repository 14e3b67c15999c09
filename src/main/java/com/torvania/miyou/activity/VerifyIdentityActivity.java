/*
 * Real-name verification: collects a name, an ID number and one card photo, then submits in two
 * chained requests. The photo is uploaded first, and only the url returned by that upload goes
 * with the name and number to the identity request. mCardPath links the picker to submit:
 * onActivityResult sets it, and submit refuses to start without it. One loading dialog spans both
 * requests, and the failure and error branches close it; success sets RESULT_OK for the caller
 * before finishing.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 实名认证：姓名、身份证号、身份证照片
 */
public class VerifyIdentityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used only to match the picker's result in onActivityResult.
     */
    private static final int REQUEST_CARD = 0x104;

    private EditText mNameEt;
    private EditText mIdCardEt;
    private ImageView mCardIv;
    /**
     * Local file path of the chosen card photo; null until a photo is picked, and each new pick
     * replaces it.
     */
    private String mCardPath;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_verify_identity);
    }

    @Override
    protected void onContentAdded() {
        setTitle("实名认证");
        mNameEt = findViewById(R.id.name_et);
        mIdCardEt = findViewById(R.id.id_card_et);
        mCardIv = findViewById(R.id.card_iv);
        mCardIv.setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_iv:
                // Opens a single-image picker whose result comes back to onActivityResult under
                // REQUEST_CARD.
                MediaPicker.pickSingleImage(this, REQUEST_CARD);
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CARD && resultCode == RESULT_OK && data != null) {
            // Matisse returns local file paths for the selection; only the first one is used as
            // the card photo.
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                mCardPath = paths.get(0);
                ImageLoader.loadImage(this, mCardPath, mCardIv);
            }
        }
    }

    private void submit() {
        final String name = mNameEt.getText().toString().trim();
        final String idCard = mIdCardEt.getText().toString().trim();
        // Both text fields are checked, after trimming, before the photo, so a user missing
        // everything is first told to fill in the text.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast("请输入姓名和身份证号");
            return;
        }
        if (TextUtils.isEmpty(mCardPath)) {
            ToastUtil.showToast("请上传身份证照片");
            return;
        }
        // The dialog opened here stays up through the upload and the identity request; it closes
        // in submitIdentity or on an upload failure.
        showLoadingDialog();
        // The photo is sent as the multipart part "file" with the name image.jpg, whatever the
        // picked file's real format.
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", new File(mCardPath))
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        if (isFinishing()) return;
                        // The upload counts as done when the result list is non-empty, and the url
                        // of its first entry is used; the dialog stays open into the second
                        // request.
                        if (response != null && response.m_object != null && response.m_object.size() > 0) {
                            submitIdentity(name, idCard, response.m_object.get(0).url);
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
     * Posts the name, ID number and uploaded card url together with getUserIdString() as adminId.
     * This endpoint uses a different response wrapper: success is code 200, and otherwise the
     * server's msg is shown.
     */
    private void submitIdentity(String name, String idCard, String cardUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("realName", name);
        map.put("idCard", idCard);
        map.put("idCardImg", cardUrl);
        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/user/addIdCardIdentity")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        // Closed before the isFinishing check, so the dialog goes away even when
                        // the screen is closing.
                        dismissLoadingDialog();
                        if (isFinishing()) return;
                        if (response != null && response.code == 200) {
                            ToastUtil.showToast("提交成功，请等待审核");
                            // RESULT_OK tells the starting screen that the request was accepted;
                            // the review itself is still pending.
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
