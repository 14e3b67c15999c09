/*
 * Shows a paged list of store entries filtered by city, area, theme and district, and loads the
 * category lists in a fixed chain before the list itself. initView builds the adapters and then
 * requests the city list. The city reply posts a message to the handler, which starts the area and
 * theme requests, and the area reply in turn starts the district request. Each category reply
 * selects its first entry and stores its id in the shared filter fields, and getDataList sends
 * whatever those fields hold when it runs. Taps on the filter lists rewrite the matching field and
 * reload page 1, while pull-to-refresh and load-more reuse the same request with other page
 * numbers.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.adapter.StoreTalentAdapter;
import com.torvania.miyou.adapter.StoreAreaAdapter;
import com.torvania.miyou.adapter.TalentDistrictAdapter;
import com.torvania.miyou.adapter.StoreThemeAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreAreaCategoryBean;
import com.torvania.miyou.bean.StoreCityCategoryBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.bean.StoreTalentCategoryBean;
import com.torvania.miyou.bean.TalentDistrictBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.BarSearchActivity;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The category callbacks return early when mContext is null or finishing, so replies that arrive
 * after the screen closes do not touch the views or send handler messages.
 */
public class StoreTalentFragment extends BaseFragment {

    private StoreThemeAdapter themeAdapter;

    private TalentDistrictAdapter mDistrictAdapter;

    private TextView mTvTalentCity;

    private LinearLayout mLlCity;
    private RecyclerView mRvTheme, mRvAddress, mContentRv, mRvDistrict;
    private StoreAreaAdapter areaAdapter;
    private StoreTalentAdapter adapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Last page loaded. Load-more asks for mCurrentPage + 1 and only advances this counter when
     * that reply brings a list, so a failed load-more retries the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Filter ids sent with every list request. Each is null until its category reply sets it from
     * the first item, and taps on the filter rows change it.
     */
    private String mThemeId;
    private String mAreaId;
    private String mDistrictId;
    /**
     * Default city id, used by the area and theme requests if the city request fails or returns no
     * cities; a successful reply replaces it with the first city's id.
     */
    private String mCityId = "1";
    private ImageView mIvCity;
    /**
     * Cities from the last city reply. showAreaPop sets each entry's isSelect flag from mCityId
     * before showing the popup.
     */
    private List<StoreCityCategoryBean> mCityList = new ArrayList<>();
    /**
     * Arrow state for the city selector, flipped on each open and on each dismiss; showAnimation
     * reads it to pick the rotation direction. It starts true, so the first tap flips it to false
     * and turns the arrow from 0 to 180 degrees.
     */
    private boolean mMyPageIsOpen = true;
    /**
     * Page opened by the draw button. getTalentDraw fills it and shows or hides the button to
     * match.
     */
    private String mTalentDrawUrl;
    private AppCompatButton mBtnDraw;

    @Override
    protected int initLayout() {
        return R.layout.fragment_store_talent;
    }

