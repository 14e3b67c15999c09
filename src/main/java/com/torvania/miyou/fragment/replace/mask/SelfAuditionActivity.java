/*
 * Shows the selfie URLs passed in the images extra as a row of 105dp square thumbnails. On submit
 * it sends the same comma-separated string, together with the user's id, to the platform endpoint.
 * startActivity is the entry point that packs the extra. A 200 reply opens
 * SelfAuditionWaitActivity and closes this page; any other reply shows the server's message.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 自我鉴赏页面：显示刚上传的自拍（逗号分隔的图片地址），提交给平台审核（user/putUserPlatform，与进入检查 checkUserPlatfrom 同一平台）后进入审核等待页。
 */
public class SelfAuditionActivity extends BaseActivity {

    /**
     * Extra key shared by startActivity, which writes it, and onContentAdded, which reads it.
     */
    private static final String PARAM_IMAGES = "images";

    public static void startActivity(Context context, String images) {
        Intent intent = new Intent(context, SelfAuditionActivity.class);
        intent.putExtra(PARAM_IMAGES, images);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_self_audition);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        String images = getIntent().getStringExtra(PARAM_IMAGES);
        LinearLayout imagesLayout = findViewById(R.id.ll_images);
        // A null or empty extra leaves the row empty, but submit still sends that value unchanged.
        if (!TextUtils.isEmpty(images)) {
            // Converted once for all thumbnails; on a screen of density 3 this gives 315px.
            int size = DensityUtil3.dp2px(this, 105.0F);
            // "a,b" gives two thumbnails; String.split drops trailing empty entries, but "a,,b"
            // yields an empty middle URL that is still handed to Glide.
            for (String url : images.split(",")) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imagesLayout.addView(imageView);
                // Glide.with(this) ties each load to this activity's lifecycle.
                Glide.with(this).load(url).into(imageView);
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the string read from the extra, not the views, so it matches what was
                // passed in.
                submit(images);
            }
        });
    }

    private void submit(String images) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The user id comes from the user info held by AppManager.
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("selfImg", images);
        OkHttpUtils.post().url("http://app.backend.example:9090/chat_app/user/putUserPlatform")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        dismissLoadingDialog();
                        // The dialog is dismissed before the finishing check, so it is closed even
                        // when the page is leaving.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            startActivity(new Intent(SelfAuditionActivity.this, SelfAuditionWaitActivity.class));
                            finish();
                        } else {
                            ToastUtil.showToast(response == null ? getString(R.string.system_error) : response.msg);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Only the dialog is dismissed here; any message comes from
                        // ResponseCallback2's own onError.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }
}
