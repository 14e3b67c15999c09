/*
 * Binds a feed of posts into a multi-type RecyclerView list and lets the viewer tip a post with a
 * gift. The layout for each post depends on its image count, or on whether it is text or video.
 * Tapping the reward icon runs onRewardClick, then loadGiftList, showRewardDialog and
 * initRewardDialog, then showGiveGiftDialog, and ends in giveGift. Along the way, network calls
 * fetch the gift list and the balance and then post the tip. The dialogs share adapter fields: the
 * fetched gift list, the balance, the chosen count and preset index, and the host activity
 * captured at tap time. A successful tip marks the post as rewarded and rebinds its row so the
 * reward icon changes.
 */
package com.torvania.miyou.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveNewBean;
import com.torvania.miyou.bean.BalanceBean;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.TopicDetailsActivity;
import com.torvania.miyou.fragment.replace.adapter.ChatGiftVpAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.layoutmanager.ViewPagerLayoutManager;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.listener.PageChangeListener;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.flow.FlowLayout;
import com.torvania.miyou.view.flow.TagAdapter;
import com.torvania.miyou.view.flow.TagFlowLayout;
import com.google.gson.Gson;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout registered for each view type supplies the view ids that the matching branch of
 * convert reads, plus the ids that every type shares after the switch.
 */
public class ActiveNewAdapter extends BaseMultiItemQuickAdapter<ActiveNewBean, BaseViewHolder> {

    /**
     * Last gift catalogue fetched by loadGiftList, replaced wholesale on each successful fetch;
     * the pager pages and the dismiss reset both read it.
     */
    private List<GiftBean> giftList = new ArrayList<>();
    /**
     * Count times unit price of the tip being sent, computed just before it is compared with
     * balance.
     */
    private long totalCost;
    /**
     * Whole-unit balance written by loadBalance's callback and read by the give button's
     * sufficiency check.
     */
    private int balance;  
    /**
     * Host activity captured from mContext on each reward tap; the dialogs use it for display
     * size, the loading dialog and finishing checks.
     */
    private BaseActivity activity;
    /**
     * Number of gifts to send; starts at 1 in each count dialog and is changed by the presets, the
     * text watcher and the give button.
     */
    private int giftNum = 1;
    /**
     * Index of the active count option: 0 to 5 are the fixed presets, 6 is the custom entry field.
     */
    private int selectedIndex;
    /**
     * The six preset labels of the current count dialog, cleared and refilled each time one opens,
     * so it only ever refers to the newest dialog.
     */
    private List<TextView> numTextViews = new ArrayList<>();

    private String currentTopicId;
    /**
     * Used for lists that belong to one topic; currentTopicId keeps that topic's own tag from
     * reopening its page (see the tag click listener).
     */
    public ActiveNewAdapter(List<ActiveNewBean> data, String currentTopicId) {
        this(data);
        this.currentTopicId = currentTopicId;
    }

    public ActiveNewAdapter(List<ActiveNewBean> data) {
        super(data);
        // Registers one layout per view type; IMG_FOUR and IMG_MORE_THAN_FOUR share the four-image
        // layout.
        addItemType(ActiveNewBean.IMG_ONE, R.layout.item_activenewpicone);
        addItemType(ActiveNewBean.IMG_TWO, R.layout.item_activenewpictwo);
        addItemType(ActiveNewBean.IMG_THREE, R.layout.item_activenewthree);
        addItemType(ActiveNewBean.IMG_FOUR, R.layout.item_activenewpicfour);
        addItemType(ActiveNewBean.IMG_MORE_THAN_FOUR, R.layout.item_activenewpicfour);
        addItemType(ActiveNewBean.TEXT, R.layout.item_activenewtext);
        addItemType(ActiveNewBean.VIDEO, R.layout.item_activenewvideo);
    }

