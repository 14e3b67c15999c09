/*
 * Binds a list of feed posts to RecyclerView rows. Each row shows an avatar, nickname, age and
 * address, text, relative time, like count, an image grid with a video badge and a nested comment
 * list. The like icon posts a thumbs-up request and, on success, toggles the row's like state and
 * count in place. The comment icon opens a bottom dialog whose submit button posts the comment; on
 * success it hides the keyboard, closes the dialog and broadcasts a refresh event over EventBus.
 * The hosting BaseActivity supplies the context, loading dialog and window manager, and the list
 * is replaced as a whole through setItems.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveBean;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GirlFillInfoBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.view.MyNineGridLayout;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WorldWallAdapter extends RecyclerView.Adapter<WorldWallAdapter.WorldWallViewHolder> {

    /**
     * Kept as BaseActivity rather than plain Context because requestPraise needs its loading
     * dialog and showCommentDialog reads its window manager for the screen width.
     */
    private BaseActivity context;
    /**
     * Starts empty so getItemCount returns 0 before setItems is called; setItems keeps the
     * caller's list, and requestPraise then changes the beans inside it in place.
     */
    private List<ActiveBean<ActiveFileBean>> items = new ArrayList<>();
    private OnWorldWallItemClickListener listener;

    public WorldWallAdapter(BaseActivity context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; a null list is tolerated because getItemCount
     * then reports 0.
     */
    public void setItems(List<ActiveBean<ActiveFileBean>> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public WorldWallViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_world_wall_layout, parent, false);
        final WorldWallViewHolder holder = new WorldWallViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final WorldWallViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every view state is set again from the bean on each bind, because a recycled holder
        // still carries the previous row's text, visibility and listeners.
        final ActiveBean<ActiveFileBean> bean = items.get(position);
        Glide.with(context).load(bean.t_handImg)
                .placeholder(R.drawable.default_head)
                .transform(new GlideCircleTransform(context))
                .into(holder.headerImage);
        holder.nickNameText.setText(bean.t_nickName);
        // Age, the age suffix, two spaces and the address, e.g. age 22 and address "X" give "22岁
        // X"; the address also appears alone in positionText below.
        holder.desText.setText(bean.t_age + "岁" + "  " + bean.t_address);
        holder.contentText.setText(bean.t_content);
        holder.contentText.setVisibility(TextUtils.isEmpty(bean.t_content) ? View.GONE : View.VISIBLE);
        holder.positionText.setText(bean.t_address);
        holder.positionText.setVisibility(TextUtils.isEmpty(bean.t_address) ? View.GONE : View.VISIBLE);
        // A zero or negative creation time clears the field, so a recycled row does not keep an
        // older post's time.
        if(bean.t_create_time > 0){
            holder.timeText.setText(TimeUtils.formatTimeAgo(bean.t_create_time));
        }else {
            holder.timeText.setText("");
        }
        holder.tipsText.setText("已获得" + bean.praiseCount + "个赞");
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post's t_id is passed as coverUserId, the author of the post being commented
                // on, together with its dynamicId.
                showCommentDialog(bean.t_id + "", bean.dynamicId + "");
            }
        });
        // The selected state set here from isPraise is what requestPraise flips later, so it must
        // match the bean before the click listener can fire.
        holder.supportIcon.setSelected(bean.isPraise == 1);
        holder.supportIcon.setImageResource(bean.isPraise == 1 ? R.drawable.ic_chat_hall_love_checked : R.drawable.ic_mask_info_love_bigl_unchecked);
        holder.supportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's views and bean are captured so the success callback can update this
                // row directly without looking it up again.
                requestPraise(holder.tipsText, bean, holder.supportIcon, position);
            }
        });
        // A new layout manager and comment adapter are created on every bind, so a recycled row
        // never shows another post's comments.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.commentList.setLayoutManager(manager);
        WorldWallCommentAdapter adapter = new WorldWallCommentAdapter(context);
        holder.commentList.setAdapter(adapter);
        adapter.setComments(bean.commentInfo);
        if(bean.dynamicFiles != null && bean.dynamicFiles.size() > 0){
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setIsShowAll(false);
            holder.imageGrid.setUrlList(bean.dynamicFiles);
            // Only the first file decides the video badge: if its URL is non-empty and contains
            // ".mp4", the play overlay is shown.
            String url = bean.dynamicFiles.get(0).t_file_url;
            if(!TextUtils.isEmpty(url) && url.contains(".mp4")){
                holder.videoImage.setVisibility(View.VISIBLE);
            }else {
                holder.videoImage.setVisibility(View.GONE);
            }
        }else {
            // Grid and badge are both hidden when there are no files, so a recycled row does not
            // keep the previous post's media.
            holder.imageGrid.setVisibility(View.GONE);
            holder.videoImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The listener receives only the bound position; the data argument is always
                    // null here.
                    listener.onItemClick(position, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Caches each row's view lookups once per inflated layout so binding does no findViewById
     * calls.
     */
    static class WorldWallViewHolder extends RecyclerView.ViewHolder{
        private final TextView timeText;
        private final ImageView supportIcon;
        private final ImageView commentIcon;
        private final TextView contentText;
        private final TextView positionText;
        private final ImageView headerImage;
        private final TextView tipsText;
        private final TextView nickNameText;
        private final TextView desText;
        private final RecyclerView contentList;
        private final MyNineGridLayout imageGrid;
        private final RecyclerView commentList;
        private final ImageView videoImage;

        public WorldWallViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            supportIcon = (ImageView) view.findViewById(R.id.iv_support);
            commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            positionText = (TextView) view.findViewById(R.id.tv_position);
            headerImage = (ImageView) view.findViewById(R.id.iv_header);
            tipsText = (TextView) view.findViewById(R.id.tv_tips);
            nickNameText = (TextView) view.findViewById(R.id.tv_nick_name);
            desText = (TextView) view.findViewById(R.id.tv_des);
            contentList = (RecyclerView) view.findViewById(R.id.rv_content);
            imageGrid = (MyNineGridLayout) view.findViewById(R.id.mngl_image);
            commentList = (RecyclerView) view.findViewById(R.id.rv_comment);
            videoImage = (ImageView) view.findViewById(R.id.video_iv);
        }
    }

    public interface OnWorldWallItemClickListener{
        void onItemClick(int position, GirlFillInfoBean data);
    }

    public void setOnItemClickListener(OnWorldWallItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Shows the activity's loading dialog, then posts userId and dynamicId as one JSON string
     * under the "param" key; both the error and the response paths dismiss the dialog again.
     */
    private void requestPraise(final TextView tipsText, final ActiveBean<ActiveFileBean> bean, final ImageView supportIcon, final int pos) {
        context.showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id + "");// 用户ID
        param.put("dynamicId", String.valueOf(bean.dynamicId));
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/giveTheThumbsUp.html").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                context.dismissLoadingDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse) response, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                context.dismissLoadingDialog();
                // On status 1 the toggle comes from the icon's current state, not from the
                // response body. For example, with the icon unselected and praiseCount 4, it
                // becomes selected with isPraise 1 and a count of 5; a second successful tap
                // returns it to unselected, isPraise 0 and 4.
                if (response != null && response.m_istatus == 1) {
                    supportIcon.setSelected(!supportIcon.isSelected());
                    bean.isPraise = supportIcon.isSelected() ? 1 : 0;
                    supportIcon.setImageResource(supportIcon.isSelected() ? R.drawable.ic_chat_hall_love_checked : R.drawable.ic_mask_info_love_bigl_unchecked);
                    bean.praiseCount = supportIcon.isSelected() ? bean.praiseCount + 1 : bean.praiseCount - 1;
                    tipsText.setText("已获得" + bean.praiseCount + "个赞");
                    // Redraws every row, which rebinds this one from the bean that has already
                    // been updated.
                    notifyDataSetChanged();
                }
                // The server's message is shown for any non-null response, whether or not the
                // status was 1.
                if (response != null) {
                    ToastUtil.showToastWithContext(context, response.m_strMessage);
                }
            }
        });
    }

    private void showCommentDialog(final String coverUserId, final String dynamicId) {
        // Inflated without a parent because the dialog supplies its own window; a new view is
        // built on each call, so text typed into a dismissed dialog is not kept.
        final Dialog commentDialog = new Dialog(context, R.style.DialogStyle_Dark_Background);// 背景变暗
        View container = LayoutInflater.from(context).inflate(R.layout.dialog_world_wall_comment_layout, null);
        final EditText editText = (EditText) container.findViewById(R.id.et_comment);
        container.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitComment(commentDialog, editText, coverUserId, dynamicId);
            }
        });
        commentDialog.setContentView(container);
        Point p = new Point();
        // getSize fills p with the display size in pixels; only the width is used, so the dialog
        // spans the full screen width and sits at the bottom.
        context.getWindowManager().getDefaultDisplay().getSize(p);
        Window window = commentDialog.getWindow();
        if (window != null) {
            window.getAttributes().width = p.x;
            window.setGravity(Gravity.BOTTOM);
        }

        // Tapping outside closes the dialog without submitting anything.
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.show();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(EditText v) {
        // Acts only when the field exists, has focus and the input method is active; any exception
        // is printed and swallowed, so the dialog is still dismissed afterwards.
        try {
            if (v != null) {
                if (v.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive())
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交评论
     *
     * @param coverUserId 被评论人ID
     * @param dynamicId 动态ID
     */
    private void submitComment(final Dialog commentDialog, final EditText editText, final String coverUserId, final String dynamicId) {
        // Trimmed first, so input made only of whitespace counts as empty, shows a prompt and
        // sends no request.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastResWithContext(context, R.string.please_input_comment);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id + "");// 评论人用户ID
        param.put("coverUserId", coverUserId);// 动态发布人用户ID
        param.put("comment", content);// 评论内容
        param.put("dynamicId", dynamicId);// 动态ID
        // Unlike requestPraise there is no loading dialog; on a network error only a failure toast
        // appears and the dialog stays open with its text.
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/discussDynamic.html").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToastResWithContext(context, R.string.comment_fail_one);
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse) response, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                if (response != null) {
                    ToastUtil.showToastWithContext(context, response.m_strMessage);
                    // On status 1 the keyboard is hidden while the dialog, whose window token the
                    // call uses, is still showing; then "dynamic_refresh_comment" is posted for
                    // subscribers to reload comments, because this adapter does not add the
                    // comment to bean.commentInfo itself.
                    if (response.m_istatus == 1) {
                        hideKeyboard(editText);
                        if (commentDialog != null)
                            commentDialog.dismiss();
                        EventBus.getDefault().post(new EventMessage("dynamic_refresh_comment"));
                    }
                }
            }
        });
    }
}
