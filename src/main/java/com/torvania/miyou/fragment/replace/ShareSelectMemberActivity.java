/*
 * Lets the user share a store, set meal, store event or party into a chat. The caller passes a
 * share type, a target kind (3 for friends, anything else for joined groups) and the item as JSON.
 * The screen lists friends or groups from the IM SDK and asks for confirmation in a dialog.
 * shareTarget then turns the JSON into the matching custom chat message and sends it. The activity
 * closes once the send reports success or failure, and the cancel view closes it at once.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.NewPartyDetailBean;
import com.torvania.miyou.bean.StoreEventBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomPartyMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopActivityMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopMealMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.List;

public class ShareSelectMemberActivity extends BaseActivity {

    @BindView(R.id.rv_data)
    RecyclerView mRvData;

    /**
     * Packs the three inputs under the extra keys m_type, data_type and m_data, which
     * onContentAdded reads back. data must be the JSON of the bean that matches type.
     */
    public static void startActivity(Context context, String type, int dataType, String data) {
        Intent intent = new Intent(context, ShareSelectMemberActivity.class);
        intent.putExtra("m_type", type);
        intent.putExtra("data_type", dataType);
        intent.putExtra("m_data", data);

        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_share_select_member);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        final String type = getIntent().getStringExtra("m_type");//分享类型
        // A missing data_type extra defaults to 3, so the friend list is shown.
        final int dataType = getIntent().getIntExtra("data_type", 3);//3:好友 其他:群组
        final String data = getIntent().getStringExtra("m_data");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvData.setLayoutManager(layoutManager);

        if (dataType == 3) {

            // The adapter starts with no rows and is filled when the SDK callback returns.
            final ImInfoAdapter<V2TIMFriendInfo> imInfoAdapter = new ImInfoAdapter<>(R.layout.item_share_select_member, null);
            mRvData.setAdapter(imInfoAdapter);

            // Friends load asynchronously, and the callback checks isFinishing because it may run
            // after the screen has closed.
            V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                    loadFriends(v2TIMFriendInfos);
                }

                private void loadFriends(List<V2TIMFriendInfo> friendList) {
                    if (isFinishing()) {
                        return;
                    }
                    imInfoAdapter.setNewData(friendList);
                }

                @Override
                public void onError(int i, String s) {
                    // Logs the code and message joined together, and shows the failure toast only
                    // while the screen is still alive.
                    LogUtil.log("getFriendList:", i + s);
                    if (!isFinishing()) {
                        ToastUtil.showToast("加载失败");
                    }
                }
            });

            imInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final V2TIMFriendInfo userInfo = (V2TIMFriendInfo) adapter.getItem(position);
                    // Friends are sent one-to-one chats. The friend remark is passed as the
                    // display name and the user id as the target.
                    showTipDialog(V2TIMConversation.V2TIM_C2C, type, data, userInfo.getUserID(), userInfo.getFriendRemark());
                }
            });
        } else {

            final ImInfoAdapter<V2TIMGroupInfo> imInfoAdapter = new ImInfoAdapter<>(R.layout.item_share_select_member, null);
            mRvData.setAdapter(imInfoAdapter);

            // Same flow as the friend branch, but over the groups the user has joined.
            V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                    loadGroups(v2TIMGroupInfos);
                }

                private void loadGroups(List<V2TIMGroupInfo> groupList) {
                    if (isFinishing()) {
                        return;
                    }
                    imInfoAdapter.setNewData(groupList);
                }

                @Override
                public void onError(int i, String s) {
                    LogUtil.log("getJoinedGroupList:", i + s);
                    if (!isFinishing()) {
                        ToastUtil.showToast("加载失败");
                    }
                }
            });

            imInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final V2TIMGroupInfo groupInfo = (V2TIMGroupInfo) adapter.getItem(position);
                    // Groups are sent group chats keyed by group id, with the group name as the
                    // display name.
                    showTipDialog(V2TIMConversation.V2TIM_GROUP, type, data, groupInfo.getGroupID(), groupInfo.getGroupName());
                }
            });
        }
    }

    /**
     * Builds a confirmation dialog. Only the confirm view calls shareTarget; cancel and touches
     * outside just dismiss it.
     */
    private void showTipDialog(int chatType, String type, String m_data, String targetId, String targetInfo) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_select_member_tip_layout, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send result arrives later through the callback in shareTarget, which also
                // closes the activity.
                shareTarget(chatType, type, m_data, targetId, targetInfo);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog width is the screen width minus 200 pixels, for example 880 on a
            // 1080-pixel-wide display.
            lp.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown when the activity is finishing, since it cannot be attached to a
        // closing window.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Maps the share type to a custom message built from m_data, then sends it to userId. The
     * loading dialog shown first is dismissed on every path: unknown type, empty target id, send
     * success and send error.
     */
    private void shareTarget(int chatType, String shareType, String m_data, String userId, String nickName) {
        showLoadingDialog();
        TUIMessageBean messageInfo = null;
        // Each branch parses m_data with Gson into its bean and copies fields into a custom
        // message. The type string set on each message tells which kind of card it is.
        if (TextUtils.equals(shareType, ShareType.SHARE_STORE.getValue())) {
            StoreInformationBean storeInformationBean = new Gson().fromJson(m_data, StoreInformationBean.class);
            final CustomShopMessage customShopMessage = new CustomShopMessage();
            customShopMessage.type = "shop";
            customShopMessage.shopName = storeInformationBean.barName;
            customShopMessage.shopCoverUrl = storeInformationBean.imgUrl;
            customShopMessage.shopAddress = storeInformationBean.barAddress;
            customShopMessage.shopId = storeInformationBean.barId;
            customShopMessage.introduce = storeInformationBean.barComment;

            // The message carries the JSON of the custom object as its data, plus a short label
            // passed both as text and as bytes.
            messageInfo = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(customShopMessage), "店铺消息", "店铺消息".getBytes());
        } else if (TextUtils.equals(shareType, ShareType.SHARE_STORE_MEAL.getValue())) {
            StoreMealBean storeMealBean = new Gson().fromJson(m_data, StoreMealBean.class);
            final CustomShopMealMessage customShopMealMessage = new CustomShopMealMessage();
            customShopMealMessage.type = "store_meal";
            customShopMealMessage.mealId = storeMealBean.id;
            customShopMealMessage.mealSaleNum = String.valueOf(storeMealBean.saleNum);//已售
            customShopMealMessage.mealShopPrice = storeMealBean.shopPrice;//售价
            // Falls back to a fixed default image when the meal has no pictures.
            customShopMealMessage.mealImg = (storeMealBean.imgList == null || storeMealBean.imgList.size() <= 0) ? "http://oss.appserver.example/logn.png" : storeMealBean.imgList.get(0);//图片
            customShopMealMessage.mealPrice = String.valueOf(storeMealBean.price);//原价
            customShopMealMessage.mealLabel = storeMealBean.mealLabel;//标签
            customShopMealMessage.mealBeginTime = storeMealBean.beginTime;//开始
            customShopMealMessage.mealEndTime = storeMealBean.endTime;//结束
            customShopMealMessage.mealName = storeMealBean.mealName;
            customShopMealMessage.mealBarId = storeMealBean.barId;//店铺id
            customShopMealMessage.mealNum = String.valueOf(storeMealBean.mealNum);//库存
            // Fixed notice text, not taken from the meal data.
            customShopMealMessage.mealNotice = "周末需提前半小时预约";

            messageInfo = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(customShopMealMessage), "套餐消息", "套餐消息".getBytes());
        } else if (TextUtils.equals(shareType, ShareType.SHARE_STORE_ACTIVITY.getValue())) {
            StoreEventBean activityInfoBean = new Gson().fromJson(m_data, StoreEventBean.class);
            final CustomShopActivityMessage customShopActivityMessage = new CustomShopActivityMessage();
            customShopActivityMessage.type = "shop_activity";
            customShopActivityMessage.activityId = activityInfoBean.id;
            customShopActivityMessage.activityLngAndLat = activityInfoBean.lngAndLat;
            customShopActivityMessage.activityImg = activityInfoBean.activityImg;
            customShopActivityMessage.activityName = activityInfoBean.activityName;
            customShopActivityMessage.activityVideoUrl = activityInfoBean.activityVideoUrl;
            customShopActivityMessage.activityBarId = activityInfoBean.barId;

            messageInfo = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(customShopActivityMessage), "活动分享", "活动分享".getBytes());
        } else if (TextUtils.equals(shareType, ShareType.SHARE_PARTY.getValue())) {
            final NewPartyDetailBean partyDetailBean = new Gson().fromJson(m_data, NewPartyDetailBean.class);

            final CustomPartyMessage customPartyMessage = new CustomPartyMessage();
            customPartyMessage.type = "party";
            customPartyMessage.tid = partyDetailBean.partyInfo.id;
            customPartyMessage.t_type = partyDetailBean.partyInfo.imType;

            // The creator and the sender profile fields below come from the logged-in user, not
            // from the shared party.
            customPartyMessage.createUser = AppManager.getInstance().getUserInfo().t_id + "";
            customPartyMessage.t_party_type = partyDetailBean.partyInfo.partyType;
            customPartyMessage.partyName = partyDetailBean.partyInfo.partyName;
            customPartyMessage.t_party_address = partyDetailBean.partyInfo.partyAddress;
            customPartyMessage.partyStartTime = partyDetailBean.partyInfo.partyStartTime;
            customPartyMessage.t_party_gold = String.valueOf(partyDetailBean.partyInfo.partyGold);
            customPartyMessage.partyImg = partyDetailBean.partyInfo.partyImg;

            customPartyMessage.giftUrl = partyDetailBean.partyInfo.giftUrl;
            customPartyMessage.giftNum = partyDetailBean.partyInfo.giftNum;
            customPartyMessage.t_status = partyDetailBean.partyInfo.status;
            customPartyMessage.t_handImg = AppManager.getInstance().getUserInfo().headUrl;
            customPartyMessage.t_nickName = AppManager.getInstance().getUserInfo().nickName;
            customPartyMessage.t_sex = AppManager.getInstance().getUserInfo().t_sex;

            messageInfo = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(customPartyMessage), "组局消息", "组局消息".getBytes());
        }

        // Reached when shareType matches none of the four types. The user is told the data is
        // invalid and the screen stays open.
        if (messageInfo == null) {
            dismissLoadingDialog();
            ToastUtil.showToast("分享数据异常");
            return;
        }

        // With an empty target id nothing is sent: the loading dialog is closed and the screen
        // stays open.
        if (!TextUtils.isEmpty(userId)) {
            ChatUtils.sendMessageWithCallback(
                    messageInfo,
                    nickName,
                    chatType == V2TIMConversation.V2TIM_C2C ? V2TIMConversation.V2TIM_C2C : V2TIMConversation.V2TIM_GROUP,
                    userId, new V2TIMSendCallback() {
                        @Override
                        public void onProgress(int i) {
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The loading dialog is dismissed before the isFinishing check, so it
                            // is cleared even when the screen is already closing.
                            dismissLoadingDialog();
                            if (isFinishing()) {
                                return;
                            }
                            LogUtil.log("sendMessage:", "onSuccess");
                            ToastUtil.showToast("分享成功");
                            ShareSelectMemberActivity.this.finish();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            dismissLoadingDialog();
                            if (isFinishing()) {
                                return;
                            }
                            LogUtil.log("sendMessage:", code + desc);
                            ToastUtil.showToast("分享失败");
                            // The screen closes on failure too, so sharing to another target means
                            // opening it again.
                            ShareSelectMemberActivity.this.finish();
                        }
                    });
        } else {
            dismissLoadingDialog();
        }

    }

    /**
     * Bound by ShareSelectMemberActivity_ViewBinding, which calls this through a debouncing click
     * listener.
     */
    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        finish();
    }

}
