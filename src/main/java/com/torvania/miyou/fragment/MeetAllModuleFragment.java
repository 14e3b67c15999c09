/*
 * Shows a paged, pull-to-refresh list of users from a "meet" endpoint, filtered by location, age,
 * sex, hobby and constellation, and opens a profile screen when a row is tapped. Type 1 loads at
 * once and also fetches the user's own card, which becomes a list header with a three-slot image
 * grid. Other types first get a one-shot location, asking for permissions if needed, and only then
 * load. Picked images move through three shared lists: picked paths, then compressed files, then
 * uploaded URLs. The handler chains these steps and finishes by saving the URLs as cover images,
 * while filter changes arrive through onClickCategory and reload page 1.
 */
package com.torvania.miyou.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.adapter.MeetAllModuleAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MeetAllModuleBean;
import com.torvania.miyou.bean.MeetMineInfoBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.dialog.ScreeningDialogFragment;
import com.torvania.miyou.fragment.replace.view.newguide.GuideStep;
import com.torvania.miyou.fragment.replace.view.newguide.NewGuide;
import com.torvania.miyou.fragment.replace.view.newguide.NewGuideBuilder;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.ViewAnimUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an int "type" from its arguments in initView, so it must be created with a non-null
 * arguments bundle holding that key. Filter choices reach it through the ScreeningDialogFragment
 * callback onClickCategory.
 */
@SuppressLint("ValidFragment")
public class MeetAllModuleFragment extends BaseFragment implements ScreeningDialogFragment.OnCategoryClickListener {

    /**
     * A value of 1 selects immediate loading plus the own-card header, and any other value makes
     * initView locate first. It is sent as "type" in every list request and can be overwritten by
     * onClickCategory.
     */
    private int mMeetType;//列表类型
    private RecyclerView mContentRv;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page of the last successful load. A refresh resets it to 1 and a successful load-more adds
     * 1, so a failed load-more asks for the same page again.
     */
    private int pageno = 1;
    /**
     * Sent as "current" in the list request. The end-of-data checks in getDataList compare against
     * the literal 10, so changing this field alone does not move that threshold.
     */
    private int pagesize = 10;
    private MeetAllModuleAdapter meetAllModuleAdapter;//首页列表数据items
    /**
     * The adapter is given this same list instance, so getDataList changes the rows by clearing it
     * or appending to it and then calling setNewData with it.
     */
    private List<MeetAllModuleBean> meetAllModuleBeanList = new ArrayList<>();//首页列表数据
    /**
     * Starts from the coordinates stored in UserPrefs. Replaced by a fresh location fix, or by the
     * stored values after a failed fix.
     */
    private String lat;//纬度
    private String lng;//经度
    /**
     * The filter values start at these defaults and are sent unchanged until onClickCategory
     * replaces them.
     */
    private int minage = 0;
    private int maxage = 0;
    private int hobby = 0;
    private int usersex = 2;
    private String userConstellation = "";
    private Button mBtnCardSave;//我的心宠保存
    private TextView mTvCardStatus;//我的心宠状态
    private com.chad.library.adapter.base.BaseQuickAdapter imagesAdapter;//我的心宠图片adapter
    /**
     * Paths picked in the gallery, kept in slot order by the merge rules in onActivityResult.
     * Cleared only after a successful save or when a new pick replaces them.
     */
    private List<String> mLocalImages = new ArrayList<>();//本地选择的原图
    /**
     * Absolute paths of compressed files, appended in the order compressions finish. The upload
     * step indexes into this list.
     */
    private List<String> mCompressImages = new ArrayList<>();//压缩后的图片
    /**
     * Holds one entry per compressed file, starting as null and filled with the returned URL when
     * that file's upload succeeds. A list with no null left means every upload is done.
     */
    private List<String> mOssImages = new ArrayList<>();//OSS上传图片返回的图片
    /**
     * Set from the tapped grid slot (slot 0 gives 3, slot 1 gives 2, slot 2 gives 1) and passed to
     * the picker as the maximum count. onActivityResult also reads it to decide which slots the
     * new picks replace.
     */
    private int mSelectMaxNum;
    /**
     * Toggled by the header's open/close row. showAnimation reads it for the rotation direction,
     * and the click handler reads it to choose expand or collapse.
     */
    private boolean mMyPageIsOpen = true;//是否打开我的心宠页面

