/*
 * Shows another user's profile page. On start it fires five independent HTTP requests: profile,
 * album, gifts and intimacy ranking, contact prices, and the viewer's gift catalogue. Each
 * callback fills views or fields whenever it arrives, in no fixed order. Click handlers read the
 * shared fields those callbacks set (userInfoData, phone, mGiftBeans, ischeckPhone), so several
 * handlers check for null and skip. EventBus is registered in onContentAdded and unregistered in
 * onDestroy; its messages update follow state or reload the gift and rank section. Viewing a phone
 * number runs price prompt, then paid request, then copy dialog, and afterwards flips ischeckPhone
 * so later taps go straight to the copy dialog.
 */
package com.torvania.miyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.GiftAdapter;
import com.torvania.miyou.adapter.IntimateDetailAdapter;
import com.torvania.miyou.adapter.PhotoAlbumAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.IntimateBean;
import com.torvania.miyou.bean.IntimateDetailBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.UserChargeBean;
import com.torvania.miyou.bean.UserInfoData;
import com.torvania.miyou.bean.UserinfoPhotoalbumBean;
import com.torvania.miyou.listener.PageChangeListener;
import com.torvania.miyou.dialog.BottomListDialog;
import com.torvania.miyou.dialog.VipTipDialog;
import com.torvania.miyou.callback.BlackListCallback;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.UserInfoAgentshopFragment;
import com.torvania.miyou.fragment.UserInfoDynamicFragment;
import com.torvania.miyou.fragment.replace.mask.MaskGiftDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoGiftVpAdapter;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.helper.InviteApi;
import com.torvania.miyou.layoutmanager.ViewPagerLayoutManager;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.MyRoundImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActorUserInfosActivity extends BaseActivity {
    @BindView(R.id.iv_translucentbg)
    ImageView ivTranslucentbg;
    @BindView(R.id.ly_translucentbg)
    LinearLayout lyTranslucentbg;
    @BindView(R.id.iv_userinfobg)
    ImageView ivUserinfobg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_usertitle)
    TextView tvUsertitle;
    @BindView(R.id.iv_userinfoheadimg)
    MyRoundImageView ivUserinfoheadimg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_userviporsvip)
    ImageView ivUserviporsvip;
    @BindView(R.id.tv_userinfoage)
    TextView tvUserinfoage;
    @BindView(R.id.iv_userinfosex)
    ImageView ivUserinfosex;
    @BindView(R.id.iv_userinfoxingzuo)
    ImageView ivUserinfoxingzuo;
    @BindView(R.id.tv_userinfoxingzuo)
    TextView tvUserinfoxingzuo;
    @BindView(R.id.ly_xingzuo)
    LinearLayout lyXingzuo;
    @BindView(R.id.tv_showfocusstate)
    TextView tvShowfocusstate;
    @BindView(R.id.ly_focusstate)
    LinearLayout lyFocusstate;
    @BindView(R.id.iv_userinfochat)
    ImageView ivUserinfochat;
    @BindView(R.id.ly_jumchat)
    LinearLayout lyJumchat;
    @BindView(R.id.dian_black_iv)
    ImageView dianBlackIv;
    @BindView(R.id.tv_userinfosign)
    TextView tvUserinfosign;
    @BindView(R.id.tv_userinfoheight)
    TextView tvUserinfoheight;
    @BindView(R.id.tv_userinfoweight)
    TextView tvUserinfoweight;
    @BindView(R.id.tv_userinfovocation)
    TextView tvUserinfovocation;
    @BindView(R.id.tv_userinfocity)
    TextView tvUserinfocity;
    @BindView(R.id.rv_userinfo_photoalbum)
    RecyclerView rvUserinfoPhotoalbum;
    @BindView(R.id.ly_photoalbum)
    LinearLayout lyPhotoalbum;
    @BindView(R.id.rv_userinfog_gift)
    RecyclerView rvUserinfogGift;
    @BindView(R.id.ly_gift)
    LinearLayout lyGift;
    @BindView(R.id.rv_userinfo_rankinglist)
    RecyclerView rvUserinfoRankinglist;
    @BindView(R.id.rl_rankmore)
    RelativeLayout rlRankmore;
    /**
     * Serves the pre-built fragments list to the ViewPager; created in onContentAdded.
     */
    private ActorUserInfosActivity.InfoPagerAdapter myPagerAdapter;
    @BindView(R.id.rl_moregift)
    RelativeLayout rlMoregift;
    @BindView(R.id.iv_adduserstate)
    ImageView ivAdduserstate;
    @BindView(R.id.tv_adduserstate)
    TextView tvAdduserstate;
    @BindView(R.id.ly_addbuddy)
    LinearLayout lyAddbuddy;
    @BindView(R.id.iv_checkphonenum)
    ImageView ivCheckphonenum;
    @BindView(R.id.iv_checkqqnum)
    ImageView ivCheckqqnum;
    @BindView(R.id.iv_checkwxnum)
    ImageView ivCheckwxnum;
    @BindView(R.id.iv_userinfoadd)
    ImageView ivUserinfoadd;
    @BindView(R.id.mFlBottomBen)
    FrameLayout mFlBottomBen;
    @BindView(R.id.btn_Address)
    TextView btnAddress;
    /**
     * Positions here must line up with mTitles, because getPageTitle indexes mTitles by the same
     * position. A third fragment without a third title would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private final String[] mTitles = {"动态", "探店"};
    private SlidingTabLayout tbInvite;
    /**
     * Seeded from the profile's isPhone in loadData and set to 1 after a successful seephonenum.
     * In onClick, 0 leads to the paid prompt, 1 leads straight to the copy dialog, and any other
     * value makes the tap do nothing.
     */
    private int ischeckPhone;
    private List<UserinfoPhotoalbumBean> userinfoPhotoalbumBeanList = new ArrayList<>();
    private List<IntimateDetailBean> giftintimateDetailBeanList = new ArrayList<>();
    private List<IntimateDetailBean> rankintimateDetailBeanList = new ArrayList<>();
    /**
     * Price shown in the phone-number prompt; stays null until getUserCharge gets a 200 response.
     */
    private BigDecimal phone;
    private BigDecimal qq;
    private BigDecimal wx;

    private PhotoAlbumAdapter userinfoPhotoalbumAdapter;
    private GiftAdapter userinfoGiftAdapter;
    private IntimateDetailAdapter userinfoRankAdapter;
    /**
     * Set only by a successful getUserinfo, then changed in place: addAttention and
     * cancelAttention rewrite isFollow, and seephonenum writes userPhone. It therefore acts as the
     * page's local copy of the profile state.
     */
    private UserInfoData userInfoData;
    /**
     * Id of the profile owner, read from the "actor_id" extra; it stays 0 when the extra is
     * absent, since the field itself is passed as the default.
     */
    private int otherId;
    private Bitmap overlay;

    /**
     * Number returned by seephonenum, kept as the fallback copy source when userInfoData is still
     * null.
     */
    private String phonenum;

    /**
     * Supplies the page layout to BaseActivity.
     */
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actoruserinfos);
    }

    /**
     * Matches the register call in onContentAdded; without it EventBus would keep a reference to
     * the destroyed activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sets up the page. It hides own-profile controls, paints the blurred backdrop, starts all
     * data requests, then wires the two-page ViewPager to the tab strip.
     */
    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        EventBus.getDefault().register(this);
        // getIntExtra falls back to the current field value, which is 0 on first run.
        otherId = getIntent().getIntExtra("actor_id", otherId);
        // Viewing one's own profile hides the more menu, the follow controls and the bottom bar,
        // so none of those actions can target oneself.
        if (otherId == AppManager.getInstance().getUserInfo().t_id) {
            dianBlackIv.setVisibility(View.GONE);
            ivFocusstate.setVisibility(View.GONE);
            mFlBottomBen.setVisibility(View.GONE);
            lyFocusstate.setVisibility(View.GONE);
        }
        // Backdrop is a fixed drawable, centre-cropped and blurred with a 1000 ms cross-fade; the
        // user-specific background is loaded later in loadData.
        Glide.with(mContext).load(R.drawable.translucentbg).transition(DrawableTransitionOptions.withCrossFade(1000))
                .transform(new CenterCrop(), new RoundedCornersTransform(0), new BlurTransformation(3, 5)).into(ivTranslucentbg);
        // These five calls only start requests. Their callbacks can arrive in any order, so no
        // callback may assume another has already filled its fields.
        getUserinfo();
        getPhotoalbum();
        getgiftandrank();
        getUserCharge();
        // The catalogue is requested for the viewer's own id, not otherId.
        getGiftList(AppManager.getInstance().getUserInfo().t_id);
        tbInvite = findViewById(R.id.tb_userinfo);
        viewPager = findViewById(R.id.viewPager);
        myPagerAdapter = new ActorUserInfosActivity.InfoPagerAdapter(getSupportFragmentManager());
        // Fragments must be in the list before setAdapter, since getCount reads fragments.size()
        // and an empty list would give the pager no pages.
        fragments.add(new UserInfoDynamicFragment(otherId));
        fragments.add(new UserInfoAgentshopFragment(otherId));
        viewPager.setAdapter(myPagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        tbInvite.setViewPager(viewPager);
    }

    /**
     * Bound by ButterKnife like the fields above; the position of a field in the class does not
     * affect binding.
     */
    @BindView(R.id.iv_focusstate)
    ImageView ivFocusstate;
    /**
     * Gift catalogue for the gift dialog. Only a non-empty list from getGiftList replaces it, and
     * the dialog's dismiss listener clears each gift's isSelected flag.
     */
    private List<GiftBean> mGiftBeans = new ArrayList<>();

    /**
     * Entry point for other screens: opens this page for actor_id, passed as the "actor_id" extra
     * that onContentAdded reads.
     */
    public static void start(Context context, int actor_id) {
        Intent intent = new Intent(context, ActorUserInfosActivity.class);
        intent.putExtra("actor_id", actor_id);
        context.startActivity(intent);

    }

    /**
     * Loads the profile with adminId as the viewer and userId as otherId. Only a response with
     * code 200 is stored and rendered; other codes are ignored, and no onError is overridden here.
     */
    private void getUserinfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", getUserIdString());
        paramsMap.put("userId", otherId);
        OkHttpUtils.post().url("http://app.chat.example:9090/chat_app/user/userCenter").addParams("param", JsonUtils.toJson(paramsMap)).build().execute(new ResponseCallback2<BaseNewResponse<UserInfoData>>() {

            @Override
            public void onResponse(BaseNewResponse<UserInfoData> response, int id) {
                // Stops a late response from touching the views of an activity that is already
                // finishing.
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        // Stored before rendering so click handlers can use it as soon as the
                        // views show data.
                        userInfoData = response.data;
                        loadData(response.data);
                    }
                }
            }

        });

    }

    /**
     * Fetches the gift catalogue. With m_istatus 1 and a non-empty list it replaces mGiftBeans;
     * with status 1 and an empty or null list it toasts the server message instead. Any other
     * status leaves mGiftBeans unchanged, and the loading dialog is dismissed on both success and
     * error.
     */
    private void getGiftList(int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils.post().url("http://app.chat.example:8080/chat_app/app/getGiftList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
            @Override
            public void onResponse(BaseListResponse<GiftBean> response, int id) {
                dismissLoadingDialog();
                if (response != null) {
                    if (response.m_istatus == 1) {
                        List<GiftBean> object = response.m_object;
                        // An empty reply keeps the previous catalogue rather than clearing it.
                        if (object != null && object.size() > 0) {
                            mGiftBeans = object;
                        } else {
                            ToastUtil.showToast(response.m_strMessage);
                        }

                    }
                }
            }

            @Override
            public void onError(Call errorType, Exception e, int id) {
                super.onError(errorType, e, id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen, holding the paged gift
     * grid. It is shown only while the activity is not finishing.
     */
    private void showGiftDialog(final int userId) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_mask_user_info_gift_layout, null);
        setGiftDialogView(view, dialog, userId);
        dialog.setContentView(view);

        Point size = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            // Width becomes the full display width in pixels, measured just above.
            window.getAttributes().width = size.x; //设置宽
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Cuts mGiftBeans into pages of eight and feeds them to a horizontal pager, adding one
     * indicator dot per page. Example: 19 gifts give pageTotal 2 and remainder 3, so the pages are
     * [0,8), [8,16) and [16,19), with three dots. 5 gifts give pageTotal 0, so the whole list
     * becomes one page. An empty or null catalogue gives no pages and no dots.
     */
    private void setGiftDialogView(View view, final Dialog dialog, int userId) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_gift_content);
        final LinearLayout indicatorLayout = view.findViewById(R.id.indicator_ll);
        List<List<GiftBean>> giftListList = new ArrayList<>();
        // split the gifts into pages of eight
        if (mGiftBeans != null && mGiftBeans.size() > 0) {
            int pageTotal = mGiftBeans.size() / 8;
            int remainder = mGiftBeans.size() % 8;
            if (pageTotal > 0) {
                for (int i = 1; i <= pageTotal; i++) {
                    // Pages are subList views of mGiftBeans, not copies, so they read through to
                    // that list.
                    giftListList.add(i - 1, mGiftBeans.subList((i - 1) * 8, 8 * i));
                }
                if (remainder != 0) {
                    // The partial last page holds the remainder, stored right after the full
                    // pages.
                    giftListList.add(pageTotal, mGiftBeans.subList(pageTotal * 8, mGiftBeans.size()));
                }
            } else {
                giftListList.add(0, mGiftBeans);
            }
        }
        // Dot views kept in page order, so a page index can address its dot directly.
        final List<ImageView> indicators = new ArrayList<>();
        final ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mContext, LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        final MaskUserInfoGiftVpAdapter maskUserInfoGiftVpAdapter = new MaskUserInfoGiftVpAdapter(mContext);
        recyclerView.setAdapter(maskUserInfoGiftVpAdapter);
        if (giftListList.size() > 0) {
            maskUserInfoGiftVpAdapter.setData(giftListList);
            for (int i = 0; i < giftListList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                // Each dot is 6 dp square; the left margin of 10 is in raw pixels, not dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil3.dp2px(mContext, 6),
                        DensityUtil3.dp2px(mContext, 6));
                lp.leftMargin = 10;
                imageView.setLayoutParams(lp);
                // Page 0 is shown first, so its dot starts highlighted and the others start grey.
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_white_back);
                } else {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_gray_back);
                }
                indicators.add(imageView);
                indicatorLayout.addView(imageView);
            }
        }
        viewPagerLayoutManager.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int positions, boolean isBottom) {
                // Re-colours every dot on each page change: the one at positions turns white and
                // all others grey.
                if (indicators.size() > 0) {
                    for (int i = 0; i < indicators.size(); i++) {
                        if (i == positions) {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }
            }

            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isBottom, int direction) {
            }
        });
        // Clears the selection on every gift, so the next dialog opens with nothing selected
        // however this one was closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mGiftBeans != null && mGiftBeans.size() > 0) {
                    for (GiftBean mGiftBean : mGiftBeans) {
                        mGiftBean.isSelected = false;
                    }
                }
            }
        });
        // Reads the selected gift before dismissing, because dismissing runs the listener above,
        // which clears each gift's isSelected flag. It then opens the gift detail screen with
        // otherId as a string.
        maskUserInfoGiftVpAdapter.setOnSelectListener(new MaskUserInfoGiftVpAdapter.OnGiftClickListener() {
            @Override
            public void onSelectionChanged() {
                GiftBean selectedBean = maskUserInfoGiftVpAdapter.getSelectedGift();
                MaskGiftDetailsActivity.startActivity(mContext, String.valueOf(otherId), selectedBean);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the contact prices for otherId. On code 200 all three BigDecimal fields are
     * overwritten from response.data; otherwise they keep their previous values.
     */
    private void getUserCharge() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", otherId);
        OkHttpUtils.post().url("http://app.chat.example:9090/chat_app/user/getUserCharge").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<UserChargeBean>>() {
            @Override
            public void onResponse(BaseNewResponse<UserChargeBean> response, int id) {
                if (response != null) {
                    if (response.code == 200) {
                        phone = response.data.phoneCharge;
                        wx = response.data.wechatCharge;
                        qq = response.data.qqCharge;
                    }
                }
            }
        });
    }

    /**
     * Requests only page 1 of otherId's album, sending the viewer's id as userId. A non-empty list
     * shows the album row with a new horizontal adapter; an empty or null list hides the row.
     */
    private void getPhotoalbum() {
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("userId", AppManager.getInstance().getUserInfo().t_id);
        aMap.put("coverUserId", otherId);
        aMap.put("page", 1);
        aMap.put("platform", "0");
        aMap.put("fileType", null);
        OkHttpUtils.post().url("http://app.chat.example:8080/chat_app/app/getAlbumList.html").addParams("param", JsonUtils.toJson(aMap)).build().execute(new ResponseCallback<BaseResponse<PageBean<UserinfoPhotoalbumBean>>>() {


            @Override
            public void onResponse(BaseResponse<PageBean<UserinfoPhotoalbumBean>> response, int id) {
                if (isFinishing()) {
                    return;
                }
                // A null response or null payload leaves the album row as the layout defined it.
                if (response == null || response.m_object == null) {
                    return;
                }
                // The field is replaced by the server list, which may be null; the check below
                // handles that.
                userinfoPhotoalbumBeanList = response.m_object.data;
                if (userinfoPhotoalbumBeanList != null && userinfoPhotoalbumBeanList.size() != 0) {
                    lyPhotoalbum.setVisibility(View.VISIBLE);
                    userinfoPhotoalbumAdapter = new PhotoAlbumAdapter(userinfoPhotoalbumBeanList);
                    LinearLayoutManager photoalbumlayoutManager = new LinearLayoutManager(mContext);
                    photoalbumlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvUserinfoPhotoalbum.setLayoutManager(photoalbumlayoutManager);
                    rvUserinfoPhotoalbum.setAdapter(userinfoPhotoalbumAdapter);
                    userinfoPhotoalbumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            UserinfoPhotoalbumBean data = (UserinfoPhotoalbumBean) adapter.getItem(position);
                            // Only taps on the content_fl child react. They open the video album
                            // for otherId, filtered by the tapped item's file type.
                            if (view.getId() == R.id.content_fl) {
                                ActorVideoAlbumActivity.start(mContext, otherId, data.getT_file_type());
                            }
                        }
                    });

                } else {
                    lyPhotoalbum.setVisibility(View.GONE);
                }

            }


            // Errors only reach the base callback; the album row keeps its current visibility.
            @Override
            public void onError(Call errorType, Exception ex, int id) {
                super.onError(errorType, ex, id);

            }
        });
    }


    /**
     * Loads received gifts and the intimacy ranking for otherId. It runs at start and again on
     * each "gift_list_event", and every run builds fresh adapters.
     */
    private void getgiftandrank() {
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("userId", otherId);
        OkHttpUtils.post().url("http://app.chat.example:8080/chat_app/app/getIntimateAndGift.html").addParams("param", JsonUtils.toJson(aMap)).build().execute(new ResponseCallback<BaseResponse<IntimateBean<IntimateDetailBean>>>() {
            @Override
            public void onResponse(BaseResponse<IntimateBean<IntimateDetailBean>> response, int id) {

                if (isFinishing()) {
                    return;
                }
                if (response == null || response.m_object == null) {
                    return;
                }
                giftintimateDetailBeanList = response.m_object.gifts;
                // An empty or null gift list sets no new adapter, so on a reload the previous gift
                // adapter stays in place.
                if (giftintimateDetailBeanList != null && giftintimateDetailBeanList.size() != 0) {

                    userinfoGiftAdapter = new GiftAdapter(giftintimateDetailBeanList);
                    LinearLayoutManager giftlayoutManager = new LinearLayoutManager(mContext);
                    giftlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvUserinfogGift.setLayoutManager(giftlayoutManager);
                    rvUserinfogGift.setAdapter(userinfoGiftAdapter);

                }

                // The rank adapter and its click listener are rebuilt on every successful
                // response, even when there are no intimates, so the row always has an adapter.
                LinearLayoutManager ranklayoutManager = new LinearLayoutManager(mContext);
                ranklayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvUserinfoRankinglist.setLayoutManager(ranklayoutManager);
                userinfoRankAdapter = new IntimateDetailAdapter(ActorUserInfosActivity.this);
                rvUserinfoRankinglist.setAdapter(userinfoRankAdapter);
                rankintimateDetailBeanList = response.m_object.intimates;
                if (rankintimateDetailBeanList != null && rankintimateDetailBeanList.size() > 0) {
                    // The row shows at most three real entries plus one blank IntimateDetailBean.
                    // Example: 5 entries become entries 0 to 2 plus a blank, 4 items in all.
                    // Because subList is a view, the add also inserts the blank into
                    // rankintimateDetailBeanList at index 3.
                    if (rankintimateDetailBeanList.size() > 3) {
                        List<IntimateDetailBean> intimateDetailBeans = rankintimateDetailBeanList.subList(0, 3);
                        intimateDetailBeans.add(new IntimateDetailBean());
                        userinfoRankAdapter.setData(intimateDetailBeans);
                    } else {
                        userinfoRankAdapter.setData(rankintimateDetailBeanList);
                    }
                }
                // Every position, the blank one included, opens the full ranking page for otherId.
                userinfoRankAdapter.setOnItemClickListener(new IntimateDetailAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, CloseRankActivity.class);
                        intent.putExtra("actor_id", otherId);
                        startActivity(intent);
                    }
                });
            }


        });
    }


    /**
     * One handler for all bound clicks, dispatched on view id. Ids not listed in a case fall
     * through the switch and do nothing.
     */
    @OnClick({R.id.iv_userinfochat, R.id.iv_back, R.id.iv_checkphonenum, R.id.iv_userinfoadd, R.id.iv_checkwxnum, R.id.iv_checkqqnum, R.id.rl_rankmore, R.id.rl_moregift,
            R.id.ly_focusstate, R.id.ly_jumchat, R.id.ly_addbuddy, R.id.dian_black_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dian_black_iv: {
                // Menu indexes 0, 1 and 2 map to the share, report and blacklist branches below,
                // so the array order and the case numbers must change together.
                String[] strings = new String[]{"分享", "举报", "加入黑名单"};
                new BottomListDialog.Builder(mContext).setItems(strings, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            // With no profile loaded, getBean starts a reload and returns null, so
                            // this tap does nothing and the user has to tap again.
                            UserInfoData bean = getBean();
                            if (bean == null) {
                                return;
                            }
                            // An empty share link aborts silently.
                            String url = InviteApi.getShareUrl(true);
                            if (TextUtils.isEmpty(url))
                                return;

                            // The share card uses a fixed image and the title and summary from
                            // string resources; nothing from the profile goes into it.
                            ShareActivity.start(mContext, new ShareActivity.ShareParams().typeTextImage()
                                    .setImageUrl("http://oss.chat.example/logn.png")
                                    .setTitle(getString(R.string.share_title))
                                    .setSummary(getString(R.string.please_check))
                                    .setContentUrl(url));
                            break;
                        case 1:
                            Intent it = new Intent(mContext, ReportActivity.class);
                            it.putExtra("actor_id", otherId);
                            startActivity(it);
                            break;
                        case 2:
                            // The blacklist dialog prints userInfoData.userNickName, so it is
                            // opened only once the profile is loaded.
                            if (getBean() == null) {
                                return;
                            }
                            showTip();
                            break;
                        default:
                            break;
                    }
                }).show();
            }
            break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_userinfochat:
                // Chat needs the nickname from the profile, so the tap is ignored until
                // getUserinfo has succeeded.
                if (userInfoData != null) {
                    ChatUtils.openC2CChat(String.valueOf(otherId), userInfoData.userNickName);
                }
                break;
            case R.id.iv_checkphonenum:

                //查看用户联系方式 0-未点击 1-点击 可以查看
                if (!AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                    // Viewers who are not VIP or SVIP stop here, before any price prompt or
                    // request.
                    new VipTipDialog(mContext, "VIP/SVIP用户才可查看联系方式").showDialog();
                    return;
                }
                // The copy branch prefers the number stored on the profile and falls back to
                // phonenum when the profile has not loaded.
                switch (ischeckPhone) {
                    case 0:
                        //请求接口查看电话号码并复制到粘贴板上
                        showNumDialog();
                        break;
                    case 1:
                        //直接复制电话号码到粘贴板上
                        copynumDialog(userInfoData != null ? userInfoData.userPhone : phonenum);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.iv_checkqqnum:
                ToastUtil.showToast("暂未开通查看QQ");
                break;
            case R.id.iv_userinfoadd:
                // The icon's selected state is set by refreshFollow to mean "followed", so passing
                // it asks follow() to switch to the opposite state.
                follow(v.isSelected());
                break;
            case R.id.iv_checkwxnum:
                ToastUtil.showToast("暂未开通查看微信");
                break;
            case R.id.rl_moregift:
                Intent it = new Intent(mContext, GiftPackActivity.class);
                it.putExtra("actor_id", otherId);
                startActivity(it);
                break;
            case R.id.rl_rankmore:

                Intent ie = new Intent(mContext, CloseRankActivity.class);
                ie.putExtra("actor_id", otherId);
                startActivity(ie);
                break;
            case R.id.ly_focusstate:

                if (userInfoData != null) {
                    // isFollow 0 is treated as followed and 1 as not followed, matching loadData.
                    // Other values and a missing profile make the tap do nothing.
                    switch (userInfoData.getIsFollow()) {
                        case 0:
                            cancelAttention(userInfoData);
                            break;
                        case 1://当前未关注
                            addAttention(userInfoData);
                            break;
                        default:
                            break;
                    }
                }

                break;
            case R.id.ly_jumchat:
                if (userInfoData != null) {
                    ChatUtils.openC2CChat(String.valueOf(otherId), userInfoData.userNickName);

                }

                break;
            case R.id.ly_addbuddy: {
                UserInfoData data = userInfoData;
                if (data == null) {
                    return;
                }
                // Friend state 0 opens the gift dialog and 1 shows a toast. Any other value does
                // nothing.
                switch (data.getFriend()) {
                    case 0:
                        showGiftDialog(AppManager.getInstance().getUserInfo().t_id);
                        break;
                    case 1:
                        ToastUtil.showToast("对方已是您的好友,请勿重复添加");
                        break;
                }
                break;
            }

        }
    }


    /**
     * 刷新关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        // Handles three event titles on the main thread. "follow_refresh" sets the add icon,
        // "gift_list_event" reloads gifts and ranking, and "dynamic_details_follow" changes only
        // the focus label. Any other title is ignored.
        if (TextUtils.equals(event.title, "follow_refresh")) {
            refreshFollow(event.selected);
        } else if (TextUtils.equals(event.title, "gift_list_event")) {
            getgiftandrank();
        } else if (TextUtils.equals(event.title, "dynamic_details_follow")) {
            tvShowfocusstate.setText(event.selected ? "已关注" : "关注");
        }

    }


    /**
     * Confirm-to-blacklist dialog. Confirm sends request(otherId, true) through BlackListCallback,
     * and its result handler shows the success toast and closes the dialog without inspecting the
     * response. Callers must ensure userInfoData is non-null, since the text reads its nickname.
     */
    private void showTip() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_blacklist_tip_layout, null);
        TextView textView = view.findViewById(R.id.tv_text);
        textView.setText(String.format(getString(R.string.black_alert), userInfoData.userNickName));
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            new BlackListCallback() {
                @Override
                public void onResult(BaseResponse response, boolean isBlack) {
                    ToastUtil.showToastRes(R.string.black_add_ok);
                    dialog.dismiss();
                }
            }.request(otherId, true);
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(view);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            // Width is the display width minus 200 pixels, centred on screen.
            window.getAttributes().width = size.x - 200; //设置宽
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Follows otherId on behalf of the viewer. On code 200 it sets the bean's isFollow to 0 and
     * changes only the label; the add icon is driven separately by refreshFollow. Any other
     * response shows the system error toast.
     */
    private void addAttention(UserInfoData bean) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", otherId);
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.chat.example:9090/chat_app/user/followUser").addParams("param", JsonUtils.toJson(paramsMap)).build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {

                if (response != null && response.code == 200) {
                    ToastUtil.showToast("添加关注成功");
                    // 0 marks the profile as followed, the same encoding loadData and the
                    // ly_focusstate branch use.
                    bean.setIsFollow(0);
                    tvShowfocusstate.setText("已关注");

                } else {
                    ToastUtil.showToastResWithContext(AppManager.getInstance(), R.string.system_error);
                }
            }

            @Override
            public void onError(Call errorType, Exception ex, int id) {
                super.onError(errorType, ex, id);
            }
        });
    }

    /**
     * Mirror of addAttention. On code 200 it sets isFollow to 1 and shows the unfollowed label;
     * otherwise it shows the system error toast. It has no onError override.
     */
    private void cancelAttention(UserInfoData bean) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", otherId);
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.chat.example:9090/chat_app/user/removeUserFollow").addParams("param", JsonUtils.toJson(paramsMap)).build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {
                if (response != null && response.code == 200) {
                    ToastUtil.showToast("取消关注成功");
                    bean.setIsFollow(1);
                    tvShowfocusstate.setText("关注");

                } else {
                    ToastUtil.showToastResWithContext(AppManager.getInstance(), R.string.system_error);
                }
            }
        });
    }

    /**
     * Price prompt for viewing the phone number. Cancel just closes it; confirm starts the paid
     * request and closes it at once, without waiting for the reply.
     */
    private void showNumDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_looknumbers, null);
        TextView contentView = view.findViewById(R.id.content_tv);
        contentView.setText("查看用户手机号需支付" + phone + "钻石");
        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(view).setCancelable(true).create();
        dialog.show();
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seephonenum();
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to charge the viewer for otherId's number. A null response shows a system
     * error. Statuses other than 1 and 2 stop here, and only -1 gets a toast. Statuses 1 and 2
     * show the server message, or a fallback toast (2 for the VIP-free case, 1 for paid), then
     * store the number and open the copy dialog.
     */
    private void seephonenum() {


        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("coverConsumeUserId", otherId);
        OkHttpUtils.post().url("http://app.chat.example:8080/chat_app/app/seePhoneConsume.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback<BaseResponse<Object>>() {


            @Override
            public void onResponse(BaseResponse<Object> response, int id) {
                if (response == null) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }

                if (response.m_istatus != 1 && response.m_istatus != 2) {
                    if (response.m_istatus == -1) {
                        ToastUtil.showToast("余额不足");
                    }
                    return;
                }

                String str = response.m_strMessage;

                if (!TextUtils.isEmpty(str)) {
                    ToastUtil.showToast(str);
                } else {
                    if (response.m_istatus == 2) {
                        ToastUtil.showToastRes(R.string.vip_free);
                    } else {
                        ToastUtil.showToastRes(R.string.pay_success);
                    }
                }

                // From now on, taps skip the paid prompt and go straight to the copy dialog.
                ischeckPhone = 1;
                String s = String.valueOf(response.m_object);
                // Written both here and on the profile so either source chosen in onClick finds
                // the number.
                phonenum = s;
                if (userInfoData != null) {
                    userInfoData.userPhone = s;
                }
                copynumDialog(s);
            }
        });
    }

    /**
     * Reuses the prompt layout: the confirm button is relabelled for copying and the cancel button
     * is hidden. The dialog closes only when the copy succeeds, and tapping outside can still
     * cancel it.
     */
    private void copynumDialog(String phones) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_looknumbers, null);
        TextView contentView = view.findViewById(R.id.content_tv);
        Button button = view.findViewById(R.id.confirm_tv);
        button.setText("复制");
        contentView.setText("手机号:" + phones);
        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(view).setCancelable(true).create();
        dialog.show();
        view.findViewById(R.id.cancel_tv).setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copy(phones)) {
                    ToastUtil.showToastRes(R.string.copy_success);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks FollowCallback to set the follow state to the opposite of isFollow. When the result
     * arrives, it updates the add icon and broadcasts "details_follow_refresh" with the new state
     * and otherId so other screens can sync. The handler does not look at the response contents.
     */
    private void follow(final boolean isFollow) {
        boolean newFollowState = !isFollow;
        new FollowCallback() {
            @Override
            public void showFollowResult(BaseNewResponse response, boolean isFollow) {
                if (isFinishing()) {
                    return;
                }
                refreshFollow(newFollowState);
                // 有新关注
                // 更新本地
                EventBus.getDefault().post(new EventMessage("details_follow_refresh", newFollowState, otherId));
            }
        }.followUser(otherId, newFollowState);
    }

    /**
     * Stores the follow state in the icon's selected flag, which onClick reads back for the next
     * toggle, and swaps the icon to match.
     */
    private void refreshFollow(boolean isFollow) {
        ivUserinfoadd.setSelected(isFollow);
        ivUserinfoadd.setImageResource(isFollow ?
                R.drawable.icon_userinfohavebeenadded : R.drawable.icon_userinfonotadd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Returns the cached profile. When it is missing, it starts a fresh getUserinfo and shows a
     * loading toast, but still returns null at once, because the request completes later.
     */
    private UserInfoData getBean() {
        if (null == userInfoData) {
            getUserinfo();
            ToastUtil.showToastWithContext(mContext, "获取数据中");
        }

        return userInfoData;
    }

    /**
     * Copies text to the clipboard through the application context. Any exception is swallowed and
     * reported as false, which keeps the copy dialog open.
     */
    private boolean copy(String c) {
        try {
            ClipboardManager manager = (ClipboardManager) AppManager.getInstance()
                    .getSystemService(CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("Label", c));
            return true;
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * Renders a loaded profile into the header and detail views, and seeds ischeckPhone. Unknown
     * values of sex or friend state leave those views as they were.
     */
    private void loadData(UserInfoData response) {
        ischeckPhone = response.isPhone;
        tvNickname.setText(response.userNickName);
        tvUsertitle.setText(response.userNickName);
        // The badge shows when either flag is 0, with the SVIP icon taking priority. Example:
        // userSuperVip 1 and userVip 0 shows the VIP icon; both non-zero hides the badge.
        if (response.userSuperVip == 0 || response.userVip == 0) {
            ivUserviporsvip.setVisibility(View.VISIBLE);
            if (response.userSuperVip == 0) {
                ivUserviporsvip.setImageResource(R.drawable.icon_user_svip);
            } else {
                ivUserviporsvip.setImageResource(R.drawable.icon_user_vip);
            }
        } else {
            ivUserviporsvip.setVisibility(View.GONE);
        }
        tvUserinfoage.setText(String.format("%s岁", response.userAge));
        switch (response.userSex) {
            case 0:
                ivUserinfosex.setImageResource(R.drawable.icon_meet_woman);
                break;
            case 1:
                ivUserinfosex.setImageResource(R.drawable.icon_meet_man);
                break;
        }


        // Both friend states use the same icon and differ only in background, text and text
        // colour.
        switch (response.getFriend()) {
            case 0:
                ivAdduserstate.setImageResource(R.drawable.icon_userinfonotadd);
                lyAddbuddy.setBackgroundResource(R.drawable.shape_ffe8ea_ffb9c0_general_corner_22_bg);
                tvAdduserstate.setText("加好友");
                tvAdduserstate.setTextColor(Color.parseColor("#865358"));
                break;
            case 1:
                ivAdduserstate.setImageResource(R.drawable.icon_userinfonotadd);
                lyAddbuddy.setBackgroundResource(R.drawable.shape_f8f8f8_round_corner_24_bg);
                tvAdduserstate.setText("已添加");
                tvAdduserstate.setTextColor(Color.parseColor("#323232"));
                break;
        }

        // The address is set as received; the city line below uses a placeholder when it is empty.
        btnAddress.setText(response.userAddress);
        if (TextUtils.isEmpty(response.userConstellation)) {
            lyXingzuo.setVisibility(View.GONE);
        } else {
            lyXingzuo.setVisibility(View.VISIBLE);
            // Stays -1 when the name matches none of the cases, so the second switch sets neither
            // an icon nor a label.
            int result = -1;

            // Maps the constellation name to an index, and the next switch maps that index to its
            // icon and label. The two switches must stay in step.
            switch (response.userConstellation) {
                case "处女座":
                    result = 7;
                    break;
                case "射手座":
                    result = 10;
                    break;
                case "水瓶座":
                    result = 1;
                    break;
                case "双鱼座":
                    result = 2;
                    break;
                case "白羊座":
                    result = 3;
                    break;
                case "双子座":
                    result = 5;
                    break;
                case "巨蟹座":
                    result = 11;
                    break;
                case "狮子座":
                    result = 6;
                    break;
                case "金牛座":
                    result = 4;
                    break;
                case "天秤座":
                    result = 8;
                    break;
                case "天蝎座":
                    result = 9;
                    break;
                case "摩羯座":
                    result = 0;
                    break;
                default:
                    break;
            }
            switch (result) {
                case 0:
                    ivUserinfoxingzuo.setImageResource(R.drawable.mojie_icon);
                    tvUserinfoxingzuo.setText("摩羯座");
                    break;
                case 1:
                    ivUserinfoxingzuo.setImageResource(R.drawable.shuiping_icon);
                    tvUserinfoxingzuo.setText("水瓶座");
                    break;
                case 2:
                    ivUserinfoxingzuo.setImageResource(R.drawable.shuangyu_icon);
                    tvUserinfoxingzuo.setText("双鱼座");
                    break;
                case 3:
                    ivUserinfoxingzuo.setImageResource(R.drawable.baiyang_icon);
                    tvUserinfoxingzuo.setText("白羊座");
                    break;
                case 4:
                    ivUserinfoxingzuo.setImageResource(R.drawable.jinniu_icon);
                    tvUserinfoxingzuo.setText("金牛座");
                    break;
                case 5:
                    ivUserinfoxingzuo.setImageResource(R.drawable.shuangzi_icon);
                    tvUserinfoxingzuo.setText("双子座");
                    break;
                case 6:
                    ivUserinfoxingzuo.setImageResource(R.drawable.shizi_icon);
                    tvUserinfoxingzuo.setText("狮子座");
                    break;
                case 7:
                    ivUserinfoxingzuo.setImageResource(R.drawable.chunv_icon);
                    tvUserinfoxingzuo.setText("处女座");
                    break;
                case 8:
                    ivUserinfoxingzuo.setImageResource(R.drawable.tianchen_icon);
                    tvUserinfoxingzuo.setText("天秤座");
                    break;
                case 9:
                    ivUserinfoxingzuo.setImageResource(R.drawable.tianxie_icon);
                    tvUserinfoxingzuo.setText("天蝎座");
                    break;
                case 10:
                    ivUserinfoxingzuo.setImageResource(R.drawable.sheshou_icon);
                    tvUserinfoxingzuo.setText("射手座");
                    break;
                case 11:
                    ivUserinfoxingzuo.setImageResource(R.drawable.juxie_icon);
                    tvUserinfoxingzuo.setText("巨蟹座");
                    break;
            }
        }

        // Label text follows the same 0-means-followed encoding as the add icon set just below.
        switch (response.getIsFollow()) {
            case 0:
                tvShowfocusstate.setText("已关注");
                break;
            case 1:
                tvShowfocusstate.setText("关注");
                break;
        }
        // Syncs the add icon and its selected flag with the loaded follow state.
        refreshFollow(response.isFollow == 0);
        ivUserinfoheadimg.setBorderWidth(3);
        ivUserinfoheadimg.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
        ivUserinfoheadimg.setRadius(0);

        Glide.with(mContext).load(response.userHeadImg)
                .placeholder(R.drawable.icon_default_rabbit).into(ivUserinfoheadimg);

        // The blurred background uses mainImg when present and otherwise falls back to the avatar
        // URL.
        if (TextUtils.isEmpty(response.mainImg)) {
            Glide.with(mContext).load(response.userHeadImg).transition(DrawableTransitionOptions.withCrossFade(1000))
                    .transform(new CenterCrop(), new RoundedCornersTransform(0), new BlurTransformation(3, 5))
                    .placeholder(R.drawable.icon_default_rabbit).into(ivUserinfobg);
        } else {
            Glide.with(mContext).load(response.mainImg).transition(DrawableTransitionOptions.withCrossFade(1000))
                    .transform(new CenterCrop(), new RoundedCornersTransform(0), new BlurTransformation(3, 5))
                    .placeholder(R.drawable.icon_default_rabbit).into(ivUserinfobg);
        }
        tvUserinfosign.setText(TextUtils.isEmpty(response.userAutograph) ? "这位宝宝还没有签名哦~" : response.userAutograph);
        // Height and weight are null-checked and shown with a unit suffix, e.g. 170 becomes
        // "170cm"; null shows the placeholder text.
        tvUserinfoheight.setText(response.height == null ? "暂无" : String.format("%scm", response.height));
        tvUserinfoweight.setText(response.weight == null ? "暂无" : String.format("%skg", response.weight));
        tvUserinfovocation.setText(!TextUtils.isEmpty(response.vocation) ? response.vocation : "暂无");
        tvUserinfocity.setText(!TextUtils.isEmpty(response.userAddress) ? response.userAddress : "暂无");


    }

    /**
     * Hands out the fragments built in onContentAdded. FragmentPagerAdapter calls getItem only
     * when a page's fragment is not already held by the FragmentManager, so the list instances are
     * used on first display.
     */
    private class InfoPagerAdapter extends FragmentPagerAdapter {

        public InfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mTitles by position and feed the tab strip's labels.
            return mTitles[position];
        }

        @Override
        public int getCount() {
            // The page count follows fragments.size(), so the fragments must be added before the
            // adapter is attached.
            return fragments.size();
        }
    }


}
