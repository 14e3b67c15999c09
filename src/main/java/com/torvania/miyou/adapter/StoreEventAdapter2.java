/*
 * Lists store events, each row a cover image, the bar name and the event name, and reports taps
 * through the public listener field. onCreateViewHolder inflates one layout per row and
 * onBindViewHolder fills it from the events list. A tap passes only the event's id to
 * OnEventClickListener, so the owner decides what to open.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.StoreEventBean;

import java.util.ArrayList;
import java.util.List;

public class StoreEventAdapter2 extends RecyclerView.Adapter<StoreEventAdapter2.EventViewHolder> {

    private BaseActivity activity;
    private List<StoreEventBean> events = new ArrayList<>();
    /**
     * May stay null, in which case taps are ignored. It is read at tap time, so it can be set
     * after rows are bound.
     */
    public OnEventClickListener listener;

    public StoreEventAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_details_events_layout, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        StoreEventBean event = events.get(position);
        Glide.with(activity)
                .load(event.activityImg)
                .placeholder(R.drawable.default_back)
                .into(holder.cover);
        holder.name.setText(event.barName);
        holder.describe.setText(event.activityName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEventClick(event.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets a null events list show as no rows instead of throwing.
        return events == null ? 0 : events.size();
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {

        private final ImageView cover;
        private final TextView name;
        private final TextView describe;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_event_theme);
            name = itemView.findViewById(R.id.tv_event_name);
            describe = itemView.findViewById(R.id.tv_event_describe);
        }
    }

    /**
     * Implemented by the owner to react to an event tap; it receives the id string of the tapped
     * event.
     */
    public interface OnEventClickListener {
        void onEventClick(String eventId);
    }
}
