// Stand-in for Android-PickerView 4.1.x (not served): hands the caller its custom top layout to wire up.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
