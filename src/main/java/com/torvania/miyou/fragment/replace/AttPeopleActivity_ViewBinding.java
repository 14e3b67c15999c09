/*
 * Binds and releases the activity's RecyclerView: the constructor looks up rv_content in the given
 * root view, and unbind clears it.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class AttPeopleActivity_ViewBinding implements Unbinder {
    private AttPeopleActivity target;

    public AttPeopleActivity_ViewBinding(AttPeopleActivity target, View source) {
        this.target = target;
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AttPeopleActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
    }
}
