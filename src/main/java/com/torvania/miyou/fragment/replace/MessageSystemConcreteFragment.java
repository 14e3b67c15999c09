/*
 * Shows a paged list of system messages in a RecyclerView with pull-to-refresh and load-more.
 * initView finds the views and attaches the adapter. onActivityCreated then builds a DataRequester
 * whose callbacks merge each page into messageBeans, which both the adapter and the empty-view
 * logic read. A refresh result replaces the list and also posts a mark-as-read request; when that
 * succeeds, the hosting MainActivity, if it is one, recounts unread messages. The fragment
 * registers on the EventBus in initView and unregisters in onDestroyView.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.RefreshEvent;
import com.torvania.miyou.bean.SystemMessageBean;
import com.torvania.miyou.fragment.replace.adapter.MessageSystemConcreteAdapter;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ParamEncoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageSystemConcreteFragment extends BaseFragment {

    /**
     * Holds the messages from every page loaded so far. A refresh result clears it and a load-more
     * result appends to it, and its size decides whether the empty layout shows.
     */
    List<SystemMessageBean> messageBeans = new ArrayList<>();
    private RecyclerView mContentRv;
    private MessageSystemConcreteAdapter adapter;
    private SmartRefreshLayout mRefresh;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;
    private View mEmptyLayout;

    /**
     * Created in onActivityCreated and used for both the refresh and the load-more gestures.
     */
    DataRequester<SystemMessageBean> requester;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mContentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(layoutManager);
        adapter = new MessageSystemConcreteAdapter(mContext);
        mContentRv.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each callback receives one page of results and a flag telling whether it came from a
        // refresh or from loading more.
        requester = new DataRequester<SystemMessageBean>() {
            @Override
            public void onSuccess(List<SystemMessageBean> datas, boolean isRefresh) {
                if (isRefresh) {
                    messageBeans.clear();
                    messageBeans.addAll(datas);
                    adapter.setData(messageBeans);
                    // Only a refresh marks messages read, so loading further pages sends no extra
                    // request.
                    setHaveRead();
                } else {
                    messageBeans.addAll(datas);
                    adapter.setData(messageBeans);
                }
                adapter.notifyDataSetChanged();

                // The no-message art is set on every success, so a success after a failure
                // replaces the no-signal art. The layout itself is visible only while the list is
                // still empty.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_message,
                        R.string.text_empty_no_message);
                mEmptyLayout.setVisibility(messageBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal,
                        R.string.text_empty_no_signal);
                // On failure the list keeps what was already loaded, so the no-signal state
                // appears only when nothing is loaded, e.g. a failed first refresh with 0 items.
                mEmptyLayout.setVisibility(messageBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }
        };
        requester.setUrl("http://api.example:8080/chat_app/app/getMessageList.html");
        // Page size sent to the server: 10 items per request.
        requester.addParam("pageCount", 10);
        // mRefresh must already have been found by initView here, since the handler and both
        // listeners are built around it.
        requester.setRefreshHandler(new RefreshLayoutHandler(mRefresh));
        mRefresh.setOnRefreshListener(new RefreshLoadMoreListener(requester));
        mRefresh.setOnLoadMoreListener(new RefreshLoadMoreListener(requester));
        // Loads the first page as soon as the listeners are attached.
        requester.refresh();
    }

    /**
     * 设置为已读状态
     */
    private void setHaveRead() {
        // Only userId is sent, so the request names the user and no particular messages or page.
        Map map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/setupRead.html")
                .addParams("param", ParamEncoder.encode(map))
                .build()
                .execute(new ResponseCallback() {

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        // Status 1 means success. Any other status, or a null response, is ignored
                        // and the unread count is left as it is.
                        if (response != null && response.m_istatus == 1) {
                            LogUtil.log("设为已读成功");
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).dealUnReadCount();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_system_message_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshImData(RefreshEvent event) {
    }

}
