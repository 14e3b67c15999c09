/*
 * Binds a feed of posts into rows, each showing the poster's avatar, membership badge, name, age,
 * time, place, labels, text, media grid, comments and like count. onBindViewHolder fills a row
 * from the ActiveBean at that position and wires its clicks. bindContentAndImages handles the
 * expandable text and the three-column media grid, and likeDynamic posts a like toggle to the
 * server. The list given to setActiveList is held by reference. A successful like flips isPraise
 * and praiseCount on the matching bean in that list as well as on the row's view, so rows bound
 * later agree with what was shown.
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
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.ActiveDynamicAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.torvania.miyou.view.ExpandTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty so getItemCount works before setActiveList is called; setActiveList may replace
     * it with null, which getItemCount treats as zero rows.
     */
    private List<ActiveBean<ActiveFileBean>> activeList = new ArrayList<>();
    private int avatarSize;
    private BooleanCallback<Boolean> refreshListener;

    public ActiveAdapter(BaseActivity activity) {
        this.activity = activity;
        // Avatar size of 40dp, converted to pixels with the activity's screen density.
        avatarSize = DensityUtil3.dp2px(activity, 40.0F);
        // Redraws every row when called with true; false leaves the rows as they are.
        refreshListener = new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {
                if (isSuccess) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws all rows; likeDynamic later
     * edits beans inside this same list.
     */
    public void setActiveList(List<ActiveBean<ActiveFileBean>> activeList) {
        this.activeList = activeList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout whatever the viewType, so each holder is an ActiveViewHolder
        // and the cast in onBindViewHolder holds.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_active_recycler_layout, parent, false);
        return new ActiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActiveBean bean = activeList.get(position);
        final ActiveViewHolder activeViewHolder = (ActiveViewHolder) holder;

        // A null entry skips all binding and click wiring for this row.
        if (bean != null) {
            String t_handImg = bean.t_handImg;
            // Glide shows the default head while loading and crops the avatar to a circle.
            Glide.with(activity)
                    .load(t_handImg)
                    .placeholder(R.drawable.default_head)
                    .transform(new GlideCircleTransform(activity))
                    .into(activeViewHolder.headView);

            if (bean.t_is_svip == 0) {
                activeViewHolder.vipView.setImageResource(R.drawable.ic_new_svip_small_circle);
                activeViewHolder.vipView.setVisibility(View.VISIBLE);
            } else if (bean.t_is_vip == 0) {
                activeViewHolder.vipView.setImageResource(R.drawable.ic_new_vip_small_circle);
                activeViewHolder.vipView.setVisibility(View.VISIBLE);
            } else {
                activeViewHolder.vipView.setVisibility(View.GONE);
            }

            activeViewHolder.nickView.setText(bean.t_nickName);
            activeViewHolder.ageView.setText(String.format("%s岁", bean.t_age));
            // The name view is selected only when t_sex is 0, so any selected-state styling in the
            // layout follows that field.
            activeViewHolder.nickView.setSelected(bean.t_sex == 0 ? true : false);

            // Hidden first because holders are reused: a row with no creation time must not keep
            // the previous row's time text.
            activeViewHolder.timeView.setVisibility(View.GONE);
            if (bean.t_create_time > 0) {
                activeViewHolder.timeView.setText(TimeUtils.formatTimeAgo(bean.t_create_time));
                activeViewHolder.timeView.setVisibility(View.VISIBLE);
            }

            activeViewHolder.positionView.setText(bean.t_address);
            // A null or empty address hides the place view entirely.
            activeViewHolder.positionView.setVisibility(TextUtils.isEmpty(bean.t_address) ? View.GONE : View.VISIBLE);

            activeViewHolder.focusView.setText(bean.praiseCount + "");
            // Like state and count come from the bean on bind. Later toggles update the bean as
            // well, so a rebind shows the current values.
            activeViewHolder.focusView.setSelected(bean.isPraise == 1 ? true : false);
            // The tag records which post this like view shows; likeDynamic compares it when the
            // reply arrives, since the holder may have been rebound to another post by then.
            activeViewHolder.focusView.setTag(bean.dynamicId);

            bindContentAndImages(activeViewHolder, bean);

            // The message box and the all-comments link both open the same comment screen with the
            // post id, author id and comment count; a dynamicId of 0 or less opens nothing.
            activeViewHolder.inputMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.dynamicId > 0) {
                        Intent intent = new Intent(activity, ActiveCommentActivity.class);
                        intent.putExtra("active_id", bean.dynamicId);
                        intent.putExtra("actor_id", bean.t_id);
                        intent.putExtra("comment_number", bean.commentCount);
                        activity.startActivity(intent);
                    }
                }
            });

            activeViewHolder.allCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.dynamicId > 0) {
                        Intent intent = new Intent(activity, ActiveCommentActivity.class);
                        intent.putExtra("active_id", bean.dynamicId);
                        intent.putExtra("actor_id", bean.t_id);
                        intent.putExtra("comment_number", bean.commentCount);
                        activity.startActivity(intent);
                    }
                }
            });

            // A toggle request is sent only for rows with a positive post id.
            activeViewHolder.focusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.dynamicId > 0) {
                        likeDynamic(activeViewHolder.focusView, bean.dynamicId);
                    }
                }
            });

            activeViewHolder.chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chat opens only for a positive author id, passed as a string together with
                    // the nickname.
                    if (bean.t_id > 0) {
                        ChatUtils.openC2CChat(String.valueOf(bean.t_id), bean.t_nickName);
                    }
                }
            });
            activeViewHolder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's profile for whatever t_id the bean holds.
                    ActorUserInfoActivity.start(activity, bean.t_id);
                }
            });

            // A fresh layout manager and comment adapter are built on every bind, so the nested
            // list only ever shows this bean's commentInfo.
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            activeViewHolder.commentRv.setLayoutManager(manager);
            ActiveDynamicAdapter activeDynamicAdapter = new ActiveDynamicAdapter(activity);
            activeViewHolder.commentRv.setAdapter(activeDynamicAdapter);
            activeDynamicAdapter.setComments(bean.commentInfo);

            // Old label views are cleared because a recycled holder still carries the previous
            // row's labels.
            if (activeViewHolder.labelsLayout.getChildCount() > 0) {
                activeViewHolder.labelsLayout.removeAllViews();
            }

            if (bean.labels != null && bean.labels.size() > 0) {
                for (int i = 0; i < bean.labels.size(); i++) {
                    TextView labelView = new TextView(activity);
                    labelView.setText(((LabelBean) bean.labels.get(i)).t_label_name);
                    labelView.setTextSize(8.4f);
                    labelView.setTextColor(activity.getResources().getColor(R.color.white));

                    // Each label but the last gets a right margin of 15 raw pixels, not dp; with
                    // three labels the first two are spaced and the last sits flush.
                    if (i != bean.labels.size() - 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = 15;
                        labelView.setLayoutParams(layoutParams);
                    }

                    labelView.setGravity(Gravity.CENTER);
                    labelView.setBackgroundResource(R.drawable.ic_new_home_item_tags_bg);
                    activeViewHolder.labelsLayout.addView(labelView);
                }
                activeViewHolder.labelsLayout.setVisibility(View.VISIBLE);
            } else {
                activeViewHolder.labelsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the like toggle for one post and shows a loading dialog until a reply or an error
     * arrives. The request body is a single form field, param, holding the JSON of the signed-in
     * user's id and the post id. The client works out the new state by flipping whatever it held
     * before.
     */
    private void likeDynamic(final TextView likeView, int dynamicId) {
        final int targetId = dynamicId;
        activity.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        map.put("dynamicId", String.valueOf(dynamicId));


        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/giveTheThumbsUp.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>(){
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        activity.dismissLoadingDialog();
                        if (response != null) {
                            // Only a status of 1 changes any state; any other status still shows
                            // the server's message in the toast.
                            if (response.m_istatus == 1) {
                                ActiveBean<ActiveFileBean> liked = null;
                                // The bean is found by id rather than by position, because the
                                // list may have changed between the click and the reply.
                                if (activeList != null) {
                                    for (ActiveBean<ActiveFileBean> item : activeList) {
                                        if (item != null && item.dynamicId == targetId) {
                                            liked = item;
                                            break;
                                        }
                                    }
                                }
                                if (liked != null) {
                                    // Flip, then adjust the count: isPraise 0 with praiseCount 5
                                    // becomes 1 and 6; a second success gives 0 and 5.
                                    liked.isPraise = liked.isPraise == 1 ? 0 : 1;
                                    liked.praiseCount = liked.isPraise == 1 ? liked.praiseCount + 1 : liked.praiseCount - 1;
                                }
                                // The view is updated only if its tag still holds this post's id;
                                // otherwise the holder now shows another post, and the bean update
                                // above is enough for this post's next bind.
                                if (Integer.valueOf(targetId).equals(likeView.getTag())) {
                                    likeView.setSelected(!likeView.isSelected());
                                    String numStr = likeView.getText().toString().trim();
                                    // The new count is derived from the view's own text, which
                                    // bind set from praiseCount, so that text must be a plain
                                    // integer: "5" becomes "6" when the view turns selected.
                                    numStr = String.valueOf(likeView.isSelected() ? Integer.parseInt(numStr) + 1 : Integer.parseInt(numStr) - 1);
                                    likeView.setText(numStr);
                                }
                            }
                            ToastUtil.showToastWithContext(activity, response.m_strMessage);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // An error only closes the dialog; neither the bean nor the view changes.
                        super.onError(call, e, id);
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fills the text block and the media grid of one row; both parts reset their visibility on
     * every call because holders are reused.
     */
    private void bindContentAndImages(final ActiveViewHolder activeViewHolder, ActiveBean<ActiveFileBean> bean) {
        String content = bean.t_content;
        if (!TextUtils.isEmpty(content)) {
            activeViewHolder.expandView.setVisibility(View.VISIBLE);
            // ExpandTextView reports through this listener whether the text can fold: onNoToggle
            // hides the toggle link, and the other two callbacks show it labelled collapse or see
            // all.
            activeViewHolder.expandView.setContent(content, false, new ExpandTextView.ExpandListener() {
                @Override
                public void onExpanded() {
                    activeViewHolder.seeMoreView.setVisibility(View.VISIBLE);
                    activeViewHolder.seeMoreView.setText(activity.getResources().getString(R.string.collapse));
                }

                @Override
                public void onCollapsed() {
                    activeViewHolder.seeMoreView.setVisibility(View.VISIBLE);
                    activeViewHolder.seeMoreView.setText(activity.getResources().getString(R.string.see_all));
                }

                @Override
                public void onNoToggle() {
                    activeViewHolder.seeMoreView.setVisibility(View.GONE);
                }
            });

            activeViewHolder.seeMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link's current label is the only record of state: a see-all label means
                    // the text is folded, so a click expands it and relabels to collapse, and any
                    // other label folds it again.
                    if (activeViewHolder.seeMoreView.getText().toString().trim().equals(activity.getResources().getString(R.string.see_all))) {
                        activeViewHolder.expandView.setChanged(true);
                        activeViewHolder.seeMoreView.setText(activity.getResources().getString(R.string.collapse));
                    } else {
                        activeViewHolder.expandView.setChanged(false);
                        activeViewHolder.seeMoreView.setText(activity.getResources().getString(R.string.see_all));
                    }
                }
            });
        } else {
            activeViewHolder.expandView.setVisibility(View.GONE);
            activeViewHolder.seeMoreView.setVisibility(View.GONE);
        }

        // 当是图片或视频时，显示：
        final List<ActiveFileBean> dynamicFiles = bean.dynamicFiles;
        // Media shows in a three-column grid with a new adapter on each bind; a null or empty file
        // list hides the grid.
        if (dynamicFiles != null && dynamicFiles.size() > 0) {
            activeViewHolder.threeImagesRv.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            ActiveImagesRecyclerAdapter imagesRecyclerAdapter = new ActiveImagesRecyclerAdapter(activity);
            activeViewHolder.threeImagesRv.setLayoutManager(gridLayoutManager);
            activeViewHolder.threeImagesRv.setAdapter(imagesRecyclerAdapter);
            imagesRecyclerAdapter.setOnImageItemClickListener(new ActiveImagesRecyclerAdapter.OnImageItemClickListener() {
                @Override
                public void onItemClick(int position, ActiveFileBean data) {
                    // File type 1 plays as a video with its cover image; every other type opens
                    // the photo viewer on the whole file list, starting at the clicked index.
                    if (data.t_file_type == 1) {
                        PlayerActivity.start(activity, data.t_file_url, "", data.t_cover_img_url, false);
                    } else {
                        Intent intent = new Intent(activity, PhotoViewActivity.class);
                        // The list goes into the intent as a Serializable, so its runtime class,
                        // such as ArrayList, has to implement that interface.
                        intent.putExtra("image_url", (Serializable) dynamicFiles);
                        intent.putExtra("click_position", position);
                        activity.startActivity(intent);
                    }
                }
            });
            imagesRecyclerAdapter.loadData(dynamicFiles);
        } else {
            activeViewHolder.threeImagesRv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return activeList != null ? activeList.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row so that every later bind reuses the
     * references.
     */
    static class ActiveViewHolder extends RecyclerView.ViewHolder {
        ImageView headView;
        ImageView vipView;
        TextView nickView;
        TextView ageView;
        TextView positionView;
        TextView timeView;
        ImageView chatView;
        ImageView starView;
        LinearLayout labelsLayout;
        TextView seeMoreView;
        ExpandTextView expandView;
        RecyclerView threeImagesRv;
        TextView inputMsgView;
        TextView focusView;
        RecyclerView commentRv;
        TextView allCommentView;

        ActiveViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.head_iv);
            vipView = itemView.findViewById(R.id.iv_vip);
            nickView = itemView.findViewById(R.id.nick_tv);
            ageView = itemView.findViewById(R.id.age_tv);
            positionView = itemView.findViewById(R.id.tv_position);
            timeView = itemView.findViewById(R.id.time_tv);
            chatView = itemView.findViewById(R.id.chat_her_tv);
            starView = itemView.findViewById(R.id.iv_star);
            labelsLayout = itemView.findViewById(R.id.ll_labels);
            seeMoreView = itemView.findViewById(R.id.see_more_tv);
            expandView = itemView.findViewById(R.id.expand_tv);
            threeImagesRv = itemView.findViewById(R.id.three_rv);
            inputMsgView = itemView.findViewById(R.id.tv_input_msg);
            focusView = itemView.findViewById(R.id.focus_tv);
            commentRv = itemView.findViewById(R.id.comment_rv);
            allCommentView = itemView.findViewById(R.id.tv_all_comment);
        }
    }
}
