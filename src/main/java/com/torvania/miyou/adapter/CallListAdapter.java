/*
 * Binds a list of call records to rows that show the other user's avatar, name and time, plus a
 * line giving the call's direction and outcome. setCallList replaces the whole list and redraws
 * every row. onBindViewHolder picks the icons and text from each bean's callType and t_call_time.
 * A tap on the avatar opens that user's profile screen with the bean's t_id.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.CallListBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话列表适配器
 */

public class CallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the inflater context, the source of strings and colours, the context for loading
     * images and the launch context for the profile screen.
     */
    private BaseActivity activity;
    /**
     * Starts empty, so the count is 0 before data arrives. setCallList stores the given reference
     * as it is, and a null list is counted as empty by getItemCount.
     */
    private List<CallListBean> callList = new ArrayList<>();

    public CallListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setCallList(List<CallListBean> callList) {
        this.callList = callList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_call_list_recycler_layout, parent, false);
        return new CallListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CallListBean bean = callList.get(position);
        CallListViewHolder viewHolder = (CallListViewHolder) holder;
        // Fields left empty are cleared, so a recycled holder does not keep the previous row's name
        // or time.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.t_nickName)) {
                viewHolder.nameText.setText(bean.t_nickName);
            } else {
                viewHolder.nameText.setText("");
            }

            String avatar = bean.t_handImg;
            if (!TextUtils.isEmpty(avatar)) {
                // The avatar target size is 50dp on each side, converted to pixels for the current
                // screen density and passed to the loader.
                int widthPx = DensityUtil3.dp2px(activity, 50);
                int heightPx = DensityUtil3.dp2px(activity, 50);
                ImageLoader.loadCircleImageSized(activity, avatar, viewHolder.headImage, widthPx, heightPx);
            } else {
                // Without a URL the default head drawable is set directly, which also replaces any
                // avatar left in a recycled row.
                viewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            if (!TextUtils.isEmpty(bean.t_create_time)) {
                viewHolder.timeText.setText(bean.t_create_time);
            } else {
                viewHolder.timeText.setText("");
            }

            String callType = bean.callType;
            int duration = bean.t_call_time;
            // A positive t_call_time counts as a connected call, and zero or less is shown as
            // unanswered in red. In both branches a callType of "1" picks the outgoing icons and
            // any other value picks the incoming ones.
            if (duration > 0) {
                if (callType.equals("1")) {
                    viewHolder.desImage.setImageResource(R.drawable.call_out);
                } else {
                    viewHolder.desImage.setImageResource(R.drawable.call_in);
                }
                // The label joins the call_time string, the number and the minute string, so a
                // duration of 5 gives call_time + "5" + minute.
                String timeStr = activity.getResources().getString(R.string.call_time) + duration + activity.getResources().getString(R.string.minute);
                viewHolder.desText.setText(timeStr);
                viewHolder.desText.setTextColor(activity.getResources().getColor(R.color.gray_868686));
            } else {
                if (callType.equals("1")) {
                    viewHolder.desImage.setImageResource(R.drawable.call_out_fail);
                } else {
                    viewHolder.desImage.setImageResource(R.drawable.call_in_fail);
                }
                viewHolder.desText.setText(activity.getResources().getString(R.string.not_answer));
                viewHolder.desText.setTextColor(activity.getResources().getColor(R.color.red_fe2947));
            }

            // A fresh listener is attached on every bind, so a recycled holder opens the profile
            // of the bean it now shows, not the one it showed before.
            viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActorUserInfoActivity.start(activity, bean.t_id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (callList != null) {
            return callList.size();
        }
        return 0;
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not search the view
     * tree each time.
     */
    class CallListViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        ImageView desImage;
        TextView desText;

        CallListViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            desImage = (ImageView) itemView.findViewById(R.id.des_iv);
            desText = (TextView) itemView.findViewById(R.id.des_tv);
        }
    }
}
