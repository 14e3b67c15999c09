/*
 * Lets the user pick a nearby place. On open, and again from the search row, it takes a single
 * location fix and searches for points of interest within 1000 metres of it. startLocation feeds
 * startSearch through the location callback. onPoiSearched then replaces mPoiList and hands it to
 * the adapter. The finish button reads the selection back from mPoiList and returns it to the
 * caller.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.barlibrary.ImmersionBar;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.PoiAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点页面：定位后列出附近的地点，选中一个点完成，
 * 以 "choose_position"（PoiBean）返回给调用页面
 */
public class GroupAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    private PoiAdapter mAdapter;
    /**
     * Replaced with a new list after each successful search, so the finish button only sees beans
     * from the latest result; it stays empty until the first search returns.
     */
    private List<PoiBean> mPoiList = new ArrayList<>();
    /**
     * Kept so a repeated location request can release the previous client, and so onDestroy can
     * release the last one.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_address);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoiAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // Starts the first location request once the list is ready; results arrive asynchronously
        // through the listener and then onPoiSearched.
        startLocation();
    }

    @OnClick({R.id.iv_back, R.id.finish_tv, R.id.search_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.finish_tv:
                // Takes the first selected bean. isSelected is not set in this class, so the
                // result depends on the flags carried by the beans handed to mAdapter. With no
                // selection, or before any search has returned, the toast is shown and the page
                // stays open.
                PoiBean selected = null;
                for (PoiBean poi : mPoiList) {
                    if (poi.isSelected) {
                        selected = poi;
                        break;
                    }
                }
                if (selected == null) {
                    ToastUtil.showToast("请选择地点");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("choose_position", selected);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.search_rl:
                // 重新定位并刷新附近地点
                startLocation();
                break;
        }
    }

    /**
     * 开始定位，定位失败时用上次保存的经纬度
     */
    private void startLocation() {
        // Proceeds when either fine or coarse location is granted. Only when both are denied does
        // it show the toast and stop, without requesting the permission.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.need_position_permission);
            return;
        }
        // Releases the client from an earlier request, so repeated taps on the search row do not
        // leave several clients running.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient = locationClient;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per request: the listener is called once rather than receiving continuous
        // updates.
        option.setOnceLocation(true);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix is used only with error code 0 and both coordinates strictly positive. A
                // zero or negative latitude or longitude falls through to the saved coordinates.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0
                        && aMapLocation.getLatitude() > 0 && aMapLocation.getLongitude() > 0) {
                    startSearch(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCityCode());
                    return;
                }
                if (aMapLocation != null) {
                    LogUtil.log("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
                // Fallback to the last coordinates saved in UserPrefs, which must both be
                // non-empty and parse to positive values; the city code is then empty. If neither
                // source works, the error toast is shown and the list keeps its previous content.
                String latitudes = UserPrefs.getCodeLat(getApplicationContext());
                String longitudes = UserPrefs.getCodeLng(getApplicationContext());
                if (!TextUtils.isEmpty(latitudes) && !TextUtils.isEmpty(longitudes)
                        && Double.parseDouble(latitudes) > 0 && Double.parseDouble(longitudes) > 0) {
                    startSearch(Double.parseDouble(latitudes), Double.parseDouble(longitudes), "");
                } else {
                    ToastUtil.showToastRes(R.string.system_map_location_error);
                }
            }
        });
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    /**
     * 搜索附近1000米内的地点
     */
    private void startSearch(double lat, double lon, String cityCode) {
        // Uses an empty keyword with a pipe-separated list of category types, limited to cityCode,
        // which is empty when the saved coordinates are used.
        PoiSearch.Query query = new PoiSearch.Query("",
                "餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|公司企业|道路附属设施|地名地址信息|公共设施",
                cityCode);
        // Only the first page of up to 20 places is requested; further pages are never loaded.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Searches a 1000-metre circle around the fix, with results ordered by distance.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 1000, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // Any error code other than 1000, or a missing result or POI list, leaves mPoiList and the
        // adapter untouched.
        if (errorCode != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        mPoiList = new ArrayList<>();
        for (PoiItem poiItem : poiResult.getPois()) {
            PoiBean bean = new PoiBean();
            bean.title = poiItem.getTitle();
            bean.detail = poiItem.getSnippet();
            bean.addCity = poiItem.getCityName();
            // Points without coordinates keep the bean's default latitude and longitude.
            if (poiItem.getLatLonPoint() != null) {
                bean.latitude = poiItem.getLatLonPoint().getLatitude();
                bean.longitude = poiItem.getLatLonPoint().getLongitude();
            }
            mPoiList.add(bean);
        }
        mAdapter.setPoiList(mPoiList);
    }

    @Override
    protected void onDestroy() {
        // Releases the client held from the last location request before the activity is torn
        // down.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
