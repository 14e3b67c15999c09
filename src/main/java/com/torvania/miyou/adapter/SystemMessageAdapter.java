/*
 * Shows system messages in a RecyclerView, with each row showing the message's creation time and
 * content. setItems swaps in the list and redraws all rows. onBindViewHolder then reads entries by
 * position, so the list must not change size without another notify call. The Activity given to
 * the constructor is the only context used, for inflating rows.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Starts empty rather than null, so the list has zero rows before setItems is called.
     */
    private List<SystemMessageBean> items = new ArrayList<>();

    public SystemMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list reference and does not copy it. Later changes to that list only
     * show after a notify call, and null gives zero rows.
     */
    public void setItems(List<SystemMessageBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false because RecyclerView attaches the row itself. parent is passed
        // only so the layout params are resolved.
        View view = inflater.inflate(R.layout.item_system_message_recycler_layout, parent, false);
        SystemMessageViewHolder viewHolder = new SystemMessageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;
        // A null entry at this position skips all binding, so the recycled row keeps whatever time
        // and content it showed last.
        SystemMessageBean bean = items.get(position);
        // Empty time or content clears the text view, so a recycled row does not show the
        // previous message's text in that case.
        if (bean != null) {
            String time = bean.t_create_time;
            if (!TextUtils.isEmpty(time)) {
                viewHolder.timeText.setText(time);
            } else {
                viewHolder.timeText.setText("");
            }

            String content = bean.t_message_content;
            if (!TextUtils.isEmpty(content)) {
                viewHolder.contentText.setText(content);
            } else {
                viewHolder.contentText.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which matches the null that setItems accepts.
        return items != null ? items.size() : 0;
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView titleText;
        TextView contentText;

        /**
         * The three views are looked up once per holder, so binding does not search the view tree
         * again for each row.
         */
        SystemMessageViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time_tv);
            titleText = itemView.findViewById(R.id.title_tv);
            contentText = itemView.findViewById(R.id.content_tv);
        }
    }
}
