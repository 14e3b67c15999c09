/*
 * Shows a screen for reporting a user. The user picks one or more fixed reasons and may attach up
 * to four images as evidence. Each chosen image is compressed, shown as a thumbnail and queued as
 * a file path. When the report button is tapped, any queued files are uploaded one at a time.
 * Their returned URLs are joined into `mCoverImageHttpUrl`, and only then is the complaint posted
 * with the selected reasons. A loading dialog spans each compression and the whole
 * upload-and-submit chain. The compressed files are deleted when the activity is destroyed.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.listener.OnAllUploadedListener;
import com.torvania.miyou.util.BitmapUtil;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.recycle.BaseRecycleAdapter;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.evidence_ll)
    LinearLayout mEvidenceLl;
    @BindView(R.id.reason_rcv)
    RecyclerView mReasonRcv;
    /**
     * Id of the reported user, read from the launching intent; it becomes `coverUserId` in the
     * complaint.
     */
    private int mActorId;
    private List<ReportReason> reasonList;
    /**
     * Absolute paths of compressed evidence images, in the order they were picked; upload walks
     * this list by index.
     */
    private List<String> mSelectFilePath = new ArrayList<>();
    /**
     * Comma-terminated list of uploaded image URLs, for example "u1,u2," after two uploads; it is
     * sent as `img`.
     */
    private String mCoverImageHttpUrl = "";

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_report_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // A missing extra leaves the id as 0, which is still sent to the server.
        mActorId = getIntent().getIntExtra("actor_id", 0);
        // A fixed-size list shared by the adapter, the selection count and `complainUser`, so
        // toggling an item here changes what is submitted.
        reasonList = Arrays.asList(new ReportReason("政治敏感"),
                new ReportReason("态度恶劣"),
                new ReportReason("垃圾广告"),
                new ReportReason("淫秽色情"),
                new ReportReason("违法行为"));
        BaseRecycleAdapter reasonAdapter = new BaseRecycleAdapter(reasonList, new BaseRecycleAdapter.ItemConfig(R.layout.item_report_layout, ReportReason.class)) {
            @Override
            public void bindItem(final RecycleViewHolder holder, Object item) {
                ReportReason reason = (ReportReason) item;
                TextView reasonTv = (TextView) holder.getView(R.id.reason_tv);
                reasonTv.setText(reason.reason);
                View selectedTv = holder.getView(R.id.selected_iv);
                selectedTv.setSelected(reason.selected);
            }

            @Override
            public void onViewHolderCreated(final RecycleViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the tapped reason in place, then rebinds all rows so `bindItem`
                        // shows the new state through `setSelected`.
                        ReportReason reason = (ReportReason) getItems().get(holder.getItemPosition());
                        reason.selected = !reason.selected;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mReasonRcv.setLayoutManager(new LinearLayoutManager(this));
        mReasonRcv.setAdapter(reasonAdapter);
    }

    @OnClick({R.id.iv_back, R.id.upload_iv, R.id.report_tv})
    public void onClick(View v) {
        // `default` falls through to the back case, so any id without its own case closes the
        // screen.
        switch (v.getId()) {
            case R.id.iv_back:
            default:
                finish();
                break;
            case R.id.upload_iv:
                // Counts the evidence row's children, so a fifth pick is refused once four views
                // are in the row.
                if (mEvidenceLl.getChildCount() >= 4) {
                    ToastUtil.showToastWithContext(getApplicationContext(), "最多只能上传4张");
                    return;
                }
                // Request code 2 is matched in `onActivityResult` to route the picked image to
                // `dealFile`.
                MediaPicker.pickSingleImage(ReportActivity.this, 2);
                break;
            case R.id.report_tv:
                // At least one reason must be selected; otherwise a toast is shown and nothing is
                // sent.
                int count = 0;
                for (ReportReason reason : reasonList) {
                    if (reason.selected) {
                        count++;
                    }
                }
                if (count == 0) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.please_select_reason);
                    return;
                }
                showLoadingDialog();
                // Cleared before each submit so a repeated tap does not append URLs to a previous
                // attempt's list; every queued file is uploaded again.
                mCoverImageHttpUrl = "";
                // With images, the complaint is sent only after the last upload succeeds; without
                // images, it is sent at once.
                if (mSelectFilePath != null && mSelectFilePath.size() > 0) {
                    uploadReportFileWithQQ(0, new OnAllUploadedListener() {
                        @Override
                        public void onAllUploaded() {
                            complainUser();
                        }
                    });
                } else {
                    complainUser();
                }
                break;
        }
    }

    private void complainUser() {
        // Joins the selected reason labels in list order, each followed by a comma; picking the
        // first and third gives "first,third,".
        StringBuilder comment = new StringBuilder();
        for (ReportReason reason : reasonList) {
            if (reason.selected) {
                comment.append(reason.reason);
                comment.append(",");
            }
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("coverUserId", String.valueOf(mActorId));
        param.put("comment", comment.toString());
        param.put("img", mCoverImageHttpUrl);

        String url = "http://api.service.example:8080/chat_app/app/saveComplaint.html";
        String value = JsonUtils.toJson(param);

        // All fields travel as one JSON string in a single form parameter named `param`.
        OkHttpUtils.post().url(url).addParams("param", value).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object object, int requestId) {
                handleResponse((BaseResponse) object, requestId);
            }

            public void handleResponse(BaseResponse response, int requestId) {
                // Any status other than 1, or no response at all, counts as a failed complaint.
                if (response == null || response.m_istatus != 1) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.complain_fail);
                    return;
                }
                String message = response.m_strMessage;
                // Success also requires the message to contain the success string; otherwise the
                // method returns with no toast and the screen stays open.
                if (TextUtils.isEmpty(message) || !message.contains(getResources().getString(R.string.success_str))) {
                    return;
                }
                ToastUtil.showToastWithContext(getApplicationContext(), response.m_strMessage);
                // The close is delayed 300 ms after the toast is shown.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                super.onError(call, e, requestId);
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.complain_fail);
            }

            // Closes the loading dialog that was opened when the report was tapped, after the
            // request finishes.
            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 is handled; a cancel leaves the state
        // unchanged.
        if (requestCode == 2) { // 相册
            if (resultCode == RESULT_OK) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                LogUtil.log("==--", "mSelected: " + mSelected);
                dealFile(mSelected);
            }
        }
    }

    private void dealFile(List<Uri> uris) {
        if (uris == null || uris.size() <= 0) {
            return;
        }
        try {
            // The `break` means only the first returned URI is used, which matches the
            // single-image picker.
            for (Uri uri : uris) {
                String mSelectedImageFilePath = FileUtils.getFilePath(ReportActivity.this, uri);
                if (!TextUtils.isEmpty(mSelectedImageFilePath)) {
                    compressImageWithLuBan(mSelectedImageFilePath);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_picture_failed);
        }
    }

    private void compressImageWithLuBan(String path) {
        // `onStart` opens the loading dialog, and both `onSuccess` and `onError` close it.
        MediaPicker.compressImageKeepDir(getApplicationContext(), path, AppConstants.compressPath,
                new CompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        String absolutePath = file.getAbsolutePath();
                        // The path is queued before the thumbnail is built, so a failed decode
                        // still leaves the file to be uploaded.
                        mSelectFilePath.add(absolutePath);
                        int width = DensityUtil3.dp2px(getApplicationContext(), 50.0f);
                        Bitmap bitmap = BitmapUtil.decodeBitmap(absolutePath, width, width);
                        addImageToLinearLayout(bitmap);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_picture_failed);
                        dismissLoadingDialog();
                    }
                });
    }

    private void addImageToLinearLayout(Bitmap bitmap) {
        int width = DensityUtil3.dp2px(getApplicationContext(), 50.0f);
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(width, width);
        // These margins are raw pixels, unlike the 50 dp size above.
        imgParam.leftMargin = 15;
        imgParam.rightMargin = 15;
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(imgParam);
        imageView.setImageBitmap(bitmap);
        mEvidenceLl.addView(imageView);
        mEvidenceLl.setVisibility(View.VISIBLE);
    }

    /**
     * Uploads `mSelectFilePath[index]` and, on success, calls itself with the next index.
     * `listener` runs only after the last file. With three files the calls go 0, 1, 2, and then
     * the listener is called. Every file is sent under the name image.jpg.
     */
    private void uploadReportFileWithQQ(final int index, final OnAllUploadedListener listener) {
        String fileName = mSelectFilePath.get(index);
        String mHttpUrl = "http://api.service.example:8080/chat_app/share/uploadFileOSS.html";
        File file = new File(fileName);
        OkHttpUtils.post().url(mHttpUrl).addFile("file",
                "image.jpg", file).addHeader("Content-Type", "multipart/form-data;").build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object object, int requestId) {
                handleResponse((BaseResponse) object, requestId);
            }

            public void handleResponse(BaseResponse<List<UploadFileBean>> response, int requestId) {
                // On an empty or failed result the chain stops: the dialog closes, the listener is
                // never called, and no complaint is sent.
                if (response == null || response.m_object == null || response.m_object.isEmpty()) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_picture_failed);
                    dismissLoadingDialog();
                    return;
                }
                List<UploadFileBean> uploadFileListData = response.m_object;
                String url = uploadFileListData.get(0).url;
                // Only the first URL in the response is used for each file.
                mCoverImageHttpUrl = mCoverImageHttpUrl + url + ",";
                if (mSelectFilePath != null) {
                    // upload the selected files one after another, then notify the listener
                    if (mSelectFilePath.size() > index + 1) {
                        uploadReportFileWithQQ(index + 1, listener);
                    } else {
                        listener.onAllUploaded();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                super.onError(call, e, requestId);
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_picture_failed);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the directory passed as the compression target, which holds the files queued in
        // `mSelectFilePath`.
        FileUtils.deleteDir(AppConstants.compressPath);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * A label and its selection flag; the flag starts false and changes only through row taps.
     */
    private static class ReportReason {
        public boolean selected;
        public String reason;

        public ReportReason(String reason) {
            this.reason = reason;
        }
    }
}
