/*
 * Lists nearby group chats page by page and sends a tapped group either to its details screen or
 * straight into its chat. Every full reload goes through startLocation: it checks location
 * permissions, takes one location fix, stores the coordinates in mLat and mLng, loads page 1
 * through getGroupStore and reports the fix with uploadCode. Pull-to-refresh, a granted permission
 * request and certain EventBus messages all restart that path. Load-more calls getGroupStore
 * directly with the next page and the last coordinates. mCurrentPage is the shared paging counter,
 * and the callbacks finish the refresh layout's refresh or load-more state as they end.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.GroupStoreAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupStoreActivity extends BaseActivity {

    @BindView(R.id.srl_view)
    SmartRefreshLayout mSrlView;
    @BindView(R.id.rv_group_store)
    RecyclerView mRvGroup;

    private GroupStoreAdapter mAdapter;

    // 经纬度
    private String mLng;
    /**
     * Both coordinates are strings, sent unchanged as the lat and lng request values; they are
     * seeded from saved prefs and replaced after a successful fix or a fallback.
     */
    private String mLat;
    /**
     * Holds the last page loaded successfully: a refresh resets it to 1 and each successful
     * load-more adds 1, so after a refresh the next load-more asks for page 2.
     */
    private int mCurrentPage = 1;
    /**
     * Held so startLocation can destroy the previous client before creating a new one, and
     * onDestroy can release it.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onContentAdded; without it the bus would keep delivering
        // refreshList to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code startLocation passes to requestPermissions, so only that request
        // is handled here.
        if (requestCode == 100) {
            // An empty result array, which Android returns for a cancelled request, counts as
            // denied. Otherwise every entry must be granted; for example [GRANTED, DENIED] gives
            // false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                startLocation();
            } else {
                // With no permission nothing is loaded, so the spinner started by pull-to-refresh
                // is stopped here.
                mSrlView.finishRefresh();
            }
        }
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Registered here and unregistered in onDestroy, so refreshList is only called while the
        // screen exists.
        EventBus.getDefault().register(this);

        mRvGroup.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the first successful getGroupStore call supplies the list through
        // setNewData.
        mAdapter = new GroupStoreAdapter(R.layout.item_group_store, null);
        mRvGroup.setAdapter(mAdapter);
        // 空布局
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvGroup, false));

        // 用户本地位置
        mLat = UserPrefs.getCodeLat(this);
        // Seeds both fields from the last saved fix, so load-more requests have values before a
        // new fix arrives.
        mLng = UserPrefs.getCodeLng(this);
        // The first page is loaded only from the location callback, not directly here.
        startLocation();

        // 刷新监听
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startLocation();
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last successful one; mCurrentPage advances only when
                // that page arrives, so a failed load-more retries the same page.
                getGroupStore(false, mCurrentPage + 1);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.canClick()) {
                    return;
                }

                MaskClubBean bean = (MaskClubBean) adapter.getItem(position);
                // userIdentity 0 leads to a details screen, and any other value opens the chat
                // directly. Within the 0 case, roomType "5" picks the mask club details and every
                // other type picks the group info screen.
                if (bean.userIdentity == 0) {
                    //用户进入前要先判断是否已经加入了该群，去群详情页面
                    if (TextUtils.equals(bean.roomType, "5")) {
                        MaskClubDetailsActivity.startActivity(GroupStoreActivity.this, bean.roomNo);
                    } else {
                        GroupChatToInfoActivity.startActivity(GroupStoreActivity.this, bean.roomNo, bean.roomType);
                    }
                } else {
                    //已经加入的直接进入群聊界面
                    ChatUtils.openChatWithDraft(bean.roomNo, bean.roomName, bean.roomType);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessage event) {
        // Any of the listed titles reloads from a fresh location fix; other titles are ignored.
        if (TextUtils.equals(event.title, "group_chat_create_refresh") ||
                TextUtils.equals(event.title, "group_chat_create_refresh") ||
                TextUtils.equals(event.title, "group_chat_delete_refresh") ||
                TextUtils.equals(event.title, "club_list_refresh") ||
                TextUtils.equals(event.title, "club_list_m_refresh")) {
            startLocation();
        }
    }

    /**
     * The generated binding attaches this to the iv_back view, so tapping it closes the screen.
     */
    @OnClick
    public void onclick() {
        finish();
    }

    private void startLocation() {
        //检查权限
        List<String> permissionList = new ArrayList<>();
        // Each missing permission is collected so that a single request asks for all of them; the
        // fix starts only when both are already granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissionList.size() != 0) {
            // This returns at once; the answer arrives in onRequestPermissionsResult with code
            // 100, which calls startLocation again.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 100);
        } else {
            //数据配置
            if (mLocationClient != null) {
                // Destroying the old client first stops repeated refreshes from leaving several
                // clients running.
                mLocationClient.onDestroy();
            }
            AMapLocationClient locationClient = new AMapLocationClient(this);
            mLocationClient = locationClient;
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式（Battery_Saving为低功耗模式，Device_Sensors是仅设备模式）
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次 false：持续定位  true:单次定位
            clientOption.setOnceLocation(true);
            //监听
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (null != aMapLocation) {
                        // Error code 0 is a successful fix; any other code falls through to the
                        // saved-coordinate fallback below.
                        if (aMapLocation.getErrorCode() == 0) {
                            double latitude = aMapLocation.getLatitude();
                            double longitude = aMapLocation.getLongitude();
                            // Only strictly positive values are used; a fix with either coordinate
                            // at zero or below loads nothing.
                            if (latitude > 0 && longitude > 0) {
                                // Saved before loading so that the fallback branch can reuse this
                                // fix after a later failure.
                                UserPrefs.saveCodeLocation(GroupStoreActivity.this, String.valueOf(latitude), String.valueOf(longitude));
                                mLng = "" + longitude;
                                mLat = "" + latitude;
                                // Page 1 is loaded in refresh mode, while uploadCode runs as a
                                // separate request whose result never touches the list.
                                getGroupStore(true, 1);
                                uploadCode(latitude, longitude);
                            }
                        } else {
                            //记录错误信息：ErrCode是错误码，errInfo是错误信息
                            LogUtil.log("\u5b9a\u4f4d\u5931\u8d25 :" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                            // Falls back to the last saved fix: both values must be non-empty and
                            // positive, otherwise a toast appears and the refresh spinner stops.
                            String lat = UserPrefs.getCodeLat(GroupStoreActivity.this);
                            String lng = UserPrefs.getCodeLng(GroupStoreActivity.this);
                            // 自动定位失败，使用以前抓取的位置。
                            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)
                                    && Double.parseDouble(lat) > 0 && Double.parseDouble(lng) > 0) {
                                mLat = lat;
                                mLng = lng;
                                getGroupStore(true, 1);
                            } else {
                                ToastUtil.showToastRes(R.string.system_map_location_error);
                                mSrlView.finishRefresh();
                            }
                        }
                    }
                }
            });
            //使用配置
            locationClient.setLocationOption(clientOption);
            // The fix arrives asynchronously through the listener set above.
            locationClient.startLocation();
        }
    }

    /**
     * With refresh true, the result replaces the list and resets mCurrentPage; with refresh false,
     * it is appended and the counter goes up. Every caller that passes true also passes page 1.
     */
    private void getGroupStore(final boolean refresh, int page) {
        Map<String, Object> params = new HashMap<>();
        // Dereferences the current user info, so that info must be loaded before this runs.
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", page);
        // "current" carries the page size, matching the 10 used below to decide whether more pages
        // exist.
        params.put("current", 10);
        params.put("lng", mLng);
        params.put("lat", mLat);
        params.put("groupChatType", 3);
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/getGroupChatList")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<MaskClubBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<MaskClubBean>> response, int id) {
                // Once the activity is finishing, no view or adapter is touched.
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<MaskClubBean> rooms = response.data;
                    if (rooms != null) {
                        int size = rooms.size();
                        // For example, a refresh returning 10 rooms resets the page to 1, shows
                        // them and enables load-more; one returning 7 shows them and is then
                        // marked as the last page by the size check below.
                        if (refresh) {
                            mCurrentPage = 1;
                            mAdapter.setNewData(rooms);
                            mSrlView.finishRefresh();
                            if (size >= 10) {
                                mSrlView.setEnableLoadMore(true);
                            }
                        } else {
                            // The counter advances only on a successful append, so page numbers
                            // match what is on screen.
                            mCurrentPage++;
                            mAdapter.addData((Collection<MaskClubBean>) rooms);
                            if (size >= 10) {
                                mSrlView.finishLoadMore();
                            }
                        }

                        // Applies to both paths: fewer than 10 rooms, including an empty list,
                        // means the last page has been reached.
                        if (size < 10) {
                            mSrlView.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A null data list is treated as the end of the list.
                        if (refresh) {
                            mSrlView.finishRefresh();
                        }
                        mSrlView.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // For a non-200 or null response, only the running indicator is stopped;
                    // load-more stays available for a retry.
                    if (refresh) {
                        mSrlView.finishRefresh();
                    } else {
                        mSrlView.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Skips touching the refresh layout once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (refresh) {
                    mSrlView.finishRefresh();
                } else {
                    mSrlView.finishLoadMore();
                }
            }
        });
    }

    /**
     * 上传位置坐标
     */
    private void uploadCode(double lat, double lng) {
        // The user id and both coordinates are sent as strings inside the JSON "param" field; the
        // list never waits for this request.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/uploadCoordinate.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Only a status of 1 is logged; any other response produces nothing here.
                        if (response != null && response.m_istatus == 1) {
                            LogUtil.log("\u4e0a\u4f20\u5750\u6807\u6210\u529f");
                        }
                    }
                });

    }
}
