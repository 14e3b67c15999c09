// Stand-in for FloatingView by imuxuan (app-modified copy, not served): the floating music button,
// the song's cover beside its title.
package com.imuxuan.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EnMusicFloatingView extends LinearLayout {

    private final ImageView mIvTheme;
    private final TextView mTvTitle;
    private ClickListener mClickListener;

    public EnMusicFloatingView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (6 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xCC000000);
        mIvTheme = new ImageView(context);
        mIvTheme.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (36 * density);
        addView(mIvTheme, new LayoutParams(size, size));
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setMaxWidth((int) (120 * density));
        mTvTitle.setPadding(pad, 0, pad, 0);
        addView(mTvTitle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    public ImageView getIvTheme() {
        return mIvTheme;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface ClickListener {
        void onClick(View v);
    }
}
