/*
 * Shows nearby bars in a RecyclerView with pull-to-refresh and load-more, and requests each page
 * from the server using the coordinates stored in UserPrefs. On first view, if either stored
 * coordinate is empty, it runs a single AMap location fix first. That fix is saved, uploaded and
 * then used to load page 1; otherwise page 1 loads straight away. A click on the location view,
 * wired up by the companion binding class, runs the location step again. Refresh asks for page 1
 * and load-more asks for mCurrentPage + 1, and all of them go through getDataList.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.LiveBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.fragment.replace.adapter.StoreAdapter;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarsNearFragment extends BaseFragment {

    /**
     * Page number that load-more builds on. With the starting value 1, the first load-more asks
     * for page 2.
     */
    private int mCurrentPage = 1;
    private StoreAdapter adapter;

    private RecyclerView mContentRv;
    private SmartRefreshLayout mRefresh;

    private List<LiveBean> itemBeanList = new ArrayList<>();
    /**
     * Sent as the "type" field of every list request.
     */
    private int mType = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_near_bars;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        mRefresh =  mView.findViewById(R.id.refresh_layout);
        mContentRv = mView.findViewById(R.id.recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(mLayoutManager);
        // Starts with no data; the list is filled later.
        adapter = new StoreAdapter(R.layout.item_bars_layout, null);
        mContentRv.setAdapter(adapter);


        String latitude = UserPrefs.getCodeLat(getContext());
        String longitude = UserPrefs.getCodeLng(getContext());
        // If either coordinate is missing, the first load waits for the location callback, so the
        // first request is never sent without stored coordinates.
        if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)){
            startLocation();
        }else {
            getDataList(mRefresh, true, 1);
        }
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page after mCurrentPage, and refresh above always
                // restarts at page 1.
                getDataList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    /**
     * Bound to tv_location by BarsNearFragment_ViewBinding, so the user can retry locating, for
     * example after granting location permission.
     */
    @OnClick
    public void onClickView(View view){
        startLocation();
    }

    /**
     * Either fine or coarse permission is enough. Without both, it only shows a toast and returns,
     * and it never asks for permission itself.
     */
    private void startLocation(){
        //没有定位权限时提示并返回
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.toast("地理位置没有权限:");
            return;
        }

        final AMapLocationClient mlocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: the client reports a single result, so the listener below runs once for
        // each startLocation call.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is destroyed first, so it is released on every path below, including
                // the early returns.
                mlocationClient.onDestroy();
                // Skips the rest when the host activity is finishing, so no prefs write, upload or
                // list request starts for a screen that is closing.
                if (mContext != null && mContext.isFinishing()) {
                    return;
                }
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();//获取纬度
                        double longitude = aMapLocation.getLongitude();//获取经度
                        // Only strictly positive values pass. A fix with latitude -33.8 or
                        // longitude 0 is dropped, and nothing is saved, uploaded or loaded.
                        if (latitude > 0 && longitude > 0) {
                            // Saved before getDataList runs, because getDataList reads the
                            // coordinates back from UserPrefs rather than taking them as
                            // arguments.
                            UserPrefs.saveCodeLocation(mContext, String.valueOf(latitude), String.valueOf(longitude));
                            uploadCode(latitude, longitude);
                            getDataList(mRefresh, true, 1);
                        }
                    } else {
                        // A non-zero error code shows its code and info in a toast, while a null
                        // location is ignored without a message.
                        LogUtil.toast("定位失败" + " :" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Sends the user id and coordinates as one JSON string in the "param" form field. A toast
     * appears only when m_istatus is 1, and any other reply is ignored.
     */
    private void uploadCode(double lat, double lng) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", mContext.getUserIdString());
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));

        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/uploadCoordinate.html").addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Replies that arrive after the activity is gone or finishing are dropped.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            LogUtil.toast("上传坐标成功");
                        }
                    }
                });
    }

    /**
     * Builds the request from stored coordinates, the logged-in user's t_id, the page and mType,
     * and serialises them into one JSON "param" field.
     */
    private void getDataList(RefreshLayout refreshLayout, final boolean isRefresh, final int page1) {
        String lat = UserPrefs.getCodeLat(getContext());
        String lng = UserPrefs.getCodeLng(getContext());

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(AppManager.getInstance().getUserInfo().t_id));
        params.put("page", String.valueOf(page1));
        params.put("type", mType + "");
        params.put("lng", lng);
        params.put("lat", lat);
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/getNearbyBarInfo.html").addParams("param",
                JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse<PageBean<LiveBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<LiveBean>> response, int id) {

            }
        });
    }
}
