// Stand-in for BubbleSeekBar by xw (com.xw.repo, not served): the code only binds it as a View, so a
// plain View stands in.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BubbleSeekBar extends View {
    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
