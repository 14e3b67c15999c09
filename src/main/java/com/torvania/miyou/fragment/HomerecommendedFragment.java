package com.torvania.miyou.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.b.a.a.a.c_2;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.StoreCityRecommendAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.fragment.replace.activity.StoreCommentActivity;
import com.torvania.miyou.net.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.ClickUtils;
import com.hch.thumbsuplib.ThumbsUpCountView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.d_2;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 推荐页面
 */
@SuppressLint("ValidFragment")
public class HomerecommendedFragment extends BaseFragment {
    private RecyclerView rv_goodinfo;
    private SmartRefreshLayout srlView;
    private StoreCityRecommendAdapter homerecommendedAdapter;

    private int mCurrentPage = 1;// 当前页
    /**
     * 店铺动态
     */
    private List<StoreCommentBean> storeCommentBeans = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.a().b(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_homerecommended;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.a().a(this);

        srlView = view.findViewById(R.id.srl_view);
        rv_goodinfo = view.findViewById(R.id.rv_goodinfo);

        initdata();
        initTypeRecyclerView();

        srlView.a(new d_2() {
            @Override
            public void a_(j refreshlayout) {
                getStoreComment(refreshlayout, true, 1);
            }
        });


    }


    private void initdata() {
        getStoreComment(null, true, 1);
    }

    private Handler gifhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private void initTypeRecyclerView() {

        homerecommendedAdapter = new StoreCityRecommendAdapter(storeCommentBeans);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_goodinfo.setLayoutManager(staggeredGridLayoutManager);
        /*界面模版，用于暂无数据时候填充*/
        homerecommendedAdapter.d(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, rv_goodinfo, false));
        rv_goodinfo.setAdapter(homerecommendedAdapter);
        homerecommendedAdapter.a(new c_2.a_2() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                StoreCommentBean item = (StoreCommentBean) adapter.c(position);
                ThumbsUpCountView clickgif = (ThumbsUpCountView) adapter.a(rv_goodinfo, position, R.id.th_clickgif);

                if (ClickUtils.canClick()) {
                    switch (view.getId()) {
                        case R.id.cv_jumstoredetails:
                            //跳转详情
                            StoreCommentActivity.startActivity(mContext, item.id, String.valueOf(item.userId), true);
                            break;

                        case R.id.iv_userheadpic:
                        case R.id.tv_username:
                            //用户详情
                            ActorUserInfosActivity.start(getActivity(), item.userId);
                            break;
                        case R.id.th_clickgif:
                            getStoreCommentLike(item.id, item, item.likeExplore, clickgif);
                            break;
                    }
                }
            }
        });
        srlView.a(new b_2() {

            @Override
            public void a(j refreshLayout) {
                getStoreComment(refreshLayout, false, mCurrentPage + 1);
            }
        });


    }


    @Subscribe(a = ThreadMode.MAIN)
    public void refreshComment(EventMessage message) {
        if (TextUtils.equals("store_comment_like", message.type)) {

            for (int i = 0; i < storeCommentBeans.size(); i++) {
                StoreCommentBean storeComment = storeCommentBeans.get(i);
                if (TextUtils.equals(storeComment.id, message.id)) {
                    storeComment.likeExplore = storeComment.goodNum < message.goodNum ? 0 : 1;
                    storeComment.goodNum = message.goodNum;
                    homerecommendedAdapter.notifyItemChanged(i);
                }
            }
        } else if (TextUtils.equals(message.type, "store_comment_list")) {
            getStoreComment(null, true, 1);
        }

    }


    /*获取店铺动态*/
    private void getStoreComment(j refreshLayout, final boolean refresh, final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("current", 10);
        map.put("exploreId", refresh || storeCommentBeans.size() <= 0 ? "0" : storeCommentBeans.get(0).id);
        map.put("userId", mContext.getUserId_2());
        map.put("barId", 0);
        OkHttpUtils.e().a("http://app.service.example:9090/chat_app/message/getExploreList").a("param", JsonUtils.toJson(map)).a().b(new ResponseCallback2<BaseNewResponse<List<StoreCommentBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCommentBean>> response, final int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {

                    List<StoreCommentBean> storeComments = response.data;
                    if (storeComments != null) {
                        int dataSize = storeComments.size();
                        if (refresh) {
                            mCurrentPage = 1;
                            storeCommentBeans.clear();
                            storeCommentBeans.addAll(storeComments);
                            homerecommendedAdapter.a(storeCommentBeans);

                            if (refreshLayout != null) {
                                refreshLayout.o();
                            }
                        } else {
                            mCurrentPage++;
                            storeCommentBeans.addAll(storeComments);
                            homerecommendedAdapter.a(storeCommentBeans);
                            refreshLayout.n();
                        }
                        if (dataSize < 10 && refreshLayout != null) {
                            refreshLayout.m();
                        }
                    } else {
                        if (refresh) {
                            if (refreshLayout != null) {
                                refreshLayout.o();
                            }
                        } else {
                            refreshLayout.n();
                        }
                    }
                    return;
                }
                if (refresh) {
                    if (refreshLayout != null) {
                        refreshLayout.o();
                    }
                } else {
                    refreshLayout.n();
                }
            }

            @Override
            public void onError(d.e_2 errorType, Exception e, int id) {
                super.onError(errorType, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (refresh) {
                    if (refreshLayout != null) {
                        refreshLayout.o();
                    }
                } else {
                    refreshLayout.n();
                }
            }
        });

    }


    private void getStoreCommentLike(String exploreId, StoreCommentBean storeCommentBean,
                                     int likeType, ThumbsUpCountView tv_like) {
        final int likeNum = (int) storeCommentBean.getGoodNum();
        Map<String, Object> map = new HashMap<>();
        map.put("likeType", likeType);
        map.put("exploreId", exploreId);
        map.put("userId", mContext.getUserId_2());
        OkHttpUtils.e().a("http://app.service.example:9090/chat_app/message/likeExplore").a("param", JsonUtils.toJson(map)).a().b(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, final int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    switch (likeType) {
                        case 0:
                            storeCommentBean.setLikeExplore(1);
                            storeCommentBean.setGoodNum(likeNum - 1);
                            break;

                        case 1:
                            storeCommentBean.setLikeExplore(0);
                            storeCommentBean.setGoodNum(likeNum + 1);
                            break;
                    }
                    tv_like.a();
                } else {
                    ToastUtil.show("操作失败");
                }
            }
        });
    }


}
