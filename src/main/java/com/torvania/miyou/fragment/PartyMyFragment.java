/*
 * Shows the current user's party list in a pull-to-refresh, load-more list, with each page fetched
 * from the server for the user's coordinates. initView wires up the list, the tap handlers and the
 * refresh listeners. It loads page 1 at once if coordinates were cached, then asks for a single
 * location fix; that fix, or the cached fallback, feeds mLat and mLng into getDataList. Refreshing
 * gets a new fix first, while load-more asks for the page after pageno. Permission results come
 * back through request code 100, and an EventBus message reloads page 1 with the current
 * coordinates.
 */
package com.torvania.miyou.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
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
import com.torvania.miyou.adapter.PartyAllAdapter2;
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

/**
 * des:派对管理
 */
public class PartyMyFragment extends BaseFragment {
    private RecyclerView mContentRv;
    /**
     * Number of the last page merged into partyAllBeanList. It is set back to 1 on refresh and
     * raised by one after each successful load-more, so load-more always requests pageno+1.
     */
    private int pageno=1;
    /**
     * Fixed page size sent as "current" in every list request; the response handling compares
     * counts against the literal 10, not this field.
     */
    private int  pagesize=10;
    private PartyAllAdapter2 partyMyAdapter;
    /**
     * Backing list handed to the adapter; refresh replaces its contents and load-more appends to
     * it, which keeps the adapter and pageno in step.
     */
    private List<PartyAllBean> partyAllBeanList=new ArrayList();
    /**
     * Coordinates kept as strings, filled from saved prefs or from a fresh fix and sent with every
     * list request; they stay empty until one is known.
     */
    private String mLat;
    private String mLng;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the current single-fix client so startLocation can destroy the old one and
     * onDestroyView can release it.
     */
    private AMapLocationClient mLocationClient;
    @Override
    protected int initLayout() {
        return R.layout.fragment_partymy_list;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; without it the fragment would keep receiving
        // refresh events after its views are gone.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registered here so refreshMyAlbum can reload the list; it is unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        mContentRv=view.findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        partyMyAdapter=new PartyAllAdapter2(partyAllBeanList);
        View emptyView=LayoutInflater.from(mContext).inflate(R.layout.layout_empty,mContentRv,false);
        // The adapter shows this view whenever partyAllBeanList is empty.
        partyMyAdapter.setEmptyView(emptyView);
        mContentRv.setAdapter(partyMyAdapter);

        partyMyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PartyAllBean p= (PartyAllBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.cd_jumbpartydetail:
                        // createUser is compared as a string with the logged-in user id. The owner
                        // goes to the detail screen for their own parties, and anyone else to the
                        // general detail screen.
                        if(TextUtils.equals(String.valueOf(p.createUser),mContext.getUserIdString())){
                            PartyMyDetailActivity.startActivity(mContext,p.id);
                        }else{
                            PartyAllDetailActivity.startActivity(mContext,p.id);
                        }
                        break;
                    case R.id.tv_partyalladdress:
                        if(p==null){
                            return ;
                        }
                        // Navigation needs at least one of the three supported map apps; with none
                        // installed, the tap only shows a toast.
                        if (!MapNavigationUtil.isTencentMapInstalled()
                                && !MapNavigationUtil.isGaodeMapInstalled()
                                && !MapNavigationUtil.isBaiduMapInstalled()) {
                            ToastUtil.showToast("没有找到地图");
                            return;
                        }
                        // A (0,0) point counts as "no coordinates"; a party at lat 0, lng 5 still
                        // passes this check.
                        if (p.lat == 0 && p.lng == 0) {
                            ToastUtil.showToast("没有找到相关坐标");
                            return;
                        }
                        //跳转导航
                        double  lng=    p.lng;
                        double  lat=   p.lat;


                        // The dialog lets the user pick an installed map app. Its name picks which
                        // MapNavigationUtil helper opens a route to the party's lat, lng and
                        // address; a null or unmatched pick does nothing.
                        new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                            @Override
                            public void onAppSelected(LocalAppInfo localAppInfo) {
                                if(localAppInfo!=null) {
                                    if (TextUtils.equals("百度地图", localAppInfo.appName)) {
                                        MapNavigationUtil.openBaiduMap(mContext, 0, 0, null, lat, lng,  p.partyAddress);
                                    } else if (TextUtils.equals("高德地图", localAppInfo.appName)) {
                                        MapNavigationUtil.openGaodeMap(mContext, 0, 0, null, lat, lng,  p.partyAddress);
                                    } else if (TextUtils.equals("腾讯地图", localAppInfo.appName)) {
                                        MapNavigationUtil.openTencentMap(mContext, 0, 0, null, lat, lng,  p.partyAddress);
                                    }
                                }
                            }
                        });
                        break;
                }

            }
        });






        // Pull-to-refresh does not fetch directly; it re-runs startLocation, whose listener
        // reloads page 1 with the new or saved coordinates.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重新定位
                startLocation();
            }
        });

        // Example: with pageno at 1, load-more requests page 2, and pageno becomes 2 only once
        // that response succeeds.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(refreshLayout,false,pageno+1);
            }
        });

        mLat = UserPrefs.getCodeLat(getContext());
        mLng = UserPrefs.getCodeLng(getContext());
        // Cached coordinates let the list appear before the fresh fix arrives; the fix then
        // reloads page 1 again.
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
            getDataList(refreshLayout,true,1);
        }
        //定位
        startLocation();
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        //开始定位
        List<String> perList = new ArrayList<>();

        // Any missing location permissions are collected and requested together with code 100.
        // startLocation then returns, and onRequestPermissionsResult calls it again once both are
        // granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            perList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            perList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (perList.size() != 0) {
            //若当前权限未同意，则向用户请求权限
            String[] temp = new String[0];
            requestPermissions(perList.toArray(temp), 100);
            return;
        }


        //初始化定位服务
        if (mLocationClient != null) {
            // Destroying the previous client first keeps only one client alive when a refresh runs
            // startLocation again.
            mLocationClient.onDestroy();
        }
        AMapLocationClient mapLocation = new AMapLocationClient(getActivity());
        mLocationClient = mapLocation;
        //创建定位参数
        AMapLocationClientOption mapLocationOption = new AMapLocationClientOption();
        //设置定位精度
        mapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Each call asks for one fix only, so every refresh requests a new one.
        mapLocationOption.setOnceLocation(true);
        mapLocation.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功

                        double lat = amapLocation.getLatitude();//获取纬度
                        double lng = amapLocation.getLongitude();//获取经度
                        // A (0,0) fix is treated as empty: nothing is saved or loaded, and only
                        // the refresh spinner stops.
                        if (lat != 0 || lng != 0) {
                            // Saving the fix lets the next initView load at once, and it serves as
                            // the fallback when a later fix fails.
                            UserPrefs.saveCodeLocation(getActivity(), String.valueOf(lat), String.valueOf(lng));
                            mLng = lng + "";
                            mLat = lat + "";
                            getDataList(refreshLayout,true,1);
                            uploadCode(lat, lng);
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        //定位失败
                        LogUtil.logError("定位失败 :" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                        // On failure the last saved coordinates are reused; if none are stored or
                        // both are 0, a toast shows and the refresh just ends.
                        String oldLat = UserPrefs.getCodeLat(getActivity());
                        String oldLng = UserPrefs.getCodeLng(getActivity());
                        if (TextUtils.isEmpty(oldLat) || TextUtils.isEmpty(oldLng) || (Double.parseDouble(oldLat) == 0
                                && Double.parseDouble(oldLng) == 0)) {
                            ToastUtil.showToastRes(R.string.system_map_location_error);
                            refreshLayout.finishRefresh();
                        } else {
                            mLat = oldLat;
                            mLng = oldLng;
                            getDataList(refreshLayout,true,1);
                        }

                    }
                }
            }
        });
        mapLocation.setLocationOption(mapLocationOption);
        mapLocation.startLocation();
    }

    /**
     * 上传经纬度
     *
     * @param lat
     * @param lng
     */
    private void uploadCode(double lat, double lng) {
        Map<String, String> param = new HashMap<>();
        // The server receives the user id and coordinates as one JSON string in the "param" form
        // field.
        param.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        param.put("lat", String.valueOf(lat));
        param.put("lng", String.valueOf(lng));

        OkHttpUtils.post().url("http://app.backend.example:8080/chat_app/app/uploadCoordinate.html").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse) response, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                // Only success is logged; a failed upload is ignored and does not affect the list.
                if (response != null && response.m_istatus == 1) {
                    LogUtil.logError("上传坐标成功");
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used in startLocation.
        if (requestCode == 100) {
            // Both permissions must be granted to retry the fix. Otherwise the list can still load
            // from cached coordinates, and with none nothing is requested.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //权限同意成功
                startLocation();
                return;
            } else {
                if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
                    getDataList(refreshLayout,true,1);
                }
            }
        }
    }

    /**
     * Sends the page number received in the pageSize parameter as "page", the fixed size as
     * "current" and the current coordinates, then merges the result into partyAllBeanList.
     * isRefresh picks between replacing the list and calling finishRefresh, or appending and
     * calling finishLoadMore.
     */
    private void getDataList(RefreshLayout refreshLayout,boolean isRefresh,int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        param.put("page",pageSize);
        param.put("current",pagesize);
        param.put("lng", mLng);
        param.put("lat", mLat);
        OkHttpUtils.post().url("http://app.backend.example:9090/chat_app/user/newFindMyParty").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse) response, id);
            }

            public void handleResponse(BaseNewResponse<List<PartyAllBean>> response, int id) {
                // Drops responses that arrive after the host activity has started finishing,
                // before any view is touched.
                if(mContext.isFinishing()){
                    return;
                }

                if (response != null && response.code == 200) {
                    List<PartyAllBean> list = response.data;
                    if (list != null) {
                        int okCount=list.size();
                        // A refresh resets pageno to 1 and replaces the list; load-more is
                        // switched on only when a full page of 10 came back.
                        if(isRefresh){
                            pageno=1;
                            partyAllBeanList.clear();
                            partyAllBeanList.addAll(list);
                            partyMyAdapter.setNewData(partyAllBeanList);
                            refreshLayout.finishRefresh();
                            if(okCount>=10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }else{
                            // Example: pageno 2 with 10 new items gives pageno 3 and 30 rows.
                            pageno=pageno+1;
                            partyAllBeanList.addAll(list);
                            partyMyAdapter.setNewData(partyAllBeanList);
                            if(okCount>=10) {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        // Fewer than 10 items marks the last page: for example, 7 items ends
                        // loading and flags no more data, after both refresh and load-more.
                        if(okCount<10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    } else if (isRefresh) {
                        // A null data list or a non-200 code only stops the matching spinner and
                        // leaves the shown list as it was.
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                }
            }

        });




    }



    /**
     * Runs on the main thread because it touches the list. Only the title "party_list_refresh"
     * triggers a page 1 reload, using the current coordinates without a new fix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.title, "party_list_refresh")) {
            getDataList(refreshLayout,true,1);
        }

    }

}
