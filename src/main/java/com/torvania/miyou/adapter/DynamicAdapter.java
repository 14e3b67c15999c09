/*
 * Binds a list of user dynamic posts to rows whose layout depends on each item's type: text only,
 * one to four or more pictures, or a video cover. The constructor maps each type constant to a
 * layout, and BaseMultiItemQuickAdapter picks that layout per row and then calls convert with the
 * holder. convert fills the header, counts, like state and badge, loads the picture slots for the
 * type, and registers child click ids so taps reach the child-click listener set on the adapter by
 * its owner. Topic tags are bound last, after the switch, for every type.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.bean.UserInfosDynamicBean;
import com.torvania.miyou.fragment.replace.TopicDetailsActivity;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.view.flow.FlowLayout;
import com.torvania.miyou.view.flow.TagAdapter;
import com.torvania.miyou.view.flow.TagFlowLayout;
import com.google.gson.Gson;

import java.util.List;

/**
 * RecyclerView reuses holders across items of the same type, so convert sets visibility both ways
 * for the address, badge and tag views instead of relying on the layout defaults.
 */
public class DynamicAdapter extends BaseMultiItemQuickAdapter<UserInfosDynamicBean, BaseViewHolder> {


    /**
     * The list goes to the base adapter, which reads each item's type to choose among the layouts
     * registered below; each type an item can report needs a layout here.
     */
    public DynamicAdapter(List<UserInfosDynamicBean> data) {
        super(data);
        addItemType(UserInfosDynamicBean.IMG_ONE, R.layout.item_userinfodynamicpicone);
        addItemType(UserInfosDynamicBean.IMG_TWO, R.layout.item_userinfodynamicpictwo);
        addItemType(UserInfosDynamicBean.IMG_THREE, R.layout.item_userinfodynamicpicthree);
        addItemType(UserInfosDynamicBean.IMG_FOUR, R.layout.item_userinfodynamicpicfour);
        // Posts with more than four pictures reuse the four-picture layout, so only the first four
        // pictures of such a post are shown.
        addItemType(UserInfosDynamicBean.IMG_MORE_THAN_FOUR, R.layout.item_userinfodynamicpicfour);
        addItemType(UserInfosDynamicBean.TEXT, R.layout.item_userinfodynamictext);
        addItemType(UserInfosDynamicBean.VIDEO, R.layout.item_userinfodynamicvideo);

    }

