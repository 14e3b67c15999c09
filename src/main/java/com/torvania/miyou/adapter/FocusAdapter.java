/*
 * Lists followed users in a RecyclerView, one row per FocusBean, with a nickname, a 61dp head
 * image, a signature line and a status label. setFocusList replaces the list and rebinds every
 * row. onBindViewHolder fills in each field and falls back to an empty name, a default drawable or
 * the R.string.lazy text when data is missing. Clicking a row's content area opens
 * ActorUserInfoActivity for that user's t_id.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.bean.FocusBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

/**
 *  关注
 */
public class FocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Starts empty so the list can be shown before data arrives.
     */
    private List<FocusBean> focusList= new ArrayList<>();
    public FocusAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, not copied; null is allowed and makes getItemCount return 0.
     */
    public  void setFocusList(List<FocusBean> focusList){
        this.focusList = focusList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_focus_recycler_layout, parent, false);
        return new FocusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FocusBean focusBean = focusList.get(position);
        // The cast holds because onCreateViewHolder only ever creates FocusViewHolder.
        FocusViewHolder holder1 = (FocusViewHolder) holder;
        // A null entry skips all binding for that row.
        if(focusBean!=null){

            // Every branch sets a value so that a reused row never keeps the previous user's name.
            if(!TextUtils.isEmpty(focusBean.t_nickName)){
                holder1.nameText.setText(focusBean.t_nickName);
            }else {
                holder1.nameText.setText("");
            }

            // The same 61dp square size is requested for every head image.
            int width= DensityUtil3.dp2px(activity, 61.0F);
            int height= DensityUtil3.dp2px(activity, 61.0F);
            // Without a URL the default_head_img drawable is set directly instead of going through
            // ImageLoader.
            if(!TextUtils.isEmpty(focusBean.t_handImg)){
                ImageLoader.loadImageSized(activity,focusBean.t_handImg,holder1.headImage,width,height);
            }else {
                holder1.headImage.setImageResource(R.drawable.default_head_img);
            }

            // An empty signature shows the R.string.lazy text instead.
            if(!TextUtils.isEmpty(focusBean.t_autograph)){
                holder1.signText.setText(focusBean.t_autograph);
            }else {
                holder1.signText.setText(activity.getResources().getString(R.string.lazy));
            }


            // t_onLine 0 shows the online label, 1 shows busy and 2 shows offline. Any other value
            // hides all three. Each branch sets all three views because reused rows keep their old
            // visibility.
            if (focusBean.t_onLine == 0) {
                holder1.onlineText.setVisibility(View.VISIBLE);
                holder1.offlineText.setVisibility(View.GONE);
                holder1.busyText.setVisibility(View.GONE);
            } else if (focusBean.t_onLine == 1) {
                holder1.busyText.setVisibility(View.VISIBLE);
                holder1.onlineText.setVisibility(View.GONE);
                holder1.offlineText.setVisibility(View.GONE);
            } else if (focusBean.t_onLine == 2) {
                holder1.offlineText.setVisibility(View.VISIBLE);
                holder1.busyText.setVisibility(View.GONE);
                holder1.onlineText.setVisibility(View.GONE);
            } else {
                holder1.offlineText.setVisibility(View.GONE);
                holder1.busyText.setVisibility(View.GONE);
                holder1.onlineText.setVisibility(View.GONE);
            }


            // Only contentLayout takes the click, not the whole item view. The handler uses the
            // focusBean captured in this bind.
            holder1.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActorUserInfoActivity.start(activity,focusBean.t_id);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return focusList != null ? focusList.size() : 0;
    }

    /**
     * Looks up all row views once when the holder is created, so binding does no lookups.
     */
    class FocusViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText,signText,offlineText,onlineText,busyText;
        View contentLayout;
        FocusViewHolder(View view) {
            super(view);
            contentLayout=view.findViewById(R.id.content_rl);
            headImage = (ImageView) view.findViewById(R.id.head_iv);
            nameText = (TextView) view.findViewById(R.id.name_tv);
            signText = (TextView) view.findViewById(R.id.sign_tv);
            offlineText = (TextView) view.findViewById(R.id.offline_tv);
            onlineText = (TextView) view.findViewById(R.id.online_tv);
            busyText = (TextView) view.findViewById(R.id.busy_tv);
        }
    }
}
