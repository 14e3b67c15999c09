/*
 * Shows the current user's friend-request messages in a pull-to-refresh list. onContentAdded wires
 * the adapter and the refresh layout. A handled request, a pull-down refresh and the first load
 * all request page 1, while load-more asks for mCurrentPage + 1. Every path goes through
 * getMessageList. It posts the user id and page number, dismisses the loading dialog, fills the
 * list from the answer and, on error, shows a toast and closes whichever refresh state isRefresh names.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MaskFriendApplyBean;
import com.torvania.miyou.bean.MessageHelperBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskNewFriendActivity extends BaseActivity {

    @BindView(R.id.srl_layout)
    SmartRefreshLayout mSrlLayout;
    @BindView(R.id.rv_friend_content)
    RecyclerView mRvFriend;

    /**
     * Page counter, starting at 1; load-more requests one page past it.
     */
    private int mCurrentPage = 1;

    private FriendApplyAdapter mAdapter;

    private List<MaskFriendApplyBean> mFocusBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_new_friend);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvFriend.setLayoutManager(layoutManager);

        mAdapter = new FriendApplyAdapter(mContext);
        mRvFriend.setAdapter(mAdapter);
        mAdapter.setOnApplyHandledListener(new FriendApplyAdapter.OnApplyHandledListener() {
            @Override
            public void onApplyHandled(int position, MaskFriendApplyBean bean) {
                // When the adapter reports a handled request, the list is requested again from
                // page 1, so the entry's new state comes from the server.
                getMessageList(mSrlLayout, true, 1);
            }
        });

        mSrlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageList(refreshLayout, true, 1);
            }
        });
        mSrlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMessageList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // The loading dialog is shown only for the first load. getMessageList dismisses it on both
        // response and error.
        showLoadingDialog();
        getMessageList(mSrlLayout, true, 1);
    }

    @OnClick({ R.id.iv_back })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 分页获取好友消息
     */
    private void getMessageList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        // The page number is sent as a string inside the JSON param, like the user id.
        map.put("page", String.valueOf(page));
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getFriendMsg.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<MaskFriendApplyBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<MaskFriendApplyBean>> object, int id) {
                // Once the activity is finishing nothing is touched. Page 1 replaces the rows, a
                // further page adds to them; each request becomes a friend-request row of the adapter.
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                if (isRefresh) {
                    mFocusBeans.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (object == null || object.m_istatus != 1 || object.m_object == null || object.m_object.data == null) {
                    return;
                }
                mCurrentPage = page;
                mFocusBeans.addAll(object.m_object.data);
                List<MessageHelperBean> rows = new ArrayList<>();
                for (MaskFriendApplyBean bean : mFocusBeans) {
                    MessageHelperBean row = new MessageHelperBean();
                    row.examineType = 1;
                    row.id = String.valueOf(bean.t_id);
                    row.createId = String.valueOf(bean.t_userId);
                    row.createName = bean.t_nickName;
                    row.imgUrl = bean.t_handImg;
                    row.sex = bean.t_sex;
                    row.age = bean.t_age;
                    row.userAddress = bean.t_city;
                    row.context = bean.t_content;
                    row.giftUrl = bean.t_gift_still_url;
                    row.giftNum = bean.t_gift_num;
                    rows.add(row);
                }
                mAdapter.setApplyList(rows);
            }

            @Override
            public void onError(okhttp3.Call type, Exception e, int id) {
                super.onError(type, e, id);
                dismissLoadingDialog();
                ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                // isRefresh picks which of the layout's two calls runs on failure, so a failed
                // pull-down and a failed load-more are each closed by their own call.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
