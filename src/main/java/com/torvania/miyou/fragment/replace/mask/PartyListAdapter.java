/*
 * RecyclerView adapter that renders MaskPartyBean rows. Each row gets an icon chosen by party
 * type, a title with the head limit, the address with a status word, optional label chips and the
 * start time. Row clicks are passed to an optional OnPartyClickListener with the bound position
 * and bean. setPartyList replaces the whole list and redraws everything.
 */
package com.torvania.miyou.fragment.replace.mask;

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

public class PartyListAdapter extends RecyclerView.Adapter<PartyListAdapter.PartyViewHolder> {

    private Context context;
    /**
     * Starts as an empty list; setPartyList keeps the caller's list object itself, so later
     * changes to that list appear after the next notify.
     */
    private List<MaskPartyBean> partyList;
    private OnPartyClickListener listener;

    public PartyListAdapter(Context context) {
        this.partyList = new ArrayList<>();
        this.context = context;
    }

    /**
     * A null list is tolerated by getItemCount, which reports 0 rows.
     */
    public void setPartyList(List<MaskPartyBean> partyList) {
        this.partyList = partyList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PartyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_party_list_layout, parent, false);
        return new PartyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PartyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MaskPartyBean partyBean = partyList.get(position);

        // t_party_type must be non-null, since a switch on a null String throws; any unmatched
        // type leaves resId at 0.
        String theme = partyBean.t_party_type;
        int resId = 0;
        switch (theme) {
            case "美食":
                resId = R.drawable.ic_mask_party_food;
                break;
            case "唱K":
                resId = R.drawable.ic_mask_party_sing;
                break;
            case "小聚":
                resId = R.drawable.ic_mask_party_party;
                break;
            case "小酌":
                resId = R.drawable.ic_mask_party_drink;
                break;
            case "游戏":
                resId = R.drawable.ic_mask_party_game;
                break;
            case "组局":
                resId = R.drawable.ic_bars_party_organization;
                break;
            case "拼桌":
                resId = R.drawable.ic_bar_party_ping;
                break;
            case "AA制":
                resId = R.drawable.ic_bars_party_aa;
                break;
            case "其他":
                resId = R.drawable.ic_mask_party_other;
                break;

        }
        Glide.with(context)
                .load(resId)
                .placeholder(R.drawable.default_back)
                .into(holder.bgImage);
        // For example, t_party_name "Hotpot" with t_party_no 6 becomes "Hotpot  (限6人)".
        String themeShow = String.format("%s  (限%s人)", partyBean.t_party_name, partyBean.t_party_no);
        holder.themeText.setText(themeShow);

        String address = partyBean.t_party_address;
        // t_status 1 and 2 replace the default word; any other value, including 0, keeps the
        // in-progress word.
        String status = "进行中";
        if (partyBean.t_status == 1) {
            status = "已完成";
        } else if (partyBean.t_status == 2) {
            status = "已报满";
        }
        String locationShow = String.format("%s | %s", address, status);
        holder.nameStateText.setText(locationShow);

        // Holders are recycled, so chips from a previously bound row must be removed or they would
        // pile up.
        if (holder.labelsLayout.getChildCount() > 0) {
            holder.labelsLayout.removeAllViews();
        }
        if (!TextUtils.isEmpty(partyBean.label)) {
            // "a,b,c" yields three chips; "a,,b" gives an empty middle chip, while trailing empty
            // pieces are dropped by String.split.
            List<String> labelList = Arrays.asList(partyBean.label.split(","));
            for (int i = 0; i < labelList.size(); i++) {
                String singleLabel = labelList.get(i);
                TextView textView = new TextView(context);
                textView.setText(singleLabel);
                textView.setTextSize(14);
                textView.setTextColor(context.getResources().getColor(R.color.gray_ccc));
                textView.setPadding(DensityUtil3.dp2px(context, 16),
                        DensityUtil3.dp2px(context, 8), DensityUtil3.dp2px(context, 16),
                        DensityUtil3.dp2px(context, 8));
                // Only chips before the last get a 10 dp right margin, so there is no gap after
                // the final chip.
                if (i != labelList.size() - 1) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DensityUtil3.dp2px(context, 10);
                    textView.setLayoutParams(layoutParams);
                }
                textView.setBackgroundResource(R.drawable.shape_transparent_stoke_grey_round_corner_bg);
                holder.labelsLayout.addView(textView);
            }
            holder.labelsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.labelsLayout.setVisibility(View.GONE);
        }
        String time = partyBean.t_party_start_time;
        holder.startTimeText.setText(time);
        // The position and bean are captured at bind time, while the listener field is read at
        // click time, so a listener set later still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, partyBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return partyList == null ? 0 : partyList.size();
    }

    public void setOnPartyClickListener(OnPartyClickListener listener) {
        this.listener = listener;
    }

    public interface OnPartyClickListener {
        void onItemClick(int position, MaskPartyBean partyBean);
    }

    /**
     * Caches the five child views once per inflated row so binding avoids repeated findViewById
     * calls.
     */
    static class PartyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView bgImage;
        private final LinearLayout labelsLayout;
        private final TextView nameStateText;
        private final TextView themeText;
        private final TextView startTimeText;

        public PartyViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_bg);
            labelsLayout = itemView.findViewById(R.id.ll_labels);
            nameStateText = itemView.findViewById(R.id.tv_name_state);
            themeText = itemView.findViewById(R.id.tv_theme);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
        }
    }
}
