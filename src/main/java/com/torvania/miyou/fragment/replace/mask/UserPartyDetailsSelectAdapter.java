/*
 * A second avatar adapter for the chosen party members. It inflates the same row layout and
 * follows the same flow as the member list: the owner sets the list and an optional listener, and
 * the framework callbacks forward to createHolder and bindHolder. Each bound row loads a circular
 * avatar and flags the sex icon. A tap on the avatar reports the row position and its bean through
 * SelectItemClickListener, so the owner can tell taps here from taps in the other list.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.MyPartyDetailsBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class UserPartyDetailsSelectAdapter extends RecyclerView.Adapter {

    /**
     * Empty until setItems is called; a null list passed in later is treated as having no rows.
     */
    private List<MyPartyDetailsBean> items = new ArrayList<>();
    private Context context;
    private SelectItemClickListener listener;

    public UserPartyDetailsSelectAdapter(Context context) {
        this.context = context;
    }


    /**
     * The list is kept by reference and every row is redrawn, with no diff between the old and new
     * contents.
     */
    public void setItems(List<MyPartyDetailsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectMemberViewHolder holder = createHolder(parent, viewType);

        return holder;
    }


    /**
     * viewType is ignored, and each row is inflated from the shared party-member layout.
     */
    public SelectMemberViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_user_party_details_layout, parent, false);
        SelectMemberViewHolder holder = new SelectMemberViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SelectMemberViewHolder memberViewHolder = (SelectMemberViewHolder) holder;
        bindHolder(memberViewHolder, position);

    }

    /**
     * Binding reads items at the given position, so the position must be below getItemCount, which
     * the framework guarantees.
     */
    public void bindHolder(SelectMemberViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MyPartyDetailsBean bean = items.get(position);
        // The signed-in user's id is turned into a string before comparing; for example, 7 becomes
        // "7", which matches a bean whose id is "7", and that row takes the plain circle branch.
        if (!TextUtils.equals(bean.t_id, AppManager.getInstance().getUserInfo().t_id + "")) {
            // Members other than the signed-in user get BlurTransformation(100, 2) after the circle crop.
            Glide.with(context)
                    .load(bean.t_handImg)
                    .transform(new GlideCircleTransform(context), new BlurTransformation(100, 2))
                    .placeholder(R.drawable.default_head)
                    .into(holder.headView);
        } else {
            Glide.with(context)
                    .load(bean.t_handImg)
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.default_head)
                    .into(holder.headView);
        }
        // The selected state is true only when t_sex is 0, and it is set on every bind, so a
        // recycled row always shows this bean's value.
        holder.sexView.setSelected(bean.t_sex == 0);
        // The position and bean are frozen at bind time and handed to the listener, if one is set,
        // when the avatar is tapped.
        holder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, bean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Null-safe count: a null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    public void setListener(SelectItemClickListener listener) {
        this.listener = listener;
    }

    public interface SelectItemClickListener {
        /**
         * item 点击
         *
         * @param position 位置
         * @param item     数据
         */
        void onItemClick(int position, MyPartyDetailsBean item);
    }


    static class SelectMemberViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headView;
        private final ImageView sexView;


        public SelectMemberViewHolder(View itemView) {
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.iv_head);
            sexView = (ImageView) itemView.findViewById(R.id.iv_sex);

        }
    }
}
