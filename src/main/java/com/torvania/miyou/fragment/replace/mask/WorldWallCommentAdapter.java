/*
 * Shows comments as single lines of styled text: the commenter's nickname, a colon, then the
 * comment in a set color. The owner supplies the list with setComments. This adapter reports no
 * taps and holds only a Context for inflating rows.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.ActiveCommentBean;

import java.util.ArrayList;
import java.util.List;

public class WorldWallCommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ActiveCommentBean> comments = new ArrayList<>();

    public WorldWallCommentAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<ActiveCommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommentViewHolder) holder, position);
    }

    public CommentViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_active_dynamic_layout, parent, false);
        return new CommentViewHolder(view);
    }

    public void bindHolder(CommentViewHolder holder, int position) {
        ActiveCommentBean bean = comments.get(position);
        // The nickname and the comment are escaped before being placed into HTML, so any markup in
        // either is shown as plain text.
        String contentStr = TextUtils.htmlEncode(String.valueOf(bean.t_nickName)) + "：<font color=\"#333333\">"
                + TextUtils.htmlEncode(String.valueOf(bean.t_comment)) + "</font>";
        // String.valueOf above turns a null nickname or comment into the text "null" instead of
        // throwing. Html.fromHtml applies #333333 only to the comment, leaving the nickname and
        // the full-width colon in the TextView's own color.
        holder.contentView.setText(Html.fromHtml(contentStr));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return comments == null ? 0 : comments.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;

        public CommentViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

}
