/*
 * Shows the details of one red packet. startActivity passes its id and a group flag as intent
 * extras, and onContentAdded reads them, prepares the record list and requests the details. The
 * response fills in the sender header, a status line chosen by group or private packet and by who
 * sent it, and either the amount received or the packet's remark. It then fills the record list,
 * with the best-luck entry marked for group packets. Closing hides the keyboard and finishes the
 * activity.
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

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.RedPacketDetailsBean;
import com.torvania.miyou.bean.RedPacketUserBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 红包详情
 */
public class ChatRedPacketActivity extends BaseActivity {
    /**
     * Extra keys shared by startActivity and onContentAdded; both sides must use the same
     * constants.
     */
    private static final String PARAM_RED_PACKET_ID = "red_id";
    private static final String PARAM_RED_PACKET_TYPE = "red_type";

    @BindView(R.id.tv_m_tip)
    TextView mTvMTip;
    @BindView(R.id.ll_money)
    LinearLayout mLlMoney;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_open_num)
    TextView mTvOpenNum;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;

    private String mRedId;
    private boolean mIsGroup;

    private RedPacketUserAdapter mAdapter;

    /**
     * The isGroup flag decides which set of status texts and whether best-luck marking is applied.
     */
    public static void startActivity(Context context, String id, boolean isGroup) {
        Intent intent = new Intent(context, ChatRedPacketActivity.class);
        intent.putExtra(PARAM_RED_PACKET_ID, id);
        intent.putExtra(PARAM_RED_PACKET_TYPE, isGroup);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_chat_red_packet);
    }

    @Override
    protected void onContentAdded() {
        // 设置不需要头部
        needHeader(false);
        // 状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        mRedId = getIntent().getStringExtra(PARAM_RED_PACKET_ID);
        // A missing flag reads as false, so the packet is then treated as a private one.
        mIsGroup = getIntent().getBooleanExtra(PARAM_RED_PACKET_TYPE, false);

        mRvRecord.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvRecord.setLayoutManager(linearLayoutManager);
        // Starts with no data; the record list is filled later by setNewData in the details
        // callback.
        mAdapter = new RedPacketUserAdapter(R.layout.item_red_packet_details_layout, null);
        mRvRecord.setAdapter(mAdapter);

        // 获取详情
        getRedPacketDetails();
    }

    @OnClick(R.id.iv_close)
    public void viewOnClick(View view) {
        view.getId();
        // 关闭
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    /**
     * 获取红包详情
     */
    private void getRedPacketDetails() {
        // The dialog is dismissed on both the response path and the error path before anything
        // else runs.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("packetId", mRedId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getRedPacketRecord")
                .addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(final Object o, int id) {
                        handleRedPacketDetails((BaseNewResponse<RedPacketDetailsBean>) o, id);
                    }

                    @Override
                    public void onError(final Call call, final Exception e, final int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();

                        // Skips the toast when the activity is already closing.
                        if (isFinishing()) {
                            return;
                        }

                        ToastUtil.showToastRes(R.string.system_error);
                    }

                    public void handleRedPacketDetails(BaseNewResponse<RedPacketDetailsBean> t, int id) {
                        dismissLoadingDialog();

                        // Stops before touching views when the activity is finishing, since the
                        // response can arrive after close.
                        if (isFinishing()) {
                            return;
                        }

                        if (t != null) {
                            if (t.code == 200) {
                                RedPacketDetailsBean detailsBean = t.data;
                                if (detailsBean != null) {
                                    Glide.with(mContext).load(detailsBean.userHeadImg).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(3)).placeholder(R.drawable.default_head).into(mIvHead);
                                    mTvName.setText(String.format("%s的红包", detailsBean.userNickName));
                                    // Group: a fully claimed packet shows count, total and how
                                    // long ago it ran out, otherwise claimed/total; private: the
                                    // sender sees expired, claimed or waiting text, while a
                                    // receiver sees the total amount.
                                    if (mIsGroup) {// 群红包
                                        if (detailsBean.isRobOver == 1) {
                                            // 已抢完
                                            mTvOpenNum.setText(String.format("%s个红包共%s钻，%s被抢光", detailsBean.totalPacket, detailsBean.totalMoney, TimeUtils.formatTimeAgo(detailsBean.robOverTime)));
                                        } else {
                                            // 未抢完
                                            mTvOpenNum.setText(String.format("领取%s/%s", detailsBean.robPacket, detailsBean.totalPacket));
                                        }
                                    } else {// 私信红包
                                        // Compares the sender's id string with the current user's
                                        // id string to tell sent packets from received ones.
                                        if (TextUtils.equals(detailsBean.userId, getUserIdString())) {// 发出去的
                                            if (detailsBean.isOverdue == 1) {// 已过期
                                                mTvOpenNum.setText(String.format("该红包已过期。已领取%s/1个，共0.00/%s钻", detailsBean.robPacket, detailsBean.totalMoney));
                                            } else {
                                                if (detailsBean.isRobOver == 1) {
                                                    mTvOpenNum.setText(String.format("一个红包共%s钻", detailsBean.totalMoney));
                                                } else {
                                                    // 待领取
                                                    mTvOpenNum.setText(String.format("红包金额%s钻，等待对方领取", detailsBean.totalMoney));
                                                }
                                            }
                                        } else {// 别人发的
                                            mTvOpenNum.setText(String.format("一个红包共%s钻", detailsBean.totalMoney));
                                        }
                                    }

                                    // isRobRedPacket of 1 shows the amount this user got; any
                                    // other value hides it and shows the packet's remark instead.
                                    if (detailsBean.isRobRedPacket == 1) {// 已领取
                                        mTvMoney.setText("" + detailsBean.robMoney);
                                        mLlMoney.setVisibility(View.VISIBLE);
                                        mTvMTip.setVisibility(View.VISIBLE);
                                        mTvTip.setVisibility(View.GONE);
                                    } else {
                                        mLlMoney.setVisibility(View.GONE);
                                        mTvMTip.setVisibility(View.GONE);
                                        mTvTip.setVisibility(View.VISIBLE);
                                        mTvTip.setText(detailsBean.redPacketRemake);
                                    }

                                    List<RedPacketUserBean> userBeans = detailsBean.robList;
                                    // 设置手气最佳
                                    if (mIsGroup && detailsBean.maxAmountUser > 0 && userBeans != null) {
                                        for (int i = 0; i < userBeans.size(); i++) {
                                            if (userBeans.get(i).robUserId == detailsBean.maxAmountUser) {
                                                userBeans.get(i).isMax = true;
                                            }
                                        }
                                    }
                                    mAdapter.setNewData(userBeans);
                                }
                            } else {// 接口异常
                                // Shows the server's message, or a fixed fallback text when that
                                // message is empty.
                                ToastUtil.showToast(TextUtils.isEmpty(t.msg) ? "服务器异常" : t.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                });
    }


}
