// Stand-in for XPopup (com.lxj.xpopup, not served): where a drawer popup slides in from.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left,
    Right,
    Top,
    Bottom
}
