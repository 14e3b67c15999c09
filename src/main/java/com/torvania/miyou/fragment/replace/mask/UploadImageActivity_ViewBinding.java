/*
 * Binds mTvTip and attaches a debounced click listener on btn_upload that calls the activity's
 * onClick. unbind clears both and throws IllegalStateException if it is called a second time.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class UploadImageActivity_ViewBinding implements Unbinder {
    private UploadImageActivity target;

    private View viewUpload;

    public UploadImageActivity_ViewBinding(final UploadImageActivity target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming mTvTip if tv_tip is missing from the layout or is not a
        // TextView.
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
        viewUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        UploadImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip = null;

        // Removing the listener drops its captured reference to the activity.
        viewUpload.setOnClickListener(null);
        viewUpload = null;

    }
}
