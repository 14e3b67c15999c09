/*
 * Binds a grid of gifts, each showing an image, a name and a gold price, with a selected look for
 * the chosen one. The adapter never changes selection itself. Tapping an unselected cell reports
 * its position and the adapter's giftType to the GiftClickListener, and the owner updates the
 * beans and calls setItems. The selected cell hides its price and shows a gold label, whose tap
 * also goes to the listener.
 */
package com.torvania.miyou.fragment.replace.adapter;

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

/**
 * <p> 礼物适配器</p>
 */
public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GiftBean> items = new ArrayList<>();
    private Context context;
    private GiftClickListener clickListener;
    /**
     * Passed back with every gift click, so a listener shared by several adapters can tell which
     * one was tapped.
     */
    private int giftType;

    /**
     * Package-private, so only code in this package can create the adapter.
     */
    GiftAdapter(Context context, int giftType) {
        this.context = context;
        this.giftType = giftType;
    }

    public void setItems(List<GiftBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bar_live_gift_grid_layout,parent,false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GiftBean bean = items.get(position);
        GiftViewHolder viewHolder = (GiftViewHolder) holder;

        // The list lookup runs before this check; a null entry returns early, leaving the recycled
        // cell as it was.
        if (bean == null) return;

        String urlImage = bean.t_gift_still_url;
        // Loading is skipped when the URL is empty, and the view is not cleared in that case;
        // otherwise the image is sized to 46dp on both sides.
        if (!TextUtils.isEmpty(urlImage)){
            int width = DensityUtil3.dp2px(context, 46);
            int height = DensityUtil3.dp2px(context, 46);
            ImageLoader.loadImageSized(context,urlImage,viewHolder.giftImage,width,height);
        }

        // The name is set to an empty string when missing so that a recycled cell drops its old
        // text.
        if (!TextUtils.isEmpty(bean.t_gift_name)){
            viewHolder.nameText.setText(bean.t_gift_name);
        }else {
            viewHolder.nameText.setText("");
        }

        //选中
        if (bean.isSelected){
            // A selected gift shows its frame and the gold label and hides the price.
            viewHolder.selectedRect.setVisibility(View.VISIBLE);
            viewHolder.goldLabel.setVisibility(View.VISIBLE);

            //不显示金币值
            viewHolder.goldCountText.setVisibility(View.GONE);

        }else {//未选中
            viewHolder.selectedRect.setVisibility(View.GONE);
            viewHolder.goldLabel.setVisibility(View.GONE);

            //显示金币值
            String labelText = bean.t_gift_gold + context.getResources().getString(R.string.gold);
            // The price text is the gold value followed by the localized gold string; for example,
            // a t_gift_gold of 10 gives 10 and then that word.
            viewHolder.goldCountText.setText(labelText);
            viewHolder.goldCountText.setVisibility(View.VISIBLE);

        }


        viewHolder.goldLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onGoldClick();
                }
            }
        });

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the gift that is already selected are ignored, and nothing is sent while
                // no listener is set.
                if (!bean.isSelected){
                    if (clickListener != null){
                        //回调
                        clickListener.onGiftClick(position,giftType);
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder{
        View contentLayout;
        ImageView giftImage;
        TextView nameText;
        TextView goldLabel;
        TextView goldCountText;
        View selectedRect;

        GiftViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_rl);
            giftImage = itemView.findViewById(R.id.gift_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            goldLabel = itemView.findViewById(R.id.gold_tv);
            goldCountText = itemView.findViewById(R.id.gold_tv_num);
            selectedRect = itemView.findViewById(R.id.rect_v);

        }
    }


    /**
     * Optional; while it is unset, both gift and gold taps are dropped.
     */
    public void setGiftClickListener(GiftClickListener giftClickListener) {
        this.clickListener = giftClickListener;
    }

    /**
     * Both callbacks leave any change of selection or data to the implementer.
     */
    public interface GiftClickListener{
        void onGiftClick(int giftPosition,int giftType);
        void onGoldClick();
    }

}