    /**
     * Fills one recycled row. The switch sets the parts whose views differ by layout, and the code
     * after it handles the content text, reward icon and topic tags that every layout shares.
     * Because holders are reused, most visibilities are set in both directions, so a view shown
     * for one post is hidden again when the holder is rebound to a post that lacks that data.
     */
    @Override
    protected void convert(BaseViewHolder holder, final ActiveNewBean item) {
        // Looked up before the switch because every branch updates it; every registered layout is
        // expected to contain this id.
        ThumbsUpCountView mThUp = holder.getView(R.id.th_clicklike);
        switch (holder.getItemViewType()) {
            case ActiveNewBean.IMG_ONE:
                // Avatar loads with a default head placeholder and a circular transform; every
                // branch opens with this same call.
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                // Single-image posts read only imgList index 0, so the list must hold at least one
                // entry or get throws.
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).into((ImageView) holder.getView(R.id.iv_dynamicpic));
                holder.setText(R.id.tv_dynamicnickname, item.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                holder.setText(R.id.tv_dynamiclikenum, String.valueOf(item.getGoodNum()));

                // A null or empty address hides the label instead of leaving a blank line in the
                // row.
                if (TextUtils.isEmpty(item.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, item.address);
                }

                // likeExplore 0 shows icon_userinfodianzhan and 1 shows icon_userinfonodianzhan;
                // any other value leaves whatever image the recycled view last held.
                switch (item.likeExplore) {
                    case 0:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }

                // The chat entry never shows on the viewer's own post, meaning userId equals the
                // logged-in t_id; on other posts it follows isClick.
                if(item.userId==AppManager.getInstance().getUserInfo().t_id){
                    holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                }else{
                    if(item.isClick){
                        holder.getView(R.id.iv_jumchat).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                    }
                }

                // The badge is hidden only when both userSuperVip and userVip are nonzero.
                // Otherwise it shows icon_user_svip when userSuperVip is 0 and icon_user_vip when
                // it is not. For example, userSuperVip 1 with userVip 0 shows icon_user_vip, and 0
                // with 0 shows icon_user_svip.
                if(item.userSuperVip!=0&&item.userVip!=0){
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);

                    if(item.userSuperVip==0){
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_svip);
                    }else{
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_vip);
                    }
                }

                // The same 0/1 mapping drives the like counter: 0 passes true with the current
                // goodNum, 1 passes false, and other values skip the update.
                switch (item.likeExplore) {
                    case 0:
                        mThUp.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        mThUp.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }

                // Registers these child ids so taps reach the adapter's item-child click listener,
                // which the host attaches; here the only picture id is the single image.
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_dynamiccomment, R.id.iv_dynamicheadimg, R.id.iv_dynamicpic, R.id.tv_dynamiccommentsnum, R.id.ly_dianzhan, R.id.tv_delectdynamic, R.id.iv_jumchat);
                break;
            // Two-image posts need imgList to hold at least two entries, for the left and right
            // slots.
            case ActiveNewBean.IMG_TWO:
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).into((ImageView) holder.getView(R.id.img_left));
                Glide.with(mContext).load(item.imgList.get(1).imgUrl).into((ImageView) holder.getView(R.id.img_right));
                holder.setText(R.id.tv_dynamicnickname, item.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                holder.setText(R.id.tv_dynamiclikenum, String.valueOf(item.getGoodNum()));

                switch (item.likeExplore) {
                    case 0:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(item.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, item.address);
                }
                if(item.userId==AppManager.getInstance().getUserInfo().t_id){
                    holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                }else{
                    if(item.isClick){
                        holder.getView(R.id.iv_jumchat).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                    }
                }

                if(item.userSuperVip!=0&&item.userVip!=0){
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);

                    if(item.userSuperVip==0){
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_svip);
                    }else{
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_vip);
                    }
                }
                switch (item.likeExplore) {
                    case 0:
                        mThUp.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        mThUp.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }


                // Both picture ids are registered separately, so the host listener can tell from
                // the view id which image was tapped.
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_dynamiccomment, R.id.iv_dynamicheadimg, R.id.img_left, R.id.img_right, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic, R.id.iv_jumchat);
                break;
            // Three-image layout: index 0 fills the left slot and indices 1 and 2 fill the stacked
            // right slots, so imgList needs three entries.
            case ActiveNewBean.IMG_THREE:
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                ImageView img_threeleft = holder.getView(R.id.img_threeleft);
                ImageView img_threeright_top = holder.getView(R.id.img_threeright_top);
                ImageView img_threeright_bottom = holder.getView(R.id.img_threeright_bottom);
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).into(img_threeleft);
                Glide.with(mContext).load(item.imgList.get(1).imgUrl).into(img_threeright_top);
                Glide.with(mContext).load(item.imgList.get(2).imgUrl).into(img_threeright_bottom);
                holder.setText(R.id.tv_dynamicnickname, item.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                holder.setText(R.id.tv_dynamiclikenum, String.valueOf(item.getGoodNum()));

                if (TextUtils.isEmpty(item.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, item.address);
                }

                switch (item.likeExplore) {
                    case 0:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }

                if(item.userId==AppManager.getInstance().getUserInfo().t_id){
                    holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                }else{
                    if(item.isClick){
                        holder.getView(R.id.iv_jumchat).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                    }
                }

                if(item.userSuperVip!=0&&item.userVip!=0){
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);

                    if(item.userSuperVip==0){
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_svip);
                    }else{
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_vip);
                    }
                }

                switch (item.likeExplore) {
                    case 0:
                        mThUp.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        mThUp.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }

                // Each of the three picture ids is registered on its own, in left, top-right,
                // bottom-right order.
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_dynamiccomment, R.id.iv_dynamicheadimg, R.id.img_threeleft, R.id.img_threeright_top, R.id.img_threeright_bottom, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic, R.id.iv_jumchat);
                break;

            // Posts with more than four images fall through to the four-image code and load only
            // indices 0 to 3; later entries of imgList are not shown in the row.
            case ActiveNewBean.IMG_FOUR:
            case ActiveNewBean.IMG_MORE_THAN_FOUR:
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).into((ImageView) holder.getView(R.id.img_fourtop));
                Glide.with(mContext).load(item.imgList.get(1).imgUrl).into((ImageView) holder.getView(R.id.img_fourbbottomleft));
                Glide.with(mContext).load(item.imgList.get(2).imgUrl).into((ImageView) holder.getView(R.id.img_fourbbottomcenter));
                Glide.with(mContext).load(item.imgList.get(3).imgUrl).into((ImageView) holder.getView(R.id.img_fourbbottomright));
                holder.setText(R.id.tv_dynamicnickname, item.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                holder.setText(R.id.tv_dynamiclikenum, String.valueOf(item.getGoodNum()));
                if (TextUtils.isEmpty(item.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, item.address);
                }

                switch (item.likeExplore) {
                    case 0:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }

                if(item.userId==AppManager.getInstance().getUserInfo().t_id){
                    holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                }else{
                    if(item.isClick){
                        holder.getView(R.id.iv_jumchat).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                    }
                }

                if(item.userSuperVip!=0&&item.userVip!=0){
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);

                    if(item.userSuperVip==0){
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_svip);
                    }else{
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_vip);
                    }
                }

                switch (item.likeExplore) {
                    case 0:
                        mThUp.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        mThUp.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }

                // Four picture ids are registered, in the order top, bottom left, bottom centre,
                // bottom right.
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_dynamiccomment, R.id.iv_dynamicheadimg, R.id.img_fourtop, R.id.img_fourbbottomleft, R.id.img_fourbbottomcenter, R.id.img_fourbbottomright,
                        R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic, R.id.iv_jumchat);
                break;
            // Video rows show the post's coverImg rather than an entry of imgList, so imgList is
            // never read for this type.
            case ActiveNewBean.VIDEO:
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                Glide.with(mContext).load(item.coverImg).into((ImageView) holder.getView(R.id.cover_iv));
                holder.setText(R.id.tv_dynamicnickname, item.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                holder.setText(R.id.tv_dynamiclikenum, String.valueOf(item.getGoodNum()));
                if (TextUtils.isEmpty(item.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, item.address);
                }

                switch (item.likeExplore) {
                    case 0:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }
                if(item.userId==AppManager.getInstance().getUserInfo().t_id){
                    holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                }else{
                    if(item.isClick){
                        holder.getView(R.id.iv_jumchat).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                    }
                }

                if(item.userSuperVip!=0&&item.userVip!=0){
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);

                    if(item.userSuperVip==0){
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_svip);
                    }else{
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_vip);
                    }
                }

                switch (item.likeExplore) {
                    case 0:
                        mThUp.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        mThUp.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }

                // The whole video frame, not an image view, is registered as the click target.
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_dynamiccomment, R.id.iv_dynamicheadimg, R.id.fl_content_video,
                        R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic, R.id.iv_jumchat);
                break;
            // Text rows load no post images and register no picture ids.
            case ActiveNewBean.TEXT:
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                holder.setText(R.id.tv_dynamicnickname, item.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                holder.setText(R.id.tv_dynamiclikenum, String.valueOf(item.getGoodNum()));

                if (TextUtils.isEmpty(item.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, item.address);
                }

                switch (item.likeExplore) {
                    case 0:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }

                if(item.userId==AppManager.getInstance().getUserInfo().t_id){
                    holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                }else{
                    if(item.isClick){
                        holder.getView(R.id.iv_jumchat).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.iv_jumchat).setVisibility(View.GONE);
                    }
                }

                if(item.userSuperVip!=0&&item.userVip!=0){
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);

                    if(item.userSuperVip==0){
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_svip);
                    }else{
                        holder.setImageResource(R.id.iv_userviporsvip,R.drawable.icon_user_vip);
                    }
                }

                switch (item.likeExplore) {
                    case 0:
                        mThUp.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        mThUp.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }

                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_dynamiccomment, R.id.iv_dynamicheadimg, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic, R.id.iv_jumchat);
                break;
        }

        // Shared by all types: the content view is hidden when the text is null or empty;
        // otherwise FaceManager fills it and it is shown.
        TextView dynamicContentText = holder.getView(R.id.tv_dynamicContent);
        if (TextUtils.isEmpty(item.dynamicContent)) {
            dynamicContentText.setVisibility(View.GONE);
        } else {
            FaceManager.handlerEmojiText(dynamicContentText, item.dynamicContent);
            dynamicContentText.setVisibility(View.VISIBLE);
        }

        //打赏
        ImageView rewardImage = holder.getView(R.id.iv_reward);
        // Hidden on the viewer's own post. The drawable follows isReward, which giveGift sets to 1
        // after a successful tip before rebinding this row.
        rewardImage.setVisibility(item.userId == AppManager.getInstance().getUserInfo().t_id ? View.GONE : View.VISIBLE);
        rewardImage.setImageResource(item.isReward == 1 ? R.drawable.ic_dynamic_reward_select : R.drawable.ic_dynamic_reward_unselect);

        //话题
        final TagFlowLayout tagFlowLayout = holder.getView(R.id.tfl_dynamic);
        // Tags show only for a non-null, non-empty topicList; otherwise the layout is hidden so a
        // recycled row does not keep another post's tags.
        if (item.topicList != null && item.topicList.size() > 0) {
            // A fresh TagAdapter is built on every bind. Each tag inflates its own TextView and
            // prefixes the topic name with "# ", so a name of Music shows as "# Music".
            tagFlowLayout.setAdapter(new TagAdapter<TopicBean>(item.topicList) {
                @Override
                public View getView(FlowLayout parent, int position, TopicBean topicBean) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tfl_dynamic_layout, tagFlowLayout, false);
                    textView.setText(String.format("# %s", topicBean.topicName));
                    return textView;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The size check ignores a tap whose position lies past the end of the current
                    // topic list.
                    if (item.topicList.size() > position) {
                        TopicBean topicBean = item.topicList.get(position);
                        // A tag for the topic this list was opened for does nothing. Any other
                        // topic is serialised with Gson and handed to the detail screen. With the
                        // one-argument constructor currentTopicId is null, and
                        // TextUtils.equals(null, id) is false for any non-null id, so every tag
                        // opens.
                        if (!TextUtils.equals(currentTopicId, topicBean.topicId))
                            TopicDetailsActivity.startActivity(mContext, new Gson().toJson(topicBean));
                    }
                    return false;
                }
            });
            tagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        // The position is read at tap time rather than at bind time, so it reflects inserts or
        // removals above the row since binding. RecyclerView returns -1 (NO_POSITION) if the row
        // has already left the adapter.
        rewardImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRewardClick(holder.getAdapterPosition(), item);
            }
        });
    }

    /**
     * Starts the tip flow. The later dialogs need a BaseActivity for display metrics and the
     * loading dialog, so nothing happens when the adapter's context is not one. The field is
     * overwritten on every tap and then shared by every later step.
     */
    private void onRewardClick(final int position, ActiveNewBean item) {
        if (mContext instanceof BaseActivity) {
            activity = (BaseActivity) mContext;

            loadGiftList(position, item);
        }
    }

    /**
     * Builds the gift picker as a bottom sheet. Content is wired before setContentView, the window
     * is set to the full display width and slides in with BottomPopupAnimation. It is shown only
     * while the activity is not finishing.
     */
    private void showRewardDialog(final int position, final ActiveNewBean item) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_dynamic_reward_gift_layout, null);
        initRewardDialog(view, dialog, position, item);
        dialog.setContentView(view);
        Point outSize = new Point();
        // getSize fills outSize with the display size in pixels; only the width is used.
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        // Tapping outside closes the picker, which also fires the dismiss listener set in
        // initRewardDialog.
        dialog.setCanceledOnTouchOutside(true);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Wires the picker. It starts the balance request, splits giftList into pages for a horizontal
     * pager, adds one indicator dot per page, and routes the send action to the count dialog.
     */
    private void initRewardDialog(View view, final Dialog dialog, final int position, final ActiveNewBean item) {
        RecyclerView redBagRecyclerView = view.findViewById(R.id.red_rv);
        RecyclerView giftRecyclerVew = view.findViewById(R.id.gift_rv);
        LinearLayout indicatorLayout = view.findViewById(R.id.indicator_ll);
        final TextView goldTextView = view.findViewById(R.id.gold_tv);
        FrameLayout rechargeLayout = view.findViewById(R.id.fl_recharge);
        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Of the two lists in this layout, only the gift pager and its indicator are shown; red_rv
        // stays hidden.
        giftRecyclerVew.setVisibility(View.VISIBLE);
        redBagRecyclerView.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.VISIBLE);

        //余额
        loadBalance(goldTextView);

        // Pages hold 8 gifts. With 19 gifts, pn is 2 and pm is 3, which gives sublists [0,8),
        // [8,16) and [16,19). With 16 gifts pm is 0, so no tail page is added. With 5 gifts pn is
        // 0 and the whole list becomes one page. An empty list yields no pages. The pages are
        // subList views over giftList, not copies.
        List<List<GiftBean>> pagelist = new ArrayList<>();
        if (giftList != null && giftList.size() > 0) {
            //礼物列表按每页8个分页
            final int pageSize = 8;
            int pn = giftList.size() / pageSize;
            int pm = giftList.size() % pageSize;
            if (pn > 0) {
                for (int i = 1; i <= pn; i++)
                    pagelist.add(i - 1, giftList.subList((i - 1) * pageSize, i * pageSize));
                if (pm != 0)
                    pagelist.add(pn, giftList.subList(pn * pageSize, giftList.size()));
            } else {
                pagelist.add(0, giftList);
            }
        }

        // 设置ViewPager的layoutManager
        final List<ImageView> indicatorViews = new ArrayList<>();
        // The paging layout manager makes the RecyclerView snap one page at a time horizontally
        // and reports page changes to the listener below.
        final ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mContext, LinearLayoutManager.HORIZONTAL);
        giftRecyclerVew.setLayoutManager(viewPagerLayoutManager);
        final ChatGiftVpAdapter chatGiftVpAdapter = new ChatGiftVpAdapter(mContext);
        giftRecyclerVew.setAdapter(chatGiftVpAdapter);

        // One dot is added per page, 6dp square. Dot 0 starts highlighted because the pager opens
        // on the first page. With no pages, no dots are added and the pager stays empty.
        if (pagelist.size() > 0) {
            chatGiftVpAdapter.setPages(pagelist);
            for (int i = 0; i < pagelist.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                int width = DensityUtil3.dp2px(mContext, 6f);
                int height = DensityUtil3.dp2px(mContext, 6f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                // This margin is raw pixels, unlike the dp-converted size above.
                lp.leftMargin = 10;
                imageView.setLayoutParams(lp);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_5a6e4c_circle_4_bg);
                } else {
                    imageView.setImageResource(R.drawable.shape_999999_circle_4_bg);
                }
                indicatorViews.add(imageView);
                indicatorLayout.addView(imageView);
            }
        }

        // Highlights the dot whose index equals the selected page and greys all others. This
        // position is the pager page, not the row position captured by the outer method.
        viewPagerLayoutManager.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (indicatorViews.size() > 0) {
                    for (int i = 0; i < indicatorViews.size(); i++) {
                        if (i == position) {
                            indicatorViews.get(i).setImageResource(R.drawable.shape_5a6e4c_circle_4_bg);
                        } else {
                            indicatorViews.get(i).setImageResource(R.drawable.shape_999999_circle_4_bg);
                        }
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onInitComplete() {

            }
        });

        // Recharge opens the top-up screen and closes the picker, which runs the dismiss reset
        // below.
        rechargeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值
                Intent intent = new Intent(mContext, ChargeActivity.class);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

        // On any dismissal, whether by close button, outside tap, recharge or a finished tip, the
        // isSelected flag on every gift in giftList is cleared. The same GiftBean objects are
        // reused until giftList is fetched again, so this keeps the next picker from opening with
        // the old choice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (giftList != null && giftList.size() > 0) {
                    for (GiftBean bean : giftList) {
                        bean.isSelected = false;
                    }
                }
            }
        });

        // Send action from the pager adapter. With no gift selected it shows a toast and the
        // picker stays open. Otherwise it opens the count dialog and passes this picker so both
        // can close after a tip is sent.
        chatGiftVpAdapter.setListener(new ChatGiftVpAdapter.ChatGiftCallback() {
            @Override
            public void onAllClick() {
                //打赏
                GiftBean selectedGift = chatGiftVpAdapter.getSelectedGift();
                if (selectedGift == null) {
                    ToastUtil.showToastResWithContext(mContext, R.string.please_select_gift);
                    return;
                }
                showGiveGiftDialog(selectedGift, dialog, position, item);
            }
        });
    }

    /**
     * Count dialog for the chosen gift. Shared state is reset first: the preset list is refilled,
     * and count 1 with preset 0 is selected, which matches the first label being marked selected.
     * Presets 0 to 5 set fixed counts of 1, 10, 99, 520, 888 and 1314 and show the unit price
     * times the count. Option 6 swaps its label for an edit field that takes a custom count.
     */
    private void showGiveGiftDialog(final GiftBean giftBean, final Dialog fatherDialog, final int position, final ActiveNewBean item) {
        numTextViews.clear();
        giftNum = 1;
        selectedIndex = 0;
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_give_gift_num_layout, null);
        final TextView goldTextView = view.findViewById(R.id.tv_gold);
        ImageView giftImageView = view.findViewById(R.id.iv_gift);
        Glide.with(mContext).load(giftBean.t_gift_still_url).placeholder(R.drawable.default_back).into(giftImageView);
        // The price line starts at one unit of t_gift_gold because the count starts at 1.
        goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold));
        goldTextView.setVisibility(View.VISIBLE);
        final TextView numTextView1 = view.findViewById(R.id.tv_num1);
        final TextView numTextView2 = view.findViewById(R.id.tv_num2);
        final TextView numTextView3 = view.findViewById(R.id.tv_num3);
        final TextView numTextView4 = view.findViewById(R.id.tv_num4);
        final TextView numTextView5 = view.findViewById(R.id.tv_num5);
        final TextView numTextView6 = view.findViewById(R.id.tv_num6);
        numTextView1.setSelected(true);
        numTextViews.add(numTextView1);
        numTextViews.add(numTextView2);
        numTextViews.add(numTextView3);
        numTextViews.add(numTextView4);
        numTextViews.add(numTextView5);
        numTextViews.add(numTextView6);
        // The seventh label is kept out of numTextViews, so refreshNumSelection never marks it.
        // While index 6 is active, all six presets appear unselected.
        final TextView numTextView7 = view.findViewById(R.id.tv_num7);
        final EditText numEditText = view.findViewById(R.id.et_num7);

        numTextView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                giftNum = 1;
                refreshNumSelection();
                goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold));
                numTextView7.setVisibility(View.VISIBLE);
                numEditText.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(numEditText);
            }
        });

        // Each preset sets selectedIndex and giftNum together and leaves custom mode by restoring
        // the label, hiding the edit field and closing the keyboard. For example, t_gift_gold 5
        // with preset 99 shows a price of 495.
        numTextView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                giftNum = 10;
                refreshNumSelection();
                goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 10));
                numTextView7.setVisibility(View.VISIBLE);
                numEditText.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(numEditText);
            }
        });

        numTextView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                giftNum = 99;
                refreshNumSelection();
                goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 99));
                numTextView7.setVisibility(View.VISIBLE);
                numEditText.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(numEditText);
            }
        });

        numTextView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;
                giftNum = 520;
                refreshNumSelection();
                goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 520));
                numTextView7.setVisibility(View.VISIBLE);
                numEditText.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(numEditText);
            }
        });

        numTextView5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 4;
                giftNum = 888;
                refreshNumSelection();
                goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 888));
                numTextView7.setVisibility(View.VISIBLE);
                numEditText.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(numEditText);
            }
        });

        numTextView6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 5;
                giftNum = 1314;
                refreshNumSelection();
                goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 1314));
                numTextView7.setVisibility(View.VISIBLE);
                numEditText.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(numEditText);
            }
        });

        // Entering custom mode does not touch giftNum; the text watcher and the give button update
        // it once the field is used.
        numTextView7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 6;
                refreshNumSelection();
                numTextView7.setVisibility(View.GONE);
                numEditText.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(numEditText);
            }
        });

        numEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps count and price in step with the typed text. Empty text counts as 1, and
                // so does text that does not parse as an int, such as a value beyond int range.
                // For example, typing 3 at price 5 shows 15.
                try {
                    giftNum = TextUtils.isEmpty(charSequence) ? 1 : Integer.parseInt(charSequence.toString());
                    goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold * giftNum));
                } catch (Exception e) {
                    e.printStackTrace();
                    giftNum = 1;
                    goldTextView.setText(String.format("钻石：x%s", giftBean.t_gift_gold));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Send flow: hide the keyboard, re-read the custom count when option 6 is active, compute
        // the total and compare it with balance.
        view.findViewById(R.id.tv_give).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(numEditText);
                //赠送
                if (selectedIndex == 6) {
                    // The field is read again here, trimmed, instead of relying on the watcher's
                    // last value; empty or unparsable text again gives a count of 1.
                    String numString = numEditText.getText().toString().trim();
                    try {
                        giftNum = TextUtils.isEmpty(numString) ? 1 : Integer.parseInt(numString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        giftNum = 1;
                    }
                }
                // For example, a count of 10 at 20 each gives 200. With a balance of 150 the
                // recharge prompt appears, and with 200 or more the tip is sent.
                totalCost = giftNum * giftBean.t_gift_gold;
                activity.showLoadingDialog();
                // balance is set asynchronously by loadBalance when the picker opens; until that
                // response lands, it keeps whatever value it last held, 0 on first use.
                if (totalCost > balance) {
                    //余额不足
                    activity.dismissLoadingDialog();
                    // When the balance is too low, both dialogs stay open, and confirming only
                    // opens the recharge screen.
                    DialogUtils.showConfirmDialog(activity, "钻石余额不足，是否前往充值？", "立即前往", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //充值
                            Intent intent = new Intent(mContext, ChargeActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // This only starts the request. Both dialogs close at once, and the outcome
                    // arrives later in giveGift's callback as a toast and a row refresh.
                    giveGift(giftNum, giftBean, 0, position, item);
                    activity.dismissLoadingDialog();
                    dialog.dismiss();
                    if (fatherDialog != null)
                        fatherDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            // Centred, and 200 pixels narrower than the display.
            window.getAttributes().width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        // Outside taps close only the count dialog; the picker beneath it stays open.
        dialog.setCanceledOnTouchOutside(true);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Marks only the label at selectedIndex as selected and enlarges it to 16.7; the others drop
     * to 13.3. The one-argument setTextSize takes sp units.
     */
    private void refreshNumSelection() {
        for (int i = 0; i < numTextViews.size(); i++) {
            if (i == selectedIndex) {
                numTextViews.get(i).setSelected(true);
                numTextViews.get(i).setTextSize(16.7f);
            } else {
                numTextViews.get(i).setSelected(false);
                numTextViews.get(i).setTextSize(13.3f);
            }
        }
    }

    /**
     * Requests the current user's balance, then writes it both to the balance field used by the
     * give check and to the given label. It updates them only on status 1 with a non-null object,
     * and ignores responses that arrive after the activity is gone.
     */
    private void loadBalance(final TextView textView) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getQueryUserBalance.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
                    @Override
                    public void onResponse(BaseResponse<BalanceBean> response, int id) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        if (response != null && response.m_istatus == 1) {
                            BalanceBean bean = response.m_object;
                            if (bean != null) {
                                // amount is truncated to whole units: setScale(2, DOWN) keeps two
                                // decimals and intValue drops them, so 12.789 becomes 12.78 and
                                // then 12.
                                BigDecimal ricceNum = new BigDecimal(bean.amount);
                                balance = ricceNum.setScale(2, RoundingMode.DOWN).intValue();
                                textView.setText(Html.fromHtml("余额： <font color=\"#000000\">" + balance + "</font>"));
                                textView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the tip with the current user id, type 2, the post id as otherId, the post's author as
     * coverUserId, the gift id as a string and the count. Success here is read from code, unlike
     * the m_istatus check in the other two requests.
     */
    private void giveGift(int giftNum, GiftBean giftBean, int giveUserId, final int position, final ActiveNewBean item) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("type", 2);
        params.put("otherId",item!=null?item.id:0);
        params.put("coverUserId", item != null ? item.userId : 0);
        params.put("giftId",String.valueOf(giftBean.t_gift_id));
        params.put("giftNum", giftNum);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/userGiveReward")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        // Responses that land after the activity has finished are dropped before
                        // any view or toast is touched.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // Only code 200 marks the post rewarded and rebinds its row at the
                            // captured position so the reward icon switches. The server's msg is
                            // shown either way.
                            if (response.code == 200) {
                                item.isReward=1;
                                notifyItemChanged(position);
                            }
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    // Network failures go to the base callback first, then show a generic error if
                    // the activity is still alive.
                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    /**
     * Fetches the gift catalogue behind a loading dialog. A non-empty list replaces giftList and
     * opens the picker. An empty list or a status other than 1 shows the server message, and a
     * null response shows a generic error.
     */
    private void loadGiftList(final int position, final ActiveNewBean item) {
        // No request is made without a live activity captured from the tap.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getGiftList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int i) {
                        activity.dismissLoadingDialog();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                List<GiftBean> pageResult = response.m_object;
                                if (pageResult != null && pageResult.size() > 0) {
                                    // The picker's paging and the dismiss reset both read this
                                    // field, so it must be set before showRewardDialog runs.
                                    giftList = pageResult;
                                    showRewardDialog(position, item);
                                } else {
                                    // Success with an empty list is treated like a failure: the
                                    // picker is not opened and the server message is shown
                                    // instead.
                                    ToastUtil.showToast(response.m_strMessage);
                                }
                            } else {
                                ToastUtil.showToast(response.m_strMessage);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        activity.dismissLoadingDialog();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }
}
