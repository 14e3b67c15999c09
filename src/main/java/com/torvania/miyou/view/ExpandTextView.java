/*
 * Shows text either at full height or clipped to four lines, and reports through a listener
 * whether a toggle button is needed. setContent first lifts the line limit so the whole text is
 * laid out, then posts a check that reads the wrapped line count. Short text triggers onNoToggle;
 * longer text gets the requested state through setChanged and reports it. setChanged is also the
 * entry point for an external toggle, and both paths share the expanded field.
 */
package com.torvania.miyou.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开 / 收起的文本：超过 MAX_LINES 行时折叠，由外部的“全文 / 收起”按钮切换
 */
public class ExpandTextView extends AppCompatTextView {

    /**
     * Collapsed height in lines; text of exactly this many lines counts as fitting and gets no
     * toggle.
     */
    private static final int MAX_LINES = 4;

    private boolean expanded;
    private ExpandListener expandListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param content  文本
     * @param expanded 是否展开显示
     * @param listener 文本是否超出、展开还是收起的回调
     */
    public void setContent(String content, boolean expanded, ExpandListener listener) {
        this.expanded = expanded;
        this.expandListener = listener;
        // Removes any earlier collapse so the posted check counts the lines of the whole new text,
        // not a clipped one.
        setMaxLines(Integer.MAX_VALUE);
        setText(content);
        // Posted so the line count is read after the new text has gone through layout.
        post(new Runnable() {
            @Override
            public void run() {
                if (getLineCount() <= MAX_LINES) {
                    if (expandListener != null) {
                        expandListener.onNoToggle();
                    }
                    return;
                }
                // Reads the field when the runnable runs, so a setChanged call made before then
                // decides the state.
                setChanged(ExpandTextView.this.expanded);
                if (expandListener != null) {
                    if (ExpandTextView.this.expanded) {
                        expandListener.onExpanded();
                    } else {
                        expandListener.onCollapsed();
                    }
                }
            }
        });
    }

    /**
     * 切换展开 / 收起
     */
    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
    }

    public interface ExpandListener {
        void onExpanded();

        void onCollapsed();

        /**
         * 文本没有超出，不需要展开按钮
         */
        void onNoToggle();
    }
}
