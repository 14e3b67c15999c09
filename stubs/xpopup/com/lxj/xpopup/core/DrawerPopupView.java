// Stand-in for XPopup (not served): a popup holding the subclass's layout along one edge of the
// screen (left, or right for PopupPosition.Right), full height, over a shadow.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class DrawerPopupView extends BasePopupView {

    protected FrameLayout drawerContentContainer;

    public DrawerPopupView(Context context) {
        super(context);
        drawerContentContainer = new FrameLayout(context);
        drawerContentContainer.setClickable(true);
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), drawerContentContainer, false);
            drawerContentContainer.addView(content);
        }
        boolean right = popupInfo != null && popupInfo.popupPosition == PopupPosition.Right;
        int width = getMaxWidth() > 0 ? getMaxWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(drawerContentContainer, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, right ? Gravity.END : Gravity.START));
        if (popupInfo == null || popupInfo.hasShadowBg) {
            setBackgroundColor(0x7F000000);
        }
    }
}
