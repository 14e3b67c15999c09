/*
 * Shows a paged feed of posts for one topic and lets the user like a post, open its details, start
 * a chat, preview its images, play its video, or open a bottom sheet that lists and accepts
 * comments. The topic id and sort type come from the fragment arguments. Taps on a list item copy
 * the post's id, author and comment count into fields, which the comment sheet, the comment
 * requests and the reply requests read later. So a post must be tapped before the sheet opens.
 * Every request posts one JSON-encoded "param" field, and on success it updates the adapters and
 * both comment counters. An EventBus subscription, active between initView and onDestroyView,
 * reloads the first page.
 */
package com.torvania.miyou.fragment.replace;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ActiveNewAdapter;
import com.torvania.miyou.adapter.CommentAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ActiveNewBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.fragment.helper.CommentInputHelper;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ListUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailsFragment extends BaseFragment {
    /**
     * Refresh and load-more container for the topic feed. It is also the target when an EventBus
     * refresh message reloads the list.
     */
    private SmartRefreshLayout mSrlView;
    /**
     * Topic id read from the "topic_id" argument. It is passed to the adapter and sent as topicId
     * with every feed request.
     */
    private String mTopicId;
    private ActiveNewAdapter mAdapter;
    /**
     * Last feed page loaded. A refresh resets it to 1, and each load-more that returns non-null
     * data adds one. The next load-more asks for mPage + 1.
     */
    private int mPage;
    private Dialog mDialog;
    private CommentAdapter mCommentAdapter;
    private SmartRefreshLayout mDialogCommentSrl;
    /**
     * Last comment page loaded in the sheet, starting at 1. It follows the same
     * reset-and-increment rule as mPage.
     */
    private int mDialogCPage = 1;
    /**
     * Top-level comments collected for the sheet across pages. A refresh clears it, a load-more
     * appends to it, and the whole list is handed to the comment adapter each time.
     */
    private List<StoreCommentDetailsCommentBean> mFocusBeans = new ArrayList<>();
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private TextView mNumberTv;
    /**
     * Helper for the most recently opened input dialog. postComment and toCommentReply read its
     * anonymous toggle when they build the request.
     */
    private CommentInputHelper mInputLayoutHelper;
    /**
     * Comment being replied to with type 1. showCommentDialog sets it and the send handler reads
     * it.
     */
    private StoreCommentDetailsCommentBean detailsCommentBean;
    /**
     * Child reply being answered with type 2. It is set and read the same way as
     * detailsCommentBean.
     */
    private StoreCommentChildrenBean childrenBean;
    /**
     * Comment count of the last tapped post. It feeds the sheet header and goes up by one after
     * each successful comment or reply.
     */
    private int mCommentCount;
    private int mDynamicId;
    private int mActorId;
    /**
     * Adapter position of the post whose comment sheet was opened, used to bump that row's comment
     * count. Only a tap on the comment-count view sets it.
     */
    private int mDynamicPosition;
    /**
     * Value of the "topic_type" argument, sent as topicSortType.
     */
    private String mTopicType;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so only one subscription exists while a view
        // exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registered before the first load so that refreshTopicList can reload the list while the
        // view is alive.
        EventBus.getDefault().register(this);
        mSrlView = view.findViewById(R.id.srl_view);
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        mTopicId = getArguments().getString("topic_id");
        mTopicType = getArguments().getString("topic_type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data. The first getTopicDynamicList response fills it.
        mAdapter = new ActiveNewAdapter(null, mTopicId);
        recyclerView.setAdapter(mAdapter);
        // 设置空布局
        View empty_view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, recyclerView, false);
        mAdapter.setEmptyView(empty_view);
        //添加布局监听事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, int position) {
                // The like view is looked up before the switch so that addHeart can toggle it once
                // the server confirms the like.
                ThumbsUpCountView likeView = (ThumbsUpCountView) adapter.getViewByPosition(recyclerView, position, R.id.th_clicklike);
                final ActiveNewBean activeBean = (ActiveNewBean) adapter.getItem(position);
                // Every child click, whatever view was tapped, overwrites these three fields. The
                // comment sheet and the requests therefore always act on the most recently tapped
                // post.
                mDynamicId = activeBean.id;
                mCommentCount = activeBean.comments;
                mActorId = activeBean.userId;
                //显示图片大图
                final List<String> list = new ArrayList<>();
                for (int i = 0; i < activeBean.imgList.size(); i++) {
                    list.add(activeBean.imgList.get(i).imgUrl);
                }
                switch (view.getId()) {
                    //添加点赞
                    case R.id.th_clicklike:
                    case R.id.th_clickgif:
                        // The post's current likeExplore value is sent as the like type. addHeart
                        // flips it only after a successful response.
                        addHeart(activeBean.id, activeBean, activeBean.likeExplore, likeView);
                        break;
                    //跳转到详情
                    case R.id.ly_dynamiccomment:
                        DynamicDetailsActivity.startActivity(mContext, String.valueOf(mDynamicId), activeBean.userId + "");
                        break;
                    //跳转到聊天
                    case R.id.iv_jumchat:
                        // A chat opens only for a positive user id. Other ids do nothing.
                        if (activeBean.userId > 0) {
                            ChatUtils.openC2CChat(String.valueOf(activeBean.userId), activeBean.userNickName);

                        }
                        break;
                    //评论列表
                    case R.id.tv_dynamiccommentsnum:
                        // The position is stored before the sheet opens so that later successful
                        // comments can update this row.
                        mDynamicPosition = position;
                        showdialog();
                        break;

                    case R.id.ly_twopic:
                    case R.id.ly_threepic:
                    case R.id.ly_fourpic:
                    case R.id.iv_dynamicpic:
                        // The preview opens at the first image in the list, with drag-to-close and
                        // a download button enabled.
                        ImagePreview.getInstance().setContext(mContext)
                                .setImageList(list)
                                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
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
                    case R.id.fl_content_video:
                        // Plays the post's file URL, passing the author name and cover image.
                        PlayerActivity.start(mContext, activeBean.fileUrl, activeBean.userNickName, activeBean.coverImg, false);
                        break;
                        default:break;

                }
            }
        });
        // The first page loads as a refresh, which sends anchor id 0 and page 1.
        getTopicDynamicList(mSrlView, true, 1);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新
                getTopicDynamicList(mSrlView, true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last one loaded. getTopicDynamicList adds
                // the first item's id as an anchor.
                getTopicDynamicList(mSrlView, false, mPage + 1);
            }
        });
    }


    /**
     * Builds a new comment sheet on every call, using the post fields set by the last item tap.
     * The content area gets two thirds of the screen height, dividing first: a 1921 px screen
     * gives 1921 / 3 = 640, times 2 = 1280 px.
     */
    private void showdialog() {
        mDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_active_comment_layout, null);
        FrameLayout layout = view.findViewById(R.id.fl_content);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = DensityUtil3.getScreenHeight(mContext) / 3 * 2;
        layout.setLayoutParams(layoutParams);
        RecyclerView commentRv = view.findViewById(R.id.content_rv);
        mDialogCommentSrl = view.findViewById(R.id.refreshLayout);
        mNumberTv = view.findViewById(R.id.number_tv);
        // Tapping the sheet's background hides the soft keyboard instead of passing the touch
        // through.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击外部给予事件消费
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回复文动态
                showCommentDialog(0, null, 0, null);
            }
        });
        // The header shows the count copied from the tapped item. postComment and toCommentReply
        // increase it later.
        mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mDialogCommentSrl.setOnRefreshListener(new OnRefreshListener() { // 刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStoreCommentComment(mDialogCommentSrl, true, 1);
            }
        });
        mDialogCommentSrl.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getStoreCommentComment(mDialogCommentSrl, false, mDialogCPage + 1);
            }
        });
        commentRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The comment adapter receives the post author's id as a string.
        mCommentAdapter = new CommentAdapter(mContext, mActorId + "");
        commentRv.setAdapter(mCommentAdapter);
        mCommentAdapter.setListener(new CommentAdapter.CommentListener() {
            @Override
            public void onCommentReply(StoreCommentDetailsCommentBean bean, int parentPosition, CommentReplyCallback callback) {
                // The bean is turned into JSON here and parsed back in showCommentDialog. The
                // dialog therefore works on a new Gson-built object rather than the adapter's
                // instance.
                showCommentDialog(1, new Gson().toJson(bean), parentPosition, callback);
            }

            @Override
            public void onChildReply(StoreCommentChildrenBean bean, int childPosition, CommentReplyCallback callback) {
                showCommentDialog(2, new Gson().toJson(bean), childPosition, callback);
            }
        });
        // The first comment page is requested before the dialog is shown. Its callback fills
        // mCommentAdapter and the empty view afterwards.
        getStoreCommentComment(mDialogCommentSrl, true, 1);
        mDialog.setContentView(view);
        Point p = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(p);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is made as wide as the display and pinned to the bottom, with a slide-up
            // animation style.
            lp.width = p.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        mDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only while the host is not finishing.
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * The type picks the target: 0 comments on the post, 1 replies to a top-level comment, 2
     * replies to a child reply. parentPosition carries whatever position the adapter passed back
     * and is handed to the callback on success.
     */
    private void showCommentDialog(int type, String data, int parentPosition, CommentReplyCallback callback) {
        if (type == 1) {
            // The parsed bean is stored in a field. The send handler reads the field when send is
            // pressed, not a copy taken when the dialog opened.
            detailsCommentBean = new Gson().fromJson(data, StoreCommentDetailsCommentBean.class);
        } else if (type == 2) {
            childrenBean = new Gson().fromJson(data, StoreCommentChildrenBean.class);
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // A new helper is created for each input dialog and replaces the previous one. The
        // anonymous flag in the later request comes from this helper.
        mInputLayoutHelper = new CommentInputHelper((BaseActivity) getActivity(), view, false, false);
        EditText editText = mInputLayoutHelper.getEditText();
        if (type == 1) {
            // For a reply, the hint is built from the target's userName. A type 0 comment keeps
            // the layout's default hint.
            editText.setHint(String.format("回复%s", detailsCommentBean.userName));
        } else if (type == 2) {
            editText.setHint(String.format("回复%s", childrenBean.userName));
        }
        //设置发送评论
        mInputLayoutHelper.setListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String message) {
                // An empty message shows a toast and returns early, so the dialog stays open for
                // editing.
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                if (type == 0) {
                    // 回复内容
                    postComment(message);
                } else if (type == 1) {
                    // 回复评论
                    toCommentReply("0", message, detailsCommentBean.commentId, "0", parentPosition, callback);
                } else if (type == 2) {
                    //回复评论内容
                    toCommentReply(childrenBean.userId, message, childrenBean.commentId, childrenBean.multiCommentId, parentPosition, callback);
                }
                // The dialog closes as soon as the request is sent. The outcome shows up later as
                // a toast and in the list updates.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point p = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(p);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = p.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //强制输入法弹起
        if (editText != null) {
            // The keyboard is raised only after show(), so the edit text is already in a visible
            // window.
            KeyboardUtils.showSoftInput(editText);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTopicList(EventMessage msg) {
        // Only a message titled "dynamic_refresh" reloads the list. The null check covers a
        // message that arrives before initView has run.
        if (TextUtils.equals(msg.title, "dynamic_refresh")) {
            //刷新动态
            if (mSrlView != null) {
                getTopicDynamicList(mSrlView, true, 1);
            }
        }
    }

    /**
     * 话题动态 列表
     *
     * @param refreshLayout
     * @param isRefresh
     * @param page
     */
    private void getTopicDynamicList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        // Posts one feed page of 10 items ("current") for the topic. For a load-more, the id of
        // the first item already in the list is sent as dynamicId; a refresh sends 0. Example: a
        // refresh that returns 7 items resets mPage to 1, replaces the data, ends the refresh and
        // marks no more data. A load-more that returns 10 items appends them, raises mPage, and
        // leaves load-more enabled.
        Map<String, Object> params = new HashMap<>();
        int dynamicId = 0;
        if (!isRefresh) {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                ActiveNewBean item = mAdapter.getData().get(0);
                dynamicId = item.id;
            }
        }
        params.put("dynamicId", dynamicId);
        params.put("topicId", mTopicId);
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", page);
        params.put("current", 10);
        params.put("topicSortType", mTopicType);
        OkHttpUtils.post()
                .url("http://app.backend.example:9090/chat_app/message/topicInfo")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<ActiveNewBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<ActiveNewBean>> response, int id) {
                        // A reply that arrives after the host started finishing is dropped.
                        if (mContext != null && mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<ActiveNewBean> dataBeans = response.data;
                            if (dataBeans != null) {
                                int size = dataBeans.size();
                                if (isRefresh) {
                                    mPage = 1;
                                    // A refresh replaces the adapter data with ListUtils.copyList
                                    // of the response and resets the page counter.
                                    mAdapter.setNewData(ListUtils.copyList(dataBeans));
                                    refreshLayout.finishRefresh();
                                } else {
                                    mPage += 1;
                                    mAdapter.addData((Collection<ActiveNewBean>) ListUtils.copyList(dataBeans));
                                    // A full page of 10 or more keeps load-more open. Anything
                                    // shorter falls through to the no-more-data call below.
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // A null response or a non-200 code also only ends the indicator.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext != null && mContext.isFinishing()) {
                            return;
                        }
                        // On a network error the matching indicator is still ended, so the spinner
                        // does not stay up.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 点赞
     *
     * @param likeType
     */
    private void addHeart(int dynamicId, final ActiveNewBean dataBean, int likeType, final ThumbsUpCountView likeView) {
        // The like count is captured before the request, so the new count is computed from this
        // value.
        final int oldNum = dataBean.getGoodNum();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("dynamicId", dynamicId);
        params.put("likeType", likeType);
        OkHttpUtils.post()
                .url("http://app.backend.example:9090/chat_app/message/likeDynamic")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int id) {
                        mContext.dismissLoadingDialog();
                        if (response != null && response.code == 200) {
                            // Type 0 sets likeExplore to 1 and lowers the count by one. Type 1
                            // sets likeExplore to 0 and raises it by one. Because the item passes
                            // likeExplore as the next type, the two states alternate: with
                            // likeExplore 1 and a count of 5, a tap sends 1 and succeeds with
                            // likeExplore 0 and a count of 6. Any other type changes no fields and
                            // only toggles the view.
                            switch (likeType) {
                                case 0: //取消点赞
                                    dataBean.setLikeExplore(1);
                                    dataBean.setGoodNum(oldNum - 1);
                                    break;
                                case 1: //点赞
                                    dataBean.setLikeExplore(0);
                                    dataBean.setGoodNum(oldNum + 1);
                                    break;
                                default:
                                    break;
                            }
                            // The view is toggled only after a 200 response. A failure leaves both
                            // the bean and the view unchanged.
                            likeView.toggleLike();
                        } else {
                            mContext.dismissLoadingDialog();
                            ToastUtil.showToast("点赞失败");
                        }
                    }
                });
    }

    /**
     * 获取动态评论详情的评论列表
     *
     * @param refreshLayout
     * @param isRefresh
     * @param page
     */
    private void getStoreCommentComment(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", mContext.getUserId());
        params.put("page", page);
        params.put("current", 10);
        params.put("commentType", 1);
        params.put("authorId", mActorId);
        params.put("dynamicId", mDynamicId);
        OkHttpUtils.post()
                .url("http://app.backend.example:9090/chat_app/message/getComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // Code 816 shows the server's message, ends the indicator and skips
                            // the list and empty-view updates.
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
                                List<StoreCommentDetailsCommentBean> storeCommentDetailsCommentBeans = response.data;
                                if (storeCommentDetailsCommentBeans != null) {
                                    int size = storeCommentDetailsCommentBeans.size();
                                    if (isRefresh) {// 下拉刷新
                                        mDialogCPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(storeCommentDetailsCommentBeans);
                                        mCommentAdapter.setComments(mFocusBeans);
                                        refreshLayout.finishRefresh();
                                        // A full first page re-enables load-more, which an earlier
                                        // short page may have switched off.
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {// 上拉加载更多
                                        // Load-more appends to the accumulated list and hands the
                                        // whole list to the adapter again.
                                        mDialogCPage++;
                                        mFocusBeans.addAll(storeCommentDetailsCommentBeans);
                                        mCommentAdapter.setComments(mFocusBeans);
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // Null data with a 200 code is treated as the end of the list.
                                    if (isRefresh) {
                                        refreshLayout.finishRefresh();
                                    }
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Only refresh responses touch the empty view, and they judge it by
                            // mFocusBeans. A failed refresh therefore judges by the comments
                            // loaded earlier. A null response skips this block as well.
                            if (isRefresh) {
                                // 设置空布局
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
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // As in the feed request, an error only ends the indicator, unless the
                        // host is finishing.
                        if (mContext == null || mContext.isFinishing()) {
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
     * Sends a top-level comment on the last tapped post.
     */
    private void postComment(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            // The text is URL-encoded with UTF-8 before it goes into the JSON, so a space becomes
            // "+": "a b" is sent as "a+b".
            msg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("authorId", String.valueOf(mActorId)); //动态发布者id
        params.put("commentContent", msg);  // 评论内容
        params.put("dynamicId", String.valueOf(mDynamicId)); // 动态id
        // Anonymous is 1 when the latest input helper's anonymous view is selected. Otherwise,
        // including when there is no helper, it is 0.
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0); // 是否匿名发表 0 ：非匿名  1：匿名
        OkHttpUtils.post()
                .url("http://app.backend.example:9090/chat_app/message/discussDynamic")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            ToastUtil.showToastRes(R.string.comment_success_one);
                            // 数据
                            if (response.data != null) {
                                if (mAdapter != null) {
                                    // A returned comment is inserted at index 0 of the sheet's
                                    // adapter, at the top.
                                    mCommentAdapter.addComment(0, response.data);
                                }
                            }
                            // 更新主界面评论数量
                            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > mDynamicPosition) {
                                mAdapter.getItem(mDynamicPosition).comments = mAdapter.getItem(mDynamicPosition).comments + 1;
                                mAdapter.notifyItemChanged(mDynamicPosition);
                            }
                            // 更新评论数量
                            if (mNumberTv != null) {
                                // The sheet counter is bumped only after it has been created, and
                                // it is rebuilt from the string resource plus the new count.
                                mCommentCount = mCommentCount + 1;
                                mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Any network error shows the generic failure toast.
                        ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                    }
                });
    }

    /**
     * 回复评论
     *
     * @param userId
     * @param commentId
     * @param multiCommentId
     * @param parentPosition
     */
    private void toCommentReply(String userId, String msg, String commentId, String multiCommentId, int parentPosition, CommentReplyCallback callback) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            msg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId); // 被评论用户Id
        params.put("commentId", commentId); // 评论id
        params.put("authorId", mActorId); // 动态发布者id
        params.put("commentContent", msg); // 评论内容
        params.put("adminId", mContext.getUserId());
        // The multi-level comment id is sent under the key commentMultiId.
        params.put("commentMultiId", multiCommentId); // 多级评论id
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0); // 是否匿名发表 0 ：非匿名  1：匿名
        OkHttpUtils.post()
                .url("http://app.backend.example:9090/chat_app/message/discussComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                // The new reply is handed back as JSON with the same position the
                                // adapter passed in, so the adapter can place it. The callback is
                                // skipped when it is null or when the response has no data.
                                if (callback != null) {
                                    if (response.data != null) {
                                        // 数据
                                        callback.onReply(new Gson().toJson(response.data), parentPosition);
                                    }
                                }
                                // 更新主界面评论数量
                                if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > mDynamicPosition) {
                                    mAdapter.getItem(mDynamicPosition).comments = mAdapter.getItem(mDynamicPosition).comments + 1;
                                    mAdapter.notifyItemChanged(mDynamicPosition);
                                }
                                // 更新评论数量
                                if (mNumberTv != null) {
                                    mCommentCount = mCommentCount + 1;
                                    mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                                }
                            }
                            // The server's message is shown for any non-null response, whether or
                            // not the reply succeeded.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // A network error shows the system-error string unless the host is
                        // finishing.
                        ToastUtil.showToast(getString(R.string.system_error));
                    }
                });
    }

    @Override
    protected int initLayout() {
        // Layout inflated by the base fragment for this screen.
        return R.layout.fragment_topic_details;
    }
}
