/*
 * Lists gift options for creating a club and marks the selected one. Each option shows either a
 * per-person count or a custom-entry label. Selection comes from each bean's isSelect flag, which
 * the owner sets and pushes back through setGifts. Taps go to OnGiftClickListener. Editable
 * entries open a number dialog that writes a new count string into the bean at that position and
 * redraws the list, so the adapter changes the beans it was handed.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.CreateClubGiftBean;

import java.util.ArrayList;
import java.util.List;

public class CreateClubGiftAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<CreateClubGiftBean> gifts = new ArrayList<>();
    private OnGiftClickListener listener;

    public CreateClubGiftAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setGifts(List<CreateClubGiftBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHolder((CreateClubGiftViewHolder) holder, position);
    }

    public CreateClubGiftViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_create_club_gift_layout, parent, false);
        return new CreateClubGiftViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    public void bindHolder(CreateClubGiftViewHolder holder, final int position) {
        final CreateClubGiftBean gift = gifts.get(position);
        // An empty or null num means no count has been set, so the custom label is shown instead
        // of the count row.
        if (TextUtils.isEmpty(gift.num)) {
            holder.defaultLayout.setVisibility(View.GONE);
            holder.customView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultLayout.setVisibility(View.VISIBLE);
            holder.customView.setVisibility(View.GONE);
            // numView's text is updated only in this branch. While the custom label is shown, the
            // old text stays hidden.
            holder.numView.setText("X " + gift.num + " /人");
        }
        // Only isSelect equal to 1 counts as selected. Both the root layout and the count text get
        // the state, so each can change its look.
        holder.rootLayout.setSelected(gift.isSelect == 1);
        holder.numView.setSelected(gift.isSelect == 1);

        // The row reports a plain tap whether or not it is editable. On an editable row, the
        // clickable children below take taps on their own area, so those taps do not reach this
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGiftClick(position, gift);
                }
            }
        });
        // Entries that are not editable have these listeners cleared, so a recycled holder keeps
        // none left over from an editable entry.
        if (gift.isEdit == 1) {
            // Tapping the custom label notifies the listener first and then opens the dialog, so
            // one tap both reports the gift and starts editing.
            holder.customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGiftClick(position, gift);
                    }
                    showCustomNumberDialog(position);
                }
            });
            // Tapping an existing count on an editable entry reopens the dialog without notifying
            // the listener.
            holder.defaultLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCustomNumberDialog(position);
                }
            });
        } else {
            holder.customView.setOnClickListener(null);
            // setOnClickListener(null) leaves a view clickable, so clickable is reset explicitly.
            // Otherwise a recycled child would keep swallowing taps meant for the row's own
            // listener.
            holder.customView.setClickable(false);
            holder.defaultLayout.setOnClickListener(null);
            holder.defaultLayout.setClickable(false);
        }
    }

    /**
     * Builds a new dialog on each call. position picks the bean that receives the entered count.
     */
    private void showCustomNumberDialog(int position) {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_gift_custom_number_layout, null);
        ImageView giftView = contentView.findViewById(R.id.iv_gift);
        giftView.setImageResource(R.drawable.ic_mask_task_diamonds);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final EditText editText = contentView.findViewById(R.id.et_content);
        contentView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, and blank input is ignored with the dialog left open.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Input that is not a number, or too large for a long, leaves the dialog open.
                long num;
                try {
                    num = Long.parseLong(content);
                } catch (NumberFormatException e) {
                    return;
                }
                // Zero or negative values leave the dialog open with nothing changed. The stored
                // text is the trimmed input rather than the parsed number: entering 3 stores "10",
                // 25 stores "25", and 025 stores "025".
                if (num > 0) {
                    // positive values below 10 are raised to 10
                    if (num < 10) {
                        content = "10";
                    }
                    gifts.get(position).num = content;
                    // Only a bean's field changed, not the list, so every row is redrawn to pick
                    // up the new num.
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(contentView);
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog is as wide as the display minus 200 pixels; on a 1080-pixel-wide display
            // that gives 880.
            window.getAttributes().width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown once the activity is finishing, because its window is going
        // away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    static class CreateClubGiftViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rootLayout;
        private final LinearLayout defaultLayout;
        private final TextView numView;
        private final TextView customView;

        public CreateClubGiftViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rl_root);
            defaultLayout = itemView.findViewById(R.id.ll_default);
            numView = itemView.findViewById(R.id.tv_num);
            customView = itemView.findViewById(R.id.tv_custom);
        }
    }

    /**
     * Receives the bind-time position and the bean for row taps, and for taps on an editable
     * entry's custom label.
     */
    public interface OnGiftClickListener {
        void onGiftClick(int position, CreateClubGiftBean gift);
    }

}
