/*
 * Drives the messages tab. Four tab labels switch between the conversation list, shown inline, and
 * three lazily created child fragments that share one container. The conversation list is loaded
 * from the IM SDK's conversation manager and rebuilt and re-sorted on every change the registered
 * listener reports. The total unread count is shown on a badge and forwarded to MainActivity.
 * Tapping the tab that is already selected posts a refresh event instead of switching; the event
 * for tab 0 comes back to refreshMessageData here and reloads the list.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SystemMessageActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.RtmHistoryContentBean;
import com.torvania.miyou.fragment.MessageNewFriendFragment;
import com.torvania.miyou.fragment.replace.activity.CommentAitActivity;
import com.torvania.miyou.fragment.replace.activity.FollowMessageActivity;
import com.torvania.miyou.fragment.replace.adapter.ConversationAdapter;
import com.torvania.miyou.util.ChatUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息 (首页消息标签)：会话、新的朋友、好友、群组
 * 会话列表头部：系统消息、小助手、评论和@、新增关注
 */
public class MessageConcreteFragment extends BaseFragment {

    /**
     * 各标签刷新事件 (MessageNewFriendFragment、MessageFriendsFragment、MessageGroupFragment 监听)
     */
    private static final String[] REFRESH_ACTIONS = {"message_list_one_refresh", "message_list_two_refresh",
            "message_list_three_refresh", "message_list_four_refresh"};

    /**
     * Indexed by tab (0 conversations, 1 new friends, 2 friends, 3 groups); the same index selects
     * the entries of REFRESH_ACTIONS and mTabFragments.
     */
    private TextView[] mTabViews;
    /**
     * setMessageCount ignores counts while this is still null.
     */
    private TextView mTvMessageCount;
    private RecyclerView mRvConversation;
    private View mFlContent;
    private ConversationAdapter mAdapter;
    /**
     * Shared with the adapter as its data list, so it is cleared and refilled in place rather than
     * replaced; assigning a new list would leave the adapter showing the old one.
     */
    private List<RtmHistoryContentBean> mConversations = new ArrayList<>();
    /**
     * Slot 0 stays null because tab 0 is the inline RecyclerView; slots 1 to 3 are filled the
     * first time their tab is chosen.
     */
    private final Fragment[] mTabFragments = new Fragment[4];
    /**
     * -1 means no tab has been chosen yet, so the first selectTab call hides nothing.
     */
    private int mCurrentTab = -1;

