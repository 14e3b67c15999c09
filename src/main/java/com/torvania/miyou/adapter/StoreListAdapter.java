/*
 * Lists stores, each with a rounded cover image, a name, a rating bar filled from hotLevel, and an
 * underlined address. setStoreList swaps the list and redraws it. The listener, set through the
 * public field or setOnStoreClickListener, gets row taps through onItemClick and address taps
 * through onAddressClick, each with the bound bean.
 */
package com.torvania.miyou.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表适配
 */
public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    private List<StoreInformationBean> storeList = new ArrayList<>();
    /**
     * Public, so it can be assigned directly as well as through the setter; it is read at click
     * time.
     */
    public OnStoreClickListener listener;

    public StoreListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setStoreList(List<StoreInformationBean> list) {
        this.storeList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_recycler_layout, viewGroup, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StoreInformationBean storeInfo = storeList.get(i);

        StoreViewHolder storeViewHolder = (StoreViewHolder) viewHolder;
        // A null entry leaves the reused holder showing its previous store.
        if (storeInfo != null) {
            // CenterCrop runs before RoundedCornersTransform(7), so the corners are cut on the
            // cropped bitmap; default_back shows while it loads.
            Glide.with(activity).load(storeInfo.imgUrl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(7)).placeholder(R.drawable.default_back).into(storeViewHolder.storeImage);

            String barName = storeInfo.barName;
            // Empty names and addresses are cleared, so a recycled row does not show old text.
            if (!TextUtils.isEmpty(barName)) {
                storeViewHolder.nameText.setText(barName);
            } else {
                storeViewHolder.nameText.setText("");
            }

            int hotLevel = storeInfo.hotLevel;
            // The int becomes a float rating; 3 fills three stars, and the widget caps values
            // above its maximum.
            storeViewHolder.ratingBar.setRating(hotLevel);

            String barAddress = storeInfo.barAddress;

            if (!TextUtils.isEmpty(barAddress)) {
                storeViewHolder.addressText.setText(barAddress);
                // setFlags replaces all paint flags with the underline flag and drops
                // anti-aliasing, which is why the next line turns it back on.
                storeViewHolder.addressText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                storeViewHolder.addressText.getPaint().setAntiAlias(true);
            } else {
                storeViewHolder.addressText.setText("");
            }

            // Listeners are set again on every bind so a reused holder reports its current store.
            storeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(storeInfo);
                    }
                }
            });
            // Because the address has its own click listener, taps on it go only to onAddressClick
            // and do not reach the row's onItemClick.
            storeViewHolder.addressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddressClick(storeInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return storeList != null ? storeList.size() : 0;
    }

    /**
     * Caches the four row views so each bind skips the lookups.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder {
        ImageView storeImage;
        TextView nameText;
        RatingBar ratingBar;
        TextView addressText;

        StoreViewHolder(View itemView) {
            super(itemView);
            storeImage = itemView.findViewById(R.id.iv_storepic);
            nameText = itemView.findViewById(R.id.tv_storename);
            ratingBar = itemView.findViewById(R.id.rb_storelevel);
            addressText = itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Null makes both kinds of tap do nothing, since each handler checks for null.
     */
    public void setOnStoreClickListener(OnStoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击回调
     */
    public interface OnStoreClickListener {
        /**
         * @param bean 点击的当前门店item
         */
        void onItemClick(StoreInformationBean bean);

        /**
         * @param bean 点击的门店地址所在item
         */
        void onAddressClick(StoreInformationBean bean);
    }
}
