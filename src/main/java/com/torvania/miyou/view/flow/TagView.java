/*
 * Wraps one tag view as a Checkable FrameLayout: setChecked stores the flag, mirrors it to the
 * child's selected state and refreshes drawables, adding state_checked when checked.
 */
package com.torvania.miyou.view.flow;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * TagFlowLayout 里包住每个标签的可选中容器，选中状态同步给标签的 selected 状态
 */
public class TagView extends FrameLayout implements Checkable {

    private boolean isChecked;
    private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes state_checked into the
        // array's spare room.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECK_STATE);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchanged values return early, so repeated calls do no drawable refresh.
        if (this.isChecked != checked) {
            this.isChecked = checked;
            if (getTagView() != null) {
                getTagView().setSelected(checked);
            }
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
