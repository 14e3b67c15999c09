/*
 * Binds a list of user posts to recycler rows and picks one of several layouts per post by its
 * item type. The constructor maps each type constant to a layout, and the base adapter inflates
 * that layout and calls convert each time a row is bound. convert reads the row's view type, loads
 * the avatar and any post images or video cover with Glide, and fills in the text, counts,
 * address, like state and VIP badge. It then registers the tappable child views, so the adapter's
 * child-click listener decides what each tap does.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.UserInfosDynamicBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

/**
 * The base adapter takes each row's view type from the bean's item type. Every type that convert
 * handles must be registered in the constructor, or the adapter has no layout to inflate for it.
 */
public class UserInfoDynamicAdapter extends BaseMultiItemQuickAdapter<UserInfosDynamicBean, BaseViewHolder> {

    /**
     * The data list is passed straight to the base adapter, which keeps it as the backing list.
     * Changes to it show up only after the adapter is notified.
     */
    public UserInfoDynamicAdapter(List<UserInfosDynamicBean> data) {
        super(data);
        addItemType(UserInfosDynamicBean.IMG_ONE, R.layout.item_userinfodynamicpicone);
        addItemType(UserInfosDynamicBean.IMG_TWO, R.layout.item_userinfodynamicpictwo);
        addItemType(UserInfosDynamicBean.IMG_THREE, R.layout.item_userinfodynamicpicthree);
        // IMG_FOUR and IMG_MORE_THAN_FOUR share one layout. convert handles both in one branch and
        // uses a count overlay to tell them apart.
        addItemType(UserInfosDynamicBean.IMG_FOUR, R.layout.item_mask_info_dynamic_four);
        addItemType(UserInfosDynamicBean.IMG_MORE_THAN_FOUR, R.layout.item_mask_info_dynamic_four);
        addItemType(UserInfosDynamicBean.TEXT, R.layout.item_userinfodynamictext);
        addItemType(UserInfosDynamicBean.VIDEO, R.layout.item_userinfodynamicvideo);
    }

