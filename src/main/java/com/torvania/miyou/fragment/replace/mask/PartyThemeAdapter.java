/*
 * Shows push-party themes as a single-choice list. Each bean carries its own isSelect flag; a tap
 * clears every flag, sets the tapped one and redraws the whole list. getSelectedTheme reads the
 * choice back by scanning those flags, and setThemes replaces the list and its selection state
 * wholesale.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.PushPartyThemeBean;

import java.util.ArrayList;
import java.util.List;

public class PartyThemeAdapter extends RecyclerView.Adapter<PartyThemeAdapter.ThemeViewHolder> {
    private List<PushPartyThemeBean> themes = new ArrayList<>();
    private BaseActivity context;

    public PartyThemeAdapter(BaseActivity context) {
        this.context = context;
    }

    public void setThemes(List<PushPartyThemeBean> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    /**
     * Returns the first bean flagged as selected, or null when none is, such as before any tap if
     * no bean arrived preselected.
     */
    public PushPartyThemeBean getSelectedTheme() {
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).isSelect) {
                return themes.get(i);
            }
        }
        return null;
    }
    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_push_party_theme_layout, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        final PushPartyThemeBean theme = themes.get(position);
        holder.tvName.setText(theme.name);
        // theme.drawable is a drawable resource id, so it is set directly with no image loading.
        holder.ivImage.setImageResource(theme.drawable);
        // Selected state on the name and image lets their styling highlight the chosen theme;
        // ivSelect is shown only for that theme.
        holder.tvName.setSelected(theme.isSelect);
        holder.ivImage.setSelected(theme.isSelect);
        holder.ivSelect.setVisibility(theme.isSelect ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one keeps at most one theme
                // selected: choosing the third after the first leaves only the third flagged.
                for (int i = 0; i < themes.size(); i++) {
                    PushPartyThemeBean bean = themes.get(i);
                    if (bean.isSelect) {
                        bean.isSelect = false;
                    }
                }
                theme.isSelect = true;
                // A full refresh is needed because the previously selected row also changes its
                // look.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvName;
        private final ImageView ivImage;
        private final ImageView ivSelect;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
