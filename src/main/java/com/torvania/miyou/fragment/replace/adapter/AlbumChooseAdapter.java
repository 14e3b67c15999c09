/*
 * Shows album media as a grid of thumbnails, each with a check mark and, for videos, a badge with
 * the duration. Tapping a thumbnail opens a preview of just that item. Tapping the check mark asks
 * the host activity, through AlbumSelectCallback, for the new state and stores the answer in both
 * the item and the view. Any selection count or limit is left to the activity.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.AlbumChooseItemBean;
import com.torvania.miyou.fragment.replace.activity.PhotoPreviewActivity;
import com.torvania.miyou.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 适配器</p>
 */
public class AlbumChooseAdapter extends RecyclerView.Adapter<AlbumChooseAdapter.AlbumViewHolder> {

    private BaseActivity activity;
    private List<AlbumChooseItemBean> items = new ArrayList<>();

    public AlbumChooseAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<AlbumChooseItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Never returns null; when no list is set, it returns a new empty list, and changes to that
     * list are not kept.
     */
    public List<AlbumChooseItemBean> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_album_choose_layout,parent,false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        final AlbumChooseItemBean item = items.get(position);
        // Videos show their thumbnail image and stills their own path; the center crop fills the
        // cell.
        Glide.with(activity)
                .load(item.isVideo ? item.thumbnailImg : item.imgPath)
                .placeholder(R.drawable.default_back)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .into(viewHolder.thumbImage);

        viewHolder.videoLabel.setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
        // The duration text is set only for videos; for stills it is hidden together with the
        // badge.
        if (item.isVideo){
            viewHolder.durationText.setText(TimeUtils.formatDuration(item.duration));
        }

        viewHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets a one-item list; the true flag, index 0 and request code 10001
                // go to PhotoPreviewActivity, and its result comes back to the activity.
                List<AlbumChooseItemBean> items = new ArrayList<>();
                items.add(item);
                PhotoPreviewActivity.startActivityForResult(activity,items,true,0,10001);
            }
        });

        viewHolder.checkedImage.setSelected(item.isSelect);
        viewHolder.checkedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens if the host does not implement the callback. Otherwise it gets
                // the current checked state and the position, and returns the state to keep.
                if (activity instanceof AlbumSelectCallback){
                    boolean isSelect = ((AlbumSelectCallback) activity).updateNum(viewHolder.checkedImage.isSelected(), position);
                    //更新当前值
                    item.isSelect = isSelect;
                    viewHolder.checkedImage.setSelected(isSelect);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder{

        private final ImageView thumbImage;
        private final ImageView checkedImage;
        private final LinearLayout videoLabel;
        private final TextView durationText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_img);
            checkedImage = itemView.findViewById(R.id.iv_checked);
            videoLabel = itemView.findViewById(R.id.ll_video_label);
            durationText = itemView.findViewById(R.id.tv_video_duration);
        }
    }


    /**
     * Implemented by the host activity; the boolean it returns becomes the item's selected state.
     */
    public interface AlbumSelectCallback{
        boolean updateNum(boolean isSelect,int position);
    }
}
