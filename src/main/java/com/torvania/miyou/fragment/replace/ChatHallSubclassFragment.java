/*
 * Reuses ChatHallContentFragment with its own layout, and uses the beforeGetData hook to add a
 * queryType of "-1" to the inherited requester; onCreateView only delegates to the superclass.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvania.miyou.R;

/**
 * 聊天大厅-子类列表
 */
public class ChatHallSubclassFragment extends ChatHallContentFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void beforeGetData() {
        requester.addParam("queryType", "-1");
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_hall_subclass_layout;
    }
}
