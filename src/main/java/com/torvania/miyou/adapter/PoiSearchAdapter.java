/*
 * Shows place search results as rows of name and address, coloring each character that also
 * appears in the search text. setPoiList replaces the whole list and redraws; each bind builds two
 * styled strings through highlightKeyword, which asks containsChar about every character. A tap on
 * the row's content layout passes the bound SearchPoiBean to the listener set with
 * setOnItemClickListener.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.SearchPoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * poi列表适配
 */
public class PoiSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Starts empty so getItemCount is 0 before any list arrives; a null list from setPoiList is
     * also counted as 0.
     */
    private List<SearchPoiBean> poiList = new ArrayList<>();
    private OnPoiClickListener itemClickListener;

    public PoiSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show only after another
     * notify.
     */
    public void setPoiList(List<SearchPoiBean> poiList) {
        this.poiList = poiList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_position_recycler_layout, viewGroup, false);
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SearchPoiBean poiBean = poiList.get(i);
        PoiViewHolder holder = (PoiViewHolder) viewHolder;
        // A null entry leaves the holder untouched, keeping whatever text and click listener it
        // had from an earlier row.
        if (poiBean != null) {
            //标记搜索关键字
            SpannableStringBuilder blackStyleText = highlightKeyword(poiBean.name, poiBean.searchText);
            holder.blackText.setText(blackStyleText);

            SpannableStringBuilder grayStyleText = highlightKeyword(poiBean.address, poiBean.searchText);
            holder.grayText.setText(grayStyleText);

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onPoiClick(poiBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return poiList != null ? poiList.size() : 0;
    }

    /**
     * 关键字加色彩
     *
     * @param content 文案
     * @param keyword 要加色彩的文字
     */
    private SpannableStringBuilder highlightKeyword(String content, String keyword) {
        // Matching is per character and case-sensitive, not per substring: for content "Bar Cafe"
        // and keyword "ca", only the 'a' at indexes 1 and 5 is colored; 'C' at index 4 is not.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content);
        for (int i = 0; i < content.length(); i++) {
            if (containsChar(content.charAt(i), keyword)) {
                // Each match gets its own one-character span, so the work grows with content
                // length times keyword length.
                style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red_fe2947)),
                        i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    /**
     * 判断指定字符在源字符串中存不存在
     */
    private boolean containsChar(char targetChar, String sourceString) {
        // Linear scan, equivalent to sourceString.indexOf(targetChar) >= 0.
        for (int i = 0; i < sourceString.length(); i++) {
            if (targetChar == sourceString.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the three row views once per inflated row so binds reuse them.
     */
    class PoiViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView blackText;
        TextView grayText;

        PoiViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_rl);
            blackText = itemView.findViewById(R.id.black_tv);
            grayText = itemView.findViewById(R.id.gray_tv);
        }
    }

    /**
     * Passing null turns taps into no-ops, since onClick checks for null.
     */
    public void setOnItemClickListener(OnPoiClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * poi列表点击回调
     */
    public interface OnPoiClickListener {
        /**
         * @param bean 点击的poi
         */
        void onPoiClick(SearchPoiBean bean);
    }
}
