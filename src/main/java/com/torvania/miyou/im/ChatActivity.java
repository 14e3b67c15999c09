/*
 * Hosts a one-to-one chat. It prefers a serialized "chatInfo" extra and otherwise builds one from
 * chatType (default C2C), chatId and chatName. The ChatInfo goes to a new ChatFragment in its
 * arguments, the fragment gets a C2CChatPresenter, and it replaces whatever is in content_fl.
 */
package com.torvania.miyou.im;

import android.os.Bundle;
import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

/**
 * 单聊页面：由 ChatUtils.startChatActivity 打开 (extras chatId, chatName, chatType, draftText, draftTime)，
 * 承载 ChatFragment
 */
public class ChatActivity extends BaseActivity {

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
            chatInfo.setType(getIntent().getIntExtra("chatType", V2TIMConversation.V2TIM_C2C));
            chatInfo.setId(getIntent().getStringExtra("chatId"));
            chatInfo.setChatName(getIntent().getStringExtra("chatName"));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        // The presenter is set before the fragment is added.
        chatFragment.setPresenter(new C2CChatPresenter());
        // commitAllowingStateLoss lets the commit go through even after state has been saved; if
        // the activity is later restored from that state, this transaction may be lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_fl, chatFragment)
                .commitAllowingStateLoss();
    }
}
