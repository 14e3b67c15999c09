/*
 * Shows two recommended-meal tabs and a sort button that opens a dropdown filter popup. The first
 * tap on the button fetches area categories from the server, builds a two-group list (areas plus
 * four fixed sort options) cached in mCategoryBeanList, and then opens the popup; later taps reuse
 * that cached list. Choices made in the popup update mCategoryId and sortType. The reset and
 * complete buttons publish these two values on EventBus under the tag "store_meal_main_list", then
 * close the popup.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreCategoryAdapter2;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.StoreCategoryBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreAreaCategoryBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.RecommendMealFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendMealMainFragment extends BaseFragment {

    private TabPagerLayout tabPagerLayout;
    /**
     * Sort value sent with the filter event; 1 matches the first sort option, whose areaId is
     * index 0 + 1, and is the value reset restores.
     */
    private int sortType = 1;
    /**
     * Area filter sent with the filter event; set to the first area's areaId after a fetch, to a
     * tapped area's id on selection, and back to 0 on reset.
     */
    private int mCategoryId = 0;
    /**
     * Cached popup groups; stays null until a fetch returns at least one area, and that null or
     * empty state is what makes the sort button fetch instead of showing the popup.
     */
    private List<StoreCategoryBean> mCategoryBeanList;
    private ViewPager mContentVp;

    @Override
    protected int initLayout() {
        return R.layout.fragment_recommend_meal_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mContentVp = view.findViewById(R.id.content_vp);
        tabPagerLayout = view.findViewById(R.id.category_rg);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mContentVp);

        // Both tabs host RecommendMealFragment; their arguments differ only in queryType ("1"
        // versus "2"), and both use barType 3.
        Bundle bundle1 = new Bundle();
        bundle1.putString("queryType", "1");
        bundle1.putInt("barType", 3);

        Bundle bundle2 = new Bundle();
        bundle2.putString("queryType", "2");
        bundle2.putInt("barType", 3);

        adapter.addTabs(0, new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("推荐")
                        .setFragmentClass(RecommendMealFragment.class)
                        .setArgs(bundle1).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("全部")
                        .setFragmentClass(RecommendMealFragment.class)
                        .setArgs(bundle2).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
        });

        tabPagerLayout.setupWithViewPager(mContentVp);

        view.findViewById(R.id.iv_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cached groups the button fetches first, and the fetch calls showPop(v)
                // itself on success, so the popup opens either way once data exists.
                if (mCategoryBeanList != null && mCategoryBeanList.size() > 0) {
                    showPop(v);
                } else {
                    getStoreAreaCategory(v);
                }
            }
        });
    }

    /**
     * 显示pop
     */
    private void showPop(View v) {
        // A new PopupWindow and adapter are built on every call, but they wrap the same cached
        // beans, so expand and selection flags carry over between openings.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_store_category_pop, null);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(DensityUtil3.getScreenHeight(mContext) - DensityUtil3.dp2px(mContext, 75.0F));
        popupWindow.setFocusable(true);
        RecyclerView rvStoreCategory = view.findViewById(R.id.rv_store_category);

        ViewGroup.LayoutParams params = rvStoreCategory.getLayoutParams();
        // The popup height is the screen height less 75dp, while the list inside is fixed to 46%
        // of the screen height, e.g. (int)(2000 * 0.46) = 920px on a 2000px-tall screen.
        params.height = (int) (DensityUtil3.getScreenHeight(mContext) * 0.46);
        rvStoreCategory.setLayoutParams(params);

        rvStoreCategory.setLayoutManager(new LinearLayoutManager(mContext));

        StoreCategoryAdapter2 categoryAdapter = new StoreCategoryAdapter2(R.layout.item_store_category_header, mCategoryBeanList);
        rvStoreCategory.setAdapter(categoryAdapter);

        // Tapping a group row flips its isExpand flag and redraws only that row.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                StoreCategoryBean bean = (StoreCategoryBean) baseQuickAdapter.getItem(i);
                bean.isExpand = !bean.isExpand;
                baseQuickAdapter.notifyItemChanged(i);
            }
        });
        // The adapter reports the group name with the chosen bean. A group whose name contains the
        // sort word (the sort group is named that way when it is built) writes the bean's areaId
        // into sortType, and every other group writes it into mCategoryId. This works because the
        // sort options reuse areaId to carry their values 1 to 4.
        categoryAdapter.setOnAreaSelectListener(new StoreCategoryAdapter2.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(String categoryName, StoreAreaCategoryBean bean, int pos) {
                if (!TextUtils.isEmpty(categoryName) && categoryName.contains("排序")) {
                    sortType = bean.areaId;
                } else {
                    mCategoryId = bean.areaId;
                }
            }
        });
        //重置
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the first entry of each group selected and the rest unselected, then sends
                // category 0 and sort 1 right away, so no press of complete is needed after a
                // reset.
                for (int i = 0; i < mCategoryBeanList.size(); i++) {
                    List<StoreAreaCategoryBean> list = mCategoryBeanList.get(i).areaList;
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).isSelect = j == 0;
                    }
                }
                categoryAdapter.notifyDataSetChanged();
                mCategoryId = 0;
                sortType = 1;
                EventBus.getDefault().post(new EventMessage("store_meal_main_list", mCategoryId, sortType));
                popupWindow.dismiss();
            }
        });
        //完成
        view.findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current choices. Tapping the backdrop below only dismisses without
                // sending, yet the choices already written to the fields stay there for the next
                // send.
                EventBus.getDefault().post(new EventMessage("store_meal_main_list", mCategoryId, sortType));
                popupWindow.dismiss();
            }
        });
        //背景
        view.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(v);
    }

    /**
     * 获取商店分类
     */
    private void getStoreAreaCategory(View view) {
        if (mContext != null) {
            mContext.showLoadingDialog();
        }

        // Fixed request values, serialized to JSON and sent as the single "param" form field.
        Map<String, Object> map = new HashMap<>();
        map.put("cityId", 1);
        map.put("barType", 0);
        map.put("getAreaType", 3);
        map.put("activityType", 0);

        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/business/getArea")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreAreaCategoryBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreAreaCategoryBean>> response, int id) {
                        // The loading dialog is closed before the finishing check, so it is closed
                        // even when the activity is about to finish.
                        if (mContext != null) {
                            mContext.dismissLoadingDialog();
                        }
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        if (response != null) {
                            if (response.code == 200) {
                                List<StoreAreaCategoryBean> list = response.data;
                                if (list != null && list.size() > 0) {
                                    // The area group is built first and expanded, with the first
                                    // area preselected and its id taken as the initial category
                                    // filter.
                                    mCategoryBeanList = new ArrayList<>();
                                    list.get(0).isSelect = true;
                                    mCategoryId = list.get(0).areaId;
                                    StoreCategoryBean areaCategoryBean = new StoreCategoryBean();
                                    areaCategoryBean.areaList = list;
                                    areaCategoryBean.categoryName = "区域选择";
                                    areaCategoryBean.isExpand = true;
                                    mCategoryBeanList.add(areaCategoryBean);


                                    // The sort group is built locally: four options with areaId 1
                                    // to 4 in array order, so the third option, for example, sets
                                    // sortType to 3; the first is preselected and sortType is set
                                    // back to 1.
                                    StoreCategoryBean sortCategoryBean = new StoreCategoryBean();
                                    List<StoreAreaCategoryBean> sortList = new ArrayList<>();

                                    String[] sortStr = new String[]{"综合排序", "人气排序", "价格由高到低", "价格由低到高"};

                                    for (int i = 0; i < sortStr.length; i++) {
                                        StoreAreaCategoryBean bean = new StoreAreaCategoryBean();
                                        if (i == 0) {
                                            bean.isSelect = true;
                                            sortType = 1;
                                        }
                                        bean.areaId = i + 1;
                                        bean.areaName = sortStr[i];
                                        sortList.add(bean);
                                    }


                                    sortCategoryBean.areaList = sortList;
                                    sortCategoryBean.categoryName = "排序方式";
                                    mCategoryBeanList.add(sortCategoryBean);

                                    // Reached only with a non-empty area list. An empty list or a
                                    // non-200 code shows the server message and leaves the cache
                                    // null, so the next tap fetches again.
                                    showPop(view);
                                } else {
                                    ToastUtil.showToast(response.msg);
                                }
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        // On failure only the loading dialog is closed; nothing is cached, so the
                        // next tap retries the fetch.
                        super.onError(errorType, e, id);
                        if (mContext != null) {
                            mContext.dismissLoadingDialog();
                        }
                    }
                });
    }
}
