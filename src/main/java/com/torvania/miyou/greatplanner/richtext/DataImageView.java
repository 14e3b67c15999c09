/*
 * An image view that carries data about its picture (path, width, height and a bitmap) set and
 * read by callers, and draws a stroked rectangle over the image when showBorder is on. The border
 * paint is built once during construction. The color and width setters update both the field and
 * the paint, so the next draw uses the new values. Changing showBorder does not request a redraw
 * itself, so the border appears or disappears on the next redraw.
 */
package com.torvania.miyou.greatplanner.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DataImageView extends AppCompatImageView {

  /** 图片绝对路径 */
  private String absolutePath;

  /** 图片宽度 */
  private int imageWidth;

  /** 图片高度 */
  private int imageHeight;

  /** 边框画笔 */
  private Paint paint;

  /** 是否显示边框 */
  private boolean showBorder = false;

  /** 边框颜色 */
  private int borderColor = Color.GRAY;

  /** 边框粗细 */
  private int borderWidth = 5;

  /** 图片资源 */
  private Bitmap bitmap;

  public DataImageView(Context context) {
    this(context, null);
  }

  public DataImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here, so the paint exists before any setter that touches it.
   */
  public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  /** 初始化画笔 */
  private void initPaint() {
    paint = new Paint();
    paint.setColor(borderColor);
    paint.setStrokeWidth(borderWidth);
    paint.setStyle(Paint.Style.STROKE);
  }

  public String getAbsolutePath() {
    return absolutePath;
  }

  public void setAbsolutePath(String absolutePath) {
    this.absolutePath = absolutePath;
  }

  public int getImageWidth() {
    return imageWidth;
  }

  /**
   * Width and height are only stored; nothing here uses them for measuring or drawing.
   */
  public void setImageWidth(int imageWidth) {
    this.imageWidth = imageWidth;
  }

  public int getImageHeight() {
    return imageHeight;
  }

  public void setImageHeight(int imageHeight) {
    this.imageHeight = imageHeight;
  }

  public void setShowBorder(boolean showBorder) {
    this.showBorder = showBorder;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    // Only stores the reference; onDraw draws what the superclass shows plus the border, not this
    // bitmap.
    this.bitmap = bitmap;
  }

  public int getBorderColor() {
    return borderColor;
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
    paint.setColor(borderColor);
  }

  public int getBorderWidth() {
    return borderWidth;
  }

  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
    paint.setStrokeWidth(borderWidth);
  }

  /** 重写onDraw方法，显示边框时绘制边框 */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // 如果显示边框
    if (showBorder) {
      // Stroke is centered on the rectangle's edges, so about half of borderWidth (2.5 of the
      // default 5) falls outside the clip bounds and is cut off.
      canvas.drawRect(canvas.getClipBounds(), paint);
    }
  }
}
