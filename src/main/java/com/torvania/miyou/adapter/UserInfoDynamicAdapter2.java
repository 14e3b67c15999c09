/*
 * Binds a user's feed posts into a RecyclerView list, choosing one of six row layouts by the
 * post's item type: one, two, three or four pictures, text only, or video. The constructor pairs
 * each type with its layout, and the library then calls convert for each row it binds, handing
 * over a holder inflated from the matching layout. Every branch of convert fills the same header
 * and footer (avatar, nickname, relative time, text, comment and like counts, address, like state,
 * membership badge) and differs in which media views it loads. Each branch also registers the
 * child views whose taps reach the adapter's child-click listener, and hides the delete control.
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

/**
 * Each row's data is a UserInfoAgentshopBean, and its views are found by id through the library's
 * BaseViewHolder.
 */
public class UserInfoDynamicAdapter2 extends BaseMultiItemQuickAdapter<UserInfoAgentshopBean, BaseViewHolder>{

    /**
     * The list passed in becomes the adapter's data; entries should carry one of the six item
     * types registered below, because convert has a branch only for those six and binds nothing
     * for any other value.
     */
    public UserInfoDynamicAdapter2(List<UserInfoAgentshopBean> data) {
        super(data);
        // Each addItemType pairs an item type constant with the layout inflated for rows of that
        // type, so the holder handed to convert always comes from that layout and every view id
        // used in the matching branch must exist in it.
        addItemType(UserInfoAgentshopBean.IMG_ONE, R.layout.item_userinfodynamicpicone);
        addItemType(UserInfoAgentshopBean.IMG_TWO, R.layout.item_userinfodynamicpictwo);
        addItemType(UserInfoAgentshopBean.IMG_THREE, R.layout.item_userinfodynamicpicthree);
        addItemType(UserInfoAgentshopBean.IMG_FOUR, R.layout.item_userinfodynamicpicfour);
        addItemType(UserInfoAgentshopBean.TEXT, R.layout.item_userinfodynamictext);
        addItemType(UserInfoAgentshopBean.VIDEO, R.layout.item_userinfodynamicvideo);
    }

