/*
 * Lists people tied to a task, each with a reward button. The button's label and enabled state
 * come from the bean's flag, and taps go to the one registered OnRewardClickListener with the row
 * position and bean. setPeople swaps in the whole list and redraws it.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MyTaskDetailsBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class RewardPeopleAdapter extends RecyclerView.Adapter<RewardPeopleAdapter.RewardViewHolder> {
    private List<MyTaskDetailsBean> people = new ArrayList<>();
    private OnRewardClickListener listener;

    private BaseActivity context;

    public RewardPeopleAdapter(BaseActivity context) {
        this.context = context;
    }

    public void setPeople(List<MyTaskDetailsBean> people) {
        this.people = people;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_author_reward_people_layout, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        final MyTaskDetailsBean person = people.get(position);
        Glide.with(context).load(person.t_handImg).transform(new GlideCircleTransform(context)).placeholder(R.drawable.default_head).into(holder.ivHead);
        holder.tvName.setText(person.t_nickName);
        // Selected state marks rows where t_sex is 0, so the name's styling can differ.
        holder.tvName.setSelected(person.t_sex == 0);
        // For example, t_age 25 gives "25岁", then two spaces, then t_city.
        holder.tvAge.setText(String.format("%s岁  %s", person.t_age, person.t_city));
        // Flag 1 shows 已打赏 and disables the button, and flag 0 shows 打赏TA and enables it. Any
        // other value shows 打赏TA but leaves the button disabled, because the label and the enabled
        // state test different values.
        holder.btnReward.setText(person.flag == 1 ? "已打赏" : "打赏TA");
        holder.btnReward.setEnabled(person.flag == 0);
        // Only enabled buttons take taps, so the listener hears only about flag 0 rows; it is read
        // at tap time, and a null listener drops the tap.
        holder.btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRewardClick(position, person);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setPeople counts as empty, so no row is bound.
        return people == null ? 0 : people.size();
    }

    /**
     * May be called after binding; existing rows pick it up because their handlers read the field
     * on each tap.
     */
    public void setListener(OnRewardClickListener listener) {
        this.listener = listener;
    }

    static class RewardViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivHead;
        private final TextView tvName;
        private final TextView tvAge;
        private final Button btnReward;

        public RewardViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAge = itemView.findViewById(R.id.tv_age);
            btnReward = itemView.findViewById(R.id.btn_reward);
        }
    }

    public interface OnRewardClickListener {
        void onRewardClick(int position, MyTaskDetailsBean person);
    }
}
