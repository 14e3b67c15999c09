/*
 * Lists stores page by page under a header that holds a grid of categories. initView sets up the
 * list and header, then fires the category request and the first page request, which run
 * independently. Pull-to-refresh reloads page 1 and load-more asks for the next page. Both share
 * getDataList, which tracks the page counter and tells the refresh layout when no more data is
 * available.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreCategoryAdapter3;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreCategoryBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.adapter.StoreAdapter;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFragment extends BaseFragment {

    private SmartRefreshLayout mRefresh;
    private RecyclerView mContentRv,mRvCategory;
    private StoreAdapter adapter;
    private StoreCategoryAdapter3 mCategoryAdapter;

    /**
     * Holds the last page that loaded successfully; it is reset to 1 on refresh and incremented
     * only after a load-more succeeds.
     */
    private int mCurrentPage = 1;
    private int mType=1;

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mRefresh = contentView.findViewById(R.id.refresh_layout);
        mContentRv = contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(layoutManager);

        adapter=new StoreAdapter(R.layout.item_bars_layout,null);
        mContentRv.setAdapter(adapter);
        // The header is added before either request, so the category grid sits above the first
        // store once data arrives.
        adapter.addHeaderView(initHeader());
        getCategoryList();
        // The first load goes through the refresh path for page 1, using the fragment's own
        // refresh layout.
        getDataList(mRefresh,true,1);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                StoreInformationBean bean = adapter.getItem(i);
                BarsDetailsActivity.startActivity(mContext,bean.barId);
            }
        });

        mRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(refreshlayout,true,1);
            }
        });

        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last successful one. Because the counter only moves
                // on success, a failed load-more retries the same page.
                getDataList(refreshlayout,false,mCurrentPage+1);
            }
        });
    }

    private View initHeader() {
        // The header is inflated without a parent; its category list is kept in a field so the
        // category callback can fill it later.
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.header_store_category,null);
        mRvCategory=view.findViewById(R.id.rv_category);
        return view;
    }

    private void  getCategoryList(){
        OkHttpUtils.post().url("http://app.store.example:9090/chat_app/business/getBarType").build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCategoryBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCategoryBean>> categoriesResponse, int i) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (categoriesResponse != null && categoriesResponse.code == 200) {
                    final List<StoreCategoryBean> categories = categoriesResponse.data;
                    // When there are no categories, the header's grid is left without a layout
                    // manager or adapter.
                    if (categories == null || categories.isEmpty()) {
                        return;
                    }

                    // Under 5 categories, there is one column per category. Otherwise it uses 5
                    // columns when the count divides evenly by 5 or exceeds 10, and 4 columns for
                    // any other count. For example, 3 gives 3 columns, 7 gives 4 (7 % 5 = 2), 10
                    // gives 5, and 12 gives 5.
                    int categorySize = categories.size();
                    int columnSize = 0;
                    if (categorySize < 5) {
                        columnSize = categorySize;
                    } else {
                        int restDiv = categorySize % 5;
                        if (restDiv == 0 ||categorySize>10) {
                            columnSize = 5;
                        } else {
                            columnSize = 4;
                        }
                    }
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnSize);
                    mRvCategory.setLayoutManager(layoutManager);
                    mCategoryAdapter = new StoreCategoryAdapter3(mContext);
                    mRvCategory.setAdapter(mCategoryAdapter);
                    mCategoryAdapter.setCategories(categories);
                }
            }
        });
    }

     private void getDataList(final RefreshLayout refreshlayout, final boolean isRefresh, int page){
         Map<String, String> params = new HashMap<>();
         // "current" always carries 10, the same 10 that the response handling uses as its
         // full-page size. barType is fixed at "0" and page is the requested page number.
         params.put("current", String.valueOf(10));
         params.put("barType", "0");
         params.put("page", String.valueOf(page));

         OkHttpUtils.post().url("http://app.store.example:9090/chat_app/business/barList")
                 .addParams("param", JsonUtils.toJson(params))
                 .build().execute(new ResponseCallback2<BaseNewResponse<List<StoreInformationBean>>>() {
             @Override
             public void onResponse(BaseNewResponse<List<StoreInformationBean>> response, int i) {
                 if (mContext == null || mContext.isFinishing()) {
                     return;
                 }
                 if (response != null && response.code == 200) {
                     List<StoreInformationBean> mealList = response.data;
                     if (mealList != null) {
                         int size = mealList.size();
                         // A refresh replaces all items and resets the counter. Load-more is
                         // enabled only when a full page of 10 or more comes back.
                         if (isRefresh) {
                             mCurrentPage = 1;
                             adapter.setNewData(mealList);
                             refreshlayout.finishRefresh();
                             if (size >= 10) {
                                 refreshlayout.setEnableLoadMore(true);
                             }
                         } else {

                             // A load-more appends the new items, and its spinner is closed
                             // normally only when the page was full.
                             mCurrentPage++;
                             // appends to the existing items
                             adapter.addData((Collection<StoreInformationBean>) mealList);
                             if (size >= 10) {
                                 refreshlayout.finishLoadMore();
                             }
                         }
                         // Any page with fewer than 10 items, on either path, marks the list as
                         // having no more data. For example, a refresh returning 4 stores finishes
                         // the refresh and then shows the end-of-list state.
                         if (size < 10) {
                             refreshlayout.finishLoadMoreWithNoMoreData();
                         }
                     } else {
                         // A success code with null data is treated like a failed request: a toast
                         // is shown and whichever operation was running is finished, with the page
                         // counter unchanged.
                         ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                         if (isRefresh) {
                             refreshlayout.finishRefresh();
                         } else {
                             refreshlayout.finishLoadMore();
                         }
                     }
                 } else {
                     ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                     if (isRefresh) {
                         refreshlayout.finishRefresh();
                     } else {
                         refreshlayout.finishLoadMore();
                     }
                 }
             }
         });
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_store;
    }
}
