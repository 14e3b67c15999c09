/*
 * Backs a paged feed of mask home posts, where each page shows a cover image, the poster's name
 * and circular avatar, a video badge and a follow icon. Attach, detach and recycle all call
 * resetVideoView. So any playing video is stopped and the cover shown again whenever a page enters
 * or leaves the screen; starting playback on the public videoView happens outside this adapter.
 * Each holder stores its bound position so the follow click reads it at click time. updateList
 * either appends to or replaces the feed.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.MaskHomeBean;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.ToastUtil;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.VideoPagerHolder> {
    private BaseActivity activity;
    private List<GiftBean> listPosition = new ArrayList<>();
    private List<MaskHomeBean> homeList = new ArrayList<>();

    public VideoPagerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * With isclean true the feed is replaced; with false it is appended. For example, 10 items
     * plus 5 with isclean false gives 15. A null list still triggers a full refresh.
     */
    public void updateList(List<MaskHomeBean> list, boolean isclean) {
        if (isclean) {
            homeList.clear();
        }
        if (list != null) {
            this.homeList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoPagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mask_home_layout, parent, false);
        return new VideoPagerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoPagerHolder holder, @SuppressLint("RecyclerView") int position) {
        // Stored on the holder so the follow click uses the index from the most recent bind.
        holder.position = position;
        final Context context = holder.itemView.getContext();
        final MaskHomeBean bean = homeList.get(position);
        // A fileType of 1 loads videoImg as the cover; any other value loads fileAddress itself.
        Glide.with(context).load(bean.fileType == 1 ? bean.videoImg : bean.fileAddress).skipMemoryCache(true).dontAnimate().into(holder.coverImage);
        holder.nameText.setText(bean.userNickName);
        Glide.with(context).load(bean.userHeadImg)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.default_head)
                .into(holder.headImage);
        // The ids are compared as strings, so the user's own posts never show the follow icon.
        if (TextUtils.equals(bean.userId + "", AppManager.getInstance().getUserInfo().t_id + "")) {
            holder.followIcon.setVisibility(View.GONE);
        } else {
            // An isFollow of 0 hides the icon; any other value shows it.
            if (bean.isFollow == 0) {
                holder.followIcon.setVisibility(View.GONE);
            } else {
                holder.followIcon.setVisibility(View.VISIBLE);
            }
        }

        // A fileType of 0 hides the video badge; any other value shows it.
        if (bean.fileType == 0) {
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's profile, passing the user id as a string.
                MaskUserInfoActivity.startActivity(context, bean.userId + "");
            }
        });
        holder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFollow(holder.followIcon, bean, holder.position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeList.size();
    }


    @Override
    public void onViewAttachedToWindow(@NonNull VideoPagerHolder holder) {
        resetVideoView(holder);
        holder.videoIcon.setVisibility(homeList.get(holder.position).fileType == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoPagerHolder holder) {
        resetVideoView(holder);
    }

    @Override
    public void onViewRecycled(@NonNull VideoPagerHolder holder) {
        resetVideoView(holder);
    }

    /**
     * Stops playback only if the view is playing. It clears the view's tag so nothing still marks
     * it as in use, hides the video badge and shows the cover again.
     */
    public final void resetVideoView(@NonNull VideoPagerHolder holder) {
        if (holder.videoView.isPlaying()) {
            holder.videoView.stopPlayback();
        }
        holder.videoView.setTag(null);
        holder.videoIcon.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to the list's get, so a position outside homeList throws
     * IndexOutOfBoundsException.
     */
    public MaskHomeBean getItem(int position) {
        return homeList.get(position);
    }

    /**
     * Passes the follow state read before the call to followUser. In the result callback it sets
     * the item's isFollow to 0 and hides the icon; the toast text depends on that earlier state.
     */
    private void toggleFollow(final ImageView followView, final MaskHomeBean bean, final int position) {
        final boolean isFollow = bean.isFollow == 1;
        new FollowCallback() {
            @Override
            public void showFollowResult(BaseNewResponse response, boolean isSuccess) {
                homeList.get(position).isFollow = 0;
                followView.setVisibility(View.GONE);
                if (isFollow) {
                    ToastUtil.showToast("关注成功");
                } else {
                    ToastUtil.showToast("取消关注成功");
                }
            }
        }.followUser(bean.userId, isFollow);
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class VideoPagerHolder extends RecyclerView.ViewHolder {
        public final PLVideoTextureView videoView;
        public final ImageView coverImage;
        public final TextView nameText;
        public final ImageView headImage;
        public final ImageView videoIcon;
        public final ImageView followIcon;
        public final ImageView likeIcon;
        public final ImageView commentIcon;
        /**
         * The index from the last onBindViewHolder, read by the follow click handler.
         */
        public int position;
        int[] indicatorDrawables = {R.drawable.shape_free_indicator, R.drawable.shape_busy_indicator, R.drawable.shape_offline_indicator};
        int[] indicatorTexts = {R.string.free, R.string.busy, R.string.offline};

        public VideoPagerHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            coverImage = itemView.findViewById(R.id.cover_iv);
            nameText = itemView.findViewById(R.id.tv_name);
            headImage = itemView.findViewById(R.id.iv_head);
            videoIcon = itemView.findViewById(R.id.iv_video);
            followIcon = itemView.findViewById(R.id.iv_follow);
            likeIcon = itemView.findViewById(R.id.iv_zan);
            commentIcon = itemView.findViewById(R.id.iv_comment);
        }
    }
}
