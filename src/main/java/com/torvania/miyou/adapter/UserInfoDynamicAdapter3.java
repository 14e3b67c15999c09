/*
 * Shows a user's posts in a RecyclerView, picking one of seven row layouts by image count or media
 * kind, and runs a gift-reward flow from each row. convert fills the avatar, name, time, text,
 * counts, address, like state, membership badge, topic tags and reward icon, and registers child
 * click ids that reach the host through the base adapter's child-click listener. A reward tap
 * follows a fixed chain: onRewardClicked stores the host activity, loadGiftList fetches gifts,
 * showRewardDialog and setupRewardDialog page the gifts and fetch the balance, the gift callback
 * opens showGiveGiftDialog, and its send button calls giveReward. These steps share adapter fields
 * (activity, giftList, balance, giftNum, selectedIndex, numberViews), so each new flow overwrites
 * the values of the one before. A successful reward marks the post as rewarded and rebinds its
 * row.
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
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.torvania.miyou.bean.BalanceBean;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.bean.UserInfosDynamicBean;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @function: 个人信息-个人动态
 */
public class UserInfoDynamicAdapter3 extends BaseMultiItemQuickAdapter<UserInfosDynamicBean, BaseViewHolder> {
    /**
     * Host activity, set only by onRewardClicked when the context is a BaseActivity. Until then it
     * is null. Every dialog, loading indicator, window-size lookup and network callback in the
     * reward flow goes through it.
     */
    private BaseActivity activity;
    /**
     * Maps each item type the bean reports to a layout, so callers pass only data. IMG_FOUR and
     * IMG_MORE_THAN_FOUR share one layout. A bean whose type has no mapping here has no layout to
     * bind.
     */
    public UserInfoDynamicAdapter3(List<UserInfosDynamicBean> data) {
        super(data);
        //单图片
        addItemType(UserInfosDynamicBean.IMG_ONE, R.layout.item_userinfodynamicpicone);
        //双图片
        addItemType(UserInfosDynamicBean.IMG_TWO, R.layout.item_userinfodynamicpictwo);
        //三图片
        addItemType(UserInfosDynamicBean.IMG_THREE, R.layout.item_userinfodynamicpicthree);
        //四图片
        addItemType(UserInfosDynamicBean.IMG_FOUR, R.layout.item_userinfodynamicpicfour);
        //四图片
        addItemType(UserInfosDynamicBean.IMG_MORE_THAN_FOUR, R.layout.item_userinfodynamicpicfour);

        //无图片
        addItemType(UserInfosDynamicBean.TEXT, R.layout.item_userinfodynamictext);

        //视频
        addItemType(UserInfosDynamicBean.VIDEO,R.layout.item_userinfodynamicvideo);
    }
    /**
     * Runs for every bound row. Each branch repeats the same text, address, like and badge steps
     * against its own layout. The reward icon and topic tags after the switch run for every type.
     * Rows are recycled, so each visibility is set both ways, which stops a reused view from
     * keeping the previous post's state.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final UserInfosDynamicBean userInfo) {

        // Looked up before the switch because every branch calls updateState on it, so each
        // registered layout must contain a th_clicklike view.
        ThumbsUpCountView mBoomTextView = (ThumbsUpCountView) holder.getView(R.id.th_clicklike);

        // Branches on the view type chosen from the bean. The image branches read imgList by fixed
        // index, so an IMG_TWO post needs at least two entries, IMG_THREE three, and the
        // four-image types four. Fewer entries make get throw IndexOutOfBoundsException.
        switch (holder.getItemViewType()) {
            case UserInfosDynamicBean.IMG_ONE:
                //动态-单图片
                Glide.with(mContext)
                        .load(userInfo.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));

                // Only index 0 is read, so for this type imgList must be non-null and hold at
                // least one entry.
                Glide.with(mContext)
                        .load(userInfo.imgList.get(0).imgUrl)
                        .into((ImageView) holder.getView(R.id.iv_dynamicpic));

                holder.setText(R.id.tv_dynamicnickname, userInfo.userNickName);
                // createTime goes through TimeUtils.formatTimeAgo; the relative wording is defined
                // there, not here.
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfo.createTime));
                holder.setText(R.id.tv_dynamicContent, userInfo.dynamicContent);
                //给评论数赋值
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(userInfo.comments));
                //点赞数量
                holder.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(userInfo.getGoodNum()) + ")");
                // 设置地址
                if (TextUtils.isEmpty(userInfo.address)) {
                    // TextUtils.isEmpty treats null and "" the same, so either hides the address
                    // row.
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, userInfo.address);
                }
                // likeExplore 0 draws the liked icon and 1 the not-liked icon. Any other value
                // matches no case and leaves whatever icon the recycled view last showed.
                switch (userInfo.likeExplore) {
                    case 0:
                        //设置已点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        //设置未点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                }
                //首先判断 是否是超前用户 然后判断是否是VIP用户 如果都不是 隐藏标签  用户身份标示
                if (userInfo.userSuperVip == 0 || userInfo.userVip == 0) {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfo.userSuperVip == 0) {
                        //超级VIP
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        //显示VIP用户
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                //删除动态
                holder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                // Feeds the same like state and count into the animated counter, so its next
                // toggle starts from the post's real values. This uses the same 0/1 rule as the
                // icon above.
                switch (userInfo.likeExplore) {
                    case 0:
                        mBoomTextView.updateState(true, userInfo.getGoodNum());
                        break;
                    case 1:
                        mBoomTextView.updateState(false, userInfo.getGoodNum());
                        break;
                }
                //设置图片点击  点赞  评论图标点击
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.iv_dynamicpic, R.id.tv_dynamiccommentsnum, R.id.ly_dianzhan);
                break;
            // Same binding as the single-image case, with images 0 and 1 split left and right.
            // Both image views are registered as separate click targets so the host can tell which
            // one was tapped.
            case UserInfosDynamicBean.IMG_TWO:
                //动态-双图片
                Glide.with(mContext)
                        .load(userInfo.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(0).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_left));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(1).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_right));
                holder.setText(R.id.tv_dynamicnickname, userInfo.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfo.createTime));
                holder.setText(R.id.tv_dynamicContent, userInfo.dynamicContent);
                //给评论数赋值
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(userInfo.comments));
                //点赞数量
                holder.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(userInfo.getGoodNum()) + ")");
                // 设置地址
                if (TextUtils.isEmpty(userInfo.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, userInfo.address);
                }
                switch (userInfo.likeExplore) {
                    case 0:
                        //设置已点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        //设置未点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;

                }
                //删除动态
                holder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);

                //首先判断 是否是超前用户 然后判断是否是VIP用户 如果都不是 隐藏标签
                if (userInfo.userSuperVip == 0 || userInfo.userVip == 0) {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfo.userSuperVip == 0) {
                        //超级VIP
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);

                    } else {
                        //显示VIP用户
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);

                    }
                } else {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                switch (userInfo.likeExplore) {
                    case 0:
                        mBoomTextView.updateState(true, userInfo.getGoodNum());
                        break;
                    case 1:
                        mBoomTextView.updateState(false, userInfo.getGoodNum());
                        break;
                }
                //设置图片点击  点赞  评论图标的点击
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.img_left, R.id.img_right, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum);
                break;
            // Three-image layout: index 0 fills the left cell, and indices 1 and 2 stack top and
            // bottom on the right. All three are click targets.
            case UserInfosDynamicBean.IMG_THREE:
                //动态-三图片
                Glide.with(mContext)
                        .load(userInfo.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(0).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_threeleft));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(1).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_threeright_top));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(2).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_threeright_bottom));
                holder.setText(R.id.tv_dynamicnickname, userInfo.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfo.createTime));
                holder.setText(R.id.tv_dynamicContent, userInfo.dynamicContent);
                //给评论数赋值
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(userInfo.comments));
                //点赞数量
                holder.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(userInfo.getGoodNum()) + ")");
                // 设置地址
                if (TextUtils.isEmpty(userInfo.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, userInfo.address);
                }

                switch (userInfo.likeExplore) {
                    case 0:
                        //设置已点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        //设置未点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;

                }

                //首先判断 是否是超前用户 然后判断是否是VIP用户 如果都不是 隐藏标签
                if (userInfo.userSuperVip == 0 || userInfo.userVip == 0) {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfo.userSuperVip == 0) {
                        //超级VIP
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);

                    } else {
                        //显示VIP用户
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);

                    }
                } else {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                //删除动态
                holder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfo.likeExplore) {
                    case 0:
                        mBoomTextView.updateState(true, userInfo.getGoodNum());
                        break;
                    case 1:
                        mBoomTextView.updateState(false, userInfo.getGoodNum());
                        break;
                }

                //设置图片点击  点赞  评论图标的点击
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.img_threeleft, R.id.img_threeright_top, R.id.img_threeright_bottom, R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            case UserInfosDynamicBean.IMG_FOUR:
            // Both four-image types fall through to one binding. A post with, say, seven images
            // shows only indices 0 to 3 here, and only those four views are registered for clicks.
            case UserInfosDynamicBean.IMG_MORE_THAN_FOUR:
                //动态-四图片

                Glide.with(mContext)
                        .load(userInfo.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(0).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_fourtop));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(1).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_fourbbottomleft));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(2).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_fourbbottomcenter));
                Glide.with(mContext)
                        .load(userInfo.imgList.get(3).imgUrl)
                        .into((ImageView) holder.getView(R.id.img_fourbbottomright));
                holder.setText(R.id.tv_dynamicnickname, userInfo.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfo.createTime));
                holder.setText(R.id.tv_dynamicContent, userInfo.dynamicContent);
                //给评论数赋值
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(userInfo.comments));
                //点赞数量
                holder.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(userInfo.getGoodNum()) + ")");

                // 设置地址
                if (TextUtils.isEmpty(userInfo.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, userInfo.address);
                }
                switch (userInfo.likeExplore) {
                    case 0:
                        //设置已点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        //设置未点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;

                }


                //首先判断 是否是超前用户 然后判断是否是VIP用户 如果都不是 隐藏标签
                if (userInfo.userSuperVip == 0 || userInfo.userVip == 0) {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfo.userSuperVip == 0) {
                        //超级VIP
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);

                    } else {
                        //显示VIP用户
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);

                    }
                } else {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                //删除动态
                holder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfo.likeExplore) {
                    case 0:
                        mBoomTextView.updateState(true, userInfo.getGoodNum());
                        break;
                    case 1:
                        mBoomTextView.updateState(false, userInfo.getGoodNum());
                        break;
                }

                //设置图片点击  点赞  评论图标的点击
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.img_fourtop, R.id.img_fourbbottomleft, R.id.img_fourbbottomcenter, R.id.img_fourbbottomright, R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;

            // Video posts load only the cover image, and the whole fl_content_video frame is the
            // click target. Nothing in this adapter plays the video.
            case UserInfosDynamicBean.VIDEO:
                //动态-视频
                Glide.with(mContext)
                        .load(userInfo.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));
                // The cover comes from coverImg rather than imgList, so video items need no image
                // list.
                Glide.with(mContext)
                        .load(userInfo.coverImg)
                        .into((ImageView) holder.getView(R.id.cover_iv));

                holder.setText(R.id.tv_dynamicnickname, userInfo.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfo.createTime));
                holder.setText(R.id.tv_dynamicContent, userInfo.dynamicContent);
                //给评论数赋值
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(userInfo.comments));
                //点赞数量
                holder.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(userInfo.getGoodNum()) + ")");

                // 设置地址
                if (TextUtils.isEmpty(userInfo.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, userInfo.address);
                }
                switch (userInfo.likeExplore) {
                    case 0:
                        //设置已点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        //设置未点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;

                }


                //首先判断 是否是超前用户 然后判断是否是VIP用户 如果都不是 隐藏标签
                if (userInfo.userSuperVip == 0 || userInfo.userVip == 0) {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfo.userSuperVip == 0) {
                        //超级VIP
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);

                    } else {
                        //显示VIP用户
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);

                    }
                } else {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                //删除动态
                holder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfo.likeExplore) {
                    case 0:
                        mBoomTextView.updateState(true, userInfo.getGoodNum());
                        break;
                    case 1:
                        mBoomTextView.updateState(false, userInfo.getGoodNum());
                        break;
                }

                //设置视频点击  点赞  评论图标点击
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.fl_content_video, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum);

                break;

            // Text-only posts load no media. Their click ids cover just the gift, like and comment
            // views.
            case UserInfosDynamicBean.TEXT:
                //动态-无图片显示
                Glide.with(mContext)
                        .load(userInfo.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_dynamicheadimg));

                holder.setText(R.id.tv_dynamicnickname, userInfo.userNickName);
                holder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfo.createTime));
                holder.setText(R.id.tv_dynamicContent, userInfo.dynamicContent);
                //给评论数赋值
                holder.setText(R.id.tv_dynamiccommentsnum, String.valueOf(userInfo.comments));
                //点赞数量
                holder.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(userInfo.getGoodNum()) + ")");
                // 设置地址
                if (TextUtils.isEmpty(userInfo.address)) {
                    holder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address, userInfo.address);
                }
                switch (userInfo.likeExplore) {
                    case 0:
                        //设置已点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        //设置未点赞的标示
                        holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;

                }


                //首先判断 是否是超前用户 然后判断是否是VIP用户 如果都不是 隐藏标签
                if (userInfo.userSuperVip == 0 || userInfo.userVip == 0) {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfo.userSuperVip == 0) {
                        //超级VIP
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);

                    } else {
                        //显示VIP用户
                        holder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);

                    }
                } else {
                    holder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                //删除动态
                holder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfo.likeExplore) {
                    case 0:
                        mBoomTextView.updateState(true, userInfo.getGoodNum());
                        break;
                    case 1:
                        mBoomTextView.updateState(false, userInfo.getGoodNum());
                        break;
                }
                //设置图片点击  点赞  评论图标的点击
                holder.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum);

                break;
        }

        // 打赏
        ImageView rewardIv = (ImageView) holder.getView(R.id.iv_reward);
        // Hides the reward button on the viewer's own posts by comparing the poster id with the
        // logged-in user's t_id. The current user info must therefore be non-null whenever a row
        // binds.
        rewardIv.setVisibility(userInfo.userId == AppManager.getInstance().getUserInfo().t_id ? View.GONE : View.VISIBLE);
        // isReward 1 picks the selected drawable and any other value picks the unselected one.
        // giveReward sets it to 1 on success and rebinds the row, which flips the icon.
        rewardIv.setImageResource(userInfo.isReward == 1 ? R.drawable.ic_dynamic_reward_select : R.drawable.ic_dynamic_reward_unselect);
        // 话题
        TagFlowLayout tagLayout = (TagFlowLayout) holder.getView(R.id.tfl_dynamic);
        // A new TagAdapter is built on every bind because the tag list belongs to this post. A
        // null or empty list hides the flow layout, so a recycled row never shows another post's
        // topics.
        if(userInfo.topicList != null && userInfo.topicList.size() > 0) {
            // 加载标签
            tagLayout.setAdapter(new TagAdapter<TopicBean>(userInfo.topicList) {
                @Override
                public View getView(FlowLayout parent, int position, TopicBean topic) {
                    // 标签
                    TextView tagLabel = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tfl_dynamic_layout, tagLayout, false);
                    // Each label is "# " plus the topic name; a topic named Travel shows "#
                    // Travel".
                    tagLabel.setText(String.format("# %s", topic.topicName));
                    return tagLabel;
                }
            });
            // 标签点击
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The size check keeps a stale position from indexing past the list.
                    if(userInfo.topicList.size() > position) {
                        TopicBean topicBean = userInfo.topicList.get(position);
                        // The tapped topic travels to the details screen as a Gson JSON string
                        // rather than as an object.
                        TopicDetailsActivity.startActivity(mContext, new Gson().toJson(topicBean));
                    }
                    // Returning false reports the click as not consumed by this handler.
                    return false;
                }
            });
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // The position is read when the tap happens, not at bind time, so it follows later inserts
        // and removals. It can be RecyclerView.NO_POSITION if the row has already left the
        // adapter.
        rewardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRewardClicked(holder.getAdapterPosition(), userInfo);
            }
        });
    }

    //################## 打赏 ##################//
    private int giftNum = 1;
    /**
     * Cost of the last send attempt: giftNum times the gift's gold value. The cast to long before
     * multiplying keeps large counts such as 1314 of a costly gift from overflowing int.
     */
    private long giftTotal;
    /**
     * Gifts from the latest successful loadGiftList, replaced on each load. setupRewardDialog
     * pages this list, and closing the reward dialog clears every entry's isSelected flag.
     */
    private List<GiftBean> giftList = new ArrayList<>();
    /**
     * Whole-unit balance from the last successful loadBalance. It keeps its previous value, or 0
     * before any load, until a response arrives. The send button compares giftTotal against
     * whatever it holds at that moment.
     */
    private int balance;

