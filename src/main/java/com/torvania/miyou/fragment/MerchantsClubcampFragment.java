/*
 * Lists the newest clubs, fetched once when the view is created as page 1 with type 3. Tapping the
 * card inside a row opens that club's detail screen. The adapter starts with no data and is filled
 * by setNewData when the server replies with code 200; any other code leaves it as it was.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.MerchantsClubcampAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.MerchantsClubcampBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部营地: 最新的俱乐部, 点击进入俱乐部详情
 */
public class MerchantsClubcampFragment extends BaseFragment {

    private MerchantsClubcampAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_merchants_club_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built with null, so the list starts empty until the request returns.
        mAdapter = new MerchantsClubcampAdapter(null);
        contentRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the card view inside a row opens details. The tapped item's roomNo
                // identifies the club for the detail screen.
                if (view.getId() == R.id.cv_jumpbardetail) {
                    MaskClubDetailsActivity.startActivity(getActivity(), mAdapter.getItem(position).roomNo);
                }
            }
        });
        getClubList();
    }

    private void getClubList() {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        // page is sent as the string "1" while type and current are sent as numbers, and the JSON
        // keeps those types.
        params.put("page", "1");
        params.put("type", 3);// 1-附近，2-热门，3-最新
        // Sent as 15 together with page 1; no other page is ever requested here.
        params.put("current", 15);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getChatRoomList")
                .addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback2<BaseNewResponse<List<MerchantsClubcampBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<MerchantsClubcampBean>> response, int id) {
                        // Skips the update when the fragment has already been detached.
                        if (getActivity() == null) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            mAdapter.setNewData(response.data);
                        }
                    }
                });
    }
}
