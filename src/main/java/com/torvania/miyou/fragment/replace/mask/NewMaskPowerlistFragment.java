/*
 * Shows a paged leaderboard, requested from the "worldRank" endpoint with rankType "2". The first
 * three entries of a refresh fill a podium header and the rest go to a RecyclerView. A card shows
 * the current user's own rank, avatar, badge, star sign and total. initView binds the views, loads
 * page 1 and hooks SmartRefreshLayout pull-to-refresh and load-more to getDataList. Its callback
 * fills the header and list, advances pageno and stores podium user ids and visibility flags,
 * which onClick and checkUserinfo read later when a podium slot is tapped. A toggle text view
 * flips the user's own visibility optimistically, and submitSettingInfo posts it and flips it back
 * if the server answers with a non-200 code or the call errors.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.NewMaskWorldListBean;
import com.torvania.miyou.fragment.replace.adapter.WorldRankAdapter2;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clicks on the three podium containers and the visibility toggle all arrive in onClick through
 * this listener interface.
 */
public class NewMaskPowerlistFragment extends BaseFragment implements View.OnClickListener {
    private CollapsingToolbarLayout mCollapsingtoolbar;
    /**
     * Holds only the entries below the podium: rows from index 3 of a refresh, plus every row of
     * each load-more page.
     */
    private WorldRankAdapter2 newMaskPowerlistAdapter;
    private ImageView mIvHeadOne;
    private TextView mTvNameOne;
    private TextView mTvNumOne;
    private ImageView mIvHeadTwo;
    private TextView mTvNameTwo;
    private TextView mTvNumTwo;
    private ImageView mIvHeadThree;
    private TextView mTvNameThree;
    private TextView mTvNumThree;
    private TextView mTvrankopenorclose;
    private TextView mTvmaskcharmmyrank;
    private ImageView mIvmaskcharmmyheadimg;
    private ImageView mIvmaskcharmmyvip;
    private TextView mTvmaskcharmmyname;
    private TextView mTvmaskcharmmyaddress;
    private TextView mTvmaskcharmmyconstellation;
    private TextView mTvmaskcharmmytotal;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mContentRv;
    private LinearLayout mLlRankTwo;
    private LinearLayout mLlRankOne;
    private LinearLayout mLlRankThree;
    /**
     * Last page loaded successfully. A refresh resets it to 1, and it is incremented only after a
     * load-more response arrives, so a failed load-more asks for the same page again.
     */
    private int pageno=1;
    /**
     * Sent as the "current" per-page count. The callback compares page sizes with a literal 10,
     * not with this field.
     */
    private int pagesize=10;
    /**
     * Timestamp taken at each refresh and reused by every later load-more until the next refresh.
     */
    private String fristrequestTime;
    private String refreshrequestTime;
    private Date date;
    /**
     * SimpleDateFormat is not thread-safe, and here it is used only inside getDataList.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Mirrors the toggle: 1 when selected (blue), 2 when not (grey). Set from the server response
     * and changed by onClick or flipBack.
     */
    private int isInvisible;
    /**
     * Podium user ids, read by onClick. A refresh with fewer than three entries leaves the ids of
     * empty slots at their earlier values.
     */
    private int rankoneuserid;
    private int ranktwouserid;
    private int rankthreeuserid;
    /**
     * Podium visibility flags passed to checkUserinfo, where 1 opens the profile and 2 shows a
     * toast.
     */
    private int invisibleone;
    private int invisibletwo;
    private int invisiblethree;
    /**
     * Payload of the latest world-rank response, or null if the response had no data.
     */
    private NewMaskWorldListBean newMaskWorldListBean;

