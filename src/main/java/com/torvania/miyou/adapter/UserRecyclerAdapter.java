/*
 * Fills rows from a list of titles. Each row holds a video view, a thumbnail and a title, and the
 * thumbnail and video resources alternate by row parity, read from two id arrays. Both arrays
 * start empty, in which case only the title is set.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.view.FullScreenVideoView;

import java.util.ArrayList;
import java.util.List;

public class UserRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<String> titles = new ArrayList<>();

    private Context context;

    /**
     * Read at position % 2, so at most the first two ids are used: even rows take index 0 and odd
     * rows take index 1.
     */
    private int[] thumbIds = new int[0];
    private int[] videoIds = new int[0];

    public UserRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setTitles(List<String> titles){
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_user_recycler_layout, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder internalHolder, int position) {
        String title = titles.get(position);
        VideoHolder videoHolder = (VideoHolder) internalHolder;
        videoHolder.title.setText(title);
        // Bounds guard: with an empty array, row 3 gives 3 % 2 = 1, which is not below 0, so it is
        // skipped; with one id, odd rows are skipped.
        if (position % 2 < thumbIds.length) {
            videoHolder.thumb.setImageResource(thumbIds[position%2]);
        }
        if (position % 2 < videoIds.length) {
            // An android.resource URI built from the package name and a resource id lets the video
            // view play a bundled resource.
            videoHolder.video.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + videoIds[position%2]));
        }
    }

    @Override
    public int getItemCount() {
        return titles != null ? titles.size() : 0;
    }

    class VideoHolder extends RecyclerView.ViewHolder {

        FullScreenVideoView video;
        ImageView thumb;
        TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            video = itemView.findViewById(R.id.video_view);
            thumb = itemView.findViewById(R.id.thumb_iv);
            title = itemView.findViewById(R.id.title_tv);
        }
    }
}