    /**
     * Finds the views, wires the adapters and listeners, and starts the city and draw-URL
     * requests. Each tap handler set here first calls ClickUtils.canClick and ignores the tap when
     * it returns false.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mRvAddress = view.findViewById(R.id.rv_category_address);
        mRvTheme = view.findViewById(R.id.rv_category_theme);
        mRefresh = view.findViewById(R.id.srl_view);
        mContentRv = view.findViewById(R.id.rv_store_talent_content);
        mTvTalentCity = view.findViewById(R.id.tv_talent_city);
        mIvCity = view.findViewById(R.id.iv_city);
        mLlCity = view.findViewById(R.id.ll_city);
        mRvDistrict = view.findViewById(R.id.rv_district);
        mBtnDraw = view.findViewById(R.id.btn_talent_draw);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(layoutManager);
        // Starts with no data; getDataList fills the rows through setNewData or addData, and the
        // empty view set below appears while none are present.
        adapter = new StoreTalentAdapter(R.layout.item_store_talent_content, null);
        mContentRv.setAdapter(adapter);

        // Inflated without attaching to mContentRv so that the adapter can place it itself.
        adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));

        // The adapters must exist before the requests below start, because their replies write
        // into areaAdapter, themeAdapter and mDistrictAdapter.
        initThemeList();
        initAreaList();
        initDistrict();
        // Starts the category chain: cities, then area and theme, then district, then the list.
        getTalentCityCategory();
        getTalentDraw();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                // The outer class name is needed here because the listener's parameter named
                // adapter shadows the field.
                StoreInformationBean storeInformationBean = StoreTalentFragment.this.adapter.getItem(i);
                BarsDetailsActivity.startActivity(mContext, storeInformationBean.barId, true);

            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads page 1 with the current filter ids.
                getDataList(refreshLayout, true, 1);
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        mLlCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                // With cities loaded, flips the arrow state and opens the picker. With none (the
                // request failed or came back empty), a tap retries the city request instead, and
                // that reply also reloads area and theme.
                if (mCityList != null && mCityList.size() > 0) {
                    mMyPageIsOpen = !mMyPageIsOpen;
                    showAnimation(mIvCity);
                    showAreaPop(mLlCity);
                } else {
                    getTalentCityCategory();
                }
            }
        });

        view.findViewById(R.id.ll_talent_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }

                BarSearchActivity.startActivity(mContext, true);
            }
        });
        view.findViewById(R.id.tv_store_kf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                // Opens a one-to-one chat through ChatUtils with a fixed id and title.
                ChatUtils.openC2CChat("502", "客服中心");
            }
        });

        mBtnDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                // Passes mTalentDrawUrl as it stands; getTalentDraw hides this button when a 200
                // reply carries an empty URL.
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", mContext.getResources().getString(R.string.app_name));
                intent.putExtra("url", mTalentDrawUrl);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sets up the horizontal district row. A tap on an unselected entry moves the single selection
     * flag to it, stores its tradingId and reloads page 1 of the list.
     */
    private void initDistrict() {
        mRvDistrict.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mDistrictAdapter = new TalentDistrictAdapter(R.layout.item_talent_district, null);
        mRvDistrict.setAdapter(mDistrictAdapter);

        mDistrictAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TalentDistrictBean item = mDistrictAdapter.getItem(position);
                // Tapping the district that is already chosen does nothing, so an unchanged filter
                // does not reload the list.
                if (item.isSelect) {
                    return;
                }
                List<TalentDistrictBean> list = adapter.getData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        TalentDistrictBean typeBean = list.get(i);
                        typeBean.isSelect = false;
                    }
                }
                mDistrictId = item.tradingId;
                item.isSelect = true;
                adapter.notifyDataSetChanged();
                getDataList(mRefresh, true, 1);
            }
        });
    }

    /**
     * Rotates the view around its own center for 150 ms, with the direction set by mMyPageIsOpen:
     * false turns it from 0 to 180 degrees, true turns it from 180 back to 0. fillAfter keeps the
     * end angle, so the calls on open and on dismiss return the arrow to where it started.
     */
    public void showAnimation(View view) {
        // 图片的x轴中点
        float centerX = view.getWidth() / 2.0f;
        // 图片的y轴中点
        float centerY = view.getHeight() / 2.0f;
        // 创建旋转对象
        // 第一个参数fromDegrees：旋转开始的角度
        // 第二个参数toDegrees：旋转结束的角度
        RotateAnimation animation = new RotateAnimation(mMyPageIsOpen ? 180f : 0f, mMyPageIsOpen ? 0f : 180f,
                centerX, centerY);
        animation.setDuration(150);  //设置动画持续时间
        animation.setFillAfter(true); //动画执行完后是否停留在执行完的状态
        view.startAnimation(animation);
    }

    /**
     * Builds a new full-width dropdown under the given view on every open, listing mCityList with
     * a check mark on the city that matches mCityId. Picking a different city stores its id and
     * name and restarts the category chain through handler message 1. The popup closes after any
     * pick.
     */
    private void showAreaPop(View view) {
        View viewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_ait_pop, null);
        final PopupWindow mPopupWindow = new PopupWindow(viewContent);
        //设置宽度
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        if (mCityList == null) {
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // More than six cities caps the height at 260 dp so that the list scrolls inside it;
            // six or fewer wrap their content. With 8 cities the popup is 260 dp tall.
            if (mCityList.size() > 6) {
                mPopupWindow.setHeight(DensityUtil3.dp2px(getActivity(), 260));
            } else {
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        //设置可获取焦点
        mPopupWindow.setFocusable(true);

        final RecyclerView rvCategory = viewContent.findViewById(R.id.rv_sort);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This loop only sets flags. The click handler clears every flag after a change, so on the
        // next open only the entry for the current city shows the mark.
        if (mCityList != null) {
            for (int i = 0; i < mCityList.size(); i++) {
                if (TextUtils.equals(mCityList.get(i).cityId, mCityId)) {
                    mCityList.get(i).isSelect = true;
                }
            }
        }

        BaseQuickAdapter<StoreCityCategoryBean, BaseViewHolder> mCategoryAdapter = new BaseQuickAdapter<StoreCityCategoryBean, BaseViewHolder>(R.layout.item_comment_ait_pop_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, StoreCityCategoryBean cityTypeBean) {
                ((TextView) baseViewHolder.getView(R.id.tv_content)).setText(cityTypeBean.cityName);
                ImageView ivSelect = baseViewHolder.getView(R.id.iv_select);
                ivSelect.setImageResource(R.drawable.ic_store_category_select_g);
                baseViewHolder.setVisible(R.id.iv_select, cityTypeBean.isSelect);
            }
        };
        rvCategory.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setNewData(mCityList);

        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCityCategoryBean cityTypeBean = mCategoryAdapter.getItem(position);
                // Picking the current city again only closes the popup and does not reload
                // anything.
                if (!cityTypeBean.isSelect) {
                    mCityId = cityTypeBean.cityId;
                    mTvTalentCity.setText(cityTypeBean.cityName);
                    for (int i = 0; i < mCityList.size(); i++) {
                        mCityList.get(i).isSelect = false;
                    }
                    // Message 1 re-requests area and theme for the new mCityId, and those replies
                    // go on to reload the district and then the list.
                    handler.sendEmptyMessage(1);
                }
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setAnimationStyle(R.style.MessageAitPopAniStyle);
        mPopupWindow.showAsDropDown(view);

        // Runs on every dismissal, including the one after a pick. It flips the arrow state back
        // and rotates the arrow to its closed angle.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyPageIsOpen = !mMyPageIsOpen;
                showAnimation(mIvCity);
            }
        });
    }

    // Chains the category requests: 1 = city loaded, 2 = area loaded, 3 = theme loaded, 4 = district loaded
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Theme (3) and district (4) replies can arrive in either order. Each one loads page 1
            // only when the ids it does not set itself are already present, so the list waits
            // until the rest of the chain has filled them.
            switch (msg.what) {
                case 3:
                    if (!TextUtils.isEmpty(mAreaId) && !TextUtils.isEmpty(mDistrictId)) {

                        getDataList(mRefresh, true, 1);
                    }
                    break;
                case 2:
                    getTalentDistrictList();
                    break;
                case 4:
                    if (!TextUtils.isEmpty(mThemeId) && !TextUtils.isEmpty(mAreaId)) {
                        getDataList(mRefresh, true, 1);
                    }
                    break;
                // Message 1 (sent after the city reply or after a city pick) fetches area and
                // theme in parallel for the current mCityId.
                default:

                    getTalentAreaCategory();
                    getTalentThemeCategory();
                    break;

            }
        }
    };

    /**
     * Vertical theme list. A tap moves the single selection flag to the tapped entry, stores its
     * typeId and reloads page 1, even when that entry was already selected.
     */
    private void initThemeList() {
        mRvTheme.setLayoutManager(new LinearLayoutManager(getActivity()));
        themeAdapter = new StoreThemeAdapter(R.layout.item_store_talent_theme, null);
        mRvTheme.setAdapter(themeAdapter);

        themeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<StoreTalentCategoryBean> list = themeAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = false;
                }
                themeAdapter.getItem(position).isSelect = true;
                mThemeId = themeAdapter.getItem(position).typeId;
                themeAdapter.notifyDataSetChanged();
                getDataList(mRefresh, true, 1);
            }
        });

    }

    /**
     * Horizontal area row. A tap selects the entry and stores its areaId as a string, then reloads
     * the districts. The district reply (message 4) then reloads the list, so this listener does
     * not load it directly.
     */
    private void initAreaList() {
        mRvAddress.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        areaAdapter = new StoreAreaAdapter(R.layout.item_store_talent_address, null);
        mRvAddress.setAdapter(areaAdapter);

        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<StoreAreaCategoryBean> list = areaAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = false;
                }
                areaAdapter.getItem(position).isSelect = true;
                mAreaId = String.valueOf(areaAdapter.getItem(position).areaId);
                areaAdapter.notifyDataSetChanged();
                getTalentDistrictList();
            }
        });
    }

    /**
     * Fetches the cities, takes the first one as the current city and updates the city label.
     * Message 1 follows on success, on a non-200 reply and on error, so area and theme still load
     * with the previous mCityId when cities cannot be fetched.
     */
    private void getTalentCityCategory() {
        OkHttpUtils.get().url("http://api.example:9090/chat_app/microapp/getCityList").build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCityCategoryBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCityCategoryBean>> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                if (response != null && response.code == 200) {
                    // A 200 reply with null data leaves mCityList null, so the next tap on the
                    // city selector retries this request.
                    mCityList = response.data;
                    if (mCityList != null && mCityList.size() > 0) {
                        mCityId = mCityList.get(0).cityId;
                        mTvTalentCity.setText(mCityList.get(0).cityName);
                    }
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                handler.sendEmptyMessage(1);
            }
        });
    }

    private void getTalentAreaCategory() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("cityId", mCityId);
        mMap.put("barType", 0);
        mMap.put("getAreaType", 4);
        mMap.put("activityType", 0);

        // The filter map is serialized to JSON and sent as one form field named param; the other
        // POST requests here use the same shape.
        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/getArea")
                .addParams("param", JsonUtils.toJson(mMap)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreAreaCategoryBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreAreaCategoryBean>> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<StoreAreaCategoryBean> list = response.data;
                    // The first area becomes the default. An empty list clears mAreaId, which
                    // stops handler cases 3 and 4 from loading the list.
                    if (list != null && list.size() > 0) {
                        list.get(0).isSelect = true;
                        mAreaId = String.valueOf(list.get(0).areaId);
                    } else {
                        mAreaId = null;
                    }
                    areaAdapter.setNewData(list);
                }
                // Sent on any outcome, so the district request (message 2) always follows and uses
                // whatever area id is now held.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                handler.sendEmptyMessage(2);
            }
        });
    }

    private void getTalentThemeCategory() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("cityId", mCityId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/microapp/getTalentBarType")
                .addParams("param", JsonUtils.toJson(mMap)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreTalentCategoryBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreTalentCategoryBean>> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<StoreTalentCategoryBean> list = response.data;

                    // Unlike the area reply, an empty theme list leaves mThemeId at its previous
                    // value.
                    if (list != null && list.size() > 0) {
                        list.get(0).isSelect = true;
                        mThemeId = list.get(0).typeId;
                    }
                    themeAdapter.setNewData(list);
                }

                // Message 3 loads the list only if the area and district ids are already known.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Requests one page of results for the current filter ids. The request sends current as 10,
     * and a reply with fewer than 10 rows marks the end of the data. isRefresh decides whether the
     * rows are replaced or appended, and which finish call the refresh layout gets.
     */
    private void getDataList(RefreshLayout refreshLayout, boolean isRefresh, int page) {

        // Both callbacks dismiss the loading dialog before any other check, so the dialog does not
        // stay up while the screen is closing.
        if (mContext != null) {
            mContext.showLoadingDialog();
        }
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("areaId", mAreaId);
        mMap.put("cityId", mCityId);
        mMap.put("talentChildId", mThemeId);
        mMap.put("talentPid", "");
        mMap.put("tradingId", mDistrictId);
        mMap.put("current", "10");
        mMap.put("page", String.valueOf(page));

        OkHttpUtils.post().url("http://api.example:9090/chat_app/microapp/probeBarList")
                .addParams("param", JsonUtils.toJson(mMap)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreInformationBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        List<StoreInformationBean> mList = response.data;
                        if (mList != null) {
                            int size = mList.size();
                            // A refresh resets mCurrentPage to 1 and replaces the rows. A
                            // load-more appends and advances the counter so it matches the page
                            // just received. Example: with pages 1 and 2 loaded, mCurrentPage is
                            // 2; load-more asks for page 3 and sets the counter to 3 on success.
                            if (isRefresh) {
                                mCurrentPage = 1;
                                adapter.setNewData(mList);
                                refreshLayout.finishRefresh();
                            } else {
                                mCurrentPage++;
                                adapter.addData(mList);
                                // A full page keeps load-more enabled. A short page skips this
                                // call and is finished below with no more data; for example, 7
                                // rows on page 3 stops further loading.
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }

                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A 200 reply without a list clears the rows on refresh and ends a
                            // load-more without changing them.
                            if (isRefresh) {
                                adapter.setNewData(null);
                                refreshLayout.finishRefresh();
                            } else {
                                if (mList != null) {
                                    adapter.addData(mList);
                                }
                                refreshLayout.finishLoadMore();
                            }
                        }
                    } else {
                        // For a non-200 code, the rows are replaced with response.data on refresh,
                        // or appended on load-more when data is present.
                        if (isRefresh) {
                            adapter.setNewData(response.data);
                            refreshLayout.finishRefresh();
                        } else {
                            if (response.data != null) {
                                adapter.addData(response.data);
                            }
                            refreshLayout.finishLoadMore();
                        }
                    }

                } else {
                    // When the reply could not be parsed, a system error toast appears and the
                    // layout's spinner is stopped.
                    ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                // An error only stops the refresh or load-more spinner; the rows and mCurrentPage
                // stay as they were.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Clears mDistrictId before asking for the districts of mAreaId, so an id from the previous
     * area is never sent with the new one. If the reply is empty or fails, message 4 can still
     * load the list with no trading id.
     */
    private void getTalentDistrictList() {
        mDistrictId = null;
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("areaId", mAreaId);

        OkHttpUtils.post().url("http://api.example:9090/chat_app/microapp/getTradingInfo")
                .addParams("param", JsonUtils.toJson(mMap)).build().execute(new ResponseCallback2<BaseNewResponse<List<TalentDistrictBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<TalentDistrictBean>> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<TalentDistrictBean> list = response.data;
                    if (list != null && list.size() > 0) {
                        // The first district becomes selected. mDistrictAdapter shows the new list
                        // even when it is empty.
                        list.get(0).isSelect = true;
                        mDistrictId = list.get(0).tradingId;
                    }
                    mDistrictAdapter.setNewData(list);
                }
                // Handler case 4 checks only the theme and area ids before loading the list.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                handler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * Fetches the URL for the draw button and hides the button when the URL is empty. Only a 200
     * reply updates mTalentDrawUrl and the button.
     */
    private void getTalentDraw() {
        OkHttpUtils.get().url("http://api.example:9090/chat_app/microapp/drawUrl").build().execute(new ResponseCallback2<BaseNewResponse<String>>() {
            @Override
            public void onResponse(BaseNewResponse<String> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                if (response != null && response.code == 200) {
                    mTalentDrawUrl = response.data;
                    if (TextUtils.isEmpty(mTalentDrawUrl)) {
                        mBtnDraw.setVisibility(View.GONE);
                    } else {
                        mBtnDraw.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
