/*
 * Binds a feed of posts into RecyclerView rows, each from an ActiveBean holding author details,
 * text, attached files, labels and recent comments. onBindViewHolder fills the header fields and
 * wires the click handlers. It then hands the text and image grid to bindContent, and the row's
 * comments to a new nested ActiveDynamicAdapter. A like tap goes to giveThumbsUp, which posts to
 * the server behind a loading dialog; on success it flips the like flag and count in the shared
 * items list and in the tapped TextView. The single refreshCallback is passed to every image
 * dialog and redraws the whole list when the dialog reports true.
 */
package com.torvania.miyou.fragment.replace.adapter;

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
import com.torvania.miyou.adapter.ActiveImagesRecyclerAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveBean;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.DynamicShareDialog;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.ExpandTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> 适配器</p>
 */
public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.ActiveViewHolder> {

    /**
     * Host activity, used for inflation, resources, starting screens and showing or hiding the
     * loading dialog around a like request.
     */
    private BaseActivity activity;
    /**
     * Backing list, replaced as a whole by setItems, which may set it to null; getItemCount and
     * giveThumbsUp both guard against that.
     */
    private List<ActiveBean<ActiveFileBean>> items = new ArrayList<>();
    /**
     * Avatar edge in pixels, converted once from 40dp so each bind reuses the same value.
     */
    private int avatarSize;
    //回调
    private BooleanCallback<Boolean> refreshCallback;

    public ActiveAdapter(BaseActivity activity) {
        this.activity = activity;
        avatarSize = DensityUtil3.dp2px(activity, 40);
        // One instance is created here and shared by every image dialog; a true result rebinds
        // every row, and false leaves the list as it is.
        refreshCallback = new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) notifyDataSetChanged();
            }
        };
    }

    /**
     * Keeps the given reference as is, without copying, and redraws every row.
     */
    public void setItems(List<ActiveBean<ActiveFileBean>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ActiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_author_active_layout,parent,false);
        return new ActiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActiveViewHolder viewHolder, int position) {

        // A null bean returns before any setter runs, so the recycled row keeps whatever it showed
        // last.
        final ActiveBean<ActiveFileBean> bean = items.get(position);
        if (bean == null) return;
        // The override call fixes the decoded size to the precomputed avatar pixels, and the
        // circle transform then crops the image round.
        Glide.with(activity)
                .load(bean.t_handImg)
                .placeholder(R.drawable.default_head)
                .override(avatarSize)
                .transform(new GlideCircleTransform(activity))
                .into(viewHolder.headImage);

        viewHolder.nickText.setText(bean.t_nickName);
        // The selected state is set only when t_sex is 0, so the layout's drawable states can
        // style the name; any other value clears it.
        viewHolder.nickText.setSelected(bean.t_sex == 0);

        // For example, a t_age of 25 shows as 25岁.
        viewHolder.ageText.setText(String.format("%s岁",bean.t_age));

        //时间
        viewHolder.timeText.setVisibility(View.GONE);
        // The time view is hidden first so a recycled row cannot keep an earlier post's time; a
        // timestamp of zero or below leaves it hidden.
        if (bean.t_create_time > 0){
            viewHolder.timeText.setText(TimeUtils.formatTimeAgo(bean.t_create_time));
            viewHolder.timeText.setVisibility(View.VISIBLE);
        }

        viewHolder.positionText.setText(bean.t_address);
        viewHolder.positionText.setVisibility(TextUtils.isEmpty(bean.t_address) ? View.GONE : View.VISIBLE);

        // Concatenating with an empty string turns the count into text; giveThumbsUp later parses
        // this same text back into an integer.
        viewHolder.focusText.setText(""+bean.praiseCount);
        //是否点赞
        viewHolder.focusText.setSelected(bean.isPraise == 1);
        // The tag records which post this view currently shows, so a like response that arrives
        // late can tell whether the row has been rebound.
        viewHolder.focusText.setTag(bean.dynamicId);

        bindContent(viewHolder,bean);

        // The reply field and the all-comments link open the same comment screen with the post id,
        // author id and comment count; a post id of zero or below makes either tap do nothing.
        viewHolder.inputMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.dynamicId > 0){
                    Intent intent = new Intent(activity, ActiveCommentActivity.class);
                    intent.putExtra("active_id",bean.dynamicId);
                    intent.putExtra("actor_id",bean.t_id);
                    intent.putExtra("comment_number",bean.commentCount);
                    activity.startActivity(intent);
                }
            }
        });

        viewHolder.allCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.dynamicId > 0){
                    Intent intent = new Intent(activity, ActiveCommentActivity.class);
                    intent.putExtra("active_id",bean.dynamicId);
                    intent.putExtra("actor_id",bean.t_id);
                    intent.putExtra("comment_number",bean.commentCount);
                    activity.startActivity(intent);
                }
            }
        });

        viewHolder.focusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TextView, not the bean, is passed on; a successful like finds the bean again
                // by its dynamic id and updates it too.
                if (bean.dynamicId > 0){
                    // Only posts with a positive id can be liked.
                    giveThumbsUp(viewHolder.focusText,bean.dynamicId);
                }
            }
        });

        //私聊
        viewHolder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat opens only for a positive author id, which is passed as its decimal
                // string along with the nickname.
                if (bean.t_id > 0){
                    ChatUtils.openC2CChat(String.valueOf(bean.t_id),bean.t_nickName);
                }
            }
        });

        //头像
        viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers, the avatar tap passes t_id without checking that it
                // is positive.
                ActorUserInfoActivity.start(activity,bean.t_id);
            }
        });


        // A new layout manager and comment adapter are created on every bind, so each rebind
        // rebuilds the nested list from bean.commentInfo.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        viewHolder.commentRecycler.setLayoutManager(layoutManager);
        ActiveDynamicAdapter commentAdapter = new ActiveDynamicAdapter(activity);
        viewHolder.commentRecycler.setAdapter(commentAdapter);
        commentAdapter.setComments(bean.commentInfo);



        // Labels are views added by hand, so a recycled row must drop the previous post's labels
        // first or they would pile up.
        if (viewHolder.labelsLayout.getChildCount() > 0){
            viewHolder.labelsLayout.removeAllViews();
        }

        if (bean.labels != null && bean.labels.size() > 0){

            for (int i = 0; i < bean.labels.size(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(bean.labels.get(i).t_label_name);
                textView.setTextSize(8.4f);
                textView.setTextColor(activity.getResources().getColor(R.color.pink_CB68FF));

                // Every label except the last gets a right margin of 15 raw pixels, not dp; the
                // last keeps the default parameters that addView assigns. For example, three
                // labels give two gaps.
                if (i != (bean.labels.size() - 1)){
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParam.rightMargin = 15;
                    textView.setLayoutParams(layoutParam);
                }

                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.ic_new_home_item_tags_bg);
                viewHolder.labelsLayout.addView(textView);
            }
            // The row shows only when at least one label was added; a null or empty list hides it.
            viewHolder.labelsLayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.labelsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is asked for.
        return items != null ? items.size() : 0;
    }

    /**
     * Shows the post text with an expand and collapse toggle, and the attached files in a
     * three-column grid. Each part is hidden when its data is empty, so recycled rows do not show
     * stale content.
     */
    private void bindContent(final ActiveViewHolder viewHolder, ActiveBean<ActiveFileBean> bean) {

        String content = bean.t_content;

        if (!TextUtils.isEmpty(content)){

            viewHolder.expandText.setVisibility(View.VISIBLE);
            // The false argument starts the text collapsed. The listener keeps the toggle link in
            // step: it shows the collapse string after expanding, the see-all string after
            // collapsing, and is hidden when the text needs no toggle.
            viewHolder.expandText.setContent(content, false, new ExpandTextView.ExpandListener() {
                @Override
                public void onExpanded() {
                    viewHolder.seeMoreText.setVisibility(View.VISIBLE);
                    viewHolder.seeMoreText.setText(activity.getResources().getString(R.string.collapse));
                }

                @Override
                public void onCollapsed() {
                    viewHolder.seeMoreText.setVisibility(View.VISIBLE);
                    viewHolder.seeMoreText.setText(activity.getResources().getString(R.string.see_all));
                }

                @Override
                public void onNoToggle() {
                    viewHolder.seeMoreText.setVisibility(View.GONE);
                }
            });

            viewHolder.seeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link's current text is the only record of state: if it reads the see-all
                    // string, the text is expanded and the label becomes collapse; otherwise the
                    // text is collapsed and the label becomes see-all.
                    if (viewHolder.seeMoreText.getText().toString().trim().equals(activity.getResources().getString(R.string.see_all))) {
                        viewHolder.expandText.setChanged(true);
                        viewHolder.seeMoreText.setText(activity.getResources().getString(R.string.collapse));
                    } else {
                        viewHolder.expandText.setChanged(false);
                        viewHolder.seeMoreText.setText(activity.getResources().getString(R.string.see_all));
                    }
                }
            });

        }else {
            viewHolder.expandText.setVisibility(View.GONE);
            viewHolder.seeMoreText.setVisibility(View.GONE);
        }

        //图片
        List<ActiveFileBean> files = bean.dynamicFiles;
        // Each bind makes a new three-column grid and images adapter; for example, five files fill
        // two rows, three and then two.
        if (files != null && files.size() > 0){//有图片
            viewHolder.threeImagesRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(activity,3);
            ActiveImagesRecyclerAdapter imagesAdapter = new ActiveImagesRecyclerAdapter(activity);
            viewHolder.threeImagesRecycler.setLayoutManager(layoutManager);
            viewHolder.threeImagesRecycler.setAdapter(imagesAdapter);

            //图片点击回调
            imagesAdapter.setOnImageClickListener(new ActiveImagesRecyclerAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(int position, ActiveFileBean file) {
                    // Opens the share dialog for the tapped file with the author's id and the
                    // shared refreshCallback, so a true result from the dialog redraws the list.
                    DynamicShareDialog.showFile(activity,file,bean.t_id,refreshCallback);
                }
            });
            // The files are handed over after the click listener is attached.
            imagesAdapter.setImages(files);

        }else {
            viewHolder.threeImagesRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * Sends a like toggle for dynamicId on behalf of the logged-in user; the request carries one
     * form field named param that holds the JSON of both ids as strings.
     */
    private void giveThumbsUp(final TextView textView,final int dynamicId) {
        activity.showLoadingDialog();
        Map<String, Object> obj = new HashMap<>();
        obj.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        obj.put("dynamicId", String.valueOf(dynamicId));
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/giveTheThumbsUp.html")
                .addParams("param", JsonUtils.toJson(obj))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The loading dialog is dismissed on both the response and the error path.
                activity.dismissLoadingDialog();

                //点赞成功    更改数据
                if (response != null && response.m_istatus == 1){
                    // Only the first item with a matching id is updated. isPraise flips between 1
                    // and 0 and the count follows it; for example, isPraise 0 with count 7 becomes
                    // 1 with count 8.
                    for (int i = 0; items != null && i < items.size(); i++) {
                        ActiveBean<ActiveFileBean> item = items.get(i);
                        if (item != null && item.dynamicId == dynamicId) {
                            item.isPraise = item.isPraise == 1 ? 0 : 1;
                            item.praiseCount = item.isPraise == 1 ? item.praiseCount + 1 : item.praiseCount - 1;
                            break;
                        }
                    }
                    // A row rebound to another post meanwhile is left as it is.
                    if (Integer.valueOf(dynamicId).equals(textView.getTag())) {
                        // The selected state flips, and the shown number is parsed and moved by
                        // one in the same direction; for example, unselected text 7 becomes
                        // selected 8.
                        textView.setSelected(!textView.isSelected());
                        String textNumber = textView.getText().toString().trim();
                        //点赞数
                        String focusNum = String.valueOf(textView.isSelected() ? (Integer.parseInt(textNumber) + 1) : (Integer.parseInt(textNumber) - 1));
                        textView.setText(focusNum);
                    }
                }

                // The server's message is shown whenever a response arrives, whether or not the
                // like succeeded.
                if (response != null) {
                    ToastUtil.showToastWithContext(activity,response.m_strMessage);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // On failure only the dialog is closed; neither the list nor the view changes.
                super.onError(call, e, id);
                activity.dismissLoadingDialog();
            }
        });
    }


    /**
     * Holds the row's view references, looked up once when the row is inflated and reused on every
     * rebind.
     */
    static class ActiveViewHolder extends RecyclerView.ViewHolder{

        ImageView headImage;
        TextView nickText;
        TextView ageText;
        TextView positionText;
        TextView timeText;
        ImageView chatButton;
        ImageView starImage;
        LinearLayout labelsLayout;
        TextView seeMoreText;
        ExpandTextView expandText;
        RecyclerView threeImagesRecycler;
        TextView inputMsgText;
        TextView focusText;
        RecyclerView commentRecycler;
        TextView allCommentText;

        public ActiveViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            ageText = itemView.findViewById(R.id.age_tv);
            positionText = itemView.findViewById(R.id.tv_position);
            timeText = itemView.findViewById(R.id.time_tv);
            chatButton = itemView.findViewById(R.id.chat_her_tv);
            starImage = itemView.findViewById(R.id.iv_star);
            labelsLayout = itemView.findViewById(R.id.ll_labels);
            seeMoreText = itemView.findViewById(R.id.see_more_tv);
            expandText = itemView.findViewById(R.id.expand_tv);
            threeImagesRecycler = itemView.findViewById(R.id.three_rv);
            inputMsgText = itemView.findViewById(R.id.tv_input_msg);
            focusText = itemView.findViewById(R.id.focus_tv);

            commentRecycler = itemView.findViewById(R.id.comment_rv);
            allCommentText = itemView.findViewById(R.id.tv_all_comment);
        }
    }
}
