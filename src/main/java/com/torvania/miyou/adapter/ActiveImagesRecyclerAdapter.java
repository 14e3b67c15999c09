/*
 * Shows the files of a post as square image cells, using a video's cover image when it has one.
 * setData, and loadData, setFiles and setImages, which forward to it, replace the whole list, with
 * null turned into an empty list, and redraw everything. Each cell is an ImageView built in code
 * whose height follows its width. A click reports the cell's position and file to each of the
 * three listener types that has been set, in the order item, image-item, image.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ActiveFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态里的图片 / 视频九宫格：每格一张正方形图片（视频显示封面），点击回调所在位置和文件
 */
public class ActiveImagesRecyclerAdapter extends RecyclerView.Adapter<ActiveImagesRecyclerAdapter.ImageViewHolder> {

    private Activity activity;
    /**
     * setData replaces null with an empty list, so this field never holds null and getItemCount
     * never sees null.
     */
    private List<ActiveFileBean> files = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnImageItemClickListener onImageItemClickListener;
    private OnImageClickListener onImageClickListener;

    public ActiveImagesRecyclerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ActiveFileBean> files) {
        // The given list is stored as the same object, so later changes to it appear on the next
        // redraw.
        this.files = files == null ? new ArrayList<ActiveFileBean>() : files;
        notifyDataSetChanged();
    }

    public void loadData(List<ActiveFileBean> files) {
        setData(files);
    }

    public void setFiles(List<ActiveFileBean> files) {
        setData(files);
    }

    public void setImages(List<ActiveFileBean> files) {
        setData(files);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 正方形格子
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        // Converts 2dp to pixels; for example, at density 3.0 this gives 6px on every side.
        int margin = (int) (2 * activity.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        final ActiveFileBean file = files.get(position);
        // 视频（t_file_type 为 1）显示封面图
        String url = file.t_file_type == 1 && !TextUtils.isEmpty(file.t_cover_img_url) ? file.t_cover_img_url : file.t_file_url;
        // default_back shows while the image loads.
        Glide.with(activity).load(url).placeholder(R.drawable.default_back).into(holder.imageView);
        // position is fixed when the cell is bound, so a click reports the index the cell had at
        // its last bind.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener that is set gets called; none of them stops the others.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, file);
                }
                if (onImageItemClickListener != null) {
                    onImageItemClickListener.onItemClick(position, file);
                }
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(position, file);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ActiveFileBean data);
    }

    public interface OnImageItemClickListener {
        void onItemClick(int position, ActiveFileBean data);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, ActiveFileBean data);
    }
}