    @Override
    protected int initLayout() {
        // Layout inflated by BaseFragment. initView looks up its views by id.
        return R.layout.fragment_newmaskpowerlist;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The base class runs first, because mContext is used right after to build the layout
        // manager and empty view.
        super.initView(rootView, savedInstanceState);
        initBtn(rootView);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        newMaskPowerlistAdapter = new WorldRankAdapter2(null);
        // Shown by the adapter whenever it holds no rows, for example after a refresh that returns
        // three or fewer entries.
        newMaskPowerlistAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(
                R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(newMaskPowerlistAdapter);
        //刷新
        getDataList(refreshLayout,true,1);
        // The first page is requested before the listeners are attached. A pull-to-refresh later
        // repeats the same page-1 request, which also rebuilds the podium.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout,true,1);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after pageno. pageno itself advances only in the success
                // callback.
                getDataList(refreshLayout,false,pageno+1);
            }
        });
        newMaskPowerlistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are only wired for rows in this adapter, so the item is always a
                // world-rank entry.
                final NewMaskWorldListBean.WorldRankListBean powerlistBean = (NewMaskWorldListBean.WorldRankListBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.ly_jumbuserdetail:
                        // The user's own row opens their profile without looking at its visibility
                        // flag. Other users' rows go through checkUserinfo.
                        if(AppManager.getInstance().getUserInfo().t_id == powerlistBean.userId){
                            ActorUserInfosActivity.start(mContext,powerlistBean.userId);
                    }else{
                            checkUserinfo(powerlistBean.worldRankIsInvisible,powerlistBean.userId);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Looks up every view by id and stores it in its field. It must run before anything else in
     * initView touches mContentRv or refreshLayout.
     */
    private void initBtn(View rootView) {
        mLlRankTwo = (LinearLayout) rootView.findViewById(R.id.ll_rank_two);
        mIvHeadTwo = (ImageView) rootView.findViewById(R.id.iv_rank_two_head);
        mTvNameTwo = (TextView) rootView.findViewById(R.id.tv_rank_two_name);
        mTvNumTwo = (TextView) rootView.findViewById(R.id.tv_rank_two_num);
        // Each podium container is clickable as a whole, and onClick tells them apart by view id.
        rootView.findViewById(R.id.ll_rank_two).setOnClickListener(this);
        mLlRankOne = (LinearLayout) rootView.findViewById(R.id.ll_rank_one);
        mIvHeadOne = (ImageView) rootView.findViewById(R.id.iv_rank_one_head);
        mTvNameOne = (TextView) rootView.findViewById(R.id.tv_rank_one_name);
        mTvNumOne = (TextView) rootView.findViewById(R.id.tv_rank_one_num);
        rootView.findViewById(R.id.ll_rank_one).setOnClickListener(this);
        mLlRankThree = (LinearLayout) rootView.findViewById(R.id.ll_rank_three);
        mIvHeadThree = (ImageView) rootView.findViewById(R.id.iv_rank_three_head);
        mTvNameThree = (TextView) rootView.findViewById(R.id.tv_rank_three_name);
        mTvNumThree = (TextView) rootView.findViewById(R.id.tv_rank_three_num);
        rootView.findViewById(R.id.ll_rank_three).setOnClickListener(this);
        mTvrankopenorclose = (TextView) rootView.findViewById(R.id.tv_rank_openorclose);
        mTvrankopenorclose.setOnClickListener(this);
        mTvmaskcharmmyrank = (TextView) rootView.findViewById(R.id.tv_maskcharm_myrank);
        mIvmaskcharmmyheadimg = (ImageView) rootView.findViewById(R.id.iv_maskcharm_myheadimg);
        mIvmaskcharmmyvip = (ImageView) rootView.findViewById(R.id.iv_maskcharm_myvip);
        mTvmaskcharmmyname = (TextView) rootView.findViewById(R.id.tv_maskcharm_myname);
        mTvmaskcharmmyaddress = (TextView) rootView.findViewById(R.id.tv_maskcharm_myaddress);
        mTvmaskcharmmyconstellation = (TextView) rootView.findViewById(R.id.tv_maskcharm_myconstellation);
        mTvmaskcharmmytotal = (TextView) rootView.findViewById(R.id.tv_maskcharm_mytotal);
        mCollapsingtoolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mContentRv = (RecyclerView) rootView.findViewById(R.id.content_rv);
    }


    /**
     * 网络请求
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean isrefresh, final int page){
        // Builds a JSON body with the user id, rank type, page, request time and page size, and
        // posts it. The callback captures refreshLayout, isrefresh and page, so it knows whether
        // to replace or append data.
        Map<String,Object> map =new HashMap<>();
        // A refresh stamps a new time. For example, a refresh at 10:00:00 sends that time for page
        // 1, and a later load-more of page 2 also sends 10:00:00.
        if(isrefresh){
            date = new Date(System.currentTimeMillis());
            fristrequestTime = simpleDateFormat.format(date);
            refreshrequestTime = fristrequestTime;
        }else{
            // Load-more keeps the time of the last refresh, so every page of one listing carries
            // the same requestTime.
            refreshrequestTime = fristrequestTime;
        }
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("rankType","2");
        map.put("page",page);
        map.put("requestTime",refreshrequestTime);
        map.put("current",pagesize);
        String param = JsonUtils.toJson(map);
        // The JSON map travels as a single form field named "param", not as separate form fields.
        OkHttpUtils.post().url("http://server.example:9090/chat_app/system/worldRank").addParams("param",param).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                // ResponseCallback2 hands over an untyped object, which is cast here to the
                // world-rank response type.
                handleWorldRank((BaseNewResponse<NewMaskWorldListBean>) response,id);
            }

            /**
             * 排名处理
             * @param response
             * @param id
             */
            public void handleWorldRank(final BaseNewResponse<NewMaskWorldListBean> response, int id) {
                // Returns early if the host activity is finishing, so no views of a closing screen
                // are updated.
                if (mContext.isFinishing()) {
                    return;
                }
                newMaskWorldListBean = response.data;
                if(newMaskWorldListBean!=null){
                    isInvisible = newMaskWorldListBean.isInvisible;
                    // Only 1 and 2 change the toggle. Any other value leaves its selected state
                    // and color as they were.
                    switch (isInvisible){
                        case 1:
                            mTvrankopenorclose.setSelected(true);
                            mTvrankopenorclose.setTextColor(Color.parseColor("#1575FC"));
                            break;
                        case 2:
                            mTvrankopenorclose.setSelected(false);
                            mTvrankopenorclose.setTextColor(Color.parseColor("#969799"));
                            break;
                        default:
                            break;
                    }
                    mTvmaskcharmmyname.setText(newMaskWorldListBean.userNickname);
                    mTvmaskcharmmyaddress.setText(newMaskWorldListBean.userAddress);
                    // Ranks above 100 are capped in grey, and others are shown exactly in orange.
                    // For example, 101 shows "100+" and 100 shows "100".
                    if(newMaskWorldListBean.myRank>100){
                        mTvmaskcharmmyrank.setText("100+");
                        mTvmaskcharmmyrank.setTextColor(Color.parseColor("#969799"));
                    }else{
                        mTvmaskcharmmyrank.setText(String.valueOf(newMaskWorldListBean.myRank));
                        mTvmaskcharmmyrank.setTextColor(Color.parseColor("#F6A22B"));
                    }
                    Glide.with(mContext).load(newMaskWorldListBean.userHeadImg)
                            .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.default_head_img)
                            .into(mIvmaskcharmmyheadimg);
                    // The badge shows when either flag is 0. A superVip of 0 picks the svip icon
                    // first, so the vip icon shows only when superVip is non-zero and vip is 0. If
                    // both are non-zero, the badge is hidden.
                    if(newMaskWorldListBean.userSuperVip==0||newMaskWorldListBean.userVip==0){
                        mIvmaskcharmmyvip.setVisibility(View.VISIBLE);
                        if(newMaskWorldListBean.userSuperVip==0){
                            mIvmaskcharmmyvip.setImageResource(R.drawable.icon_user_svip);
                        }else{
                            mIvmaskcharmmyvip.setImageResource(R.drawable.icon_user_vip);
                        }
                    }else{
                        mIvmaskcharmmyvip.setVisibility(View.GONE);
                    }
                    // A null or empty star sign hides the label. TextUtils.isEmpty covers both
                    // cases, so the switch below never gets null.
                    if(TextUtils.isEmpty(newMaskWorldListBean.userConstellation)){
                        mTvmaskcharmmyconstellation.setVisibility(View.GONE);
                    }else{
                        // Each of the twelve names maps to its own icon. An unmatched name still
                        // shows its text but keeps whatever drawable the view already had.
                        switch (newMaskWorldListBean.userConstellation){
                            case "双鱼座":
                                mTvmaskcharmmyconstellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_pisces, 0, 0, 0);
                                break;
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
                            default:
                                break;
                        }
                        // The sign is shown with a leading "· " separator, for example "· 双鱼座".
                        mTvmaskcharmmyconstellation.setText(String.format("· %s", newMaskWorldListBean.userConstellation));
                        mTvmaskcharmmyconstellation.setVisibility(View.VISIBLE);
                    }
                    mTvmaskcharmmytotal.setText(String.valueOf(newMaskWorldListBean.totalValue));
                }
                // A null payload gives a null list, and the header toolbar is then hidden.
                List<NewMaskWorldListBean.WorldRankListBean> worldRankList = newMaskWorldListBean != null ? newMaskWorldListBean.worldRankList : null;
                if(worldRankList!=null){
                    mCollapsingtoolbar.setVisibility(View.VISIBLE);
                    int rankListSize = worldRankList.size();
                    // A refresh replaces everything: pageno goes back to 1, the podium is rebuilt
                    // and the adapter data is reset.
                    if(isrefresh){
                        pageno=1;
                        // More than two means at least three entries. Indexes 0 to 2 fill the
                        // podium and the rest go to the list. For example, 10 entries give 3
                        // podium slots and 7 rows, and exactly 3 give an empty list.
                        if(worldRankList.size()>2){
                            // subList returns a view backed by the response list, handed to the
                            // adapter starting at index 3.
                            newMaskPowerlistAdapter.setNewData(worldRankList.subList(3,worldRankList.size()));
                            mLlRankOne.setVisibility(View.VISIBLE);
                            mLlRankTwo.setVisibility(View.VISIBLE);
                            mLlRankThree.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(worldRankList.get(0).userHeadImg)
                                    .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                    .placeholder(R.drawable.default_head)
                                    .into(mIvHeadOne);
                            Glide.with(mContext).load(worldRankList.get(1).userHeadImg)
                                    .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                    .placeholder(R.drawable.default_head)
                                    .into(mIvHeadTwo);
                            Glide.with(mContext).load(worldRankList.get(2).userHeadImg)
                                    .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                    .placeholder(R.drawable.default_head)
                                    .into(mIvHeadThree);
                            mTvNameOne.setText(worldRankList.get(0).userNickname);
                            mTvNameTwo.setText(worldRankList.get(1).userNickname);
                            mTvNameThree.setText(worldRankList.get(2).userNickname);
                            mTvNumOne.setText(String.valueOf(worldRankList.get(0).totalValue));
                            mTvNumTwo.setText(String.valueOf(worldRankList.get(1).totalValue));
                            mTvNumThree.setText(String.valueOf(worldRankList.get(2).totalValue));
                            rankoneuserid = worldRankList.get(0).userId;
                            ranktwouserid = worldRankList.get(1).userId;
                            rankthreeuserid = worldRankList.get(2).userId;
                            invisibleone = worldRankList.get(0).worldRankIsInvisible;
                            invisibletwo = worldRankList.get(1).worldRankIsInvisible;
                            invisiblethree = worldRankList.get(2).worldRankIsInvisible;
                            rankoneuserid = worldRankList.get(0).userId;
                            ranktwouserid = worldRankList.get(1).userId;
                            rankthreeuserid = worldRankList.get(2).userId;
                        }else{
                            // With fewer than three entries the list is cleared. Slots without an
                            // entry are set INVISIBLE, so the podium keeps its layout. An empty
                            // list reaches the default case and leaves the podium views as they
                            // were.
                            newMaskPowerlistAdapter.setNewData(null);
                            switch (worldRankList.size()){
                                case 1:
                                    mLlRankOne.setVisibility(View.VISIBLE);
                                    mLlRankTwo.setVisibility(View.INVISIBLE);
                                    mLlRankThree.setVisibility(View.INVISIBLE);
                                    Glide.with(mContext).load(worldRankList.get(0).userHeadImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvHeadOne);
                                    mTvNameOne.setText(worldRankList.get(0).userNickname);
                                    mTvNumOne.setText(String.valueOf(worldRankList.get(0).totalValue));
                                    invisibleone = worldRankList.get(0).worldRankIsInvisible;
                                    rankoneuserid = worldRankList.get(0).userId;
                                    break;
                                case 2:
                                    mLlRankOne.setVisibility(View.VISIBLE);
                                    mLlRankTwo.setVisibility(View.VISIBLE);
                                    mLlRankThree.setVisibility(View.INVISIBLE);
                                    Glide.with(mContext).load(worldRankList.get(0).userHeadImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvHeadOne);
                                    Glide.with(mContext).load(worldRankList.get(1).userHeadImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvHeadTwo);
                                    mTvNameOne.setText(worldRankList.get(0).userNickname);
                                    mTvNameTwo.setText(worldRankList.get(1).userNickname);
                                    mTvNumOne.setText(String.valueOf(worldRankList.get(0).totalValue));
                                    mTvNumTwo.setText(String.valueOf(worldRankList.get(1).totalValue));
                                    invisibleone = worldRankList.get(0).worldRankIsInvisible;
                                    invisibletwo = worldRankList.get(1).worldRankIsInvisible;
                                    rankoneuserid = worldRankList.get(0).userId;
                                    ranktwouserid = worldRankList.get(1).userId;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Stops the refresh spinner. It is called only on this success path with a
                        // non-null list; errors are handled in onError.
                        refreshLayout.finishRefresh();
                        // Load-more is enabled only when a full page of 10 came back. A shorter
                        // first page is marked as having no more data further below.
                        if(rankListSize>=10){
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }else{
                        // Load-more pages are appended whole, with no podium split, and only now
                        // does pageno move to the page just fetched.
                        pageno=pageno+1;
                        newMaskPowerlistAdapter.addData(worldRankList);
                        // A full page only ends the loading state. A short page instead reaches
                        // the no-more-data call below, which also ends loading.
                        if(rankListSize>=10){
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // Fewer than 10 entries on either kind of request marks the end of the
                    // listing. For example, 7 entries stop further loads.
                    if(rankListSize<10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else{
                    // No list in the response hides the podium header.
                    mCollapsingtoolbar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Stops whichever indicator matches the request kind, so the layout can be pulled
                // or scrolled again.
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
        // Podium clicks use the ids and flags stored by the last refresh that filled that slot.
        switch (v.getId()){
            case R.id.ll_rank_two:
                checkUserinfo(invisibletwo,ranktwouserid);
                break;
            case R.id.ll_rank_one:
                checkUserinfo(invisibleone,rankoneuserid);
                break;
            case R.id.ll_rank_three:
                checkUserinfo(invisiblethree,rankthreeuserid);
                break;
            case R.id.tv_rank_openorclose:
                // The toggle is flipped and recolored locally before the request is sent. flipBack
                // undoes it if the server rejects the change.
                if (mTvrankopenorclose.isSelected()) {
                    mTvrankopenorclose.setSelected(false);
                    mTvrankopenorclose.setTextColor(Color.parseColor("#969799"));
                    isInvisible = 2;
                } else {
                    mTvrankopenorclose.setSelected(true);
                    mTvrankopenorclose.setTextColor(Color.parseColor("#1575FC"));
                    isInvisible = 1;
                }
                // Sends the new value, 1 or 2, under the privacy key for world-rank visibility.
                submitSettingInfo("worldRankStrengthIsInvisible", isInvisible);
        }
    }
    private void submitSettingInfo(final String key, int status) {
        // The loading dialog is dismissed in both handleSettingResult and onError, so it closes
        // whether the call succeeds or fails.
        mContext.showLoadingDialog();
        final String url = "http://server.example:9090/chat_app/system/updateUserPrivacySet";
        Map<String, Object> parameter = new HashMap<String, Object>();
        // Here the user id is sent as a string, while getDataList puts the raw field into its map.
        parameter.put("adminId",""+AppManager.getInstance().getUserInfo().t_id);
        parameter.put(key, status);
        String content = JsonUtils.toJson(parameter);
        OkHttpUtils.post().url(url)
                .addParams("param", content).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                handleSettingResult((BaseNewResponse<Object>) response, id);
            }

            public void handleSettingResult(BaseNewResponse<Object> response, int id) {
                // The dialog is dismissed before the finishing check, so it is closed even if the
                // activity is finishing.
                mContext.dismissLoadingDialog();
                if (mContext.isFinishing()) {
                    return;
                }
                // A non-200 code shows the server message and reverts the toggle. A 200 code keeps
                // the local change, and a null response does nothing.
                if (response != null && response.code != 200) {
                    ToastUtil.showToast(response.msg);
                    flipBack();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
                if (mContext.isFinishing()) {
                    return;
                }
                // Network or parse failures show a generic error and revert the toggle, just like
                // a rejected response.
                ToastUtil.showToastRes(R.string.system_error);
                flipBack();
            }

            /** Flips the switch back, undoing the change onClick made before sending. */
            private void flipBack() {
                // Only the world-rank key is reverted. Selection is inverted, then color and
                // isInvisible are recomputed from the new state. For example, selected after the
                // click becomes unselected, grey and 2.
                if (TextUtils.equals("worldRankStrengthIsInvisible", key)) {
                    mTvrankopenorclose.setSelected(!mTvrankopenorclose.isSelected());
                    mTvrankopenorclose.setTextColor(Color.parseColor(mTvrankopenorclose.isSelected() ? "#1575FC" : "#969799"));
                    isInvisible = mTvrankopenorclose.isSelected() ? 1 : 2;
                }
            }
        });
    }

    /**
     * Parameter names as they stand: the first is a visibility flag and the second a user id. A
     * flag of 1 opens that user's profile, 2 shows a toast saying the info is hidden, and any
     * other value does nothing.
     */
    private void checkUserinfo(int invisibileone, int rankoneuserid) {
        switch (invisibileone){
            case 1:
                ActorUserInfosActivity.start(mContext,rankoneuserid);
                break;
            case 2:
                ToastUtil.showToast("对方隐藏了个人信息无法查看");
                break;
            default:
                break;
        }
    }
}
