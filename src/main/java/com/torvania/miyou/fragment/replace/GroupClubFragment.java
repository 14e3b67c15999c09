/*
 * Shows a paged list of group chats (clubs) whose request carries the user's coordinates. Every
 * full reload, whether on start, pull-to-refresh or a matching EventBus message, goes through
 * startLocation. It asks for missing location permissions, takes one AMap fix and then calls
 * getMyJoinClub for page 1. Load-more skips location and asks for the next page with the current
 * mLat/mLng. mCurrentPage advances only when a page arrives with data. A failed fix falls back to
 * coordinates saved in UserPrefs, and a good fix is also sent to the server by uploadCode.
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
import com.torvania.miyou.adapter.MaskClubAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupClubFragment extends BaseFragment {

    /**
     * Ends the refresh and load-more spinners, and its load-more switch follows how full the last
     * page was.
     */
    private SmartRefreshLayout mSrlView;
    private RecyclerView mRvGroup;
    private MaskClubAdapter mAdapter;
    /**
     * Selects the list endpoint in getMyJoinClub and, when it is "2", adds groupChatType; initView
     * replaces this default with the "is_my" argument.
     */
    private String mCategoryType = "1";//分类
    /**
     * Last page that loaded with data; load-more asks for mCurrentPage + 1 and the refresh path
     * resets it to 1.
     */
    private int mCurrentPage = 1;

    /**
     * Sent as strings with each list request; seeded from saved prefs, then replaced by a new fix
     * or by the saved fallback.
     */
    private String mLat;
    private String mLng;

    /**
     * Only one client is kept; startLocation destroys the previous one before making another, and
     * onDestroy releases the last.
     */
    private AMapLocationClient mLocationClient;

    @Override
    public void onDestroy() {
        // Unregisters the subscriber added in initView and destroys the location client so no fix
        // arrives after the fragment is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the code startLocation passes to requestPermissions; an empty result array or any
        // other code stops here without loading.
        if (requestCode != 100 || grantResults.length == 0) {
            return;
        }
        // A single denied permission ends the attempt, so startLocation is retried only when every
        // requested permission was granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startLocation();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_group_club;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Needed for refreshList to receive messages; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mSrlView = (SmartRefreshLayout) view.findViewById(R.id.srl_view);
        mRvGroup = (RecyclerView) view.findViewById(R.id.rv_group_club);

        // The caller's "is_my" value decides which endpoint getMyJoinClub uses.
        mCategoryType = getArguments().getString("is_my");

        mRvGroup.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data, so the empty view is shown until the first successful
        // page.
        mAdapter = new MaskClubAdapter(R.layout.item_group_club, null);
        mRvGroup.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvGroup, false);
        mAdapter.setEmptyView(emptyView);

        // Saved coordinates fill mLat/mLng so a load-more before a new fix still sends values.
        mLat = UserPrefs.getCodeLat(getContext());
        mLng = UserPrefs.getCodeLng(getContext());

        // The first load goes through location rather than straight to getMyJoinClub.
        startLocation();

        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh takes a fresh fix, and the fix then reloads page 1.
                startLocation();
            }
        });

        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current coordinates and asks for the page after the last one
                // loaded.
                getMyJoinClub(false, mCurrentPage + 1);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps.
                if (!ClickUtils.canClick()) {
                    return;
                }
                MaskClubBean maskBean = (MaskClubBean) adapter.getItem(position);

                // A userIdentity of 0 opens a details screen, the mask-club one when roomType is
                // "5" and the general group info one otherwise; any other value opens the chat
                // directly.
                if (maskBean.userIdentity == 0) {
                    if (TextUtils.equals(maskBean.roomType, "5")) {//面具群详情
                        MaskClubDetailsActivity.startActivity(getActivity(), maskBean.roomNo);
                    } else {//普通群详情
                        GroupChatToInfoActivity.startActivity(getActivity(), maskBean.roomNo, maskBean.roomType);
                    }
                } else {
                    ChatUtils.openChatWithDraft(maskBean.roomNo, maskBean.roomName, maskBean.roomType);
                }
            }
        });
    }

    /**
     * Runs on the main thread because startLocation touches the refresh view; any of the listed
     * titles triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessage msg) {
        if (TextUtils.equals(msg.title, "group_chat_create_refresh") || TextUtils.equals(msg.title, "group_chat_create_refresh")
                || TextUtils.equals(msg.title, "group_chat_delete_refresh") || TextUtils.equals(msg.title, "club_list_refresh")
                || TextUtils.equals(msg.title, "club_list_m_refresh")) {//创建成功 解散群成功刷新
            startLocation();
        }
    }

    /**
     * Checks both fine and coarse location; only when both are granted does it make a new one-shot
     * client whose listener drives the list load.
     */
    private void startLocation() {
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Stops the refresh spinner because no request follows here; loading resumes from
        // onRequestPermissionsResult if the user grants.
        if (permissionList.size() != 0) {
            mSrlView.finishRefresh();//结束刷新
            requestPermissions(permissionList.toArray(new String[]{}), 100);
            return;
        }
        // Destroys the previous client so overlapping refreshes do not leave it running.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        AMapLocationClient aMapLocationClient = new AMapLocationClient(getActivity());
        mLocationClient = aMapLocationClient;
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode gives a single fix per call, so each refresh triggers at most one page-1
        // load from here.
        mLocationOption.setOnceLocation(true);
        aMapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        // Only positive coordinates are used; for example 31.2 and 121.4 are saved
                        // to prefs, copied into mLng/mLat, used to reload page 1 and uploaded.
                        if (latitude > 0 && longitude > 0) {
                            UserPrefs.saveCodeLocation(getActivity(), String.valueOf(latitude), String.valueOf(longitude));
                            mLng = "" + longitude;
                            mLat = "" + latitude;
                            getMyJoinClub(true, 1);
                            uploadCode(latitude, longitude);
                        }
                    } else {
                        LogUtil.log("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());

                        // On a location error the last saved coordinates are reused if both are
                        // non-empty and parse as positive; otherwise the spinner stops and an
                        // error toast is shown.
                        String lat = UserPrefs.getCodeLat(getActivity());
                        String lng = UserPrefs.getCodeLng(getActivity());
                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && Double.parseDouble(lat) > 0 && Double.parseDouble(lng) > 0) {
                            mLat = lat;
                            mLng = lng;
                            getMyJoinClub(true, 1);
                        } else {
                            mSrlView.finishRefresh();//结束刷新
                            ToastUtil.showToastRes(R.string.system_map_location_error);
                        }
                    }
                }
            }
        });
        aMapLocationClient.setLocationOption(mLocationOption);
        aMapLocationClient.startLocation();
    }

    /**
     * With refresh true it loads page 1 and replaces the list; with false it appends the given
     * page.
     */
    private void getMyJoinClub(boolean refresh, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        // "current" is the page size of 10, and the size >= 10 checks below rely on this value.
        map.put("page", (page));//page 页码  current  一页的条数
        map.put("current", 10);
        map.put("lng", mLng);
        map.put("lat", mLat);

        if (TextUtils.equals(mCategoryType, "2"))
            map.put("groupChatType", 1);

        // "1" selects the first endpoint; any other value, including "2" or null, selects the
        // second.
        String url = TextUtils.equals(mCategoryType, "1") ? "http://server.example:9090/chat_app/user/getJoinGroupChat" : "http://server.example:9090/chat_app/user/getGroupChatList";

        OkHttpUtils.post().url(url)
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object object, int id) {
                handleResponse((BaseNewResponse) object, id);
            }

            public void handleResponse(BaseNewResponse<List<MaskClubBean>> response, int id) {
                // Skips view updates if the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                if (null != response && response.code == 200) {
                    List<MaskClubBean> dataBeans = response.data;
                    if (null != dataBeans) {
                        int size = dataBeans.size();
                        // Refresh resets mCurrentPage to 1, replaces the data and turns load-more
                        // on only when a full page of 10 came back.
                        if (refresh) {
                            mCurrentPage = 1;
                            mAdapter.setNewData(dataBeans);
                            mSrlView.finishRefresh();//结束刷新
                            if (size >= 10) {
                                mSrlView.setEnableLoadMore(true);//激活加载动画
                            }
                        } else {
                            // The page counter moves on only after a page arrives, so a failed
                            // load-more asks for the same page again.
                            mCurrentPage++;
                            mAdapter.addData((Collection) dataBeans);
                            if (size >= 10) {
                                mSrlView.finishLoadMore();//结束加载
                            }
                        }
                        // A short page marks the end; for example 7 items on page 3 sets
                        // no-more-data after the append.
                        if (size < 10) {
                            mSrlView.finishLoadMoreWithNoMoreData();//关闭上加载动画
                        }
                    } else {
                        // A null data list ends any refresh and marks that there is no more data.
                        if (refresh) {
                            mSrlView.finishRefresh();//结束刷新
                        }
                        mSrlView.finishLoadMoreWithNoMoreData();//关闭上加载动画
                    }
                } else {
                    // A non-200 or missing response only stops the spinner; the list and
                    // mCurrentPage stay unchanged.
                    if (refresh) {
                        mSrlView.finishRefresh();//结束刷新
                    } else {
                        mSrlView.finishLoadMore();//结束加载
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                // A network error stops whichever spinner the request started.
                if (refresh) {
                    mSrlView.finishRefresh();//结束刷新
                } else {
                    mSrlView.finishLoadMore();//结束加载
                }
            }
        });
    }

    /**
     * Sends a new fix as strings under userId, lat and lng; success is only logged and does not
     * affect the list.
     */
    private void uploadCode(double lat, double lng) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/uploadCoordinate.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object object, int id) {
                handleResponse((BaseResponse) object, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                if (null != response && response.m_istatus == 1) {
                    LogUtil.log("上传坐标成功");
                }
            }
        });
    }
}
