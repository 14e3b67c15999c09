/*
 * Shows nearby users one card at a time, drawn from a paged list that the server filters by sex,
 * age range, distance and star sign. initView seeds the coordinates from UserPrefs and starts a
 * one-shot location fix. A fix, or the cached fallback, calls getMeetList(true, 1), which replaces
 * mMeetList and has initPageData render the card at mShowNum and then advance that index. The
 * "out" button renders the next card and may fetch the next page; the "in" button opens the card
 * on screen. Two guide overlays appear in order, gated by UserPrefs flags and by the result of
 * getMeetMineInfo.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.PhotoViewActivity;
import com.torvania.miyou.activity.UserSearchActivity;
import com.torvania.miyou.adapter.BannerImageAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.basebanner.banner.Banner;
import com.torvania.miyou.basebanner.listener.OnBannerClickListener;
import com.torvania.miyou.basebanner.indicator.RectangleIndicator;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.MeetAllModuleBean;
import com.torvania.miyou.bean.MeetMineInfoBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.view.newguide.NewGuideBuilder;
import com.torvania.miyou.fragment.replace.view.newguide.GuideStepOne;
import com.torvania.miyou.fragment.replace.view.newguide.GuideStepTwo;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.CountFormatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 遇见
 *
 */
public class MeetFragment extends BaseFragment {

    /**
     * Pull-to-refresh container; its spinner is stopped by getMeetList's result handlers, or by
     * startLocation when neither a fix nor a cached coordinate exists.
     */
    private SwipeRefreshLayout mSrlView;

    private ImageView mIvHeader;

    private TextView mTvDescribe1;

    /**
     * Candidates gathered across pages; a refresh clears it and a load-more appends to it, so
     * indices stay stable while paging forward.
     */
    private List<MeetAllModuleBean> mMeetList = new ArrayList<>();

    /**
     * Index of the next card to render, so after initPageData the visible card is at mShowNum - 1;
     * reset to 0 only by a successful refresh.
     */
    private int mShowNum;

    /**
     * Last page number requested; reset to 1 on any refresh outcome and raised by the out button
     * before a load-more.
     */
    private int mPageNum = 1;

    /**
     * Coordinates kept as strings because they are sent as request parameters and compared with
     * the string values cached in UserPrefs.
     */
    private String mLng;
    private String mLat;

    private TextView mTvMood;

    private Banner mBanner;

    private TextView mTvName;

    private TextView mTvSign;

    private TextView mTvAddress;

    private TextView mTvStar;

    private TextView mTvStatus;

    private ImageView mIvFriend;

    /**
     * Target area of the first guide overlay.
     */
    private LinearLayout mLlBottom;

    private TextView mTvDescribe2;

    //筛选条件：性别，年龄，距离，星座
    private int mMeetLoadSex = 2;
    private int mMeetLoadMinAge = 0;
    private int mMeetLoadMaxAge = 50;
    private int mMeetLoadDistance = 100;
    private String mMeetLoadStar = "双子座";
    /**
     * Starts true, so the first guide chains into the second unless getMeetMineInfo finds that the
     * user already has images.
     */
    private boolean mShowUploadFileGuide = true;

    /**
     * Target area of the second guide overlay.
     */
    private LinearLayout mLlMp;

