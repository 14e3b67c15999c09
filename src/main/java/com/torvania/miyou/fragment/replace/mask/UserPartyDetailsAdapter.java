/*
 * A RecyclerView adapter that shows one avatar per party member, using the same row layout for
 * every item. The owner supplies the list through setItems and an optional click callback through
 * setListener. onCreateViewHolder and onBindViewHolder only forward to createHolder and
 * bindHolder, where the real work happens. On bind, each row gets a circular avatar, with one
 * extra transform for anyone other than the signed-in user, a selected state on the sex icon, and
 * a tap handler on the avatar.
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

public class UserPartyDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so the list shows no rows before setItems; setItems may later store null, which
     * getItemCount counts as zero.
     */
    private List<MyPartyDetailsBean> items = new ArrayList<>();
    private Context context;
    private PartyItemClickListener listener;

    public UserPartyDetailsAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list as is and redraws every row, so later changes made straight to that
     * list show only after another notify.
     */
    public void setItems(List<MyPartyDetailsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MemberViewHolder holder = createHolder(parent, viewType);

        return holder;
    }


    /**
     * Every viewType gets the same row layout, so viewType has no effect here.
     */
    public MemberViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_user_party_details_layout, parent, false);
        MemberViewHolder holder = new MemberViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        bindHolder(memberViewHolder, position);

    }

    /**
     * The position is captured when the row is bound, and the click handler reports that captured
     * value.
     */
    public void bindHolder(MemberViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MyPartyDetailsBean bean = items.get(position);
        // A t_sex of 0 marks the icon as selected, and any other value clears it, so a recycled
        // row never keeps the previous member's state.
        holder.sexView.setSelected(bean.t_sex == 0);
        // The signed-in user's numeric id is turned into text to compare with the bean's id; for
        // example, 42 becomes "42". A null bean id never matches, so that row takes the first
        // branch.
        if (!TextUtils.equals(bean.t_id, AppManager.getInstance().getUserInfo().t_id + "")) {
            // Avatars of other members get the BlurTransformation(100, 2) transform on top of the circle crop;
            // the signed-in user's avatar gets only the circle.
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

        // Only the avatar is clickable, and a tap does nothing until setListener has supplied a
        // listener.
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
        // A null list counts as zero rows, so setItems(null) empties the view without crashing.
        return items == null ? 0 : items.size();
    }

    public void setListener(PartyItemClickListener listener) {
        this.listener = listener;
    }

    public interface PartyItemClickListener {
        /**
         * item 点击
         *
         * @param position 位置
         * @param item     数据
         */
        void onItemClick(int position, MyPartyDetailsBean item);
    }


    /**
     * Both images are looked up once when the holder is created, so binding never searches the row
     * again.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headView;
        private final ImageView sexView;


        public MemberViewHolder(View itemView) {
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.iv_head);
            sexView = (ImageView) itemView.findViewById(R.id.iv_sex);

        }
    }
}
