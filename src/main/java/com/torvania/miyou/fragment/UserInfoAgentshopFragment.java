/*
 * Shows another user's posts, identified by otherid, in a paged, pull-to-refresh list. Tapping a
 * child view plays a video, previews images, opens comments or toggles a like. initView registers
 * with EventBus, builds the adapter over userInfoAgentshopBeanList and loads page 1. Refresh and
 * load-more both go through getDataList, which replaces or appends to that shared list and moves
 * pageno. addHeart sends a like change and on success updates the bean and the like view in place.
 * A store_comment_like event reloads page 1, and onDestroyView unregisters the EventBus
 * registration made in initView.
 */
package com.torvania.miyou.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.UserInfoDynamicAdapter2;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UserInfoAgentshopBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.StoreCommentActivity;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
 * Suppresses Android lint's check that fragments have a public no-argument constructor, because
 * otherid arrives through the constructor.
 */
@SuppressLint("ValidFragment")
public class UserInfoAgentshopFragment extends BaseFragment {
    private RecyclerView rv_agentshop;
    private SmartRefreshLayout mSrlView;

    private UserInfoDynamicAdapter2 userInfoAgentshopAdapter;
    /**
     * Last page merged into the list. A refresh resets it to 1, and only a load-more that returns
     * a non-null list advances it.
     */
    private int pageno = 1;
    /**
     * Sent to the server as "current". The hard-coded threshold of 10 in getDataList matches this
     * starting value.
     */
    private int pagesize = 10;
    private List<UserInfoAgentshopBean> userInfoAgentshopBeanList = new ArrayList<>();
    /**
     * Id of the user whose posts are listed. It is sent as userId when loading and passed to the
     * comment screen.
     */
    private int otherid;
    public UserInfoAgentshopFragment(int otherid) {
        this.otherid = otherid;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_userinfoagentshop;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mSrlView = view.findViewById(R.id.srl_view);
        rv_agentshop = view.findViewById(R.id.rv_agentshop);

        // Registered here and unregistered in onDestroyView, so each created view holds exactly
        // one registration while it exists.
        EventBus.getDefault().register(this);

        rv_agentshop.setLayoutManager(new LinearLayoutManager(mContext));
        userInfoAgentshopAdapter = new UserInfoDynamicAdapter2(userInfoAgentshopBeanList);
        userInfoAgentshopAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, rv_agentshop, false));
        rv_agentshop.setAdapter(userInfoAgentshopAdapter);

        userInfoAgentshopAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                UserInfoAgentshopBean userInfoAgentshopBean = (UserInfoAgentshopBean) adapter.getItem(position);
                // The like view is looked up by adapter position so addHeart can toggle it
                // directly once the server confirms.
                ThumbsUpCountView th_clicklike = (ThumbsUpCountView) adapter.getViewByPosition(rv_agentshop, position, R.id.th_clicklike);
                // The URL list is built before the switch, so it runs for every child click,
                // including video, comment and like clicks.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < userInfoAgentshopBean.imgList.size(); i++) {
                    urls.add(userInfoAgentshopBean.imgList.get(i).imgUrl);
                }
                switch (view.getId()) {
                    case R.id.fl_content_video:
                        PlayerActivity.start(mContext,userInfoAgentshopBean.fileUrl,userInfoAgentshopBean.userNickName, userInfoAgentshopBean.coverImg, false);
                        break;
                    case R.id.iv_dynamicpic:
                    case R.id.img_fourtop:
                    case R.id.img_right:
                    case R.id.img_left:

                    case R.id.img_fourbbottomleft:
                    case R.id.img_fourbbottomright:
                    case R.id.img_fourbbottomcenter:

                    case R.id.img_threeleft:
                    case R.id.img_threeright_top:
                    case R.id.img_threeright_bottom:
                        // Picks the image the preview opens on. For example, img_threeright_bottom
                        // maps to index 2, the third URL.
                        int index = getIndexByViewId(view.getId());
                        cc.shinichi.library.ImagePreview
                                .getInstance()
                                .setContext(mContext)
                                .setImageList(urls)
                                .setIndex(index)
                                .setBigImageLongClickListener(new cc.shinichi.library.view.listener.OnBigImageLongClickListener() {
                                    @Override
                                    public boolean onLongClick(Activity activity, View view, int position) {
                                        return false;
                                    }
                                })
                                .setEnableDragClose(true)
                                .setEnableUpDragClose(true)
                                .setShowDownButton(true)
                                .start();
                        break;

                    case R.id.ly_jumdynamiccomment:
                    case R.id.tv_dynamiccommentsnum:
                        // The comment screen gets the post id and the owner's id, both as strings.
                        StoreCommentActivity.startActivity(mContext,String.valueOf(userInfoAgentshopBean.id),String.valueOf(otherid));
                        break;
                    case R.id.th_clicklike:
                        // Passes the likeExplore value read at click time; addHeart sends it and
                        // branches on it after the reply.
                        addHeart(userInfoAgentshopBean.id,userInfoAgentshopBean,userInfoAgentshopBean.likeExplore,th_clicklike);
                        break;
                }

            }
        });

        getDataList(mSrlView, true, 1);

        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });

        mSrlView.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last loaded one. With pageno 1, this asks for page
                // 2, and pageno becomes 2 only on success.
                getDataList(refreshLayout, false, pageno + 1);
            }
        });
    }

    /**
     * Same paging contract as a refresh/load-more pair. isRefresh picks whether the reply replaces
     * or extends the list and which finish call ends the gesture. Unlike other failures, a failed
     * reply here shows no toast.
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean isRefresh, int pageIndex) {
        Map<String, Object> map = new HashMap<String, Object>();
        // userId is the viewed user, myselfId the logged-in user, and current carries the page
        // size.
        map.put("userId", otherid);
        map.put("page", pageIndex);
        map.put("myselfId", AppManager.getInstance().getUserInfo().t_id);
        map.put("current", pagesize);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/getUserExplore")
                .addParams("param", JsonUtils.toJson(map)).build()
                .execute(new ResponseCallback2<BaseNewResponse<List<UserInfoAgentshopBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<UserInfoAgentshopBean>> response, int id) {
                        // Only code 200 counts as success; anything else just ends the gesture.
                        if (response != null && response.code == 200) {
                            List<UserInfoAgentshopBean> list = response.data;
                            if (list!=null){
                                int size = list.size();
                                if (isRefresh) {
                                    pageno = 1;
                                    userInfoAgentshopBeanList.clear();
                                    userInfoAgentshopBeanList.addAll(list);
                                    userInfoAgentshopAdapter.setNewData(userInfoAgentshopBeanList);
                                    refreshLayout.finishRefresh();
                                    // A full page of 10 or more items switches load-more on. A
                                    // refresh returning 3 items instead reaches the no-more-data
                                    // call below.
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    pageno++;
                                    userInfoAgentshopBeanList.addAll(list);
                                    userInfoAgentshopAdapter.setNewData(userInfoAgentshopBeanList);
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Fewer than 10 items ends paging for both refresh and load-more.
                                // For example, page 2 returning 6 items leaves pageno at 2 and
                                // disables further load-more.
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }

                        } else {

                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }
    /**
     * goodNum is read before the request, so the new count is computed from the value at click
     * time, not from the value when the reply arrives.
     */
    private void addHeart(int id,UserInfoAgentshopBean userInfoAgentshopBean,int likeExplore,ThumbsUpCountView th_clicklike) {
        int goodNum = userInfoAgentshopBean.getGoodNum();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId",AppManager.getInstance().getUserInfo().t_id);
        map.put("exploreId",id);
        // likeType carries the post's like state as it was at click time.
        map.put("likeType",likeExplore);

        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/likeExplore")
                .addParams("param", JsonUtils.toJson(map)).build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int id) {
                        if (response != null && response.code == 200) {
                            // On success, the flag flips between 0 and 1 and the count moves by
                            // one from the click-time value: 0 becomes 1 with goodNum - 1, and 1
                            // becomes 0 with goodNum + 1. Any other value leaves the bean as it
                            // was.
                            switch (likeExplore){
                                case 0:
                                    userInfoAgentshopBean.setLikeExplore(1);
                                    userInfoAgentshopBean.setGoodNum(goodNum-1);
                                    break;
                                case 1:
                                    userInfoAgentshopBean.setLikeExplore(0);
                                    userInfoAgentshopBean.setGoodNum(goodNum+1);
                                    break;
                            }
                            // The view's like state is toggled after any successful reply,
                            // whichever case the switch took.
                            th_clicklike.toggleLike();
                        } else {
                            // On failure, neither the bean nor the like view changes.
                            ToastUtil.showToast("点赞失败");
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(EventMessage message) {
        // Only this title triggers a reload of page 1; other events are ignored.
        if(TextUtils.equals("store_comment_like",message.title)){
            getDataList(mSrlView, true, 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 点击的图片在图片列表中的位置
    private int getIndexByViewId(int id) {
        // Every view id not listed below maps to 0, the first URL, including iv_dynamicpic,
        // img_fourtop, img_left and img_threeleft.
        int index = 0;
        switch (id) {
            case R.id.img_fourbbottomleft:
            case R.id.img_right:
            case R.id.img_threeright_top:
                index = 1;
                break;
            case R.id.img_fourbbottomcenter:
            case R.id.img_threeright_bottom:
                index = 2;
                break;
            case R.id.img_fourbbottomright:
                index = 3;
                break;
        }
        return index;
    }
}
