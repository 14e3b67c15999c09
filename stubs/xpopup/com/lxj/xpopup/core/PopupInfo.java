// Stand-in for XPopup (not served): the settings XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public Boolean hasShadowBg = true;
    public Boolean isDismissOnTouchOutside = true;
    public boolean enableDrag = true;
    public PopupPosition popupPosition = null;
}
