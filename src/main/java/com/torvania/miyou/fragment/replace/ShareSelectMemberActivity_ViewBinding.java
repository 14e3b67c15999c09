/*
 * Wires ShareSelectMemberActivity to its layout. It looks up the required RecyclerView and cancel
 * view in the source view and routes cancel clicks to clickCancel through a debouncing listener.
 * unbind clears the field and the click listener and drops the target.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ShareSelectMemberActivity_ViewBinding implements Unbinder {
    private ShareSelectMemberActivity target;

    private View viewTvCancel;

    public ShareSelectMemberActivity_ViewBinding(final ShareSelectMemberActivity target, View source) {
        this.target = target;

        View view;
        target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ShareSelectMemberActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvData = null;

        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