    /**
     * Called by the library on each bind, including when a holder that scrolled off is reused for
     * a different post, so every view whose look depends on the post is set explicitly in each
     * branch instead of trusting the layout's defaults.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfoAgentshopBean userInfoAgentshopBean) {
        // Fetched once before the switch because all six branches update it; every registered
        // layout therefore needs a view with id th_clicklike, since the cast accepts null but the
        // updateState calls below do not.
        ThumbsUpCountView thumb = (ThumbsUpCountView) baseViewHolder.getView(R.id.th_clicklike);
        // Branches on the holder's view type, which is the item type its layout was inflated for,
        // so the views looked up in each case match the layout actually on screen.
        switch (baseViewHolder.getItemViewType()) {
            // 一张图片
            case UserInfoAgentshopBean.IMG_ONE:
                // The avatar shows default_head while loading and is cropped by
                // GlideCircleTransform; the content picture below is loaded with neither a
                // placeholder nor a transform.
                Glide.with(mContext).load(userInfoAgentshopBean.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) baseViewHolder.getView(R.id.iv_dynamicheadimg));
                // An IMG_ONE row needs at least one entry in imgList; an empty list throws at
                // get(0) before any text below is bound.
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(0).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.iv_dynamicpic));
                // Nickname and content go straight from the bean; a null field gives an empty
                // TextView, because TextView.setText treats null as empty text.
                baseViewHolder.setText(R.id.tv_dynamicnickname,userInfoAgentshopBean.userNickName);
                // createTime is handed to TimeUtils.formatTimeAgo and the returned string is shown
                // unchanged.
                baseViewHolder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfoAgentshopBean.createTime));
                baseViewHolder.setText(R.id.tv_dynamicContent,userInfoAgentshopBean.dynamicContent);
                // The comment count appears as a bare number, while the like count on the next
                // line is wrapped in parentheses: a getGoodNum() of 12 shows "(12)".
                baseViewHolder.setText(R.id.tv_dynamiccommentsnum,String.valueOf(userInfoAgentshopBean.comments));
                baseViewHolder.setText(R.id.tv_dynamiclikenum,"(" + String.valueOf(userInfoAgentshopBean.getGoodNum()) + ")");
                // TextUtils.isEmpty is true for both null and "", so either hides the address row;
                // the VISIBLE branch is still needed because a reused holder may carry GONE from a
                // post without an address.
                if (TextUtils.isEmpty(userInfoAgentshopBean.address)) {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_address,userInfoAgentshopBean.address);
                }
                // 是否点赞
                switch (userInfoAgentshopBean.likeExplore) {
                    // 已点赞
                    case 0:
                        // Following the existing labels, 0 means liked and 1 not liked; any other
                        // value matches neither case, so the icon set by the holder's previous
                        // binding stays in place.
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    // 未点赞
                    case 1:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }
                // The badge hides only when both userSuperVip and userVip are nonzero; a zero in
                // either field shows it, and a zero userSuperVip wins. For example, superVip 0
                // with vip 0 shows the svip icon, superVip 1 with vip 0 shows the vip icon, and
                // superVip 1 with vip 1 hides the badge. Inside the else branch a nonzero
                // userSuperVip implies userVip is zero, which is the only case left for the vip
                // icon.
                if (userInfoAgentshopBean.userSuperVip != 0 && userInfoAgentshopBean.userVip != 0) {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfoAgentshopBean.userSuperVip == 0) {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                }
                // Hidden for every item type, so no row bound by this adapter shows the delete
                // control, whatever post it holds.
                baseViewHolder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                // The same 0/1 mapping drives ThumbsUpCountView: 0 passes true and 1 passes false,
                // each together with getGoodNum(); a value outside 0 and 1 leaves the view in its
                // previous state, as with the icon above.
                switch (userInfoAgentshopBean.likeExplore) {
                    case 0:
                        thumb.updateState(true,userInfoAgentshopBean.getGoodNum());
                        break;
                    case 1:
                        thumb.updateState(false,userInfoAgentshopBean.getGoodNum());
                        break;
                }
                // Registering these ids routes a tap on any of them to the adapter's item-child
                // click listener along with the row position; this row adds its single picture,
                // iv_dynamicpic, to the ids every branch registers.
                baseViewHolder.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,
                        R.id.ly_jumdynamiccomment,R.id.iv_dynamicpic,R.id.tv_dynamiccommentsnum,R.id.ly_dianzhan);
                break;
            // 两张图片
            case UserInfoAgentshopBean.IMG_TWO:
                // The two-picture branch repeats the header and footer binding of the one-picture
                // branch; only the picture views and the clickable ids differ.
                Glide.with(mContext).load(userInfoAgentshopBean.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) baseViewHolder.getView(R.id.iv_dynamicheadimg));
                // Needs at least two entries in imgList: index 0 fills img_left and index 1 fills
                // img_right, so a list of one entry throws at the second get.
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(0).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_left));
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(1).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_right));
                baseViewHolder.setText(R.id.tv_dynamicnickname,userInfoAgentshopBean.userNickName);
                baseViewHolder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfoAgentshopBean.createTime));
                baseViewHolder.setText(R.id.tv_dynamicContent,userInfoAgentshopBean.dynamicContent);
                baseViewHolder.setText(R.id.tv_dynamiccommentsnum,String.valueOf(userInfoAgentshopBean.comments));
                baseViewHolder.setText(R.id.tv_dynamiclikenum,"(" + String.valueOf(userInfoAgentshopBean.getGoodNum()) + ")");
                if (TextUtils.isEmpty(userInfoAgentshopBean.address)) {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_address,userInfoAgentshopBean.address);
                }
                // 是否点赞
                switch (userInfoAgentshopBean.likeExplore) {
                    // 已点赞
                    case 0:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    // 未点赞
                    case 1:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }
                if (userInfoAgentshopBean.userSuperVip != 0 && userInfoAgentshopBean.userVip != 0) {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfoAgentshopBean.userSuperVip == 0) {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                }
                baseViewHolder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfoAgentshopBean.likeExplore) {
                    case 0:
                        thumb.updateState(true,userInfoAgentshopBean.getGoodNum());
                        break;
                    case 1:
                        thumb.updateState(false,userInfoAgentshopBean.getGoodNum());
                        break;
                }
                // Both picture views are registered, so a tap reports either img_left or img_right
                // as the clicked view and a handler can tell the two pictures apart by id.
                baseViewHolder.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,
                        R.id.ly_jumdynamiccomment,R.id.img_left,R.id.img_right,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // 三张图片
            case UserInfoAgentshopBean.IMG_THREE:
                Glide.with(mContext).load(userInfoAgentshopBean.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) baseViewHolder.getView(R.id.iv_dynamicheadimg));
                // Three pictures fill one left view and a right-hand top and bottom pair in list
                // order 0, 1, 2, so imgList needs at least three entries; any further entries are
                // not shown.
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(0).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_threeleft));
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(1).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_threeright_top));
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(2).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_threeright_bottom));
                baseViewHolder.setText(R.id.tv_dynamicnickname,userInfoAgentshopBean.userNickName);
                baseViewHolder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfoAgentshopBean.createTime));
                baseViewHolder.setText(R.id.tv_dynamicContent,userInfoAgentshopBean.dynamicContent);
                baseViewHolder.setText(R.id.tv_dynamiccommentsnum,String.valueOf(userInfoAgentshopBean.comments));
                baseViewHolder.setText(R.id.tv_dynamiclikenum,"(" + String.valueOf(userInfoAgentshopBean.getGoodNum()) + ")");
                if (TextUtils.isEmpty(userInfoAgentshopBean.address)) {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_address,userInfoAgentshopBean.address);
                }
                // 是否点赞
                switch (userInfoAgentshopBean.likeExplore) {
                    // 已点赞
                    case 0:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    // 未点赞
                    case 1:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }
                if (userInfoAgentshopBean.userSuperVip != 0 && userInfoAgentshopBean.userVip != 0) {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfoAgentshopBean.userSuperVip == 0) {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                }
                baseViewHolder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfoAgentshopBean.likeExplore) {
                    case 0:
                        thumb.updateState(true,userInfoAgentshopBean.getGoodNum());
                        break;
                    case 1:
                        thumb.updateState(false,userInfoAgentshopBean.getGoodNum());
                        break;
                }
                // The three picture ids correspond, as loaded above, to imgList indices 0 for
                // img_threeleft, 1 for img_threeright_top and 2 for img_threeright_bottom.
                baseViewHolder.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,
                        R.id.ly_jumdynamiccomment,R.id.img_threeleft,R.id.img_threeright_top,R.id.img_threeright_bottom,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // 四张图片
            case UserInfoAgentshopBean.IMG_FOUR:
                Glide.with(mContext).load(userInfoAgentshopBean.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) baseViewHolder.getView(R.id.iv_dynamicheadimg));
                // Index 0 goes to the top view and indices 1 to 3 fill the bottom row left to
                // right, so imgList needs at least four entries; entries past index 3 are not
                // shown by this row.
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(0).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_fourtop));
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(1).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_fourbbottomleft));
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(2).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_fourbbottomcenter));
                Glide.with(mContext).load(userInfoAgentshopBean.imgList.get(3).imgUrl)
                        .into((ImageView) baseViewHolder.getView(R.id.img_fourbbottomright));
                baseViewHolder.setText(R.id.tv_dynamicnickname,userInfoAgentshopBean.userNickName);
                baseViewHolder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfoAgentshopBean.createTime));
                baseViewHolder.setText(R.id.tv_dynamicContent,userInfoAgentshopBean.dynamicContent);
                baseViewHolder.setText(R.id.tv_dynamiccommentsnum,String.valueOf(userInfoAgentshopBean.comments));
                baseViewHolder.setText(R.id.tv_dynamiclikenum,"(" + String.valueOf(userInfoAgentshopBean.getGoodNum()) + ")");
                if (TextUtils.isEmpty(userInfoAgentshopBean.address)) {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_address,userInfoAgentshopBean.address);
                }
                // 是否点赞
                switch (userInfoAgentshopBean.likeExplore) {
                    // 已点赞
                    case 0:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    // 未点赞
                    case 1:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }
                if (userInfoAgentshopBean.userSuperVip != 0 && userInfoAgentshopBean.userVip != 0) {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfoAgentshopBean.userSuperVip == 0) {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                }
                baseViewHolder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfoAgentshopBean.likeExplore) {
                    case 0:
                        thumb.updateState(true,userInfoAgentshopBean.getGoodNum());
                        break;
                    case 1:
                        thumb.updateState(false,userInfoAgentshopBean.getGoodNum());
                        break;
                }
                // All four picture ids are registered, mapping to imgList indices 0 to 3 in the
                // order they were loaded above.
                baseViewHolder.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,
                        R.id.ly_jumdynamiccomment,R.id.img_fourtop,R.id.img_fourbbottomleft,R.id.img_fourbbottomcenter,R.id.img_fourbbottomright,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // 文字
            case UserInfoAgentshopBean.TEXT:
                // Text rows load only the avatar and never read imgList, so an empty picture list
                // is harmless for this type.
                Glide.with(mContext).load(userInfoAgentshopBean.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) baseViewHolder.getView(R.id.iv_dynamicheadimg));
                baseViewHolder.setText(R.id.tv_dynamicnickname,userInfoAgentshopBean.userNickName);
                baseViewHolder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfoAgentshopBean.createTime));
                baseViewHolder.setText(R.id.tv_dynamicContent,userInfoAgentshopBean.dynamicContent);
                baseViewHolder.setText(R.id.tv_dynamiccommentsnum,String.valueOf(userInfoAgentshopBean.comments));
                baseViewHolder.setText(R.id.tv_dynamiclikenum,"(" + String.valueOf(userInfoAgentshopBean.getGoodNum()) + ")");
                if (TextUtils.isEmpty(userInfoAgentshopBean.address)) {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_address,userInfoAgentshopBean.address);
                }
                // 是否点赞
                switch (userInfoAgentshopBean.likeExplore) {
                    // 已点赞
                    case 0:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    // 未点赞
                    case 1:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }
                if (userInfoAgentshopBean.userSuperVip != 0 && userInfoAgentshopBean.userVip != 0) {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfoAgentshopBean.userSuperVip == 0) {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                }
                baseViewHolder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfoAgentshopBean.likeExplore) {
                    case 0:
                        thumb.updateState(true,userInfoAgentshopBean.getGoodNum());
                        break;
                    case 1:
                        thumb.updateState(false,userInfoAgentshopBean.getGoodNum());
                        break;
                }
                // Only the ids every branch registers are added here, since a text row has no
                // picture view to tap.
                baseViewHolder.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,
                        R.id.ly_jumdynamiccomment,R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
            // Video rows show a still image from coverImg; nothing is played in this method and
            // imgList is not read.
            case UserInfoAgentshopBean.VIDEO:
                Glide.with(mContext).load(userInfoAgentshopBean.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) baseViewHolder.getView(R.id.iv_dynamicheadimg));
                // coverImg loads with no placeholder or transform, the same way the content
                // pictures of the image rows do.
                Glide.with(mContext).load(userInfoAgentshopBean.coverImg)
                        .into((ImageView) baseViewHolder.getView(R.id.cover_iv));
                baseViewHolder.setText(R.id.tv_dynamicnickname,userInfoAgentshopBean.userNickName);
                baseViewHolder.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(userInfoAgentshopBean.createTime));
                baseViewHolder.setText(R.id.tv_dynamicContent,userInfoAgentshopBean.dynamicContent);
                baseViewHolder.setText(R.id.tv_dynamiccommentsnum,String.valueOf(userInfoAgentshopBean.comments));
                baseViewHolder.setText(R.id.tv_dynamiclikenum,"(" + String.valueOf(userInfoAgentshopBean.getGoodNum()) + ")");
                if (TextUtils.isEmpty(userInfoAgentshopBean.address)) {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_address,userInfoAgentshopBean.address);
                }
                // 是否点赞
                switch (userInfoAgentshopBean.likeExplore) {
                    // 已点赞
                    case 0:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfodianzhan);
                        break;
                    // 未点赞
                    case 1:
                        baseViewHolder.setImageResource(R.id.iv_dianzhan,R.drawable.icon_userinfonodianzhan);
                        break;
                }
                if (userInfoAgentshopBean.userSuperVip != 0 && userInfoAgentshopBean.userVip != 0) {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.iv_userviporsvip).setVisibility(View.VISIBLE);
                    if (userInfoAgentshopBean.userSuperVip == 0) {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_svip);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_userviporsvip, R.drawable.icon_user_vip);
                    }
                }
                // As in every other branch, the delete control is hidden before the like counter
                // is updated and the click ids are registered.
                baseViewHolder.getView(R.id.tv_delectdynamic).setVisibility(View.GONE);
                switch (userInfoAgentshopBean.likeExplore) {
                    case 0:
                        thumb.updateState(true,userInfoAgentshopBean.getGoodNum());
                        break;
                    case 1:
                        thumb.updateState(false,userInfoAgentshopBean.getGoodNum());
                        break;
                }
                // The video container fl_content_video is registered rather than cover_iv, so taps
                // on the video area reach the child-click listener under the container's id.
                baseViewHolder.addOnClickListener(R.id.th_clickgif,R.id.th_clicklike,R.id.ly_jumdynamiccomment,R.id.fl_content_video,
                        R.id.ly_dianzhan,R.id.tv_dynamiccommentsnum);
                break;
        }
    }
}
