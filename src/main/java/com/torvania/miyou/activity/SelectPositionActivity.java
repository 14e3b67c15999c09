/*
 * Builds a list of nearby places for a post. The first entry, preselected, is "not show", and
 * after one AMap location fix a POI search around that point appends up to 20 places. If the fix
 * fails, the coordinates saved in UserPrefs are used instead, and with none saved the list keeps
 * only the first entry. finish_tv returns the adapter's selection as "choose_position" with
 * RESULT_OK.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.PoiAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态：选择位置（附近的地点，第一项为不显示位置），返回 choose_position
 */
public class SelectPositionActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    RecyclerView mContentRv;

    private PoiAdapter mAdapter;
    /**
     * Index 0 is always the not-show entry, and search results are appended after it.
     */
    private List<PoiBean> mPoiList = new ArrayList<>();
    private AMapLocationClient locationClient;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_select_position);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mAdapter = new PoiAdapter(this);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);
        PoiBean notShow = new PoiBean();
        notShow.title = getResources().getString(R.string.not_show);
        // Marked selected so that the list opens with not-show already chosen.
        notShow.isSelected = true;
        mPoiList.add(notShow);
        mAdapter.setPoiList(mPoiList);
        startLocation();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_tv:
                Intent intent = new Intent();
                intent.putExtra("choose_position", mAdapter.getSelectedAddress());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.search_rl:
                // 搜索地点不做处理
                break;
            // Any other view closes the screen without setting a result, so the caller receives
            // RESULT_CANCELED.
            default:
                finish();
                break;
        }
    }

    private void startLocation() {
        // The client is given the application context, and onDestroy releases it.
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-mode asks for a single fix rather than continuous updates.
        option.setOnceLocation(true);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                // Error code 0 means the fix succeeded, and its city code narrows the search.
                if (aMapLocation.getErrorCode() == 0) {
                    startSearch(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCityCode());
                } else {
                    LogUtil.log("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    // Falls back to the coordinates stored in UserPrefs and searches them with an
                    // empty city code; if either value is empty, no search runs.
                    String latitudes = UserPrefs.getCodeLat(getApplicationContext());
                    String longitudes = UserPrefs.getCodeLng(getApplicationContext());
                    if (!TextUtils.isEmpty(latitudes) && !TextUtils.isEmpty(longitudes)) {
                        startSearch(Double.parseDouble(latitudes), Double.parseDouble(longitudes), "");
                    }
                }
            }
        });
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    private void startSearch(double lat, double lon, String cityCode) {
        // An empty keyword with a list of categories returns only places of those kinds.
        PoiSearch.Query query = new PoiSearch.Query("",
                "餐饮服务|购物服务|生活服务|体育休闲服务|住宿服务|风景名胜|商务住宅|科教文化服务|交通设施服务|公司企业|地名地址信息",
                cityCode);
        // Only the first page of 20 results is requested; later pages are never fetched.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits results to a 1000 m radius around the point and orders them by distance.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 1000, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // 1000 is the AMap search success code; any failure, a missing result or a finishing
        // screen leaves the list as it is.
        if (isFinishing() || errorCode != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        for (PoiItem poiItem : poiResult.getPois()) {
            PoiBean bean = new PoiBean();
            bean.title = poiItem.getTitle();
            bean.detail = poiItem.getSnippet();
            bean.addCity = poiItem.getCityName();
            // These coordinates come from the place's own point, not from the location fix.
            bean.latitude = poiItem.getLatLonPoint().getLatitude();
            bean.longitude = poiItem.getLatLonPoint().getLongitude();
            mPoiList.add(bean);
        }
        mAdapter.setPoiList(mPoiList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Releases the location client when the screen goes away.
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
