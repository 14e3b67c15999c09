/*
 * Builds one checkable TagView wrapper per adapter item, lays them out through FlowLayout, and
 * toggles a wrapper's checked state on each tap before calling the click listener. Selection lives
 * only in the wrappers: getCheckedCount scans all children, and any data change rebuilds them, so
 * every tag starts unchecked again. setAdapter must come first, as it registers the listener and
 * builds the first tags.
 */
package com.torvania.miyou.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带数据适配器的流式标签：每个标签包在 TagView 里，点击时切换选中（受最大选中数限制）并回调
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;// -1 不限制
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registering replaces any listener the adapter had, so one adapter drives only the last
        // layout it was given to; a null adapter fails here.
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * 最多可选中的标签数，-1 为不限制
     */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // Lets the inner view take the wrapper's pressed and checked drawable states, so its
            // own selectors follow the selection.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                // Without params of its own, a tag wraps its content with a 5dp margin on every
                // side, e.g. 10px at density 2.
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            ViewGroup.LayoutParams childLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tagView.setLayoutParams(childLp);
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener runs, so the callback sees the new
                    // state; its boolean result is not used.
                    doSelect(tagViewContainer);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child) {
        if (child.isChecked()) {
            child.setChecked(false);
            return;
        }
        if (mSelectedMax == 0) {
            return;
        }
        // With the limit reached, a limit of 1 swaps the choice (clear all, then check the tapped
        // one), while any larger limit ignores the tap; e.g. limit 3 with 3 checked leaves all as
        // they are. A limit of 0 above blocks checking, but unchecking still works since it
        // returns first.
        if (mSelectedMax > 0 && getCheckedCount() >= mSelectedMax) {
            if (mSelectedMax == 1) {
                for (int i = 0; i < getChildCount(); i++) {
                    ((TagView) getChildAt(i)).setChecked(false);
                }
            } else {
                return;
            }
        }
        child.setChecked(true);
    }

    private int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
