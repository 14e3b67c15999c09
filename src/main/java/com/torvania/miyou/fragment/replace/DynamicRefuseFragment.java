/*
 * Shows a list of users for the current account's no-see setting, lets the user tick rows, and
 * posts the ticked ids back to the server. initView reads the queryType argument, builds the list
 * and side bar, then loads the list. mQueryType sets the load filter and also decides whether
 * submitClick adds or removes. The host activity must be a DynamicRefuseActivity, whose confirm
 * button initDoStatus enables only while at least one row is ticked. A successful add or remove
 * reloads the list, which recomputes the button state.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.PrivacyUserAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.PrivacyUserBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.DynamicRefuseActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicRefuseFragment extends BaseFragment {
    RecyclerView mRvContent;
    SideBar mSbView;
    private PrivacyUserAdapter mAdapter;
    /**
     * Backing list filled and sorted by each successful load; the side bar searches it by index,
     * so its order has to match the rows on screen.
     */
    private List<PrivacyUserBean> privacyUserBeans = new ArrayList<>();
    /**
     * Taken from the queryType argument and sent as noSeeType when loading; the value "1" makes
     * submitClick call the remove request instead of the add request.
     */
    private String mQueryType;

    @Override
    protected int initLayout() {
        return R.layout.fragment_dynamic_refuse;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mRvContent = view.findViewById(R.id.rv_content);
        mSbView = view.findViewById(R.id.sb_right);
        // getArguments() must return a bundle, so the fragment has to be created with arguments; a
        // missing queryType leaves mQueryType null, which submitClick treats like any value other
        // than "1".
        mQueryType = getArguments().getString("queryType");
        initList();
        getCanDoMemberList();
    }

    private void initList() {
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; rows appear only after getCanDoMemberList succeeds and calls
        // setNewData.
        mAdapter = new PrivacyUserAdapter(R.layout.item_dynamic_refuse, null);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((PrivacyUserBean) adapter.getItem(position)).isSelect = !((PrivacyUserBean) adapter.getItem(position)).isSelect;
                // Toggles the tapped row's isSelect flag, redraws only that row, then recounts
                // selections so the confirm button follows; for example, ticking one row when none
                // were ticked enables it.
                mAdapter.notifyItemChanged(position);
                initDoStatus();
            }
        });

        mSbView.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String str) {
                // Scrolls to the first entry whose first letter matches the touched letter,
                // ignoring case; because the list is sorted after each load, that entry heads its
                // letter group. If nothing matches, the list does not move.
                for (int i = 0; i < privacyUserBeans.size(); i++) {
                    if (str.equalsIgnoreCase(privacyUserBeans.get(i).getFirstLetter())) {
                        // 滚动事件
                        mRvContent.scrollToPosition(i);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Reloads the list from the server, replacing the rows with a fresh response.
     */
    public void tabPageSelectRefresh() {
        getCanDoMemberList();
    }

    /**
     * Collects the userId of every ticked row in adapter order and sends them; with nothing ticked
     * the list is empty and is still posted. Does nothing before initList has created the adapter.
     */
    public void submitClick() {
        if (mAdapter != null) {
            List<Integer> ids = new ArrayList<>();
            List<PrivacyUserBean> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect) {
                    ids.add(data.get(i).userId);
                }
            }
            if (TextUtils.equals(mQueryType, "1")) {
                deleteNoSeeUser(ids);
            } else {
                submitNoSeeUser(ids);
            }
        }
    }

    public void initDoStatus() {
        // Casting getActivity() throws if the fragment is hosted by any other activity; the button
        // comes from that activity's mTvSure field.
        TextView mTvSure = ((DynamicRefuseActivity) getActivity()).mTvSure;
        if (mAdapter != null && mTvSure != null) {
            List<PrivacyUserBean> data = mAdapter.getData();
            int selectCount = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect) {
                    selectCount++;
                }
            }
            // Selected and enabled always change together: for example, 2 ticked rows turn the
            // button on and 0 turn it off.
            if (selectCount>0){
                mTvSure.setSelected(true);
                mTvSure.setEnabled(true);
            }else{
                mTvSure.setSelected(false);
                mTvSure.setEnabled(false);
            }
        }
    }

    /*获取不看的人列表*/
    private void getCanDoMemberList() {
        Map<String, Object> map = new HashMap<>();
        // The current account's t_id is the admin id for every request in this class.
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("noSeeType", mQueryType);
        OkHttpUtils.post()
                .url("http://server.example:9090/chat_app/system/getNoSeeUser")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<PrivacyUserBean>>>(){

                    @Override
                    public void onResponse(BaseNewResponse<List<PrivacyUserBean>> response, int id) {
                        // Drops the reply once the host is gone, so no view is touched after the
                        // screen closes.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // A null reply or any code other than 200 leaves the current rows as they
                        // are, with no message.
                        if (response != null && response.code == 200) {
                            privacyUserBeans.clear();
                            privacyUserBeans.addAll(response.data);
                            if (privacyUserBeans.size() > 0) {
                                // Sorting uses PrivacyUserBean's natural ordering, which the side
                                // bar lookup depends on.
                                Collections.sort(privacyUserBeans);
                            }
                            mAdapter.setNewData(privacyUserBeans);
                            // Refreshes the confirm button for the new rows.
                            initDoStatus();
                        }
                    }
                });
    }

    private void submitNoSeeUser(List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("noSeeIds", ids);
        OkHttpUtils.post()
                .url("http://server.example:9090/chat_app/system/addNoSeeUser")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>(){

                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // Success reloads the list; a server error shows its message, and a null
                        // reply shows the generic system error string.
                        if (response != null) {
                            if (response.code == 200) {
                                getCanDoMemberList();
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * Same request shape as submitNoSeeUser but sent to the remove endpoint; used when mQueryType
     * is "1".
     */
    private void deleteNoSeeUser(List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("noSeeIds", ids);
        OkHttpUtils.post()
                .url("http://server.example:9090/chat_app/system/removeNoSeeUser")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>(){

                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                getCanDoMemberList();
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
