/*
 * Bottom-sheet dialog built in code. The Builder collects item labels and a click listener, and
 * create lays them out as full-width 50dp rows on white, adds a Cancel row, and pins the window to
 * the bottom edge. Tapping an item row dismisses the dialog first and then reports the row's
 * index. Cancel and outside taps only dismiss.
 */
package com.torvania.miyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvania.miyou.R;

/**
 * 底部列表选择框, 最后一行为取消
 */
public class BottomListDialog extends Dialog {

    public BottomListDialog(Context context) {
        // Uses the app's dark-background dialog style. The content is added by Builder.create, so
        // a dialog constructed directly has no content view.
        super(context, R.style.DialogStyle_Dark_Background);
    }

    public static class Builder {

        private Context context;
        private String[] items;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener's which is an index into this array. With null items only the Cancel row
         * appears.
         */
        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public BottomListDialog create() {
            final BottomListDialog dialog = new BottomListDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    // A final copy of i that the anonymous listener can capture; the third row
                    // reports which 2.
                    final int which = i;
                    TextView item = createItem(items[i]);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismiss runs before the callback, so the listener runs while the
                            // dialog is already closing.
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onClick(dialog, which);
                            }
                        }
                    });
                    layout.addView(item);
                }
            }
            // Cancel never reaches the listener, so which always stays within 0 to items.length -
            // 1.
            TextView cancel = createItem(context.getString(R.string.cancel));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.addView(cancel);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            // The bottom gravity and the full-width, wrap-content size are applied after
            // setContentView. The transparent window background leaves only the white layout
            // visible.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }

        /**
         * Calls create and then show, and returns the shown dialog so the caller can dismiss it
         * later.
         */
        public BottomListDialog show() {
            BottomListDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private TextView createItem(String text) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 50dp converted to pixels for the screen density; for example, density 3 gives 150
            // px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return textView;
        }
    }
}
