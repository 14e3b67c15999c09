// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomAnonymousMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomPartyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRedPacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopActivityMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopMealMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomWelfareMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomAnonymousMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomNoticeMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomPartyMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomRedPacketMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomShopActivityMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomShopMealMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomShopMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomWelfareMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.TextMessageHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Binds the chat's messages, each by the holder of its bean class (TextMessageHolder for the rest). */
public class MessageAdapter extends RecyclerView.Adapter<MessageBaseHolder> {
    private static final List<Class<? extends TUIMessageBean>> BEANS = Arrays.asList(
            CustomAnonymousMessageBean.class, CustomNoticeMessageBean.class, CustomPartyMessageBean.class,
            CustomRedPacketMessageBean.class, CustomShopActivityMessageBean.class, CustomShopMealMessageBean.class,
            CustomShopMessageBean.class, CustomWelfareMessageBean.class);
    private static final List<Class<? extends MessageBaseHolder>> HOLDERS = Arrays.asList(
            CustomAnonymousMessageHolder.class, CustomNoticeMessageHolder.class, CustomPartyMessageHolder.class,
            CustomRedPacketMessageHolder.class, CustomShopActivityMessageHolder.class, CustomShopMealMessageHolder.class,
            CustomShopMessageHolder.class, CustomWelfareMessageHolder.class, TextMessageHolder.class);

    private List<TUIMessageBean> dataSource = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;
    private int avatarResId;

    public void onDataSourceChanged(List<TUIMessageBean> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        notifyDataSetChanged();
    }

    void setAvatar(int resId) {
        this.avatarResId = resId;
        notifyDataSetChanged();
    }

    public TUIMessageBean getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        int index = BEANS.indexOf(dataSource.get(position).getClass());
        return index >= 0 ? index : HOLDERS.size() - 1;
    }

    @NonNull
    @Override
    public MessageBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code here, with tagged views standing in for the ids that TUIChat's
        // message rows get from layout resources it inflates.
        Class<? extends MessageBaseHolder> holder = HOLDERS.get(viewType);
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * density);
        row.setPadding(padding, padding, padding, padding);
        FrameLayout content = new FrameLayout(context);
        content.setTag(MessageBaseHolder.CONTENT_TAG);
        if (MessageContentHolder.class.isAssignableFrom(holder)) {
            ImageView avatar = new ImageView(context);
            avatar.setTag(MessageContentHolder.AVATAR_TAG);
            row.addView(avatar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(padding, 0, padding, 0);
            TextView name = new TextView(context);
            name.setTag(MessageContentHolder.NAME_TAG);
            column.addView(name);
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        try {
            return holder.getConstructor(android.view.View.class).newInstance(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + holder.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageBaseHolder holder, int position) {
        ImageView avatar = holder.itemView.findViewWithTag(MessageContentHolder.AVATAR_TAG);
        if (avatar != null && avatarResId != 0) {
            avatar.setImageResource(avatarResId);
        }
        holder.setOnItemClickListener(onItemLongClickListener);
        holder.layoutViews(dataSource.get(position), position);
    }
}
