/*
 * Shows a user's posted dynamics in a RecyclerView, one row per ActiveBean, with an author header,
 * praise count, expandable text, a three-column media grid, an inline comment list and label
 * chips. Rows also start server actions: praising and deleting go through OkHttpUtils posts whose
 * callbacks update activeList in place and redraw, while commenting opens ActiveCommentActivity.
 * Callbacks find their row again by dynamicId through indexOfDynamic, because the list may change
 * between binding and the reply. refreshCallback lets the video dialog ask for a full redraw.
 */
package com.torvania.miyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActiveCommentActivity;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.activity.PhotoViewActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveBean;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.DynamicShareDialog;
import com.torvania.miyou.fragment.replace.adapter.ActiveDynamicAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.ExpandTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Holds the list passed to setData itself, so the delete and praise callbacks write straight
     * into the caller's list; it starts empty so getItemCount is 0 before data arrives.
     */
    private List<ActiveBean<ActiveFileBean>> activeList = new ArrayList<>();
    /**
     * Avatar size in pixels, computed once from 40 dp so every bind reuses it for Glide's
     * override.
     */
    private int headSize;
    private BooleanCallback<Boolean> refreshCallback;

    public UserActiveAdapter(BaseActivity activity) {
        this.activity = activity;
        headSize = DensityUtil3.dp2px(activity, 40f);
        // Handed to the video dialog: a true result redraws every row, and a false one does
        // nothing.
        refreshCallback = new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean b) {
                if (b) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    public void setData(List<ActiveBean<ActiveFileBean>> list) {
        //动态文件的金币值清零
        for (ActiveBean<ActiveFileBean> data : list) {
            // The list passed in must not be null, since this loop reads it before storing it;
            // posts with a null file list are skipped.
            if (data.dynamicFiles == null) {
                continue;
            }
            for (ActiveFileBean f : data.dynamicFiles) {
                if (f.t_gold > 0) {
                    f.t_gold = 0;
                }
            }
        }
        this.activeList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_active_recycler_layout, parent, false);
        RecyclerView.ViewHolder holder = new ActiveViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Raw ActiveBean, so generic fields such as labels come back untyped and are cast when
        // read.
        final ActiveBean bean = activeList.get(position);
        ActiveViewHolder viewHolder = ((ActiveViewHolder) holder);
        if (bean != null) {
            Glide.with(activity).load(bean.t_handImg).placeholder(R.drawable.default_head).override(headSize).transform(new GlideCircleTransform(activity)).into(viewHolder.headIv);
            viewHolder.nickTv.setText(bean.t_nickName);
            viewHolder.ageTv.setText(String.format("%s岁", bean.t_age));
            // Selected marks t_sex 0 so the nickname's selector can style it; every other value
            // clears the state.
            viewHolder.nickTv.setSelected(bean.t_sex == 0);
            // Hidden first and shown only for a positive timestamp, so a recycled row never keeps
            // another post's time.
            viewHolder.timeTv.setVisibility(View.GONE);
            if (bean.t_create_time > 0) {
                viewHolder.timeTv.setText(TimeUtils.formatTimeAgo(bean.t_create_time));
                viewHolder.timeTv.setVisibility(View.VISIBLE);
            }

            viewHolder.addressTv.setText(bean.t_address);
            viewHolder.addressTv.setVisibility(TextUtils.isEmpty(bean.t_address) ? View.GONE : View.VISIBLE);
            // Shown as a bare number because praiseDynamic later parses this text back into an
            // int.
            viewHolder.focusTv.setText("" + bean.praiseCount);
            //赞状态
            viewHolder.focusTv.setSelected(bean.isPraise == 1);
            bindContent(viewHolder, bean);
            //评论
            viewHolder.inputMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A dynamicId of 0 or less makes the tap do nothing; the post id, author id
                    // and comment count travel as extras under these keys.
                    if (bean.dynamicId > 0) {
                        Intent intent = new Intent(activity, ActiveCommentActivity.class);
                        intent.putExtra("active_id", bean.dynamicId);
                        intent.putExtra("actor_id", bean.t_id);
                        intent.putExtra("comment_number", bean.commentCount);
                        activity.startActivity(intent);
                    }
                }
            });
            //所有评论
            viewHolder.allCommentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same launch as the input box, so both entry points open the comment screen
                    // with identical extras.
                    if (bean.dynamicId > 0) {
                        Intent intent = new Intent(activity, ActiveCommentActivity.class);
                        intent.putExtra("active_id", bean.dynamicId);
                        intent.putExtra("actor_id", bean.t_id);
                        intent.putExtra("comment_number", bean.commentCount);
                        activity.startActivity(intent);
                    }
                }
            });
            //点赞
            viewHolder.focusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.dynamicId > 0) {
                        // Passes the live view so the callback can flip its selected state and
                        // count directly.
                        praiseDynamic(viewHolder.focusTv, bean.dynamicId);
                    }
                }
            });
            //删除
            viewHolder.chatTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog opened here is closed by whichever deleteDynamic callback
                    // runs, on success, rejection or network error.
                    activity.showLoadingDialog();
                    deleteDynamic(position, bean.dynamicId);
                }
            });
            viewHolder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActorUserInfoActivity.start(activity, bean.t_id);
                }
            });
            //评论列表
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            // A fresh layout manager and comment adapter are created on every bind, so comments
            // never carry over between recycled rows.
            viewHolder.commentRv.setLayoutManager(linearLayoutManager);
            ActiveDynamicAdapter activeDynamicAdapter = new ActiveDynamicAdapter(activity);
            viewHolder.commentRv.setAdapter(activeDynamicAdapter);
            activeDynamicAdapter.setComments(bean.commentInfo);