    /**
     * Runs once per bind; the outer switch picks which image slots and click ids apply, and the
     * tag code after it is shared by all types.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final UserInfosDynamicBean item) {
       // Looked up before the switch because every branch updates it, so each registered layout
       // needs a view with this id.
       final ThumbsUpCountView thumbsUpCountView = helper.getView(R.id.th_clicklike);
        // The holder's view type is the item type chosen when the row was created; a view type
        // with no case here skips straight to the tag code.
        switch (helper.getItemViewType()) {
            // One picture: imgList must hold at least one entry, since get(0) is read without a
            // check.
            case UserInfosDynamicBean.IMG_ONE:
                //用户头像
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                //用户图片
                Glide.with(mContext).load(item.imgList.get(0).imgUrl)
                        .into((ImageView) helper.getView(R.id.iv_dynamicpic));
                //用户昵称
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                //显示时间
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                //动态信息
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                //评论数量
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                //点赞数量
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");
                //明智选择赞和踩的图片
                switch (item.likeExplore) {
                    // likeExplore 0 shows icon_userinfodianzhan and 1 shows
                    // icon_userinfonodianzhan; any other value leaves the icon as the reused
                    // holder last had it.
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                }
                // Both branches set visibility, so a reused row that showed an address hides it
                // when this item has none; TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
                }
                // A badge shows when either flag is 0, and userSuperVip decides which:
                // userSuperVip 0 and userVip 1 shows icon_user_svip, userSuperVip 1 and userVip 0
                // shows icon_user_vip, and both 1 hides the badge.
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
                //显示删除按钮
                helper.getView(R.id.tv_delectdynamic).setVisibility(View.VISIBLE);
                // The like widget gets the same 0/1 mapping as the icon above: 0 passes true with
                // the current count and 1 passes false, so widget and icon agree.
                switch (item.likeExplore) {
                    case 0:
                        thumbsUpCountView.updateState(true, item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false, item.getGoodNum());
                        break;
                }
                // Registering these ids sends taps on them to the adapter's child-click listener,
                // where the clicked view id tells the owner which element was hit.
                helper.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.iv_dynamicpic
                        , R.id.tv_dynamiccommentsnum, R.id.ly_dianzhan, R.id.tv_delectdynamic);
                // Each break keeps one type's bindings apart; the tag code below runs after
                // whichever branch was taken.
                break;
            // Two pictures: imgList must hold at least two entries; entry 0 goes to img_left and
            // entry 1 to img_right.
            case UserInfosDynamicBean.IMG_TWO:
                //用户头像
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                //用户图片
                Glide.with(mContext).load(item.imgList.get(0).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_left));
                Glide.with(mContext).load(item.imgList.get(1).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_right));
                //用户昵称
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);

                //显示时间
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));

                //动态信息
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);

                //评论数量
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));

                //点赞数量
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                //明智选择赞和踩的图片
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                }

                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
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
                //显示删除按钮
                helper.getView(R.id.tv_delectdynamic).setVisibility(View.VISIBLE);
                switch (item.likeExplore) {
                    case 0:
                        thumbsUpCountView.updateState(true, item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false, item.getGoodNum());
                        break;
                }
                //点击事件
                helper.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.img_left
                        , R.id.img_right, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic);
                break;
            // Three pictures: entry 0 fills the left view and entries 1 and 2 the right column top
            // to bottom, so imgList needs at least three entries.
            case UserInfosDynamicBean.IMG_THREE:
                //用户头像
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                //用户图片
                Glide.with(mContext).load(item.imgList.get(0).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_threeleft));
                Glide.with(mContext).load(item.imgList.get(1).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_threeright_top));
                Glide.with(mContext).load(item.imgList.get(2).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_threeright_bottom));
                //用户昵称
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                //显示时间
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                //动态信息
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                //评论数量
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                //点赞数量
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                //明智选择赞和踩的图片
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                }
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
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
                //显示删除按钮
                helper.getView(R.id.tv_delectdynamic).setVisibility(View.VISIBLE);
                switch (item.likeExplore) {
                    case 0:
                        thumbsUpCountView.updateState(true, item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false, item.getGoodNum());
                        break;
                }
                // Each of the three picture ids is registered, letting the click handler map a
                // view id back to an index in imgList.
                helper.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.img_threeleft, R.id.img_threeright_top,
                        R.id.img_threeright_bottom, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic);
                break;
            // IMG_FOUR and IMG_MORE_THAN_FOUR share this branch and layout; entries 0 to 3 fill
            // the top view and the three bottom views left to right, and later entries are never
            // read, so a post with six pictures shows its first four.
            case UserInfosDynamicBean.IMG_FOUR:
            case UserInfosDynamicBean.IMG_MORE_THAN_FOUR:
                //用户头像
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                //用户图片
                Glide.with(mContext).load(item.imgList.get(0).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_fourtop));
                Glide.with(mContext).load(item.imgList.get(1).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_fourbbottomleft));
                Glide.with(mContext).load(item.imgList.get(2).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_fourbbottomcenter));
                Glide.with(mContext).load(item.imgList.get(3).imgUrl)
                        .into((ImageView) helper.getView(R.id.img_fourbbottomright));
                //用户昵称
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                //显示时间
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                //动态信息
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                //评论数量
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                //点赞数量
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                //明智选择赞和踩的图片
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                }
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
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
                //显示删除按钮
                helper.getView(R.id.tv_delectdynamic).setVisibility(View.VISIBLE);
                switch (item.likeExplore) {
                    case 0:
                        thumbsUpCountView.updateState(true, item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false, item.getGoodNum());
                        break;
                }
                // The four picture ids are registered in the same order the pictures were filled.
                helper.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.img_fourtop,
                        R.id.img_fourbbottomleft, R.id.img_fourbbottomcenter, R.id.img_fourbbottomright, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic);
                break;
            // Video rows show item.coverImg as a still image and never read imgList; the frame
            // fl_content_video is registered for clicks in place of picture ids.
            case UserInfosDynamicBean.VIDEO:
                //用户头像
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                //用户图片
                Glide.with(mContext).load(item.coverImg).into((ImageView) helper.getView(R.id.cover_iv));
                //用户昵称
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                //显示时间
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                //动态信息
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                //评论数量
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                //点赞数量
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");

                //明智选择赞和踩的图片
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                }
                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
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
                //显示删除按钮
                helper.getView(R.id.tv_delectdynamic).setVisibility(View.VISIBLE);

                switch (item.likeExplore) {
                    case 0:
                        thumbsUpCountView.updateState(true, item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false, item.getGoodNum());
                        break;
                }
                helper.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.fl_content_video, R.id.ly_dianzhan, R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic);
                break;
            // Text rows load only the avatar and never read imgList, so they bind whatever that
            // list holds.
            case UserInfosDynamicBean.TEXT:
                //用户头像
                Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_dynamicheadimg));
                //用户昵称
                helper.setText(R.id.tv_dynamicnickname, item.userNickName);
                //显示时间
                helper.setText(R.id.tv_dynamictime, TimeUtils.formatTimeAgo(item.createTime));
                //动态信息
                helper.setText(R.id.tv_dynamicContent, item.dynamicContent);
                //评论数量
                helper.setText(R.id.tv_dynamiccommentsnum, String.valueOf(item.comments));
                //点赞数量
                helper.setText(R.id.tv_dynamiclikenum, "(" + String.valueOf(item.getGoodNum()) + ")");
                //明智选择赞和踩的图片
                switch (item.likeExplore) {
                    case 0:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                        break;
                }

                if (TextUtils.isEmpty(item.address)) {
                    helper.getView(R.id.tv_address).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_address, item.address);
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
                //显示删除按钮
                helper.getView(R.id.tv_delectdynamic).setVisibility(View.VISIBLE);
                switch (item.likeExplore) {
                    case 0:
                        thumbsUpCountView.updateState(true, item.getGoodNum());
                        break;
                    case 1:
                        thumbsUpCountView.updateState(false, item.getGoodNum());
                        break;
                }
                // With no picture ids, only th_clickgif, th_clicklike, ly_jumdynamiccomment,
                // ly_dianzhan, tv_dynamiccommentsnum and tv_delectdynamic report clicks for text
                // rows.
                helper.addOnClickListener(R.id.th_clickgif, R.id.th_clicklike, R.id.ly_jumdynamiccomment, R.id.ly_dianzhan
                        , R.id.tv_dynamiccommentsnum, R.id.tv_delectdynamic);
                break;
        }

        // Every registered layout must contain tfl_dynamic, because this lookup runs after the
        // switch for every type.
        final TagFlowLayout tagFlowLayout=helper.getView(R.id.tfl_dynamic);
        // Null and empty topic lists both hide the tag row; the else branch is needed because a
        // reused holder may still show the tags of an earlier item.
        if (item.topicList != null && item.topicList.size() > 0) {
            // A new TagAdapter over this item's list is set on each bind, replacing the one left
            // by the holder's previous item.
            tagFlowLayout.setAdapter(new TagAdapter<TopicBean>(item.topicList) {

                @Override
                public View getView(FlowLayout parent, int position, TopicBean topicBean) {
                    // Inflated against tagFlowLayout with attachToRoot false, so the item layout's
                    // params are resolved for the flow layout without attaching it here.
                    TextView tv = (TextView) LayoutInflater.from(DynamicAdapter.this.mContext).inflate(R.layout.item_tfl_dynamic_layout, tagFlowLayout, false);
                    // Each tag reads "# " followed by the topic name, so topicName "travel" gives
                    // "# travel".
                    tv.setText(String.format("# %s",topicBean.topicName));
                    return tv;
                }
            });
            // The listener captures this bind's item, so it is set again on each bind to keep taps
            // pointing at the current row's topics.
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The size check keeps get from being called with a position past the end of
                    // the list.
                    if (item.topicList.size()>position){
                        TopicBean topicBean  = item.topicList.get(position);
                        // The tapped topic is turned into a JSON string with Gson and passed to
                        // TopicDetailsActivity.startActivity together with the adapter's context.
                        TopicDetailsActivity.startActivity(DynamicAdapter.this.mContext,new Gson().toJson(topicBean));
                    }
                    return false;
                }
            });
            tagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

    }
}