    @Override
    protected int initLayout() {
        return R.layout.fragment_meet;
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        mSrlView = parentView.findViewById(R.id.srl_meet_refresh);
        mIvHeader = parentView.findViewById(R.id.iv_mine_header);
        mTvDescribe1 = parentView.findViewById(R.id.tv_meet_describe1);
        mTvMood = parentView.findViewById(R.id.tv_meet_mood);
        mBanner = parentView.findViewById(R.id.home_banner);
        mTvName = parentView.findViewById(R.id.tv_meet_name);
        mTvSign = parentView.findViewById(R.id.tv_meet_sign);
        mTvAddress = parentView.findViewById(R.id.tv_meet_address);
        mTvStar = parentView.findViewById(R.id.tv_meet_star);
        mTvStatus = parentView.findViewById(R.id.tv_meet_status);
        mTvDescribe2 = parentView.findViewById(R.id.tv_meet_describe2);
        mIvFriend = parentView.findViewById(R.id.iv_meet_friend);
        mLlMp = parentView.findViewById(R.id.ll_mp);
        mLlBottom = parentView.findViewById(R.id.ll_bottom);
        mSrlView.setColorSchemeResources(R.color.red_FD8690);
        // Cached coordinates fill the fields before the fix arrives, so a filter or load-more
        // request made earlier still carries the last known position.
        mLat = UserPrefs.getCodeLat(getContext());
        mLng = UserPrefs.getCodeLng(getContext());
        Glide.with(mContext).load(AppManager.getInstance().getUserInfo().headUrl).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into(mIvHeader);
        // The first list load is not requested here; it happens only inside the location callback,
        // while getMeetMineInfo runs at the same time.
        startLocation();
        getMeetMineInfo();
        mSrlView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh runs a new location fix instead of reloading directly, so every
                // refresh goes through the same fix-or-fallback path before getMeetList(true, 1).
                startLocation();
            }
        });
        mIvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MeetMineActivity.class));
            }
        });
        parentView.findViewById(R.id.tv_meet_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MeetMineActivity.class));
            }
        });
        parentView.findViewById(R.id.iv_meet_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                HobbyBottomSheetDialogFragment dialog = new HobbyBottomSheetDialogFragment();
                // The chosen criteria persist in the fields and are reused by later load-more and
                // refresh requests; reloading as a refresh resets the page and card index.
                dialog.setConfirmListener((userSex, minAge, maxAge, distance, star) -> {
                    mMeetLoadSex = userSex;
                    mMeetLoadMinAge = minAge;
                    mMeetLoadMaxAge = maxAge;
                    mMeetLoadDistance = distance;
                    mMeetLoadStar = star;
                    getMeetList(true, 1);
                });
                dialog.show(getChildFragmentManager(), "meet_hobby_dialog");

            }
        });
        parentView.findViewById(R.id.iv_meet_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), UserSearchActivity.class));
            }
        });
        parentView.findViewById(R.id.btn_meet_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                initPageData();
                // Prefetch rule, where page size is 10: with 10 cards loaded, the condition holds
                // after card index 6 is shown (mShowNum 7), leaving 3 unseen, so page 2 is
                // requested; a short page makes the size not a multiple of 10, which stops further
                // prefetching.
                if (mMeetList.size() % 10 == 0 && mShowNum == mMeetList.size() - 3) {
                    mPageNum++;
                    getMeetList(false, mPageNum);
                }
            }
        });
        parentView.findViewById(R.id.btn_meet_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                // mShowNum - 1 is the card currently on screen; the guards skip the click before
                // any card has been rendered or when the index has run past the list.
                if (mShowNum > 0 && mMeetList.size() > mShowNum - 1) {
                    MeetAllModuleBean bean = mMeetList.get(mShowNum - 1);
                    ActorUserInfosActivity.start(mContext, bean.userId);
                }
            }
        });
        // Guide one is shown only while its flag is set; showGuideViewOne clears the flag, so it
        // appears once.
        if (UserPrefs.isShowMeetGuide(mContext)) {
            mIvHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideViewOne();
                }
            }, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean showGuideOne = UserPrefs.isShowMeetGuide(mContext);
        boolean showGuideTwo = UserPrefs.isShowMeetUploadGuide(mContext);
        // Guide two is shown on resume only once guide one is done; while guide one is still
        // pending, its onComplete chains into guide two instead, which keeps the two from showing
        // together.
        if (showGuideTwo && !showGuideOne) {
            mIvHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideViewTwo();
                }
            }, 1000);
        }
    }

    public void showGuideViewOne() {
        // The flag is cleared before the overlay shows, so skipping or closing the guide still
        // counts as seen.
        UserPrefs.saveShowMeetGuide(mContext, false);
        NewGuideBuilder builder = new NewGuideBuilder();
        builder.setTargetView(mLlBottom)
                .setRadius(300 / 2).setPadding(20).setOffset(10);
        builder.setOnVisibilityChangedListener(new NewGuideBuilder.GuideListener() {

            @Override
            public void onComplete() {
                // Depends on getMeetMineInfo having answered; until then the field keeps its
                // default of true.
                if (mShowUploadFileGuide) {
                    showGuideViewTwo();
                }
            }

            @Override
            public void onSkip() {
            }
        });
        GuideStepOne step = new GuideStepOne();
        builder.addComponent(step);
        builder.create().show(getActivity());
    }

    /**
     * The upload-guide flag is not cleared here; within this class it is written only by
     * getMeetMineInfo, from whether the user has images.
     */
    public void showGuideViewTwo() {
        NewGuideBuilder builder = new NewGuideBuilder();
        builder.setTargetView(mLlMp)
                .setRadius(300 / 2).setPadding(20).setOffset(10);
        builder.setOnVisibilityChangedListener(new NewGuideBuilder.GuideListener() {

            @Override
            public void onComplete() {
                // Guarded by the shared click throttle, like the buttons, so a rapid second
                // completion does not open the page twice.
                if (!ClickUtils.canClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MeetMineActivity.class));
            }

            @Override
            public void onSkip() {
            }
        });
        GuideStepTwo step = new GuideStepTwo();
        builder.addComponent(step);
        builder.create().show(getActivity());
    }


    /**
     * Renders the card at mShowNum when one exists and always advances mShowNum, whether or not a
     * card was drawn.
     */
    private void initPageData() {
        if (mContext != null) {
            mContext.showLoadingDialog();
        }
        if (mMeetList.size() > mShowNum) {
            MeetAllModuleBean bean = mMeetList.get(mShowNum);
            List<String> imageList = bean.imageList;
            // When the bean's list is present, it is padded in place, so a later render of the
            // same bean finds three or more entries and adds nothing.
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            // 不足三张时用空地址补齐
            if (imageList.size() < 3) {
                if (imageList.size() == 0) {
                    imageList.add("");
                    imageList.add("");
                    imageList.add("");
                } else if (imageList.size() == 1) {
                    imageList.add("");
                    imageList.add("");
                } else if (imageList.size() == 2) {
                    imageList.add("");
                }
            }
            initBanner(imageList);
            mTvMood.setText(CountFormatUtils.format(bean.userPop));//用户人气
            mTvName.setText(bean.userNickName);//用户昵称
            mTvSign.setText(bean.userAutograph);//用户签名
            // Label names are joined with "/", so labels A and B show as 「A/B…」; an empty but
            // non-null list still shows 「…」, and only a null list hides the view.
            if (bean.userLabel != null) {
                StringBuilder describe1 = new StringBuilder();
                for (int i = 0; i < bean.userLabel.size(); i++) {
                    describe1.append(bean.userLabel.get(i).labelName);
                    if (i != bean.userLabel.size() - 1) {
                        describe1.append("/");
                    }
                }
                mTvDescribe1.setText(String.format("「%s…」", describe1.toString()));
                mTvDescribe1.setVisibility(View.VISIBLE);
            } else {
                mTvDescribe1.setVisibility(View.GONE);
            }
            // Each space in the address becomes a dot separator, so "A B" shows as "A · B"; a null
            // or empty address hides the view.
            String address = TextUtils.isEmpty(bean.userAddress) ? "" : bean.userAddress.replace(" ", " · ");
            if (TextUtils.isEmpty(address)) {
                mTvAddress.setVisibility(View.GONE);
            } else {
                mTvAddress.setText(address);
                mTvAddress.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.userConstellation)) {//用户星座
                // A name outside the twelve cases sets no drawable, so the icon from the previous
                // card stays while the text updates.
                switch (bean.userConstellation) {
                    case "白羊座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_byz, 0, 0, 0);
                        break;
                    case "处女座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_cnz, 0, 0, 0);
                        break;
                    case "双子座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_sziz, 0, 0, 0);
                        break;
                    case "天秤座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_tcz, 0, 0, 0);
                        break;
                    case "天蝎座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_txz, 0, 0, 0);
                        break;
                    case "射手座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_ssz, 0, 0, 0);
                        break;
                    case "摩羯座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_mjz, 0, 0, 0);
                        break;
                    case "水瓶座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_spz, 0, 0, 0);
                        break;
                    case "金牛座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_jnz, 0, 0, 0);
                        break;
                    case "巨蟹座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_jxz, 0, 0, 0);
                        break;
                    case "狮子座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_szz, 0, 0, 0);
                        break;
                    case "双鱼座":
                        mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_syz, 0, 0, 0);
                        break;
                }
                mTvStar.setText(String.format("· %s", bean.userConstellation));
                mTvStar.setVisibility(View.VISIBLE);
            } else {
                mTvStar.setVisibility(View.GONE);
            }
            // Status 2 is split by how recent loginTime is: within 7 days (604,800,000 ms) it
            // reads as recently active, otherwise as offline; any other status reads as online.
            if (bean.userOnLineStatus == 2) {
                long userLastTime = TimeUtils.parseDateTime(bean.loginTime);
                if (System.currentTimeMillis() - userLastTime <= 7 * 24 * 60 * 60 * 1000L) {
                    mTvStatus.setText(String.format("· %s", "最近活跃"));
                } else {
                    mTvStatus.setText(String.format("· %s", "离线"));
                }
            } else {
                mTvStatus.setText(String.format("· %s", "在线"));
            }
        }
        mShowNum++;
        if (mContext != null) {
            mContext.dismissLoadingDialog();
        }
    }

    private void startLocation() {
        // Each location permission not yet granted is collected; if any is missing, only the
        // request is made, and onRequestPermissionsResult re-enters this method.
        List<String> permissionList = new ArrayList<>();
        //申请定位权限
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissionList.size() != 0) {
            requestPermissions(permissionList.toArray(new String[]{}), 100);
        } else {
            // A new client is made per call and destroyed at the end of its own callback, which
            // matches the single-fix option set below.
            AMapLocationClient locationClient = new AMapLocationClient(getActivity()); //初始化定位
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  //设置为高精度定位模式
            locationOption.setOnceLocation(true);//设置为单次定位
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (null != location) {
                        if (location.getErrorCode() == 0) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // Only positive coordinates are accepted and cached; a fix with a zero
                            // or negative value triggers no reload and no upload here.
                            if (latitude > 0 && longitude > 0) {
                                UserPrefs.saveCodeLocation(getActivity(), String.valueOf(latitude), String.valueOf(longitude));
                                mLng = longitude + "";
                                mLat = latitude + "";
                                getMeetList(true, 1);
                                // The list is loaded with the new coordinates before they are
                                // reported to the server; the two requests do not depend on each
                                // other.
                                uploadCode(latitude, longitude);
                            }
                        } else {
                            LogUtil.print("定位失败 :" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                            // On a failed fix, the last cached coordinates are used when both
                            // parse as positive; otherwise a toast is shown and the spinner is
                            // stopped, since no request will do it.
                            String latStr = UserPrefs.getCodeLat(getActivity());
                            String lngStr = UserPrefs.getCodeLng(getActivity());
                            if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr)
                                    && Double.parseDouble(latStr) > 0 && Double.parseDouble(lngStr) > 0) {
                                mLat = latStr;
                                mLng = lngStr;
                                getMeetList(true, 1);
                            } else {
                                ToastUtil.showToastRes(R.string.system_map_location_error);
                                mSrlView.setRefreshing(false);
                            }
                        }

                    }
                    // Runs for null and failed locations as well, so each client is released after
                    // its one callback.
                    locationClient.onDestroy();
                }
            });
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 matches startLocation; a partial grant does nothing, so location
        // resumes only when both permissions are held.
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        }
    }

    /**
     * Builds a new adapter for each card; the click listener captures this card's padded list.
     */
    private void initBanner(List<String> imageList) {
        BannerImageAdapter mAdapter = new BannerImageAdapter(imageList);
        mBanner.setIndicator(new RectangleIndicator(getActivity()));
        mBanner.setAdapter(mAdapter);
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(Object data, int position) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                List<ActiveFileBean> mData = new ArrayList<>();
                // The empty padding entries are dropped before opening the viewer, and a card with
                // no real images opens nothing.
                for (int i = 0; i < imageList.size(); i++) {
                    if (!TextUtils.isEmpty(imageList.get(i))) {
                        ActiveFileBean b = new ActiveFileBean();
                        b.t_file_url = imageList.get(i);
                        mData.add(b);
                    }
                }
                if (mData.size() > 0) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("image_url", (Serializable) mData);
                    // The banner position indexes the padded list; because padding is appended at
                    // the end, it lines up with mData whenever the server list itself has no empty
                    // entries.
                    intent.putExtra("click_position", position);
                    mContext.startActivity(intent);
                }
            }
        });
        mBanner.addLifecycleObserver(this);
        mBanner.start();
    }

    /**
     * With refresh true, the result replaces the list and renders its first card; otherwise the
     * page is appended for later out clicks.
     */
    private void getMeetList(boolean refresh, int pageNum) {
        if (mContext != null) {
            mContext.showLoadingDialog();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mContext.getUserId());
        params.put("page", pageNum);
        // Page size 10, which the out button's size % 10 check depends on to decide whether
        // another page may exist.
        params.put("current", 10);
        params.put("lat", mLat);
        params.put("lng", mLng);
        params.put("type", 1);
        params.put("minAge", mMeetLoadMinAge);
        params.put("maxAge", mMeetLoadMaxAge);
        params.put("userConstellation", mMeetLoadStar);
        params.put("hobby", 0);
        params.put("userSex", mMeetLoadSex);
        params.put("distance", mMeetLoadDistance);
        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/meet").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<List<MeetAllModuleBean>>>() {

            @Override
            public void onResponse(BaseNewResponse<List<MeetAllModuleBean>> response, int i) {
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                // Checked after the dialog is dismissed, so a finishing activity gets no list or
                // view updates.
                if (mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<MeetAllModuleBean> list = response.data;
                    // The refresh path resets mShowNum to 0 before initPageData, so the first card
                    // of the new list is shown and mShowNum ends at 1.
                    if (refresh) {
                        mPageNum = 1;
                        mMeetList.clear();
                        mMeetList.addAll(list);
                        mSrlView.setRefreshing(false);
                        mShowNum = 0;
                        initPageData();
                    } else {
                        // A load-more only appends, and the current card stays as is; the next out
                        // click reads the new entries.
                        mPageNum = pageNum;
                        mMeetList.addAll(list);
                    }
                } else {
                    // A failed refresh empties the list, after which initPageData renders nothing
                    // and the in button's size guard blocks the click.
                    if (refresh) {
                        mPageNum = 1;
                        mMeetList.clear();
                        mSrlView.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                // A failed load-more leaves mPageNum at the value the out button set and leaves
                // the list untouched.
                if (refresh) {
                    mPageNum = 1;
                    mMeetList.clear();
                    mSrlView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Reports the fresh fix; only success is logged, identified by m_istatus 1, and nothing else
     * in this class reads the result.
     */
    private void uploadCode(double lat, double lng) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        OkHttpUtils.post().url("http://api.service.example:8080/chat_app/app/uploadCoordinate.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    LogUtil.print("上传坐标成功");
                }
            }
        });
    }

    /**
     * Decides whether the upload guide is still needed: an empty image list keeps
     * mShowUploadFileGuide true and saves that flag for onResume to read.
     */
    private void getMeetMineInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", mContext.getUserId());
        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/userPage").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<MeetMineInfoBean>>() {

            @Override
            public void onResponse(BaseNewResponse<MeetMineInfoBean> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    MeetMineInfoBean bean = response.data;
                    if (bean != null) {
                        // When the response has no bean, both the field and the saved flag keep
                        // their previous values.
                        mShowUploadFileGuide = bean.imageList.size() <= 0;
                        UserPrefs.saveShowMeetUploadGuide(mContext, mShowUploadFileGuide);
                    }
                }
            }
        });
    }
}
