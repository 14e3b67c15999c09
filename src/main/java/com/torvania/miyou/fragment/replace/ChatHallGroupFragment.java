/*
 * Shows a paged list of group chats in one of three categories, sent to the server as type "1"
 * nearby, "2" hot and "3" newest. Every first load, pull-to-refresh and category switch goes
 * through startLocation. It checks location permissions, takes a one-shot location fix, caches it,
 * then loads page 1 through getGroupList and uploads the coordinates. If the fix fails, it falls
 * back to cached coordinates instead. getGroupList either replaces or appends to mFocusBeans, the
 * single list handed to the adapter, and toggles the empty view by that list's size. EventBus
 * create/delete events reload page 1, and the IM message listener is attached only between
 * onResume and onPause.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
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
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天大厅-群
 */
public class ChatHallGroupFragment extends BaseFragment {

    /**
     * Container for the empty state, made visible after a load leaves mFocusBeans empty and hidden
     * otherwise.
     */
    private View mIncludeEmpty;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private RadioGroup mRgCategory;
    private RadioButton mRbNearby;
    private RadioButton mRbHot;
    private RadioButton mRbNewest;
    private SmartRefreshLayout mSrlLayout;
    private RecyclerView mRvContent;

    private GroupAdapter mAdapter;
    /**
     * Coordinates are kept as strings because they are put into the request map unchanged; they
     * start from the cached values read in initView and are overwritten by a successful fix or the
     * cached fallback.
     */
    private String mLat;
    private String mLng;
    /**
     * Last page that came back with data; a refresh result resets it to 1 and each non-null
     * load-more result adds 1, so after a refresh a load-more asks for page 2 and, once that
     * answers, this becomes 2.
     */
    private int mCurrentPage = 1;
    /**
     * The same list instance is passed to the adapter by every load path, so clearing or appending
     * here is what the adapter shows after its next setData.
     */
    private List<MaskClubBean> mFocusBeans = new ArrayList<>();
    /**
     * Starts at "2", so requests use that type until the checked radio button changes it.
     */
    private String mCategoryType = "2";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 反注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat_hall_group_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 注册EventBus
        EventBus.getDefault().register(this);

        mRgCategory = view.findViewById(R.id.rg_category);
        mRbNearby = view.findViewById(R.id.rb_nearby);
        mRbHot = view.findViewById(R.id.rb_hot);
        mRbNewest = view.findViewById(R.id.rb_newest);
        mSrlLayout = view.findViewById(R.id.srl_layout);
        mRvContent = view.findViewById(R.id.rv_content);
        mIncludeEmpty = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        // Seeded from the cache so a load-more or event-driven reload sent before any fix still
        // carries coordinates.
        mLat = UserPrefs.getCodeLat(mContext);
        mLng = UserPrefs.getCodeLng(mContext);

