/*
 * Shows the signed-in user's friends sorted into letter groups, with a side letter bar that jumps
 * to the first friend of the touched letter and an empty-state view. The list reloads from the
 * server on every onResume and on two EventBus titles. After each successful load it asks the
 * Tencent IM SDK about each friend, then sends an IM friend request for every result whose type is
 * not 3. The field list is shared by reference with MessageFriendAdapter, so it is cleared and
 * refilled in place and the adapter is notified after each change.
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
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MessageFriendsBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.SideBar;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFriendsFragment extends BaseFragment {
    private RecyclerView mRvContent;

    /**
     * The adapter holds this same list object, so it must be changed in place rather than
     * replaced.
     */
    private List<MessageFriendsBean> list = new ArrayList<>();

    private MessageFriendAdapter mAdapter;
    private View mViewEmpty;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;

    @Override
    protected int initLayout() {
        return R.layout.fragment_message_friends;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, which also gives the first load after initView,
        // with a loading dialog each time.
        getMyFriendList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so each created view registers once and is
        // unregistered when that view goes.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mViewEmpty = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mRvContent = view.findViewById(R.id.rv_content);
        SideBar mSideBar = view.findViewById(R.id.sb_right);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(manager);
        mAdapter = new MessageFriendAdapter(mContext);
        mRvContent.setAdapter(mAdapter);

        // Scrolls to the first friend whose letter matches, ignoring case; if the letter is not in
        // the list, nothing scrolls. Because list is sorted, that first index is the start of the
        // letter's group.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
               for (int i = 0; i < list.size(); i++) {
                    if (s.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                        mRvContent.scrollToPosition(i);
                        return;
                    }
               }
            }
        });
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFriendData(EventMessage msg) {
        // Both "apply_add_friend" and "message_list_three_refresh" trigger a full reload.
        if (TextUtils.equals("apply_add_friend", msg.title)||TextUtils.equals("message_list_three_refresh", msg.title)) {
            getMyFriendList();
        }
    }

    private void getMyFriendList() {
        mContext.showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        // For a user t_id of 42 the request form field "param" carries the JSON of {"userId":
        // "42"}; the id is sent as a string.
        int userId = AppManager.getInstance().getUserInfo().t_id;
        param.put("userId", userId + "");
        OkHttpUtils.post().url("http://api.service.example:8080/chat_app/app/findMyFriends.html").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback<BaseResponse<PageBean<MessageFriendsBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<MessageFriendsBean>> response, int id) {
                mContext.dismissLoadingDialog();
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                // Only status 1 changes the data; any other status, or a null response, keeps the
                // previous list and falls through to the empty-state check.
                if (response != null && response.m_istatus == 1) {
                    list.clear();
                    if (response.m_object != null) {
                        // When m_object is null the list stays cleared, so the empty state shows
                        // below.
                        list.addAll(response.m_object.data);
                        if (list.size() > 0) {
                            // Collections.sort uses MessageFriendsBean's own ordering, and both
                            // the adapter's letter headers and the side bar assume that friends
                            // sharing a letter end up next to each other.
                            Collections.sort(list);
                        }
                        mAdapter.setFriends(list);
                        mAdapter.notifyDataSetChanged();
                        //同步好友关系
                        List<String> userIds = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // IM ids are built as "MiYouImId_" plus t_id, e.g. t_id 42 gives
                            // "MiYouImId_42"; the matching loop below has to use the same format.
                            userIds.add(String.format("MiYouImId_%s", list.get(i).getT_id()));
                        }

                        // Runs asynchronously after the list is already shown, so the IM sync
                        // never delays or changes what is displayed.
                        V2TIMManager.getFriendshipManager().checkFriend(userIds, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                            @Override
                            public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                                if (v2TIMFriendCheckResults == null || v2TIMFriendCheckResults.size() <= 0) {
                                    return;
                                }
                                for (int i = 0; i < v2TIMFriendCheckResults.size(); i++) {
                                    V2TIMFriendCheckResult friendCheckResult = v2TIMFriendCheckResults.get(i);
                                    // Results of type 3 are skipped; each other result leads to
                                    // one addFriend request.
                                    if (friendCheckResult.getResultType() == 3) {
                                        continue;
                                    }
                                    V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(friendCheckResult.getUserID());
                                    // Matches the IM user id back to a friend by rebuilding the
                                    // same id string; if several friends matched, the last one's
                                    // nickname would be the remark.
                                    for (int j = 0; j < list.size(); j++) {
                                        if (TextUtils.equals(String.format("MiYouImId_%s", list.get(j).getT_id()), friendCheckResult.getUserID())) {
                                            application.setFriendRemark(list.get(j).getT_nickName());
                                        }
                                    }
                                    // Every friend added this way goes into the same named friend
                                    // group.
                                    application.setFriendGroup("好友");
                                    // The outcome of addFriend is not acted on, so a failed add
                                    // only shows up at the next load, when it is checked again.
                                    V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                                        @Override
                                        public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    }
                }
                // Runs for both success and failed status, so after a failed status an old
                // non-empty list stays visible instead of the empty view.
                if (list.size() > 0) {
                    mViewEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,R.drawable.ic_new_no_data, R.string.text_empty_friend_no_data);
                    mViewEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
                // A network error keeps whatever list was shown; the no-signal state appears only
                // when nothing has been loaded.
                if (list.size() > 0) {
                    mViewEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                    mViewEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
