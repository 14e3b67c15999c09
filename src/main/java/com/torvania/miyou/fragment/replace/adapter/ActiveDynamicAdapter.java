/*
 * Shows a list of comments, one row each, as a bold-free "nickname：comment" line built as HTML.
 * setComments swaps in a new list and redraws everything. Each row's comment is first URL-decoded,
 * then both parts are HTML-escaped before Html.fromHtml renders them.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.ActiveCommentBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ActiveDynamicAdapter extends RecyclerView.Adapter<ActiveDynamicAdapter.ActiveDynamicViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount and binding work before setComments is called; setComments
     * replaces the reference rather than copying.
     */
    private List<ActiveCommentBean> comments = new ArrayList<>();

    public ActiveDynamicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null is tolerated by getItemCount, which then reports 0, so no row is bound.
     */
    public void setComments(List<ActiveCommentBean> comments ) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ActiveDynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ActiveDynamicViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_active_dynamic_layout, parent, false );
        return new ActiveDynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveDynamicViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Binding runs in three steps: URL-decode the stored comment text, escape it and the nickname,
     * then wrap the comment in a black font tag and render the joined string.
     */
    public void bindItem(@NonNull ActiveDynamicViewHolder holder, int position) {
        ActiveCommentBean bean = comments.get(position);
        String comment = bean.t_comment;
        try {
            // If decoding throws, for example on a malformed escape such as "%zz", comment still
            // holds the raw stored text, so the row shows the undecoded string instead of failing.
            comment = URLDecoder.decode(comment, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // user text is escaped so it cannot inject markup into the HTML below
        String name = TextUtils.htmlEncode(String.valueOf(bean.t_nickName)) + "：";
        String text = "<font color=\"#000000\">" + TextUtils.htmlEncode(comment) + "</font>";
        String contentString = name + text;
        // fromHtml turns the escaped entities back into literal characters: "a%20%3Cb%3E" decodes
        // to "a <b>", is escaped to "a &lt;b&gt;", and is shown as the text "a <b>" rather than as
        // a tag.
        holder.contentView.setText(Html.fromHtml(contentString));
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    static class ActiveDynamicViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;

        public ActiveDynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
