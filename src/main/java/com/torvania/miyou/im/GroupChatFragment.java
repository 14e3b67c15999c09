package com.torvania.miyou.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.setting.ChatLayoutSetting;

/**
 * 群聊 (GroupChatActivity 承载)
 */
public class GroupChatFragment extends BaseChatFragment {

    private ChatInfo mChatInfo;
    private GroupChatPresenter mChatPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        baseView = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return baseView;
        }
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo == null) {
            return baseView;
        }
        initChatView();

        return baseView;
    }

    @Override
    protected void initChatView() {
        super.initChatView();

        chatView.setPresenter(mChatPresenter);
        mChatPresenter.setChatInfo(mChatInfo);
        chatView.setChatInfo(mChatInfo);
        titleBar.getMiddleTitle().setText(getChatInfo().getChatName());
        ChatLayoutSetting chatLayoutSetting = new ChatLayoutSetting(getActivity());
        chatLayoutSetting.setGroupId(getChatInfo().getId());
        chatLayoutSetting.customizeChatLayout(chatView);
        // 匿名聊天群 (群号以 A 开头)：取房间状态，显示公开身份栏、加好友按钮
        if (getChatInfo().getId().startsWith("A")) {
            getAnonymousInfo();
        }
    }

    public void setPresenter(GroupChatPresenter presenter) {
        mChatPresenter = presenter;
    }

    @Override
    public GroupChatPresenter getPresenter() {
        return mChatPresenter;
    }

    @Override
    public ChatInfo getChatInfo() {
        return mChatInfo;
    }
}
