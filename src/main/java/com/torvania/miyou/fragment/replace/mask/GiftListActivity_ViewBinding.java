/*
 * Butter Knife binding for GiftListActivity. The constructor finds rv_gift in the source view and
 * stores it in mRvContent, throwing if the view is missing or is not a RecyclerView. unbind clears
 * that field and the target, so a second call throws.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GiftListActivity_ViewBinding implements Unbinder {
    private GiftListActivity target;

    public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
        this.target = target;

        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GiftListActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
    }
}
