/*
 * Lists the signed-in user's own posts ("dynamics") in a paged, pull-to-refresh list and lets them
 * like, delete, preview images or video, and open a bottom sheet of comments where they can post
 * comments and replies. Clicking a post copies its id, author id and comment count into fields,
 * and the comment sheet, the comment-loading request and the send methods all read those fields.
 * So the fields must be set by a click before the sheet opens. Server calls post a JSON "param"
 * through OkHttpUtils, and their callbacks update the shared lists, counters and refresh spinners.
 * EventBus messages trigger a reload of the list.
 */
package com.torvania.miyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.CommentAdapter;
import com.torvania.miyou.adapter.DynamicAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.bean.UserInfosDynamicBean;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.helper.CommentInputHelper;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers itself with EventBus in onContentAdded and unregisters in onDestroy, so
 * its subscriber only receives messages while it is alive.
 */
public class UserNewSelfActiveActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.iv_add_dynamic)
    ImageView ivAddDynamic;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The last post page loaded so far. A refresh resets it to 1, and a load-more asks for pageno
     * + 1 and only advances it once that page arrives.
     */
    private int pageno = 1;
    /**
     * Sent to the server as "current", the number of posts asked for per page.
     */
    private int pagesize = 10;

    private DynamicAdapter userNewSelfActiveAdapter;
    /**
     * Backs the post adapter. The refresh and load-more callbacks clear or extend this same list
     * and hand it back with setNewData, and deleteDynamic removes from it by position.
     */
    private List<UserInfosDynamicBean> userInfoDynamicBeanList = new ArrayList<>();

    private ImageView mIvEmpty;
    private TextView mTvEmpty;

    private TextView mNumberTv;
    /**
     * The comment count of the last clicked post. It is shown in the sheet header and raised or
     * lowered locally after a comment is sent or deleted.
     */
    private int mCommentCount;
    /**
     * Id of the last clicked post. The comment load, comment post and detail-screen calls read it.
     */
    private int mDynamicId;
    /**
     * Author id of the last clicked post. It is sent as authorId with comment requests and given
     * to CommentAdapter.
     */
    private int mActorId;
    private Dialog mDialog;
    /**
     * The comments shown in the sheet. A refresh replaces them and a load-more appends to them,
     * and each time the whole list is handed to mAdapter.
     */
    private List<StoreCommentDetailsCommentBean> mFocusBeans = new ArrayList<>();
    /**
     * Adapter position of the post whose comment sheet is open. After a successful comment or
     * reply, that row's comment count is raised.
     */
    private int mDynamicPosition;
    /**
     * Copies of the comment being replied to, made with a Gson round trip in showCommentDialog.
     * onSend reads their ids and user name.
     */
    private StoreCommentDetailsCommentBean detailsCommentBean;
    private StoreCommentChildrenBean childrenBean;
    /**
     * Replaced each time an input dialog opens. postComment and toCommentReply read its anonymous
     * toggle to set isUserAnonymous.
     */
    private CommentInputHelper mInputLayoutHelper;
    /**
     * The last comment page loaded in the sheet, kept the same way as pageno but for comments.
     */
    private int mDialogCPage = 1;

    /**
     * Views inside the comment sheet, looked up again each time showdialog builds a new sheet.
     */
    private View mEmptyLayout;
    private SmartRefreshLayout commentrefreshLayout;
    private CommentAdapter mAdapter;
    private int otherid;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_self_active_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Registration happens before initview starts the first load, so no refresh message sent
        // while that load runs is missed.
        EventBus.getDefault().register(this);
        initview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the post list, its empty view and click handling, then starts the first page load
     * and wires pull-to-refresh and load-more to getDataList.
     */
    private void initview() {
        contentRv.setLayoutManager(new LinearLayoutManager(mContext));
        userNewSelfActiveAdapter = new DynamicAdapter(userInfoDynamicBeanList);
        // The empty view is given the RecyclerView as parent only for layout params and is not
        // attached (false). The adapter shows it when the list has no items.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, contentRv, false);
        userNewSelfActiveAdapter.setEmptyView(emptyView);
        contentRv.setAdapter(userNewSelfActiveAdapter);

        // One listener serves every clickable child in a post row, and the clicked view's id picks
        // the action.
        userNewSelfActiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfosDynamicBean bean = (UserInfosDynamicBean) adapter.getItem(position);
                ThumbsUpCountView thumbsUpCountView = (ThumbsUpCountView) adapter.getViewByPosition(contentRv,position,R.id.th_clicklike);
                // These fields are set before the switch for every child click. The comment sheet
                // opened below, and any comment sent from it, target this post.
                mDynamicId = bean.id;
                mCommentCount = bean.comments;
                mActorId = bean.userId;
                // The full list of image URLs is built for every child click, because the preview
                // needs all of them and the clicked image's index.
                List<String> imgUrls = new ArrayList<>();
                for (int i=0; i<bean.imgList.size(); i++){
                    imgUrls.add(bean.imgList.get(i).imgUrl);
                }
                switch (view.getId()) {
                    case R.id.th_clicklike:   // 点赞
                        addHeart(bean.id,bean,bean.likeExplore,thumbsUpCountView);
                        break;
                    case R.id.tv_delectdynamic:  // 删除
                        // Passes the post's author id and the row position. The row is removed
                        // only once the server confirms the delete.
                        deleteDynamic(bean.userId, bean.id, userInfoDynamicBeanList, position);
                        break;
                    case R.id.tv_dynamiccommentsnum: //评论
                        // Remembered so a later comment or reply can raise the comment count on
                        // this row.
                        mDynamicPosition = position;
                        showdialog();
                        break;
                    case R.id.img_right:
                    case R.id.img_left:
                    case R.id.img_fourtop:
                    case R.id.img_threeleft:
                    case R.id.img_threeright_top:
                    case R.id.img_threeright_bottom:
                    case R.id.img_fourbbottomleft:
                    case R.id.img_fourbbottomcenter:
                    case R.id.img_fourbbottomright:
                    case R.id.iv_dynamicpic:
                        //预览图片
                        int clickpoition = getIndexByViewId(view.getId());
                        // getIndexByViewId turns the tapped image cell into its index in imgUrls,
                        // so the preview opens on that image. For example, the bottom-center cell
                        // of a four-image grid opens at index 2.
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setImageList(imgUrls)
                                .setIndex(clickpoition)
                                .setEnableDragClose(true)
                                .setEnableUpDragClose(true)
                                .setShowDownButton(true)
                                .start();
                        break;

                    case R.id.fl_content_video:    // 播放视频
                        // The final false is passed to PlayerActivity.start along with the file
                        // URL, the author's nickname and the cover image.
                        PlayerActivity.start(mContext, bean.fileUrl,bean.userNickName,bean.coverImg, false);
                        break;
                    case R.id.ly_jumdynamiccomment :
                        // Opens the detail screen, passing the post id and author id as strings.
                        DynamicDetailsActivity.startActivity(mContext,mDynamicId + "",bean.userId  + "");
                        break;
                    default:
                        break;
                }
            }
        });
        // Loads page 1 straight away. The refresh listener below does the same, and load-more asks
        // for the page after pageno.
        getDataList(refreshLayout, true, 1);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, pageno + 1);
            }
        });
    }

    /**
     * Requests one page of posts and merges it into userInfoDynamicBeanList. With isrefresh the
     * list is replaced and pageno reset; otherwise the page is appended and pageno advanced. A
     * null or failed response, or null data, only stops the spinner, so the list and pageno stay
     * as they were and the same page can be retried.
     */
    private void getDataList(RefreshLayout refreshLayout, boolean isrefresh, int page) {
        Map<String, Object> maps = new HashMap();
        // The signed-in user's id is sent both as userId and as adminId.
        maps.put("userId", AppManager.getInstance().getUserInfo().t_id);
        maps.put("page", page);
        maps.put("current", pagesize);
        maps.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/getDynamic")
                .addParams("param", JsonUtils.toJson(maps))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<UserInfosDynamicBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<UserInfosDynamicBean>> response, int id) {
                // Any code other than 200 counts as failure, and only the refresh or load-more
                // spinner that started this call is stopped.
                if (response == null || response.code != 200) {
                    if (isrefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                List<UserInfosDynamicBean> data = response.data;
                if (data == null) {
                    if (isrefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                // A full page is taken as 10 items, and a shorter page means no more data. For
                // example, 10 posts on refresh turns load-more on, and 7 posts on a load-more
                // marks the end.
                int num = data.size();
                if (isrefresh) {
                    // pageno goes back to 1 only when the refresh succeeds.
                    pageno = 1;
                    userInfoDynamicBeanList.clear();
                    userInfoDynamicBeanList.addAll(data);
                    userNewSelfActiveAdapter.setNewData(userInfoDynamicBeanList);
                    refreshLayout.finishRefresh();
                    // A refresh only turns load-more on for a full page and never turns it off
                    // here. A short page is handled by the no-more-data call below.
                    if (num >= 10) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    // pageno moves up only after the next page has arrived, so a failed load-more
                    // asks for the same page again next time.
                    pageno = pageno + 1;
                    userInfoDynamicBeanList.addAll(data);
                    userNewSelfActiveAdapter.setNewData(userInfoDynamicBeanList);
                    if (num >= 10) {
                        refreshLayout.finishLoadMore();
                    }
                }
                // A page of fewer than 10 posts, including an empty one, ends the current load and
                // blocks further load-more until the next refresh.
                if (num < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Click targets bound by ButterKnife for the back and add-post buttons.
     */
    @OnClick({R.id.iv_back, R.id.iv_add_dynamic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_dynamic:
                // Opens the post editor with 0. A new post is picked up when a "dynamic_refresh"
                // message reaches refreshMyAlbum.
                PostActiveActivity.invoke(mContext, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a like or unlike for one post. Only after code 200 does it flip the bean's like flag,
     * adjust its count, and toggle the row's view. On failure the bean and view are left as they
     * were and a toast is shown.
     */
    private void addHeart(int dynamicId,UserInfosDynamicBean bean,int likeExplore,ThumbsUpCountView thumbsUpCountView) {
        // The count is read before the request, so the change is worked out from the value at
        // click time and not from any later one.
        int likeCount = bean.getGoodNum();
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", AppManager.getInstance().getUserInfo().t_id);
        maps.put("dynamicId", dynamicId);
        maps.put("likeType", likeExplore);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/likeDynamic")
                .addParams("param", JsonUtils.toJson(maps))
                .build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {
                if (response == null || response.code != 200) {
                    ToastUtil.showToast("点赞失败");
                }else {
                    // A flag of 0 becomes 1 and lowers the count by one, and a flag of 1 becomes 0
                    // and raises it by one. For example, flag 1 with 5 likes becomes flag 0 with
                    // 6. Any other value leaves the bean as it is, but the view is still toggled.
                    switch (likeExplore){
                        case 0:
                            bean.setLikeExplore(1);
                            bean.setGoodNum(likeCount - 1);
                            break;
                        case 1:
                            bean.setLikeExplore(0);
                            bean.setGoodNum(likeCount + 1);
                            break;
                        default:
                            break;
                    }
                    // The view was looked up by adapter position at click time and is toggled
                    // directly, without rebinding the row.
                    thumbsUpCountView.toggleLike();
                }
            }
        });
    }

    /**
     * Asks the server to delete one post. On success it tells other screens, removes the row at
     * the position captured at click time and redraws the whole list. Network errors and non-200
     * codes only show a failure toast.
     */
    private void deleteDynamic(int userid, int dynamicid, List<UserInfosDynamicBean> userInfoDynamicBeanList, int position) {
        Map<String, Object> maps = new HashMap<>();
        // The post's author id is sent as adminId.
        maps.put("adminId", userid);
        maps.put("dynamicId", dynamicid);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/deleteDynamic")
                .addParams("param", JsonUtils.toJson(maps))
                .build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToast("删除失败");
            }

            @Override
            public void onResponse(BaseNewResponse response, int id) {
                if (response == null || response.code != 200) {
                    ToastUtil.showToast("删除失败");
                } else {
                    // Posted before the local removal, for any subscriber listening for deleted
                    // posts. This activity's own subscriber does not react to this title.
                    EventBus.getDefault().post(new EventMessage("dynamic_delete_refresh"));
                    ToastUtil.showToast("删除成功");
                    // Removes by the index captured at click time, so it relies on the list not
                    // having changed between the click and this response.
                    userInfoDynamicBeanList.remove(position);
                    userNewSelfActiveAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs on the main thread and reloads page 1 for either refresh title. deleteComment posts one
     * of these titles itself, so it also lands here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage messageEvent) {
        if (TextUtils.equals(messageEvent.title, "dynamic_refresh_comment") || TextUtils.equals(messageEvent.title, "dynamic_refresh")) {
            getDataList(refreshLayout, true, 1);
        }
    }

    /**
     * 获取新的评论数据
     */
    private void getNewCommentList(RefreshLayout refreshLayout, boolean isRefresh, int cPage) {
        // Loads one page of comments for mDynamicId into mFocusBeans for the sheet, and on a
        // refresh shows or hides the sheet's empty layout. mAdapter and the sheet's views must
        // already exist, which showdialog makes sure of by building them before its first call.
        Map<String, Object> maps = new HashMap();
        maps.put("adminId", mContext.getUserIdString());
        maps.put("page", cPage);
        maps.put("current", 10);
        maps.put("commentType", 1);
        maps.put("authorId", mActorId);
        maps.put("dynamicId", mDynamicId);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/getComment")
                .addParams("param", JsonUtils.toJson(maps))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                // Ignores responses that arrive after the activity started finishing, when the
                // sheet's views may no longer be shown.
                if (isFinishing()) {
                    return;
                }
                // Code 816 shows the server's message as a toast and only stops the spinner,
                // leaving the current comments in place.
                if(response != null && response.code == 816){
                    ToastUtil.showToast(response.msg);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                // Same paging rules as the post list: 10 comments count as a full page, and
                // mDialogCPage only changes once a page has arrived.
                if (response != null && response.code == 200) {
                    List<StoreCommentDetailsCommentBean> data = response.data;
                    if (data != null) {
                        int num = data.size();
                        if (isRefresh) {
                            mDialogCPage = 1;
                            mFocusBeans.clear();
                            mFocusBeans.addAll(data);
                            mAdapter.setComments(mFocusBeans);
                            refreshLayout.finishRefresh();
                            if (num >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            mDialogCPage = mDialogCPage + 1;
                            mFocusBeans.addAll(data);
                            mAdapter.setComments(mFocusBeans);
                            if (num >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        if (num < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A 200 with no data ends load-more with no-more-data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

                // The empty layout is only re-evaluated on a refresh, so a failed or empty
                // load-more never shows it over comments already loaded.
                if (isRefresh) {
                    if (mFocusBeans.size() > 0) {
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A network failure only stops the spinner, unless the activity is finishing.
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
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

    /**
     * Builds a new bottom-sheet dialog of comments for the post in mDynamicId each time it is
     * called. It points the sheet's view fields at it, wires refresh and load-more to
     * getNewCommentList, and starts the first load before showing the dialog.
     */
    private void showdialog() {
        mDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_active_comment_layout, null);
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        FrameLayout fl_content = view.findViewById(R.id.fl_content);
        ViewGroup.LayoutParams params = fl_content.getLayoutParams();
        // Integer division happens before the multiply. For example, a screen 1000 px high gives
        // 1000 / 3 = 333, then 333 * 2 = 666 px.
        params.height = DensityUtil3.getScreenHeight(mContext) / 3 * 2;
        fl_content.setLayoutParams(params);
        commentrefreshLayout = view.findViewById(R.id.refreshLayout);
        mNumberTv = view.findViewById(R.id.number_tv);
        // Tapping the sheet background hides the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(UserNewSelfActiveActivity.this);
            }
        });
        // The comment entry opens the input dialog as type 0, a new top-level comment on the post.
        view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog(0, null, 0, null);
            }
        });
        // The header shows the count from the clicked post's data, which later changes only by
        // local increments and decrements.
        String commentNumber = getResources().getString(R.string.comment_number) + mCommentCount;
        mNumberTv.setText(commentNumber);

        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);

        commentrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getNewCommentList(refreshLayout, true, 1);
            }
        });
        commentrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded. mDialogCPage is shared with
                // refresh, which resets it to 1.
                getNewCommentList(refreshLayout, false, mDialogCPage + 1);
            }
        });

        contentRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the post author's id as a string.
        mAdapter = new CommentAdapter(mContext, mActorId+"");
        contentRv.setAdapter(mAdapter);
        mAdapter.setListener(new CommentAdapter.CommentListener() {
            @Override
            public void onCommentReply(final StoreCommentDetailsCommentBean commentBean, final int position, final CommentReplyCallback callback) {
                // The comment is passed on as JSON and parsed again in showCommentDialog, so the
                // reply dialog works on its own copy and not on the adapter's object.
                String comm = new Gson().toJson(commentBean);
                showCommentDialog(1, comm, position, callback);
            }

            @Override
            public void onChildReply(final StoreCommentChildrenBean commentBean, final int position, final CommentReplyCallback callback) {
                String comm = new Gson().toJson(commentBean);
                showCommentDialog(2, comm, position, callback);
            }
        });
        // The first load starts before the dialog is shown. It only needs mAdapter and the
        // empty-view fields, which are all set above.
        getNewCommentList(commentrefreshLayout, true, 1);

        mDialog.setContentView(view);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = mDialog.getWindow();
        // The dialog window is made as wide as the screen and pinned to the bottom, with the
        // bottom popup animation.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        mDialog.setCanceledOnTouchOutside(true);
        // Skips showing when the activity is finishing, since a dialog cannot be shown for a
        // finishing activity's window.
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Opens a bottom input dialog. Type 0 posts a new comment on the post, type 1 replies to a
     * top-level comment and type 2 replies to a child comment, with the comment given as JSON.
     * onSend sends the text to the matching request and closes the dialog.
     */
    private void showCommentDialog(final int type, String comment, final int position, final CommentReplyCallback callback) {
        // The parsed copies go into fields, so onSend reads the bean from the latest opened
        // dialog.
        if (type == 1) {
            detailsCommentBean = new Gson().fromJson(comment, StoreCommentDetailsCommentBean.class);
        } else if (type == 2) {
            childrenBean = new Gson().fromJson(comment, StoreCommentChildrenBean.class);
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // A new helper per dialog. Its anonymous toggle is what the send methods read when
        // building the request.
        mInputLayoutHelper = new CommentInputHelper(this, view, false, false);
        final EditText editText = mInputLayoutHelper.getEditText();
        // For replies, the hint shows the target user's name after the reply prefix. Type 0 keeps
        // the layout's own hint.
        if (type == 1) {
            editText.setHint(String.format("%s", "回复" + detailsCommentBean.userName));
        } else if (type == 2) {
            editText.setHint(String.format("%s", "回复" + childrenBean.userName));
        }
        mInputLayoutHelper.setListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                // A type 1 reply sends "0" for both the target user and the multi-comment id,
                // while a type 2 reply sends the child's user id and multi-comment id.
                if (type == 0) {
                    postComment(content);
                } else if (type == 1) {
                    //回复一级评论
                    toCommentReply("0", content, detailsCommentBean.commentId, "0", position, callback);
                } else if (type == 2) {
                    //回复二级评论
                    toCommentReply(childrenBean.userId, content, childrenBean.commentId, childrenBean.multiCommentId, position, callback);
                }
                // The dialog closes as soon as the request is started, before its result is known.
                // Empty input returns above and leaves it open.
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = point.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The keyboard is requested only after show(), when the EditText belongs to a visible
        // window.
        if (editText != null) {
            KeyboardUtils.showSoftInput(editText);
        }

    }

    /**
     * 删除评论
     */
    private void deleteComment(String id) {
        // Deletes one comment by id. On success it closes the comment sheet, lowers the shown
        // count without going below zero, sends a refresh message and reloads both the comments
        // and the post list.
        Map<String, Object> maps = new HashMap();
        maps.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        maps.put("commentId", id);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/deleteComment").addParams("param", JsonUtils.toJson(maps))
                .build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {
                if (response == null || response.code != 200) {
                    ToastUtil.showToastResWithContext(mContext, R.string.delete_fail);
                } else {
                    ToastUtil.showToastResWithContext(mContext, R.string.delete_success);
                    mDialog.dismiss();
                    // The count is only lowered while above zero. For example, a header at 0 stays
                    // at 0.
                    if (mCommentCount > 0) {
                        mCommentCount--;
                        String commentNumber = getResources().getString(R.string.comment_number) + mCommentCount;
                        mNumberTv.setText(commentNumber);
                    }

                    // This title also reaches refreshMyAlbum in this activity, which reloads page
                    // 1 of the posts as well as the direct call below.
                    EventBus.getDefault().post(new EventMessage("dynamic_refresh_comment"));
                    // 刷新评论列表
                    getNewCommentList(commentrefreshLayout, true, 1);
                    // Reloads posts from page 1, so the row's comment count comes from the server
                    // again.
                    getDataList(refreshLayout, true, 1);
                }
            }
        });
    }

    /**
     * 发布评论
     */
    private void postComment(String comment) {
        // Checked again here even though onSend already rejects empty text, so that every caller
        // is covered.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            // The text is URL-encoded as UTF-8 before it goes into the JSON. Every Java platform
            // supports UTF-8, so the catch does not run in practice.
            comment = URLEncoder.encode(comment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> maps = new HashMap();
        maps.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        maps.put("authorId", String.valueOf(mActorId));
        maps.put("commentContent", comment);
        maps.put("dynamicId", String.valueOf(mDynamicId));
        // isUserAnonymous is 1 only when the current input helper's anonymous view is selected,
        // and 0 otherwise, including when no helper exists yet.
        int isStr = 0;
        if (mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected()){
            isStr = 1;
        }
        maps.put("isUserAnonymous",isStr);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/discussDynamic")
                .addParams("param", JsonUtils.toJson(maps)).build().execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
            }

            @Override
            public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                if (response == null || response.code != 200) {
                    ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                } else {
                    ToastUtil.showToastResWithContext(mContext, R.string.comment_success_one);
                    // The new comment returned by the server goes to the top of the sheet, at
                    // index 0, without reloading the list.
                    if (response.data != null && mAdapter != null) {
                        StoreCommentDetailsCommentBean discussFootPrint = response.data;
                        mAdapter.addComment(0, discussFootPrint);
                    }

                    // Only raises the row's count when mDynamicPosition is still inside the
                    // adapter's data, so a shorter list after a reload does not cause an
                    // out-of-range read.
                    if (userNewSelfActiveAdapter!=null && userNewSelfActiveAdapter.getData()!= null && userNewSelfActiveAdapter.getData().size() > mDynamicPosition){
                        userNewSelfActiveAdapter.getItem(mDynamicPosition).comments = userNewSelfActiveAdapter.getItem(mDynamicPosition).comments + 1;
                        userNewSelfActiveAdapter.notifyItemChanged(mDynamicPosition);
                    }
                    if (mNumberTv != null) {
                        mCommentCount = mCommentCount + 1;
                        String commentNumber = getResources().getString(R.string.comment_number) + mCommentCount;
                        mNumberTv.setText(commentNumber);
                    }
                }

            }
        });
    }

    /**
     * Hides the soft keyboard for the given EditText, but only when it has focus and the input
     * method manager is active. Any exception is printed and ignored.
     */
    private void closeSoft(EditText edittext) {
        try {
            if (edittext != null && edittext.hasFocus()) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a reply to a comment, with the text URL-encoded and the author and anonymity fields
     * set as in postComment. On code 200 it passes the returned child comment as JSON to the
     * adapter's callback with the row position, and raises both the row's and the sheet's comment
     * counts.
     */
    private void toCommentReply(String userId, String comment, String commentId,
                                String commentMultiId, final int position, final CommentReplyCallback callback) {
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        // Same UTF-8 encoding as postComment, so the server receives replies and comments in the
        // same form.
        try {
            comment = URLEncoder.encode(comment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signed-in user is sent as adminId, mContext.getUserIdString(), while userId is the
        // reply target.
        Map<String, Object> maps = new HashMap();
        maps.put("userId", userId);
        maps.put("commentId", commentId);
        maps.put("authorId", mActorId);
        maps.put("commentMultiId", commentMultiId);
        maps.put("commentContent", comment);
        maps.put("adminId", mContext.getUserIdString());
        int isStr = 0;
        if (mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected()){
            isStr = 1;
        }
        maps.put("isUserAnonymous",isStr);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/discussComment")
                .addParams("param", JsonUtils.toJson(maps))
                .build().execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                // Drops the result once the activity is finishing, so no callback or view update
                // runs after the sheet is gone.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response == null) {
                    ToastUtil.showToast("服务器异常");
                    return;
                } else {
                    if (response.code == 200) {
                        // The returned bean is turned back into JSON for the callback, to match
                        // the JSON form in which the adapter handed the comment over.
                        String commentData = new Gson().toJson(response.data);
                        if (callback != null && response.data != null) {
                            callback.onReply(commentData, position);
                        }
                        // The same bounds check as in postComment guards the row's count update.
                        if (userNewSelfActiveAdapter!=null && userNewSelfActiveAdapter.getData()!= null && userNewSelfActiveAdapter.getData().size() > mDynamicPosition){
                            userNewSelfActiveAdapter.getItem(mDynamicPosition).comments = userNewSelfActiveAdapter.getItem(mDynamicPosition).comments + 1;
                            userNewSelfActiveAdapter.notifyItemChanged(mDynamicPosition);
                        }
                        if (mNumberTv != null) {
                            mCommentCount = mCommentCount + 1;
                            String commentNumber = getResources().getString(R.string.comment_number) + mCommentCount;
                            mNumberTv.setText(commentNumber);
                        }
                    }
                    // The server's message is shown for every non-null response, whether it
                    // succeeded or not.
                    ToastUtil.showToast(response.msg);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                // A network error shows a general system-error toast, unless the activity is
                // finishing.
                ToastUtil.showToast(getString(R.string.system_error));
            }
        });
    }

    /**
     * Maps a tapped image view to its index in the post's image list, following the grid layouts.
     * Single images and the first cell of each grid map to 0, and any id not listed also falls
     * back to 0.
     */
    private int getIndexByViewId(int id) {
        // For example, img_threeright_bottom is the third image of a three-image grid and returns
        // 2, and img_fourbbottomright is the fourth of four and returns 3.
        switch (id) {
            case R.id.img_fourbbottomright:
                return 3;
            case R.id.img_threeright_bottom:
            case R.id.img_fourbbottomcenter:
                return 2;
            case R.id.img_right:
            case R.id.img_threeright_top:
            case R.id.img_fourbbottomleft:
                return 1;
            case R.id.img_left:
            case R.id.img_threeleft:
            case R.id.img_fourtop:
            case R.id.iv_dynamicpic:
            default:
                return 0;
        }
    }

}
