package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.a.a.a.c_2;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreCategoryAdapter3;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreCategoryBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.adapter.StoreAdapter;
import com.torvania.miyou.net.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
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
        adapter.b(initHeader());
        getCategoryList();
        getDataList(mRefresh,true,1);

        adapter.a(new c_2.b_2() {
            @Override
            public void a(c_2 baseQuickAdapter, View view, int i) {
                StoreInformationBean bean = (StoreInformationBean) adapter.c(i);
                BarsDetailsActivity.startActivity(mContext,bean.barId);
            }
        });

        mRefresh.a(new com.scwang.smartrefresh.layout.c.d_2() {
            @Override
            public void a_(j refreshlayout) {
                getDataList(refreshlayout,true,1);
            }
        });

        mRefresh.a(new com.scwang.smartrefresh.layout.c.b_2() {
            @Override
            public void a(j refreshlayout) {
                getDataList(refreshlayout,false,mCurrentPage+1);
            }
        });
    }

    private View initHeader() {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.header_store_category,null);
        mRvCategory=view.findViewById(R.id.rv_category);
        return view;
    }

    private void  getCategoryList(){
        OkHttpUtils.e().a("http://app.store.example:9090/chat_app/business/getBarType").a().b(new ResponseCallback2<BaseNewResponse<List<StoreCategoryBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCategoryBean>> categoriesResponse, int i) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (categoriesResponse != null && categoriesResponse.code == 200) {
                    final List<StoreCategoryBean> categories = categoriesResponse.data;
                    if (categories == null) {
                        return;
                    }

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

     private void getDataList(final j refreshlayout, final boolean isRefresh, int page){
         Map<String, String> params = new HashMap<>();
         params.put("current", String.valueOf(10));
         params.put("barType", "0");
         params.put("page", String.valueOf(page));

         OkHttpUtils.e().a("http://app.store.example:9090/chat_app/business/barList")
                 .a("param", JsonUtils.toJson(params))
                 .a().b(new ResponseCallback2<BaseNewResponse<List<StoreInformationBean>>>() {
             @Override
             public void onResponse(BaseNewResponse<List<StoreInformationBean>> response, int i) {
                 if (mContext == null || mContext.isFinishing()) {
                     return;
                 }
                 if (response != null && response.code == 200) {
                     List<StoreInformationBean> mealList = response.data;
                     if (mealList != null) {
                         int size = mealList.size();
                         if (isRefresh) {
                             mCurrentPage = 1;
                             adapter.a(mealList);
                             refreshlayout.o();
                             if (size >= 10) {
                                 refreshlayout.k(true);
                             }
                         } else {

                             mCurrentPage++;
                             // appends to the existing items
                             adapter.a((Collection<StoreInformationBean>) mealList);
                             if (size >= 10) {
                                 refreshlayout.n();
                             }
                         }
                         if (size < 10) {
                             refreshlayout.m();
                         }
                     } else {
                         ToastUtil.showToast(getActivity(), R.string.system_error);
                         if (isRefresh) {
                             refreshlayout.o();
                         } else {
                             refreshlayout.n();
                         }
                     }
                 } else {
                     ToastUtil.showToast(getActivity(), R.string.system_error);
                     if (isRefresh) {
                         refreshlayout.o();
                     } else {
                         refreshlayout.n();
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
