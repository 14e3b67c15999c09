/*
 * Supplies one tip for the new-user guide. Each getView call builds a new white TextView with
 * fixed text, sized in sp so it follows the user's font scale, for NewGuideBuilder to show.
 */
package com.torvania.miyou.fragment.replace.view.newguide;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 引导提示: 点击这里上传你的照片
 */
public class GuideStepTwo implements NewGuideBuilder.Component {

    @Override
    public View getView(Context context) {
        TextView textView = new TextView(context);
        textView.setText("点击这里上传你的照片");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }
}