    /**
     * Any new or changed conversation triggers a full reload of the first page rather than a merge
     * of the reported items; the unread total goes straight to the badge.
     */
    private V2TIMConversationListener mConversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            getConversationList();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            getConversationList();
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            setMessageCount(totalUnreadCount);
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.fragment_message_concrete;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mTvMessageCount = view.findViewById(R.id.tv_message_count);
        mRvConversation = view.findViewById(R.id.rv_conversation);
        mFlContent = view.findViewById(R.id.fl_message_content);
        mTabViews = new TextView[]{view.findViewById(R.id.tv_tab_message), view.findViewById(R.id.tv_tab_new_friend),
                view.findViewById(R.id.tv_tab_friends), view.findViewById(R.id.tv_tab_group)};
        for (int i = 0; i < mTabViews.length; i++) {
            final int index = i;
            mTabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab asks that tab to refresh itself. For example, index
                    // 2 posts "message_list_three_refresh"; any other tap switches tabs.
                    if (index == mCurrentTab) {
                        EventBus.getDefault().post(new EventMessage(REFRESH_ACTIONS[index]));
                    } else {
                        selectTab(index);
                    }
                }
            });
        }

        mRvConversation.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ConversationAdapter(R.layout.item_conversation_layout, mConversations, this);
        // The header holding the four shortcut entries sits above the conversations.
        mAdapter.addHeaderView(initHeaderView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RtmHistoryContentBean bean = mAdapter.getItem(position);
                // A null item is ignored, so the tap does nothing.
                if (bean == null) {
                    return;
                }
                V2TIMConversation conversation = bean.timConversation;
                // Group chats open by group ID with the bean's local group type, and one-to-one
                // chats by user ID. Both carry the saved draft text and its timestamp.
                if (bean.isGroup) {
                    ChatUtils.openGroupChat(conversation.getGroupID(), conversation.getShowName(), bean.local_group_type,
                            conversation.getDraftText(), conversation.getDraftTimestamp());
                } else {
                    ChatUtils.openChatWithDraftTime(conversation.getUserID(), conversation.getShowName(),
                            conversation.getDraftText(), conversation.getDraftTimestamp());
                }
            }
        });
        mRvConversation.setAdapter(mAdapter);

        // Registered here and removed in onDestroyView, along with the EventBus subscription, so
        // updates stop once the view is gone.
        V2TIMManager.getConversationManager().addConversationListener(mConversationListener);
        // Opens on the conversation tab, which also moves mCurrentTab from -1 to 0.
        selectTab(0);
    }

    private View initHeaderView() {
        // Inflated with the RecyclerView as parent but not attached, so its layout params match
        // the list.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_message_concrete_layout, mRvConversation, false);
        header.findViewById(R.id.tv_system_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
            }
        });
        header.findViewById(R.id.tv_help_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemHelpActivity.class));
            }
        });
        header.findViewById(R.id.tv_comment_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CommentAitActivity.class));
            }
        });
        header.findViewById(R.id.tv_follow_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FollowMessageActivity.class));
            }
        });
        return header;
    }

    @Override
    protected void onFirstVisible() {
        // The conversation list is first loaded when the fragment first becomes visible, not in
        // initView.
        getConversationList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the page comes back to the foreground.
        getTotalUnreadCount();
    }

    /**
     * 切换标签：0 会话列表，1 新的朋友，2 好友，3 群组
     */
    private void selectTab(int index) {
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == index);
        }
        mRvConversation.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mFlContent.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Only tabs 1 to 3 have a fragment to hide. For example, switching from 2 to 0 hides the
        // friends fragment and shows nothing; switching from -1 or 0 to 3 hides nothing.
        if (mCurrentTab > 0) {
            transaction.hide(mTabFragments[mCurrentTab]);
        }
        if (index > 0) {
            // Each child fragment is created once and afterwards only shown or hidden, so it keeps
            // its state across switches.
            if (mTabFragments[index] == null) {
                mTabFragments[index] = createTab(index);
                transaction.add(R.id.fl_message_content, mTabFragments[index]);
            } else {
                transaction.show(mTabFragments[index]);
            }
        }
        // Allows the commit even after state has been saved; the transaction can then be lost if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new MessageNewFriendFragment();
            case 2:
                return new MessageFriendsFragment();
            // Index 3, and any other value that reaches the default, gets the group fragment.
            default:
                return new MessageGroupFragment();
        }
    }

    /**
     * 获取会话列表
     */
    private void getConversationList() {
        // Fetches from offset 0 with a count of 100, so at most the first 100 conversations are
        // listed.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Drops the result if the host activity is gone or finishing, since the callback
                // can arrive after that.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Cleared before the null checks, so a null result leaves the list empty.
                mConversations.clear();
                if (result != null && result.getConversationList() != null) {
                    for (V2TIMConversation conversation : result.getConversationList()) {
                        RtmHistoryContentBean bean = new RtmHistoryContentBean();
                        bean.timConversation = conversation;
                        bean.isGroup = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
                        bean.im_id = bean.isGroup ? conversation.getGroupID() : conversation.getUserID();
                        // The sort key is the draft timestamp when a draft exists, otherwise the
                        // last message's timestamp. A conversation with neither keeps the bean's
                        // default key.
                        if (!TextUtils.isEmpty(conversation.getDraftText())) {
                            bean.orderKey = conversation.getDraftTimestamp();
                        } else if (conversation.getLastMessage() != null) {
                            bean.orderKey = conversation.getLastMessage().getTimestamp();
                        }
                        mConversations.add(bean);
                    }
                    // Sorted with RtmHistoryContentBean's natural ordering, using the orderKey
                    // values set above.
                    Collections.sort(mConversations);
                }
                mAdapter.notifyDataSetChanged();
                // The unread total is refreshed after every reload, so the badge follows the list.
                getTotalUnreadCount();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * 未读消息数
     */
    private void getTotalUnreadCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                setMessageCount(count);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void setMessageCount(long count) {
        if (mTvMessageCount == null) {
            return;
        }
        // For example, 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
        if (count > 0) {
            mTvMessageCount.setText(count > 99 ? "99+" : String.valueOf(count));
            mTvMessageCount.setVisibility(View.VISIBLE);
        } else {
            mTvMessageCount.setVisibility(View.GONE);
        }
        // MainActivity's dealUnReadCount runs after every update, including when the badge is
        // hidden.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).dealUnReadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageData(EventMessage msg) {
        // Only the conversation-tab event is handled here; the other three actions are for the
        // child fragments.
        if (TextUtils.equals(REFRESH_ACTIONS[0], msg.title)) {
            getConversationList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in initView; a later recreated view registers again there.
        EventBus.getDefault().unregister(this);
        V2TIMManager.getConversationManager().removeConversationListener(mConversationListener);
    }
}
