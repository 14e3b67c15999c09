package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MaskTaskAdapter extends RecyclerView.Adapter<MaskTaskAdapter.MaskTaskViewHolder> {
    private BaseActivity context;
    private List<MaskTaskBean> tasks = new ArrayList<>();
    private OnTaskClickListener listener;

    public MaskTaskAdapter(BaseActivity context) {
        this.context = context;
    }

    public void setTasks(List<MaskTaskBean> tasks){
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public MaskTaskViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tasks_list_layout, parent, false);
        final MaskTaskViewHolder holder = new MaskTaskViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MaskTaskViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MaskTaskBean bean = tasks.get(position);
        Glide.with(context).load(bean.t_handImg)
                .a(new GlideCircleTransform(context))
                .b(R.drawable.default_head)
                .into(holder.headImage);
        holder.themeTagImage.setVisibility(bean.t_type == 0 ? View.GONE : View.VISIBLE);
        holder.nameText.setText(bean.t_nickName);
        holder.desText.setText(bean.t_content);
        Glide.with(context).load(bean.t_gift_still_url)
                .a(new com.bumptech.glide.load.resource.bitmap.i(), new GlideCircleTransform(context))
                .b(R.drawable.ic_mask_task_rose)
                .into(holder.rewardImage);
        holder.rewardNumText.setText(bean.t_gold + "");
        holder.taskNumText.setText("已提交" + bean.enrollNo + "/" + bean.t_people_number);
        holder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position, bean);
                }
            }
        });
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoActivity.class);
                intent.putExtra("image_url", bean.t_handImg);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    static class MaskTaskViewHolder extends RecyclerView.ViewHolder{
        private final ImageView headImage;
        private final TextView nameText;
        private final ImageView themeTagImage;
        private final ImageView themeImage;
        private final ImageView videoImage;
        private final ImageView rewardImage;
        private final Button goButton;
        private final TextView rewardNumText;
        private final FrameLayout starLayout;
        private final TextView starText;
        private final TextView desText;
        private final TextView taskNumText;

        public MaskTaskViewHolder(View view) {
            super(view);
            headImage  = (ImageView) view.findViewById(R.id.iv_head);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            themeImage = (ImageView) view.findViewById(R.id.iv_theme);
            videoImage = (ImageView) view.findViewById(R.id.iv_video);
            themeTagImage = (ImageView) view.findViewById(R.id.iv_theme_tag);
            rewardImage = (ImageView) view.findViewById(R.id.iv_reward);
            desText = (TextView) view.findViewById(R.id.tv_des);
            rewardNumText = (TextView) view.findViewById(R.id.tv_reward_num);
            goButton = (Button) view.findViewById(R.id.btn_go);
            taskNumText = (TextView) view.findViewById(R.id.tv_task_num);
            starLayout = (FrameLayout) view.findViewById(R.id.fl_star);
            starText = (TextView) view.findViewById(R.id.tv_star);
        }
    }

    public interface OnTaskClickListener{
        void onItemClick(int position, MaskTaskBean data);
    }

    public void setOnTaskClickListener(OnTaskClickListener listener){
        this.listener = listener;
    }
}
