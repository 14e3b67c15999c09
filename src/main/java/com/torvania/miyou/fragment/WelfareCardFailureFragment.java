/*
 * A fragment with no logic of its own; it only supplies the fragment_welfarecardfailure layout to
 * BaseFragment.
 */
package com.torvania.miyou.fragment;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;

public class WelfareCardFailureFragment extends BaseFragment {
    @Override
    protected int initLayout() {
        return R.layout.fragment_welfarecardfailure;
    }
}
