/*
 * Renders a user's feed posts in one multi-type list, picking a row layout from each item's type:
 * one, two, three or four pictures, text only, or video. The constructor maps every type constant
 * to its layout, and convert switches on the holder's view type to fill that layout. Every branch
 * repeats the same steps: circular avatar, nickname, formatted time, content, comment and like
 * counts, like icon, VIP badge, address, ThumbsUpCountView state, and the set of child views whose
 * taps go to the adapter's child-click listener. Only the media loading and the clickable media
 * container differ between branches.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.UserInfoAgentshopBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

public class UserDynamicAdapter2 extends BaseMultiItemQuickAdapter<UserInfoAgentshopBean, BaseViewHolder> {
    /**
     * Each addItemType pairs a type constant from UserInfoAgentshopBean with a layout; convert
     * switches on the same constants, so adding a type means adding both a pair here and a case
     * there.
     */
    public UserDynamicAdapter2(List<UserInfoAgentshopBean> data) {
        super(data);
        // IMG_ONE to IMG_FOUR name layouts by picture count, and the matching convert branches
        // read exactly that many entries from imgList.
        addItemType(UserInfoAgentshopBean.IMG_ONE, R.layout.item_userinfodynamicpicone);
        addItemType(UserInfoAgentshopBean.IMG_TWO, R.layout.item_userinfodynamicpictwo);
        addItemType(UserInfoAgentshopBean.IMG_THREE, R.layout.item_userinfodynamicpicthree);
        addItemType(UserInfoAgentshopBean.IMG_FOUR, R.layout.item_userinfodynamicpicfour);
        addItemType(UserInfoAgentshopBean.TEXT, R.layout.item_userinfodynamictext);
        addItemType(UserInfoAgentshopBean.VIDEO, R.layout.item_userinfodynamicvideo);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoAgentshopBean item) {
        // Fetched before the switch, so each layout that reaches a case must contain th_clicklike,
        // since updateState is called on it without a null check.
        final ThumbsUpCountView thumbsUpCountView = (ThumbsUpCountView) helper.getView(R.id.th_clicklike);
        // The branch follows the holder's view type, which comes from the item's type through the
        // constructor's mapping, not from the size of imgList.
        switch (helper.getItemViewType()) {
            case UserInfoAgentshopBean.IMG_ONE:
                // Avatar loads with default_head as placeholder and goes through
                // GlideCircleTransform; this block is identical in all six branches.
                Glide.with(mContext)
                        .load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));

                // Only the first picture is read, so imgList must hold at least one entry; get(0)
                // on an empty list throws IndexOutOfBoundsException.
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).into((ImageView) helper.getView(R.id.iv_dynamicpic));

                helper.setText(R.id.tv_dynamicnickname,item.userNickName);
                // createTime is shown only as TimeUtils.formatTimeAgo formats it.
                helper.setText(R.id.tv_dynamictime,TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent,item.dynamicContent);
                // Counts are wrapped in parentheses, so 12 comments shows as (12); the like count
                // comes from getGoodNum rather than a field.
                helper.setText(R.id.tv_dynamiccommentsnum,"("+String.valueOf(item.comments)+")");
                helper.setText(R.id.tv_dynamiclikenum,"("+String.valueOf(item.getGoodNum()) +")");
                // likeExplore 0 selects icon_userinfodianzhan and 1 selects
                // icon_userinfonodianzhan; any other value sets no icon, so a recycled row keeps
                // whatever icon its previous item left.
                switch (item.likeExplore){
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }
                // The badge shows when either flag is 0, and userSuperVip is checked first:
                // userSuperVip 0 gives the svip icon whatever userVip is, userSuperVip 1 with
                // userVip 0 gives the vip icon, and only both non-zero hides the badge.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0){
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    // GONE rather than INVISIBLE, so the badge takes no space when both flags are
                    // non-zero.
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                // Hidden for null or empty text and shown otherwise; both states are set
                // explicitly because a recycled row may still carry the other one.
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                // The same likeExplore mapping drives the counter view: 0 passes true and 1 passes
                // false along with the like count; other values leave its previous state.
                switch (item.likeExplore){
                    case 0:
                        thumbsUpCountView.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }
                // Taps on these ids reach the adapter's child-click listener, where the caller
                // tells them apart by view id; in this layout the single picture iv_dynamicpic and
                // the comment count are click targets too.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.tv_delectdynamic,R.id.ly_jumdynamiccomment,R.id.iv_dynamicpic,R.id.tv_dynamiccommentsnum,R.id.ly_dianzhan);
                break;
            // Two-picture rows register the container ly_twopic for taps instead of each picture.
            case UserInfoAgentshopBean.IMG_TWO:
                Glide.with(mContext)
                .load(item.userImg)
                .placeholder(R.drawable.default_head)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));

                // Entry 0 fills the left slot and entry 1 the right, so an item typed IMG_TWO with
                // only one picture throws at get(1).
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).into((ImageView)helper.getView(R.id.img_left));
                Glide.with(mContext).load(item.imgList.get(1).imgUrl).into((ImageView)helper.getView(R.id.img_right));

                helper.setText(R.id.tv_dynamicnickname,item.userNickName);
                helper.setText(R.id.tv_dynamictime,TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent,item.dynamicContent);
                // Counts use the same parenthesised form as every other branch, e.g. 0 likes shows
                // (0).
                helper.setText(R.id.tv_dynamiccommentsnum,"("+String.valueOf(item.comments)+")");
                helper.setText(R.id.tv_dynamiclikenum,"("+String.valueOf(item.getGoodNum()) +")");
                switch (item.likeExplore){
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }
                // Badge rule as in IMG_ONE: userSuperVip 0 wins with the svip icon, else userVip 0
                // gives the vip icon, else hidden.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0){
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                // Address handling repeats IMG_ONE: hidden for null or empty, otherwise shown with
                // the text.
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                // Counter state: 0 means true, 1 means false, anything else leaves the view
                // unchanged.
                switch (item.likeExplore){
                    case 0:
                        thumbsUpCountView.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.tv_delectdynamic,R.id.ly_jumdynamiccomment,R.id.ly_twopic,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // Three pictures: entry 0 fills the left slot and entries 1 and 2 the right top and
            // bottom slots, so imgList needs at least three entries.
            case UserInfoAgentshopBean.IMG_THREE:
                Glide.with(mContext)
                        .load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));

                Glide.with(mContext).load(item.imgList.get(0).imgUrl).into((ImageView)helper.getView(R.id.img_threeleft));
                Glide.with(mContext).load(item.imgList.get(1).imgUrl).into((ImageView)helper.getView(R.id.img_threeright_top));
                // Index 2 is the last one read, so entries beyond the third are ignored.
                Glide.with(mContext).load(item.imgList.get(2).imgUrl).into((ImageView)helper.getView(R.id.img_threeright_bottom));

                helper.setText(R.id.tv_dynamicnickname,item.userNickName);
                helper.setText(R.id.tv_dynamictime,TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent,item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum,"("+String.valueOf(item.comments)+")");
                helper.setText(R.id.tv_dynamiclikenum,"("+String.valueOf(item.getGoodNum()) +")");
                switch (item.likeExplore){
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }
                // Badge: userSuperVip 0 shows svip, otherwise userVip 0 shows vip, otherwise
                // hidden.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0){
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                // Counter state mirrors the likeExplore mapping used for the icon above.
                switch (item.likeExplore){
                    case 0:
                        thumbsUpCountView.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }
                // ly_threepic registers the whole three-picture block as one click target.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.tv_delectdynamic,R.id.ly_jumdynamiccomment,R.id.ly_threepic,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // Four pictures: entry 0 goes to the top slot and entries 1 to 3 to the bottom row
            // from left to right; fewer than four entries throws at get.
            case UserInfoAgentshopBean.IMG_FOUR:
                Glide.with(mContext)
                        .load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));

                Glide.with(mContext).load(item.imgList.get(0).imgUrl).into((ImageView)helper.getView(R.id.img_fourtop));
                Glide.with(mContext).load(item.imgList.get(1).imgUrl).into((ImageView)helper.getView(R.id.img_fourbbottomleft));
                Glide.with(mContext).load(item.imgList.get(2).imgUrl).into((ImageView)helper.getView(R.id.img_fourbbottomcenter));
                // Index 3 is the last read, so a fifth or later picture in imgList is never shown
                // by this adapter.
                Glide.with(mContext).load(item.imgList.get(3).imgUrl).into((ImageView)helper.getView(R.id.img_fourbbottomright));

                helper.setText(R.id.tv_dynamicnickname,item.userNickName);
                helper.setText(R.id.tv_dynamictime,TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent,item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum,"("+String.valueOf(item.comments)+")");
                helper.setText(R.id.tv_dynamiclikenum,"("+String.valueOf(item.getGoodNum()) +")");
                switch (item.likeExplore){
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0){
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                switch (item.likeExplore){
                    case 0:
                        thumbsUpCountView.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }
                // ly_fourpic is the click target for the whole picture block.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.tv_delectdynamic,R.id.ly_jumdynamiccomment,R.id.ly_fourpic,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // Video rows show coverImg as a still image and never read imgList, so an empty
            // picture list is fine here.
            case UserInfoAgentshopBean.VIDEO:
                Glide.with(mContext)
                        .load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));

                // coverImg is loaded with no placeholder or transform, unlike the avatar.
                Glide.with(mContext).load(item.coverImg).into((ImageView) helper.getView(R.id.cover_iv));

                helper.setText(R.id.tv_dynamicnickname,item.userNickName);
                helper.setText(R.id.tv_dynamictime,TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent,item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum,"("+String.valueOf(item.comments)+")");
                helper.setText(R.id.tv_dynamiclikenum,"("+String.valueOf(item.getGoodNum()) +")");
                // Like icon uses the same 0/1 mapping as the picture branches.
                switch (item.likeExplore){
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0){
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                // Counter state follows likeExplore exactly as in the picture branches.
                switch (item.likeExplore){
                    case 0:
                        thumbsUpCountView.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }
                // fl_content_video takes the place of the picture container in the clickable set.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.tv_delectdynamic,R.id.ly_jumdynamiccomment,R.id.fl_content_video,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // Text-only rows load no content image and read neither imgList nor coverImg.
            case UserInfoAgentshopBean.TEXT:
                Glide.with(mContext)
                        .load(item.userImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_dynamicheadimg));

                // Text rows fill the same text fields as the other branches; dynamicContent is the
                // only post content shown here.
                helper.setText(R.id.tv_dynamicnickname,item.userNickName);
                helper.setText(R.id.tv_dynamictime,TimeUtils.formatTimeAgo(item.createTime));
                helper.setText(R.id.tv_dynamicContent,item.dynamicContent);
                helper.setText(R.id.tv_dynamiccommentsnum,"("+String.valueOf(item.comments)+")");
                helper.setText(R.id.tv_dynamiclikenum,"("+String.valueOf(item.getGoodNum()) +")");
                switch (item.likeExplore){
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                    default:
                        break;
                }
                // VIP badge rule is the same: svip when userSuperVip is 0, vip when only userVip
                // is 0.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0){
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        helper.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                } else {
                    helper.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                // Counter state and like icon both come from likeExplore, so the two stay in step
                // for 0 and 1.
                switch (item.likeExplore){
                    case 0:
                        thumbsUpCountView.updateState(true,item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false,item.getGoodNum());
                        break;
                    default:
                        break;
                }
                // Only six ids are registered here since there is no media view; the delete,
                // comment and like controls stay clickable.
                helper.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.tv_delectdynamic,R.id.ly_jumdynamiccomment,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // A view type without a case binds nothing, leaving the row's recycled contents as
            // they were.
            default:
                break;
        }
    }
}