    /**
     * Entry point of the reward flow. It silently does nothing when the context is not a
     * BaseActivity, because every later step needs the activity for dialogs and window metrics.
     */
    private void onRewardClicked(int position, UserInfosDynamicBean userInfo) {
        // 获取Activity
        if (mContext instanceof BaseActivity) {
            activity = (BaseActivity) mContext;
            // 加载礼物列表
            loadGiftList(position, userInfo);
        }
    }

    /**
     * Builds the bottom gift sheet. It wires the content view through setupRewardDialog, sizes the
     * window to the full screen width, and shows it only while the activity is still alive.
     */
    private void showRewardDialog(int position, UserInfosDynamicBean userInfo) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_dynamic_reward_gift_layout, null);
        setupRewardDialog(mContentView, dialog, position, userInfo);// 设置窗口
        dialog.setContentView(mContentView);

        Point outSize = new Point();
        // getSize fills outSize with the display size in pixels, and only its x value is used.
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);

        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            // Full-width window pinned to the bottom with the slide animation style, so the dialog
            // acts as a bottom sheet.
            mWindow.getAttributes().width = outSize.x;
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }

        dialog.setCanceledOnTouchOutside(true);

        // Skips show when the activity is finishing, because showing a dialog on a finishing
        // activity can fail with a window token error.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.show();// 显示窗口
    }

    /**
     * Wires the gift sheet. The gift grid is shown and the red-packet list hidden, the balance
     * load starts without waiting, gifts are split into pages of eight with one dot per page, and
     * the send callback hands the selected gift to the count dialog. Closing the sheet resets gift
     * selection.
     */
    private void setupRewardDialog(View mContentView, final Dialog dialog, final int position, UserInfosDynamicBean userInfo) {
        RecyclerView redRv = mContentView.findViewById(R.id.red_rv);
        RecyclerView giftRv = mContentView.findViewById(R.id.gift_rv);
        final LinearLayout indicatorLayout = mContentView.findViewById(R.id.indicator_ll);
        final TextView goldTv = mContentView.findViewById(R.id.gold_tv);
        FrameLayout rechargeLayout = mContentView.findViewById(R.id.fl_recharge);
        View closeIv = mContentView.findViewById(R.id.iv_close);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Only the gift pager is used here, so the red-packet list is hidden and the page dots are
        // shown. The next statement fires an async balance request that fills goldTv when it
        // returns.
        giftRv.setVisibility(View.VISIBLE);
        redRv.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.VISIBLE);
        // 加载用户余额
        loadBalance(goldTv);

        // Holds one list per pager page. It stays empty when there are no gifts, and then no pages
        // or dots are created.
        List<List<GiftBean>> pages = new ArrayList<>();
        //礼物
        if (giftList != null && giftList.size() > 0) {
            // Eight gifts per page. For example, 19 gifts give page 2 and left 3, producing pages
            // [0,8), [8,16) and [16,19), which makes three pages and three dots.
            int pageSize = 8;
            int page = giftList.size() / pageSize;
            int left = giftList.size() % pageSize;
            if (page > 0) {
                for (int i = 1; i <= page; i++) {
                    // subList returns views backed by giftList, so a gift's isSelected changed
                    // through a page is the same object the dismiss listener later clears.
                    pages.add(i - 1, giftList.subList((i - 1) * pageSize, i * pageSize));
                }
                if (left != 0) {
                    pages.add(page, giftList.subList(page * pageSize, giftList.size()));
                }
            } else {
                // Fewer than eight gifts fit on one page, so the whole list becomes page 0.
                pages.add(0, giftList);
            }
        }

        // Keeps one dot per page so onPageSelected can recolor them by index.
        final List<ImageView> indicatorViews = new ArrayList<>();
        // Horizontal paging layout manager: each page of eight gifts is one item, and its
        // page-change callback drives the dots.
        final ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mContext, RecyclerView.HORIZONTAL);
        giftRv.setLayoutManager(layoutManager);
        final ChatGiftVpAdapter giftAdapter = new ChatGiftVpAdapter(mContext);
        giftRv.setAdapter(giftAdapter);

        if (pages.size() > 0) {
            giftAdapter.setPages(pages);
            for (int i = 0; i < pages.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                // Each dot is a 6dp square, converted to pixels for the layout params.
                int width = DensityUtil3.dp2px(mContext, 6.0F);
                int height = DensityUtil3.dp2px(mContext, 6.0F);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // leftMargin is in raw pixels, not dp, so the gap between dots varies with screen
                // density.
                layoutParams.leftMargin = 10;
                imageView.setLayoutParams(layoutParams);
                // The first dot starts highlighted because the pager opens on page 0.
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_5a6e4c_circle_4_bg);
                } else {
                    imageView.setImageResource(R.drawable.shape_999999_circle_4_bg);
                }
                indicatorViews.add(imageView);
                indicatorLayout.addView(imageView);
            }
        }

        // Only onPageSelected matters; the other two callbacks are left empty.
        layoutManager.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Highlights the dot at the selected page index and greys all others. With three
                // pages, selecting page 2 highlights only the last dot.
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
        });

        // Opens the recharge screen and closes the sheet. The balance shown is not refreshed when
        // the user returns; it updates on the next sheet opening.
        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChargeActivity.class);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

        // Clears every gift's selection when the sheet closes by any route, so the next opening
        // starts with nothing selected, even if the same GiftBean objects are reused.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (giftList != null && giftList.size() > 0) {
                    for (GiftBean giftBean : giftList) {
                        giftBean.isSelected = false;
                    }
                }
            }
        });

        // Fires when the user confirms in the pager. The selected gift comes from the adapter, not
        // from any field here.
        giftAdapter.setListener(new ChatGiftVpAdapter.ChatGiftCallback() {
            @Override
            public void onAllClick() {
                // 获取选中的礼物
                GiftBean gift = giftAdapter.getSelectedGift();
                // With no gift selected, the user sees a prompt and the count dialog is not
                // opened.
                if (gift == null) {
                    ToastUtil.showToastResWithContext(mContext, R.string.please_select_gift);
                    return;
                }
                // 显示数量选择框
                showGiveGiftDialog(gift, dialog, position, userInfo);
            }
        });
    }

    /**
     * The six preset count views in order. A view's index is its selectedIndex, so
     * refreshNumberSelection can highlight by position.
     */
    private List<TextView> numberViews = new ArrayList<>();
    /**
     * Index 6 matches none of the six views in numberViews, so choosing custom deselects every
     * preset.
     */
    private int selectedIndex; // 0: 1, 1: 10, 2: 99, 3: 520, 4: 888, 5: 1314, 6: 自定义

    /**
     * Opens a centered dialog to pick how many of one gift to send. The presets set giftNum
     * directly, the custom field parses typed text, and the cost label shows gold times count.
     * Send re-parses custom input, checks the cost against balance, then calls giveReward and
     * closes this dialog and the gift sheet.
     */
    private void showGiveGiftDialog(final GiftBean gift, final Dialog parentDialog, final int position, final UserInfosDynamicBean userInfo) {
        // Clears views from any earlier count dialog so the list holds only the six views created
        // below.
        numberViews.clear();
        final Dialog giveGiftDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_give_gift_num_layout, null);
        TextView goldText = mContentView.findViewById(R.id.tv_gold);
        ImageView giftImage = mContentView.findViewById(R.id.iv_gift);
        Glide.with(mContext)
                .load(gift.t_gift_still_url)
                .placeholder(R.drawable.default_back)
                .into(giftImage);
        // The label starts at the single-gift cost because the default count is 1.
        goldText.setText(String.format("钻石：x%s", gift.t_gift_gold));
        goldText.setVisibility(View.VISIBLE);

        TextView tvNum1 = mContentView.findViewById(R.id.tv_num1);
        TextView tvNum2 = mContentView.findViewById(R.id.tv_num2);
        TextView tvNum3 = mContentView.findViewById(R.id.tv_num3);
        TextView tvNum4 = mContentView.findViewById(R.id.tv_num4);
        TextView tvNum5 = mContentView.findViewById(R.id.tv_num5);
        TextView tvNum6 = mContentView.findViewById(R.id.tv_num6);
        // 默认选中
        selectedIndex = 0;
        // Resets the shared count to match the default preset, so a value from an earlier dialog
        // does not carry over.
        giftNum = 1;
        tvNum1.setSelected(true);
        // 添加到集合
        numberViews.add(tvNum1);
        numberViews.add(tvNum2);
        numberViews.add(tvNum3);
        numberViews.add(tvNum4);
        numberViews.add(tvNum5);
        numberViews.add(tvNum6);
        // 自定义标签
        final TextView tvNum7 = mContentView.findViewById(R.id.tv_num7);
        // 自定义输入
        final EditText etNum7 = mContentView.findViewById(R.id.et_num7);

        // Each preset sets its index and fixed count, redraws the highlight, updates the cost
        // label, and swaps the custom input back to its label with the keyboard hidden. The six
        // handlers differ only in index and count.
        tvNum1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 0;
                giftNum = 1;
                refreshNumberSelection();
                goldText.setText(String.format("钻石：x%s", gift.t_gift_gold));
                tvNum7.setVisibility(View.VISIBLE);
                etNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum7);
            }
        });

        tvNum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 1;
                giftNum = 10;
                refreshNumberSelection();
                // For example, a gift worth 30 with preset 10 shows a cost of 300.
                goldText.setText(String.format("钻石：x%s", gift.t_gift_gold * 10));
                tvNum7.setVisibility(View.VISIBLE);
                etNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum7);
            }
        });

        tvNum3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 2;
                giftNum = 99;
                refreshNumberSelection();
                goldText.setText(String.format("钻石：x%s", gift.t_gift_gold * 99));
                tvNum7.setVisibility(View.VISIBLE);
                etNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum7);
            }
        });

        tvNum4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 3;
                giftNum = 520;
                refreshNumberSelection();
                goldText.setText(String.format("钻石：x%s", gift.t_gift_gold * 520));
                tvNum7.setVisibility(View.VISIBLE);
                etNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum7);
            }
        });

        tvNum5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 4;
                giftNum = 888;
                refreshNumberSelection();
                goldText.setText(String.format("钻石：x%s", gift.t_gift_gold * 888));
                tvNum7.setVisibility(View.VISIBLE);
                etNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum7);
            }
        });

        tvNum6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 5;
                giftNum = 1314;
                refreshNumberSelection();
                goldText.setText(String.format("钻石：x%s", gift.t_gift_gold * 1314));
                tvNum7.setVisibility(View.VISIBLE);
                etNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum7);
            }
        });

        // A second final reference to the same custom label view, used inside its own click
        // handler.
        final TextView tvNum71 = tvNum7;
        tvNum71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing custom leaves giftNum at its previous value until text is typed. The
                // send button re-parses the field anyway, so an untouched empty field sends 1.
                selectedIndex = 6;
                refreshNumberSelection();
                tvNum71.setVisibility(View.GONE);
                etNum7.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etNum7);
            }
        });

        etNum7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty text counts as 1. Digits parse to the count, so typing 25 for a gift
                    // worth 30 shows 750.
                    giftNum = TextUtils.isEmpty(s) ? 1 : Integer.parseInt(s.toString());
                    goldText.setText(String.format("钻石：x%s", gift.t_gift_gold * giftNum));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Text that does not parse, such as a number too big for int, falls back to a
                    // count of 1 and the single-gift cost.
                    giftNum = 1;
                    goldText.setText(String.format("钻石：x%s", gift.t_gift_gold));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView tvGive = mContentView.findViewById(R.id.tv_give);
        tvGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(etNum7);
                // For the custom choice the field is read again at send time. Blank input means 1,
                // and unparsable input shows a toast and aborts the send before any request is
                // made.
                if (selectedIndex == 6) {
                    String num = etNum7.getText().toString().trim();
                    try {
                        giftNum = TextUtils.isEmpty(num) ? 1 : Integer.parseInt(num);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast("请输入正确的数量");
                        return;
                    }
                }
                // With giftNum 520 and gold 10, giftTotal is 5200, and that figure is compared
                // with the balance next.
                giftTotal = (long) giftNum * gift.t_gift_gold;
                activity.showLoadingDialog();

                // When the cost exceeds the last loaded balance, the loading indicator is removed
                // and a confirm dialog offers recharge. The send is abandoned and both gift
                // dialogs stay open.
                if (giftTotal > balance) {
                    activity.dismissLoadingDialog();
                    DialogUtils.showConfirmDialog(activity, "钻石余额不足，是否前往充值？", "立即前往", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(mContext, ChargeActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    return;
                }
                // giveReward only starts the request. The loading indicator and both dialogs close
                // right away, before the server answers, and the response callback alone updates
                // the row.
                giveReward(giftNum,gift,0,position, userInfo);
                activity.dismissLoadingDialog();
                giveGiftDialog.dismiss();
                if (parentDialog != null) {
                    parentDialog.dismiss();
                }
            }
        });

        TextView tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giveGiftDialog.dismiss();
            }
        });

        giveGiftDialog.setContentView(mContentView);

        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window mWindow = giveGiftDialog.getWindow();
        if (mWindow != null) {
            // The dialog is the screen width minus 200 pixels, leaving a margin on each side, and
            // is centered.
            mWindow.getAttributes().width = outSize.x - 200;
            mWindow.setGravity(Gravity.CENTER);
        }

        giveGiftDialog.setCanceledOnTouchOutside(true);

        // Same finishing-activity guard as the gift sheet: the dialog is built but not shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        giveGiftDialog.show();// 显示窗口
    }

    // 刷新数量选中状态
    private void refreshNumberSelection() {
        // Highlights the view at selectedIndex and resets all others. With selectedIndex 6 every
        // view is reset, which marks the custom choice.
        for (int i = 0; i < numberViews.size(); i++) {
            if (i == selectedIndex) {
                numberViews.get(i).setSelected(true);
                // setTextSize with a float uses sp units, so the selected preset grows from 13.3sp
                // to 16.7sp.
                numberViews.get(i).setTextSize(16.7F);
            } else {
                numberViews.get(i).setSelected(false);
                numberViews.get(i).setTextSize(13.3F);
            }
        }
    }

    /**
     * Fetches the gift list for the current user and, on success with at least one gift, stores it
     * and opens the gift sheet. Any other outcome shows a toast and opens nothing.
     */
    private void loadGiftList(final int position, final UserInfosDynamicBean userInfo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Shows a loading indicator that both callbacks remove before anything else.
        activity.showLoadingDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils
                .post()
                .url("http://api.service.example:8080/chat_app/app/getGiftList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        // The indicator is dismissed first, then the finishing check stops any UI
                        // work on a dead activity.
                        activity.dismissLoadingDialog();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // For this response type, m_istatus 1 means success. Other values, or
                            // a success with an empty list, show the server message.
                            if (response.m_istatus == 1) {
                                List<GiftBean> giftBeans = response.m_object;
                                if (giftBeans != null && giftBeans.size() > 0) {
                                    // Replaces the shared gift list before building the sheet,
                                    // because setupRewardDialog pages from this field.
                                    giftList = giftBeans;
                                    showRewardDialog(position, userInfo);
                                } else {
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
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        activity.dismissLoadingDialog();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    /**
     * Requests the current user's balance and writes it into the sheet's text view. It has no
     * error handler, so on failure the view keeps its layout state and balance keeps its old
     * value.
     */
    private void loadBalance(final TextView balanceText) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils
                .post()
                .url("http://api.service.example:8080/chat_app/app/getQueryUserBalance.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
                    @Override
                    public void onResponse(BaseResponse<BalanceBean> response, int id) {
                        // Protects the text view and the toast-free update from running after the
                        // activity is gone.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            BalanceBean balanceBean = response.m_object;
                            if (balanceBean != null) {
                                BigDecimal bi = new BigDecimal(balanceBean.amount);
                                // The amount is cut to two decimals rounding down, then intValue
                                // drops the fraction. For example, 123.789 becomes 123.78 and then
                                // 123, so only whole units count against gift costs.
                                balance = bi.setScale(2, RoundingMode.DOWN).intValue();
                                // Html.fromHtml renders the number in black inside the balance
                                // label, then the label is made visible.
                                balanceText.setText(Html.fromHtml("余额： <font color=\"#000000\">" + balance + "</font>"));
                                balanceText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 礼物赠送
     * @param num 数量
     * @param gift 礼物
     */
    private void giveReward(final int num, final GiftBean gift, int type, final int position, final UserInfosDynamicBean userInfo) {
        // Sends the reward request with the giver, the post id as otherId, the post's author as
        // coverUserId, the gift id as a string, and the count. A null userInfo sends 0 for both
        // ids. The request is fire-and-forget from the count dialog's point of view, and only this
        // callback marks the post rewarded.
        Map<String, Object> map = new HashMap<>();
        // 打赏人Id
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        // A fixed type code of 2 is sent for every dynamic reward.
        map.put("type", 2);
        // 动态Id
        map.put("otherId", userInfo != null ? userInfo.id : 0);
        // 被打赏人Id
        map.put("coverUserId", userInfo != null ? userInfo.userId : 0);
        // 礼物Id
        map.put("giftId", String.valueOf(gift.t_gift_id));
        // The count sent is the num argument, which the send button passes from giftNum after
        // validation.
        map.put("giftNum", num);
        // This endpoint uses ResponseCallback2 with BaseNewResponse, whose code and msg fields
        // replace the m_istatus and m_strMessage of the other requests.
        OkHttpUtils
                .post()
                .url("http://api.service.example:9090/chat_app/user/userGiveReward")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // Code 200 is success here. It sets isReward on the bound bean and
                            // rebinds the row at the position captured when the reward icon was
                            // tapped.
                            if (response.code == 200) {
                                userInfo.isReward = 1;
                                // notifyItemChanged reruns convert for that row, which flips the
                                // reward icon to its selected drawable.
                                notifyItemChanged(position);
                            }
                            // The server message is shown for success and failure alike, so the
                            // user always gets feedback.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure shows a generic system error toast unless the activity
                        // is already finishing.
                        super.onError(call, e, id);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }
}
