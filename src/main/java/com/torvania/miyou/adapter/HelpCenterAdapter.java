/*
 * Shows help-center questions as collapsible rows. The title is always visible, and tapping the
 * title bar shows or hides the answer text and flips the arrow's selected state. setData replaces
 * the list and redraws it, and the open or closed state is held only in the row's views.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.HelpCenterBean;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;

    // 数据集
    private List<HelpCenterBean> helpList = new ArrayList<>();

    public HelpCenterAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference and redraws every row, which also collapses any open row
     * because binding resets it.
     */
    public void setData(List<HelpCenterBean> dataList) {
        this.helpList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 帮助中心
        View view = LayoutInflater.from(activity).inflate(R.layout.item_help_center_recycler_layout, parent, false);
        HelpCenterViewHolder viewHolder = new HelpCenterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry skips binding, so the recycled row keeps its previous title, answer and
        // click handler.
        HelpCenterBean bean = helpList.get(position);
        // Declared final so the click listener below can read it.
        final HelpCenterViewHolder viewHolder = (HelpCenterViewHolder) holder;
        if (bean != null) {
            viewHolder.titleText.setText(bean.t_title);
            viewHolder.contentText.setText(bean.t_content);
            // The expanded state lives only in the view, not in the bean, so each bind starts the
            // row collapsed with the arrow unselected.
            viewHolder.arrowImage.setSelected(false);
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visibility itself is the toggle state: anything other than VISIBLE
                    // counts as closed, so the first tap after a bind opens the answer and selects
                    // the arrow, and the next tap closes both.
                    if (viewHolder.contentText.getVisibility() != View.VISIBLE) {
                        viewHolder.arrowImage.setSelected(true);
                        viewHolder.contentText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.arrowImage.setSelected(false);
                        viewHolder.contentText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return helpList != null ? helpList.size() : 0;
    }

    /**
     * 帮助中心的viewHolder
     */
    class HelpCenterViewHolder extends RecyclerView.ViewHolder {
        ImageView arrowImage;
        TextView titleText;
        TextView contentText;
        RelativeLayout titleLayout;

        HelpCenterViewHolder(View itemView) {
            super(itemView);
            arrowImage = itemView.findViewById(R.id.arrow_iv);
            titleText = itemView.findViewById(R.id.title_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            titleLayout = itemView.findViewById(R.id.title_rl);
        }
    }
}
