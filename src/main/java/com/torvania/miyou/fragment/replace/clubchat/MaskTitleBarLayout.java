/*
 * Title bar view that inflates its own layout into itself, caches the side groups, three title
 * texts and two icons, and hands them out through the ITitleBarLayout interface so shared chat
 * screens can configure it. Every constructor ends in initViews, so the child references exist
 * before any setter or getter can run.
 */
package com.torvania.miyou.fragment.replace.clubchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * 顶部栏布局
 */
public class MaskTitleBarLayout extends LinearLayout implements ITitleBarLayout {

    private LinearLayout leftGroup;
    private LinearLayout rightGroup;
    private TextView leftTitle;
    private TextView rightTitle;
    private TextView middleTitle;
    private ImageView leftIcon;
    private ImageView rightIcon;

    public MaskTitleBarLayout(Context context) {
        super(context);
        initViews();
    }

    public MaskTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MaskTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    /**
     * Inflating with this view as parent makes the layout's children direct content of this
     * LinearLayout; the lookups after it need that order, and the setters below dereference these
     * fields directly, so the layout must contain every one of these ids.
     */
    private void initViews() {

        inflate(getContext(), R.layout.mask_title_bar_layout, this);

        leftGroup = (LinearLayout) findViewById(R.id.page_title_left_group);
        rightGroup = (LinearLayout) findViewById(R.id.page_title_right_group);

        leftTitle = (TextView) findViewById(R.id.page_title_left_text);
        rightTitle = (TextView) findViewById(R.id.page_title_right_text);
        middleTitle = (TextView) findViewById(R.id.page_title);
        leftIcon = (ImageView) findViewById(R.id.page_title_left_icon);
        rightIcon = (ImageView) findViewById(R.id.page_title_right_icon);
    }

    /**
     * The listener is set on the whole left group, so a tap anywhere inside that group triggers
     * it, not only on the icon or text.
     */
    @Override
    public void setOnLeftClickListener(View.OnClickListener l) {
        leftGroup.setOnClickListener(l);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener l) {
        rightGroup.setOnClickListener(l);
    }

    /**
     * Routes the text to one of the three TextViews by position; for example MIDDLE writes into
     * the page_title view while the left and right texts keep their current content.
     */
    @Override
    public void setTitle(String title, ITitleBarLayout.POSITION position) {
        switch (position) {
            case LEFT:
                leftTitle.setText(title);
                break;
            case RIGHT:
                rightTitle.setText(title);
                break;
            case MIDDLE:
                middleTitle.setText(title);
                break;
            default:
                break;
        }
    }

    @Override
    public LinearLayout getLeftGroup() {
        return leftGroup;
    }

    @Override
    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    @Override
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * Only the drawable changes; the icon's visibility and the group's listener stay as they are.
     */
    @Override
    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    @Override
    public ImageView getRightIcon() {
        return rightIcon;
    }

    @Override
    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    @Override
    public TextView getLeftTitle() {
        return leftTitle;
    }

    @Override
    public TextView getMiddleTitle() {
        return middleTitle;
    }

    @Override
    public TextView getRightTitle() {
        return rightTitle;
    }
}
