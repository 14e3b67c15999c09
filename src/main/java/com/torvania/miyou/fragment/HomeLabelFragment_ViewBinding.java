/*
 * Finds two views of HomeLabelFragment under a root view and assigns them to its fields, then
 * clears those fields on unbind.
 */
package com.torvania.miyou.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.NestedRadioGroup;

public class HomeLabelFragment_ViewBinding implements Unbinder {
    private HomeLabelFragment target;

    public HomeLabelFragment_ViewBinding(HomeLabelFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view has the
        // wrong type.
        target.defaultRb = Utils.findRequiredViewAsType(source, R.id.home_type1, "field 'defaultRb'", RadioButton.class);
        target.homePageRg = Utils.findRequiredViewAsType(source, R.id.home_page_rg, "field 'homePageRg'", NestedRadioGroup.class);
    }

    @Override
    public void unbind() {
        HomeLabelFragment target = this.target;
        // unbind can succeed only once; a second call throws because target has already been set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultRb = null;
        target.homePageRg = null;
    }
}
