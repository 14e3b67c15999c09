/*
 * Binds a list of music authors into rows with a rounded avatar, a nickname and a popularity
 * label, and opens the author's info screen on tap. setAuthors replaces the list by reference and
 * redraws everything. onCreateViewHolder and onBindViewHolder only forward to the public
 * newViewHolder and bindAuthor.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MusicAuthorBean;
import com.torvania.miyou.fragment.replace.activity.AuthorInfoActivity;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MusicAuthorAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;

    private List<MusicAuthorBean> authors = new ArrayList<>();

    public MusicAuthorAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAuthors(List<MusicAuthorBean> authors) {
        // A null list is allowed here and gives an item count of zero.
        this.authors = authors;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAuthor((AuthorViewHolder) holder, position);
    }

    public AuthorViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dj_mood_layout, parent, false);
        return new AuthorViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindAuthor(AuthorViewHolder holder, int position) {
        MusicAuthorBean author = authors.get(position);
        // CenterCrop runs before RoundedCornersTransform, so the corners are cut on the image
        // already cropped to the view's size; the placeholder shows while loading.
        Glide.with(activity).load(author.t_handImg).placeholder(R.drawable.default_back)
                .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCornersTransform(6)}).into(holder.avatarImage);
        holder.nicknameText.setText(author.t_nickName);
        // A negative count leaves the popularity text as it was. Below 10000 the raw count is
        // shown, e.g. 9999 gives "9999人气". From 10000 up it is divided by 10000 and cut, not
        // rounded, to one decimal, e.g. 12399 gives 1.2399 and then "1.2w人气".
        if (author.count >= 0) {
            String popularity = "";
            if (author.count < 10000) {
                popularity = String.format("%s人气", author.count);
            } else {
                BigDecimal bigDecimal = new BigDecimal(author.count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                popularity = String.format("%sw人气", bigDecimal);
            }
            holder.popularityText.setText(popularity);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a string by concatenation before it is handed to
                // AuthorInfoActivity.
                AuthorInfoActivity.startActivity(activity, author.t_userId + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return authors == null ? 0 : authors.size();
    }

    /**
     * Holds the views looked up once per inflated row, so binding does not search the layout
     * again.
     */
    static class AuthorViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarImage;
        private final TextView nicknameText;
        private final TextView popularityText;
        private final ImageView moreImage;

        public AuthorViewHolder(View view) {
            super(view);
            avatarImage = view.findViewById(R.id.iv_theme);
            nicknameText = view.findViewById(R.id.tv_music_name);
            popularityText = view.findViewById(R.id.tv_buzz);
            moreImage = view.findViewById(R.id.iv_more);
        }
    }
}
