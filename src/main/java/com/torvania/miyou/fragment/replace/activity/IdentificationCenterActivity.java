/*
 * Shows video, phone and ID-card verification status under a header that turns opaque once the
 * page scrolls. getVerifyIdentityInfo fetches the three status codes into fields, and iniViewData
 * turns each code into a label, a background and a clickable state. onClick opens a verification
 * screen only for code 0, and onActivityResult marks a successful return as code 2 locally before
 * redrawing. Scroll handling starts only after the first layout pass, when the top image and
 * header heights are known.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ApplyUploadVideoActivity;
import com.torvania.miyou.activity.PhoneVerifyActivity;
import com.torvania.miyou.activity.VerifyIdentityActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.UserCenterBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.ObservableScrollView;
import com.gyf.barlibrary.ImmersionBar;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class IdentificationCenterActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.lv_headercontent)
    RelativeLayout mLlheadercontent;
    @BindView(R.id.observableScrollView)
    ObservableScrollView mObservableScrollView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des1)
    TextView mTvDes1;
    @BindView(R.id.tv_des2)
    TextView mTvDes2;
    @BindView(R.id.iv_imgtop)
    ImageView mIvimgtop;

    /**
     * Status codes 0, 1 or 2; they must stay in that range because iniViewData uses them as
     * indexes into its three-entry label array.
     */
    private int mPhoneIdentity;
    private int mIdCardIdentity;
    private int mVideoIdentity;

    /**
     * Scroll distance, computed once as the top image height minus the header height.
     */
    private int mHeight;
    /**
     * Starts this screen with the given bean attached under the extra key userBean.
     */
    public static void startActivity(Context context, UserCenterBean userCenterBean){
        Intent intent = new Intent(context, IdentificationCenterActivity.class);
        intent.putExtra("userBean", userCenterBean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_identification_center);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The two texts depend on the user's sex: a user who is not a man sees the lines about
        // men, otherwise the lines about women.
        if (!AppManager.getInstance().getUserInfo().isSexMan()){
            mTvDes1.setText("男士聊天");
            mTvDes2.setText("真人认证,遇见更多男士");

        }else{
            mTvDes1.setText("女士聊天");
            mTvDes2.setText("真人认证,遇见更多女士");
        }
        // The request goes out before layout completes; its callback fills the status views
        // whenever it answers.
        getVerifyIdentityInfo();
        mIvimgtop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the height is measured once rather than on
                // every layout pass.
                mIvimgtop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, a 600 px image under a 150 px header gives mHeight 450.
                mHeight = mIvimgtop.getHeight() - mLlheadercontent.getHeight();
                // The scroll listener is set only now, so no scroll callback runs before mHeight
                // holds a measured value.
                mObservableScrollView.setOnObservableScrollViewListener(IdentificationCenterActivity.this);
            }
        });
    }

    private void iniViewData(){
        // Labels by status code: index 0 unverified, 1 verified, 2 in progress.
        String[] stringArry3 = new String[]{"未认证","已认证","认证中"};
        TextView tv_video_do = (TextView)this.findViewById(R.id.tv_video_do);
        tv_video_do.setText(stringArry3[mVideoIdentity]);
        // Only code 0 leaves the button clickable and gets the gradient background; codes 1 and 2
        // share the white background.
        tv_video_do.setClickable(mVideoIdentity == 0);
        switch (mVideoIdentity) {
            case 0: {
                tv_video_do.setBackgroundResource(R.drawable.shape_main_grandient_bg);
            }
            break;
            case 1:
            case 2: {
                tv_video_do.setBackgroundResource(R.drawable.shape_main_grandient_white_bg);
            }
            break;
        }
        boolean idCardIdentity = mPhoneIdentity == 1;
        TextView tv_phone_do = (TextView)this.findViewById(R.id.tv_phone_do);
        tv_phone_do.setText(stringArry3[mPhoneIdentity]);
        tv_phone_do.setClickable(mPhoneIdentity == 0);
        switch (mPhoneIdentity) {
            case 0: {
                tv_phone_do.setBackgroundResource(R.drawable.shape_main_grandient_bg);
            }
            break;
            case 1:
            case 2: {
                tv_phone_do.setBackgroundResource(R.drawable.shape_main_grandient_white_bg);
            }
            break;
        }
        TextView tv_idcard_do = (TextView)this.findViewById(R.id.tv_idcard_do);
        tv_idcard_do.setText(stringArry3[mIdCardIdentity]);
        tv_idcard_do.setClickable(mIdCardIdentity == 0);
        switch (mIdCardIdentity) {
            case 0: {
                tv_idcard_do.setBackgroundResource(R.drawable.shape_main_grandient_bg);
            }
            break;
            case 1:
            case 2: {
                tv_idcard_do.setBackgroundResource(R.drawable.shape_main_grandient_white_bg);
            }
            break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_video_do, R.id.tv_idcard_do, R.id.tv_phone_do})
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_video_do:
                // This check repeats the clickable rule from iniViewData, so tapping a verified or
                // pending item does nothing.
                if (mVideoIdentity == 0){
                    Intent intent = new Intent(this, ApplyUploadVideoActivity.class);
                    // Request codes 1 video, 2 phone and 3 ID card are matched in
                    // onActivityResult.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.tv_idcard_do:
                if (mIdCardIdentity == 0) {
                    Intent intentIdCard = new Intent(this, VerifyIdentityActivity.class);
                    startActivityForResult(intentIdCard,3);
                }
                break;
            case R.id.tv_phone_do:
                if (mPhoneIdentity == 0) {
                    Intent intent = new Intent(this, PhoneVerifyActivity.class);
                    startActivityForResult(intent,2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes state; a cancelled return leaves the status and views as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Code 2 marks the item as in progress locally without asking the server again,
                // and iniViewData then shows it non-clickable on the white background.
                mVideoIdentity = 2;
            } else if (requestCode == 2) {
                mPhoneIdentity = 2;
            } else if (requestCode == 3) {
                mIdCardIdentity = 2;
            }
            iniViewData();
        }
    }
    /**
     * 获取视频、手机和身份证的认证状态
     */
    private void getVerifyIdentityInfo() {

        Map<String, Object> map = new HashMap<>();
        // The user id is sent under the key adminId inside the JSON param field.
        map.put("adminId", mContext.getUserId());
        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/user/getUserIsIdentification")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int requestId) {
                        // Skips the update when the activity is gone or finishing, since
                        // iniViewData looks views up on it.
                        if (mContext == null || mContext.isFinishing()) return;
                        if (response != null && response.code == 200 && response.data != null) {
                            // data is turned to text and parsed by fastjson; getIntValue returns 0
                            // for a missing key, so an absent status reads as unverified.
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response.data.toString());
                            mVideoIdentity = jsonObject.getIntValue("videoIdentity");
                            mPhoneIdentity = jsonObject.getIntValue("phoneIdentity");
                            mIdCardIdentity = jsonObject.getIntValue("idCardIdentity");
                            iniViewData();
                        }
                    }
                });
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // At the top or overscrolled, the header is fully transparent (alpha 0), with a white back
        // icon and white title.
        if (t <= 0) {
            mLlheadercontent.setBackgroundColor(Color.argb(0, 0x30, 0x3f, 0x9f));
            mIvBack.setImageResource(R.drawable.icon_back_white);
            mTvTitle.setTextColor(Color.parseColor("#ffffff"));
        } else if (t > 0 && t < mHeight) {
            mLlheadercontent.setBackgroundColor(Color.parseColor("#f8f8f8"));
            mIvBack.setImageResource(R.drawable.icon_arrow_black);
            mTvTitle.setTextColor(Color.parseColor("#000000"));
        } else {
            mLlheadercontent.setBackgroundColor(Color.parseColor("#f8f8f8"));
            mIvBack.setImageResource(R.drawable.icon_arrow_black);
            mTvTitle.setTextColor(Color.parseColor("#000000"));
        }
    }
}
