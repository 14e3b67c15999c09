/*
 * Shows a ranked list of senders with a rank number, avatar, nickname, membership badge and a sent
 * total. Rank is the row position plus one, the first three rows are drawn in red, and totals of
 * ten thousand or more are shortened. A tap on a row goes, with that row's SendBean, to the
 * listener set through setOnItemClickListener, if there is one.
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
import com.torvania.miyou.bean.SendBean;
import com.torvania.miyou.helper.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class SendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<SendBean> sendList = new ArrayList<>();
    private OnItemClickListener listener;

    public SendAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setSendList(List<SendBean> sendList) {
        this.sendList = sendList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_send_recycler_layout, parent, false);
        return new SendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SendBean sendBean = sendList.get(position);
        SendViewHolder sendViewHolder = (SendViewHolder) holder;
        if (sendBean != null) {
            // Rank comes from the position, not from the bean, so the list must already be in
            // ranking order.
            sendViewHolder.positionView.setText(String.valueOf(position + 1));
            // Positions 0 to 2 get red rank and total text; other rows are reset to black_333333
            // so a recycled row loses the red.
            if (position == 0 || position == 1 || position == 2) {
                sendViewHolder.positionView.setTextColor(activity.getResources().getColor(R.color.red_fe2947));
                sendViewHolder.totalView.setTextColor(activity.getResources().getColor(R.color.red_fe2947));
            } else {
                sendViewHolder.positionView.setTextColor(activity.getResources().getColor(R.color.black_333333));
                sendViewHolder.totalView.setTextColor(activity.getResources().getColor(R.color.black_333333));
            }
            sendViewHolder.nickView.setText(sendBean.t_nickName);
            String t_handImg = sendBean.t_handImg;
            // An empty or null avatar URL shows the default head instead of starting a load.
            if (!TextUtils.isEmpty(t_handImg)) {
                ImageLoader.loadCircleImage(activity, t_handImg,
                        sendViewHolder.headView);
            } else {
                sendViewHolder.headView.setImageResource(R.drawable.default_head_img);
            }
            // A t_is_svip of 0 shows the svip icon first. The vip icon shows only when
            // t_is_vip is exactly 0.
            if (sendBean.t_is_svip == 0) {
                sendViewHolder.vipView.setImageResource(R.drawable.svip_icon);
                sendViewHolder.vipView.setVisibility(View.VISIBLE);
            } else if (sendBean.t_is_vip == 0) {
                sendViewHolder.vipView.setImageResource(R.drawable.vip_icon);
                sendViewHolder.vipView.setVisibility(View.VISIBLE);
            } else {
                sendViewHolder.vipView.setVisibility(View.GONE);
            }
            // 超过一万时以w为单位显示
            if (sendBean.total > 0) {
                // Totals from 10000 up are divided by 10000 and cut, not rounded, to two decimals:
                // 123456 becomes 12.34 and 19999 becomes 1.99, each followed by w and the
                // total_send text.
                if (sendBean.total >= 10000) {
                    BigDecimal decimal = new BigDecimal(sendBean.total);
                    decimal = decimal.divide(new BigDecimal(10000), 2, RoundingMode.DOWN);
                    sendViewHolder.totalView.setText(String.format("%sw" + activity.getString(R.string.total_send), decimal));
                } else {
                    sendViewHolder.totalView.setText(String.format("%s" + activity.getString(R.string.total_send), sendBean.total));
                }
            } else {
                // Zero or negative totals show as 0.
                sendViewHolder.totalView.setText(String.format("%s" + activity.getString(R.string.total_send), "0"));
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            sendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(sendBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return sendList != null ? sendList.size() : 0;
    }

    /**
     * Looks up the five child views once per inflated row.
     */
    class SendViewHolder extends RecyclerView.ViewHolder {

        TextView positionView;
        ImageView headView;
        TextView nickView;
        ImageView vipView;
        TextView totalView;

        SendViewHolder(View itemView) {
            super(itemView);
            positionView = itemView.findViewById(R.id.position_tv);
            headView = itemView.findViewById(R.id.head_iv);
            nickView = itemView.findViewById(R.id.nick_tv);
            vipView = itemView.findViewById(R.id.iv_vip);
            totalView = itemView.findViewById(R.id.total_tv);

        }
    }

    /**
     * Replaces any earlier listener; null stops click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SendBean sendBean);
    }
}
