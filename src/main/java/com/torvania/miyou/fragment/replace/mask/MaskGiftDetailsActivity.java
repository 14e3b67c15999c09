/*
 * Shows one gift passed in through the launching Intent, lets the user pick a quantity, and on
 * confirm sends one of two POST requests chosen by the isFriend extra. onContentAdded reads the
 * extras into fields, sets the tip's visibility, and fills the title, image and price.
 * initGiftPrice rebuilds the price labels from mGiftBean and mGiftNum after each count change.
 * With isFriend 0, confirm sends a friend application that carries the gift and a required note;
 * with 1 it sends a gift-giving request, and a status of 1 in either response closes the screen.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class MaskGiftDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_price)
    TextView mTvPrice;
    //礼物图
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    //礼物数量
    @BindView(R.id.tv_num)
    TextView mTvGiftNum;
    //显示备注
    @BindView(R.id.et_text)
    EditText mEtText;
    //私密礼物
    @BindView(R.id.iv_private)
    ImageView mIvPrivate;
    //确认
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.tv_showtip)
    TextView mTvshowtip;
    /**
     * Selected quantity, kept between 1 and 10000 by the reduce and add handlers; it starts at 1,
     * so the first total shown equals the unit price.
     */
    private int mGiftNum = 1;
    /**
     * Id of the other user, read from the "userId" extra and sent as friendId in pushGift or as
     * coverConsumeUserId in reWardGift.
     */
    private String mUserId;
    private GiftBean mGiftBean;
    /**
     * Extra key for the Serializable GiftBean, shared by both startActivity overloads and by
     * onContentAdded.
     */
    public static final String PARAM_TYPE_GIFT_DATA = "giftData";
    /**
     * Read from the "isFriend" extra; it decides whether the tip is visible and which request the
     * confirm button sends.
     */
    private int isFriend;

    /**
     * Puts no isFriend extra, so onContentAdded falls back to 0 and confirm takes the
     * friend-application path.
     */
    public static void startActivity(Context context, String userId, GiftBean giftBean) {
        Intent intent = new Intent(context, MaskGiftDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra(PARAM_TYPE_GIFT_DATA, giftBean);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload but also passes isFriend, so a caller can pick the gift-giving
     * path by passing 1.
     */
    public static void startActivity(Context context, String userId, GiftBean giftBean, int isFriend) {
        Intent intent = new Intent(context, MaskGiftDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra(PARAM_TYPE_GIFT_DATA, giftBean);
        intent.putExtra("isFriend", isFriend);
        context.startActivity(intent);
    }


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_gift_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // The extras must be read first because the visibility switch and the gift fields below
        // depend on them.
        mUserId = getIntent().getStringExtra("userId");
        mGiftBean = (GiftBean) getIntent().getSerializableExtra(PARAM_TYPE_GIFT_DATA);
        isFriend = getIntent().getIntExtra("isFriend", 0);
        /**0,不是好友，1，是好友*/
        switch (isFriend) {
            case 0:
                // The tip shows only for non-friends; INVISIBLE for friends still keeps its space
                // in the layout.
                mTvshowtip.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvshowtip.setVisibility(View.INVISIBLE);
                break;
        }

        // Without a gift bean, the title, image and price keep their layout defaults, and the
        // early return skips initGiftPrice, which reads mGiftBean.
        if (mGiftBean == null) {
            return;
        }
        mTvTitle.setText(mGiftBean.t_gift_name);
        Glide.with(this).load(mGiftBean.t_gift_still_url).placeholder(R.drawable.default_back).into(mIvGift);
        initGiftPrice();
    }

    private void initGiftPrice() {
        // The unit label and the button total both come from t_gift_gold; for example, 20 per gift
        // with a count of 3 shows 20 on the price label and 60 on the button.
        mTvPrice.setText(String.format("%s钻石", mGiftBean.t_gift_gold));
        mTvGiftNum.setText(String.valueOf(mGiftNum));
        mBtnSure.setText(String.format("%s钻石", mGiftBean.t_gift_gold * mGiftNum));
    }


    @OnClick({R.id.iv_back, R.id.iv_reduce, R.id.iv_add, R.id.iv_private, R.id.btn_sure, R.id.btn_change})
    public void onClick(View view) {
        switch (view.getId()) {

            // Reduce stops at 1 and add stops at 10000; initGiftPrice still runs at a bound and
            // just redraws the same values.
            case R.id.iv_reduce:
                if (mGiftNum > 1) {
                    mGiftNum--;
                }
                initGiftPrice();
                break;
            case R.id.iv_add:
                if (mGiftNum < 10000) {
                    mGiftNum++;
                }
                initGiftPrice();
                break;
            case R.id.iv_private:
                mIvPrivate.setSelected(!mIvPrivate.isSelected());
                break;
            case R.id.btn_change:

                break;
            case R.id.btn_sure:
                switch (isFriend) {
                    case 0:
                        /**不是好友，发好友验证*/
                        String content = mEtText.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showToast("请输入验证信息");
                        } else{
                            pushGift(content);
                        }
                        break;
                    case 1:
                        /**是好友，打赏礼物*/
                        reWardGift(mGiftBean);
                        break;
                }

                break;
            case R.id.iv_back:
            default:
                finish();
                break;
        }
    }

    /**
     * 添加好友
     */
    private void pushGift(String content) {
        // The map is serialized into a single JSON string and sent as the form field "param";
        // getUserId() comes from BaseActivity and names the sender.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserId());
        param.put("friendId", mUserId);
        param.put("giftId", mGiftBean.t_gift_id);
        // The quantity goes under the key t_gift_num here, but under giftNum in reWardGift.
        param.put("t_gift_num",mGiftNum);
        param.put("content", content);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/addFriendApply.html").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // The callback delivers an Object, which is cast to BaseResponse so its message
                // and status fields can be read.
                handlePushResponse((BaseResponse<String>) response, id);
            }

            public void handlePushResponse(BaseResponse<String> response, int id) {
                if (response != null) {
                    // The server message is shown for any non-null response; only status 1 closes
                    // the screen, and any other status leaves it open with the note and count
                    // kept.
                    ToastUtil.showToast(response.m_strMessage);
                    if (response.m_istatus == 1) {
                        MaskGiftDetailsActivity.this.finish();
                    }
                }
            }

        });
    }

    /**
     * 打赏礼物
     */
    private void reWardGift(GiftBean useGiftBean) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserId());
        param.put("coverConsumeUserId", mUserId);
        // Here giftId is sent as a String, while pushGift puts the field's own value.
        param.put("giftId", String.valueOf(useGiftBean.t_gift_id));
        param.put("giftNum", mGiftNum);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/userGiveGift.html")
                .addParams("param", JsonUtils.toJson(param))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handlePushResponse((BaseResponse) response, id);
            }

            public void handlePushResponse(BaseResponse response, int id) {
                if (response != null) {
                    // The server message is always shown first. Status 1 then closes the screen,
                    // -1 adds the not-enough-gold toast, and any other status, or a null response,
                    // shows the payment-failed toast through the application context.
                    ToastUtil.showToast(response.m_strMessage);
                    if (response.m_istatus == 1) {
                        MaskGiftDetailsActivity.this.finish();
                    } else if (response.m_istatus == -1) {
                        ToastUtil.showToastResWithContext(MaskGiftDetailsActivity.this.getApplicationContext(), R.string.gold_not_enough);
                    } else {
                        ToastUtil.showToastResWithContext(MaskGiftDetailsActivity.this.getApplicationContext(), R.string.pay_fail);
                    }
                } else {
                    ToastUtil.showToastResWithContext(MaskGiftDetailsActivity.this.getApplicationContext(), R.string.pay_fail);
                }
            }
        });

    }


}
