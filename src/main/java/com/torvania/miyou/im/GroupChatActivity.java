/*
 * Hosts a group chat. It prefers a serialized "chatInfo" extra and otherwise builds one from
 * chatType (default group), chatId, chatName and groupTypeLocal, which becomes the group type. The
 * ChatInfo goes to a new GroupChatFragment in its arguments with a GroupChatPresenter, and the
 * fragment replaces whatever is in content_fl, committed while allowing state loss.
 */
package com.torvania.miyou.im;

import android.os.Bundle;
import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

/**
 * 群聊页面：由 ChatUtils.startChatActivity 打开 (extras chatId, chatName, chatType, groupTypeLocal, draftText, draftTime)，
 * 或直接带 chatInfo 打开 (CommentAdapter 匿名聊天群)，承载 GroupChatFragment
 */
public class GroupChatActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_fragment_container);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            chatInfo = new ChatInfo();
            chatInfo.setType(getIntent().getIntExtra("chatType", V2TIMConversation.V2TIM_GROUP));
            chatInfo.setId(getIntent().getStringExtra("chatId"));
            chatInfo.setChatName(getIntent().getStringExtra("chatName"));
            // GroupChatFragment later passes this group type to the group info page.
            chatInfo.setGroupType(getIntent().getStringExtra("groupTypeLocal"));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        GroupChatFragment chatFragment = new GroupChatFragment();
        chatFragment.setArguments(bundle);
        // The presenter must be set before the fragment's view is created, because initChatView
        // uses it directly.
        chatFragment.setPresenter(new GroupChatPresenter());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_fl, chatFragment)
                .commitAllowingStateLoss();
    }
}
