/*
 * Group chat screen built on BaseChatFragment. onCreateView lets the base class inflate first,
 * then reads ChatInfo from the arguments and only then wires up the chat view. initChatView links
 * the presenter and ChatInfo to chatView, sets the title, and applies ChatLayoutSetting for the
 * group id. Ids starting with "A" load anonymous room info; all other ids get a title-bar icon
 * that opens the group info page. setPresenter must run before the view is created.
 */
package com.torvania.miyou.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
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
        // Without arguments or a ChatInfo, the bare base view is returned with no chat wiring.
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
        // The base setup runs first, before chatView and titleBar are used here.
        super.initChatView();

        // The presenter goes to the view before the ChatInfo is set on either one.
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
        } else {
            // 右上角进入群信息页 (公告、成员、群昵称、免打扰、退出/解散)
            titleBar.getRightIcon().setImageResource(R.drawable.dian_black);
            titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id and group type are read when the click happens, not when the listener is
                    // set.
                    GroupChatToInfoActivity.startActivity(getActivity(), getChatInfo().getId(), getChatInfo().getGroupType());
                }
            });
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
