/*
 * Lists comments in a RecyclerView, each row showing the commenter's avatar, nickname and up to
 * three tag chips. onBindViewHolder splits the comma-separated label string and trims it to three
 * entries. showTags then rebuilds the tag row, gives each chip a random background from
 * tagDrawables and hides the row when no chip was added.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.CommentBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CommentTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommentBean> comments;
    /**
     * Set from the constructor's Activity. It is used for inflation, image loading and dp
     * conversion.
     */
    private Context context;

    public CommentTagAdapter(Activity context) {
        comments = new ArrayList<>();
        this.context = context;
    }

    /**
     * Keeps the list by reference and rebinds every row. A null list gives zero rows.
     */
    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_info_comment_recycler_layout,parent,false);
        RecyclerView.ViewHolder viewHolder = new CommentViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentBean comment = this.comments.get(position);
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        if (comment!=null){
            String headImg = comment.t_user_hand;
            if (!TextUtils.isEmpty(headImg)){
                int width = DensityUtil3.dp2px(context,40);
                int height = DensityUtil3.dp2px(context,40);
                // The avatar is requested at 40 dp per side, converted to pixels.
                ImageLoader.loadCircleImageSized(context, headImg,viewHolder.headImg,width, height);
            }else {
                // Clears any earlier loaded image so the default background shows.
                viewHolder.headImg.setImageDrawable(null);
                viewHolder.headImg.setBackgroundResource(R.drawable.default_head_img);
            }
            String nick = comment.t_user_nick;
            if (!TextUtils.isEmpty(nick)){
                viewHolder.nickText.setText(nick);
            }else {
                // Cleared so a recycled row never shows another commenter's name.
                viewHolder.nickText.setText("");
            }
            String labels = comment.t_label_name;
            if (!TextUtils.isEmpty(labels)){
                // Labels are split on commas and at most the first three are shown. For example,
                // "a,b,c,d" shows a, b and c, while "a," splits to just "a" because Java's split
                // drops trailing empty parts.
                if ( labels.contains(",") ){
                    String[] labelList = labels.split(",");
                    if ( labelList.length <= 3 ){
                        showTags(labelList,viewHolder.tagLayout);
                    }else {
                        String[] contentList = new String[3];
                        contentList[0] = labelList[0];
                        contentList[1] = labelList[1];
                        contentList[2] = labelList[2];
                        showTags(contentList,viewHolder.tagLayout);
                    }
                }else {
                    // A label string without commas becomes a single tag.
                    String[] contentList = new String[1];
                    contentList[0] = labels;
                    showTags(contentList,viewHolder.tagLayout);
                }
            }else {
                // Passing null clears the tags and hides the layout.
                showTags(null,viewHolder.tagLayout);
            }
        }
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    /**
     * Background choices for the tag chips, picked at random for each chip.
     */
    private int[] tagDrawables = new int[]{R.drawable.shape_tag_one,
            R.drawable.shape_tag_two,R.drawable.shape_tag_three};

    private void showTags(String[] labels, LinearLayout layout) {
        // Clearing first keeps chips from a recycled row from adding up.
        layout.removeAllViews();
        if ( labels!=null && labels.length>0 ){
            for (int i= 0;i<labels.length;i++) {
                View labelLayout = LayoutInflater.from(context).inflate(R.layout.item_tag_user_info_layout, null);
                TextView label = labelLayout.findViewById(R.id.content_tv);
                label.setText(labels[i]);
                // A new Random is made for each chip, so the same row can get different colors
                // each time it is rebound.
                Random random = new Random();
                int index = random.nextInt(tagDrawables.length);
                label.setBackgroundResource(tagDrawables[index]);
                // Every chip after the first gets a 20 pixel left margin, which puts gaps only
                // between chips.
                if (i!=0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = 20;
                    label.setLayoutParams(layoutParams);
                }
                layout.addView(label);
            }
        }
        // Shows the layout when it has tags and hides it otherwise.
        if ( layout.getChildCount()>0 ){
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the avatar, nickname and tag layout views of one row.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder{

        //头像
        ImageView headImg;
        //昵称
        TextView nickText;
        //标签
        LinearLayout tagLayout;

        CommentViewHolder(View itemView){
            super(itemView);

            headImg = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            tagLayout = itemView.findViewById(R.id.tag_ll);
        }
    }

}
