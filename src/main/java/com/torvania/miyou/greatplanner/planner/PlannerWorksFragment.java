/*
 * Shows planner works in a two-column grid with pull-to-refresh and paged load-more. It reloads
 * from page 1 whenever an EventBus message titled "works_type" changes the category. getInstance
 * stores a show type in the arguments, and initView reads it to decide whether the publish button
 * is shown and which mode a tapped work opens WorksDetailsActivity in. getDataList posts the user
 * id, "10", the category, the page and a lastWorksId. Its callback replaces the adapter's rows on
 * refresh or appends them on load-more, and keeps mCurrentPage and the load-more state in step.
 * The fragment stays registered with EventBus from initView until onDestroyView.
 */
package com.torvania.miyou.greatplanner.planner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PlannerWorkBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.greatplanner.publish.UploadPlannerActivity;
import com.torvania.miyou.util.JsonUtils;
import com.google.android.material.button.MaterialButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlannerWorksFragment extends BaseFragment {
    /**
     * Bundle key written by getInstance and read back in initView.
     */
    public static final String PARAM_SHOW_TYPE = "planner_type";
    /**
     * With 0 the publish button is shown. With 2, works open in "manage" mode. Any other value,
     * such as the 1 that DesignerDetailsActivity passes, hides the button and opens works in
     * "planner" mode.
     */
    private int mShowType;
    private RecyclerView mContentRv;
    private String mCategoryType;
    // 当前页码
    private int mCurrentPage = 1;
    /**
     * Starts with null data. Its rows are what refresh replaces, what load-more appends to, and
     * where lastWorksId is read from.
     */
    private PlannerWorkAdapter worksAdapter;
    private SmartRefreshLayout mRefresh;
    private MaterialButton mBtnPush;

    /**
     * The type goes into the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static Fragment getInstance(int type) {
        PlannerWorksFragment fragment = new PlannerWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_SHOW_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView. EventBus throws if the same subscriber
        // registers twice, so a recreated view depends on this unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mShowType = getArguments().getInt(PARAM_SHOW_TYPE);
        mRefresh = view.findViewById(R.id.srl_view);
        mContentRv = view.findViewById(R.id.rv_planner_content);
        mBtnPush = view.findViewById(R.id.btn_push);
        mBtnPush.setVisibility(mShowType == 0 ? View.VISIBLE : View.GONE);

        // Two spans, so the works are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mContentRv.setLayoutManager(gridLayoutManager);
        worksAdapter = new PlannerWorkAdapter(R.layout.item_planner_works, null);
        mContentRv.setAdapter(worksAdapter);
        // The adapter starts with null data, so this empty view shows until the first response
        // fills it.
        worksAdapter.setEmptyView(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty, mContentRv, false));

        getDataList(mRefresh, true, 1);

        worksAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The work at the tapped position supplies the worksId handed to the details
                // screen.
                PlannerWorkBean bean = worksAdapter.getItem(i);
                WorksDetailsActivity.startActivity(getActivity(), bean.worksId, mShowType == 2 ? "manage" :
                        "planner");
            }
        });

        mRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(refreshlayout, true, 1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one that loaded, for example page 2 right after
                // a refresh.
                getDataList(refreshlayout, false, mCurrentPage + 1);
            }
        });
        mBtnPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UploadPlannerActivity.class));
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_planner_works;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage eventMessage) {
        // Only messages titled "works_type" change the category. The list is then reloaded from
        // page 1, so rows from the old category are replaced.
        if (TextUtils.equals(eventMessage.title, "works_type")) {
            mCategoryType = eventMessage.artist;
            getDataList(mRefresh, true, 1);
        }
    }

    /**
     * Sends one page request and applies its result. With refresh set to true the rows are
     * replaced and paging is reset; with false the page is appended.
     */
    private void getDataList(RefreshLayout refreshlayout, boolean refresh, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        // The "10" sent here matches the threshold the callback uses: a response of fewer than 10
        // items ends paging.
        map.put("current", "10");
        map.put("worksType", mCategoryType);
        // 下拉刷新或列表为空时传0
        map.put("lastWorksId", refresh || worksAdapter.getData().size() <= 0 ? 0 :
                worksAdapter.getData().get(0).worksId);
        // On load-more the lastWorksId above comes from the first row, not the last. If the first
        // work has worksId 57, every load-more sends 57 until a refresh changes the rows.
        map.put("page", String.valueOf(page));
        OkHttpUtils.post().url("http://api.example:9090/chat_app/planner/worksList")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The parsed body arrives as Object and is cast without a check to the
                        // works-list wrapper.
                        handleResponse((BaseNewResponse<List<PlannerWorkBean>>) response, id);
                    }

                    public void handleResponse(BaseNewResponse<List<PlannerWorkBean>> result, int currentPage) {
                        // When the activity is gone or finishing, the response is dropped and
                        // neither the rows nor the spinners are touched.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (result != null && result.code == 200) {
                            List<PlannerWorkBean> list = result.data;
                            if (list != null) {
                                int size = list.size();
                                if (refresh) {
                                    mCurrentPage = 1;
                                    // A refresh replaces the whole list; addData below
                                    // appends for load-more.
                                    worksAdapter.setNewData(list);
                                    refreshlayout.finishRefresh();
                                    // Load-more is enabled only when a full page of 10 or more
                                    // items came back. A short page falls through to
                                    // finishLoadMoreWithNoMoreData below.
                                    if (size >= 10) {
                                        refreshlayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // mCurrentPage advances only after a successful response, so a
                                    // failed load-more asks for the same page next time.
                                    mCurrentPage++;
                                    worksAdapter.addData((Collection<PlannerWorkBean>) list);
                                    if (size >= 10) {
                                        refreshlayout.finishLoadMore();
                                    }
                                }
                                // A load-more that returns 3 items appends them, advances the page
                                // and marks that there is no more data. One that returns 10 items
                                // closes the spinner normally.
                                if (size < 10) {
                                    refreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A null list keeps the current rows and only closes the matching
                                // spinner. Unlike PlannerDesignerFragment, no toast is shown here
                                // or for a non-200 code.
                                if (refresh) {
                                    refreshlayout.finishRefresh();
                                } else {
                                    refreshlayout.finishLoadMore();
                                }
                            }
                        } else {
                            if (refresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // After the base class handling, the rows and mCurrentPage stay unchanged
                        // and only the matching spinner is closed, so the user can pull again.
                        super.onError(call, e, id);
                        if (refresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }
                });
    }
}
