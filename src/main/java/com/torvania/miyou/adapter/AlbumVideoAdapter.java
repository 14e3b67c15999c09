/*
 * Pages through a list of AlbumBean items, each filling one full item layout with a cover image,
 * an avatar and the user's info. Binding stores the position in the holder and loads the cover and
 * the avatar. When canSee() is false the cover is blurred and the lock overlay is shown. The
 * holder then fetches play-page data over HTTP, which fills the nickname and follow icon and marks
 * the holder as loaded. Attach, detach and recycle all pass through resetHolder, which stops
 * playback and clears the click listener and tag. The holder's click handlers read albums at
 * holder.position. onAlbumUnlocked, onLoadStart and onLoadFinish are empty hooks that a subclass
 * may override.
 */
package com.torvania.miyou.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActorPlayBean;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.bean.InfoRoomBean;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.dialog.DynamicShareDialog;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumVideoAdapter extends RecyclerView.Adapter<AlbumVideoAdapter.VideoViewHolder> {
    private List<AlbumBean> albums = new ArrayList<>();
    private Activity activity;

    public AlbumVideoAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The call either replaces the list or appends to it, depending on clear; a null list changes
     * nothing unless clear is true. It does not notify observers itself.
     */
    public void refreshAlbums(List<AlbumBean> albums, boolean clear) {
        if (clear) {
            this.albums.clear();
        }

        if (albums != null) {
            this.albums.addAll(albums);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_pager, parent, false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Recorded because the holder's listeners are created once in its constructor and look up
        // the current album through this field.
        holder.position = position;
        final Context context = holder.itemView.getContext();

        AlbumBean album = albums.get(position);

        // Type 1 shows the pause icon and uses t_video_img as its cover; any other type hides the
        // icon and uses t_addres_url directly.
        holder.pauseImage.setVisibility(album.t_file_type == 1 ? View.VISIBLE : View.GONE);

        String coverUrl = album.t_file_type == 1 ? album.t_video_img : album.t_addres_url;
        if (album.canSee()) {
            // Both branches decode the cover at 720 by 1280 and skip the memory cache; only the
            // locked branch adds the blur transformation.
            Glide.with(context).load(coverUrl).skipMemoryCache(true).dontAnimate().override(720, 1280).into(holder.coverImage);
            holder.lockView.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(coverUrl)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .override(720, 1280)
                    .transform(new jp.wasabeef.glide.transformations.BlurTransformation())
                    .into(holder.coverImage);
            holder.lockView.setVisibility(View.VISIBLE);
        }

        //加载头像
        Glide.with(context)
                .load(album.t_handImg)
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.default_head_img)
                .into(holder.headImage);
        holder.loadPlayPage(album);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onViewAttachedToWindow(VideoViewHolder holder) {
        attachHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        releaseHolder(holder);
    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        recycleHolder(holder);
    }

    public void releaseHolder(VideoViewHolder holder) {
        resetHolder(holder);
    }

    public void attachHolder(VideoViewHolder holder) {
        resetHolder(holder);
        // resetHolder hides the pause icon, so it is shown again here for type 1 items, reading
        // the album at the holder's stored position.
        holder.pauseImage.setVisibility(albums.get(holder.position).t_file_type == 1 ? View.VISIBLE : View.GONE);
    }

    public void recycleHolder(VideoViewHolder holder) {
        resetHolder(holder);
    }

    /**
     * Shared by attach, detach and recycle. It stops the video only if it is playing, clears the
     * view tag and the click view's listener, and returns to the cover with the pause icon hidden.
     */
    public final void resetHolder(VideoViewHolder holder) {
        if (holder.videoView.isPlaying()) {
            holder.videoView.stopPlayback();
        }
        
        holder.videoView.setTag(null);
        holder.clickView.setOnClickListener(null);
        holder.pauseImage.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.VISIBLE);
    }

    public AlbumBean getAlbum(int position) {
        return albums.get(position);
    }

    public void onAlbumUnlocked() {

    }

    public void onLoadStart() {

    }

    public void onLoadFinish()  {

    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public View clickView;
        public PLVideoTextureView videoView;
        public ImageView coverImage;
        ImageView headImage;
        ImageView followImage;
        public TextView nickNameText;
        public TextView descText;
        View lockView;
        public ImageView pauseImage;
        public ImageView mijianImage;
        FrameLayout headLayout;
        private boolean dataLoaded;

        int[] indicatorDrawables = {
                R.drawable.shape_free_indicator,
                R.drawable.shape_busy_indicator,
                R.drawable.shape_offline_indicator,
        };

        int[] indicatorStrings = {
                R.string.free,
                R.string.busy,
                R.string.offline,
        };

        VideoViewHolder(View view) {
            super(view);

            clickView = view.findViewById(R.id.click_view);
            videoView = view.findViewById(R.id.video_view);
            coverImage = view.findViewById(R.id.cover_iv);
            headImage = view.findViewById(R.id.head_iv);
            followImage = view.findViewById(R.id.iv_follow);
            lockView = view.findViewById(R.id.lock_fl);
            headLayout = view.findViewById(R.id.fl_head);
            nickNameText = view.findViewById(R.id.tv_nick_name);
            descText = view.findViewById(R.id.tv_des);
            pauseImage = view.findViewById(R.id.pause_iv);
            mijianImage = view.findViewById(R.id.iv_mijian);

            followImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow icon's selected state decides the direction: a selected icon
                    // leads to unfollow, an unselected one to follow.
                    toggleFollow(v.isSelected());
                }
            });

            lockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlbumBean album = albums.get(position);
                    // The real type is saved because the album is passed to the share dialog with
                    // t_file_type forced to 1.
                    final int fileType = album.t_file_type;
                    album.t_file_type = 1;

                    DynamicShareDialog
                            .showAlbum(activity, album, getUserId(), new BooleanCallback<Boolean>() {

                                @Override
                                public void onResult(Boolean value) {
                                    album.t_file_type = fileType;
                                    // On a true result the album is marked with is_see 1 and every
                                    // row is rebound, so its cover can lose the blur if canSee()
                                    // now allows it. The unlock hook then runs.
                                    if(value){
                                        album.is_see = 1;
                                        notifyDataSetChanged();
                                        onAlbumUnlocked();
                                    }
                                }
                            });
                    // A locked album gets no result, so its own type is put back here too.
                    album.t_file_type = fileType;
                }
            });

            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    ActorUserInfoActivity.start(activity, getUserId());
                }
            });

            view.findViewById(R.id.iv_mijian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chat opens only after loadPlayPage has succeeded for this holder. Before
                    // that, a toast is shown and the page request is sent again for the current
                    // position.
                    if(!dataLoaded){
                        ToastUtil.showToastResWithContext(activity, R.string.data_getting);
                        loadPlayPage(getAdapter().getAlbum(position));
                        return;
                    }
                    AlbumBean album = albums.get(position);
                    ChatUtils.openC2CChat(String.valueOf(album.t_user_id), album.t_nickName);
                }
            });
        }

        /**
         * Reads the user id from the album at the stored position, so it follows whichever row the
         * holder was bound to last.
         */
        public int getUserId() {
            return albums.get(position).t_user_id;
        }

        public void loadPlayPage(final AlbumBean album) {
            // Hides the header views, shows the follow icon and clears dataLoaded before the
            // request, so a rebound holder shows nothing from its previous album while it waits.
            resetViews();

            // The request sends the viewer's id, the album user's id, the album id and queryType 0
            // as one JSON string in the param field.
            Map params = new HashMap<>();
            params.put("userId", AppManager.getInstance().getUserInfo().t_id);
            params.put("coverConsumeUserId", String.valueOf(getUserId()));
            params.put("albumId", String.valueOf(album.t_id));
            params.put("queryType", String.valueOf(0));

            OkHttpUtils
                    .post()
                    .url("http://app.service.example:8080/chat_app/app/getAnchorPlayPage.html")
                    .addParams("param", JsonUtils.toJson(params))
                    .build()
                    .execute(new ResponseCallback() {
                        @Override
                        public void onResponse(Object o, int i) {
                            this.handleResponse((BaseResponse<ActorPlayBean<LabelBean, InfoRoomBean>>) o, i);
                        }

                        public void handleResponse(BaseResponse<ActorPlayBean<LabelBean, InfoRoomBean>> response, int id) {
                            // The response can arrive after the screen closed or the holder was
                            // rebound. A finishing activity or an out-of-range position drops it,
                            // and a different album at that position triggers a new request for
                            // that album instead.
                            if (activity.isFinishing()) return;
                            if (position >= albums.size()) return;
                            if (album != getAlbum(position)) {
                                loadPlayPage(getAdapter().getAlbum(position));
                                return;
                            }

                            // Only status 1 with a non-null object updates the views; any other
                            // response leaves them in the reset state with dataLoaded false.
                            if (response != null && response.m_istatus == 1) {
                                ActorPlayBean<LabelBean, InfoRoomBean> actor = response.m_object;
                                if (actor == null) return;

                                // The header, chat icon, nickname and description stay hidden when
                                // the viewer is the album's user.
                                if (AppManager.getInstance().getUserInfo().t_id != getUserId()) {
                                    headLayout.setVisibility(View.VISIBLE);
                                    mijianImage.setVisibility(View.VISIBLE);
                                    nickNameText.setVisibility(View.VISIBLE);
                                    descText.setVisibility(View.VISIBLE);
                                }

                                Glide.with(activity)
                                        .load(album.t_handImg)
                                        .placeholder(R.drawable.default_head_img)
                                        .override(DensityUtil2.dp2px(activity, 50.0F))
                                        .transform(new GlideCircleTransform(activity))
                                        .into(headImage);

                                nickNameText.setText(actor.t_nickName);
                                // isFollow 1 hides the follow icon; any other value shows it.
                                setFollowVisible(actor.isFollow == 1);

                                dataLoaded = true;
                            }

                        }
                    });
        }

        /**
         * Passes the inverted state to followUser and, in the callback, updates the icon unless
         * the activity is null or finishing.
         */
        private void toggleFollow(final boolean followed) {
            onLoadStart();

            final boolean follow = !followed;

            new FollowCallback() {
                @Override
                public void showFollowResult(BaseNewResponse response, boolean success) {
                    onLoadFinish();

                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    setFollowVisible(follow);
                }
            }.followUser(getUserId(), follow);
            
            onLoadFinish();
        }

        /**
         * Inverted: true means already following and hides the icon, false shows it.
         */
        private void setFollowVisible(boolean show) {
            followImage.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        private void resetViews() {
            setFollowVisible(false);
            dataLoaded = false;
            nickNameText.setText(null);
            coverImage.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.GONE);
            mijianImage.setVisibility(View.GONE);
            nickNameText.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
        }

        /**
         * Gives the holder's listeners access to the enclosing adapter's getAlbum.
         */
        final AlbumVideoAdapter getAdapter(){
            return AlbumVideoAdapter.this;
        }
    }
}
