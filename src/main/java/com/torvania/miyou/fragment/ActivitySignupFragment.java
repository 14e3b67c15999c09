/*
 * Shows one page of activities the current user has signed up for, filtered by an activity type
 * passed in through the fragment arguments. getInstance stores the type in the argument bundle and
 * initView reads it back. initView then sets up a vertical list with the adapter and sends one
 * request. The response callback hands the returned list to the adapter.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StorePartyAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ActivitsBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我报名的活动, type 区分活动类型
 */
public class ActivitySignupFragment extends BaseFragment {

    private StorePartyAdapter mAdapter;
    private int type;

    /**
     * Puts the type under the "type" key, which initView reads back before the request is built.
     */
    public static ActivitySignupFragment getInstance(int type) {
        ActivitySignupFragment fragment = new ActivitySignupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_activity_signup;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Read before getActivityList runs, because the request sends this value as activityType.
        type = getArguments().getInt("type");
        RecyclerView rvParty = view.findViewById(R.id.rv_party);
        rvParty.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StorePartyAdapter(mContext);
        rvParty.setAdapter(mAdapter);
        getActivityList();
    }

    /**
     * Asks only for page 1 with size 10, and nothing here requests later pages. The map is
     * serialized to JSON and sent as the single "param" form field.
     */
    private void getActivityList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("activityType", type);
        map.put("page", 1);
        map.put("size", 10);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/activityList")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<ActivitsBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<ActivitsBean>> response, int id) {
                // The reply can arrive after the fragment is detached; returning then keeps it
                // from updating a list whose screen is gone.
                if (getActivity() == null) {
                    return;
                }
                // A non-200 code or null data leaves the current list as it was instead of
                // clearing it.
                if (response != null && response.code == 200 && response.data != null) {
                    mAdapter.setActivities(response.data);
                }
            }
        });
    }
}
