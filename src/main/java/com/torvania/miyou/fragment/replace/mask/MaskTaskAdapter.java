package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists tasks for one status string fixed at construction; "accept" switches every row to the
 * completed layout, any other value shows the published layout.
 */
public class MaskTaskAdapter extends RecyclerView.Adapter<MaskTaskAdapter.MaskTaskViewHolder> {
    private List<MaskTaskBean> tasks = new ArrayList<>();
    private OnTaskClickListener listener;
    private BaseActivity context;
    private String status;

    public MaskTaskAdapter(BaseActivity context, String status) {
        this.context = context;
        this.status = status;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later outside changes show only after
     * another notify; null is allowed and yields zero rows.
     */
    public void setTasks(List<MaskTaskBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MaskTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_task_layout, parent, false);
        return new MaskTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MaskTaskAdapter.MaskTaskViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        // The position is captured as a final int, so the click below reports the index at bind
        // time and can go stale if items move without a rebind.
        final MaskTaskBean task = tasks.get(position);
        Glide.with(context).load(task.t_handImg).a(new GlideCircleTransform(context)).b(R.drawable.default_head).into(holder.ivHead);
        // A type of 0 hides the theme tag; any other value shows it.
        holder.ivThemeTag.setVisibility(task.t_type == 0 ? View.GONE : View.VISIBLE);
        holder.tvName.setText(task.t_nickName);
        // Selected state marks t_sex 0, letting the layout's selector style the name by sex.
        holder.tvName.setSelected(task.t_sex == 0);
        holder.tvTitle.setText(task.t_content);
        Glide.with(context).load(task.t_gift_still_url).a(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.i(), new GlideCircleTransform(context)}).b(R.drawable.ic_mask_task_diamonds).into(holder.ivReward);
        // The gold amount is wrapped in a font tag and parsed as HTML, so any markup inside t_gold
        // would be rendered too.
        holder.tvTaskReward.setText(Html.fromHtml("x <font color=\"#c09f72\">" + task.t_gold + "</font>/任务奖励"));
        // Both branches set btnComplete and tvAcceptTime, so a recycled row never keeps stale text
        // from the other status.
        if (TextUtils.equals("accept", status)) {
            holder.btnComplete.setText("已完成");
            // tvTaskNum is only shown here and never hidden in the other branch, so the adapter
            // relies on one status per instance to keep rows consistent.
            holder.tvTaskNum.setVisibility(View.VISIBLE);
            // Shows enrolled count over required count, for example 3/10.
            holder.tvTaskNum.setText(String.format("%s/%s", task.enrollNo, task.t_people_number));
            holder.tvAcceptTime.setText(String.format("完成时间：%s", TimeUtils.format(TimeUtils.toDate(task.finishTime))));
        } else {
            // In the published layout the enrolled/required count, for example 3/10, sits on the
            // button instead of in tvTaskNum.
            holder.btnComplete.setText(String.format("%s/%s", task.enrollNo, task.t_people_number));
            holder.tvAcceptTime.setText(String.format("发布时间：%s", TimeUtils.format(TimeUtils.toDate(task.t_createtime))));
        }
        holder.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskClick(position, task);
                }
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens that user's profile directly, with no listener
                // involved.
                MaskUserInfoActivity.startActivity(context, task.t_userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    static class MaskTaskViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivHead;
        private final TextView tvName;
        private final TextView tvCountDown;
        private final TextView tvTitle;
        private final ImageView ivImg;
        private final ImageView ivThemeTag;
        private final ImageView ivReward;
        private final TextView tvTaskReward;
        private final Button btnComplete;
        private final TextView tvTaskNum;
        private final TextView tvAcceptTime;

        public MaskTaskViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCountDown = itemView.findViewById(R.id.tv_count_down);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivThemeTag = itemView.findViewById(R.id.iv_theme_tag);
            ivReward = itemView.findViewById(R.id.iv_reward);
            tvTaskReward = itemView.findViewById(R.id.tv_task_reward);
            btnComplete = itemView.findViewById(R.id.btn_complete);
            tvTaskNum = itemView.findViewById(R.id.tv_task_num);
            tvAcceptTime = itemView.findViewById(R.id.tv_accept_time);

        }
    }

    public interface OnTaskClickListener {
        void onTaskClick(int position, MaskTaskBean task);
    }
}
