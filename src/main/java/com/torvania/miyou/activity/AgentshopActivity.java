/*
 * Shows a paged, pull-to-refresh list of the logged-in user's posts, and lets the user open a
 * row's images, video or comments, like a post, or delete it. onContentAdded wires up the list,
 * the adapter and the refresh layout. getDataList then posts a page request, and its callback
 * either replaces or appends to userInfoAgentshopBeanList, the same list object the adapter shows,
 * and updates pageno. Taps on a row's child views go to addHeart, which flips the row's like state
 * and count only after a successful request, or to deleteExplore, which removes the row from that
 * shared list. onResume reloads page 1 each time the screen comes to the foreground.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.UserDynamicAdapter2;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UserInfoAgentshopBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.StoreCommentActivity;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentshopActivity extends BaseActivity {


    private RecyclerView rv_agentshop;
    private SmartRefreshLayout mSrlView;

    /**
     * Built over userInfoAgentshopBeanList itself, so changes made to that list are what the rows
     * show after setNewData or notifyDataSetChanged.
     */
    private UserDynamicAdapter2 agentshopAdapter;


    /**
     * Last page that loaded successfully. Load-more asks for pageno + 1, and only the success
     * callback advances it, so a failed load asks for the same page again next time.
     */
    private int pageno = 1;  //记录页数
    /**
     * Sent as "current". A response with fewer rows than this, e.g. 7 of 10, is taken as the last
     * page.
     */
    private int pagesize = 10;  //记录每页条数

    private List<UserInfoAgentshopBean> userInfoAgentshopBeanList = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_agentshop);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();


        mSrlView = (SmartRefreshLayout) findViewById(R.id.srl_view);

        rv_agentshop = (RecyclerView) findViewById(R.id.rv_agentshop);
        rv_agentshop.setLayoutManager(new LinearLayoutManager(mContext));
        agentshopAdapter = new UserDynamicAdapter2(userInfoAgentshopBeanList);
        // Inflated with the list as parent but not attached, so the adapter can show it as the
        // empty state when there are no rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, rv_agentshop, false);
        agentshopAdapter.setEmptyView(view);
        rv_agentshop.setAdapter(agentshopAdapter);

        agentshopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                final UserInfoAgentshopBean infoBean = (UserInfoAgentshopBean) adapter.getItem(position);
                final ThumbsUpCountView th_clicklike = (ThumbsUpCountView) adapter.getViewByPosition(rv_agentshop, position, R.id.th_clicklike);


                // The row's image URLs are copied into ActiveFileBean objects, the type the photo
                // viewer receives. This runs before the switch, so it happens on every child
                // click, not only on image taps.
                List<ActiveFileBean> imgList = new ArrayList<>();
                for (int i = 0; i < infoBean.imgList.size(); i++) {
                    ActiveFileBean activeFileBean = new ActiveFileBean();
                    activeFileBean.t_file_url = infoBean.imgList.get(i).imgUrl;
                    imgList.add(activeFileBean);
                }
                switch (view.getId()) {
                    case R.id.iv_dynamicpic:
                    case R.id.ly_twopic:
                    case R.id.ly_threepic:
                    case R.id.ly_fourpic:
                        // All four image layouts open the viewer with the row's whole image list.
                        // click_position carries the row's adapter position.
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        intent.putExtra("image_url", (Serializable) imgList);
                        intent.putExtra("click_position", position);
                        mContext.startActivity(intent);
                        break;
                    case R.id.tv_delectdynamic:
                        // The row's userId is sent as adminId. The position is captured now, so
                        // the row at that index when the response arrives is the one removed.
                        deleteExplore(infoBean.userId, infoBean.id, userInfoAgentshopBeanList, position);
                        break;
                    case R.id.fl_content_video:
                        PlayerActivity.start(mContext, infoBean.fileUrl, infoBean.userNickName, infoBean.coverImg, false);
                        break;
                    case R.id.ly_jumdynamiccomment:
                    case R.id.tv_dynamiccommentsnum:
                        // The comment screen gets the post id and the logged-in user's id, both as
                        // strings.
                        StoreCommentActivity.startActivity(mContext, String.valueOf(infoBean.id), String.valueOf(AppManager.getInstance().getUserInfo().t_id));
                        break;
                    case R.id.th_clicklike://点赞
                        // The row's current likeExplore value is sent as the like type. The bean
                        // and the counter change only after the server answers.
                        addHeart(infoBean.id, infoBean, infoBean.likeExplore, th_clicklike);
                        break;
                    default:
                        break;
                }
            }
        });
        // First load right after setup. onResume also loads page 1 when the screen first appears.
        getDataList(mSrlView, true, 1);

        //刷新
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Pull-to-refresh always restarts at page 1 and replaces the list contents.
                getDataList(refreshLayout, true, 1);
            }
        });
        //加载
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {

                getDataList(refreshLayout, false, pageno + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataList(mSrlView, true, 1);
    }

    /**
     * 获取用户动态列表
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean head, int page) {
        // The same logged-in id goes into both userId and myselfId. The map is serialized to JSON
        // and sent as the single "param" form field.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id);
        param.put("page", page);
        param.put("myselfId", AppManager.getInstance().getUserInfo().t_id);
        param.put("current", pagesize);
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/message/getUserExplore")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int i) {
                        // Unchecked cast: if the payload is not a list of these beans, the error
                        // shows only when the elements are used.
                        handleResponse((BaseNewResponse<List<UserInfoAgentshopBean>>) o, i);
                    }

                    public void handleResponse(BaseNewResponse<List<UserInfoAgentshopBean>> response, int id) {
                        // A null response or any code other than 200 only stops the spinner,
                        // leaving the list and pageno as they were.
                        if (response != null && response.code == 200) {
                            List<UserInfoAgentshopBean> data = response.data;
                            if (data != null) {
                                int size = data.size();
                                // Refresh resets pageno and replaces the list contents in place,
                                // so the adapter keeps the same list object. Load-more is
                                // re-enabled only when a full page came back.
                                if (head) {//刷新
                                    pageno = 1;
                                    userInfoAgentshopBeanList.clear();
                                    userInfoAgentshopBeanList.addAll(data);//新数据添加进入
                                    agentshopAdapter.setNewData(userInfoAgentshopBeanList);//刷新适配器
                                    refreshLayout.finishRefresh();//刷新
                                    if (size >= pagesize) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {//加载
                                    // With 10 rows per page, a second page of 10 rows makes pageno
                                    // 2 and ends the load normally. A page of 4 skips
                                    // finishLoadMore and is closed by the no-more-data call below.
                                    pageno++;
                                    userInfoAgentshopBeanList.addAll(data);//新数据添加进入
                                    agentshopAdapter.setNewData(userInfoAgentshopBeanList);//刷新适配器
                                    if (size >= pagesize) {
                                        refreshLayout.finishLoadMore();//加载完成
                                    }
                                }
                                // Runs for both paths, so a short refresh also marks the end of
                                // the list.
                                if (size < pagesize) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();//不足一页
                                }
                            } else if (head) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            if (head) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 点赞
     */
    private void addHeart(final int id, final UserInfoAgentshopBean bean, final int likeType, final ThumbsUpCountView th_clicklike) {
        // The count is read before the request, so the update below starts from the value at tap
        // time.
        final int goodNum = bean.getGoodNum();//点赞数
        Map<String, Object> param = new HashMap<>();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id);//点赞用户ID
        param.put("exploreId", id);//动态ID
        param.put("likeType", likeType);

        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/message/likeExplore")//点赞
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int i) {
                        handleResponse((BaseNewResponse<Object>) o, i);
                    }

                    public void handleResponse(BaseNewResponse<Object> response, int id) {
                        // On failure only a toast is shown; the bean and the counter view stay as
                        // they were.
                        if (response == null || response.code != 200) {
                            ToastUtil.showToast("点赞失败");
                        } else {
                            // On success the state flips. Type 0 sets likeExplore to 1 and lowers
                            // the count, e.g. 5 becomes 4. Type 1 sets it to 0 and raises it, so 5
                            // becomes 6. Any other value leaves the bean unchanged but still
                            // toggles the view.
                            switch (likeType) {
                                case 0:
                                    bean.setLikeExplore(1);
                                    bean.setGoodNum(goodNum - 1);
                                    break;
                                case 1:
                                    bean.setLikeExplore(0);
                                    bean.setGoodNum(goodNum + 1);
                                    break;
                            }
                            // Only the counter view is toggled here; the adapter is not notified
                            // of the bean change.
                            th_clicklike.toggleLike();
                        }
                    }
                });

    }


    /**
     * 删除动态
     */
    private void deleteExplore(int adminId, int exploreId, final List<UserInfoAgentshopBean> exploreCommentList, final int pos) {
        Map<String, Object> param = new HashMap<>();
        // The id passed in as adminId is the row's userId, taken from the click handler.
        param.put("adminId", adminId);
        param.put("exploreId", exploreId);
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/message/deleteExplore")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int i) {
                        handleResponse((BaseNewResponse<Object>) o, i);
                    }

                    public void handleResponse(BaseNewResponse<Object> response, int id) {
                        if (response != null && response.code == 200) {
                            // On success a "store_comment_list" EventMessage is posted on the
                            // default EventBus for any subscribers. Then the row at pos is removed
                            // from the shared list and the whole adapter is redrawn.
                            EventBus.getDefault().post(new EventMessage("store_comment_list"));
                            ToastUtil.showToast("删除成功");
                            exploreCommentList.remove(pos);
                            agentshopAdapter.notifyDataSetChanged();
                        } else {
                            // On failure the list and the adapter are left unchanged.
                            ToastUtil.showToast("删除失败");
                        }
                    }

                });
    }
}
