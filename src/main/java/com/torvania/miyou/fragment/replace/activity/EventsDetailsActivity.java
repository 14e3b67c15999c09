package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ApplyAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreEventBean;
import com.torvania.miyou.bean.StoreUserImageBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.fragment.replace.GroupInfoActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.DistanceUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.QrCodeUtil;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ToastUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 活动详情界面
* */
public class EventsDetailsActivity extends BaseActivity {

    public static final String STORE_EVENT_ID = "store_event_id";
    @BindView(R.id.rv_details_content)
    RecyclerView mRvDetailsContent;
    //视频相关
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;
    @BindView(R.id.pl_video_tv)
    PLVideoTextureView mPlVideoTv;
    @BindView(R.id.pause_iv)
    ImageView pauseIv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;//封面
    private BaseQuickAdapter<String, BaseViewHolder> mDetailsContentAdapter;
    @BindView(R.id.iv_activity_wantgo)
    ImageView mIvactivitywantgo;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.iv_small_theme)
    ImageView mIvSmallTheme;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.ll_unused)
    LinearLayout mLlUnused;
    @BindView(R.id.rv_apply)
    RecyclerView mRvApply;
    @BindView(R.id.rv_apply2)
    RecyclerView mRvApply2;
    @BindView(R.id.rb_star)
    RatingBar mRbStar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rl_buy)
    RelativeLayout mRlBuy;
    @BindView(R.id.wv)
    WebView mWvBuyTips;
    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.tv_activity_man_num)
    TextView mTvactivitymannum;
    @BindView(R.id.tv_activity_woman_num)
    TextView mTvactivitywomannum;
    @BindView(R.id.tv_activity_all_num)
    TextView mTvactivityallnum;
    @BindView(R.id.tv_activity_price)
    TextView mTvactivityPrice;
    @BindView(R.id.tv_activity_bar_name)
    TextView mTvBarName;
    @BindView(R.id.tv_activity_money)
    TextView mTvMoney;
    @BindView(R.id.tv_activity_mood)
    TextView mTvMood;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_apply_status)
    TextView mTvApplyStatus;
    @BindView(R.id.tv_apply_status2)
    TextView mTvApplyStatus2;
    @BindView(R.id.tv_well_complacent)
    TextView mTvactivityintroduction;
    @BindView(R.id.tv_wantgonum)
    TextView mTvwantgonum;
    @BindView(R.id.date)
    TextView mTvDate;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.rl_addapply)
    RelativeLayout mRlAddapply;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.click_view)
    View clickView;
    @BindView(R.id.ly_activityimgdetail)
    LinearLayout mLyactivityimgdetail;
    @BindView(R.id.vw_activityimgdetail)
    View mVwactivityimgdetail;
    private ApplyAdapter mApplyAdapter;
    private ApplyAdapter mApplyAdapter2;

    private String mStoreEventId;
    private String mVideoPath;
    public int activityStatus;
    private StoreEventBean mEventDetails;
    private String mStorePhone;
    List<String> mStoreImageContent;
    private boolean mIsJoinGroupOk;// 判断是否第一次加入群聊

    public static void startActivity(Context context, String store_event_id, int status) {
        Intent intent = new Intent(context, EventsDetailsActivity.class);
        intent.putExtra(STORE_EVENT_ID, store_event_id);
        intent.putExtra("activityStatus", status);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String store_event_id, String comment_user_id, int status) {
        Intent intent = new Intent(context, EventsDetailsActivity.class);
        intent.putExtra(STORE_EVENT_ID, store_event_id);
        intent.putExtra("activityStatus", status);
        intent.putExtra("comment_user_id", comment_user_id);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_events_details);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPlVideoTv != null) {
            mPlVideoTv.stopPlayback();   //释放播放器
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        /**
         * 初始化沉浸式
         */
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        activityStatus = getIntent().getIntExtra("activityStatus", 0);
        EventBus.getDefault().register(this);
        mStoreEventId = getIntent().getStringExtra(STORE_EVENT_ID);
        initApply();
        initContent();
        getStoreEventInfo();
        initContentDetails();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfoData(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.title, "store_buy_event") ||
                TextUtils.equals(eventMessage.title, "store_buy_event") ||
                TextUtils.equals(eventMessage.title, "group_chat_delete_refresh")) {
            getStoreEventInfo();
        }
    }

    private void initContentDetails() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvDetailsContent.setLayoutManager(linearLayoutManager);
        mDetailsContentAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bar_details_content_layout) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView ivContent = helper.getView(R.id.iv_content);
                if (!TextUtils.isEmpty(item)) {
                    String[] split = item.split("\\?");
                    if (split != null && split.length > 0) {
                        String s = split[0];

                        Glide.with(mContext)
                                .load(s)
                                .placeholder(R.drawable.default_back)
                                .into(ivContent);
                    }
                    if (split != null && split.length > 1) {
                        String substring2 = split[1]; // 宽:高
                        String[] split1 = substring2.split(":");
                        if (split1 != null && split1.length > 1) {
                            int imgWidth = Integer.parseInt(split1[0]);
                            int imgHeight = Integer.parseInt(split1[1]);
                            ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
                            //除以imgWidth为了项目等比缩减，乘以实际上要展示的图片宽度
                            layoutParams.height = (DensityUtil3.getScreenWidth(mContext) * imgHeight) / imgWidth;
                            layoutParams.width = DensityUtil3.getScreenWidth(mContext);
                            ivContent.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        };
        mRvDetailsContent.setAdapter(mDetailsContentAdapter);
        mRvDetailsContent.setNestedScrollingEnabled(false);
        mDetailsContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setIndex(position)
                        .setImageList(data)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(false)
                        .setShowDownButton(false)
                        .start();
            }
        });
    }

    private void initApply() {
        mRvApply.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvApply.setLayoutManager(linearLayoutManager);

        mApplyAdapter = new ApplyAdapter(mContext);
        mRvApply.setAdapter(mApplyAdapter);
        mApplyAdapter.setOnItemClickListener(new ApplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mEventDetails != null) {
                    if (!TextUtils.isEmpty(mEventDetails.activityRoomId)) {//有群
                        if (mEventDetails.enrollStatus == 1) {
                            GroupInfoActivity.startActivity(mContext, mEventDetails.activityRoomId);
                        } else {
                            joinGroupIm();
                        }
                    }
                }
            }
        });
    }

    private void joinGroupIm() {
        ChatUtils.joinGroup2(mEventDetails.activityRoomId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ChatUtils.openChatWithDraft(mEventDetails.activityRoomId, mEventDetails.activityRoomName, TextUtils.isEmpty(mEventDetails.activityRoomType) ? "4" : mEventDetails.activityRoomType);
            }


            @Override
            public void onError(int code, String desc) {
                if (code == 10013) {
                    //已经在群中
                    ChatUtils.openChatWithDraft(mEventDetails.activityRoomId, mEventDetails.activityRoomName, TextUtils.isEmpty(mEventDetails.activityRoomType) ? "4" : mEventDetails.activityRoomType);
                } else if (code == 10015 || code == 10010) {
                    if (!mIsJoinGroupOk) {// 第一次加入时先创建群
                        createTGroup();
                    }
                    mIsJoinGroupOk = true;
                } else {
                    ToastUtil.showToast("");
                }
            }
        });
    }

    private void createTGroup() {
        ChatUtils.createMeetingGroup(mEventDetails.activityRoomId, TextUtils.isEmpty(mEventDetails.activityRoomType) ? "4" : mEventDetails.activityRoomType, mEventDetails.activityRoomName, mEventDetails.activityRoomImg, 0, new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object o) {
                onGroupCreated((String) o);
            }

            public void onGroupCreated(String groupID) {
                joinGroupIm();
            }

            @Override
            public void onError(int code, String desc) {
                if (code == 10021 || code == 10025) {//群已存在
                    joinGroupIm();
                }
            }
        });
    }

    private void initContent() {
        mWvBuyTips.getSettings().setJavaScriptEnabled(true);

        mWvBuyTips.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载结束后，重新设置图片width,height
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;// true表示此事件在此处被处理，不需要再广播
            }
        });

    }

    private void imgReset() {
        if (mWvBuyTips == null) {
            return;
        }
        //定义javascript方法，设置图片的style
        mWvBuyTips.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) {" +
                "var img = objs[i]; " +
                " img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    @OnClick({R.id.btn_buy, R.id.tv_event_address, R.id.tv_event_phone, R.id.iv_activity_wantgo,
            R.id.iv_share, R.id.iv_small_theme, R.id.click_view, R.id.tv_apply_status})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                //去购买
                if (getIntent().hasExtra("comment_user_id")) {
                    StoreBuyOrderActivity.startActivity(EventsDetailsActivity.this, "4", mStoreEventId, getIntent().getStringExtra("comment_user_id"));
                } else {
                    StoreBuyOrderActivity.startActivity(EventsDetailsActivity.this, "4", mStoreEventId);
                }

                break;
            case R.id.tv_event_address:
                //地址导航
                if (mEventDetails != null) {
                    if (!MapNavigationUtil.isBaiduMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled() &&
                            !MapNavigationUtil.isTencentMapInstalled()) {
                        ToastUtil.showToast("没有找到地图");
                        return;
                    }
                    if (TextUtils.isEmpty(mEventDetails.lngAndLat)) {
                        ToastUtil.showToast("没有找到相关坐标");
                        return;
                    }
                    String location = mEventDetails.lngAndLat;
                    String[] split = location.split(",");
                    double lng = Double.parseDouble(split[0]);
                    double lat = Double.parseDouble(split[1]);
                    new MapAppDialog(EventsDetailsActivity.this, new MapAppDialog.AppSelectListener() {
                        @Override
                        public void onAppSelected(LocalAppInfo info) {
                            if (info != null) {
                                if (TextUtils.equals("", info.appName)) {
                                    MapNavigationUtil.openTencentMap(mContext, 0, 0, null, lat, lng, mEventDetails.address);

                                } else if (TextUtils.equals("", info.appName)) {
                                    MapNavigationUtil.openGaodeMap(mContext, 0, 0, null, lat, lng, mEventDetails.address);
                                } else if (TextUtils.equals("", info.appName)) {
                                    MapNavigationUtil.openBaiduMap(mContext, 0, 0, null, lat, lng, mEventDetails.address);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.tv_event_phone:
                //联系门店
                checkCallPermission();
                break;
            default:
                finish();
                break;

            case R.id.iv_activity_wantgo:
                //想去关注点赞
                if (mEventDetails != null) {
                    collection = !collection; // 取相反值
                    getActivityCollection(collection, mEventDetails);
                }
                break;
            //分享
            case R.id.iv_share:
                if (mEventDetails != null) {
                    ShareUtil.share(ShareType.SHARE_STORE_ACTIVITY.getValue(), new Gson().toJson(mEventDetails));
                }
                break;
            case R.id.iv_small_theme:
                //预览大图
                if (mEventDetails != null) {
                    showTipDialog(mEventDetails.activityImg);
                }
                break;
            case R.id.click_view:
                if (mPlVideoTv.getTag() == null) {
                    initContentVideo();
                } else {
                    if (mPlVideoTv.isPlaying() && !isPause()) {
                        mPlVideoTv.pause();
                        pauseIv.setImageResource(R.drawable.ic_store_video_pause);
                        mPlVideoTv.setTag(true);
                    } else {
                        mPlVideoTv.start();
                        pauseIv.setImageResource(R.drawable.ic_store_video_play);
                        mPlVideoTv.setTag(false);
                    }
                }
                break;
            case R.id.tv_apply_status:
                // 进入群聊
                if (mEventDetails != null && !TextUtils.isEmpty(mEventDetails.activityRoomId)) {
                    if (mEventDetails.userIdentity > 0) {
                        //进入群聊
                        joinGroupIm();
                    } else {// 跳转群资料界面
                        GroupInfoActivity.startActivity(mContext, mEventDetails.activityRoomId, mStoreEventId);
                    }
                }
                break;
        }
    }

    // 是否已想去（收藏）
    private boolean collection;

    /**
     * 想去/关注 与 取消关注
     */
    private void getActivityCollection(boolean collection, StoreEventBean eventBean) {
        int wantJoinUser = eventBean.getWantJoinUser();
        Map<String, String> map = new HashMap<>();
        map.put("collectionId", mStoreEventId);
        map.put("adminId", getUserIdString());
        map.put("collectionType", "4");
        String url;
        if (collection) {
            url = "http://api.example:9090/chat_app/user/userCollection";
        } else {
            url = "http://api.example:9090/chat_app/user/removeUserCollection";
        }
        OkHttpUtils.post()
                .url(url)
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseNewResponse<String>) o, id);
                    }

                    public void handleResponse(BaseNewResponse<String> vo, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (vo != null) {
                            if (vo.code == 200) {
                                if (collection) {
                                    mIvactivitywantgo.setSelected(true);
                                    eventBean.setIsWantJoin(1);
                                    eventBean.setWantJoinUser(wantJoinUser + 1);
                                } else {
                                    mIvactivitywantgo.setSelected(false);
                                    eventBean.setIsWantJoin(0);
                                    eventBean.setWantJoinUser(wantJoinUser - 1);
                                }
                            }
                        }
                        mTvwantgonum.setText(String.valueOf(eventBean.getWantJoinUser()));
                        EventBus.getDefault().post(new EventMessage("activity_comment_collection"));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });

    }

    private void showTipDialog(String activityImg) {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_preview_store_event_layout, null);
        PhotoView contentPV = inflate.findViewById(R.id.content_pv);
        Glide.with(this)
                .load(activityImg)
                .placeholder(R.drawable.default_back)
                .into(contentPV);

        dialog.setContentView(inflate);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = outSize.x - 200;
            layoutParams.height = outSize.y / 3;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    private void initContentVideo() {
        if (TextUtils.isEmpty(mVideoPath)) {
            return;
        }
        mFlVideo.setVisibility(View.VISIBLE);
        //路径
        mPlVideoTv.setVideoPath(mVideoPath);
        mPlVideoTv.setLooping(true);
        //自动播放
        mPlVideoTv.start();

        mPlVideoTv.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (coverIv != null) {
                            coverIv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                if (coverIv != null) {
                    coverIv.startAnimation(alphaAnimation);
                    pauseIv.setImageResource(R.drawable.ic_store_video_play);
                    pauseIv.setVisibility(View.VISIBLE);
                }

            }
        });

        mPlVideoTv.setTag(false);
    }

    private boolean isPause() {
        return (mPlVideoTv.getTag() != null) && ((boolean) mPlVideoTv.getTag());
    }

    //暂停视频
    private void pauseVideoView() {
        if (mPlVideoTv != null) {
            mPlVideoTv.pause();
            mPlVideoTv.setTag(true);
            pauseIv.setImageResource(R.drawable.ic_store_video_pause);
            pauseIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideoView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlVideoTv != null) {
            if (!mPlVideoTv.isPlaying() && isPause()) {
                mPlVideoTv.start();
                pauseIv.setImageResource(R.drawable.ic_store_video_play);
                mPlVideoTv.setTag(false);
            }
        }
    }

    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("", mStorePhone)));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("");
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.format("", mStorePhone)));
                startActivity(intent);
            }

        }
    }

    private void createCode(String content) {
        try {
            Bitmap bitmap = QrCodeUtil.createQrCode(content,
                    DensityUtil3.dp2px(getApplicationContext(), 98),
                    DensityUtil3.dp2px(getApplicationContext(), 98));
            if (bitmap != null) {
                mIvCode.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getStoreEventInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("activityId", mStoreEventId);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/business/activityInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseNewResponse<StoreEventBean>) o, id);
                    }

                    public void handleResponse(BaseNewResponse<StoreEventBean> vo, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (vo != null) {
                            if (vo.code == 200) {
                                //设置页面数据
                                mEventDetails = vo.data;
                                if (mEventDetails != null) {
                                    //头部主题
                                    Glide.with(EventsDetailsActivity.this)
                                            .load(mEventDetails.activityImg)
                                            .centerCrop()
                                            .placeholder(R.drawable.default_back)
                                            .into(mIvTheme);

                                    Glide.with(EventsDetailsActivity.this)
                                            .load(TextUtils.isEmpty(mEventDetails.activitySmallImg) ?
                                                    mEventDetails.activityImg : mEventDetails.activitySmallImg)
                                            .placeholder(R.drawable.default_back)
                                            .into(mIvSmallTheme);

                                    /*
                                    * 活动显示
                                    * 总人数：活动详情中的“活动总人数（activityTotal）”数字
                                    * 男生人数：活动详情中的“男生预计人数（activityMan）”减去“男生占用人数（activityManSurplus）”
                                    * 女生人数：活动详情中的“女生预计人数（activityWoman）”减去“女生占用人数（activityWomanSurplus）”
                                    1.若发起方未填清活动总人数、男生预计人数及女生预计人数，则只显示活动详情中“报名人数”人数
                                    2.若活动总人数为空或为0，则只显示男生人数及女生人数
                                    3.若男生预计人数或女生预计人数为空或为0，则显示为空值（不显示），如只有女生人数，则显示“女生人数”，如男生人数及女生人数为0，则显示总人数
                                    4.显示规则同2、3；总人数为空或0，且男女人数之一为空或0，则显示全部不为空的人数
                                    * */

                                    if (mEventDetails.activityTotal == 0 && mEventDetails.activityWoman == 0 && mEventDetails.activityMan == 0) {
                                        mTvactivitymannum.setVisibility(View.GONE);
                                        mTvactivitywomannum.setVisibility(View.GONE);
                                        mTvactivityallnum.setText(mEventDetails.activityNumber + "");
                                    } else {
                                        if (mEventDetails.activityTotal == 0) {
                                            mTvactivityallnum.setVisibility(View.GONE);
                                        } else {
                                            mTvactivityallnum.setVisibility(View.VISIBLE);
                                            mTvactivityallnum.setText(mEventDetails.activityNumber + "/" + mEventDetails.activityTotal + "");
                                        }
                                        if (mEventDetails.activityMan == 0) {
                                            mTvactivitymannum.setVisibility(View.GONE);
                                        } else {
                                            mTvactivitymannum.setVisibility(View.VISIBLE);
                                            mTvactivitymannum.setText(mEventDetails.activityMan - mEventDetails.activityManSurplus + "/" + mEventDetails.activityMan + "");
                                        }
                                        if (mEventDetails.activityWoman == 0) {
                                            mTvactivitywomannum.setVisibility(View.GONE);
                                        } else {
                                            mTvactivitywomannum.setVisibility(View.VISIBLE);
                                            mTvactivitywomannum.setText(mEventDetails.activityWoman - mEventDetails.activityWomanSurplus + "/" + mEventDetails.activityWoman + "");
                                        }
                                    }

                                    mTvwantgonum.setText(String.valueOf(mEventDetails.getWantJoinUser()));

                                    if (!TextUtils.isEmpty(mEventDetails.activityIntroduce)) {
                                        mTvactivityintroduction.setText(mEventDetails.activityIntroduce);
                                    } else {
                                        mTvactivityintroduction.setText("暂无活动介绍");
                                    }
                                    mTvactivityPrice.setText(String.valueOf(mEventDetails.activityPrice));

                                    switch (mEventDetails.getIsWantJoin()) {
                                        case 0:
                                            //未想去关注
                                            mIvactivitywantgo.setSelected(false);
                                            collection = false;
                                            break;
                                        case 1:
                                            //已想去关注
                                            mIvactivitywantgo.setSelected(true);
                                            collection = true;
                                            break;
                                        default:
                                            break;
                                    }

                                    mTvName.setText(mEventDetails.activityName);
                                    mTvBarName.setText(mEventDetails.barName);

                                    mRbStar.setRating(mEventDetails.hotLevel);
                                    mTvMood.setText(String.format("", mEventDetails.activityPop));
                                    //活动时间
                                    mTvDate.setText(String.format("", mEventDetails.beginTime, mEventDetails.endTime));
                                    //地址
                                    mTvAddress.setText(mEventDetails.address);
                                    //添加下划线
                                    mTvAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    mTvAddress.getPaint().setAntiAlias(true);
                                    //图片详情
                                    if (TextUtils.isEmpty(mEventDetails.tips)) {
                                        mLyactivityimgdetail.setVisibility(View.GONE);
                                        mVwactivityimgdetail.setVisibility(View.GONE);
                                    } else {
                                        mLyactivityimgdetail.setVisibility(View.VISIBLE);
                                        mVwactivityimgdetail.setVisibility(View.VISIBLE);
                                        if (mDetailsContentAdapter != null) {
                                            mStoreImageContent = Arrays.asList(mEventDetails.tips.split(","));
                                            mDetailsContentAdapter.setNewData(mStoreImageContent);
                                        }
                                    }


                                    if (!TextUtils.isEmpty(mEventDetails.activityRoomId)) {
                                        //进入群聊
                                        mTvApplyStatus.setText("");
                                        //添加下划线
                                        mTvApplyStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        mTvApplyStatus.getPaint().setAntiAlias(true);
                                    }
                                    // 计算距离
                                    try {
                                        String longitude = UserPrefs.getCodeLng(EventsDetailsActivity.this);
                                        String latitude = UserPrefs.getCodeLat(EventsDetailsActivity.this);

                                        String location = mEventDetails.lngAndLat;
                                        String[] split = location.split(",");
                                        double distance = DistanceUtil.getDistance(Double.parseDouble(longitude), Double.parseDouble(latitude), Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                                        if (distance >= 0) {
                                            if (distance >= 1000) {
                                                BigDecimal mu = new BigDecimal(distance).divide(new BigDecimal(1000), 1, RoundingMode.DOWN);
                                                mTvDistance.setText(String.format("", mu));
                                            } else {
                                                mTvDistance.setText(String.format("", distance));
                                            }
                                        } else {
                                            mTvDistance.setText(String.format("", 0));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    mStorePhone = mEventDetails.barPhone;
                                    mTvPhone.setText(mStorePhone);

                                    if (mEventDetails.userImgList != null && mEventDetails.userImgList.size() > 0) {
                                        if (mEventDetails.userImgList.size() > 4) {
                                            List<StoreUserImageBean> userImgList = mEventDetails.userImgList.subList(0, 4);
                                            userImgList.add(new StoreUserImageBean());
                                            mApplyAdapter.setItems(userImgList);
                                        } else {
                                            List<StoreUserImageBean> userImgList = mEventDetails.userImgList;
                                            mApplyAdapter.setItems(userImgList);
                                        }
                                    }

                                    if (TextUtils.isEmpty(mEventDetails.activityClassify)) {
                                        mTvLabel.setVisibility(View.GONE);
                                    } else {
                                        mTvLabel.setText(mEventDetails.activityClassify);
                                        mTvLabel.setVisibility(View.VISIBLE);
                                    }
                                    mTvMoney.setText(mEventDetails.activityPrice);
                                    // 视频
                                    mVideoPath = mEventDetails.activityVideoUrl;

                                    initContentVideo();
                                    mWvBuyTips.loadData(mEventDetails.activityDetail, "text/html", "UTF-8");
                                    switch (activityStatus) {
                                        case 0:
                                        case 2:
                                            mRlAddapply.setVisibility(View.VISIBLE);
                                            if (mEventDetails.enrollStatus == 1) {
                                                mRlBuy.setVisibility(View.VISIBLE);
                                                mLlUnused.setVisibility(View.GONE);
                                            } else if (mEventDetails.enrollStatus == 2) {
                                                mRlBuy.setVisibility(View.GONE);
                                                mLlUnused.setVisibility(View.VISIBLE);
                                                if (mEventDetails.useStatus == 1) {
                                                    mTvStatus.setText("");

                                                    createCode(mEventDetails.qrCode);
                                                    mTvCode.setText(mEventDetails.consumeCode);
                                                } else if (mEventDetails.useStatus == 2) {
                                                    mTvStatus.setText("");
                                                } else if (mEventDetails.useStatus == 3) {
                                                    mTvStatus.setText("");
                                                }
                                            }
                                            break;
                                        case 1:
                                            //隐藏 报名列表 购买 分享 加群
                                            mRvApply.setVisibility(View.GONE);
                                            mRlBuy.setVisibility(View.GONE);
                                            mIvShare.setVisibility(View.GONE);
                                            mLlUnused.setVisibility(View.GONE);
                                            mRlAddapply.setVisibility(View.GONE);
                                            break;
                                    }
                                }
                            } else {
                                ToastUtil.showToast(vo.msg);
                                finish();
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                            finish();
                        }
                    }
                });
    }


}
