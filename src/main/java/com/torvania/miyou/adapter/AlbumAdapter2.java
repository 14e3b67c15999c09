/*
 * Shows album photos and videos in a RecyclerView. Each row draws a cover, title and nickname,
 * plus either a locked state with a price or an unlocked state with a play icon for videos.
 * setAlbums supplies the list and the owner's userId, and a tap on a row passes that userId to
 * DynamicShareDialog.showAlbum. When the dialog reports true, the bean is marked visible, every
 * row is rebound and the photo viewer or video player opens.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoActivity;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.dialog.DynamicShareDialog;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.videoplay.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlbumBean> albums;
    private Activity activity;
    /**
     * Owner id passed to the album dialog. It stays 0 until setAlbums is called.
     */
    private int userId;
    public AlbumAdapter2(Activity activity) {
        albums = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Stores the list by reference along with the user id, then rebinds every row. A null list
     * gives zero rows.
     */
    public void setAlbums(List<AlbumBean> albums, int userId) {
        this.albums = albums;
        this.userId = userId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_info_video_recycler_layout,parent,false);
        RecyclerView.ViewHolder viewHolder = new AlbumViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AlbumBean album = albums.get(position);
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        if (album != null) {
            // An empty title or nickname hides its view instead of leaving old text from a
            // recycled row.
            if (!TextUtils.isEmpty(album.t_title)){
                albumViewHolder.titleText.setText(album.t_title);
                albumViewHolder.titleText.setVisibility(View.VISIBLE);
            }else {
                albumViewHolder.titleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(album.t_nickName)){
                albumViewHolder.nickText.setText(album.t_nickName);
                albumViewHolder.nickText.setVisibility(View.VISIBLE);
            }else {
                albumViewHolder.nickText.setVisibility(View.GONE);
            }
            // 0 图片  1 视频
            final int fileType = album.t_file_type;
            final int isPrivate = album.t_is_private;//是否私密 1是  0否
            final int isSee = album.is_see;//是否可见 1可见  0不可见
            // A row is locked only when the item is private and not yet visible. For example,
            // t_is_private 1 with is_see 0 locks it, while is_see 1 or t_is_private 0 leaves it
            // unlocked.
            if ( isPrivate == 1 && isSee == 0){ // 私密
                albumViewHolder.lockLayout.setVisibility(View.VISIBLE);
                albumViewHolder.playIcon.setVisibility(View.GONE);
                // Type 0 uses the file address as its cover image; any other type uses the video
                // cover.
                if (fileType==0){
                    ImageLoader.loadFadeMultiTransformImage(activity, album.t_addres_url,albumViewHolder.contentImg);
                }else {
                    ImageLoader.loadFadeMultiTransformImage(activity, album.t_video_img,albumViewHolder.contentImg);
                }
                int money = album.t_money;
                // A zero or negative price hides goldText.
                if ( money > 0 ) {
                    // The price text is the number followed by the gold_des_one string. For
                    // example, a price of 20 becomes "20" plus that suffix.
                    String goldDes = String.valueOf(money)+activity.getResources().getString(R.string.gold_des_one);
                    albumViewHolder.goldText.setText(goldDes);
                    albumViewHolder.goldText.setVisibility(View.VISIBLE);
                } else {
                    albumViewHolder.goldText.setVisibility(View.GONE);
                }
            }else {
                albumViewHolder.lockLayout.setVisibility(View.GONE);
                // Unlocked rows always hide the lock and the price. Only a non-zero file type
                // shows the play icon.
                albumViewHolder.goldText.setVisibility(View.GONE);
                String objUrl;
                if ( fileType == 0 ){
                    objUrl = album.t_addres_url;
                    albumViewHolder.playIcon.setVisibility(View.GONE);
                }else {
                    objUrl = album.t_video_img;
                    albumViewHolder.playIcon.setVisibility(View.VISIBLE);
                }
                // Unlocked covers load through loadBlurredImage, while locked ones load through
                // loadFadeMultiTransformImage.
                ImageLoader.loadBlurredImage(activity,objUrl, albumViewHolder.contentImg);
            }
            albumViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog decides whether the item may be opened, and the callback acts
                    // only on a true result.
                    DynamicShareDialog.showAlbum(activity, album,userId, new BooleanCallback<Boolean>() {

                        @Override
                        public void onResult(Boolean data) {
                            if (data){
                                // The captured bean is the same object held in albums. Setting
                                // is_see here makes the row bind as unlocked on the full rebind
                                // that follows.
                                album.is_see = 1;
                                notifyDataSetChanged();
                                // Type 0 opens the image viewer with the file address. Type 1
                                // plays that address with the nickname and cover. Any other type
                                // opens nothing.
                                if ( fileType == 0 ){
                                    Intent intentData = new Intent(activity,PhotoActivity.class);
                                    intentData.putExtra("image_url",album.t_addres_url);
                                    activity.startActivity(intentData);
                                }else if ( fileType == 1 ){
                                    PlayerActivity.start(activity, album.t_addres_url, album.t_nickName, album.t_video_img, false);
                                }
                            }
                        }

                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    /**
     * Holds one row's views, found by id once when the row is inflated.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder{

        //封面图片
        View contentLayout;
        ImageView contentImg;
        //标题 昵称 金币数量
        TextView titleText, nickText, goldText;
        //播放按钮
        ImageView playIcon;
        //锁
        FrameLayout lockLayout;

        AlbumViewHolder(View itemView){
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_fl);
            contentImg = itemView.findViewById(R.id.content_iv);
            titleText = itemView.findViewById(R.id.title_tv);
            nickText = itemView.findViewById(R.id.nick_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            playIcon = itemView.findViewById(R.id.play_iv);
            lockLayout = itemView.findViewById(R.id.lock_fl);
        }
    }
}
