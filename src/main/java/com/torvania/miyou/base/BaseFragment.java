/*
 * Inflates the layout from initLayout, hands the view to initView, and calls onFirstVisible once
 * per view lifetime. checkFirstVisible fires only when the view exists and the fragment is
 * resumed, not hidden, hinted visible and selected. onResume, setUserVisibleHint, onHiddenChanged
 * and setSelected each run the check again, so whichever condition becomes true last triggers the
 * call. onDestroyView resets the flags, so a recreated view gets its own onFirstVisible.
 */
package com.torvania.miyou.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * des: BaseFragment
 * 子类提供布局 initLayout(), 在 initView() 中初始化控件,
 * 第一次对用户可见时回调 onFirstVisible() (懒加载)
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null when the host is not a BaseActivity.
     */
    protected BaseActivity mContext;
    protected View mContentView;
    private boolean mIsViewCreated = false;
    private boolean mIsFirstVisible = true;
    /**
     * Defaults to true, so a fragment that never receives setSelected is not held back.
     */
    private boolean mIsSelected = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mContext = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(initLayout(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        // Set only after initView, so onFirstVisible cannot run before the controls are set up.
        mIsViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkFirstVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
        mIsFirstVisible = true;
    }

    /**
     * 标签页选中状态改变 (TabPagerAdapter 调用)
     */
    public void setSelected(boolean selected) {
        mIsSelected = selected;
        if (selected) {
            checkFirstVisible();
        }
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    private void checkFirstVisible() {
        if (mIsFirstVisible && mIsViewCreated && isResumed() && !isHidden() && getUserVisibleHint() && mIsSelected) {
            // Cleared before the callback, so a check that runs again from inside onFirstVisible
            // cannot call it twice.
            mIsFirstVisible = false;
            onFirstVisible();
        }
    }

    /**
     * @return 布局id
     */
    protected abstract int initLayout();

    /**
     * 初始化控件
     */
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Needs onCreateView to have run first, because mContentView is null before inflation.
     */
    protected <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * 第一次对用户可见
     */
    protected void onFirstVisible() {

    }
}
