/*
 * Shows a user's album as a grid of photos and videos, each cell sized to a third of the screen
 * width. Tapping a cell opens UserAlbumPreViewActivity with the whole list at that index. The
 * delete button asks for confirmation and then calls onDeleteAlbum, which does nothing here, so a
 * subclass has to provide the actual deletion.
 */
package com.torvania.miyou.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.fragment.replace.UserAlbumPreViewActivity;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.ActivityHelper;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class UserAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Replaced as a whole by setData; starts empty so getItemCount is 0 until data arrives.
     */
    private List<AlbumBean> albums = new ArrayList<>();

    public UserAlbumAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<AlbumBean> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_album_list_recycler_layout, parent, false);
        RecyclerView.ViewHolder holder = new AlbumViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AlbumBean bean = albums.get(position);
        AlbumViewHolder viewHolder = ((AlbumViewHolder) holder);
        if (bean != null) {
            // The status text is hidden on every bind, so no album cell shows it.
            viewHolder.statusTv.setVisibility(View.GONE);
            int type = bean.t_file_type;//0图片  1视频
            String addressUrl = bean.t_addres_url;//图片地址
            String videoImg = bean.t_video_img;//视频截图

            // Cell width is the screen width minus 4 dp of spacing, split three ways. For example,
            // a 1080 px screen where 4 dp comes to 12 px gives (1080 - 12) / 3 = 356 px; the
            // height is a fixed 165 dp.
            final int singleWidth = (DensityUtil3.getScreenWidth(activity) - DensityUtil3.dp2px(activity, 4f)) / 3;
            int singleHeight = DensityUtil3.dp2px(activity, 165f);

            // Type 0 is a photo and loads the file URL; any other type is treated as a video,
            // shows the play icon and loads the video screenshot.
            if (type == 0) {
                //照片
                viewHolder.playIv.setVisibility(View.GONE);
                // An empty URL skips loading entirely, at the same size either way.
                if (!TextUtils.isEmpty(addressUrl))
                    ImageLoader.loadImageSized(activity, addressUrl, viewHolder.imageIv, singleWidth, singleHeight);
            } else {
                //视频
                viewHolder.playIv.setVisibility(View.VISIBLE);
                // Videos load their screenshot at the same cell size as photos.
                if (!TextUtils.isEmpty(videoImg))
                    ImageLoader.loadImageSized(activity, videoImg, viewHolder.imageIv, singleWidth, singleHeight);
            }
            //预览
            viewHolder.contentFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ActivityHelper.prepare runs before the preview starts, and the full list
                    // plus this position are passed to the preview.
                    ActivityHelper.prepare(activity);
                    UserAlbumPreViewActivity.start(activity, albums, position);
                }
            });
            //删除，二次确认
            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(activity)
                            .setMessage("确认删除吗？")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the positive button triggers deletion; the negative
                                    // button has no listener and just closes the dialog.
                                    onDeleteAlbum(bean);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .create()
                            .show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    /**
     * Empty hook, so a confirmed deletion changes nothing unless a subclass overrides this.
     */
    protected void onDeleteAlbum(AlbumBean bean) {

    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter; the views are
     * looked up once per inflated cell.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        View contentFl;
        ImageView imageIv;
        ImageView lockIv;
        ImageView playIv;
        TextView statusTv;
        TextView moreBtn;
        View deleteBtn;

        AlbumViewHolder(View itemView) {
            super(itemView);

            contentFl = itemView.findViewById(R.id.content_fl);
            imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            lockIv = (ImageView) itemView.findViewById(R.id.lock_iv);
            playIv = itemView.findViewById(R.id.play_iv);
            statusTv = itemView.findViewById(R.id.status_tv);
            moreBtn = itemView.findViewById(R.id.more_btn);
            deleteBtn = itemView.findViewById(R.id.delete_btn);

        }
    }
}
