/*
 * Binds PlayerActivity to its layout. The constructor looks up the required back button, stores it
 * in mBtnback and sends its clicks to onClick through a debouncing listener. unbind undoes both
 * steps.
 */
package com.torvania.miyou.videoplay;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PlayerActivity_ViewBinding implements Unbinder {
    private PlayerActivity target;

    private View btnBackView;

    public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when btn_back is absent from source; the description names the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnback' and method 'onClick'");
        target.mBtnback = Utils.castView(view, R.id.btn_back, "field 'mBtnback'", ImageView.class);
        btnBackView = view;
        // The debouncing listener ignores clicks that arrive while a previous click is still being
        // handled, so finish is not triggered twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlayerActivity target = this.target;
        // unbind can succeed only once, because target is cleared here and a second call throws.
        // Clearing the field and the click listener drops this object's links to the activity and
        // the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnback = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
