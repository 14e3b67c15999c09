/*
 * Overlay that draws a green square scan frame in the middle of the view, with the tip text
 * centred below it; setTipText redraws the view.
 */
package com.torvania.miyou.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 扫码框和提示文字
 */
public class ScanBoxView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mTipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The side of the square is two thirds of the view's shorter side. For a 1080x1920 view
        // that gives 720, with left at 180 and top at 600.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.GREEN);
        canvas.drawRect(left, top, left + size, top + size, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(36);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The text baseline sits 60 px below the bottom edge of the frame, and CENTER alignment
        // centres it on the view's midline.
        canvas.drawText(mTipText, getWidth() / 2f, top + size + 60, mPaint);
    }
}
