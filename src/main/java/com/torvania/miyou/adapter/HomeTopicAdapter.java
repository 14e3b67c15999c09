/*
 * Shows home-page topics as a grid row of cells, each a title with its icon drawn above it, and
 * opens a one-time guide bubble on the first cell. onBindViewHolder fills each cell, sizes it to a
 * fraction of the screen width using spanCount, and wires clicks to OnTopicClickListener. While
 * the "show home" preference in UserPrefs is true, binding position 0 posts showGuide. showGuide
 * clears that preference before building the guide, and the guide's dismissal is reported back
 * through onGuideDone.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.HomeTopicBean;
import com.torvania.miyou.fragment.replace.view.newguide.Guide;
import com.torvania.miyou.fragment.replace.view.newguide.NewGuideBuilder;
import com.torvania.miyou.fragment.replace.view.newguide.TopicGuideComponent;
import com.torvania.miyou.helper.UserPrefs;

import java.util.List;

/**
 * 首页选题适配器：图标+标题
 */
public class HomeTopicAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks to the host: onTopicClick gets the bean of the tapped cell, and onGuideDone fires
     * when the guide bubble is dismissed.
     */
    public interface OnTopicClickListener {
        void onTopicClick(HomeTopicBean bean);
        void onGuideDone();
    }

    private List<HomeTopicBean> topics;
    private Context context;
    /**
     * Divisor for each cell's width. It starts at 5 and must not be 0, since onBindViewHolder
     * divides the screen width by it.
     */
    private int spanCount;
    private OnTopicClickListener listener;

    public HomeTopicAdapter(Context context, List<HomeTopicBean> topics) {
        this.topics = topics;
        this.context = context;
        this.spanCount=5;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TopicViewHolder holder=(TopicViewHolder)viewHolder;
        // A null entry is skipped, so that row keeps whatever the recycled view last showed.
        HomeTopicBean bean = topics.get(i);
        if (bean==null){
            return;
        }
        holder.title.setText(bean.getTitle());
        // An icon id of 0 means none was set, so the default drawable is used instead.
        int iconRes = bean.getIcon() != 0 ? bean.getIcon() : R.drawable.home_tandian;
        Drawable drawable = context.getResources().getDrawable(iconRes);
        // The icon goes in the top slot of the TextView, above the title, at its own intrinsic
        // size.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        // The listener is read when the click happens, so a listener set after binding still
        // receives it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTopicClick(bean);
                }
            }
        });
        ViewGroup.LayoutParams layoutParam = holder.itemView.getLayoutParams();
        // This cast needs the RecyclerView to use a GridLayoutManager. Any other layout manager's
        // params would throw ClassCastException here.
        GridLayoutManager.LayoutParams layoutParams= (GridLayoutManager.LayoutParams) layoutParam;
        // Each cell is an equal share of the full screen width. For example, 1080 px / 5 = 216 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / spanCount;
        holder.itemView.setLayoutParams(layoutParams);
        // 引导气泡：第一个Item首次弹出
        boolean showGuide = UserPrefs.isShowHome(context);
        // The preference is read on every bind, but the guide only targets position 0.
        if (i == 0 && showGuide) {
            // Posting waits until the title has been laid out, so the guide can measure where it
            // sits in the window.
            holder.title.post(new Runnable() {
                @Override
                public void run() {
                    showGuide(holder.title);
                }
            });
        }
    }

    // 引导气泡
    public void showGuide(View targetView) {
        // The flag is cleared before the guide is shown. Later binds of position 0 read false and
        // do not open it again.
        UserPrefs.saveShowHome(context, false);
        final NewGuideBuilder builder = new NewGuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighlightStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new NewGuideBuilder.GuideListener() {
            @Override
            public void onShown() {}
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onGuideDone();
                }
            }
        });
        builder.addComponent(new TopicGuideComponent());
        Guide guide = builder.create();
        guide.setCheckLocationInWindow(true);
        // The adapter's context must be an Activity, or this cast fails.
        guide.show((Activity) context);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TopicViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
