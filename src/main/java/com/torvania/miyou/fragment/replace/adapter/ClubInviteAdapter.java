/*
 * Feeds a RecyclerView with rows for a list of MaskClubBean items, using a BaseActivity as the
 * inflation context. Each row is inflated from item_message_other_layout, and its holder finds the
 * head image, name text, content text, and refuse and accept buttons once, when the row is
 * created. The row count follows whichever list setClubs last installed.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskClubBean;

import java.util.ArrayList;
import java.util.List;

public class ClubInviteAdapter extends RecyclerView.Adapter<ClubInviteAdapter.InviteViewHolder> {

    private BaseActivity activity;
    /**
     * Starts as an empty list, so getItemCount reports zero before setClubs is first called.
     * setClubs may also store null, which getItemCount treats as zero rows.
     */
    private List<MaskClubBean> clubs = new ArrayList<>();
    private InviteActionListener listener;

    public interface InviteActionListener {
    }

    public ClubInviteAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setClubs(List<MaskClubBean> clubs) {
        // Stores the caller's list reference itself. Later edits to that list reach the screen
        // only after another notify call.
        this.clubs = clubs;
        notifyDataSetChanged();
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so RecyclerView can add the view itself while
        // the layout's own params still apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message_other_layout, parent, false);
        InviteViewHolder viewHolder = new InviteViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(InviteViewHolder holder, @SuppressLint("RecyclerView") int position) {
    }

    @Override
    public int getItemCount() {
        return clubs == null ? 0 : clubs.size();
    }

    public void setListener(InviteActionListener listener) {
        this.listener = listener;
    }

    static class InviteViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headImage;
        private final TextView nameText;
        private final TextView contentText;
        private final Button refuseButton;
        private final Button acceptButton;

        public InviteViewHolder(View contentView) {
            super(contentView);
            headImage = contentView.findViewById(R.id.iv_head);
            nameText = contentView.findViewById(R.id.tv_name);
            contentText = contentView.findViewById(R.id.tv_content);
            refuseButton = contentView.findViewById(R.id.btn_refuse);
            acceptButton = contentView.findViewById(R.id.btn_accept);
        }
    }
}
