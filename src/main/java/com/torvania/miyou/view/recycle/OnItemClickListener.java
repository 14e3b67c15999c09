/*
 * Callback for a tapped row, with its bound data and position.
 */
package com.torvania.miyou.view.recycle;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, Object data, int position);
}
