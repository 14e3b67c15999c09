/*
 * Shows a feed of posts in a RecyclerView, one row per ActiveBean. Each row holds the author's
 * avatar, nickname, age, time and address, a set of labels, expandable text, a three-column file
 * grid and a nested comment list. setActiveList swaps in a new list and triggers a full rebind.
 * onBindViewHolder fills the row's views on every bind and hands the text and file grid to
 * bindContent. Click handlers are attached on each bind and capture that row's bean, so a tap
 * opens the comment screen, the author's profile or the share dialog for the tapped file.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActiveCommentActivity;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.bean.ActiveBean;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.ActiveCommentBean;
import com.torvania.miyou.dialog.DynamicShareDialog;
import com.torvania.miyou.fragment.replace.adapter.ActiveDynamicAdapter;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.view.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class ActiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference exactly as passed to setActiveList, not copied. It may be null, which
     * getItemCount treats as zero rows.
     */
    private List<ActiveBean<ActiveFileBean>> activeList;
    private Activity activity;

    public ActiveListAdapter(Activity activity) {
        activeList = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Replaces the whole list and rebinds every visible row. A null argument is allowed and shows
     * an empty list.
     */
    public void setActiveList(List<ActiveBean<ActiveFileBean>> activeList) {
        this.activeList = activeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, because RecyclerView adds the row to the
        // parent itself.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_active_recycler_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new ActiveViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows are recycled, so each branch below sets the view it touches, including the hidden
        // or cleared state, to keep an earlier bean's data from showing through.
        final ActiveBean<ActiveFileBean> active = activeList.get(position);
        ActiveViewHolder activeViewHolder = (ActiveViewHolder) holder;
        if (active != null) {
            String headImg = active.t_handImg;
            if (!TextUtils.isEmpty(headImg)) {
                // The loader is given the avatar's 40 dp size converted to pixels, not a dp value.
                int width = DensityUtil3.dp2px(activity, 40);
                int height = DensityUtil3.dp2px(activity, 40);
                ImageLoader.loadCircleImageSized(activity, headImg, activeViewHolder.headImg, width, height);
            } else {
                activeViewHolder.headImg.setImageResource(R.drawable.default_head_img);
            }

            String nickName = active.t_nickName;
            // An empty nickname clears whatever text the recycled row showed.
            if (!TextUtils.isEmpty(nickName)) {
                activeViewHolder.nickText.setText(nickName);
            } else {
                activeViewHolder.nickText.setText("");
            }

            activeViewHolder.ageText.setText(String.valueOf(active.t_age));
            // Marks the view selected only when t_sex is 1. Any other value unselects it, which
            // matters because the holder is reused.
            activeViewHolder.ageText.setSelected(active.t_sex == 1);

            long publishTime = active.t_create_time;
            // A zero or negative timestamp hides the time view instead of formatting it.
            if (publishTime > 0) {
                String timeValue = TimeUtils.formatTimeAgo(publishTime);
                activeViewHolder.timeText.setText(timeValue);
                activeViewHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                activeViewHolder.timeText.setVisibility(View.GONE);
            }

            activeViewHolder.positionText.setText(active.t_address);
            // The text is set even when it is empty, and the view is then hidden for a null or
            // empty address.
            activeViewHolder.positionText.setVisibility(TextUtils.isEmpty(active.t_address) ? View.GONE : View.VISIBLE);

            // A new layout manager and a new ActiveDynamicAdapter are created on every bind, so
            // the nested list never keeps the previous row's adapter or comments.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            activeViewHolder.commentRecycler.setLayoutManager(layoutManager);
            ActiveDynamicAdapter dynamicAdapter = new ActiveDynamicAdapter(activity);
            activeViewHolder.commentRecycler.setAdapter(dynamicAdapter);
            List<ActiveCommentBean> comments = active.commentInfo;
            dynamicAdapter.setComments(comments);

            // Labels are rebuilt from scratch on each bind. Clearing first keeps chips from a
            // recycled row from piling up.
            if (activeViewHolder.labelsLayout.getChildCount() > 0) {
                activeViewHolder.labelsLayout.removeAllViews();//移除所有子view
            }
            if (active.labels != null && active.labels.size() > 0) {
                for (int i = 0; i < active.labels.size(); i++) {
                    TextView labelText = new TextView(activity);
                    labelText.setText(active.labels.get(i).t_label_name);
                    labelText.setTextSize(11.5f);
                    labelText.setTextColor(activity.getResources().getColor(R.color.main));
                    // This padding and the 12 margin below are raw pixels, not dp.
                    labelText.setPadding(6, 1, 6, 1);
                    // Every label except the last gets a right margin, so spacing falls only
                    // between tags. For example, three labels give two gaps.
                    if (i != active.labels.size() - 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = 12;
                        labelText.setLayoutParams(layoutParams);
                    }
                    labelText.setBackgroundResource(R.drawable.shape_red_corner_stoke_bg);
                    activeViewHolder.labelsLayout.addView(labelText);
                }
            }
            bindContent(activeViewHolder, active);

            activeViewHolder.allCommentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a positive dynamicId opens the comment screen. The post id, author id
                    // and current comment count are passed as extras.
                    if (active.dynamicId > 0) {
                        Intent intentData = new Intent(activity, ActiveCommentActivity.class);
                        intentData.putExtra("active_id", active.dynamicId);
                        intentData.putExtra("actor_id", active.t_id);
                        intentData.putExtra("comment_number", active.commentCount);
                        activity.startActivity(intentData);
                    }
                }
            });
            activeViewHolder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActorUserInfoActivity.start(activity, active.t_id);
                }
            });
            // Both views are hidden in every row, whatever the bean holds.
            activeViewHolder.chatButton.setVisibility(View.GONE);
            activeViewHolder.focusText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the post text with its expand/collapse toggle and the file grid. The holder and bean
     * are final because the listeners created here capture them.
     */
    private void bindContent(final ActiveViewHolder holder, final ActiveBean<ActiveFileBean> bean) {
        String content = bean.t_content;
        if (!TextUtils.isEmpty(content)) {
            holder.expandText.setVisibility(View.VISIBLE);
            // ExpandTextView reports through this listener whether the text is expanded, collapsed
            // or too short to need a toggle. seeMoreText follows it, showing the collapse or
            // see_all string or hiding itself.
            holder.expandText.setContent(content, false, new ExpandTextView.ExpandListener() {
                @Override
                public void onExpanded() {
                    holder.seeMoreText.setVisibility(View.VISIBLE);
                    holder.seeMoreText.setText(activity.getResources().getString(R.string.collapse));
                }

                @Override
                public void onCollapsed() {
                    holder.seeMoreText.setVisibility(View.VISIBLE);
                    holder.seeMoreText.setText(activity.getResources().getString(R.string.see_all));
                }

                @Override
                public void onNoToggle() {
                    holder.seeMoreText.setVisibility(View.GONE);
                }
            });
            holder.seeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle direction is read from the button's current label. If it reads
                    // see_all the text expands, otherwise it collapses, so the label and the
                    // expand state must stay in step.
                    String collapseStr = holder.seeMoreText.getText().toString().trim();
                    if (collapseStr.equals(activity.getResources().getString(R.string.see_all))) {
                        holder.expandText.setChanged(true);
                        holder.seeMoreText.setText(activity.getResources().getString(R.string.collapse));
                    } else {
                        holder.expandText.setChanged(false);
                        holder.seeMoreText.setText(activity.getResources().getString(R.string.see_all));
                    }
                }
            });

        } else {
            // With no text, both the body and its toggle are hidden.
            holder.expandText.setVisibility(View.GONE);
            holder.seeMoreText.setVisibility(View.GONE);
        }
        List<ActiveFileBean> imagePaths = bean.dynamicFiles;
        if (imagePaths != null && imagePaths.size() > 0) {
            holder.imagesRecycler.setVisibility(View.VISIBLE);
            // Files are laid out three per row. A new adapter is built on each bind and gets its
            // list only after the click listener is set.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            ActiveImagesRecyclerAdapter adapter = new ActiveImagesRecyclerAdapter(activity);
            holder.imagesRecycler.setLayoutManager(layoutManager);
            holder.imagesRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new ActiveImagesRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ActiveFileBean data) {
                    // Opens the share dialog for the tapped file and passes the post author's
                    // t_id.
                    DynamicShareDialog.showFile(activity,data,bean.t_id,null);
                }
            });
            adapter.setFiles(imagePaths);
        } else {
            // A null or empty file list hides the grid entirely.
            holder.imagesRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return activeList != null ? activeList.size() : 0;
    }

    /**
     * Caches one row's child views, looked up by id once when the row is inflated.
     */
    static class ActiveViewHolder extends RecyclerView.ViewHolder {

        //头像
        ImageView headImg;
        //昵称
        TextView nickText;
        //性别 年龄
        TextView ageText;
        //发布时间
        TextView timeText;
        //地址
        TextView positionText;
        //聊聊 TA
        TextView chatButton;
        //关注
        TextView focusText;
        ImageView starIcon;
        //标签
        LinearLayout labelsLayout;
        //查看全部 收起
        TextView seeMoreText;
        //内容
        ExpandTextView expandText;
        //文件列表
        RecyclerView imagesRecycler;

        TextView inputMsgText;
        //评论列表
        RecyclerView commentRecycler;
        //查看全部评论
        TextView allCommentText;

        ActiveViewHolder(View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            ageText = itemView.findViewById(R.id.age_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            positionText = itemView.findViewById(R.id.tv_position);
            chatButton = itemView.findViewById(R.id.chat_her_tv);
            starIcon = itemView.findViewById(R.id.iv_star);
            labelsLayout = itemView.findViewById(R.id.ll_labels);
            seeMoreText = itemView.findViewById(R.id.see_more_tv);
            expandText = itemView.findViewById(R.id.expand_tv);
            imagesRecycler = itemView.findViewById(R.id.three_rv);
            inputMsgText = itemView.findViewById(R.id.tv_input_msg);
            focusText = itemView.findViewById(R.id.focus_tv);
            commentRecycler = itemView.findViewById(R.id.comment_rv);
            allCommentText = itemView.findViewById(R.id.tv_all_comment);

        }

    }

}