        // 内容列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvContent.setLayoutManager(linearLayoutManager);
        mAdapter = new GroupAdapter(mContext);
        mRvContent.setAdapter(mAdapter);
        mSrlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Refresh re-runs location instead of fetching directly, so page 1 is requested
                // with fresh coordinates or the cached fallback.
                startLocation();
            }
        });
        mSrlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Requests the next page with the current category and coordinates; mCurrentPage
                // itself only advances when the response arrives.
                getGroupList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        startLocation();

        // 选项切换
        mRgCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Each branch clears the list before locating, and the adapter picks up the
                // cleared list when the new page 1 result calls setData; the default branch covers
                // rb_nearby and any other id.
                switch (checkedId) {
                    case R.id.rb_hot:// 热门
                        mCategoryType = "2";
                        mFocusBeans.clear();
                        startLocation();
                        break;
                    case R.id.rb_newest:// 最新
                        mCategoryType = "3";
                        mFocusBeans.clear();
                        startLocation();
                        break;
                    default:// 附近
                        mCategoryType = "1";
                        mFocusBeans.clear();
                        startLocation();
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.title, "group_chat_create_refresh")
                || TextUtils.equals(eventMessage.title, "group_chat_create_refresh")
                || TextUtils.equals(eventMessage.title, "group_chat_delete_refresh")) {
            // Reloads page 1 with the coordinates already held, without taking a new location fix.
            mFocusBeans.clear();
            getGroupList(mSrlLayout, true, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request code used in startLocation; both permissions are re-checked
        // directly instead of reading grantResults, and a location run is retried only when both
        // are granted.
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Any missing permission is requested and the refresh spinner is stopped, so no list is
        // loaded on this pass; loading resumes from onRequestPermissionsResult.
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissions.size() != 0) {
            requestPermissions(permissions.toArray(new String[0]), 100);
            mSrlLayout.finishRefresh();
            return;
        }
        // 定位客户端
        final AMapLocationClient client = new AMapLocationClient(getActivity());
        // 声明AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 只定位一次。
        option.setOnceLocation(true);

        // 设置定位监听
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                client.stopLocation();
                client.onDestroy();
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double lat = aMapLocation.getLatitude();
                        double lng = aMapLocation.getLongitude();
                        // A fix with latitude or longitude of zero or below is ignored: nothing is
                        // cached, loaded or uploaded for it.
                        if (lat > 0 && lng > 0) {
                            mLat = String.valueOf(lat);
                            mLng = String.valueOf(lng);
                            // 缓存坐标
                            UserPrefs.saveCodeLocation(getActivity(), mLat, mLng);
                            // 获取群列表
                            getGroupList(mSrlLayout, true, 1);
                            // 上传坐标
                            uploadCode(lat, lng);
                        }
                    } else {
                        LogUtil.e("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());

                        // Failure path: cached coordinates are used only when both are non-empty
                        // and parse to values above zero; otherwise a toast is shown and the
                        // refresh spinner stopped.
                        String lat = UserPrefs.getCodeLat(getActivity());
                        String lng = UserPrefs.getCodeLng(getActivity());
                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && Double.parseDouble(lat) > 0
                                && Double.parseDouble(lng) > 0) {
                            mLat = lat;
                            mLng = lng;
                            // 获取群列表
                            getGroupList(mSrlLayout, true, 1);
                        } else {
                            // 提示定位异常
                            ToastUtil.showToastRes(R.string.system_map_location_error);
                            mSrlLayout.finishRefresh();
                        }
                    }
                }
            }
        });
        // 给定位客户端对象设置定位参数
        client.setLocationOption(option);
        // 启动定位
        client.startLocation();
    }

    /**
     * Posts the user id and coordinates as one JSON string under the "param" key; the result is
     * only logged when m_istatus is 1.
     */
    private void uploadCode(double lat, double lng) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/uploadCoordinate.html")
                .addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(final Object o, int id) {
                        handleUploadResult((BaseResponse) o, id);
                    }

                    public void handleUploadResult(BaseResponse t, int id) {
                        if (t != null) {
                            if (t.m_istatus == 1) {// 上传成功
                                LogUtil.e("上传坐标成功");
                            }
                        }
                    }
                });
    }

    /**
     * 群列表
     */
    private void getGroupList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        // Builds the list request from category, page, coordinates and the admin id, serialised
        // together as one JSON "param" value.
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", String.valueOf(page));
        params.put("type", mCategoryType);// 1-附近，2-热门，3-最新
        params.put("current", 15);
        params.put("lat", mLat);
        params.put("lng", mLng);
        LogUtil.d("getGroupChatList", params.toString());
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getChatRoomList")
                .addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(final Object o, int id) {
                        handleGroupList((BaseNewResponse<List<MaskClubBean>>) o, id);
                    }

                    // A refresh replaces the list and resets the page counter, while a load-more
                    // appends; 10 items is the threshold for treating a page as the last one.
                    public void handleGroupList(BaseNewResponse<List<MaskClubBean>> t, int id) {
                        if (t != null) {
                            if (t.code == 200) {
                                List<MaskClubBean> list = t.data;
                                if (list != null) {
                                    int psize = list.size();
                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(list);
                                        mAdapter.setData(mFocusBeans);
                                        refreshLayout.finishRefresh();

                                        // For example, a refresh returning 15 items enables
                                        // load-more, while one returning 6 falls through to
                                        // finishLoadMoreWithNoMoreData below.
                                        if (psize >= 10) {
                                            // 允许上拉加载更多
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // The page counter rises even when a load-more page is
                                        // short; with 9 items the counter moves on and the footer
                                        // switches to no-more-data.
                                        mCurrentPage++;
                                        mFocusBeans.addAll(list);
                                        mAdapter.setData(mFocusBeans);

                                        if (psize >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }

                                    // 没有更多了
                                    if (psize < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {// 接口异常
                                // A non-200 code empties the list on refresh but keeps already
                                // loaded pages on load-more.
                                if (isRefresh) {
                                    mFocusBeans.clear();
                                    mAdapter.setData(mFocusBeans);
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {// 响应为空
                            if (isRefresh) {
                                mFocusBeans.clear();
                                mAdapter.setData(mFocusBeans);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        // Runs after every response branch so the empty view follows the final
                        // list size, using the no-data image.
                        if (mFocusBeans.size() > 0) {
                            mIncludeEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                            mIncludeEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(final Call call, final Exception e, final int id) {
                        super.onError(call, e, id);
                        if (isRefresh) {
                            mFocusBeans.clear();
                            mAdapter.setData(mFocusBeans);
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        if (mFocusBeans.size() > 0) {
                            mIncludeEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                            mIncludeEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 消息接收监听器
     */
    V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // 添加消息接收监听
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 移除消息接收监听
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }
}
