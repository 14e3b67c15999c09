// Stand-in for FloatingView by imuxuan (com.imuxuan.floatingview, app-modified copy, not served): the
// floating message banner, an icon beside a title and a content line.
package com.imuxuan.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EnFloatingView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mContent;

    public EnFloatingView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xEE333333);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = (int) (40 * density);
        addView(mIcon, new LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mContent = new TextView(context);
        mContent.setTextColor(0xFFDDDDDD);
        mContent.setSingleLine(true);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(mTitle);
        texts.addView(mContent);
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public void setIconImage(int resId) {
        mIcon.setImageResource(resId);
    }

    void setMessage(String title, String content) {
        mTitle.setText(title);
        mContent.setText(content);
    }
}
