/*
 * Connects the activity to its layout. It looks up rv and back_iv in the source view and fails if
 * either is missing, and it routes back_iv clicks through a debouncing listener to the activity's
 * onClick. unbind clears these links again.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class UserAlbumPreViewActivity_ViewBinding implements Unbinder {
    private UserAlbumPreViewActivity target;
    private View backView;

    public UserAlbumPreViewActivity_ViewBinding(UserAlbumPreViewActivity target,
                                                View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        (backView = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserAlbumPreViewActivity target = this.target;
        // target is set to null below, so a second unbind fails here instead of touching views
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
