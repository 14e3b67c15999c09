/*
 * Binds the Alipay account that withdrawals are paid to: account, real name and an optional
 * payment QR code image (code_fl picks it, it is uploaded on submit). The saved account is loaded
 * first. WeChatAccountActivity is the same screen for a WeChat account.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AccountBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlipayAccountActivity extends BaseActivity {

    @BindView(R.id.alipay_account_et)
    EditText mAlipayAccountEt;
    @BindView(R.id.real_name_et)
    EditText mRealNameEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.money_code_iv)
    ImageView mMoneyCodeIv;
    @BindView(R.id.money_des_tv)
    TextView mMoneyDesTv;

    /**
     * This is the request code for the image picker, and onActivityResult checks for it.
     */
    private static final int REQUEST_PICK = 2;

    /**
     * local path of a newly picked QR image, uploaded on submit
     */
    private String mCodePath;
    /**
     * url of the QR image already on the server
     */
    private String mCodeUrl;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_alipay_account);
    }

    /**
     * t_type of the account: 0 Alipay, 1 WeChat
     */
    protected int getAccountType() {
        return 0;
    }

    /**
     * This returns the field that holds the account number. Every read and write of the account
     * goes through it, so a subclass can supply its own field here.
     */
    protected EditText getAccountEt() {
        return mAlipayAccountEt;
    }

    @Override
    protected void onContentAdded() {
        // The title follows getAccountType, so a subclass that returns 1 gets the WeChat title
        // without overriding this method.
        setTitle(getAccountType() == 0 ? "支付宝账号" : "微信账号");
        // The saved account loads at once, so the form shows the stored values before any edit.
        getAccount();
    }

    @OnClick({R.id.submit_tv, R.id.code_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_fl:
                // The picker selects one image, and the result comes back to onActivityResult
                // under REQUEST_PICK.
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
        // Cancelled picks and other request codes change nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected != null && selected.size() > 0) {
                // Only the first chosen image is used. Keeping its file path makes the next submit
                // upload it before saving, and its uri is shown at once in place of the hint.
                mCodePath = FileUtils.getFilePath(this, selected.get(0));
                Glide.with(this).load(selected.get(0)).into(mMoneyCodeIv);
                mMoneyDesTv.setVisibility(View.GONE);
            }
        }
    }

    private void getAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("t_type", getAccountType());
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getWithdrawAccount.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<AccountBean>>() {
                    @Override
                    public void onResponse(BaseResponse<AccountBean> response, int id) {
                        if (isFinishing()) return;
                        // On a failed or empty reply, the form stays empty for the user to fill
                        // in.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            AccountBean bean = response.m_object;
                            getAccountEt().setText(bean.t_account_number);
                            mRealNameEt.setText(bean.t_real_name);
                            // When a QR url is stored, mCodeUrl keeps it, so a save without a new
                            // image sends the same url back.
                            if (!TextUtils.isEmpty(bean.qrCode)) {
                                mCodeUrl = bean.qrCode;
                                Glide.with(AlipayAccountActivity.this).load(bean.qrCode).into(mMoneyCodeIv);
                                mMoneyDesTv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void submit() {
        // Both fields are trimmed before the empty check, so a field with only spaces counts as
        // empty.
        if (TextUtils.isEmpty(getAccountEt().getText().toString().trim())) {
            ToastUtil.showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(mRealNameEt.getText().toString().trim())) {
            ToastUtil.showToast("请输入真实姓名");
            return;
        }
        // The loading dialog stays open across the upload and the save. Each failure path and the
        // final save reply dismiss it.
        showLoadingDialog();
        // A newly picked image is uploaded first, and saveAccount then runs from the upload
        // callback. Otherwise the save goes out at once with the existing url.
        if (!TextUtils.isEmpty(mCodePath)) {
            uploadCode();
        } else {
            saveAccount();
        }
    }

    private void uploadCode() {
        OkHttpUtils.post()
                .url("http://api.service.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", new File(mCodePath))
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        if (isFinishing()) return;
                        // A missing or empty file list counts as a failure, and the save is not
                        // attempted.
                        if (response == null || response.m_object == null || response.m_object.isEmpty()) {
                            dismissLoadingDialog();
                            ToastUtil.showToastRes(R.string.system_error);
                            return;
                        }
                        // Only the first returned url is used.
                        mCodeUrl = response.m_object.get(0).url;
                        // The path is cleared, so a retry after a failed save does not upload the
                        // same image again.
                        mCodePath = null;
                        saveAccount();
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The base callback runs first; then the dialog closes and a generic error
                        // shows, and the form keeps its input for another try.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    private void saveAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("t_type", getAccountType());
        params.put("t_account_number", getAccountEt().getText().toString().trim());
        params.put("t_real_name", mRealNameEt.getText().toString().trim());
        // With no image at all, qrCode is sent as an empty string rather than left out.
        params.put("qrCode", mCodeUrl == null ? "" : mCodeUrl);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/saveWithdrawAccount.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        dismissLoadingDialog();
                        // Only m_istatus 1 counts as saved. In that case RESULT_OK goes back to
                        // the caller and the screen closes.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // A network error closes the dialog and shows the generic error, while the
                        // typed values and mCodeUrl stay for a retry.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }
}
