// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/**
 * A row with the sender's avatar, the sender's name in groups, and the content frame; the
 * avatar stands on the left for others and on the right for the logged-in user.
 */
public abstract class MessageContentHolder extends MessageBaseHolder {
    public static final String AVATAR_TAG = "msg_avatar";
    public static final String NAME_TAG = "msg_name";

    public MessageContentHolder(View itemView) {
        super(itemView);
    }

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        ImageView avatar = itemView.findViewWithTag(AVATAR_TAG);
        TextView name = itemView.findViewWithTag(NAME_TAG);
        if (avatar != null) {
            ViewGroup row = (ViewGroup) avatar.getParent();
            row.removeView(avatar);
            row.addView(avatar, msg.isSelf() ? row.getChildCount() : 0);
            ((LinearLayout) row).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
            if (!TextUtils.isEmpty(msg.getFaceUrl())) {
                Glide.with(itemView.getContext()).load(msg.getFaceUrl()).into(avatar);
            }
            avatar.setOnClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onUserIconClick(v, position, msg);
                }
            });
            avatar.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onUserIconLongClick(v, position, msg);
                }
                return true;
            });
        }
        if (name != null) {
            name.setVisibility(msg.isGroup() && !msg.isSelf() ? View.VISIBLE : View.GONE);
            name.setText(msg.getNickName());
            ((LinearLayout) name.getParent()).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        }
        layoutVariableViews(msg, position);
    }
}
