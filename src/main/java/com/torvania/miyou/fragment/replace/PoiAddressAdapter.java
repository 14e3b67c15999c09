/*
 * Shows address points as a single-choice list: each row has a title, an optional detail line, and
 * a check mark with darker text for the chosen entry. Tapping an unselected row rewrites the
 * isSelected flag on every item so just the tapped one is set, then redraws all rows;
 * getSelectedPoi later returns the first flagged entry.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.PoiBean;

import java.util.ArrayList;
import java.util.List;

public class PoiAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PoiBean> items = new ArrayList<>();
    private Activity activity;

    public PoiAddressAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<PoiBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Scans in list order and returns the first item with isSelected set, or null when none is
     * flagged, e.g. before any tap if setItems supplied no preselected entry.
     */
    public PoiBean getSelectedPoi() {
        for (PoiBean poi : items) {
            if (poi.isSelected) {
                return poi;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_group_address_layout, parent, false);
        AddressViewHolder holder = new AddressViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PoiBean poi = items.get(position);
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        // A null entry is not bound.
        if (poi != null) {
            addressViewHolder.titleView.setText(poi.title);
            // An empty or null detail hides the second line entirely so the row collapses to the
            // title.
            if (!TextUtils.isEmpty(poi.detail)) {
                addressViewHolder.detailView.setText(poi.detail);
                addressViewHolder.detailView.setVisibility(View.VISIBLE);
            } else {
                addressViewHolder.detailView.setVisibility(View.GONE);
            }
            // Colors and the check icon are set in both branches because recycled holders keep
            // whatever state the previous row left.
            if (poi.isSelected) {
                addressViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.black));
                addressViewHolder.detailView.setTextColor(activity.getResources().getColor(R.color.black));
                addressViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                addressViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                addressViewHolder.detailView.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                addressViewHolder.checkIcon.setVisibility(View.GONE);
            }
            addressViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected row changes nothing and skips the full redraw.
                    if (poi.isSelected) {
                        return;
                    }
                    // Clears every other flag while setting the tapped one, keeping at most one
                    // selected item; e.g. tapping position 2 of 4 leaves flags false, false, true,
                    // false.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).isSelected = i == position;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView titleView, detailView;
        ImageView checkIcon;

        AddressViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_ll);
            titleView = view.findViewById(R.id.black_tv);
            detailView = view.findViewById(R.id.gray_tv);
            checkIcon = view.findViewById(R.id.gou_iv);
        }
    }
}
