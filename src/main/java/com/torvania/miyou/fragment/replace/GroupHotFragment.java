/*
 * Shows a paged list of group chats sorted by the "query_type" argument and fetched for the
 * device's position. A full load starts in startLocation. If location permission is missing it
 * asks for it, and onRequestPermissionsResult calls startLocation again after the user answers.
 * Once permission is held it takes one high-accuracy fix and calls getGroupList for page 1,
 * falling back to coordinates saved earlier when the fix fails. Pull-to-refresh and matching
 * EventBus messages restart this chain, while load-more calls getGroupList directly with the
 * cached mLat/mLng. mCurrentPage counts pages appended, and the refresh layout's spinners are
 * finished from the network callbacks.
 */
package com.torvania.miyou.fragment.replace;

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
import com.torvania.miyou.adapter.MaskClubAdapter3;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupHotFragment extends BaseFragment {

    private SmartRefreshLayout mSrlView;
    private RecyclerView mRvGroup;
    private MaskClubAdapter3 mAdapter;
    /**
     * Sent to the server as "sort"; initView replaces this default with the "query_type" argument.
     */
    private String mCategoryType = "0";
    /**
     * Last page loaded. Load-more requests mCurrentPage + 1 and advances the counter only once
     * that page arrives; a refresh resets it to 1.
     */
    private int mCurrentPage= 1;
    /**
     * Set from a fresh fix or from the saved fallback. Load-more reuses both values without
     * locating again, so they stay null until the first position is obtained.
     */
    private String mLat;
    private String mLng;

    @Override
    protected int initLayout() {
        return R.layout.fragment_group_hot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so refresh events stop arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registered so refreshList receives EventMessage posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mSrlView = view.findViewById(R.id.srl_view);
        mRvGroup = view.findViewById(R.id.rv_group_hot);

        // getArguments() must be non-null. A missing "query_type" key yields null here, not the
        // "0" default.
        mCategoryType = getArguments().getString("query_type");

        mRvGroup.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; rows come from setNewData or addData in getGroupList.
        mAdapter = new MaskClubAdapter3(R.layout.item_group_hot, null);
        mRvGroup.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvGroup, false));

        // The first load goes through location, so the list stays empty until a position, fresh or
        // saved, is available.
        startLocation();

        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh locates again instead of reusing mLat/mLng, so a moved device gets
                // results for its new position.
                startLocation();
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded: with mCurrentPage 3 this requests
                // page 4 at the cached coordinates.
                getGroupList(false, mCurrentPage + 1);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops the tap when ClickUtils.canClick() returns false.
                if (!ClickUtils.canClick()) return;

                MaskClubBean bean = (MaskClubBean) adapter.getItem(position);
                // userIdentity 0 opens a details or info screen: room type "5" goes to
                // MaskClubDetailsActivity and other types go to GroupChatToInfoActivity. Any other
                // identity opens the chat directly.
                if (bean.userIdentity == 0) {
                    if (TextUtils.equals(bean.roomType, "5")) {
                        MaskClubDetailsActivity.startActivity(getActivity(), bean.roomNo);
                    } else {
                        GroupChatToInfoActivity.startActivity(getActivity(), bean.roomNo, bean.roomType);
                    }
                } else {
                    ChatUtils.openChatWithDraft(bean.roomNo, bean.roomName, bean.roomType);
                }
            }
        });
    }

    /**
     * Runs on the main thread because startLocation uses the fragment's activity and may request
     * permissions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessage message) {
        // Any of the listed titles triggers a full relocate-and-reload; other titles are ignored.
        if (TextUtils.equals(message.title, "group_chat_create_refresh")
                || TextUtils.equals(message.title, "group_chat_create_refresh")
                || TextUtils.equals(message.title, "group_chat_delete_refresh")
                || TextUtils.equals(message.title, "club_list_refresh")
                || TextUtils.equals(message.title, "club_list_m_refresh")) {
            startLocation();
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // 检查是否开启了定位权限
        List<String> permissionList = new ArrayList<>();
        // Collects whichever of fine and coarse location is not yet granted; locating starts only
        // when both are held.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissionList.size() != 0) {
            String[] permissions = permissionList.toArray(new String[0]);
            // Request code 100 is matched in onRequestPermissionsResult, which re-runs this method
            // after the user answers.
            requestPermissions(permissions, 100);
        } else {
            // A new client is built on every call, and the listener stops and destroys it at its
            // first callback, so no client outlives one fix.
            final AMapLocationClient locationClient = new AMapLocationClient(getActivity());
            //获取地图定位参数对象
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位的模式为高精度
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            locationOption.setOnceLocation(true);
            //初始化监听器
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Releases the client before looking at the result, in line with the
                    // single-shot option.
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            double latitude = aMapLocation.getLatitude();
                            double longitude = aMapLocation.getLongitude();
                            // Only positive coordinates are used: a fix of 31.2, 121.4 passes,
                            // while 0.0 or any negative value is dropped and no list request is
                            // sent.
                            if (latitude > 0 && longitude > 0) {
                                mLat = String.valueOf(latitude);
                                mLng = String.valueOf(longitude);
                                // Saved so a later failed fix can fall back to this position.
                                UserPrefs.saveCodeLocation(getActivity(), mLat, mLng);
                                // Page 1 as a refresh, replacing the adapter's data.
                                getGroupList(true, 1);

                                // 上传坐标点
                                uploadCode(latitude, longitude);
                            }
                        } else {
                            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                            LogUtil.log("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());

                            // 定位失败，则尝试取出上次保存的坐标
                            String latt = UserPrefs.getCodeLat(getActivity());
                            String lngg = UserPrefs.getCodeLng(getActivity());
                            // Both saved strings must be non-empty and parse as positive numbers.
                            // Double.parseDouble throws NumberFormatException on a non-numeric
                            // saved value.
                            if (!TextUtils.isEmpty(latt) && !TextUtils.isEmpty(lngg)
                                    && Double.parseDouble(latt) > 0 && Double.parseDouble(lngg) > 0) {
                                mLat = latt;
                                mLng = lngg;
                                getGroupList(true, 1);
                            } else {
                                // Neither a fix nor a usable saved position: tell the user and end
                                // the refresh spinner.
                                ToastUtil.showToastRes(R.string.system_map_location_error);
                                mSrlView.finishRefresh();
                            }
                        }
                    }
                }
            });
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks both permissions instead of reading grantResults, so granting only one of them
        // still takes the denied branch.
        if (requestCode == 100) {
            // 权限均已授予，则开始定位
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                // Permission denied: ends the refresh spinner that started this attempt.
                mSrlView.finishRefresh();
            }
        }
    }

    /**
     * 上传坐标
     */
    private void uploadCode(double lat, double lng) {
        // Values are sent as strings inside one JSON object under the "param" form field.
        Map<String, String> params = new HashMap<>();
        // Reads the current user's t_id from AppManager's stored user info.
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/uploadCoordinate.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResult((BaseResponse) response, id);
                    }

                    public void handleResult(BaseResponse response, int id) {
                        if (response != null) {
                            // Only status 1 is logged; other statuses and network errors produce
                            // no output here.
                            if (response.m_istatus == 1) {
                                LogUtil.log("上传坐标成功");
                            }
                        }
                    }
                });
    }

    /**
     * 获取群组列表
     */
    private void getGroupList(boolean isRefresh, int page) {
        // Request body: page size 10 under "current", both coordinates, the sort from
        // mCategoryType and a fixed groupChatType of 2, serialized together into "param".
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id); // 登录用户
        params.put("page", page);
        params.put("current", 10);
        params.put("lng", mLng);
        params.put("lat", mLat);
        params.put("sort", mCategoryType);
        params.put("groupChatType", 2);
        LogUtil.logDebug("getGroupChatList",params.toString());
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/getGroupChatList")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResult((BaseNewResponse) response, id);
                    }

                    public void handleResult(BaseNewResponse<List<MaskClubBean>> response, int id) {
                        // A response with code 200 counts as success; its data list is applied to
                        // the adapter.
                        if (response != null && response.code == 200) {
                            List<MaskClubBean> data = response.data;
                            if (data != null) {
                                int listSize = data.size();
                                // Refresh replaces the list and resets mCurrentPage to 1;
                                // load-more appends the rows and advances the page.
                                if (isRefresh) {
                                    mCurrentPage = 1;
                                    mAdapter.setNewData(data);
                                    mSrlView.finishRefresh();
                                } else {
                                    mCurrentPage += 1;
                                    mAdapter.addData(data);
                                    // A full page of 10 leaves load-more enabled; a shorter page
                                    // is handled by the check below.
                                    if (listSize >= 10) {
                                        mSrlView.finishLoadMore();
                                    }
                                }
                                // Fewer than 10 rows marks the last page. A refresh returning 7
                                // rows finishes the refresh and also disables further load-more.
                                if (listSize < 10) {
                                    mSrlView.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // Non-200 or null response: ends whichever spinner this request
                            // started and leaves the data and mCurrentPage unchanged.
                            if (isRefresh) {
                                mSrlView.finishRefresh();
                            } else {
                                mSrlView.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error likewise ends the spinner that matches this request's
                        // mode.
                        super.onError(call, e, id);
                        if (isRefresh) {
                            mSrlView.finishRefresh();
                        } else {
                            mSrlView.finishLoadMore();
                        }
                    }
                });
    }
}
