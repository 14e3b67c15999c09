/*
 * Binds one notification row for comments, @-mentions and likes on the user's posts. The
 * recordType value sets the row's wording: "1" is a comment or reply, "2" is an @-mention in a
 * comment and "3" is a like. It also decides whether ll_do is shown and how the content line is
 * decorated. The tip line is built as "action  time" and styled in two parts by splitting it on
 * the double space, while the content is percent-decoded before display. Taps on the avatar, reply
 * and like views go to the adapter's child-click listener rather than being handled here.
 */
package com.torvania.miyou.adapter;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.CommentAitBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.TimeUtils;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 评论通知
 */
public class CommentAitAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CommentAitBean, com.chad.library.adapter.base.BaseViewHolder> {

    public CommentAitAdapter(int layoutResId, List<CommentAitBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CommentAitBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.userImg)
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head).into(ivHead);
        ImageView ivStoreHead = helper.getView(R.id.iv_store_head);
        // The thumbnail is hidden with INVISIBLE, not GONE, so it still reserves its space when a
        // row has no image URL.
        if (TextUtils.isEmpty(item.imgUrl)) {
            ivStoreHead.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(mContext)
                    .load(item.imgUrl)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(7))
                    .into(ivStoreHead);
            ivStoreHead.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_name, item.userName);
        // A value of 0 in either VIP field shows the badge, and the super-VIP icon wins when both
        // are 0; when neither is 0 the badge is removed from the layout.
        if (item.userSuperVip == 0 || item.userVip == 0) {
            helper.getView(R.id.iv_viporsivp).setVisibility(View.VISIBLE);
            if (item.userSuperVip == 0) {
                helper.setImageResource(R.id.iv_viporsivp, R.drawable.icon_user_svip);
            } else {
                helper.setImageResource(R.id.iv_viporsivp, R.drawable.icon_user_vip);
            }
        } else {
            helper.getView(R.id.iv_viporsivp).setVisibility(View.GONE);
        }
        LinearLayout llDo = helper.getView(R.id.ll_do);
        TextView tvTipTime = helper.getView(R.id.tv_tip_time);
        String tip = null;
        // 评论
        if (TextUtils.equals(item.recordType, "1")) {
            // For commentType 1 the text names the post, with "探店" inserted unless trendsType is
            // 1; any other commentType reads as a reply to the user's comment.
            tip = String.format("%s  %s",
                    item.commentType == 1 ? String.format("评论了你的%s动态", item.trendsType == 1 ? "" : "探店") : "回复了你的评论",
                    TimeUtils.formatTimeAgo(item.createTime));
            llDo.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.recordType, "2")) {
            tip = String.format("在评论中@了你  %s",
                    TimeUtils.formatTimeAgo(item.createTime));
            llDo.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.recordType, "3")) {
            // Here commentType 0 means the post was liked, and any other value reads as a liked
            // comment.
            tip = String.format("赞了你的%s  %s",
                    item.commentType == 0 ? String.format("%s动态", item.trendsType == 1 ? "" : "探店") : "评论",
                    TimeUtils.formatTimeAgo(item.createTime));
            // Like rows hide ll_do, so only comment and mention rows show it.
            llDo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tip)) {
            // The first segment's length marks where the action text ends. Example: "评论了你的探店动态  "
            // followed by a time gives a first segment of 9 characters, so the tip style covers
            // indices 0–8 and the time style starts at 10, leaving the first of the two spaces
            // unstyled.
            String[] tipS = tip.split("  ");
            int timeTextSize = tipS[0].length();
            SpannableString spannableString = new SpannableString(tip);
            //设置第一段文字的style
            TextAppearanceSpan firstTextAppearanceSpan = new TextAppearanceSpan(mContext, R.style.MessageCommentAitTipStyle);
            spannableString.setSpan(firstTextAppearanceSpan, 0, timeTextSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置第二段文字的style
            TextAppearanceSpan secondTextAppearanceSpan = new TextAppearanceSpan(mContext, R.style.MessageCommentAitTimeStyle);
            spannableString.setSpan(secondTextAppearanceSpan, timeTextSize + 1, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTipTime.setMovementMethod(LinkMovementMethod.getInstance());
            tvTipTime.setText(spannableString);
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        // The view's original colours are stored once, keyed by its own id, so a recycled row that
        // last showed the grey placeholder gets its normal colour back in the non-empty branch
        // below.
        if (tvContent.getTag(R.id.tv_content) == null) {
            tvContent.setTag(R.id.tv_content, tvContent.getTextColors());
        }
        // Every % not followed by two hex digits becomes %25 so URLDecoder can parse it: "50% off"
        // becomes "50%25 off" and decodes back to "50% off", while valid escapes such as %2F are
        // kept.
        String content = item.content == null ? null : item.content.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        if (!TextUtils.isEmpty(content)) {
            tvContent.setTextColor((ColorStateList) tvContent.getTag(R.id.tv_content));
            try {
                // URLDecoder also turns each "+" into a space, and because UTF-8 is always
                // supported the catch only logs.
                content = URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Comment and like rows get a small dot drawable before the text with 6dp padding;
            // mention rows clear it and prefix the current user's nickname as "@name  ".
            if (TextUtils.equals(item.recordType, "1")) {
                tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_5a6e4c_circle_4_bg, 0, 0, 0);
                tvContent.setCompoundDrawablePadding(DensityUtil3.dp2px(mContext, 6.0F));
            } else if (TextUtils.equals(item.recordType, "2")) {
                tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvContent.setCompoundDrawablePadding(0);
                content = String.format("@%s  %s", AppManager.getInstance().getUserInfo().nickName, content);
            } else if (TextUtils.equals(item.recordType, "3")) {
                tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_5a6e4c_circle_4_bg, 0, 0, 0);
                tvContent.setCompoundDrawablePadding(DensityUtil3.dp2px(mContext, 6.0F));
            }
            // FaceManager receives both the view and the final string and puts the text on the
            // view.
            FaceManager.handlerEmojiText(tvContent, content);
        } else {
            tvContent.setText("该动态无文字");
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
        }
        ((ImageView) helper.getView(R.id.ib_zan)).setSelected(item.likeComment == 0);
        // These ids go to the adapter's OnItemChildClickListener, so the owning screen decides
        // what the avatar, reply and like taps do.
        helper.addOnClickListener(R.id.iv_head, R.id.tv_reply, R.id.ib_zan);
    }
}
