/*
 * Shows one user's posts as a paged list, with a bottom-sheet dialog for reading and writing
 * comments on a chosen post. Child clicks on a list row store that post's id, author id and
 * comment count in shared fields, and the comment methods then use those fields. getDataList pages
 * the posts into the outer SmartRefreshLayout. showdialog builds the comment sheet and pages
 * comments through getNewCommentList. showCommentDialog opens a text input whose send action calls
 * either postComment or toCommentReply. A successful comment or reply bumps the count on the list
 * row and in the sheet's header.
 */
package com.torvania.miyou.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.CommentAdapter;
import com.torvania.miyou.adapter.UserInfoDynamicAdapter3;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseFragment;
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

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes the owner's user id through a constructor argument instead of a Bundle, which is why the
 * lint check for fragments without a default constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class UserInfoDynamicFragment extends BaseFragment{
    /**
     * Outer pull-to-refresh container for the post list; the EventBus handler and the delete flow
     * also pass it to getDataList.
     */
    private SmartRefreshLayout mSrlView;
    private RecyclerView mRvDynamic;
    /**
     * Id of the user whose posts are listed; getDataList sends it as the userId parameter.
     */
    private int otherid;
    private UserInfoDynamicAdapter3 userInfoDynamicAdapter;
    /**
     * Post id, comment count and author id of the last clicked row; every child click overwrites
     * them, and the comment methods read them later.
     */
    private int mDynamicId;
    private int mCommentCount;
    private int mActorId;
    /**
     * Adapter index of the row whose comment count was tapped; it is set only on that click and
     * used to bump that row's comments field after a successful post or reply.
     */
    private int mDynamicPosition;
    /**
     * Comment-list dialog. showCommentDialog declares a local variable with the same name, so only
     * the list sheet is stored here.
     */
    private Dialog mDialog;
    /**
     * Last comment page loaded into the sheet; a refresh resets it to 1 and each successful
     * load-more adds 1.
     */
    private int mDialogCPage = 1;
    private CommentAdapter mAdapter;
    /**
     * Replaced by every showCommentDialog call; postComment and toCommentReply read its anonymous
     * toggle when building the request.
     */
    private CommentInputHelper mInputLayoutHelper;
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    /**
     * Last post page loaded successfully; load-more asks for pageno + 1 and only increments it
     * once that page arrives, so a failed request is retried with the same page number.
     */
    private int pageno = 1;
    /**
     * Sent as the "current" parameter, so it acts as the page size; the "is this page full" checks
     * in getDataList use the literal 10 rather than this field.
     */
    private int pagesize = 10;
    /**
     * Backing list passed to the adapter; getDataList clears and refills it in place and hands the
     * same instance back to setNewData.
     */
    private List<UserInfosDynamicBean> userInfoDynamicBeanList = new ArrayList<>();
    /**
     * Stores the user id only; views and data loading wait for initView.
     */
    public UserInfoDynamicFragment(int otherid){
        this.otherid = otherid;
    }
    /**
     * Comments shown in the sheet, rebuilt on refresh and appended on load-more; it also decides
     * whether the empty placeholder shows.
     */
    private List<StoreCommentDetailsCommentBean> mFocusBeans = new ArrayList<>();
    /**
     * Target comment for a type 1 or type 2 reply, parsed from JSON in showCommentDialog and read
     * later by that dialog's send callback.
     */
    private StoreCommentDetailsCommentBean detailsCommentBean;
    private StoreCommentChildrenBean childrenBean;
    private TextView mNumberTv;
    /**
     * Refresh container inside the comment sheet, created fresh by each showdialog call;
     * deleteComment reloads comments through it.
     */
    private SmartRefreshLayout refreshLayout;
    @Override
    protected int initLayout() {
        return R.layout.fragment_userinfodynamic;
    }

    /**
     * Builds the post list with an empty-state view and wires child clicks, pull-to-refresh and
     * load-more, then starts the first load of page 1.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mSrlView = rootView.findViewById(R.id.srl_view);
        mRvDynamic = rootView.findViewById(R.id.rv_dynamic);
        mRvDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        userInfoDynamicAdapter = new UserInfoDynamicAdapter3(userInfoDynamicBeanList);
        // The empty view is inflated against the RecyclerView with attach set to false, so it gets
        // layout params without being added twice.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvDynamic, false);
        userInfoDynamicAdapter.setEmptyView(emptyView);
        mRvDynamic.setAdapter(userInfoDynamicAdapter);
        userInfoDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's post is read first; its id, comment count and author are
                // copied into fields before the switch, so every kind of click refreshes that
                // shared state.
                UserInfosDynamicBean bean = (UserInfosDynamicBean)adapter.getItem(position);
                ThumbsUpCountView likeNum = (ThumbsUpCountView) adapter.getViewByPosition(mRvDynamic, position, R.id.th_clicklike);
                mDynamicId = bean.id;
                mCommentCount = bean.comments;
                mActorId = bean.userId;
                // The image URL list is built for every child click, not just image taps, so
                // bean.imgList has to be non-null for any click on a row.
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < bean.imgList.size(); i++) {
                    imgList.add(bean.imgList.get(i).imgUrl);
                }
                // Each view id picks one action: open the comment sheet, toggle like, open the
                // detail page, preview an image at an index, or play the video.
                switch (view.getId()){
                    case R.id.tv_dynamiccommentsnum://评论
                        // Only this branch records the row position, because only the comment
                        // sheet later updates the row's counter.
                        mDynamicPosition = position;
                        showdialog();
                        break;
                    case R.id.th_clicklike://点赞
                        // likeExplore is passed as the action to send; addHeart flips it after
                        // success so the next tap sends the opposite action.
                        addHeart(bean.id, bean, bean.likeExplore, likeNum);
                        break;
                    case R.id.ly_jumdynamiccomment://跳转至动态详情
                        // Ids are sent as strings by concatenating them with an empty string.
                        DynamicDetailsActivity.startActivity(mContext, "" + mDynamicId, "" + bean.userId);
                        break;
                    case R.id.iv_dynamicpic://照片
                    case R.id.img_left:
                        // getIndexByViewId maps each image slot to a position in imgList, so the
                        // preview opens on the tapped picture; for example, img_fourbbottomcenter
                        // opens index 2.
                        int mIndex = getIndexByViewId(view.getId());
                        // The long-click listener returns false, so a long press does nothing
                        // here. Drag-to-close in both directions and the download button are
                        // turned on.
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex)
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
                    // The image cases differ only in which view id they pass to getIndexByViewId;
                    // the preview setup after that is the same for each.
                    case R.id.img_right:
                        int mIndex1 = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex1)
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
                    case R.id.img_threeright_top:
                        int mIndex2 = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex2)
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
                    case R.id.img_threeright_bottom:
                        int mIndex3 = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex3)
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
                    case R.id.img_threeleft:
                        int mIndex7 = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex7)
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
                    case R.id.img_fourtop:
                        int mIndex4 = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex4)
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
                    case R.id.img_fourbbottomleft:
                        int mIndex5 = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex5)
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
                    case R.id.img_fourbbottomcenter:
                        int mIndex6 = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex6)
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
                    case R.id.img_fourbbottomright:
                        int mIndex8 = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext).setImageList(imgList).setIndex(mIndex8)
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
                    // Video posts open the player with the file URL, the poster's nickname and the
                    // cover image; the last argument is passed as false.
                    case R.id.fl_content_video://视频
                        PlayerActivity.start(mContext, bean.fileUrl, bean.userNickName, bean.coverImg, false);
                        break;
                }
            }
        });
        // The first load runs through the refresh path, which resets pageno and clears the list
        // before the listeners are attached.
        getDataList(mSrlView, true, 1);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one that loaded; pageno itself is only changed
                // in the success callback.
                getDataList(refreshLayout, false, pageno +1);
            }
        });
    }
    /**
     * Reloads page 1 when an event titled "dynamic_refresh_comment" or "dynamic_refresh" arrives,
     * on the main thread as ThreadMode.MAIN requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message){
        if(TextUtils.equals(message.title, "dynamic_refresh_comment")
           || TextUtils.equals(message.title, "dynamic_refresh")){
            getDataList(mSrlView, true, 1);
        }
    }

    /**
     * Posts the query as one JSON string under the "param" form field and merges the result
     * according to isRefresh. On a refresh, pageno is reset and the list is replaced. On a
     * load-more, pageno is incremented and the items are appended. In every outcome, the refresh
     * or load-more state of refreshLayout is ended.
     */
    private void getDataList(RefreshLayout refreshLayout, boolean isRefresh, int page){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", otherid);
        params.put("page", page);
        params.put("current", pagesize);
        // adminId is the signed-in user's t_id from AppManager, so a user must be logged in before
        // this runs.
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://api.server.example:9090/chat_app/message/getDynamic").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<List<UserInfosDynamicBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<UserInfosDynamicBean>> response, int id) {
                // Only code 200 with non-null data counts as success; any other response goes to
                // the else branch, which just stops the refresh or load-more spinner.
                if(response != null && response.code == 200 && response.data != null) {
                    List<UserInfosDynamicBean> mData = response.data;
                    if(mData != null){
                        int resultSize = mData.size();
                        if(isRefresh){
                            // A refresh always fetches page 1, so pageno goes back to 1 even when
                            // an earlier load-more had moved it on.
                            pageno = 1;
                            userInfoDynamicBeanList.clear();
                            userInfoDynamicBeanList.addAll(mData);
                            userInfoDynamicAdapter.setNewData(userInfoDynamicBeanList);
                            refreshLayout.finishRefresh();
                            // A full page of 10 or more items means more may follow, so load-more
                            // is turned on; with fewer, the check below ends paging.
                            if (resultSize >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }else {
                            // Example: after a refresh pageno is 1, load-more asks for page 2, and
                            // this line moves pageno to 2 once page 2 arrives.
                            pageno++;
                            userInfoDynamicBeanList.addAll(mData);
                            userInfoDynamicAdapter.setNewData(userInfoDynamicBeanList);
                            // finishLoadMore runs only for a full page; a short page is closed by
                            // finishLoadMoreWithNoMoreData below instead.
                            if(resultSize >= 10){
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Example: a page with 7 items is below 10, so the footer switches to "no
                        // more data" and further load-more stops, for refresh and load-more alike.
                        if (resultSize < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else{
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int errorCode) {
                super.onError(call, e, errorCode);
                // On a network error the spinner is stopped only while the host is still alive, so
                // a finishing activity's views are not touched.
                if (mContext != null && !mContext.isFinishing()) {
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
     * Sends a like or unlike for one post and, on success, updates the bean and animates the count
     * view. likeType is the action being sent, taken from the bean's likeExplore field.
     */
    private void addHeart(int id, final UserInfosDynamicBean bean, final int likeType, final ThumbsUpCountView likeNum) {
        // The current count is captured before the request, so the new count comes from this value
        // and not from whatever the bean holds when the reply arrives.
        final int goodNum = bean.getGoodNum();
        Map<String, Object> param = new HashMap<>();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id);
        param.put("dynamicId", id);
        param.put("likeType", likeType);//1 ->点赞  0 -> 取消点赞
        OkHttpUtils.post().url("http://api.server.example:9090/chat_app/message/likeDynamic").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {
                // Unlike (0) stores 1 and lowers the count; like (1) stores 0 and raises it.
                // likeExplore therefore always holds the next action. Example: goodNum 5 and
                // likeType 1 give goodNum 6 and likeExplore 0.
                if(response != null && response.code == 200){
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
                    // toggleLike runs for any success, even if likeType is neither 0 nor 1 and the
                    // bean is left as it was.
                    likeNum.toggleLike();
                } else {
                    // A failed or empty response only shows a toast; the bean and the view stay as
                    // they were.
                    ToastUtil.showToast("点赞失败");
                }
            }
        });
    }
    /**
     * Loads one page of comments for the post in mDynamicId and updates mFocusBeans, the sheet
     * adapter, the spinner state and the empty placeholder.
     */
    private void getNewCommentList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        Map<String, Object> params = new HashMap<>();
        // The user id comes from mContext.getUserIdString() here, while the like and post calls
        // use AppManager's t_id.
        params.put("adminId", mContext.getUserIdString());
        params.put("page", page);
        // Page size is fixed at 10, to match the resultSize threshold used below.
        params.put("current", 10);
        params.put("commentType", 1);
        params.put("authorId", mActorId);
        params.put("dynamicId", mDynamicId);
        OkHttpUtils.post().url("http://api.server.example:9090/chat_app/message/getComment").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                if (mContext != null && !mContext.isFinishing()) {
                    // Code 816 is handled before the success check: the server message is shown,
                    // the spinner stops and nothing else changes, including the empty placeholder.
                    if (response != null && response.code == 816) {
                        ToastUtil.showToast(response.msg);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    // Code 200 updates the data. Refresh replaces mFocusBeans and resets
                    // mDialogCPage to 1. Load-more appends and increments mDialogCPage.
                    if (response != null && response.code == 200) {
                        List<StoreCommentDetailsCommentBean> mData = response.data;
                        if (mData != null) {
                            int resultSize = mData.size();
                            if (isRefresh) {
                                mDialogCPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(mData);
                                mAdapter.setComments(mFocusBeans);
                                refreshLayout.finishRefresh();
                                if (resultSize >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                mDialogCPage++;
                                mFocusBeans.addAll(mData);
                                mAdapter.setComments(mFocusBeans);
                                // As in getDataList, finishLoadMore is called only for a full
                                // page; a short page is closed by the no-more-data call that
                                // follows.
                                if (resultSize >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            if (resultSize < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            // A 200 response with null data is treated as the end of the list.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // The placeholder is only checked after a refresh; load-more never hides or
                    // shows it. Example: a refresh that returns 0 comments leaves mFocusBeans
                    // empty, so the no-data image and text appear.
                    if (isRefresh) {
                        if (mFocusBeans.size() > 0) {
                            mEmptyLayout.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int errorCode) {
                super.onError(call, e, errorCode);
                if (mContext != null && !mContext.isFinishing()) {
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
     * Builds and shows the comment sheet for the post chosen in the last child click. It sets up
     * the sheet's views, the refresh and load-more listeners, the adapter and the reply callbacks,
     * then starts loading page 1. Each call makes a new Dialog and replaces the view and adapter
     * fields that the comment callbacks use.
     */
    private void showdialog(){
        mDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.activity_active_comment_layout, null);
        FrameLayout contentLayout = mView.findViewById(R.id.fl_content);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // The sheet body is two thirds of the screen height, computed with integer division first.
        // For a height of 2000, 2000 / 3 = 666 and 666 * 2 = 1332.
        layoutParams.height = DensityUtil3.getScreenHeight(mContext) / 3 * 2;
        contentLayout.setLayoutParams(layoutParams);
        RecyclerView FocusRv = mView.findViewById(R.id.content_rv);
        refreshLayout =  mView.findViewById(R.id.refreshLayout);
        mNumberTv = mView.findViewById(R.id.number_tv);
        // Tapping anywhere on the sheet's root view hides the soft keyboard.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        View mTvComment = mView.findViewById(R.id.tv_comment);
        // The bottom input bar opens a type 0 input, which posts a top-level comment on the post.
        mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog(0, null, 0, null);
            }
        });
        // The header shows the label resource followed by the count taken from the clicked row.
        mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
        mEmptyLayout = mView.findViewById(R.id.include_empty);
        mIvEmpty = (ImageView) mView.findViewById(R.id.iv_empty);
        mTvEmpty = (TextView) mView.findViewById(R.id.tv_empty);
        // The parameter named refresshLayout is the sheet's own container, so the callbacks finish
        // the spinner on the layout that asked for data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresshLayout) {
                getNewCommentList(refresshLayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresshLayout) {
                // Load-more asks for the page after mDialogCPage; the counter only advances when
                // that page arrives.
                getNewCommentList(refresshLayout, false, mDialogCPage + 1);
            }
        });
        FocusRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the author id as a string, passed by concatenating it with an empty
        // string.
        mAdapter = new CommentAdapter(mContext, "" + mActorId);
        FocusRv.setAdapter(mAdapter);
        // Replies go through showCommentDialog as JSON strings: type 1 for a top-level comment,
        // type 2 for a child. The adapter's position and callback are passed along so the new
        // reply can be inserted in the right place.
        mAdapter.setListener(new CommentAdapter.CommentListener() {
            @Override
            public void onCommentReply(StoreCommentDetailsCommentBean comment, int position, CommentReplyCallback callback) {
                showCommentDialog(1, new Gson().toJson(comment), position, callback);
            }

            @Override
            public void onChildReply(StoreCommentChildrenBean comment, int position, CommentReplyCallback callback) {
                showCommentDialog(2, new Gson().toJson(comment), position, callback);
            }
        });
        // The request starts before the content view is set; its callbacks only run later on the
        // main thread, after the views are in place.
        getNewCommentList(refreshLayout, true, 1);
        mDialog.setContentView(mView);
        // The window is as wide as the display, sits at the bottom and uses the bottom pop-up
        // animation; the window can be null, so it is checked first.
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        mDialog.setCanceledOnTouchOutside(true);
        // The sheet is not shown if the host activity is already finishing.
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }
    /**
     * Opens a bottom input dialog. type 0 posts a new comment on the post, type 1 replies to a
     * top-level comment and type 2 replies to a child comment. For types 1 and 2, text is that
     * comment as JSON.
     */
    private void showCommentDialog(final int type, String text, final int position, final CommentReplyCallback callback) {
        // The target is turned back into a bean and stored in a field, so the send callback below
        // reads the bean from this call. Opening another reply dialog later would overwrite it.
        if (type == 1) {
            detailsCommentBean = new Gson().fromJson(text, StoreCommentDetailsCommentBean.class);
        } else if (type == 2) {
            childrenBean = new Gson().fromJson(text, StoreCommentChildrenBean.class);
        }
        // This dialog is a local variable, so it hides the field; the send callback dismisses this
        // input dialog, not the comment sheet.
        Dialog mDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // Casts the host activity to BaseActivity, so this fragment must sit inside one. The
        // helper it creates replaces the field that the anonymous flag is read from.
        mInputLayoutHelper = new CommentInputHelper((BaseActivity) getActivity(), mView, false, false);
        EditText mEditText = mInputLayoutHelper.getEditText();
        // The hint is formatted with the target's userName for replies; type 0 keeps the layout's
        // own hint.
        if (type == 1) {
            mEditText.setHint(String.format("回复%s", detailsCommentBean.userName));
        } else if (type == 2) {
            mEditText.setHint(String.format("回复%s", childrenBean.userName));
        }
        mInputLayoutHelper.setListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String commentContent) {
                // Empty input shows a toast and returns before the dismiss, so the input dialog
                // stays open.
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                if (type == 0) {
                    postComment(commentContent);
                } else if (type == 1) {//回复一级评论
                    // Replying to a top-level comment sends "0" as both the reply user id and the
                    // multi-comment id, together with that comment's commentId.
                    toCommentReply("0", commentContent, detailsCommentBean.commentId, "0", position, callback);
                } else if (type == 2) {//回复二级评论
                    // Replying to a child comment sends the child's userId, its commentId and its
                    // multiCommentId.
                    toCommentReply(childrenBean.userId, commentContent, childrenBean.commentId, childrenBean.multiCommentId, position, callback);
                }
                // The dialog closes as soon as the request is sent and does not wait for the
                // server's answer.
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mView);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.BOTTOM);
        }
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // Opens the keyboard for the input field right after showing the dialog, so the user can
        // type straight away.
        if (mEditText != null) {
            KeyboardUtils.showSoftInput(mEditText);
        }
    }

    /*删除评论*/
    private void deleteComment(String id) {
        // Deletes one comment by id. On success it closes the comment sheet, lowers the shown
        // count, posts the refresh event and reloads both the comments and the post list from page
        // 1.
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("commentId", id);
        OkHttpUtils.post().url("http://api.server.example:9090/chat_app/user/deleteComment").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {
                if (response != null && response.code == 200) {
                    ToastUtil.showToastResWithContext(mContext, R.string.delete_success);
                    // Dismisses the comment sheet stored in the mDialog field.
                    mDialog.dismiss();
                    // The count is lowered and the header updated only while it is above 0, so it
                    // never goes negative.
                    if (mCommentCount > 0) {
                        mCommentCount--;
                        String num = getResources().getString(R.string.comment_number) + mCommentCount;
                        mNumberTv.setText(num);
                    }
                    // The "dynamic_refresh_comment" event is the title that refreshMyAlbum listens
                    // for.
                    EventBus.getDefault().post(new EventMessage("dynamic_refresh_comment"));
                    // Reloads through the sheet's layout saved in refreshLayout, so showdialog
                    // must have run before this.
                    getNewCommentList(refreshLayout, true, 1);
                    getDataList(mSrlView, true, 1);
                } else {
                    ToastUtil.showToastResWithContext(mContext, R.string.delete_fail);
                }
            }
        });
    }
    //发表评论
    private void postComment(String commentContent) {
        // Posts a new top-level comment on the post in mDynamicId; the text is URL-encoded as
        // UTF-8 before it goes into the JSON.
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        // If the encoding throws, the catch only prints the stack trace and the raw text is sent.
        try {
            commentContent = URLEncoder.encode(commentContent, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("authorId", String.valueOf(mActorId));
        params.put("commentContent", commentContent);
        params.put("dynamicId", String.valueOf(mDynamicId));
        // 1 marks the comment as anonymous when the helper's anonymous view is selected; with no
        // helper it is 0.
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0);
        OkHttpUtils.post().url("http://api.server.example:9090/chat_app/message/discussDynamic").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                if (response != null && response.code == 200) {
                    ToastUtil.showToastRes(R.string.comment_success_one);
                    // The returned comment is added at index 0, so the newest shows first without
                    // reloading.
                    if (mAdapter != null && response.data != null) {
                        mAdapter.addComment(0, response.data);
                    }
                    // The index is checked against the adapter's size before the row's comments
                    // field is incremented and the row redrawn.
                    if (userInfoDynamicAdapter != null && userInfoDynamicAdapter.getData() != null && userInfoDynamicAdapter.getData().size() > mDynamicPosition) {
                        userInfoDynamicAdapter.getItem(mDynamicPosition).comments = userInfoDynamicAdapter.getItem(mDynamicPosition).comments + 1;
                        userInfoDynamicAdapter.notifyItemChanged(mDynamicPosition);
                    }
                    // The header count only changes once the sheet exists, since mNumberTv is set
                    // in showdialog.
                    if (mNumberTv != null) {
                        mCommentCount++;
                        mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                    }
                } else {
                    ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                }
            }

            @Override
            public void onError(Call call, Exception e, int errorCode) {
                super.onError(call, e, errorCode);
                ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
            }
        });
    }

    /***
     * 隐藏输入法
     *
     * @param et
     */
    private void closeSoft(EditText et) {
        // Hides the keyboard for the given field, but only when that field has focus and the input
        // method manager reports it is active; any exception is caught and printed.
        try {
            if (et == null || !et.hasFocus()) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*动态详情回复*/
    private void toCommentReply(String replyId, String s, String commentId, String commentMultiId, final int position, final CommentReplyCallback callback) {
        // Sends a reply to an existing comment. On success it passes the new child comment as JSON
        // to the adapter's callback with the original position and increments the same counters as
        // postComment.
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        // The reply text is URL-encoded as UTF-8 the same way as in postComment; on failure the
        // raw text is sent.
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        // replyId fills the userId parameter; it is "0" when replying to a top-level comment.
        params.put("userId", replyId);
        params.put("commentId", commentId);
        params.put("authorId", mActorId);
        params.put("commentContent", s);
        params.put("adminId", mContext.getUserIdString());
        params.put("commentMultiId", commentMultiId);
        // The anonymous flag comes from the most recent input helper, which is the dialog that
        // called this method.
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0);
        OkHttpUtils.post().url("http://api.server.example:9090/chat_app/message/discussComment").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                if (mContext != null && !mContext.isFinishing()) {
                    if (response != null){
                        if (response.code == 200) {
                            if (callback != null && response.data != null) {
                                // The callback gets JSON rather than the bean, matching how
                                // comments go to showCommentDialog, and the position so the
                                // adapter can place the reply.
                                callback.onReply(new Gson().toJson(response.data), position);
                            }
                            // Same bounds check as postComment: the row's count rises only when
                            // mDynamicPosition is inside the adapter's data.
                            if (userInfoDynamicAdapter != null && userInfoDynamicAdapter.getData() != null && userInfoDynamicAdapter.getData().size() > mDynamicPosition) {
                                userInfoDynamicAdapter.getItem(mDynamicPosition).comments = userInfoDynamicAdapter.getItem(mDynamicPosition).comments + 1;
                                userInfoDynamicAdapter.notifyItemChanged(mDynamicPosition);
                            }
                            if (mNumberTv != null) {
                                mCommentCount++;
                                mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                            }
                        }
                        // The server's message is shown for any non-null response, whether or not
                        // the code is 200.
                        ToastUtil.showToast(response.msg);
                    }else {
                        ToastUtil.showToast("服务器异常");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int errorCode) {
                super.onError(call, e, errorCode);
                if (mContext != null && !mContext.isFinishing()) {
                    ToastUtil.showToast(getString(R.string.system_error));
                }
            }
        });
    }

    /**
     * 根据图片视图ID获取索引
     *
     * @param viewId
     * @return
     */
    private int getIndexByViewId(int viewId) {
        // Maps an image slot view id to its index in the post's image list. Unlisted ids, such as
        // iv_dynamicpic, img_left, img_threeleft and img_fourtop, fall through to index 0.
        int mIndex;
        // Slots in the same position share an index across layouts; for example,
        // img_threeright_top, img_fourbbottomleft and img_right all map to 1.
        switch (viewId) {
            case R.id.img_threeright_top:
            case R.id.img_fourbbottomleft:
            case R.id.img_right:
                mIndex = 1;
                break;
            case R.id.img_threeright_bottom:
            case R.id.img_fourbbottomcenter:
                mIndex = 2;
                break;
            case R.id.img_fourbbottomright:
                mIndex = 3;
                break;
            // 0 is also returned for any id not listed, so an unknown view opens the first image.
            default:
                mIndex = 0;
                break;
        }
        return mIndex;
    }
}
