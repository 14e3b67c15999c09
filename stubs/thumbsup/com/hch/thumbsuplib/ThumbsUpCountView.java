// Stand-in for ThumbsUp by hch (com.hch.thumbsuplib, not served): a like button with a count. Shows
// the count as text and the liked state as selected. setThumbUpState() sets both; toggleThumbUp()
// flips the state and moves the count by one, and updateState() does the same for the callers that
// call it after recording the click in their bean.
package com.hch.thumbsuplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class ThumbsUpCountView extends AppCompatTextView {

    private boolean isThumbUp;
    private int count;

    public ThumbsUpCountView(Context context) {
        this(context, null);
    }

    public ThumbsUpCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbsUpCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        show();
    }

    public void setThumbUpState(boolean isThumbUp, int count) {
        this.isThumbUp = isThumbUp;
        this.count = count;
        show();
    }

    public void toggleThumbUp() {
        isThumbUp = !isThumbUp;
        count = isThumbUp ? count + 1 : Math.max(0, count - 1);
        show();
    }

    public void updateState() {
        toggleThumbUp();
    }

    private void show() {
        setSelected(isThumbUp);
        setText(String.valueOf(count));
    }
}
