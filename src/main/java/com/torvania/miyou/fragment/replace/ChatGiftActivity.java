/*
 * Shows one group-gift record, whose id arrives as an Intent extra set by startActivity.
 * onContentAdded sets up a full-screen layout with no header and an empty record list, then
 * fetches the details once. The reply fills in the sender's avatar and name. When flag is true it
 * also shows the gift image and count; when flag is false it shows a tip chosen by whether the
 * sender is the current user. The coverUsers list is then loaded into the adapter.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.GiftDetailsBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ChatGiftActivity extends BaseActivity {

    /**
     * Extra key shared by startActivity, which writes it, and onContentAdded, which reads it.
     */
    private static String PARAM_GROUP_GIFT_ID = "gift_id";
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_gift_big)
    ImageView mIvGiftBig;
    @BindView(R.id.tv_gift_num)
    TextView mTvGiftNum;
    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;
    @BindView(R.id.ll_receiver)
    LinearLayout mLlReceiver;
    @BindView(R.id.tv_receiver_tip)
    TextView mTvReceiverTip;
    @BindView(R.id.tv_unreceiver_tip)
    TextView mTvUnReceiverTip;

    private String mGroupGiftId;

    private GiftUserAdapter mAdapter;

    public static void startActivity(Context context, String groupGiftId) {
        Intent intent = new Intent(context, ChatGiftActivity.class);
        intent.putExtra(PARAM_GROUP_GIFT_ID, groupGiftId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_chat_gift);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        mGroupGiftId = getIntent().getStringExtra(PARAM_GROUP_GIFT_ID);

        mRvRecord.setNestedScrollingEnabled(false);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        mRvRecord.setLayoutManager(llManager);
        // Starts empty and is filled by setNewData when the details arrive.
        mAdapter = new GiftUserAdapter(R.layout.item_gift_details_layout, null);
        mRvRecord.setAdapter(mAdapter);

        getGiftDetails();
    }

    @OnClick({R.id.iv_back})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends the current user as "adminId" together with the record id, as one JSON "param" field.
     */
    private void getGiftDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("id", mGroupGiftId);
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/findGiftRecordById").addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<GiftDetailsBean>>() {
            @Override
            public void onResponse(BaseNewResponse<GiftDetailsBean> response, int id) {
                // Replies that arrive after the screen starts finishing are dropped, so no view or
                // Glide load is touched.
                if (isFinishing()) {
                    return;
                }
                // Only code 200 is used. Any other code, or no reply, leaves the screen as it was,
                // with no message.
                if (response == null || response.code != 200) {
                    return;
                }
                if (response.data != null) {
                    GiftDetailsBean detailsBean = response.data;
                    Glide.with(mContext).load(detailsBean.userHeadImg)
                            .transform(new CenterCrop(), new RoundedCornersTransform(3))
                            .placeholder(R.drawable.default_head).into(mIvHead);
                    mTvName.setText(String.format("%s的礼物", detailsBean.userNickName));
                    // flag decides which block shows: the receiver row with the gift image and "x"
                    // plus the count, or only the tip text.
                    if (detailsBean.flag) {
                        Glide.with(mContext).load(detailsBean.giftUrl).placeholder(R.drawable.default_back).into(mIvGiftBig);
                        mTvGiftNum.setText(String.format("x%s", detailsBean.giftNum));
                        mLlReceiver.setVisibility(View.VISIBLE);
                        mTvReceiverTip.setVisibility(View.VISIBLE);
                        mTvUnReceiverTip.setVisibility(View.GONE);
                    } else {
                        // A sender who is the current user sees the already-claimed tip, and
                        // anyone else sees the tip that only the designated user can claim.
                        if(TextUtils.equals(detailsBean.userId, getUserIdString())){
                            mTvUnReceiverTip.setText("礼物已被查收");
                        }else {
                            mTvUnReceiverTip.setText("仅指定用户可以查收");
                        }
                        mLlReceiver.setVisibility(View.GONE);
                        mTvReceiverTip.setVisibility(View.GONE);
                        mTvUnReceiverTip.setVisibility(View.VISIBLE);
                    }
                    // Replaces the record list with coverUsers whichever way flag went.
                    mAdapter.setNewData(detailsBean.coverUsers);
                }
            }
        });
    }
}
