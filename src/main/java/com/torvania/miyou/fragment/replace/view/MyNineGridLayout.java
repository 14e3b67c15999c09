/*
 * Shows the images of a list of ActiveFileBean in three columns of square cells with 4dp gaps. A
 * single image instead gets one larger square, two thirds of the width. setUrlList rebuilds one
 * ImageView child per shown file and loads it with Glide; onMeasure and onLayout then size and
 * place the children from the child count alone. setIsShowAll must be called before setUrlList to
 * affect how many files are shown.
 */
package com.torvania.miyou.fragment.replace.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ActiveFileBean;

import java.util.List;

/**
 * 九宫格图片：1 张时单独显示，多张时 3 列；不显示全部时最多 9 张
 */
public class MyNineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private boolean isShowAll;
    private int spacing;

    public MyNineGridLayout(Context context) {
        this(context, null);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 4dp to pixels; at density 3 this is 12px.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<ActiveFileBean> files) {
        removeAllViews();
        if (files == null) {
            return;
        }
        // With twelve files only nine are shown unless isShowAll is true.
        int count = isShowAll ? files.size() : Math.min(files.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ActiveFileBean file = files.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A file of type 1 with a non-empty cover shows the cover URL; every other file shows
            // t_file_url.
            String url = file.t_file_type == 1 && !TextUtils.isEmpty(file.t_cover_img_url) ? file.t_cover_img_url : file.t_file_url;
            Glide.with(getContext()).load(url).placeholder(R.drawable.default_back).into(imageView);
            addView(imageView);
        }
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            return width * 2 / 3;
        }
        // With width 300 and spacing 12, each cell is (300 - 24) / 3 = 92; a single child gets 300
        // * 2 / 3 = 200.
        return (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever its mode, and heightMeasureSpec is
        // ignored because the height follows from the rows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int size = cellSize(width);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // Seven children give (7 - 1) / 3 + 1 = 3 rows, so the height is 3 * 92 + 2 * 12 = 300.
        int rows = count == 0 ? 0 : (count - 1) / COLUMNS + 1;
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * spacing;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Index 4 lands in column 1 of row 1, so both left and top are size + spacing.
            int left = (i % COLUMNS) * (size + spacing);
            int top = (i / COLUMNS) * (size + spacing);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
