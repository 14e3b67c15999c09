/*
 * Shows a pull-to-refresh, load-more list of club entries, fetched through a DataRequester and
 * drawn by ClubInviteAdapter, with a shared empty-state view. initView finds the views, builds the
 * adapter and registers for EventBus events. onActivityCreated then builds the requester, which
 * relies on initView having already set mRefresh and adapter. Each successful page is merged into
 * messageBeans and handed to the adapter. An event titled "follow_club_message_refresh" asks the
 * requester for a fresh first page.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.torvania.miyou.fragment.replace.adapter.ClubInviteAdapter;
import com.torvania.miyou.util.EmptyViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageClubAddFragment extends BaseFragment {
    private RecyclerView mContentRv;
    private SmartRefreshLayout mRefresh;
    /**
     * Created in onActivityCreated and stays null until then; both refresh gestures and the event
     * handler call into it.
     */
    private DataRequester<MaskClubBean> requester;
    /**
     * Holds every page loaded since the last refresh; the adapter is given this same list after
     * each success.
     */
    List<MaskClubBean> messageBeans = new ArrayList<>();

    private ClubInviteAdapter adapter;

    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_system_message_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so a view rebuilt without the fragment
        // being destroyed finds the same instance still registered and skips registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefresh = view.findViewById(R.id.refreshLayout);
        mContentRv = view.findViewById(R.id.content_rv);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty=view.findViewById(R.id.iv_empty);
        mTvEmpty=view.findViewById(R.id.tv_empty);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(manager);
        adapter = new ClubInviteAdapter(mContext);
        mContentRv.setAdapter(adapter);
        adapter.setListener(new ClubInviteAdapter.InviteActionListener() {
        });
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshList(EventMessage msg) {
        // Only an exact title match reloads; events with any other title are ignored here.
        if (TextUtils.equals(msg.title, "follow_club_message_refresh")) {
            requester.refresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requester = new DataRequester<MaskClubBean>() {
            @Override
            public void onSuccess(List<MaskClubBean> list, boolean isRefresh) {
                // A refresh clears before adding, so it replaces the list, while load-more
                // appends: with 20 items shown, a refresh returning 10 leaves 10, and a following
                // load-more of 10 gives 20.
                if (isRefresh) {
                    messageBeans.clear();
                }
                messageBeans.addAll(list);
                adapter.setClubs(messageBeans);
                // The no-message image and text are set on every success, but the empty layout
                // only becomes visible when no item has been loaded at all.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,R.drawable.ic_new_no_message, R.string.text_empty_no_message);
                mEmptyLayout.setVisibility(messageBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // On failure the items already loaded stay on screen; the no-signal empty state
                // shows only when messageBeans is empty.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                mEmptyLayout.setVisibility(messageBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }
        };
        requester.setUrl("http://api.service.example:8080/chat_app/app/getMaskMsgByFollow.html");
        requester.setRefreshHandler(new RefreshLayoutHandler(mRefresh));
        // Pull-down and load-more each get their own listener object, but both drive the same
        // requester, which decides between first and next page.
        mRefresh.setOnRefreshListener(new RefreshLoadMoreListener(requester));
        mRefresh.setOnLoadMoreListener(new RefreshLoadMoreListener(requester));
        // Starts the first load as soon as the requester is wired up.
        requester.refresh();
    }
}
