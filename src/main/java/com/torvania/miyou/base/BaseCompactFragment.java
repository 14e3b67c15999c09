/*
 * Adds getUserId, which reads t_id from AppManager's user info and converts it to a string.
 */
package com.torvania.miyou.base;

/**
 * 带用户信息的 BaseFragment
 */
public abstract class BaseCompactFragment extends BaseFragment {

    /**
     * 返回当前登录用户id
     */
    protected String getUserId() {
        return String.valueOf(AppManager.getInstance().getUserInfo().t_id);
    }
}
