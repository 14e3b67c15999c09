/*
 * Shows a row of gifts, each with a still image and a diamond price. Taps are reported to an
 * OnGiftActionListener together with the user position fixed when the adapter was built.
 * setGiftList swaps in a new list and refreshes every row, and each row's click handler consults
 * the bean's isSelected flag.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Passed back unchanged with every selection, so the listener can tell which user's gift row
     * was tapped.
     */
    private int userPosition;
    private List<GiftBean> giftList = new ArrayList<>();
    private OnGiftActionListener listener;

    /**
     * Package-private, so only code in this package can create it.
     */
    GiftAdapter2(Context context, int userPosition) {
        this.context = context;
        this.userPosition = userPosition;
    }

    /**
     * Keeps the list reference rather than a copy; null is allowed and counts as empty.
     */
    public void setGiftList(List<GiftBean> giftList) {
        this.giftList = giftList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mask_user_info_gift_layout, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final GiftBean bean = giftList.get(position);
        GiftViewHolder holder = (GiftViewHolder) viewHolder;
        // A null entry binds nothing and sets no click handler.
        if (bean != null) {
            String url = bean.t_gift_still_url;
            if (!TextUtils.isEmpty(url)) {
                // The image is requested at 46dp square, converted to pixels; an empty URL skips
                // the load.
                int widthPx = DensityUtil3.dp2px(context, 46f);
                int heightPx = DensityUtil3.dp2px(context, 46f);
                ImageLoader.loadImageSized(context, url, holder.iconView, widthPx, heightPx);
            }

            holder.priceView.setText(String.format("%s钻石", bean.t_gift_gold));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gift already marked as selected does not fire onGiftSelected again.
                    if (!bean.isSelected && listener != null) {
                        listener.onGiftSelected(position, userPosition);
                    }

                    if (listener != null) {
                        listener.onGiftSelectionCleared();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe because setGiftList may store null.
        return giftList != null ? giftList.size() : 0;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView priceView;

        GiftViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_gift);
            priceView = itemView.findViewById(R.id.tv_gift_price);
        }
    }

    /**
     * 礼物接口
     */
    public interface OnGiftActionListener {
        /**
         * 礼物选择监听
         *
         * @param position     位置
         * @param userPosition 用户位置
         */
        void onGiftSelected(int position, int userPosition);

        /**
         * 清除选择监听
         */
        void onGiftSelectionCleared();
    }

    public void setOnGiftActionListener(OnGiftActionListener listener) {
        this.listener = listener;
    }
}
