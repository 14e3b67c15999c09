/*
 * Shows a list of PoiBean places with a title, an optional detail line and a check mark, and keeps
 * a single selection in each bean's isSelected flag. Tapping an unselected row selects it, clears
 * the rest and rebinds every row, which recolours the rows and moves the check mark.
 * getSelectedAddress reads the same flags to build the text for the first selected place.
 */
package com.torvania.miyou.adapter;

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

public class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<PoiBean> poiList = new ArrayList<>();

    public PoiAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list as is and redraws every row; a null list gives zero rows through
     * getItemCount.
     */
    public void setPoiList(List<PoiBean> poiList) {
        this.poiList = poiList;
        notifyDataSetChanged();
    }

    /**
     * Builds the address from the first selected place. With city and title set, it returns city,
     * the middle_point string and title. With an empty city it returns only the title. It returns
     * an empty string when the title is empty or nothing is selected. For example, addCity "Paris"
     * and title "Louvre" give "Paris", the separator, then "Louvre".
     */
    public String getSelectedAddress() {
        String address = "";

        for (PoiBean poi : poiList) {
            if (poi.isSelected) {
                if (!TextUtils.isEmpty(poi.title)) {
                    if (!TextUtils.isEmpty(poi.addCity)) {
                        address = poi.addCity + activity.getResources().getString(R.string.middle_point) + poi.title;
                    } else {
                        address = poi.title;
                    }
                }
                // Returns at the first selected entry even when its title is empty, so later
                // entries are not read.
                return address;
            }
        }

        return address;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_position_recycler_layout, viewGroup, false);
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PoiBean poi = poiList.get(i);
        PoiViewHolder holder = (PoiViewHolder) viewHolder;
        if (poi != null) {
            holder.titleView.setText(poi.title);
            // An empty detail hides the line, so a recycled row shows no stale detail text.
            if (!TextUtils.isEmpty(poi.detail)) {
                holder.detailView.setText(poi.detail);
                holder.detailView.setVisibility(View.VISIBLE);
            } else {
                holder.detailView.setVisibility(View.GONE);
            }
            // Selected rows colour both lines pink and show the check. Other rows go back to black
            // and gray without the check, which also resets recycled rows.
            if (poi.isSelected) {
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.pink_CC69FF));
                holder.detailView.setTextColor(activity.getResources().getColor(R.color.pink_CC69FF));
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.black));
                holder.detailView.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                holder.checkView.setVisibility(View.GONE);
            }
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row again returns early without a rebind.
                    if (poi.isSelected) {
                        return;
                    }
                    // Writes the flag on every bean, so only position i stays selected; the rebind
                    // below redraws every row.
                    for (int j = 0; j < poiList.size(); j++) {
                        PoiBean option = poiList.get(j);
                        if (j == i) {
                            option.isSelected = true;
                        } else {
                            option.isSelected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return poiList != null ? poiList.size() : 0;
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        TextView titleView;
        TextView detailView;
        ImageView checkView;

        PoiViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_ll);
            titleView = view.findViewById(R.id.black_tv);
            detailView = view.findViewById(R.id.gray_tv);
            // The check mark view is shown only on the selected row.
            checkView = view.findViewById(R.id.gou_iv);
        }
    }
}