    /**
     * Runs for every bind, including rebinds of recycled holders. Each branch therefore sets
     * visibility and images in both directions instead of relying on the layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserInfosDynamicBean item) {
        // Looked up once before the switch because every branch calls updateState on it with the
        // same like flag and count.
        ThumbsUpCountView  th_clicklike = helper.getView(R.id.th_clicklike);
        // The view type matches the key passed to addItemType, so each case here fills exactly the
        // view ids that its registered layout provides.
        switch (helper.getItemViewType()) {
            case UserInfosDynamicBean.IMG_ONE:
                // The placeholder shows while the avatar loads, and the circle transform is
                // applied to the loaded image before it reaches the header view.
                Glide.with(mContext).load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                // Reads index 0 without a size check, so a post tagged IMG_ONE must carry at least
                // one image. An empty or null imgList throws here.
                Glide.with(mContext)
                        .load(item.imgList.get(0).imgUrl)
                        .into((ImageView) helper.getView(R.id.iv_dynamicpic));
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                // The raw createTime is formatted by TimeUtils.formatTimeAgo before display rather
                // than shown as stored.
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                // The like count is wrapped in parentheses, so a getGoodNum of 12 shows as "(12)".
                // The same number is also passed to the thumbs-up view below.
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");
                // An empty or null address hides the label. Otherwise the label is shown again,
                // because a recycled holder may have hidden it for an earlier post.
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }

                // Only 0 and 1 are handled. Any other value leaves whichever icon the recycled
                // holder last showed.
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }

                // A flag value of 0 turns the badge on, and the super VIP flag takes precedence.
                // For example, userSuperVip 0 shows the svip icon, userSuperVip 1 with userVip 0
                // shows the vip icon, and both non-zero hide the badge.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }

                // Every branch hides this view, so these rows never show the delete control.
                helper.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);

                // True is passed for likeExplore 0 and false for 1, matching the icon chosen
                // above. Other values skip updateState and keep the holder's previous state.
                switch (item.likeExplore){
                    case 0:
                        th_clicklike.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        th_clicklike.updateState(false,item.getGoodNum());
                        break;
                }

                // Registering these ids routes their taps to the adapter's item-child click
                // listener, which receives the tapped view id. The single image is included so it
                // can be handled separately from the row.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.ly_jumdynamiccomment,R.id.iv_dynamicpic
                ,R.id.tv_dynamiccommentsnum,R.id.ly_dianzhan);
                break;
            case UserInfosDynamicBean.IMG_TWO:
                Glide.with(mContext).load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                // The two image slots read indexes 0 and 1, so an IMG_TWO post needs at least two
                // entries in imgList.
                Glide.with(mContext)
                        .load(item.imgList.get(0).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_left));
                Glide.with(mContext)
                        .load(item.imgList.get(1).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_right));
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                //0赞过 1未赞过
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }

                helper.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                switch (item.likeExplore){
                    case 0:
                        th_clicklike.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        th_clicklike.updateState(false,item.getGoodNum());
                        break;
                }

                // Each image view is registered on its own, so the click handler can tell the left
                // image from the right by view id.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.ly_jumdynamiccomment,R.id.img_left
                ,R.id.img_right,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            case UserInfosDynamicBean.IMG_THREE:
                Glide.with(mContext).load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                // Indexes 0 to 2 fill one large left image and two stacked right images, which
                // requires three or more entries.
                Glide.with(mContext)
                        .load(item.imgList.get(0).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_threeleft));
                Glide.with(mContext)
                        .load(item.imgList.get(1).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_threeright_top));
                Glide.with(mContext)
                        .load(item.imgList.get(2).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_threeright_bottom));
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }

                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }

                helper.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (item.likeExplore){
                    case 0:
                        th_clicklike.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        th_clicklike.updateState(false,item.getGoodNum());
                        break;
                }
                // All three image ids are registered so the handler can map the tapped id back to
                // image position 0, 1 or 2.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.ly_jumdynamiccomment,R.id.img_threeleft
                ,R.id.img_threeright_top,R.id.img_threeright_bottom,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            case UserInfosDynamicBean.TEXT:
                Glide.with(mContext).load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                // The text layout has no image views, so only the avatar is loaded and imgList is
                // never read in this branch.
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }

                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }

                helper.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (item.likeExplore){
                    case 0:
                        th_clicklike.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        th_clicklike.updateState(false,item.getGoodNum());
                        break;
                }
                // Only the like, comment and profile-level targets are clickable here, because
                // this layout has no media.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.ly_jumdynamiccomment,R.id.ly_dianzhan,
                        R.id.tv_dynamiccommentsnum);
                break;
            // Both image-count types fall through to the same binding, since their layout is
            // identical.
            case UserInfosDynamicBean.IMG_FOUR:
            case UserInfosDynamicBean.IMG_MORE_THAN_FOUR:
                Glide.with(mContext).load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                // Exactly four images are loaded, one top and three bottom, so any entries past
                // index 3 are not displayed. The list needs at least four entries.
                Glide.with(mContext)
                        .load(item.imgList.get(0).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_fourtop));
                Glide.with(mContext)
                        .load(item.imgList.get(1).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_fourbbottomleft));
                Glide.with(mContext)
                        .load(item.imgList.get(2).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_fourbbottomcenter));
                Glide.with(mContext)
                        .load(item.imgList.get(3).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_fourbbottomright));
                // When there are more than four images, the overlay shows how many were not
                // displayed. Both branches set visibility because this holder may be reused for a
                // post with a different count.
                if (null != item.imgList &&item.imgList.size() > 4) {
                    // The hidden count is size minus four, so a post with 7 images shows "+3".
                    helper.setText(R.id.tv_file_num, String.format("+%s", item.imgList.size() - 4));
                    helper.setVisible(R.id.tv_file_num, true);
                } else
                    helper.setVisible(R.id.tv_file_num, false);
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }

                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }

                switch (item.likeExplore){
                    case 0:
                        th_clicklike.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        th_clicklike.updateState(false,item.getGoodNum());
                        break;
                }
                // Placed after the like update in this branch, but the effect is the same as in
                // the others: the delete view is always hidden.
                helper.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                // All four visible image ids are registered. An extra image counted in the overlay
                // has no view of its own, so it can only be reached through these.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.ly_jumdynamiccomment,R.id.img_fourtop
                ,R.id.img_fourbbottomleft,R.id.img_fourbbottomcenter,R.id.img_fourbbottomright,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            case UserInfosDynamicBean.VIDEO:
                Glide.with(mContext).load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                // The video layout shows a still cover from coverImg and never reads imgList, so a
                // VIDEO post may have an empty image list.
                Glide.with(mContext).load(item.coverImg)
                        .into((ImageView) helper.getView(R.id.cover_iv));

                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                // The same address rule as the image rows: hide it when empty, and restore it
                // otherwise so that state from a recycled holder does not linger.
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                //0赞过 1未赞过
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }

                // The badge rule is the same as in the other branches: a 0 flag shows the badge,
                // with super VIP checked first.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }

                helper.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (item.likeExplore){
                    case 0:
                        th_clicklike.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        th_clicklike.updateState(false,item.getGoodNum());
                        break;
                }

                // The whole video frame container is registered instead of the cover image, so a
                // tap anywhere on the video area reaches the child-click listener with the frame's
                // id.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.ly_jumdynamiccomment,R.id.fl_content_video
                ,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
        }
    }
}
