/*
 * Inflates the home category tab group, binds it with ButterKnife and checks the first tab so one
 * category is selected from the start; the binding is released when the view is destroyed.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.view.NestedRadioGroup;

/**
 * 首页分类标签, 默认选中第一个
 */
public class HomeLabelFragment extends BaseFragment {

    @BindView(R.id.home_type1)
    RadioButton defaultRb;
    @BindView(R.id.home_page_rg)
    NestedRadioGroup homePageRg;

    private Unbinder unbinder;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_label;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        defaultRb.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references so they are not held after the view is gone.
        unbinder.unbind();
    }
}
