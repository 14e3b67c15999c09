/*
 * Lists popular clubs (request type 2) and lets the user either open a club's details or ask to
 * join it from the row. The list load and the join request both send their map as JSON in the
 * "param" form field. After a join returns code 200, the whole list is fetched again so each row
 * shows the server's current state. The adapter starts empty and is replaced as a whole on each
 * code-200 list reply.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.MerchantsClubrankingAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.MerchantsClubrankingBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部排行: 热门俱乐部, 可直接加入
 */
public class MerchantsClubrankingFragment extends BaseFragment {

    private MerchantsClubrankingAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_merchants_club_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MerchantsClubrankingAdapter(null);
        contentRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up once for either button; its roomNo is what both the join
                // request and the detail screen use.
                MerchantsClubrankingBean bean = mAdapter.getItem(position);
                if (view.getId() == R.id.btn_joingroup) {
                    joinClub(bean);
                } else if (view.getId() == R.id.ly_jumpbardetail) {
                    MaskClubDetailsActivity.startActivity(getActivity(), bean.roomNo);
                }
            }
        });
        getRankingList();
    }

    private void getRankingList() {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", "1");
        // Same request as the newest-club list except for type 2.
        params.put("type", 2);// 1-附近，2-热门，3-最新
        params.put("current", 15);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getChatRoomList")
                .addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback2<BaseNewResponse<List<MerchantsClubrankingBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<MerchantsClubrankingBean>> response, int id) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            mAdapter.setNewData(response.data);
                        }
                    }
                });
    }

    /**
     * 加入俱乐部
     */
    private void joinClub(final MerchantsClubrankingBean bean) {
        // joinContent is sent as an empty string, so no message goes with the join request.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("roomNo", bean.roomNo);
        map.put("joinContent", "");
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/joinChatRoom")
                .addParams("param", JsonUtils.toJson(map)).build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        // A detached fragment or a null reply skips both the toast and the reload.
                        if (getActivity() == null || response == null) {
                            return;
                        }
                        // Shown before the code check, so the server's failure messages reach the
                        // user as well.
                        ToastUtil.showToast(response.msg);
                        if (response.code == 200) {
                            // 直接加入或申请已提交（要验证的俱乐部）：按服务器的 isJoin 重新显示
                            getRankingList();
                        }
                    }
                });
    }
}