    /**
     * 初始化布局
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments() must not be null here, or this line throws.
        mMeetType = getArguments().getInt("type");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mContentRv = view.findViewById(R.id.content_rv);
        // The stored coordinates serve type 1 requests directly, because that path never asks for
        // a location.
        lat = UserPrefs.getCodeLat(getContext());
        lng = UserPrefs.getCodeLng(getContext());
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        //初始化首页适配器
        meetAllModuleAdapter = new MeetAllModuleAdapter(meetAllModuleBeanList);
        // Only types other than 1 get an empty-state view.
        if (mMeetType != 1) {
            View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false);
            meetAllModuleAdapter.setEmptyView(mEmptyView);
        }
        mContentRv.setAdapter(meetAllModuleAdapter);
        // A pull-to-refresh reloads page 1. For type 1 it also refetches the own-card info, which
        // rebuilds the header from scratch.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(refreshlayout, true, 1);
                if (mMeetType == 1) {
                    getMeetMineInfo();
                }
            }
        });
        // Asks for the page after the last successful one. pageno advances only when the response
        // arrives.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getDataList(refreshlayout, false, pageno + 1);
            }
        });
        meetAllModuleAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped bean's userId is the only value passed to the profile screen.
                MeetAllModuleBean bean = meetAllModuleAdapter.getItem(i);
                ActorUserInfosActivity.start(mContext, bean.userId);
            }
        });
        // Type 1 needs no location, so it loads right away. It also hooks the parent
        // NewMeetFragment's screen button to open the filter dialog on this fragment's child
        // fragment manager.
        if (mMeetType == 1) {
            getDataList(refreshLayout, true, 1);
            getMeetMineInfo();
            if (getParentFragment() instanceof NewMeetFragment) {
                ((NewMeetFragment) getParentFragment()).setOnMeetScreenListener(new NewMeetFragment.ScreenClickListener() {
                    @Override
                    public void onScreenClick() {
                        ScreeningDialogFragment dialogFragment = new ScreeningDialogFragment(mMeetType);
                        dialogFragment.show(getChildFragmentManager(), "tag");
                    }
                });
            }
        } else {
            //获取定位
            startLocation();
        }
    }

    /**
     * Request code 100 matches the request made in startLocation. Location restarts only when both
     * permissions are now granted. If either is denied nothing further happens, and the list stays
     * empty until the user pulls to refresh.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                //权限授予后，再次进行定位
                startLocation();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Gathers only the permissions not yet granted. When any are missing it requests them and
        // returns, and onRequestPermissionsResult calls this method again after a grant.
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissions.size() != 0) {
            requestPermissions(permissions.toArray(new String[0]), 100);
            return;
        }
        // A new client is built on each call and destroyed inside its own listener. This works
        // because the option asks for a single fix, so the listener runs once.
        AMapLocationClient mLocationClient = new AMapLocationClient(getActivity());
        AMapLocationClientOption option = new AMapLocationClientOption();
        //使用高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只进行一次定位
        option.setOnceLocation(true);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result loads nothing, but the client is still destroyed below.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        // A fix is used only when both values are strictly positive. For example,
                        // a fix of 31.2, 121.4 is accepted. A fix with a zero or negative
                        // coordinate does nothing further, and the stored fallback is not tried.
                        if (latitude > 0 && longitude > 0) {
                            //定位成功
                            UserPrefs.saveCodeLocation(getActivity(), String.valueOf(latitude), String.valueOf(longitude));
                            lng = longitude + "";
                            lat = latitude + "";
                            getDataList(refreshLayout, true, 1);
                            uploadCode(latitude, longitude);
                        }
                    } else {
                        //定位失败
                        LogUtil.log("定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Fallback after a failed fix: the stored strings must be non-empty and
                        // parse to positive numbers, otherwise only an error toast is shown and no
                        // data is requested.
                        String latStr = UserPrefs.getCodeLat(getActivity());
                        String lngStr = UserPrefs.getCodeLng(getActivity());
                        if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr) && Double.parseDouble(latStr) > 0 && Double.parseDouble(lngStr) > 0) {
                            lat = latStr;
                            lng = lngStr;
                            getDataList(refreshLayout, true, 1);
                        } else {
                            ToastUtil.showToastRes(R.string.system_map_location_error);
                        }
                    }
                }
                mLocationClient.onDestroy();
            }
        });
        // The option has to be applied before startLocation, or the single-fix and accuracy
        // settings are not used.
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    /**
     * Rotates about the view's centre for 150 ms, and fillAfter keeps the final angle. The caller
     * flips mMyPageIsOpen first, so opening turns from -90 to 0 degrees and closing turns from 0
     * to -90.
     */
    public void showAnimation(View mIvOpenStop) {
        float mCenterX = mIvOpenStop.getWidth() / 2f;
        float mCenterY = mIvOpenStop.getHeight() / 2f;
        RotateAnimation animation = new RotateAnimation(mMyPageIsOpen ? -90f : 0f, mMyPageIsOpen ? 0f : -90f, mCenterX, mCenterY);
        animation.setDuration(150);
        animation.setFillAfter(true);
        mIvOpenStop.startAnimation(animation);
    }

