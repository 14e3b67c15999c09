/*
 * Lists the parties for a chat room in a paged pull-to-refresh list, queried with the user's
 * coordinates, and lets a row open a party detail screen or send its address to an installed map
 * app. When the view opens, it registers for event-bus refresh messages and loads page 1 at once
 * if coordinates were saved earlier. It then asks for a single location fix, which saves and
 * uploads the new coordinates and reloads page 1. Pull-to-refresh repeats the location step, and
 * load-more asks for the next page. mLat, mLng and pageno are shared by all of these paths, and
 * each request sends whatever coordinates are current when it is made.
 */
package com.torvania.miyou.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PartyAllDetailActivity;
import com.torvania.miyou.activity.PartyMyDetailActivity;
import com.torvania.miyou.adapter.PartyAllAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.PartyAllBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyAllFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mContentRv;
    private PartyAllAdapter partyAllAdapter;
    /**
     * Room id and party type come from the arguments set in getInstance and are sent unchanged
     * with every list request.
     */
    private String chatRoomId;
    private int imParty;

    private List<PartyAllBean> partyAllBeanList = new ArrayList<>();

    /**
     * Last page loaded successfully; it changes only when a reply arrives, so after a failed
     * load-more the next attempt asks for the same page again.
     */
    private int pageno = 1;
    /**
     * Rows per request, sent under the current key; a reply with fewer rows than this is treated
     * as the last page.
     */
    private int pagesize = 10;
    /**
     * Coordinates are held as strings because they go into the request JSON as they are; they stay
     * null until read from saved prefs or from a location fix.
     */
    private String mLng;
    private String mLat;

    /**
     * Values go into the arguments bundle so they survive fragment re-creation, and initView reads
     * them back from there.
     */
    public static Fragment getInstance(String roomId, int imParty) {
        PartyAllFragment fragment = new PartyAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chatRoomId", roomId);
        bundle.putInt("imParty", imParty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView so the subscription follows the view's
        // lifecycle; registering the same instance twice would make EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_partyall_list;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        super.initView(mContentView, savedInstanceState);
        EventBus.getDefault().register(this);
        // getArguments() is used without a null check, so the fragment must be created through
        // getInstance.
        chatRoomId = getArguments().getString("chatRoomId");
        imParty = getArguments().getInt("imParty");
        mRefreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mContentRv = mContentView.findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        partyAllAdapter = new PartyAllAdapter(partyAllBeanList);
        // The adapter shows this empty view whenever the list has no rows, including before the
        // first reply.
        partyAllAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(partyAllAdapter);
        partyAllAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PartyAllBean partyAllBean = (PartyAllBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.cd_jumbpartydetail://跳转派对详情
                        // createUser is compared as a string with the logged-in user's id: a party
                        // the user created opens the owner detail screen, and any other party
                        // opens the public one.
                        if (TextUtils.equals(String.valueOf(partyAllBean.createUser), mContext.getUserIdString())) {
                            PartyMyDetailActivity.startActivity(mContext, partyAllBean.id);
                        } else {
                            PartyAllDetailActivity.startActivity(mContext, partyAllBean.id);
                        }
                        break;
                    case R.id.tv_partyalladdress:
                        if (partyAllBean != null) {
                            // A map app counts as available if either of the first two is
                            // installed or the third is not missing; if none is, control falls
                            // through to the no-map toast.
                            if (MapNavigationUtil.isTencentMapInstalled() || MapNavigationUtil.isGaodeMapInstalled()
                                    || !MapNavigationUtil.isBaiduMapMissing()) {
                                // Only a pair of zero coordinates counts as no location; a party
                                // at lat 0 and lng 5 still goes ahead.
                                if (partyAllBean.lat == 0 && partyAllBean.lng == 0) {
                                    ToastUtil.showToast("没有找到相关坐标");
                                    return;
                                }
                                double lng = partyAllBean.lng;
                                double lat = partyAllBean.lat;
                                // The chosen app's label picks the launch call, and a null info or
                                // an unmatched label does nothing; each call gets the party's
                                // coordinates and address as the destination.
                                new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {

                                    @Override
                                    public void onAppSelected(LocalAppInfo info) {
                                        if (info != null) {
                                            if (TextUtils.equals("百度地图", info.appName)) {
                                                MapNavigationUtil.openBaiduMap(mContext, 0.0, 0.0,
                                                        null, lat, lng, partyAllBean.partyAddress);
                                            } else if (TextUtils.equals("高德地图", info.appName)) {
                                                MapNavigationUtil.openGaodeMap(mContext, 0.0, 0.0,
                                                        null, lat, lng, partyAllBean.partyAddress);
                                            } else if (TextUtils.equals("腾讯地图", info.appName)) {
                                                MapNavigationUtil.openTencentMap(mContext, 0.0, 0.0,
                                                        null, lat, lng, partyAllBean.partyAddress);
                                            }
                                        }
                                    }
                                });
                                return;
                            }
                            ToastUtil.showToast("没有找到地图");
                        }
                        break;
                }
            }
        });
        // Refresh first takes a new location fix; page 1 is reloaded from the fix callback, not
        // from here.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startLocation();
            }
        });

        // Load-more asks for pageno + 1 but leaves pageno as it is; after pages 1 and 2 it
        // requests page 3, and only a successful reply moves pageno to 3.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageno is advanced once the page has arrived
                getDataList(refreshLayout, false, pageno + 1);
            }
        });

        mLat = UserPrefs.getCodeLat(getContext());
        mLng = UserPrefs.getCodeLng(getContext());
        // Saved coordinates let the list appear before the new fix arrives; the fix then reloads
        // page 1, so when both are available the list is fetched twice.
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
            getDataList(mRefreshLayout, true, 1);
        }
        startLocation();
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // Permissions are requested only when coarse location is missing; if only fine location is
        // missing, the code still goes on to locate without asking. Request code 100 is matched in
        // onRequestPermissionsResult.
        List<String> permissionArray = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissionArray.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPermissions(permissionArray.toArray(new String[0]), 100);
            return;
        }
        // Each call builds a new client; setOnceLocation(true) makes it report a single fix.
        final AMapLocationClient locationClient = new AMapLocationClient(getActivity());
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setOnceLocation(true);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is stopped and destroyed before the result is read, so each client
                // serves one callback.
                locationClient.stopLocation();
                locationClient.onDestroy();
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        double latitude = aMapLocation.getLatitude();
                        double lontitude = aMapLocation.getLongitude();
                        // A successful fix is saved first, so later visits and the failure branch
                        // below can reuse it; after that, page 1 is reloaded and the coordinates
                        // are uploaded.
                        UserPrefs.saveCodeLocation(getActivity(), String.valueOf(latitude), String.valueOf(lontitude));
                        mLng = "" + lontitude;
                        mLat = "" + latitude;
                        getDataList(mRefreshLayout, true, 1);
                        uploadCode(latitude, lontitude);
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息；此时改用已保存的坐标
                        LogUtil.log("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        String codeLat = UserPrefs.getCodeLat(getActivity());
                        String codeLon = UserPrefs.getCodeLng(getActivity());
                        if (!TextUtils.isEmpty(codeLat) && !TextUtils.isEmpty(codeLon)) {
                            // Saved coordinates are reused only when both parse as positive
                            // numbers; a saved latitude of -33.8, for example, fails this check,
                            // and the error toast is shown instead.
                            if (Double.parseDouble(codeLat) > 0 && Double.parseDouble(codeLon) > 0) {
                                mLat = codeLat;
                                mLng = codeLon;
                                getDataList(mRefreshLayout, true, 1);
                                return;
                            }
                        }
                        ToastUtil.showToastRes(R.string.system_map_location_error);
                    }
                }
            }
        });
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 上传定位
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void uploadCode(double lat, double lon) {
        // The user id and coordinates go out as one JSON string under the param key; only a status
        // of 1 is logged, and other replies are ignored here.
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lon));
        OkHttpUtils.post()
                .url("http://app.server.example:8080/chat_app/app/uploadCoordinate.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse object, int i) {
                        if (object != null && object.m_istatus == 1) {
                            LogUtil.log("上传坐标成功");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If both permissions are still denied, the list loads only with coordinates already held;
        // otherwise startLocation runs again and re-checks the permissions itself.
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
                    getDataList(mRefreshLayout, true, 1);
                }
            } else {
                startLocation();
            }
        }
    }

    private void getDataList(final RefreshLayout refreshLayout, final boolean fresh, int page) {
        // The body is a JSON map under param: page is the requested page number, current carries
        // the page size, and lng and lat are whatever mLng and mLat hold now, which may be null.
        Map<String, Object> map = new HashMap<>();
        map.put("chatRoomId", chatRoomId);
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("page", page);
        map.put("imParty", imParty);
        map.put("current", pagesize);
        map.put("lng", mLng);
        map.put("lat", mLat);
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/newFindPartyByType")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<PartyAllBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<PartyAllBean>> response, int id) {
                        // Replies that arrive after the host has started finishing are dropped, so
                        // the adapter and refresh layout are left untouched.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<PartyAllBean> datas = response.data;
                            if (datas != null) {
                                int size = datas.size();
                                // A fresh load resets pageno to 1 and replaces all rows; load-more
                                // appends rows and advances pageno by one.
                                if (fresh) {
                                    pageno = 1;
                                    partyAllBeanList.clear();
                                    partyAllBeanList.addAll(datas);
                                    partyAllAdapter.setNewData(partyAllBeanList);
                                    refreshLayout.finishRefresh();
                                    // With 10 rows per page, a fresh page of 10 turns load-more
                                    // back on, while a page of 7 falls through to the no-more-data
                                    // state below.
                                    if (size >= pagesize) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    pageno++;
                                    partyAllBeanList.addAll(datas);
                                    partyAllAdapter.setNewData(partyAllBeanList);
                                    if (size >= pagesize) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // For either kind of load, a short page marks the end, so the
                                // footer stops offering more rows.
                                if (size < pagesize) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A null or non-200 reply only ends the matching spinner; the rows and
                            // pageno stay as they were.
                            if (fresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        // Any sender can post an event titled party_list_refresh to reload page 1 with the current
        // coordinates; it is delivered on the main thread because it touches views.
        if (TextUtils.equals(event.title, "party_list_refresh")) {
            getDataList(mRefreshLayout, true, 1);
        }
    }
}
