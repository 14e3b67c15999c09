/*
 * Span contract: handle a click on a view and switch its pressed state.
 */
package com.tencent.qcloud.tim.uikit.linktextview.interf;

import android.view.View;

public interface ITouchableSpan {
    void onClick(View view);

    void setPressed(boolean isPressed);
}