    /**
     * 初始化选择我的心宠页
     */
    private void initHeader(MeetMineInfoBean bean) {
        // Called on every successful own-card fetch. Any existing header is removed before the new
        // one is added, so repeated refreshes replace the header instead of stacking copies.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_meet_layout, null);
        LinearLayout llOpenStop = headerView.findViewById(R.id.ll_open_stop);//打开关闭我的主页
        ImageView mIvOpenStop = headerView.findViewById(R.id.iv_open_stop);
        LinearLayout llContent = headerView.findViewById(R.id.ll_content);
        RecyclerView rvImages = headerView.findViewById(R.id.rv_images);
        TextView tvAddress = headerView.findViewById(R.id.tv_address);
        TextView tvConstellation = headerView.findViewById(R.id.tv_constellation);
        TextView tvName = headerView.findViewById(R.id.tv_name);
        ImageView ivHeaderBig = headerView.findViewById(R.id.iv_header_big);
        mBtnCardSave = headerView.findViewById(R.id.btn_save);
        Button btnMine = headerView.findViewById(R.id.btn_mine);
        mTvCardStatus = headerView.findViewById(R.id.tv_card_status);
        if (meetAllModuleAdapter != null) {
            if (meetAllModuleAdapter.getHeaderLayoutCount() > 0) {
                meetAllModuleAdapter.removeAllHeaderView();
            }
            meetAllModuleAdapter.addHeaderView(headerView);
        }
        com.bumptech.glide.Glide.with(mContext).load(bean.userHeadImg).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into(ivHeaderBig);
        // Three columns, matching the three slots the data is padded to below.
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<String> images = bean.imageList;
        // Visibility is decided before padding, because padding adds empty strings that would make
        // an empty list look filled.
        if (images == null || images.size() == 0) {
            mTvCardStatus.setVisibility(View.VISIBLE);
        } else {
            mTvCardStatus.setVisibility(View.INVISIBLE);
        }
        // Pads the list to three entries with "" placeholders, and an empty string means an empty
        // slot. For example, one URL becomes [url, "", ""]. A non-null bean.imageList is padded in
        // place, and lists of three or more are left as they are.
        if (images == null) {
            images = new ArrayList<>();
            images.add("");
            images.add("");
            images.add("");
        } else if (images.size() == 0) {
            images.add("");
            images.add("");
            images.add("");
        } else if (images.size() == 1) {
            images.add("");
            images.add("");
        } else if (images.size() == 2) {
            images.add("");
        }
        // An empty entry shows the add icon for its position (0, 1 or 2). A real entry loads that
        // URL, centre-cropped with 8-pixel rounded corners.
        imagesAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_meet_mine_page_image_layout, images) {

            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.iv_image);
                if (TextUtils.isEmpty(item)) {
                    if (helper.getAdapterPosition() == 0) {
                        com.bumptech.glide.Glide.with(mContext).load(R.drawable.ic_meet_image_add1).placeholder(R.drawable.default_back).into(imageView);
                    } else if (helper.getAdapterPosition() == 1) {
                        com.bumptech.glide.Glide.with(mContext).load(R.drawable.ic_meet_image_add2).placeholder(R.drawable.default_back).into(imageView);
                    } else if (helper.getAdapterPosition() == 2) {
                        com.bumptech.glide.Glide.with(mContext).load(R.drawable.ic_meet_image_add3).placeholder(R.drawable.default_back).into(imageView);
                    }
                } else {
                    com.bumptech.glide.Glide.with(mContext).load(item).centerCrop().placeholder(R.drawable.default_back).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(8)).into(imageView);
                }
            }
        };
        rvImages.setAdapter(imagesAdapter);
        // Tapping slot i lets the picker fill slots i through 2. For example, tapping slot 1
        // allows 2 images. The picker result comes back to onActivityResult under request code 6.
        imagesAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (i == 0) {
                    mSelectMaxNum = 3;
                } else if (i == 1) {
                    mSelectMaxNum = 2;
                } else if (i == 2) {
                    mSelectMaxNum = 1;
                }
                MediaPicker.pickImages(mContext, 6, mSelectMaxNum);
            }
        });
        // Spaces in the address become a " · " separator, so "A B" is shown as "A · B".
        tvAddress.setText(TextUtils.isEmpty(bean.userAddress) ? "" : bean.userAddress.replace(" ", " · "));
        if (TextUtils.isEmpty(bean.userConstellation)) {
            tvConstellation.setVisibility(View.GONE);
        } else {
            // Each known constellation name gets its own icon. A name that matches no case keeps
            // the text but leaves whatever drawable the layout already had.
            switch (bean.userConstellation) {
                case "金牛座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_taurus, 0, 0, 0);
                    break;
                case "双子座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_gemini, 0, 0, 0);
                    break;
                case "处女座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_virgo, 0, 0, 0);
                    break;
                case "白羊座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aries, 0, 0, 0);
                    break;
                case "天秤座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_libra, 0, 0, 0);
                    break;
                case "射手座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_sagittarius, 0, 0, 0);
                    break;
                case "摩羯座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_carpricornus, 0, 0, 0);
                    break;
                case "水瓶座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aquarius, 0, 0, 0);
                    break;
                case "狮子座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_leo, 0, 0, 0);
                    break;
                case "巨蟹座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_cancer, 0, 0, 0);
                    break;
                case "双鱼座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_pisces, 0, 0, 0);
                    break;
                case "天蝎座":
                    tvConstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_scorpio, 0, 0, 0);
                    break;
            }
            tvConstellation.setText(String.format("· %s", bean.userConstellation));
            tvConstellation.setVisibility(View.VISIBLE);
        }
        tvName.setText(bean.userNickName);
        // The name view's selected state follows userSex == 0, which lets the layout style it by
        // sex.
        tvName.setSelected(bean.userSex == 0);
        llOpenStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                // The state is flipped before showAnimation because that method picks its start
                // and end angles from the new value.
                mMyPageIsOpen = !mMyPageIsOpen;
                showAnimation(mIvOpenStop);
                if (mMyPageIsOpen) {
                    ViewAnimUtils.expand(llContent);
                } else {
                    ViewAnimUtils.collapse(llContent);
                }
            }
        });

        // Save stays disabled until onActivityResult receives a non-empty picker result.
        mBtnCardSave.setSelected(false);
        mBtnCardSave.setEnabled(false);
        mBtnCardSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compresses each picked image. mSelectMaxNum > 0 means a slot was tapped, and
                // compressImageWithLuBan starts the uploads once every compression has succeeded.
                if (mSelectMaxNum > 0 && mLocalImages.size() > 0) {
                    for (int i = 0; i < mLocalImages.size(); i++) {
                        dealImageFile(mLocalImages.get(i));
                    }
                }
            }
        });
        btnMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only works when the host is MainActivity; in any other host the button does
                // nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onClickListenerMinePage();
                }
            }
        });
        // Shown at most once, because showGuideView clears this flag before displaying.
        if (UserPrefs.isShowMeetGuide(mContext)) {
            //显示案例引导，用户进入我的心宠主页展示
            showGuideView(rvImages);
        }
    }

    public void showGuideView(View rvImages) {
        // The flag is cleared before the guide is built, so later header rebuilds, such as on each
        // refresh, do not show the guide again.
        UserPrefs.saveShowMeetGuide(mContext, false);
        GuideStep guideStep = new GuideStep();
        NewGuideBuilder guideBuilder = new NewGuideBuilder();
        // The guide highlights the image grid over a dimmed overlay with alpha 150.
        guideBuilder.setTargetView(rvImages).setAlpha(150).setHighlightStyle(1).setOverlayTarget(false).setOutsideTouchable(false);
        guideBuilder.addComponent(guideStep);
        NewGuide guide = guideBuilder.create();
        guide.setCheckLocationInWindow(true);
        guide.show(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                // Keeps only picked paths that are non-empty and point to an existing file. The
                // size logged for each file is in kilobytes.
                if (resultCode == mContext.RESULT_OK) {
                    List<String> images = Matisse.obtainPathResult(data);
                    if (images != null && images.size() > 0) {
                        List<String> newImages = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            String path = images.get(i);
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                if (!file.exists()) {
                                    LogUtil.log("文件不存在 ");//文件不存在
                                } else {
                                    LogUtil.log("文件大小: " + file.length() / 1024);
                                    newImages.add(path);
                                }
                            }
                        }
                        // Merges the new picks into mLocalImages at the tapped slot. For example,
                        // with local [a, b, c] and slot 2 tapped, the third entry is replaced and
                        // the list becomes [a, b, new].
                        if (mSelectMaxNum == 1) {
                            if (mLocalImages.size() > 2) {
                                mLocalImages.remove(2);
                            }
                            mLocalImages.addAll(newImages);
                        } else if (mSelectMaxNum == 2) {
                            if (newImages.size() == 1) {
                                if (mLocalImages.size() > 2) {
                                    mLocalImages.remove(1);
                                    mLocalImages.addAll(1, newImages);
                                } else {
                                    if (mLocalImages.size() > 1) {
                                        mLocalImages.remove(1);
                                    }
                                    mLocalImages.addAll(newImages);
                                }
                            } else {
                                if (mLocalImages.size() > 2) {
                                    mLocalImages.remove(1);
                                    mLocalImages.remove(1);
                                } else if (mLocalImages.size() > 1) {
                                    mLocalImages.remove(1);
                                }
                                mLocalImages.addAll(newImages);
                            }
                        } else if (mSelectMaxNum == 3) {
                            if (newImages.size() == 1) {
                                if (mLocalImages.size() > 2) {
                                    mLocalImages.remove(0);
                                    mLocalImages.addAll(0, newImages);
                                } else if (mLocalImages.size() > 1) {
                                    mLocalImages.remove(0);
                                    mLocalImages.addAll(0, newImages);
                                } else if (mLocalImages.size() > 0) {
                                    mLocalImages.clear();
                                    mLocalImages.addAll(newImages);
                                } else {
                                    mLocalImages.addAll(newImages);
                                }
                            } else if (newImages.size() == 2) {
                                if (mLocalImages.size() > 2) {
                                    mLocalImages.remove(0);
                                    mLocalImages.remove(0);
                                    mLocalImages.addAll(0, newImages);
                                } else {
                                    mLocalImages.clear();
                                    mLocalImages.addAll(newImages);
                                }
                            } else {
                                mLocalImages.clear();
                                mLocalImages.addAll(newImages);
                            }
                        } else {
                            // If no slot has been tapped yet (mSelectMaxNum is 0), the picks
                            // replace the whole local list.
                            mLocalImages.clear();
                            mLocalImages.addAll(newImages);
                        }
                        if (mBtnCardSave != null) {
                            mBtnCardSave.setSelected(true);
                            mBtnCardSave.setEnabled(true);
                        }
                    }
                    // Edits the adapter's current list in place so the grid matches the merge. For
                    // example, grid [u1, u2, u3] with slot 1 tapped and one pick d becomes [u1, d,
                    // u3]. A local list of three or more replaces the grid outright. Combinations
                    // with no branch, such as two picks with mSelectMaxNum 1, leave the grid as it
                    // was.
                    if (imagesAdapter != null) {
                        List<String> images1 = imagesAdapter.getData();
                        if (images1 == null)
                            images1 = new ArrayList<>();
                        if (mLocalImages.size() == 1) {
                            if (mSelectMaxNum == 1) {
                                images1.remove(2);
                                images1.addAll(mLocalImages);
                            } else if (mSelectMaxNum == 2) {
                                images1.remove(1);
                                images1.addAll(1, mLocalImages);
                            } else if (mSelectMaxNum == 3) {
                                images1.remove(0);
                                images1.addAll(0, mLocalImages);
                            }
                        } else if (mLocalImages.size() == 2) {
                            if (mSelectMaxNum == 2) {
                                images1.remove(1);
                                images1.remove(1);
                                images1.addAll(mLocalImages);
                            } else if (mSelectMaxNum == 3) {
                                images1.remove(0);
                                images1.remove(0);
                                images1.addAll(0, mLocalImages);
                            }
                        } else {
                            images1.clear();
                            images1.addAll(mLocalImages);
                        }
                        // Pads back to three entries so every slot still shows an image or an add
                        // icon.
                        if (images1.size() < 3) {
                            for (int i = images1.size(); i < 3; i++) {
                                images1.add("");
                            }
                        }
                        imagesAdapter.setNewData(images1);
                    }
                }
                break;
        }
    }

    /**
     * 处理图片
     */
    private void dealImageFile(String path) {
        compressImageWithLuBan(path);
    }

    /**
     * 鲁班压缩图片(文件路径在指定目录保存)
     */
    private synchronized void compressImageWithLuBan(String path) {
        MediaPicker.compressImageKeepDir(mContext, path, AppConstants.cachePath, new CompressListener() {
            @Override
            public void onStart() {
                mContext.showLoadingDialog();
            }

            @Override
            public void onSuccess(File file) {
                if (!TextUtils.isEmpty(file.getAbsolutePath()))
                    mCompressImages.add(file.getAbsolutePath());
                // Uploads start only when the compressed count equals the picked count. For
                // example, with three picks, the third success sends message 0. After an error has
                // cleared the list, the count for that batch can no longer reach the picked count,
                // so no upload starts.
                if (mCompressImages.size() == mLocalImages.size()) {
                    handler.sendEmptyMessage(0);
                }
                mContext.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                mCompressImages.clear();
                ToastUtil.showToastWithContext(mContext, "图片处理失败");
                mContext.dismissLoadingDialog();
            }
        });
    }

    /**
     * oss上传图片
     */
    private void uploadFileOss(File file) {
        // Sends the file as a multipart upload. Only the first URL in the response is used.
        mContext.showLoadingDialog();
        OkHttpUtils.post().url("http://server.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg",
                        file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> bean, int id) {
                        mContext.dismissLoadingDialog();
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (bean != null && bean.m_istatus == 1) {
                            if (bean.m_object != null) {
                                String url = bean.m_object.get(0).url;
                                // The URL goes into the slot of this file's position in
                                // mCompressImages, so the saved order follows the compressed-file
                                // order, not the order responses arrive in. A response arriving
                                // after the lists were cleared finds index -1 and is dropped.
                                int index = mCompressImages.indexOf(file.getAbsolutePath());
                                if (index >= 0 && index < mOssImages.size()) {
                                    mOssImages.set(index, url);
                                }
                                // The isEmpty check is needed because a cleared list also contains
                                // no null. Message 1 is sent only when every slot holds a URL.
                                if (!mOssImages.isEmpty() && !mOssImages.contains(null)) {
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                // Any failed upload clears both lists, which abandons the whole
                                // batch. The picked paths remain, so pressing save again restarts
                                // from compression.
                                mOssImages.clear();
                                mCompressImages.clear();
                                ToastUtil.showToast("上传失败");
                            }
                        } else {
                            mOssImages.clear();
                            mCompressImages.clear();
                            ToastUtil.showToast("上传失败");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        mContext.dismissLoadingDialog();
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        mCompressImages.clear();
                        mOssImages.clear();
                        ToastUtil.showToast("服务器异常");
                    }
                });
    }

    /**
     * Handles both steps of the image flow: message 0 starts the uploads after all compressions,
     * and message 1 saves the cover images after all uploads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //上传oss
                for (int i = 0; i < mCompressImages.size(); i++) {
                    File file = new File(mCompressImages.get(i));
                    // The null placeholder is added before the upload starts, so the index that
                    // uploadFileOss looks up is already inside mOssImages.
                    mOssImages.add(null);
                    uploadFileOss(file);
                }
            } else if (msg.what == 1) {
                //上传我的心宠图片
                uploadMeetMineFile();
            }
        }
    };

    /**
     * 上传我的心宠图片
     */
    private void uploadMeetMineFile() {
        // Sends the user id and the ordered URL list as "coverImg" inside the JSON "param" field.
        // Both working lists are cleared after any response the fragment is still alive to handle,
        // whether it succeeded or not.
        mContext.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", mContext.getUserIdString());
        params.put("coverImg", mOssImages);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/replaceCoverImg").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<MeetMineInfoBean>>() {
            @Override
            public void onResponse(BaseNewResponse<MeetMineInfoBean> response, int id) {
                mContext.dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null) {
                    ToastUtil.showToast(response.msg);
                    // Only a 200 code clears the picked paths and hides the "no images" status
                    // text. The save button is left in its current state.
                    if (response.code == 200) {
                        mLocalImages.clear();
                        if (mOssImages != null && mOssImages.size() > 0 && mTvCardStatus != null && mTvCardStatus.getVisibility() == View.VISIBLE) {
                            mTvCardStatus.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    ToastUtil.showToast("服务器异常");
                }
                mCompressImages.clear();
                mOssImages.clear();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mCompressImages.clear();
                mOssImages.clear();
                ToastUtil.showToast("服务器异常");
            }
        });
    }

    /**
     * 获取我的心宠位址信息
     */
    private void getMeetMineInfo() {
        // Only a 200 response with data rebuilds the header. The old image adapter reference is
        // dropped first, because initHeader creates a new one.
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", mContext.getUserIdString());
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/userPage").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<MeetMineInfoBean>>() {
            @Override
            public void onResponse(BaseNewResponse<MeetMineInfoBean> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    if (response.data != null) {
                        if (imagesAdapter != null) {
                            imagesAdapter = null;
                        }
                        initHeader(response.data);
                    }
                }
            }
        });
    }

    /**
     * 列表数据
     */
    private void getDataList(RefreshLayout refreshlayout, boolean isRefresh, int page) {
        // Every call sends all current filters, the location and the page. "current" carries the
        // page size. A response can arrive after a newer request, because calls are not cancelled.
        mContext.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        params.put("page", page);
        params.put("current", pagesize);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("type", mMeetType);
        params.put("minAge", minage);
        params.put("maxAge", maxage);
        params.put("userConstellation", userConstellation);
        params.put("hobby", hobby);
        params.put("userSex", usersex);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/meet").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<List<MeetAllModuleBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<MeetAllModuleBean>> response, int id) {
                mContext.dismissLoadingDialog();
                if (mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<MeetAllModuleBean> data = response.data;
                    if (data != null) {
                        int pageCount = data.size();
                        // A refresh resets pageno to 1 and replaces the rows with the new data. A
                        // full page of 10 or more turns load-more on, and nothing here turns it
                        // back off.
                        if (isRefresh) {
                            pageno = 1;
                            meetAllModuleBeanList.clear();
                            meetAllModuleBeanList.addAll(data);
                            meetAllModuleAdapter.setNewData(meetAllModuleBeanList);
                            refreshlayout.finishRefresh();
                            if (pageCount >= 10) {
                                refreshlayout.setEnableLoadMore(true);
                            }
                        } else {
                            // A load-more appends the rows and advances pageno. The load-more
                            // spinner is finished normally only for a full page.
                            pageno += 1;
                            meetAllModuleBeanList.addAll(data);
                            meetAllModuleAdapter.setNewData(meetAllModuleBeanList);
                            if (pageCount >= 10) {
                                refreshlayout.finishLoadMore();
                            }
                        }
                        // A short page, for example 7 rows, marks the end of data after either a
                        // refresh or a load-more, which also ends a pending load-more.
                        if (pageCount < 10) {
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (isRefresh) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                } else {
                    if (isRefresh) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
                if (isRefresh) {
                    refreshlayout.finishRefresh();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onClickCategory(int mMeetType, int usersex, int minage, int maxage, int hobby, String userConstellation) {
        // Replaces every filter, including the type, which the refresh listener checks to decide
        // whether to refetch the own card. The list then reloads from page 1.
        this.mMeetType = mMeetType;
        this.usersex = usersex;
        this.minage = minage;
        this.maxage = maxage;
        this.hobby = hobby;
        this.userConstellation = userConstellation;
        System.out.println("信息" + usersex + "minage" + minage + "maxage" + maxage + "like" + hobby + "star" + userConstellation);
        getDataList(refreshLayout, true, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Deletes the whole compression cache directory when the view goes away. Failures are
            // only printed.
            FileUtils.deleteDir(AppConstants.cachePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_meetallmodule;
    }

    /**
     * 上传经纬度
     */
    private void uploadCode(double latitude, double longitude) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/uploadCoordinate.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse bean, int id) {
                        if (bean != null && bean.m_istatus == 1) {
                            LogUtil.log("上传坐标成功");
                        }
                    }
                });
    }
}
