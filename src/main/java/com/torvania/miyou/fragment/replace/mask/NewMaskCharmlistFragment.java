/*
 * Shows one ranking page, chosen by the rankType argument, as a podium of the top three, a
 * scrolling list of the rest, and a header row for the signed-in user with a switch that hides
 * them from this ranking. getDataList loads pages for both pull-to-refresh and load-more; its
 * callback fills the header, the podium and the adapter, and caches each podium user's id,
 * visibility flag and friend flag in fields. Podium clicks and list-row clicks both go through
 * checkUserinfo, which either opens the profile or shows a tip dialog that leads into a paged gift
 * picker fed by the gift list loaded once in initBtn. The visibility switch is flipped locally
 * first, then sent by submitSettingInfo; on success the page refreshes, and on failure the switch
 * is flipped back.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.NewMaskWorldListBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.adapter.WorldRankAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.layoutmanager.ViewPagerLayoutManager;
import com.torvania.miyou.listener.PageChangeListener;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state: the network callbacks write the podium cache fields and isInvisible, and the click
 * handlers read them later on the main thread. Clicks therefore act on whatever the most recent
 * response left behind.
 */
public class NewMaskCharmlistFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mContentRv;
    private TextView mTvrankopenorclose;
    private ImageView mIvmaskcharmmyheadimg, mIvmaskcharmmyvip;
    private TextView mTvmaskcharmmyrank, mTvmaskcharmmyname, mTvmaskcharmmyaddress, mTvmaskcharmmyconstellation, mTvmaskcharmmytotal;
    private CollapsingToolbarLayout mCollapsingtoolbar;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page shown. It is reset to 1 when a refresh response arrives and goes up only after a
     * load-more succeeds, so a failed load-more asks for the same page again next time.
     */
    private int pageno = 1;
    /**
     * Sent as the "current" request parameter. The load-more checks below compare page sizes
     * against a literal 10 rather than reading this field.
     */
    private int pagesize = 10;
    /**
     * Formats requestTime as year-month-day hour:minute:second. SimpleDateFormat is not
     * thread-safe, but here it is only used from getDataList.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date date;
    /**
     * fristrequestTime is stamped on each refresh; refreshrequestTime is what actually gets sent.
     * Load-more reuses the first-page stamp, so every later page carries the same requestTime as
     * page 1.
     */
    private String fristrequestTime, refreshrequestTime;
    private WorldRankAdapter newMaskCharmlistAdapter;
    private NewMaskWorldListBean newMaskWorldListBean;
    private ImageView mIvHeadOne, mIvHeadTwo, mIvHeadThree;
    private TextView mTvNameOne, mTvNameTwo, mTvNameThree;
    private TextView mTvNumOne, mTvNumTwo, mTvNumThree;
    private LinearLayout mLlRankTwo, mLlRankOne, mLlRankThree, mLytopbg;
    /**
     * Read from the arguments in initBtn. "1" selects the charm background and key, "2" selects
     * the strength background and key.
     */
    private String rankType;
    /**
     * worldRankIsInvisible of each podium user, cached from the last response. checkUserinfo
     * treats 1 as "open profile" and 2 as "show tip"; the default 0 makes a podium click do
     * nothing.
     */
    private int invisibleone, invisibletwo, invisiblethree;
    private ImageView mIvrankoneviporsvip, mIvranktwoviporsvip, mIvrankthreeviporsvip;
    /**
     * The signed-in user's hide switch state: 1 for unselected, 2 for selected. It is set from the
     * server response, from onClick and from flipBack.
     */
    private int isInvisible;
    /**
     * Privacy setting key sent by submitSettingInfo. It is set only when rankType is "1" or "2".
     */
    private String paramKeys;
    /**
     * Friend flags of the podium users, passed on to the gift dialog, where 0 and 1 pick different
     * titles.
     */
    private int isFriendone,isFriendtwo,isFriendthree;
    /**
     * Podium user ids, cached so that the ll_rank_* click handlers can open the right profile.
     */
    private int rankoneuserid,ranktwouserid,rankthreeuserid;
    /**
     * Gift catalogue loaded by getGiftList. It is replaced only by a non-empty server list, and
     * the gift pages are subList views over it. Because of that, the isSelected flags cleared on
     * dismiss are the same objects the pages show.
     */
    private List<GiftBean> mGiftBeans = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_newmaskcharmlist;
    }

    /**
     * Builds the fragment with rankType stored in its arguments. initBtn reads it back through
     * getArguments, so the fragment must be created this way or that read fails.
     */
    public static Fragment getInstance(String rankType) {
        NewMaskCharmlistFragment newMaskCharmlistFragment = new NewMaskCharmlistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rankType", rankType);
        newMaskCharmlistFragment.setArguments(bundle);
        return newMaskCharmlistFragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initBtn(view);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data. The empty view set next is shown until a refresh response supplies
        // rows from index 3 onward.
        newMaskCharmlistAdapter = new WorldRankAdapter(null);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false);
        newMaskCharmlistAdapter.setEmptyView(emptyView);
        mContentRv.setAdapter(newMaskCharmlistAdapter);
        getDataList(refreshLayout, true, 1);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last one stored. pageno is only advanced
                // in the response, so a quick second swipe before the reply requests the same
                // page.
                getDataList(refreshLayout, false, pageno + 1);
            }
        });

        newMaskCharmlistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold ranks 4 and below, because the first three entries of a refresh go to
                // the podium instead of the adapter.
                NewMaskWorldListBean.WorldRankListBean item = (NewMaskWorldListBean.WorldRankListBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.ly_jumbuserdetail:
                        // The signed-in user's own row always opens their profile, ignoring the
                        // visibility flag. Any other row goes through checkUserinfo with that
                        // row's own flags.
                        if (AppManager.getInstance().getUserInfo().t_id == item.userId) {
                            ActorUserInfosActivity.start(mContext, item.userId);
                        }else {
                            checkUserinfo(item.worldRankIsInvisible,item.userId,item.isFriend);
                        }
                        break;
                }
            }
        });

    }

    /**
     * Binds every view, sets the three podium containers and the switch to call onClick, then
     * picks the background and privacy key for the rank type. It also starts the gift list request
     * so that the gift dialog has data by the time it can be opened.
     */
    private void initBtn(View view) {
        mContentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mLlRankTwo = (LinearLayout) view.findViewById(R.id.ll_rank_two);
        mIvHeadTwo = (ImageView) view.findViewById(R.id.iv_rank_two_head);
        mTvNameTwo = (TextView) view.findViewById(R.id.tv_rank_two_name);
        mTvNumTwo = (TextView) view.findViewById(R.id.tv_rank_two_num);
        mIvranktwoviporsvip = (ImageView) view.findViewById(R.id.iv_rank_two_viporsvip);
        LinearLayout llRankTwo = (LinearLayout) view.findViewById(R.id.ll_rank_two);
        llRankTwo.setOnClickListener(this);
        mLlRankOne = (LinearLayout) view.findViewById(R.id.ll_rank_one);
        mIvHeadOne = (ImageView) view.findViewById(R.id.iv_rank_one_head);
        mTvNameOne = (TextView) view.findViewById(R.id.tv_rank_one_name);
        mTvNumOne = (TextView) view.findViewById(R.id.tv_rank_one_num);
        mIvrankoneviporsvip = (ImageView) view.findViewById(R.id.iv_rank_one_viporsvip);
        LinearLayout llRankOne = (LinearLayout) view.findViewById(R.id.ll_rank_one);
        llRankOne.setOnClickListener(this);
        mLlRankThree = (LinearLayout) view.findViewById(R.id.ll_rank_three);
        mIvHeadThree = (ImageView) view.findViewById(R.id.iv_rank_three_head);
        mTvNameThree = (TextView) view.findViewById(R.id.tv_rank_three_name);
        mTvNumThree = (TextView) view.findViewById(R.id.tv_rank_three_num);
        mIvrankthreeviporsvip = (ImageView) view.findViewById(R.id.iv_rank_three_viporsvip);
        LinearLayout llRankThree = (LinearLayout) view.findViewById(R.id.ll_rank_three);
        llRankThree.setOnClickListener(this);
        mTvrankopenorclose = (TextView) view.findViewById(R.id.tv_rank_openorclose);
        mTvrankopenorclose.setOnClickListener(this);
        mTvmaskcharmmyrank = (TextView) view.findViewById(R.id.tv_maskcharm_myrank);
        mIvmaskcharmmyheadimg = (ImageView) view.findViewById(R.id.iv_maskcharm_myheadimg);
        mIvmaskcharmmyvip = (ImageView) view.findViewById(R.id.iv_maskcharm_myvip);
        mTvmaskcharmmyname = (TextView) view.findViewById(R.id.tv_maskcharm_myname);
        mTvmaskcharmmyaddress = (TextView) view.findViewById(R.id.tv_maskcharm_myaddress);
        mTvmaskcharmmyconstellation = (TextView) view.findViewById(R.id.tv_maskcharm_myconstellation);
        mTvmaskcharmmytotal = (TextView) view.findViewById(R.id.tv_maskcharm_mytotal);
        mCollapsingtoolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        mLytopbg = (LinearLayout) view.findViewById(R.id.ly_topbg);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // getArguments() is non-null only when the fragment was made by getInstance.
        rankType = getArguments().getString("rankType");
        if (TextUtils.equals(rankType, "1")) {
            mLytopbg.setBackgroundResource(R.drawable.icon_mask_charmlist_bg);
            paramKeys = "worldRankCharmIsInvisible";
        } else if (TextUtils.equals(rankType, "2")) {
            mLytopbg.setBackgroundResource(R.drawable.icon_mask_powerlist_bg);
            paramKeys = "worldRankStrengthIsInvisible";
        }
        // The gift list is requested once per view creation, for the signed-in user's id. The
        // dialogs later use whatever has arrived by then.
        getGiftList(AppManager.getInstance().getUserInfo().t_id);
    }

    /**
     * 获取接口列表
     *
     * @param refreshLayout 刷新布局
     * @param page          页数
     */
    private void getDataList(RefreshLayout refreshLayout, boolean isrefresh, int page) {
        // On a refresh, a new timestamp is taken and stored as the first-request time. On
        // load-more, that stored value is sent again, so all pages of one session share one
        // requestTime. The parameters are serialized to JSON and sent as a single "param" query
        // value.
        Map<String, Object> params = new HashMap<>();
        if (isrefresh) {
            date = new Date(System.currentTimeMillis());
            fristrequestTime = simpleDateFormat.format(date);
            refreshrequestTime = fristrequestTime;
        } else {
            refreshrequestTime = fristrequestTime;
        }
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("rankType", rankType);
        params.put("page", page);
        params.put("requestTime", refreshrequestTime);
        params.put("current", pagesize);
        // Sent keys: adminId (own id), rankType, page, requestTime and current (page size 10).
        String jsonStr = JsonUtils.toJson(params);
        OkHttpUtils.get()
                .url("http://app.example:9090/chat_app/system/worldRank")
                .addParams("param", jsonStr)
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                // The raw response is cast to BaseNewResponse and handed to the typed handler
                // below, which reads its data field as NewMaskWorldListBean.
                handleResponse((BaseNewResponse) response,id);
            }
            public void handleResponse(BaseNewResponse<NewMaskWorldListBean> response, int id) {
                // Stops if the host activity is finishing, before any view or Glide call is made
                // against it.
                if (mContext.isFinishing()) return;
                newMaskWorldListBean = response.data;
                if (newMaskWorldListBean != null) {
                    // Mirrors the server's value onto the switch: 1 gives the unselected look and
                    // 2 the selected look, using the same two colours onClick uses. Any other
                    // value leaves the switch as it was.
                    isInvisible = newMaskWorldListBean.isInvisible;
                    switch (isInvisible) {
                        case 1:
                            mTvrankopenorclose.setSelected(false);
                            mTvrankopenorclose.setTextColor(Color.parseColor("#969799"));
                            break;
                        case 2:
                            mTvrankopenorclose.setSelected(true);
                            mTvrankopenorclose.setTextColor(Color.parseColor("#1575FC"));
                            break;
                    }
                    mTvmaskcharmmyname.setText(newMaskWorldListBean.userNickname);
                    mTvmaskcharmmyaddress.setText(newMaskWorldListBean.userAddress);
                    // A rank of 101 or more shows as "100+" in the muted colour. For example, 100
                    // shows "100" in the highlight colour, while 150 shows "100+".
                    if (newMaskWorldListBean.myRank > 100) {
                        mTvmaskcharmmyrank.setText("100+");
                        mTvmaskcharmmyrank.setTextColor(Color.parseColor("#969799"));
                    } else {
                        mTvmaskcharmmyrank.setText(String.valueOf(newMaskWorldListBean.myRank));
                        mTvmaskcharmmyrank.setTextColor(Color.parseColor("#F6A22B"));
                    }
                    Glide.with(mContext)
                            .load(newMaskWorldListBean.userHeadImg)
                            .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.default_head_img)
                            .into(mIvmaskcharmmyheadimg);
                    // The badge is hidden only when both userSuperVip and userVip are non-zero.
                    // Otherwise it is shown, and the icon depends on whether userSuperVip is zero.
                    if (newMaskWorldListBean.userSuperVip != 0 && newMaskWorldListBean.userVip != 0) {
                        mIvmaskcharmmyvip.setVisibility(View.GONE);
                    } else {
                        mIvmaskcharmmyvip.setVisibility(View.VISIBLE);
                        if (newMaskWorldListBean.userSuperVip == 0) {
                            mIvmaskcharmmyvip.setImageResource(R.drawable.icon_user_svip);
                        } else {
                            mIvmaskcharmmyvip.setImageResource(R.drawable.icon_user_vip);
                        }
                    }
                    // An empty or null constellation hides the label. A non-empty one is matched
                    // against the twelve names to pick a leading icon, then shown as "· name". A
                    // name outside the twelve still shows its text, keeping whatever icon was set
                    // before.
                    if (TextUtils.isEmpty(newMaskWorldListBean.userConstellation)) {
                        mTvmaskcharmmyconstellation.setVisibility(View.GONE);
                    } else {
                        switch (newMaskWorldListBean.userConstellation) {
                            case "白羊座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aries, 0, 0, 0);
                                break;
                            case "金牛座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_taurus, 0, 0, 0);
                                break;
                            case "双子座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_gemini, 0, 0, 0);
                                break;
                            case "巨蟹座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_cancer, 0, 0, 0);
                                break;
                            case "狮子座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_leo, 0, 0, 0);
                                break;
                            case "处女座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_virgo, 0, 0, 0);
                                break;
                            case "天秤座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_libra, 0, 0, 0);
                                break;
                            case "天蝎座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_scorpio, 0, 0, 0);
                                break;
                            case "射手座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_sagittarius, 0, 0, 0);
                                break;
                            case "摩羯座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_carpricornus, 0, 0, 0);
                                break;
                            case "水瓶座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aquarius, 0, 0, 0);
                                break;
                            case "双鱼座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_pisces, 0, 0, 0);
                                break;
                        }
                        // The text and visibility are set after the icon switch, so an unknown
                        // name still becomes visible.
                        mTvmaskcharmmyconstellation.setText(String.format("· %s", newMaskWorldListBean.userConstellation));
                        mTvmaskcharmmyconstellation.setVisibility(View.VISIBLE);
                    }
                    mTvmaskcharmmytotal.setText(String.valueOf(newMaskWorldListBean.totalValue));
                }
                // A null body and a null list both take the else branch below, which hides the
                // collapsing header. An empty but non-null list takes the normal path with
                // listcount 0.
                List<NewMaskWorldListBean.WorldRankListBean> list = newMaskWorldListBean != null ? newMaskWorldListBean.worldRankList : null;
                if (list != null) {
                    mCollapsingtoolbar.setVisibility(View.VISIBLE);
                    int listcount = list.size();
                    // On a refresh the paging restarts at 1, and the podium and adapter are
                    // rebuilt from this response alone.
                    if (isrefresh) {
                        pageno = 1;
                        // With three or more entries, indexes 0 to 2 fill the podium and the
                        // adapter gets the rest. For example, 10 entries put 3 on the podium and 7
                        // rows in the list.
                        if (list.size() >= 3) {
                            mLlRankOne.setVisibility(View.VISIBLE);
                            mLlRankTwo.setVisibility(View.VISIBLE);
                            mLlRankThree.setVisibility(View.VISIBLE);
                            // subList(3, size) is a view over the response list; with exactly 3
                            // entries it is empty, so the adapter shows its empty view.
                            newMaskCharmlistAdapter.setNewData(list.subList(3, list.size()));
                            Glide.with(mContext)
                                    .load(list.get(0).userHeadImg)
                                    .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                    .placeholder(R.drawable.default_head)
                                    .into(mIvHeadOne);
                            Glide.with(mContext)
                                    .load(list.get(1).userHeadImg)
                                    .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                    .placeholder(R.drawable.default_head)
                                    .into(mIvHeadTwo);
                            Glide.with(mContext)
                                    .load(list.get(2).userHeadImg)
                                    .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                    .placeholder(R.drawable.default_head)
                                    .into(mIvHeadThree);
                            mTvNameOne.setText(list.get(0).userNickname);
                            mTvNameTwo.setText(list.get(1).userNickname);
                            mTvNameThree.setText(list.get(2).userNickname);
                            mTvNumOne.setText(String.valueOf(list.get(0).totalValue));
                            mTvNumTwo.setText(String.valueOf(list.get(1).totalValue));
                            mTvNumThree.setText(String.valueOf(list.get(2).totalValue));
                            // These cached values are what the podium click handlers read later,
                            // so they must be refreshed together with the displayed data.
                            invisibleone = list.get(0).worldRankIsInvisible;
                            invisibletwo = list.get(1).worldRankIsInvisible;
                            invisiblethree = list.get(2).worldRankIsInvisible;
                            isFriendone = list.get(0).isFriend;
                            isFriendtwo = list.get(1).isFriend;
                            isFriendthree = list.get(2).isFriend;
                            rankoneuserid = list.get(0).userId;
                            ranktwouserid = list.get(1).userId;
                            rankthreeuserid = list.get(2).userId;
                            // Same rule as the header badge, but it also depends on the visibility
                            // flag. A flag of 1 shows the badge, 2 hides it, and any other value
                            // leaves its last state. Only the first place uses the big super-VIP
                            // icon.
                            if (list.get(0).userSuperVip != 0 && list.get(0).userVip != 0) {
                                mIvrankoneviporsvip.setVisibility(View.GONE);
                            } else {
                                switch (invisibleone) {
                                    case 1:
                                        mIvrankoneviporsvip.setVisibility(View.VISIBLE);
                                        if (list.get(0).userSuperVip == 0) {
                                            mIvrankoneviporsvip.setImageResource(R.drawable.icon_listsvip_big);
                                        } else {
                                            mIvrankoneviporsvip.setImageResource(R.drawable.icon_listvip_small);
                                        }
                                        break;
                                    case 2:
                                        mIvrankoneviporsvip.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            if (list.get(1).userSuperVip != 0 && list.get(1).userVip != 0) {
                                mIvranktwoviporsvip.setVisibility(View.GONE);
                            } else {
                                switch (invisibletwo) {
                                    case 1:
                                        mIvranktwoviporsvip.setVisibility(View.VISIBLE);
                                        if (list.get(1).userSuperVip == 0) {
                                            mIvranktwoviporsvip.setImageResource(R.drawable.icon_listsvip_small);
                                        } else {
                                            mIvranktwoviporsvip.setImageResource(R.drawable.icon_listvip_small);
                                        }
                                        break;
                                    case 2:
                                        mIvranktwoviporsvip.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            if (list.get(2).userSuperVip != 0 && list.get(2).userVip != 0) {
                                mIvrankthreeviporsvip.setVisibility(View.GONE);
                            } else {
                                switch (invisiblethree) {
                                    case 1:
                                        mIvrankthreeviporsvip.setVisibility(View.VISIBLE);
                                        if (list.get(2).userSuperVip == 0) {
                                            mIvrankthreeviporsvip.setImageResource(R.drawable.icon_listsvip_small);
                                        } else {
                                            mIvrankthreeviporsvip.setImageResource(R.drawable.icon_listvip_small);
                                        }
                                        break;
                                    case 2:
                                        mIvrankthreeviporsvip.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        } else {
                            // Fewer than three entries means no rows past the podium, so the
                            // adapter is cleared. With 0 entries no case below matches, and the
                            // podium keeps the views and cached ids left by an earlier response.
                            newMaskCharmlistAdapter.setNewData(null);
                            switch (list.size()) {
                                case 1:
                                    mLlRankOne.setVisibility(View.VISIBLE);
                                    // INVISIBLE rather than GONE, so that the empty podium slots
                                    // keep their space and the filled ones stay in position.
                                    mLlRankTwo.setVisibility(View.INVISIBLE);
                                    mLlRankThree.setVisibility(View.INVISIBLE);
                                    Glide.with(mContext)
                                            .load(list.get(0).userHeadImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvHeadOne);
                                    mTvNameOne.setText(list.get(0).userNickname);
                                    mTvNumOne.setText(String.valueOf(list.get(0).totalValue));
                                    invisibleone = list.get(0).worldRankIsInvisible;
                                    isFriendone = list.get(0).isFriend;
                                    rankoneuserid = list.get(0).userId;
                                    if(list.get(0).userSuperVip != 0 && list.get(0).userVip != 0){
                                        mIvrankoneviporsvip.setVisibility(View.GONE);
                                    }else{
                                        switch (invisibleone) {
                                            case 1:
                                                mIvrankoneviporsvip.setVisibility(View.VISIBLE);
                                                if (list.get(0).userSuperVip == 0) {
                                                    mIvrankoneviporsvip.setImageResource(R.drawable.icon_listsvip_big);
                                                } else {
                                                    mIvrankoneviporsvip.setImageResource(R.drawable.icon_listvip_small);
                                                }
                                                break;
                                            case 2:
                                                mIvrankoneviporsvip.setVisibility(View.GONE);
                                                break;
                                        }
                                    }
                                    break;
                                case 2:
                                    mLlRankOne.setVisibility(View.VISIBLE);
                                    mLlRankTwo.setVisibility(View.VISIBLE);
                                    mLlRankThree.setVisibility(View.INVISIBLE);
                                    Glide.with(mContext)
                                            .load(list.get(0).userHeadImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvHeadOne);
                                    Glide.with(mContext)
                                            .load(list.get(1).userHeadImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvHeadTwo);
                                    mTvNameOne.setText(list.get(0).userNickname);
                                    mTvNameTwo.setText(list.get(1).userNickname);
                                    mTvNumOne.setText(String.valueOf(list.get(0).totalValue));
                                    mTvNumTwo.setText(String.valueOf(list.get(1).totalValue));
                                    invisibleone = list.get(0).worldRankIsInvisible;
                                    invisibletwo = list.get(1).worldRankIsInvisible;
                                    isFriendone = list.get(0).isFriend;
                                    isFriendtwo = list.get(1).isFriend;
                                    rankoneuserid = list.get(0).userId;
                                    ranktwouserid = list.get(1).userId;
                                    if (list.get(0).userSuperVip != 0 && list.get(0).userVip != 0) {
                                        mIvrankoneviporsvip.setVisibility(View.GONE);
                                    } else {
                                        switch (invisibleone) {
                                            case 1:
                                                mIvrankoneviporsvip.setVisibility(View.VISIBLE);
                                                if (list.get(0).userSuperVip == 0) {
                                                    mIvrankoneviporsvip.setImageResource(R.drawable.icon_listsvip_big);
                                                } else {
                                                    mIvrankoneviporsvip.setImageResource(R.drawable.icon_listvip_small);
                                                }
                                                break;
                                            case 2:
                                                mIvrankoneviporsvip.setVisibility(View.GONE);
                                                break;
                                        }
                                    }
                                    if (list.get(1).userSuperVip != 0 && list.get(1).userVip != 0) {
                                        mIvranktwoviporsvip.setVisibility(View.GONE);
                                    } else {
                                        switch (invisibletwo) {
                                            case 1:
                                                mIvranktwoviporsvip.setVisibility(View.VISIBLE);
                                                if (list.get(1).userSuperVip == 0) {
                                                    mIvranktwoviporsvip.setImageResource(R.drawable.icon_listsvip_small);
                                                } else {
                                                    mIvranktwoviporsvip.setImageResource(R.drawable.icon_listvip_small);
                                                }
                                                break;
                                            case 2:
                                                mIvranktwoviporsvip.setVisibility(View.GONE);
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }
                        refreshLayout.finishRefresh();
                        // A full page of 10 or more re-enables load-more after a refresh. A
                        // shorter page is marked "no more data" by the check that follows.
                        if (listcount >= 10) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // Load-more appends the whole page to the adapter; none of it goes to the
                        // podium.
                        pageno++;
                        newMaskCharmlistAdapter.addData(list);
                        if (listcount >= 10) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // Runs for both refresh and load-more. For example, a refresh of 7 entries or
                    // a load-more of 4 ends paging until the next refresh.
                    if (listcount < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else{
                    // Reached when the body or its list is null. Only the header is hidden; the
                    // podium and adapter keep their earlier contents.
                    mCollapsingtoolbar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only the indicator that was started is stopped. pageno and the adapter are left
                // as they were, so the user can retry.
                if (isrefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rank_openorclose:
                // The switch is flipped before the request is sent, so the UI responds at once.
                // isInvisible follows the new state: selected means 2 and unselected means 1.
                if (mTvrankopenorclose.isSelected()) {
                    mTvrankopenorclose.setSelected(false);
                    mTvrankopenorclose.setTextColor(Color.parseColor("#969799"));
                    isInvisible = 1;
                } else {
                    mTvrankopenorclose.setSelected(true);
                    mTvrankopenorclose.setTextColor(Color.parseColor("#1575FC"));
                    isInvisible = 2;
                }
                // paramKeys matches the rank type, so each ranking has its own hide setting.
                submitSettingInfo(paramKeys,isInvisible);
                break;
            case R.id.ll_rank_one:
                // The cached podium values come from the last response. Before any response they
                // are 0, and checkUserinfo ignores that value.
                checkUserinfo(invisibleone,rankoneuserid,isFriendone);
                break;
            case R.id.ll_rank_two:
                checkUserinfo(invisibletwo,ranktwouserid,isFriendtwo);
                break;
            case R.id.ll_rank_three:
                checkUserinfo(invisiblethree,rankthreeuserid,isFriendthree);
                break;
        }
    }

    /**
     * Sends a single privacy key and value for the signed-in user, showing a loading dialog
     * meanwhile. A reply other than 200 or a network error shows a toast and rolls the switch
     * back; success triggers a refresh that reloads isInvisible from the server.
     */
    private void submitSettingInfo(String key,int value) {
        mContext.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // adminId is sent as a string here, while getDataList sends it as a number.
        params.put("adminId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put(key, value);

        String jsonStr = JsonUtils.toJson(params);
        OkHttpUtils.get().url("http://app.example:9090/chat_app/system/updateUserPrivacySet").addParams("param", jsonStr).build().execute(new ResponseCallback2() {
                                                                                                            @Override
                                                                                                            public void onResponse(Object response, int id) {
                                                                                                                handleResponse((BaseNewResponse<Object>) response, id);
                                                                                                            }

                                                                                                            public void handleResponse(BaseNewResponse<Object> response, int id) {
                                                                                                                // The loading dialog is dismissed before the
                                                                                                                // finishing check, so it closes even when the
                                                                                                                // activity is on its way out.
                                                                                                                mContext.dismissLoadingDialog();
                                                                                                                if (mContext.isFinishing()) return;

                                                                                                                if (response != null) {
                                                                                                                    // Any non-200 code shows the server message and
                                                                                                                    // undoes the local flip made by onClick. A null
                                                                                                                    // response does neither, so the switch keeps its
                                                                                                                    // flipped state.
                                                                                                                    if (response.code != 200) {
                                                                                                                        ToastUtil.showToast(response.msg);
                                                                                                                        flipBack();
                                                                                                                    } else if (response.code == 200) {
                                                                                                                       // autoRefresh reruns the refresh path, which resets
                                                                                                                       // the switch from the server's isInvisible and
                                                                                                                       // reloads the ranking.
                                                                                                                       refreshLayout.autoRefresh();
                                                                                                                    }
                                                                                                                }
                                                                                                            }

                                                 @Override
                                                 public void onError(Call call, Exception e, int id) {
                                                     super.onError(call, e, id);
                                                     // Same order as in the success path: dismiss first,
                                                     // then stop if finishing, then tell the user and
                                                     // roll back.
                                                     mContext.dismissLoadingDialog();
                                                     if (mContext.isFinishing()) return;
                                                     ToastUtil.showToastRes(R.string.system_error);
                                                     flipBack();
                                                 }

                                                 /** Flips the switch back, undoing the change onClick made before sending. */
                                                 private void flipBack() {
                                                     // The selection is toggled only when key is one of
                                                     // the two known privacy keys. The colour and
                                                     // isInvisible are then rebuilt from whatever
                                                     // selection results, so they stay consistent in
                                                     // every case.
                                                     if(TextUtils.equals("worldRankCharmIsInvisible",key)){
                                                         mTvrankopenorclose.setSelected(!mTvrankopenorclose.isSelected());
                                                     }else if(TextUtils.equals("worldRankStrengthIsInvisible",key)){
                                                         mTvrankopenorclose.setSelected(!mTvrankopenorclose.isSelected());
                                                     }
                                                     mTvrankopenorclose.setTextColor(Color.parseColor(mTvrankopenorclose.isSelected() ? "#1575FC" : "#969799"));
                                                     // Keeps isInvisible in the same 1/2 coding that
                                                     // onClick uses, so the next tap computes its new
                                                     // value from the restored state.
                                                     isInvisible = mTvrankopenorclose.isSelected() ? 2 : 1;
                                                 }
                                                                                                        }
        );
    }

    /**
     * Decides what tapping a ranked user does, based on their visibility flag: 1 opens the
     * profile, 2 shows the add-friend tip, and any other value, including the default 0, does
     * nothing.
     */
    private void checkUserinfo(int worldRankIsInvisible,int userId,int isFriend) {
        switch (worldRankIsInvisible) {
            case 1:
                ActorUserInfosActivity.start(mContext, userId);
                break;
            case 2:
                showtip(userId,isFriend);
                break;
        }
    }

    private void showtip(int userId,int isFriend) {
        // Builds a centred, full-width tip dialog. Its button opens the gift picker for the same
        // user and then closes the tip; the close icon just dismisses it.
        Dialog maskWorldRankLvihomeDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View addfriendview= LayoutInflater.from(mContext).inflate(R.layout.dialog_addfriend_layout,null);
        View llAddfriend = addfriendview.findViewById(R.id.btn_addfriend);
        // userId and isFriend are captured by this listener, so the gift dialog gets the values
        // from the tap that opened this tip.
        llAddfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog(userId,isFriend);
                maskWorldRankLvihomeDialog.dismiss();
            }
        });
        View ivClose = addfriendview.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskWorldRankLvihomeDialog.dismiss();
            }
        });
        maskWorldRankLvihomeDialog.setContentView(addfriendview);
        Point outSize = new Point();
        // The screen width is read from the default display and set as the dialog window width.
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = maskWorldRankLvihomeDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = outSize.x;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        maskWorldRankLvihomeDialog.setCanceledOnTouchOutside(true);
        // The dialog is built first, but it is shown only if the activity is not finishing.
        if (mContext.isFinishing()) return;
        maskWorldRankLvihomeDialog.show();
    }

    /**
     * 显示礼物选择dialog
     */
    private void showGiftDialog(int userId,int isFriend) {
        // Bottom-anchored, full-width gift picker with the slide animation style. Its contents,
        // paging and listeners are set up by setGiftDialogView before it is shown.
        Dialog giftDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_mask_user_info_gift_layout, null);
        setGiftDialogView(view, giftDialog,userId,isFriend);
        giftDialog.setContentView(view);
        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = giftDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = outSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        giftDialog.setCanceledOnTouchOutside(true);
        if (mContext.isFinishing()) return;
        giftDialog.show();

    }

    /**
     * Fills the gift dialog: the title text depends on isFriend, mGiftBeans is split into pages of
     * 8 for a horizontal pager, and one indicator dot is added per page. Picking a gift opens the
     * gift details screen for userId, and closing the dialog clears every gift's selection.
     */
    private void setGiftDialogView(View view, Dialog dialog, int userId,int isFriend) {
        RecyclerView giftRecyclerView = view.findViewById(R.id.rv_gift_content);
        LinearLayout indicatorLayout = view.findViewById(R.id.indicator_ll);
        TextView tip = view.findViewById(R.id.tv_title);
        TextView tipdetails = view.findViewById(R.id.tv_content);
        // 0 shows the add-friend title together with the detail line; 1 shows a different title
        // and hides the detail line. Other values leave the layout defaults.
        switch (isFriend) {
            case 0:
                tip.setText("加好友请送礼物");
                tipdetails.setVisibility(View.VISIBLE);
                break;
            case 1:
                tip.setText("喜欢，就送TA礼物");
                tipdetails.setVisibility(View.GONE);
                break;
        }
        List<List<GiftBean>> giftVpList = new ArrayList<>();
        if (mGiftBeans != null && mGiftBeans.size() > 0) {
            // div counts the full pages of 8 and mod the leftover. For example, 19 gifts give div
            // 2 and mod 3, so the pages are [0,8), [8,16) and [16,19); 16 gifts give exactly two
            // pages.
            int div = mGiftBeans.size() / 8;
            int mod = mGiftBeans.size() % 8;
            if (div > 0) {
                // Page i holds items (i-1)*8 up to i*8, so a page never goes past the list end.
                for (int i = 1; i <= div; i++) {
                    giftVpList.add(i - 1, mGiftBeans.subList((i - 1) * 8, i * 8));
                }
                if (mod != 0) {
                    giftVpList.add(div, mGiftBeans.subList(div * 8, mGiftBeans.size()));
                }
            } else {
                // Fewer than 8 gifts become a single page holding the whole list; for example, 5
                // gifts give one page and one dot.
                giftVpList.add(0, mGiftBeans);
            }
        }
        //ViewPager指示器
        List<ImageView> indicatorIvList = new ArrayList<>();
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mContext, LinearLayout.HORIZONTAL);
        giftRecyclerView.setLayoutManager(viewPagerLayoutManager);
        MaskUserInfoGiftVpAdapter giftAdapter = new MaskUserInfoGiftVpAdapter(mContext);
        giftRecyclerView.setAdapter(giftAdapter);
        // With no gifts loaded yet, no data or dots are added, and the pager stays empty.
        if (giftVpList.size() > 0) {
            //添加ViewPager需要的数据
            giftAdapter.setData(giftVpList);
            //添加指示器
            for (int i = 0; i < giftVpList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                int width = DensityUtil3.dp2px(mContext, 6);
                int height = DensityUtil3.dp2px(mContext, 6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                // The dot size is converted from 6dp, but this margin is 10 raw pixels. The first
                // dot starts out as the selected one.
                params.leftMargin = 10;
                imageView.setLayoutParams(params);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_white_back);
                } else {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_gray_back);
                }
                indicatorIvList.add(imageView);
                indicatorLayout.addView(imageView);
            }
        }
        //指示器添加监听
        viewPagerLayoutManager.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageScrolled(boolean isBottom, int oldPosition) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Marks only the dot at the new page position as selected and resets all the
                // others.
                if (indicatorIvList.size() > 0) {
                    for (int i = 0; i < indicatorIvList.size(); i++) {
                        if (i == position) {
                            indicatorIvList.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            indicatorIvList.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }
            }

            @Override
            public void onPageReset() {
            }
        });
        // The GiftBean objects are shared with mGiftBeans, so their isSelected flags are cleared
        // here; otherwise a pick would still show as selected the next time the dialog opens.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mGiftBeans != null && mGiftBeans.size() > 0) {
                    for (GiftBean giftBean : mGiftBeans) {
                        giftBean.isSelected = false;
                    }
                }
            }
        });
        giftAdapter.setOnSelectListener(new MaskUserInfoGiftVpAdapter.OnGiftClickListener() {
            @Override
            public void onSelectionChanged() {
                //打开礼物详情
                GiftBean selectedGift = giftAdapter.getSelectedGift();
                // Passes the user id as a string along with the selected gift and friend flag.
                // Dismissing afterwards fires the listener above, which clears the selection.
                MaskGiftDetailsActivity.startActivity(mContext, String.valueOf(userId), selectedGift,isFriend);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取礼物数据
     */
    private void getGiftList(int id) {
        // Requests the gift catalogue for the given user id, again as one JSON "param" value.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", id);
        String jsonStr = JsonUtils.toJson(params);

        OkHttpUtils
                .get()
                .url("http://app.example:8080/chat_app/app/getGiftList.html")
                .addParams("param",jsonStr)
                .build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        mContext.dismissLoadingDialog();
                        // Only a status of 1 counts as success. A non-empty list replaces
                        // mGiftBeans, an empty or null one shows the server message, and
                        // mGiftBeans keeps its previous contents.
                        if (response != null && response.m_istatus == 1) {
                            List<GiftBean> giftBeans = response.m_object;
                            if (giftBeans != null && giftBeans.size() > 0) {
                                mGiftBeans = giftBeans;
                            }else {
                                ToastUtil.showToast(response.m_strMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On failure mGiftBeans is left unchanged, so the gift dialog shows
                        // whatever was loaded before, or no pages at all.
                        mContext.dismissLoadingDialog();
                    }
                });
    }

}