//标签
            if (viewHolder.labelsLayout.getChildCount() > 0) {
                // Recycled rows still hold the previous post's chips, so they are cleared before
                // rebuilding.
                viewHolder.labelsLayout.removeAllViews();
            }
            if (bean.labels != null && bean.labels.size() > 0) {
                for (int i = 0; i < bean.labels.size(); i++) {
                    TextView textView = new TextView(activity);
                    // The cast is needed because bean is raw; every element must be a LabelBean or
                    // this throws.
                    String label_name = ((LabelBean) bean.labels.get(i)).t_label_name;
                    textView.setText(label_name);
                    textView.setTextSize(8.4f);
                    textView.setTextColor(activity.getResources().getColor(R.color.white));

                    // Every chip but the last gets a 15 px right margin, so three labels give two
                    // gaps and no trailing space; the last keeps default layout params.
                    if (i != bean.labels.size() - 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = 15;
                        textView.setLayoutParams(layoutParams);
                    }
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.ic_new_home_item_tags_bg);
                    viewHolder.labelsLayout.addView(textView);
                }
                viewHolder.labelsLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.labelsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server to delete one post, sending the user id and post id as one JSON string in
     * the param field.
     */
    private void deleteDynamic(final int position, final int dynamicId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", activity.getUserIdString());
        map.put("dynamicId", String.valueOf(dynamicId));
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/delDynamic.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback() {

            @Override
            public void onResponse(Object o, int id) {
                BaseResponse response = (BaseResponse) o;
                activity.dismissLoadingDialog();
                // Stops before touching the list or showing a toast once the screen is gone or
                // closing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Only m_istatus 1 counts as success; a null response or any other status shows
                // the failure toast and leaves the list untouched.
                if (response != null && response.m_istatus == 1) {
                    ToastUtil.showToastResWithContext(activity, R.string.delete_success);
                    // Looks the post up by id instead of the bound position, so the right row is
                    // removed even if rows moved since the tap.
                    int index = indexOfDynamic(dynamicId);
                    if (index >= 0) {
                        activeList.remove(index);
                        notifyDataSetChanged();
                        // Broadcasts the deletion to other listeners, only after a row was
                        // actually found and removed.
                        EventBus.getDefault().post(new EventMessage("dynamic_delete_refresh"));
                    }
                } else {
                    ToastUtil.showToastResWithContext(activity, R.string.delete_fail);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Network errors get the same failure toast as a rejected delete.
                ToastUtil.showToastResWithContext(activity, R.string.delete_fail);
                activity.dismissLoadingDialog();
            }
        });
    }


    /**
     * Linear scan for the first row with this dynamicId, skipping null rows; returns -1 when the
     * list is null or nothing matches.
     */
    private int indexOfDynamic(int dynamicId) {
        if (activeList != null) {
            for (int k = 0; k < activeList.size(); k++) {
                ActiveBean<ActiveFileBean> item = activeList.get(k);
                if (item != null && item.dynamicId == dynamicId) {
                    return k;
                }
            }
        }
        return -1;
    }

    /**
     * Sends a praise request for one post; on success it flips the view's selected state, adjusts
     * the shown count by one and mirrors both into the bean.
     */
    private void praiseDynamic(final TextView textView, final int dynamicId) {
        activity.showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        map.put("dynamicId", String.valueOf(dynamicId));
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/giveTheThumbsUp.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback() {

            @Override
            public void onResponse(Object o, int id) {
                BaseResponse response = (BaseResponse) o;
                activity.dismissLoadingDialog();
                if (response != null && response.m_istatus == 1) {
                    // The new state is the inverse of the current view state, not a value read
                    // from the response.
                    textView.setSelected(!textView.isSelected());
                    String textStr = textView.getText().toString().trim();
                    int i = Integer.parseInt(textStr);
                    // Example: text "7" on an unselected view becomes selected and shows 8;
                    // tapping again from 8 deselects and shows 7. The changed i is also what gets
                    // stored below.
                    textStr = String.valueOf(textView.isSelected() ? ++i : --i);

                    textView.setText(textStr);
                    // Writing back into the bean makes a later rebind show the same count and
                    // selection instead of the old values.
                    int index = indexOfDynamic(dynamicId);
                    if (index >= 0) {
                        ActiveBean<ActiveFileBean> item = activeList.get(index);
                        item.isPraise = textView.isSelected() ? 1 : 0;
                        item.praiseCount = i;
                    }
                }
                // The server message is toasted for any non-null response, whether the praise
                // succeeded or not.
                if (response != null) {
                    ToastUtil.showToastWithContext(activity, response.m_strMessage);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network failure only closes the dialog; the view and bean keep their previous
                // state.
                activity.dismissLoadingDialog();
            }
        });

    }


    /**
     * Fills the text and media parts of one row; called on every bind, so it replaces the
     * listeners and adapters attached to the holder each time.
     */
    private void bindContent(final ActiveViewHolder holder, final ActiveBean<ActiveFileBean> bean) {
        final String content = bean.t_content;
        if (!TextUtils.isEmpty(content)) {
            //文本动态
            holder.expandTv.setVisibility(View.VISIBLE);
            // ExpandTextView reports through these callbacks whether the text can toggle:
            // onNoToggle hides the button for short text, and the other two set its label to match
            // the current state.
            holder.expandTv.setContent(content, false, new ExpandTextView.ExpandListener() {
                @Override
                public void onExpanded() {
                    holder.seeMoreTv.setVisibility(View.VISIBLE);
                    holder.seeMoreTv.setText(activity.getResources().getString(R.string.collapse));
                }

                @Override
                public void onCollapsed() {
                    holder.seeMoreTv.setVisibility(View.VISIBLE);
                    holder.seeMoreTv.setText(activity.getResources().getString(R.string.see_all));
                }

                @Override
                public void onNoToggle() {
                    holder.seeMoreTv.setVisibility(View.GONE);
                }
            });
            holder.seeMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String seeAll = activity.getResources().getString(R.string.see_all);
                    // The button's own label holds the state: showing see_all means collapsed, so
                    // a tap expands and relabels it collapse; any other label collapses it.
                    if (holder.seeMoreTv.getText().toString().trim().equals(seeAll)) {
                        holder.expandTv.setChanged(true);
                        holder.seeMoreTv.setText(activity.getResources().getString(R.string.collapse));
                    } else {
                        holder.expandTv.setChanged(false);
                        holder.seeMoreTv.setText(activity.getResources().getString(R.string.see_all));
                    }
                }
            });
        } else {
            holder.expandTv.setVisibility(View.GONE);
        }

        final List<ActiveFileBean> files = bean.dynamicFiles;
        // Null or empty file lists hide the grid; otherwise a new three-column grid and adapter
        // are attached for this post.
        if (files != null && files.size() > 0) {
            holder.imagesRv.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            final ActiveImagesRecyclerAdapter imagesRecyclerAdapter = new ActiveImagesRecyclerAdapter(activity);
            holder.imagesRv.setLayoutManager(gridLayoutManager);
            holder.imagesRv.setAdapter(imagesRecyclerAdapter);
            imagesRecyclerAdapter.setOnItemClickListener(new ActiveImagesRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ActiveFileBean data) {
                    // A URL containing .mp4 counts as a video and opens the share dialog, whose
                    // result can redraw the list through refreshCallback; anything else, including
                    // an empty URL, opens the photo viewer.
                    if (!TextUtils.isEmpty(data.t_file_url) && data.t_file_url.contains(".mp4")) {
                        DynamicShareDialog.showFile(activity, data, bean.t_id, refreshCallback);
                    } else {
                        // The whole file list goes along as a Serializable extra together with the
                        // tapped index, so the viewer can start at the chosen item.
                        activity.startActivity(new Intent(activity, PhotoViewActivity.class)
                                .putExtra("image_url", (Serializable) files).putExtra("click_position", position));
                    }
                }
            });
            imagesRecyclerAdapter.setData(files);
        } else {
            holder.imagesRv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reports no rows when the list is null.
        return activeList != null ? activeList.size() : 0;
    }

    /**
     * Looks up every child view of one row once, when the row is created, so binding avoids
     * repeated lookups; being static, it holds no reference to the adapter.
     */
    static class ActiveViewHolder extends RecyclerView.ViewHolder {

        ImageView headIv;
        TextView nickTv;
        TextView ageTv;
        TextView addressTv;
        /**
         * Tapping this view deletes the post, as wired in onBindViewHolder.
         */
        TextView chatTv;
        LinearLayout labelsLayout;
        TextView seeMoreTv;
        RecyclerView imagesRv;
        TextView focusTv;
        TextView timeTv;
        ImageView starIv;
        ExpandTextView expandTv;
        RecyclerView commentRv;
        TextView inputMsgTv;
        TextView allCommentTv;


        ActiveViewHolder(View itemView) {
            super(itemView);
            headIv = (ImageView) itemView.findViewById(R.id.head_iv);
            nickTv = (TextView) itemView.findViewById(R.id.nick_tv);
            ageTv = (TextView) itemView.findViewById(R.id.age_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            addressTv = (TextView) itemView.findViewById(R.id.tv_position);
            chatTv = (TextView) itemView.findViewById(R.id.chat_her_tv);
            starIv = (ImageView) itemView.findViewById(R.id.iv_star);
            labelsLayout = itemView.findViewById(R.id.ll_labels);
            seeMoreTv = (TextView) itemView.findViewById(R.id.see_more_tv);
            expandTv = itemView.findViewById(R.id.expand_tv);
            imagesRv = (RecyclerView) itemView.findViewById(R.id.three_rv);
            inputMsgTv = itemView.findViewById(R.id.tv_input_msg);
            focusTv = itemView.findViewById(R.id.focus_tv);
            commentRv = (RecyclerView) itemView.findViewById(R.id.comment_rv);
            allCommentTv = (TextView) itemView.findViewById(R.id.tv_all_comment);
        }
    }
}
