/*
 * Lists parties, one card each. The card background is chosen by party type, and it shows a
 * formatted name and size line, an address and start time line, and a row of bordered labels built
 * from a comma-separated string. setParties replaces the data and redraws. Taps go to the
 * OnPartyClickListener with the row's position and bean.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskPartyBean;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarsPartyAdapter extends RecyclerView.Adapter<BarsPartyAdapter.PartyViewHolder> {

    private Context context;
    private OnPartyClickListener listener;
    /**
     * Replaced as a whole by setParties. getItemCount treats null as empty.
     */
    private List<MaskPartyBean> parties = new ArrayList<>();

    public BarsPartyAdapter(Context context ) {
        this.context = context;
    }

    public void setParties(List<MaskPartyBean> parties ) {
        this.parties = parties;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PartyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PartyViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_party_list_layout, parent,false );
        return new PartyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PartyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem(holder, position );
    }

    /**
     * Because rows are recycled, every view in the card is reset here, including the label row,
     * which is rebuilt from scratch.
     */
    public void bindItem(@NonNull PartyViewHolder holder, @SuppressLint("RecyclerView") int position ) {
        final MaskPartyBean bean = parties.get(position);
        int bgImageRes;
        String type = bean.t_party_type;
        // Switching on a String requires t_party_type to be non-null, since a null value throws
        // NullPointerException before any case is matched.
        switch (type) {
            case "组局":
                bgImageRes = R.drawable.ic_bars_party_organization;
                break;
            case "拼桌":
                bgImageRes = R.drawable.ic_bar_party_ping;
                break;
            case "AA制" :
                bgImageRes = R.drawable.ic_bars_party_aa;
                break ;
            // Any other type leaves bgImageRes at 0, which names no drawable resource.
            default:
                bgImageRes = 0;
        }
        // The default_back placeholder is shown while the chosen background loads.
        Glide.with(context).load(bgImageRes).placeholder(R.drawable.default_back).into(holder.background);
        // For a party named "Night" with t_party_no 6, this gives "Night  (限6人)", with two spaces
        // before the bracket.
        holder.themeView.setText(String.format("%s  (限%s人)", bean.t_party_name, bean.t_party_no));
        holder.stateView.setText(String.format("%s | %s", bean.t_party_address, bean.t_party_start_time));

        // Clears labels left by the item this recycled holder showed before; without this, labels
        // from different rows would pile up.
        if (holder.labelsLayout.getChildCount() > 0 ) {
            holder.labelsLayout.removeAllViews();
        }
        if (!TextUtils.isEmpty(bean.label)) {
            // "a,b,c" gives three labels. split drops trailing empty pieces, but ",," in the
            // middle yields an empty label.
            List<String> labels = Arrays.asList(bean.label.split(","));
            for (int i = 0; i < labels.size(); i++) {
                TextView labelView = new TextView(context);
                labelView.setText(labels.get(i));
                labelView.setTextSize(14);
                labelView.setTextColor(context.getResources().getColor(R.color.gray_ccc));
                labelView.setPadding(DensityUtil3.dp2px(context, 16), DensityUtil3.dp2px(context, 8),
                        DensityUtil3.dp2px(context, 16),
                        DensityUtil3.dp2px(context, 8));
                // Only labels before the last one get a 10-unit right margin, so there is spacing
                // between labels but none after the final one.
                if (i != labels.size() - 1){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = DensityUtil3.dp2px(context,10);
                    labelView.setLayoutParams(params);
                }
                labelView.setBackgroundResource(R.drawable.shape_transparent_stoke_grey_round_corner_bg);
                holder.labelsLayout.addView(labelView);
            }
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The position and bean are the ones captured at this bind.
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener ) {
                    listener.onPartyClick(position, bean);
                }
            }
        } );
    }

    @Override
    public int getItemCount() {
        return parties == null ? 0 : parties.size();
    }

    public void setOnPartyClickListener(OnPartyClickListener l ) {
        listener = l;
    }
    /**
     * Receives the tapped row's adapter position as it was when bound, together with its bean.
     */
    public interface OnPartyClickListener {
        void onPartyClick(final int position, final MaskPartyBean bean );
    }
    static class PartyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView background;
        private final LinearLayout labelsLayout;
        private final TextView themeView;
        private final TextView stateView;

        public PartyViewHolder(@NonNull View view ) {
            super(view);
            background = view.findViewById(R.id.iv_bg);
            labelsLayout = view.findViewById(R.id.ll_labels);
            stateView = view.findViewById(R.id.tv_name_state);
            themeView = view.findViewById(R.id.tv_theme);
        }
    }
}
