/*
 * Lists the clubs the current user has joined, fetched a page at a time together with the device's
 * coordinates, with pull-to-refresh and load-more. A location refresh first makes sure location
 * permission is granted, then takes one high-accuracy fix. A good fix is saved, stored in
 * mLat/mLng, used to load page 1 and uploaded; a failed fix falls back to the saved coordinates.
 * Paging moves mCurrentPage only when a page actually arrives, and treats a page with fewer than
 * 10 clubs as the last. Page 1 also reloads on resume and on two EventBus refresh events.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.bean.MaskClubListBean;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClubFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout mSrlRefresh;
    private RecyclerView mRvMyClub;
    private TextView mTvClubNum;
    private ClubAdapter mAdapter;
    /**
     * The last page received. Load-more asks for mCurrentPage + 1, and this counter only moves
     * when that page comes back.
     */
    private int mCurrentPage = 1;

    /**
     * Coordinates sent with every club request, held as strings. They start from UserPrefs and are
     * replaced by a new fix or by the saved fallback.
     */
    private String mLat, mLng;

    // 会话监听
    V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so each view creation has exactly one matching
        // registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View contentView, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        mSrlRefresh = contentView.findViewById(R.id.srl_refresh);
        mRvMyClub = contentView.findViewById(R.id.rv_my_club);
        mTvClubNum = contentView.findViewById(R.id.tv_club_num);
        initRecyclerView();

        contentView.findViewById(R.id.btn_now_create).setOnClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvMyClub.setLayoutManager(layoutManager);
        mAdapter = new ClubAdapter(R.layout.item_mask_club_layout, null);
        mRvMyClub.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // An isJoin of 0 opens the club details screen by room number. Any other value
                // opens the club's chat by room number and name.
                MaskClubBean bean = (MaskClubBean) adapter.getItem(position);
                if (bean.isJoin == 0) {
                    MaskClubDetailsActivity.startActivity(mContext, bean.roomNo);
                } else {
                    ChatUtils.openChatWithDraft(bean.roomNo, bean.roomName, "5");
                }
            }
        });
        // The adapter shows this layout whenever it holds no items.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty_my_club_layout, null));
        mSrlRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh goes through the whole location flow, not straight to the
                // request.
                startLocation();
            }
        });
        mSrlRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Asks for the page after the last one received. Passing false marks it as a
                // load-more, so the result is appended.
                getMyJoinClub(refreshLayout, false, mCurrentPage + 1);
            }
        });

        // The saved coordinates are read before startLocation, so a denied permission can still
        // fall back to them.
        mLat = UserPrefs.getCodeLat(getContext());
        mLng = UserPrefs.getCodeLng(getContext());

        startLocation(); // 加载俱乐部列表
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code startLocation uses when it asks for permissions.
        if (requestCode == 100) {
            // Once both permissions are granted, the location flow runs again and now gets past
            // its permission check.
            if (androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
                getMyJoinClub(mSrlRefresh, true, 1);
            } else {
                // There is nothing to query with, so only the refresh spinner is stopped.
                mSrlRefresh.finishRefresh();
            }
        }
    }

    private void startLocation() {
        List<String> reqPermissions = new ArrayList<>();
        // Collects only the permissions still missing. For example, with fine granted and coarse
        // refused, a single permission is requested.
        if (androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (reqPermissions.size() != 0) {
            String[] permissions = reqPermissions.toArray(new String[0]);
            // Stops after asking; onRequestPermissionsResult picks the flow up again.
            requestPermissions(permissions, 100);
            return;
        }

        final AMapLocationClient locationClient = new AMapLocationClient(getActivity());
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setOnceLocation(true);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is stopped and destroyed on its first callback, so every
                // startLocation call builds a new client.
                locationClient.stopLocation();
                locationClient.onDestroy();
                // A null result, or a fragment that is no longer attached, ends the flow here.
                if (aMapLocation != null && getActivity() != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double lat = aMapLocation.getLatitude();
                        double lng = aMapLocation.getLongitude();
                        // A fix of exactly 0, 0 counts as no position, and only the refresh
                        // spinner is stopped.
                        if (lat != 0 || lng != 0) {
                            // Saved before the request so that later fallbacks and new views read
                            // this position.
                            UserPrefs.saveCodeLocation(getActivity(), String.valueOf(lat), String.valueOf(lng));
                            mLng = lng + "";
                            mLat = lat + "";
                            getMyJoinClub(mSrlRefresh, true, 1); // 请求俱乐部
                            // The coordinate upload runs alongside the club request. Its result is
                            // only logged.
                            uploadCode(lat, lng);
                        } else {
                            mSrlRefresh.finishRefresh();
                        }
                    } else {
                        // Logs a location-failed message with the error code and error info.
                        LogUtil.log("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                        String oldLat = UserPrefs.getCodeLat(getActivity());
                        String oldLng = UserPrefs.getCodeLng(getActivity());

                        // The saved pair is used only if both strings are non-empty and at least
                        // one parses to a non-zero value. For example, "0" and "0" is rejected.
                        if (!TextUtils.isEmpty(oldLat) && !TextUtils.isEmpty(oldLng) && (Double.parseDouble(oldLat) != 0
                                || Double.parseDouble(oldLng) != 0)) {
                            mLat = oldLat;
                            mLng = oldLng;
                            getMyJoinClub(mSrlRefresh, true, 1); // 请求俱乐部
                        } else {
                            // With no usable position, shows the location error toast and stops
                            // the refresh.
                            ToastUtil.showToastRes(R.string.system_map_location_error);
                            mSrlRefresh.finishRefresh();
                        }
                    }
                }
            }
        });
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_now_create:
                // Creating a club requires SVIP. Other users get a confirm dialog whose button
                // opens the VIP screen.
                if (AppManager.getInstance().getUserInfo().isSVip()) {
                    startActivity(new Intent(getActivity(), CreateClubStepOneActivity.class));
                } else {
                    DialogUtils.showConfirmDialog(mContext, "SVIP才可以创建俱乐部哦，是否升级？", "立即升级",
                            new DialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    startActivity(new Intent(mContext, MaskVipActivity.class));
                                }
                            });
                }
                break;
        }
    }

    /**
     * Builds a focusable popup of 99 by 79 dp with create and join options, dropped below the
     * given view.
     */
    private void showAddPopup(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_my_club_layout, null,
                false);
        PopupWindow popupWindow = new PopupWindow(contentView, DensityUtil3.dp2px(getActivity(), 99),
                DensityUtil3.dp2px(getActivity(), 79), true);

        TextView tvCreate = contentView.findViewById(R.id.tv_create);
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppManager.getInstance().getUserInfo().isSVip()) {
                    startActivity(new Intent(getActivity(), CreateClubStepOneActivity.class));
                } else {
                    DialogUtils.showConfirmDialog(mContext, "SVIP才可以创建俱乐部哦，是否升级？", "立即升级",
                            new DialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    startActivity(new Intent(mContext, MaskVipActivity.class));
                                }
                            });
                }
                // The create option always closes the popup after handling the SVIP check.
                popupWindow.dismiss();
            }
        });
        TextView tvJoin = contentView.findViewById(R.id.tv_join);
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A transparent background combined with outside-touchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);        //设置外部可点击
        popupWindow.setTouchable(true);
        // The offsets are in pixels: 123 to the left and 3 down from the anchor's bottom-left
        // corner.
        popupWindow.showAsDropDown(view, -123, 3);
    }

    /**
     * Runs on the main thread. It reloads page 1 for either of the two club-list refresh titles
     * and ignores every other title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClubList(EventMessage msg) {
        if (TextUtils.equals(msg.title, "club_list_refresh") ||
                TextUtils.equals(msg.title, "club_list_m_refresh")) {
            getMyJoinClub(mSrlRefresh, true, 1);
        }
    }

    /**
     * With isRefresh true, the reply replaces the list and ends the refresh. With false, the reply
     * is appended and ends the load-more.
     */
    private void getMyJoinClub(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, boolean isRefresh, int currentPage) {
        Map<String, Object> body = new HashMap<>();
        // adminId and userId both carry the current user's id.
        body.put("adminId", AppManager.getInstance().getUserInfo().t_id); // adminId = userId
        body.put("userId", AppManager.getInstance().getUserInfo().t_id);
        body.put("page", currentPage);
        // The value 10 sent under current is also the page size that the result checks below use
        // to decide whether more pages exist.
        body.put("current", 10);
        body.put("roomType", 1);
        body.put("lng", mLng);
        body.put("lat", mLat);
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/getUserJoinRoom")
                .addParams("param", JsonUtils.toJson(body))
                .build().execute(new ResponseCallback2<BaseNewResponse<MaskClubListBean>>() {

            @Override
            public void onResponse(BaseNewResponse<MaskClubListBean> baseResponse, int i) {
                handleResponse(baseResponse, i);
            }

            public void handleResponse(BaseNewResponse<MaskClubListBean> response, int i) {
                // Replies that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // For this response type, only code 200 counts as success.
                if (response != null && response.code == 200) {
                    MaskClubListBean clubListBean = response.data;
                    if (clubListBean != null) {
                        // The count label comes from joinCount, not from the size of the returned
                        // list.
                        mTvClubNum.setText(String.format("共%s个", clubListBean.joinCount));
                        List<MaskClubBean> maskClubBeans = clubListBean.JoinList;
                        if (maskClubBeans != null) {
                            int size = maskClubBeans.size();
                            if (isRefresh) {
                                // A refresh resets paging, so the next load-more asks for page 2.
                                mCurrentPage = 1;
                                mAdapter.setNewData(maskClubBeans);
                                refreshLayout.finishRefresh();
                                // A page of 10 or more items turns load-more back on.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // Example: after page 1 returns 10 clubs, load-more asks for page
                                // 2. If that returns 4 clubs, mCurrentPage becomes 2, the 4 are
                                // appended, and the check below marks the end.
                                mCurrentPage++;
                                mAdapter.addData((Collection) maskClubBeans);
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Applies to both refresh and load-more: fewer than 10 items means
                            // this was the last page.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // No list in the reply: any refresh is ended and further loading is
                            // switched off.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            }
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else { // 请求失败
                    // A failure ends the running spinner without the no-more-data mark. Because
                    // mCurrentPage did not move, the next load-more asks for the same page again.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The same detached-activity guard as in handleResponse, checked after the
                // superclass handler has run.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void uploadCode(double lat, double lng) {
        Map<String, Object> body = new HashMap<>();
        // Sends the user id and both coordinates as strings. Only a status 1 reply is acted on, by
        // logging.
        body.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        body.put("lat", String.valueOf(lat));
        body.put("lng", String.valueOf(lng));
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/uploadCoordinate.html")
                .addParams("param", JsonUtils.toJson(body))
                .build().execute(new ResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse baseResponse, int i) {
                handleResponse(baseResponse, i);
            }

            public void handleResponse(BaseResponse response, int i) {
                if (response != null && response.m_istatus == 1) {
                    LogUtil.log("上传坐标成功");
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on every resume and detached again in onPause.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
        // Reloads page 1 with the current mLat/mLng, without taking a new fix.
        getMyJoinClub(mSrlRefresh, true, 1); // 请求俱乐部
    }

    @Override
    public void onPause() {
        super.onPause();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_club;
    }
}
