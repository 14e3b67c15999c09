/*
 * Shows a pull-to-refresh feed of community posts and lets the user like a post, open its media or
 * author, and read and write comments in a bottom sheet. initView builds the feed adapter, wires
 * its click handlers and loads page 1 through getDataList; pull-to-refresh and load-more call the
 * same method, and the page counter pageno tracks progress. Tapping a post's comment count stores
 * that post's id, author and position in fields, and showCommunityCommentDialog then pages its
 * comments through getStoreCommentComment. The input sheet from showCommentDialog sends through
 * postComment or toCommentReply, which read those same fields and raise the comment count in both
 * the feed row and the sheet header. EventBus messages from other screens either reload the feed
 * or update single posts in place.
 */
package com.torvania.miyou.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.adapter.CommentAdapter;
import com.torvania.miyou.adapter.DynamicAdapter2;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ActiveNewBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.helper.CommentInputHelper;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityDynamicFragment extends BaseFragment {

    /**
     * Input helper of the most recently opened input sheet. postComment and toCommentReply read
     * its anonymous toggle, so it must belong to the sheet whose text is being sent.
     */
    private CommentInputHelper mInputLayoutHelper;
    /**
     * Adapter of the current comment sheet. It is replaced each time the sheet opens and stays
     * null until the first sheet opens, which is why postComment checks it before inserting.
     */
    private CommentAdapter mAdapter;
    private DynamicAdapter2 activeNewAdapter;
    private RecyclerView mRvContent;
    private SmartRefreshLayout mSrlLayout;
    private Dialog mDialog;
    private SmartRefreshLayout mDialogCommentSrl;
    /**
     * Count header of the comment sheet. The send handlers check it for null because it exists
     * only after a sheet has been opened.
     */
    private TextView mNumberTv;
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;

    /**
     * Last feed page that loaded successfully. A refresh resets it to 1, and a load-more advances
     * it only when data comes back, so a failed load-more asks for the same page number again.
     */
    private int pageno = 1;
    /**
     * Comment-sheet counterpart of pageno. A refresh resets it to 1 and each successful load-more
     * adds one.
     */
    private int mDialogCPage = 1;
    /**
     * Post id, author id and comment count copied from the post whose child view was tapped last.
     * The comment query and both send methods read these values.
     */
    private int mDynamicId;
    private int mActorId;
    /**
     * Feed position of the post whose comment sheet is open. Only the comment-count tap sets it,
     * and both send handlers range-check it before incrementing that row's count.
     */
    private int mDynamicPosition;
    private int mCommentCount;
    /**
     * Comment or child reply being answered. showCommentDialog parses it, and the sheet's send
     * handler reads it again when the user presses send.
     */
    private StoreCommentDetailsCommentBean detailsCommentBean;
    private StoreCommentChildrenBean childrenBean;
    /**
     * Compared with "3" to choose the input helper's flag. The feed request itself sends
     * communityType 1 as a literal.
     */
    private String communityType = "1";
    /**
     * Comments accumulated in the open sheet. A refresh clears and refills the list, a load-more
     * appends to it, and the whole list goes to the adapter each time.
     */
    private List<StoreCommentDetailsCommentBean> mFocusBeans = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView, so each created view holds exactly one
        // subscription for refreshMyAlbum.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(CommunityDynamicFragment.this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_community_dynamic;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registration lasts as long as the view, so refreshMyAlbum receives feed events only
        // while there is a list to update.
        org.greenrobot.eventbus.EventBus.getDefault().register(CommunityDynamicFragment.this);
        mSrlLayout = view.findViewById(R.id.srl_view);
        mRvContent = view.findViewById(R.id.rv_store_dynamic);

        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data, so the inflated empty layout shows until getDataList
        // fills it.
        activeNewAdapter = new DynamicAdapter2(null);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvContent, false);
        activeNewAdapter.setEmptyView(emptyView);
        mRvContent.setAdapter(activeNewAdapter);
        // The first load runs as a refresh of page 1, which also shows the host's loading dialog.
        getDataList(mSrlLayout, true, 1);
        activeNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActiveNewBean dataBean = (ActiveNewBean) adapter.getItem(position);
                // The details screen takes the post id and author id as strings.
                DynamicDetailsActivity.startActivity(mContext, String.valueOf(dataBean.id),
                        String.valueOf(dataBean.userId));
            }
        });
        activeNewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActiveNewBean dataBean = (ActiveNewBean) adapter.getItem(position);
                // These fields are copied on every child tap, before the switch, so the comment
                // sheet and the send methods see this post's ids. Only the comment-count tap also
                // records the row position.
                mDynamicId = dataBean.id;
                mCommentCount = dataBean.comments;
                mActorId = dataBean.userId;
                switch (view.getId()) {
                    case R.id.tv_community_dynamic_comment_num:
                        mDynamicPosition = position;
                        showCommunityCommentDialog();
                        break;
                    case R.id.tucv_community_dynamic_like:
                        // Fetches the like widget of the tapped row so that the success handler in
                        // addHeart can toggle it directly.
                        ThumbsUpCountView vgLike = (ThumbsUpCountView) adapter.getViewByPosition(mRvContent, position, R.id.tucv_community_dynamic_like);
                        // The post's likeExplore value is sent as the likeType. A value of 1 makes
                        // the request a like and 0 makes it an unlike, and addHeart flips the
                        // value after success.
                        addHeart(dataBean.id, dataBean, dataBean.likeExplore, vgLike);
                        break;
                    case R.id.iv_community_dynamic_content:
                        List<String> photos = new ArrayList<>();
                        // Only the first entry of imgList is placed in the preview list, so the
                        // preview opens on that one image.
                        photos.add(dataBean.imgList.get(0).imgUrl);
                        cc.shinichi.library.ImagePreview.getInstance().setContext(mContext).setImageList(photos).setIndex(0).setBigImageLongClickListener(new cc.shinichi.library.view.listener.OnBigImageLongClickListener() {
                            @Override
                            public boolean onLongClick(Activity activity, View view, int position) {
                                // Returning false leaves a long press on the enlarged image
                                // without custom handling.
                                return false;
                            }
                        }).setEnableDragClose(true).setEnableUpDragClose(true).setShowDownButton(true).start();
                        break;
                    case R.id.iv_community_dynamic_video_content:
                        PlayerActivity.start(mContext, dataBean.fileUrl, dataBean.userNickName, dataBean.coverImg, false);
                        break;
                    case R.id.tv_community_dynamic_name:
                    case R.id.iv_community_dynamic_header:
                        // When isClick is false, the author is reached through an anonymous room
                        // instead of the profile page, and tapping one's own post does nothing.
                        // When isClick is true, the profile opens directly.
                        if (!dataBean.isClick) {
                            if (dataBean.userId == AppManager.getInstance().getUserInfo().t_id) {
                                return;
                            }
                            createAnonymous(dataBean.userId);
                        } else {
                            ActorUserInfosActivity.start(mContext, dataBean.userId);
                        }
                        break;
                }
            }
        });
        mSrlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(mSrlLayout, true, 1);
            }
        });
        mSrlLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that loaded. pageno moves only once the
                // response arrives, so after page 1 this requests page 2.
                getDataList(mSrlLayout, false, pageno + 1);
            }
        });
        view.findViewById(R.id.iv_store_dynamic_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the launch when ClickUtils.canClick() reports false.
                if (!ClickUtils.canClick()) {
                    return;
                }
                PostActiveActivity.invoke(getActivity(), 0);
            }
        });
    }

    // 展示评论弹框
    private void showCommunityCommentDialog() {
        // A new dialog and adapter are built on every open, so nothing carries over from a
        // previous post's comments.
        mDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_active_comment_layout, null);
        FrameLayout rootView = view.findViewById(R.id.fl_content);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Integer division runs first: a 2340 px screen gives 2340 / 3 = 780, and times 2 that
        // makes 1560 px for the list area.
        layoutParams.height = (DensityUtil3.getScreenHeight(mContext) / 3) * 2;
        rootView.setLayoutParams(layoutParams);
        RecyclerView rvComment = view.findViewById(R.id.content_rv);
        mDialogCommentSrl = view.findViewById(R.id.refreshLayout);
        mNumberTv = view.findViewById(R.id.number_tv);
        // Tapping the sheet background closes the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the input sheet for a new top-level comment on the post, with no
                // target bean or callback.
                showCommentDialog(0, null, 0, null);
            }
        });
        // The header starts from the count that was stored when the post was tapped, and the send
        // handlers raise it by one after each success.
        mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mDialogCommentSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStoreCommentComment(mDialogCommentSrl, true, 1);
            }
        });
        mDialogCommentSrl.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after mDialogCPage; the counter advances only when the
                // response carries data.
                getStoreCommentComment(mDialogCommentSrl, false, mDialogCPage + 1);
            }
        });
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        // The author id is passed to the adapter as a string.
        mAdapter = new CommentAdapter(mContext, "" + mActorId);
        rvComment.setAdapter(mAdapter);
        mAdapter.setListener(new CommentAdapter.CommentListener() {
            @Override
            public void onCommentReply(StoreCommentDetailsCommentBean commentBean, int position, CommentReplyCallback callback) {
                // Replies hand the bean over as JSON, and showCommentDialog parses it into a
                // field. The sheet therefore works on its own object, not on the adapter's.
                showCommentDialog(1, new Gson().toJson(commentBean), position, callback);
            }

            @Override
            public void onChildReply(StoreCommentChildrenBean commentBean, int position, CommentReplyCallback callback) {
                showCommentDialog(2, new Gson().toJson(commentBean), position, callback);
            }
        });
        // Loads page 1 before the dialog is shown. The response fills mFocusBeans and decides
        // whether the empty layout is visible.
        getStoreCommentComment(mDialogCommentSrl, true, 1);
        mDialog.setContentView(view);
        Point point = new Point();
        // Sizes the dialog window to the full display width and anchors it at the bottom, so it
        // slides up as a sheet.
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = mDialog.getWindow();
        if (null != window) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        mDialog.setCanceledOnTouchOutside(true);
        // Skips showing the dialog if the host activity is already finishing, so no window is
        // attached to a closing activity.
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Opens the text input sheet for one of three targets: type 0 comments on the post, type 1
     * answers a top-level comment, and type 2 answers a child reply. jsonStr carries the target
     * bean for types 1 and 2 and is ignored for type 0. position and callback pass through to
     * toCommentReply so the adapter can place the reply in the right row.
     */
    private void showCommentDialog(int type, final String jsonStr, final int position, final CommentReplyCallback callback) {
        if (type == 1) {
            // The parsed bean goes into a field, and the onSend handler reads that field when the
            // user presses send.
            detailsCommentBean = new Gson().fromJson(jsonStr, StoreCommentDetailsCommentBean.class);
        } else if (type == 2) {
            childrenBean = new Gson().fromJson(jsonStr, StoreCommentChildrenBean.class);
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // A new helper is created for each sheet, and the send methods read its anonymous toggle.
        // The third argument is true only when communityType equals "3".
        mInputLayoutHelper = new CommentInputHelper((BaseActivity) getActivity(), inflate, TextUtils.equals(communityType, "3"), false);
        EditText editText = mInputLayoutHelper.getEditText();
        if (type == 1) {
            // The hint names the user being answered.
            editText.setHint(String.format("回复%s", detailsCommentBean.userName));
        } else if (type == 2) {
            editText.setHint(String.format("回复%s", childrenBean.userName));
        }
        mInputLayoutHelper.setListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String content) {
                // Empty text shows a toast and returns before dismiss, so the sheet stays open for
                // typing.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                if (type == 0) {
                    postComment(content);
                } else if (type == 1) {
                    // Answering a top-level comment sends userId "0" and multiCommentId "0".
                    // Answering a child reply sends that reply's author, parent comment id and
                    // multi-comment id.
                    String userId = "0";
                    toCommentReply(userId, content, detailsCommentBean.commentId, "0", position, callback);
                } else if (type == 2) {
                    toCommentReply(childrenBean.userId, content, childrenBean.commentId, childrenBean.multiCommentId, position, callback);
                }
                // The sheet closes as soon as the request is dispatched, before any response
                // arrives.
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (null != window) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // 键盘操作
        if (editText != null) {
            // Opens the keyboard on the input so the user can type at once. The null check covers
            // a helper without an edit field.
            KeyboardUtils.showSoftInput(editText);
        }
    }

    // 获取列表数据
    private void getDataList(RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        // The loading dialog appears only for refreshes, and each callback closes it again for
        // that same case.
        if (mContext != null && isRefresh) {
            mContext.showLoadingDialog();
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("communityType", 1);
        paramsMap.put("page", page);
        // current is sent as 10, and the handlers below treat any batch smaller than 10 as the
        // last page.
        paramsMap.put("current", 10);
        int dynamicId = 0;
        // A load-more also sends the id of the first post in the list, while a refresh sends 0.
        // For example, if the feed starts with post 57, the page 2 request carries dynamicId 57.
        if (!isRefresh && activeNewAdapter.getData().size() > 0) {
            dynamicId = activeNewAdapter.getData().get(0).id;
        }
        paramsMap.put("dynamicId", dynamicId);
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        String jsonObject = JsonUtils.toJson(paramsMap);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/message/community")
                .addParams("param", jsonObject)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<ActiveNewBean>>>() {

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext != null && isRefresh) {
                            mContext.dismissLoadingDialog();
                        }
                        // The loading dialog is closed before this check, so it is not left open
                        // when the host has gone away.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            // A failed refresh clears the feed, so the empty layout shows instead
                            // of the old posts.
                            activeNewAdapter.setNewData((List<ActiveNewBean>) null);
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResponse(BaseNewResponse<List<ActiveNewBean>> response, int id) {
                        if (mContext != null && isRefresh) {
                            mContext.dismissLoadingDialog();
                        }
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A missing response or any code other than 200 ends the spinner. On a
                        // refresh it also empties the list.
                        if (response == null || response.code != 200) {
                            if (isRefresh) {
                                activeNewAdapter.setNewData((List<ActiveNewBean>) null);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        List<ActiveNewBean> data = response.data;
                        if (data != null) {
                            int count = data.size();
                            if (isRefresh) {
                                // A refresh restarts paging, so the next load-more asks for page
                                // 2.
                                pageno = 1;
                                activeNewAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                                // Re-enables load-more, which an earlier short page may have
                                // switched into the no-more-data state.
                                if (count >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                pageno += 1;
                                activeNewAdapter.addData((Collection<ActiveNewBean>) data);
                                // A full page ends the load-more spinner normally; a short page is
                                // handled by the check below.
                                if (count >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // For example, a refresh returning 7 posts finishes the refresh and
                            // then marks no more data, so the footer stops asking for page 2.
                            if (count < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A 200 response with null data is treated like a failure: a refresh
                            // empties the list and a load-more just stops its spinner.
                            if (isRefresh) {
                                activeNewAdapter.setNewData((List<ActiveNewBean>) null);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    // 刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage messageEvent) {
        // Any of these four titles reloads page 1 from scratch, including the loading dialog.
        if (TextUtils.equals(messageEvent.title, "dynamic_refresh_comment") || TextUtils.equals(messageEvent.title, "dynamic_refresh")
                || TextUtils.equals(messageEvent.title, "funny_dynamic_refresh") || TextUtils.equals(messageEvent.title, "dynamic_delete_refresh")) {
            getDataList(mSrlLayout, true, 1);
        } else if (TextUtils.equals(messageEvent.title, "dynamic_details_zan")) {
            // Updates matching posts in place. messageEvent.artist holds the post id as text, and
            // duration holds the new like count.
            List<ActiveNewBean> data = activeNewAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                ActiveNewBean beanAm = data.get(i);
                if (TextUtils.equals("" + beanAm.id, messageEvent.artist)) {
                    // A rising count means the current user liked the post: going from 5 to 6 sets
                    // likeExplore to 0, and going from 6 to 5 sets it to 1. These match the values
                    // addHeart writes.
                    beanAm.likeExplore = (beanAm.goodNum < messageEvent.duration) ? 0 : 1;
                    beanAm.goodNum = messageEvent.duration;
                    activeNewAdapter.notifyItemChanged(i);
                }
            }
        } else if (TextUtils.equals(messageEvent.title, "dynamic_details_comment")) {
            List<ActiveNewBean> data = activeNewAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                ActiveNewBean beanAm = data.get(i);
                if (TextUtils.equals("" + beanAm.id, messageEvent.artist)) {
                    // Adds one to the comment count of each matching post without reloading the
                    // feed.
                    beanAm.comments = beanAm.comments + 1;
                    activeNewAdapter.notifyItemChanged(i);
                }
            }
        } else if (TextUtils.equals(messageEvent.title, "dynamic_details_reward")) {
            List<ActiveNewBean> data = activeNewAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                ActiveNewBean beanAm = data.get(i);
                if (TextUtils.equals("" + beanAm.id, messageEvent.artist)) {
                    // Marks each matching post as rewarded and rebinds only that row.
                    beanAm.isReward = 1;
                    activeNewAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /********
     * 创建匿名房间
     ********/
    private void createAnonymous(final int sostsrId) {

        // Asks the server for an anonymous room between the current user and the author sostsrId.
        // The response data is a JSON string, which is parsed with fastjson below.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("userId", sostsrId);
        String params = JsonUtils.toJson(map);

        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/user/createAnonymousRoom")
                .addParams("param", params)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }

                    @Override
                    public void onResponse(final BaseNewResponse<String> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A null response shows the generic error toast. A non-200 code falls
                        // through the check below without any action.
                        if (response == null) {
                            ToastUtil.showToastRes(R.string.system_error);
                            return;
                        }
                        int code = response.code;
                        if (code == 200) {
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response.data);
                            final String ANONYMOUS_ROOM_NO = jsonObject.getString("anonymousRoomNo");
                            final int ANONYMOUS_STATUS = jsonObject.getIntValue("anonymousStatus");
                            final String HEAD_IMG = jsonObject.getString("headImg");
                            final String ANONYMOUS_ROOM_NAME = jsonObject.getString("anonymousRoomName");
                            // anonymousStatus picks the route: 3 opens the author's profile, 1
                            // creates the chat group first and then opens it, 2 opens the existing
                            // chat, and any other value shows the server message.
                            if (ANONYMOUS_STATUS == 3) {
                                ActorUserInfosActivity.start(getActivity(), sostsrId);
                            } else {
                                if (ANONYMOUS_STATUS == 1) {
                                    // The room type is passed as "6" both when creating the group
                                    // and when opening the chat.
                                    createTGroup(ANONYMOUS_ROOM_NO, "6", ANONYMOUS_ROOM_NAME, HEAD_IMG, sostsrId);
                                } else if (ANONYMOUS_STATUS == 2) {
                                    ChatUtils.openChatWithDraft(ANONYMOUS_ROOM_NO, ANONYMOUS_ROOM_NAME, "6");
                                } else {
                                    ToastUtil.showToast(response.msg);
                                }
                            }

                        }
                    }
                });


    }

    // 创建匿名群聊
    private void createTGroup(final String ANONYMOUS_ROOM_NO, final String type, final String anonymous_room_name, String head_img, final int sostsrId) {
        // The chat opens only after group creation succeeds. On error, only a toast is shown.
        ChatUtils.createMeetingGroup(ANONYMOUS_ROOM_NO, type, anonymous_room_name, head_img, sostsrId, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ChatUtils.openChatWithDraft(ANONYMOUS_ROOM_NO, anonymous_room_name, type);
            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    // 查询动态评论
    private void getStoreCommentComment(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        // Requests one page of comments for the post stored in mDynamicId. commentType is sent as
        // 1, authorId is the post's author, and the page size is 10.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", mContext.getUserIdString());
        map.put("page", page);
        map.put("current", 10);
        map.put("commentType", 1);
        map.put("authorId", mActorId);
        map.put("dynamicId", mDynamicId);
        String params = JsonUtils.toJson(map);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/message/getComment")
                .addParams("param", params)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Does nothing once the host activity is gone, since the sheet's views
                        // belong to it.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        if (response != null) {
                            // Code 816 shows the server message and ends the spinner without
                            // changing the list or the empty layout.
                            if (response.code == 816) {
                                ToastUtil.showToast(response.msg);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                return;
                            }
                            if (response.code == 200) {
                                List<StoreCommentDetailsCommentBean> data = response.data;
                                if (data != null) {
                                    int count = data.size();
                                    if (isRefresh) {
                                        mDialogCPage = 1;
                                        // Clearing before the refill keeps a refresh from
                                        // duplicating comments that are already shown.
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(data);
                                        mAdapter.setComments(mFocusBeans);
                                        refreshLayout.finishRefresh();
                                        if (count >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // For example, after page 1 a load-more of 10 comments
                                        // moves mDialogCPage to 2 and keeps load-more open. A
                                        // batch of 4 also moves it to 2 but marks no more data.
                                        mDialogCPage++;
                                        mFocusBeans.addAll(data);
                                        mAdapter.setComments(mFocusBeans);
                                        if (count >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    if (count < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // A 200 response with null data ends the refresh and marks no
                                    // more data, so the footer stops loading.
                                    if (isRefresh) {
                                        refreshLayout.finishRefresh();
                                    }
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Any other code only stops the spinner that is running.
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Only a refresh updates the empty layout, and it judges by the
                            // accumulated list rather than by the last batch.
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
                });
    }

    /**
     * Posts a top-level comment on the post in mDynamicId, as the author in mActorId's post, after
     * percent-encoding the text as UTF-8.
     */
    private void postComment(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            // Java guarantees UTF-8 support, so the encoded text is always what goes into the JSON
            // param.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("authorId", String.valueOf(mActorId));
        map.put("commentContent", content);
        map.put("dynamicId", String.valueOf(mDynamicId));
        int isAnonymity = 0;
        // The anonymous flag becomes 1 only when the toggle of the latest input sheet is selected.
        if (mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected()) {
            isAnonymity = 1;
        }
        map.put("isUserAnonymous", isAnonymity);
        String params = JsonUtils.toJson(map);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/message/discussDynamic")
                .addParams("param", params)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                    }

                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                        if (response != null) {
                            if (response.code == 200) {
                                ToastUtil.showToastRes(R.string.comment_success_one);
                                if (response.data != null && mAdapter != null) {
                                    // Puts the new comment at the top of the open sheet's list.
                                    mAdapter.addComment(0, response.data);
                                }
                                if (activeNewAdapter != null && activeNewAdapter.getData() != null &&
                                        activeNewAdapter.getData().size() > mDynamicPosition) {
                                    activeNewAdapter.getItem(mDynamicPosition).comments = activeNewAdapter.getItem(mDynamicPosition).comments + 1;
                                    activeNewAdapter.notifyItemChanged(mDynamicPosition);
                                }
                                if (mNumberTv != null) {
                                    // The local count and the sheet header both go up by one,
                                    // matching the feed row.
                                    mCommentCount = mCommentCount + 1;
                                    mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                                }
                            } else {
                                ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                        }
                    }
                });
    }

    /**
     * Sends a reply to a comment or a child reply. On success, the returned reply goes to the
     * adapter's callback as JSON together with its row position, and the post's counts rise just
     * as in postComment.
     */
    private void toCommentReply(String userId, String content, String commentId, String multiCommentId, final int position, final CommentReplyCallback callback) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("commentId", commentId);
        map.put("authorId", mActorId);
        map.put("commentMultiId", multiCommentId);
        map.put("commentContent", content);
        // adminId is sent as the host's user id string here, while postComment sends the numeric
        // t_id.
        map.put("adminId", mContext.getUserIdString());
        int isAnonymity = 0;
        if (mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected()) {
            isAnonymity = 1;
        }
        map.put("isUserAnonymous", isAnonymity);

        String params = JsonUtils.toJson(map);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/message/discussComment")
                .addParams("param", params)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(getString(R.string.system_error));
                    }

                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        if (response != null) {
                            if (response.code == 200) {
                                if (callback != null && response.data != null) {
                                    // The callback receives the server's reply as JSON so the
                                    // adapter can insert it under the row at position.
                                    callback.onReply(new Gson().toJson(response.data), position);
                                }
                                if (activeNewAdapter != null && activeNewAdapter.getData() != null &&
                                        activeNewAdapter.getData().size() > mDynamicPosition) {
                                    activeNewAdapter.getItem(mDynamicPosition).comments = activeNewAdapter.getItem(mDynamicPosition).comments + 1;
                                    activeNewAdapter.notifyItemChanged(mDynamicPosition);
                                }
                                if (mNumberTv != null) {
                                    mCommentCount = mCommentCount + 1;
                                    mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                                }
                            }
                            // The server message is shown for every non-null response, whether the
                            // reply succeeded or not.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }
                });
    }


    /**
     * ================点赞取消点赞=================
     */
    private void addHeart(final int vgId, final ActiveNewBean bean, final int likeType, final ThumbsUpCountView thvgLike) {
        // The count is captured before the request, so the result comes from the value at tap
        // time: with goodNum 3, a like sets 4 and an unlike sets 2.
        final int goodNum = bean.getGoodNum();
        final int activeId = vgId;//现在要点赞的活动的id
        int myid = AppManager.getInstance().getUserInfo().t_id;

        Map<String, Object> map = new HashMap<>();
        map.put("userId", myid);
        map.put("dynamicId", activeId);
        // likeType is the post's likeExplore as passed in by the click handler.
        map.put("likeType", likeType);
        String params = JsonUtils.toJson(map);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/message/likeDynamic")
                .addParams("param", params)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {

                    @Override
                    public void onResponse(BaseNewResponse response, int id) {

                        mContext.dismissLoadingDialog();
                        if (response != null && response.code == 200) {
                            // likeType 1 marks the post as liked by setting likeExplore to 0, so
                            // the next tap sends 0 and unlikes it. likeType 0 sets it back to 1.
                            switch (likeType) {
                                case 1:    // 点赞
                                    bean.setLikeExplore(0);
                                    bean.setGoodNum(goodNum + 1);
                                    break;
                                case 0:    // 取消点赞
                                    bean.setLikeExplore(1);
                                    bean.setGoodNum(goodNum - 1);
                                    break;
                            }
                            // The row's widget is toggled directly instead of rebinding the item.
                            // The bean keeps the new values for later binds.
                            thvgLike.toggleLike();
                        } else {
                            mContext.dismissLoadingDialog();
                            ToastUtil.showToast("点赞失败");
                            return;
                        }
                    }
                });
    }


}
