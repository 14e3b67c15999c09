/*
 * Feeds a RecyclerView with task rows in one of two forms, chosen once by whether a status was
 * given at construction. A null status gives task list rows bound by bindTaskListRow, and any
 * other status gives rows with a completion button and a time line. setTasks swaps in a whole new
 * list and redraws everything, and getItemCount treats a null list as empty. Taps on either form's
 * action button go to the one registered OnTaskClickListener with the row position and its bean,
 * while avatar taps open a screen directly from here.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MaskTaskAdapter extends RecyclerView.Adapter<MaskTaskAdapter.MaskTaskViewHolder> {
    /**
     * Starts empty so getItemCount works before setTasks; setTasks stores the caller's list
     * reference, so that list is what gets drawn.
     */
    private List<MaskTaskBean> tasks = new ArrayList<>();
    /**
     * Optional; button taps are dropped while it is null.
     */
    private OnTaskClickListener listener;
    private BaseActivity context;
    /**
     * Null selects the task list layout and binding, "accept" selects the completed-task labels,
     * and any other non-null value selects the published-task labels. It is set only at
     * construction, so every row of one adapter uses the same layout.
     */
    private String status;

    /**
     * Without a status the rows use the task list layout (item_tasks_list_layout).
     */
    public MaskTaskAdapter(BaseActivity context) {
        this.context = context;
    }

    public MaskTaskAdapter(BaseActivity context, String status) {
        this.context = context;
        this.status = status;
    }

    public void setTasks(List<MaskTaskBean> tasks) {
        this.tasks = tasks;
        // Full refresh, since the new list may differ in size and order from the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MaskTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout choice must match the branch in onBindViewHolder, which tests status the
        // same way; no view type is needed because status cannot change after construction.
        View view = LayoutInflater.from(context).inflate(status == null ? R.layout.item_tasks_list_layout : R.layout.item_my_task_layout, parent, false);
        return new MaskTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MaskTaskAdapter.MaskTaskViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        final MaskTaskBean task = tasks.get(position);
        if (status == null) {
            bindTaskListRow(holder, position, task);
            return;
        }
        // The avatar is cut to a circle, with default_head shown while it loads.
        Glide.with(context).load(task.t_handImg).transform(new GlideCircleTransform(context)).placeholder(R.drawable.default_head).into(holder.ivHead);
        // The theme tag shows for any t_type other than 0.
        holder.ivThemeTag.setVisibility(task.t_type == 0 ? View.GONE : View.VISIBLE);
        holder.tvName.setText(task.t_nickName);
        // Selected state is set only when t_sex is 0, so any selector-based styling on the name
        // reflects it.
        holder.tvName.setSelected(task.t_sex == 0);
        holder.tvTitle.setText(task.t_content);
        // CenterCrop runs before the circle transform, so the gift image first fills the target
        // size and is then cut round.
        Glide.with(context).load(task.t_gift_still_url).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(context)).placeholder(R.drawable.ic_mask_task_diamonds).into(holder.ivReward);
        // With t_gold 50 this renders "x 50/任务奖励", with only 50 in the colour #c09f72.
        holder.tvTaskReward.setText(Html.fromHtml("x <font color=\"#c09f72\">" + task.t_gold + "</font>/任务奖励"));
        if (TextUtils.equals("accept", status)) {
            holder.btnComplete.setText("已完成");
            holder.tvTaskNum.setVisibility(View.VISIBLE);
            // Shows enrolled over required people: enrollNo 3 and t_people_number 10 give 3/10.
            // The task-number view is made visible only in this branch.
            holder.tvTaskNum.setText(String.format("%s/%s", task.enrollNo, task.t_people_number));
            holder.tvAcceptTime.setText(String.format("完成时间：%s", TimeUtils.formatDate(TimeUtils.parseDateTime(task.finishTime))));
        } else {
            // Outside the accept status the count sits on the button itself instead of on
            // tvTaskNum.
            holder.btnComplete.setText(String.format("%s/%s", task.enrollNo, task.t_people_number));
            // Uses t_createtime here, where the accept branch uses finishTime, both parsed and
            // reformatted through TimeUtils.
            holder.tvAcceptTime.setText(String.format("发布时间：%s", TimeUtils.formatDate(TimeUtils.parseDateTime(task.t_createtime))));
        }
        // The listener is read at tap time, so one set after binding still receives taps; the
        // position passed is the one captured when the row was bound.
        holder.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, task);
                }
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user info screen for the task owner's t_userId, unlike the task list
                // form, which opens the avatar image.
                MaskUserInfoActivity.startActivity(context, task.t_userId);
            }
        });
    }

    /**
     * Row of the task list: reward count, submitted/required count and a go button; tapping the
     * avatar opens the picture.
     */
    private void bindTaskListRow(MaskTaskViewHolder holder, final int position, final MaskTaskBean bean) {
        Glide.with(context).load(bean.t_handImg)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.default_head)
                .into(holder.ivHead);
        holder.ivThemeTag.setVisibility(bean.t_type == 0 ? View.GONE : View.VISIBLE);
        holder.tvName.setText(bean.t_nickName);
        // The task text goes to desText here, while the other form puts it in tvTitle.
        holder.desText.setText(bean.t_content);
        // Uses the same crop-then-circle chain as the other form, but with a different
        // placeholder.
        Glide.with(context).load(bean.t_gift_still_url)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(context))
                .placeholder(R.drawable.ic_mask_task_rose)
                .into(holder.ivReward);
        // Appending "" turns t_gold into a string, so a numeric value is never taken by setText as
        // a string resource id.
        holder.rewardNumText.setText(bean.t_gold + "");
        // For example, enrollNo 3 and t_people_number 10 show as 已提交3/10.
        holder.tvTaskNum.setText("已提交" + bean.enrollNo + "/" + bean.t_people_number);
        holder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position, bean);
                }
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoActivity.class);
                // The avatar URL travels under the "image_url" extra key, which the receiving
                // screen has to read.
                intent.putExtra("image_url", bean.t_handImg);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setTasks counts as empty, so binding is never asked for a row.
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Replacing the listener also affects rows already bound, since their click handlers read this
     * field when tapped.
     */
    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds views for both layouts. findViewById returns null for ids missing from the inflated
     * layout, so each bind path may only touch views its own layout contains.
     */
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
        private final ImageView themeImage;
        private final ImageView videoImage;
        private final Button goButton;
        private final TextView rewardNumText;
        private final FrameLayout starLayout;
        private final TextView starText;
        private final TextView desText;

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
            themeImage = (ImageView) itemView.findViewById(R.id.iv_theme);
            videoImage = (ImageView) itemView.findViewById(R.id.iv_video);
            desText = (TextView) itemView.findViewById(R.id.tv_des);
            rewardNumText = (TextView) itemView.findViewById(R.id.tv_reward_num);
            goButton = (Button) itemView.findViewById(R.id.btn_go);
            starLayout = (FrameLayout) itemView.findViewById(R.id.fl_star);
            starText = (TextView) itemView.findViewById(R.id.tv_star);

        }
    }

    /**
     * Receives the bound position and bean for button taps in either row form.
     */
    public interface OnTaskClickListener {
        void onItemClick(int position, MaskTaskBean data);
    }
}
