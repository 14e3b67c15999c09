/*
 * Shows a list of PartyUserInfoBean.AcceptUsers as circular avatars with a sex indicator, and
 * reports avatar taps to an optional OnItemClickListener with the position and the entry. Other
 * users' avatars are loaded according to their releaseMethod, while the signed-in user's own
 * avatar always gets the plain circular transform. setData swaps the backing list and redraws
 * every row.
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

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class UserNewPartyDetailsSelectAdapter extends RecyclerView.Adapter<UserNewPartyDetailsSelectAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty list. setData may replace it with null, which getItemCount reports as
     * zero items.
     */
    private List<PartyUserInfoBean.AcceptUsers> data = new ArrayList<>();
    private OnItemClickListener listener;

    public UserNewPartyDetailsSelectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PartyUserInfoBean.AcceptUsers> data) {
        // The caller's list is held by reference, not copied, so later changes to it appear on the
        // next rebind.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHolder(holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_user_party_details_layout, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        return holder;
    }

    public void bindHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final PartyUserInfoBean.AcceptUsers data = this.data.get(position);
        // The signed-in user's id as a string, compared with the entry's userId converted the same
        // way; for example, a numeric 123 matches the string "123".
        String userId = "" + AppManager.getInstance().getUserInfo().t_id;
        if (!TextUtils.equals(data.userId + "", userId)) {//他人头像按发布方式加载
            // releaseMethod 0 loads the plain circle, and 1 adds the extra transform built with
            // (100, 2). Any other value starts no image load for this row.
            switch (data.releaseMethod) {
                case 0:
                    Glide.with(context)
                            .load(data.headImg)
                            .transform(new GlideCircleTransform(context))
                            .placeholder(R.drawable.default_head)
                            .into(holder.ivHead);
                    break;
                case 1:
                    Glide.with(context)
                            .load(data.headImg)
                            .transform(new GlideCircleTransform(context),
                                    new jp.wasabeef.glide.transformations.BlurTransformation(100, 2))
                            .placeholder(R.drawable.default_head)
                            .into(holder.ivHead);
                    break;
            }
        } else {
            Glide.with(context)
                    .load(data.headImg)
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.default_head)
                    .into(holder.ivHead);
        }
        //设置性别
        holder.ivSex.setSelected(data.sex == 0);
        // position is captured when the row is bound, and the listener reports that index together
        // with the entry.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData.
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Caches the avatar and sex image views of one item layout, so binding a row does not look
     * them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivHead;
        private final ImageView ivSex;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            ivSex = (ImageView) itemView.findViewById(R.id.iv_sex);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PartyUserInfoBean.AcceptUsers data);
    }
}
