/*
 * Keeps a single radio button checked among all those anywhere below this layout, including
 * buttons nested inside child layouts. Buttons found after inflation or in an added child get one
 * shared listener; when a button becomes checked, the listener walks the whole subtree and
 * unchecks every other button. A flag keeps those unchecking calls from re-entering the listener.
 */
package com.torvania.miyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioButton 可以嵌套在子布局里的单选组：同一时刻只有一个 RadioButton 被选中
 */
public class NestedRadioGroup extends LinearLayout {

    /**
     * True while uncheckOthers runs, so the setChecked(false) calls it makes are ignored by the
     * listener.
     */
    private boolean protectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored; only a button becoming checked starts the sweep.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            uncheckOthers(NestedRadioGroup.this, buttonView);
            protectFromCheckedChange = false;
        }
    };

    public NestedRadioGroup(Context context) {
        super(context);
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks the whole inflated tree, so buttons nested at any depth are bound.
        bindRadioButtons(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Walks the added child's own subtree too, so a layout already holding buttons is bound in
        // one call.
        bindRadioButtons(child);
    }

    /**
     * Sets the shared listener on each radio button in the subtree, replacing any listener already
     * on it.
     */
    private void bindRadioButtons(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindRadioButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * Depth-first walk that unchecks every radio button except the one just checked.
     */
    private void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
