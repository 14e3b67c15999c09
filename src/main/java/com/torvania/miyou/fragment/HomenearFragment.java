/*
 * Shows a two-column staggered feed of nearby store posts, fetched page by page for the device's
 * coordinates. Users can open a post, open its author, or toggle a like. initView reads cached
 * coordinates from UserPrefs, builds the list, then calls startLocation. That method either asks
 * for location permissions or runs a single high-accuracy AMap fix. The first page is loaded by
 * the fix callback, by saved coordinates when the fix fails, or by the permission result when
 * permission is denied and cached coordinates exist. Pull-to-refresh and load-more both go through
 * getStoreComment, which replaces or extends storeCommentBeans; EventBus messages sync like counts
 * or force a reload.
 */
package com.torvania.miyou.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.StoreRecommendAdapter2;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.fragment.replace.activity.StoreCommentActivity;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.LogUtil;
import com.hch.thumbsuplib.ThumbsUpCountView;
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
 * <p>
 * 附近页面
 */
@SuppressLint("ValidFragment")
public class HomenearFragment extends BaseFragment {
    private StoreRecommendAdapter2 homenearAdapter;
    private RecyclerView rv_nearinfo;
    private SmartRefreshLayout srlView;

    /**
     * Latitude and longitude kept as strings and sent as lat and lng with every feed request; they
     * start as the UserPrefs cache, which may be empty, and are replaced by a successful fix.
     */
    private String mLat;
    private String mLng;
    /**
     * Live from startLocation until onDestroyView; startLocation destroys any previous instance
     * before making a new one, so at most one client is kept here.
     */
    private AMapLocationClient locationClient;
    /**
     * Last page that loaded successfully: it is reset to 1 by a refresh and advanced only when an
     * appended page arrives, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;// 当前页
    /**
     * The same list instance backs the adapter and is passed to setNewData, so positions here
     * match adapter positions used by notifyItemChanged.
     */
    private List<StoreCommentBean> storeCommentBeans = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must stay paired with the register call in initView, which runs again each time the view
        // is rebuilt.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            // Stops the AMap client so its listener no longer fires for a view that is gone;
            // nulling it lets startLocation skip the destroy step next time.
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_homenear;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);

        srlView = view.findViewById(R.id.srl_view);
        rv_nearinfo = view.findViewById(R.id.rv_nearinfo);

        // Cached coordinates are read before any location work so that onRequestPermissionsResult
        // can still load the feed with them when permission is refused.
        mLat = UserPrefs.getCodeLat(getContext());
        mLng = UserPrefs.getCodeLng(getContext());
        initTypeRecyclerView();

        // Called after the list is built because every location outcome ends in getStoreComment,
        // whose response handler writes to homenearAdapter.
        startLocation();
        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passing the layout lets the response handler stop the refresh spinner;
                // programmatic loads pass null instead.
                getStoreComment(refreshlayout, true, 1);
            }
        });
    }


    private void initdata() {
        getStoreComment(null, true, 1);
    }

    private Handler gifhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private void initTypeRecyclerView() {

        homenearAdapter = new StoreRecommendAdapter2(storeCommentBeans);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_nearinfo.setLayoutManager(staggeredGridLayoutManager);
        /*界面模版，用于暂无数据时候填充*/
        homenearAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, rv_nearinfo, false));
        rv_nearinfo.setAdapter(homenearAdapter);
        homenearAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCommentBean item = (StoreCommentBean) adapter.getItem(position);
                ThumbsUpCountView clickgif = (ThumbsUpCountView) adapter.getViewByPosition(rv_nearinfo, position, R.id.th_clickgif);
                ImageView dianzan = (ImageView) adapter.getViewByPosition(rv_nearinfo, position, R.id.iv_dianzhan);
                TextView tv_dynamiclikenum = (TextView) adapter.getViewByPosition(rv_nearinfo, position, R.id.tv_dynamiclikenum);
                // All three actions are gated by ClickUtils.canClick(); a tap it rejects does
                // nothing.
                if (ClickUtils.canClick()) {
                    switch (view.getId()) {
                        case R.id.cv_jumstoredetails:
                            //跳转详情
                            StoreCommentActivity.startActivity(mContext, item.id, String.valueOf(item.userId), true);
                            break;

                        case R.id.iv_userheadpic:
                        case R.id.tv_username:
                            //用户详情
                            ActorUserInfosActivity.start(getActivity(), item.userId);
                            break;
                        case R.id.th_clickgif:
                            // The item's current likeExplore is sent as likeType, and
                            // getStoreCommentLike flips both the flag and goodNum only after the
                            // server accepts.
                            getStoreCommentLike(item.id, item, item.likeExplore, clickgif);
                            break;
                    }
                }
            }
        });
        srlView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that loaded; mCurrentPage itself only moves
                // when that response succeeds.
                getStoreComment(refreshLayout, false, mCurrentPage + 1);
            }
        });


    }


    /**
     * Runs on the main thread because it calls notifyItemChanged on the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(EventMessage message) {
        if (TextUtils.equals("store_comment_like", message.title)) {

            // The loop does not stop at the first match, so every entry with the same id gets the
            // new count.
            for (int i = 0; i < storeCommentBeans.size(); i++) {
                StoreCommentBean storeComment = storeCommentBeans.get(i);
                if (TextUtils.equals(storeComment.id, message.artist)) {
                    // The flag is derived from the direction of the count change, e.g. goodNum 3
                    // and duration 4 gives likeExplore 0 and goodNum 4, while goodNum 4 and
                    // duration 3 gives 1 and 3.
                    storeComment.likeExplore = storeComment.goodNum < message.duration ? 0 : 1;
                    storeComment.goodNum = message.duration;
                    homenearAdapter.notifyItemChanged(i);
                }
            }
        } else if (TextUtils.equals(message.title, "store_comment_list")) {
            // A list-changed message reloads page 1 with no layout, so the spinner is not touched.
            getStoreComment(null, true, 1);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used by startLocation.
        if (requestCode == 100) {
            // 0 is PackageManager.PERMISSION_GRANTED; both permissions must be granted before
            // startLocation is retried.
            if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0
                    && ActivityCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                startLocation();
            } else if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
                getStoreComment(null, true, 1);
            }
        }
    }


    /**
     * Requests location permissions or takes one location fix; every success or fallback path in
     * the listener reloads page 1.
     */
    private void startLocation() {
        List<String> list = new ArrayList<>();
        //android6.0定位权限申请
        if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            list.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            list.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        // If any permission is missing, the request is made and this method returns;
        // onRequestPermissionsResult calls it again once both are granted.
        if (list.size() != 0) {
            String[] permissions = list.toArray(new String[0]);
            requestPermissions(permissions, 100);
            return;
        }
        // Destroys any earlier client before replacing it, so a second call does not leave two
        // clients running.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        AMapLocationClientOption mLocationOption;
        locationClient = new AMapLocationClient(getActivity());
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        // The listener may fire after the fragment is detached, which is why it checks
        // getActivity() before touching prefs or the feed.
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && getActivity() != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();// 获取纬度
                        double longitude = aMapLocation.getLongitude();// 获取经度
                        // Only strictly positive values are accepted; a fix of 0 and 0, or any
                        // negative coordinate, is dropped and nothing is loaded.
                        if (latitude > 0 && longitude > 0) {
                            // Saved so that a later failed fix, or the next initView, can reuse
                            // these coordinates.
                            UserPrefs.saveCodeLocation(getActivity(), String.valueOf(latitude), String.valueOf(longitude));
                            mLng = "" + longitude;
                            mLat = "" + latitude;
                            getStoreComment(null, true, 1);
                            uploadCode(latitude, longitude);
                        }
                    } else {
                        LogUtil.log("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());

                        String savedLat = UserPrefs.getCodeLat(getActivity());
                        String savedLng = UserPrefs.getCodeLng(getActivity());
                        // On a failed fix, the saved coordinates are used only if both parse to
                        // numbers above zero; otherwise an error toast is shown and no feed
                        // request is made.
                        if (!TextUtils.isEmpty(savedLat) && !TextUtils.isEmpty(savedLng)
                                && Double.parseDouble(savedLat) > 0 && Double.parseDouble(savedLng) > 0) {
                            mLat = savedLat;
                            mLng = savedLng;
                            getStoreComment(null, true, 1);
                        } else {
                            ToastUtil.showToastRes(R.string.system_map_location_error);
                        }
                    }
                }
            }
        });
        locationClient.setLocationOption(mLocationOption);
        locationClient.startLocation();
    }

    /**
     * Posts the current user's t_id with the coordinates as one JSON string under the param key;
     * the reply is only logged on status 1 and does not affect the UI.
     */
    private void uploadCode(double latitude, double longitude) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("lat", String.valueOf(latitude));
        map.put("lng", String.valueOf(longitude));
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/uploadCoordinate.html").addParams("param", JsonUtils.toJson(map)).build().execute(
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse object, int id) {
                        if (object != null && object.m_istatus == 1)
                            LogUtil.log("上传坐标成功");

                    }
                });
    }

    /**
     * Loads one page of nearby posts: with refresh true the page replaces the list, otherwise it
     * is appended. refreshLayout is null for programmatic loads, and each path ends the matching
     * spinner.
     */
    private void getStoreComment(RefreshLayout refreshLayout, final boolean refresh, final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // 10 is sent under current and is also the size below which a page is treated as the last
        // one.
        map.put("current", 10);
        map.put("adminId", mContext.getUserIdString());
        map.put("lng", mLng);
        map.put("lat", mLat);

        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/message/getNearExplore").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCommentBean>> response, final int id) {
                // Skips all UI work when the host is gone or finishing, since the response can
                // arrive after the user has left.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {

                    List<StoreCommentBean> storeComments = response.data;
                    if (storeComments != null) {
                        int dataSize = storeComments.size();
                        if (refresh) {
                            // A refresh resets paging and swaps the whole list, so earlier pages
                            // are discarded.
                            mCurrentPage = 1;
                            storeCommentBeans.clear();
                            storeCommentBeans.addAll(storeComments);
                            homenearAdapter.setNewData(storeCommentBeans);

                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            mCurrentPage++;
                            storeCommentBeans.addAll(storeComments);
                            homenearAdapter.setNewData(storeCommentBeans);
                            refreshLayout.finishLoadMore();
                        }
                        // For example, a page of 7 items marks the end and disables further
                        // load-more; a page of exactly 10 leaves it enabled.
                        if (dataSize < 10 && refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A 200 reply with null data leaves the list unchanged and only ends the
                        // spinner.
                        if (refresh) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    return;
                }
                // Any non-200 or null response ends the spinner the same way without changing the
                // list or mCurrentPage.
                if (refresh) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }


            @Override
            public void onError(okhttp3.Call errorType, Exception e, int id) {
                super.onError(errorType, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (refresh) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }


    /**
     * Sends a like toggle for one post and, only on a 200 reply, updates the bean and animates the
     * button. likeNum is read before the request, so the change is relative to the count at tap
     * time: with goodNum 5, likeType 0 sets likeExplore to 1 and goodNum to 4, and likeType 1 sets
     * 0 and 6. The adapter is not notified; the visible change comes from toggleThumbUp.
     */
    private void getStoreCommentLike(String exploreId, StoreCommentBean storeCommentBean,
                                     int likeType, ThumbsUpCountView tv_like) {
        final int likeNum = (int) storeCommentBean.getGoodNum();
        Map<String, Object> map = new HashMap<>();
        map.put("likeType", likeType);
        map.put("exploreId", exploreId);
        map.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/message/likeExplore").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, final int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    switch (likeType) {
                        case 0:
                            storeCommentBean.setLikeExplore(1);
                            storeCommentBean.setGoodNum(likeNum - 1);
                            break;

                        case 1:
                            storeCommentBean.setLikeExplore(0);
                            storeCommentBean.setGoodNum(likeNum + 1);
                            break;
                    }
                    // Runs for any 200 reply, even when likeType matches neither case and the bean
                    // is left unchanged.
                    tv_like.toggleThumbUp();
                } else {
                    ToastUtil.showToast("操作失败");
                }
            }
        });
    }


}
