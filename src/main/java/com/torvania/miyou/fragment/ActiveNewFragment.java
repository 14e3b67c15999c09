/*
 * Shows a paged feed of community posts for one community type and lets the user like posts, open
 * their images, video or detail page, start a chat, and comment on them. getDataList loads the
 * feed into activeNewBeanList. Item clicks first copy the post's id, author and comment count into
 * fields, and showdialog, getStoreCommentComment, postComment and toCommentReply then read those
 * fields. The comment sheet is a bottom dialog that pages comments into mFocusBeans, and
 * showCommentDialog opens a second input dialog for a new comment or a reply. EventBus messages
 * posted elsewhere either reload the feed or patch single rows.
 */
package com.torvania.miyou.fragment;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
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
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.helper.CommentInputHelper;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.torvania.miyou.view.CustomRadioGroup;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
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

public class ActiveNewFragment extends BaseFragment {

    private RecyclerView mRvContent;
    private SmartRefreshLayout mSrlLayout;
    private RadioButton radioButton;
    private RadioGroup mRgCategory;
    private CustomRadioGroup titlecustomRadioGroup;
    /**
     * Last feed page loaded. It is reset to 1 on a refresh and incremented only after a load-more
     * succeeds, so a failed load-more asks for the same page again.
     */
    private int pageno = 1;
    /**
     * Last comment page loaded in the comment sheet. It follows the same reset and increment rules
     * as pageno.
     */
    private int mDialogCPage = 1;
    /**
     * Feed page size. A response shorter than this is treated as the last page.
     */
    private int pagesize = 10;
    private ActiveNewAdapter activeNewAdapter;
    /**
     * Replaced in initView by the "community_type" argument. It is sent with every feed request
     * and also chooses the input helper's mode.
     */
    private String communityType = "1";
    /**
     * Backing list for activeNewAdapter. It is cleared and refilled in place so that rows can be
     * patched by index.
     */
    private List<ActiveNewBean> activeNewBeanList = new ArrayList<>();
    /**
     * Comments shown in the comment sheet, in server order. A new top-level comment is put at the
     * adapter's index 0 instead.
     */
    private List<StoreCommentDetailsCommentBean> mFocusBeans = new ArrayList<>();
    private CommentAdapter mAdapter;
    private Dialog mDialog;
    /**
     * Author of the last clicked post. It is sent as authorId with every comment, reply and
     * comment-page request.
     */
    private int mActorId;
    private SmartRefreshLayout mDialogCommentSrl;
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    /**
     * Comment count of the clicked post. It is shown in the sheet header and bumped by one after
     * each successful post or reply.
     */
    private int mCommentCount;
    private CommentInputHelper mInputLayoutHelper;
    /**
     * Id of the last clicked post. It is copied on every child click, not only comment clicks.
     */
    private int mDynamicId;
    /**
     * Feed row whose comment sheet is open. It is used to bump that row's comment count after a
     * send.
     */
    private int mDynamicPosition;
    private TextView mNumberTv;
    /**
     * Copy of the child comment being answered in reply mode 2. onSend reads it when Send is
     * pressed.
     */
    private StoreCommentChildrenBean childrenBean;
    /**
     * Copy of the top-level comment being answered in reply mode 1.
     */
    private StoreCommentDetailsCommentBean detailsCommentBean;


    @Override
    protected int initLayout() {
        // Layout holding the refresh layout, the category radio groups and the content list.
        return R.layout.fragment_new_active_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView. From here on refreshMyAlbum receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        mSrlLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRvContent = (RecyclerView) view.findViewById(R.id.content_rv);
        mRgCategory = (RadioGroup) view.findViewById(R.id.rg_category);
        titlecustomRadioGroup = (CustomRadioGroup) view.findViewById(R.id.crg_category);
        // Uses getArguments() without a null check, so the fragment needs arguments that carry
        // "community_type".
        communityType = getArguments().getString("community_type");
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        activeNewAdapter = new ActiveNewAdapter(activeNewBeanList);
        // The empty view is shown by the adapter whenever its data is empty or was set to null.
        activeNewAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvContent, false));
        mRvContent.setAdapter(activeNewAdapter);
        // The first load is a refresh of page 1, which shows the loading dialog.
        getDataList(mSrlLayout, true, 1);


        mSrlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts from page 1 and replaces the whole list.
                getDataList(mSrlLayout, true, 1);
            }
        });
        mSrlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last successful one. For example, after pages 1 and
                // 2 have loaded, pageno is 2 and this requests 3.
                getDataList(mSrlLayout, false, pageno + 1);
            }
        });
        // One listener handles every clickable child of a feed row and branches on the child
        // view's id.
        activeNewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
                // Looked up before the switch so that the like branch can toggle this exact view's
                // animation.
                ThumbsUpCountView clickLike = (ThumbsUpCountView) adapter.getViewByPosition(mRvContent, position, R.id.th_clicklike);
                ActiveNewBean activeNewBean = (ActiveNewBean) adapter.getItem(position);
                // These three fields are overwritten on every child click. The comment sheet and
                // senders later read whichever post was clicked last.
                mDynamicId = activeNewBean.id;
                mCommentCount = activeNewBean.comments;
                mActorId = activeNewBean.userId;
                // Flattens the post's image entries to plain URLs for the image previewer.
                List<String> mImgList = new ArrayList<>();
                for (int i = 0; i < activeNewBean.imgList.size(); i++) {
                    mImgList.add(activeNewBean.imgList.get(i).imgUrl);
                }
                switch (itemView.getId()) {
                    case R.id.ly_dynamiccomment:
                        // Ids are passed as strings, built by concatenating with an empty string.
                        DynamicDetailsActivity.startActivity(mContext, "" + mDynamicId, "" + activeNewBean.userId);

                        break;
                    // All of these image views share one branch. The start index comes from
                    // getIndexByViewId, so the grid layouts can map cells to list positions.
                    case R.id.img_threeleft:

                    case R.id.img_right:
                    case R.id.img_left:
                    case R.id.img_threeright_top:
                    case R.id.img_threeright_bottom:

                    case R.id.img_fourtop:
                    case R.id.img_fourbbottomleft:
                    case R.id.img_fourbbottomcenter:
                    case R.id.img_fourbbottomright:
                    case R.id.iv_dynamicpic: {
                        // For example, tapping img_threeright_bottom gives 2, which opens the
                        // third image of the post.
                        int type = getIndexByViewId(itemView.getId());
                        cc.shinichi.library.ImagePreview.getInstance().setContext(mContext).setImageList(mImgList).setIndex(type).setBigImageLongClickListener(new cc.shinichi.library.view.listener.OnBigImageLongClickListener() {
                            @Override
                            public boolean onLongClick(Activity activity, View view, int position) {
                                // Returning false leaves long presses on a large image to the
                                // previewer's default handling.
                                return false;
                            }
                        }).setEnableDragClose(true).setEnableUpDragClose(true).setShowDownButton(true).start();
                    }
                    break;
                    case R.id.tv_dynamiccommentsnum: {
                        // Remembered so that later sends can update this row's comment count.
                        mDynamicPosition = position;
                        showdialog();
                    }
                    break;
                    case R.id.fl_content_video: {
                        // The final false is passed unchanged to the player.
                        PlayerActivity.start(mContext, activeNewBean.fileUrl, activeNewBean.userNickName, activeNewBean.coverImg, false);
                    }
                    break;
                    case R.id.th_clicklike:
                        // likeExplore is sent as the current like state, and addHeart flips it
                        // after the server accepts the request.
                        addHeart(activeNewBean.id, activeNewBean, activeNewBean.likeExplore, clickLike);
                        break;
                    case R.id.iv_dynamicheadimg:
                        // When isClick is set, the author's profile opens directly. Otherwise the
                        // anonymous-room flow runs, but never for the user's own posts.
                        if (activeNewBean.isClick) {
                            ActorUserInfosActivity.start(mContext, activeNewBean.userId);
                        } else {
                            if (activeNewBean.userId == AppManager.getInstance().getUserInfo().t_id) {
                                return;
                            }
                            createAnonymous(activeNewBean.userId);
                        }
                        break;
                    case R.id.iv_jumchat:
                        // Only positive user ids open a one-to-one chat. Other ids make the tap do
                        // nothing.
                        if (activeNewBean.userId > 0) {
                            ChatUtils.openC2CChat(String.valueOf(activeNewBean.userId), activeNewBean.userNickName);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Creates the group conversation through ChatUtils and, on success, opens it with the same id,
     * name and chat type. On error it shows a system-error toast instead.
     */
    private void createTGroup(String targetId, String chatType, String conversationName, String coverImg, int userId) {
        /*创建群聊会话*/
        ChatUtils.createMeetingGroup(targetId, chatType, conversationName, coverImg, userId, new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to String and passed to onGroupCreated, which ignores it and
                // opens the chat by targetId.
                onGroupCreated((String) o);
            }

            public void onGroupCreated(String s) {
                ChatUtils.openChatWithDraft(targetId, conversationName, chatType);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * Runs on the main thread because it changes the adapter. The title picks the action, artist
     * carries the post id as text, and duration carries a new like count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        // These four titles reload the whole feed from page 1 and show the loading dialog.
        if (TextUtils.equals(message.title, "dynamic_refresh_comment")
                || TextUtils.equals(message.title, "dynamic_refresh")
                || TextUtils.equals(message.title, "funny_dynamic_refresh")
                || TextUtils.equals(message.title, "dynamic_delete_refresh")) {
            getDataList(mSrlLayout, true, 1);
        } else if (TextUtils.equals(message.title, "dynamic_details_zan")) {
            // Compares ids as strings, so "" + id must match artist exactly. Every matching row is
            // updated, not only the first.
            for (int i = 0; i < activeNewBeanList.size(); i++) {
                ActiveNewBean activeNewBean = activeNewBeanList.get(i);
                if (TextUtils.equals("" + activeNewBean.id, message.artist)) {
                    // likeExplore is 0 when the count grew and 1 otherwise. For example, goodNum 5
                    // and duration 6 give likeExplore 0 and goodNum 6, which matches addHeart,
                    // where 0 marks a liked post.
                    activeNewBean.likeExplore = activeNewBean.goodNum < message.duration ? 0 : 1;
                    activeNewBean.goodNum = message.duration;
                    activeNewAdapter.notifyItemChanged(i);
                }
            }
        } else if (TextUtils.equals(message.title, "dynamic_details_comment")) {
            // A comment added on the detail page bumps this row's count by one, with no reload.
            for (int i = 0; i < activeNewBeanList.size(); i++) {
                ActiveNewBean activeNewBean = activeNewBeanList.get(i);
                if (TextUtils.equals("" + activeNewBean.id, message.artist)) {
                    activeNewBean.comments++;
                    activeNewAdapter.notifyItemChanged(i);
                }
            }
        } else if (TextUtils.equals(message.title, "dynamic_details_reward")) {
            // Marks matching posts as rewarded by setting isReward to 1.
            for (int i = 0; i < activeNewBeanList.size(); i++) {
                ActiveNewBean activeNewBean = activeNewBeanList.get(i);
                if (TextUtils.equals("" + activeNewBean.id, message.artist)) {
                    activeNewBean.isReward = 1;
                    activeNewAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Loads one feed page. isRefresh replaces the list and resets pageno, otherwise results are
     * appended. The refresh layout's state is always closed out on success, empty data, error code
     * or failure.
     */
    private void getDataList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        // The loading dialog is shown only for refreshes, and both callbacks dismiss it only under
        // the same condition.
        if (mContext != null && isRefresh) {
            mContext.showLoadingDialog();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("communityType", communityType);
        map.put("page", page);
        // The page size goes under the key "current", with the page number under "page".
        map.put("current", pagesize);

        // Load-more requests send the id of the first loaded post and refreshes send 0. For
        // example, if the list starts with post 812, page 2 is requested with dynamicId 812.
        map.put("dynamicId", !isRefresh && activeNewBeanList.size() > 0 ? activeNewBeanList.get(0).id : 0);
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post()
                .url("http://server.example:9090/chat_app/message/community")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<ActiveNewBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<ActiveNewBean>> response, int id) {
                        // The dialog is dismissed before the activity check, so a dialog shown on
                        // a still-live context is closed even if the fragment's activity is
                        // finishing.
                        if (mContext != null && isRefresh) {
                            mContext.dismissLoadingDialog();
                        }
                        // Drops the response once the host activity is gone, so views and lists
                        // are not touched after that.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (response != null && 200 == response.code) {
                            List<ActiveNewBean> beanList = response.data;
                            if (beanList != null) {
                                int dataSize = beanList.size();
                                // A refresh clears and refills the list and re-enables load-more
                                // only when a full page arrived. For example, 10 items with
                                // pagesize 10 enable it, and 7 items leave it as it was.
                                if (isRefresh) {
                                    pageno = 1;
                                    activeNewBeanList.clear();
                                    activeNewBeanList.addAll(beanList);
                                    activeNewAdapter.setNewData(activeNewBeanList);
                                    refreshLayout.finishRefresh();
                                    if (dataSize >= pagesize) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // pageno advances only here, after a non-null page arrives.
                                    pageno++;
                                    activeNewBeanList.addAll(beanList);
                                    activeNewAdapter.setNewData(activeNewBeanList);
                                    // A full page ends the load-more normally. A short page is
                                    // closed by the no-more-data call below instead.
                                    if (dataSize >= pagesize) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Applies to refresh and load-more alike. For example, 3 items
                                // mean no further pages are offered until the next refresh.
                                if (dataSize < pagesize) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A null data list on refresh empties the feed so the empty view
                                // shows. On load-more it only stops the spinner.
                                if (isRefresh) {
                                    activeNewBeanList.clear();
                                    activeNewAdapter.setNewData((List<ActiveNewBean>) null);
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // A non-200 code is handled the same way as null data: a refresh
                            // empties the list and a load-more keeps what is loaded.
                            if (isRefresh) {
                                activeNewBeanList.clear();
                                activeNewAdapter.setNewData((List<ActiveNewBean>) null);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext != null && isRefresh) {
                            mContext.dismissLoadingDialog();
                        }
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            activeNewBeanList.clear();
                            activeNewAdapter.setNewData((List<ActiveNewBean>) null);
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        ToastUtil.showToast("" + e.getMessage());
                    }
                });
    }


    /**
     * Sends the current like state, and on code 200 flips both the row's state and count locally.
     * likeType 0 becomes 1 with the count lowered by one, and 1 becomes 0 with the count raised by
     * one.
     */
    private void addHeart(int dynamicId, ActiveNewBean activeNewBean, int likeType, ThumbsUpCountView clickLike) {
        // Read before the request, so the adjustment is made from the count at click time. For
        // example, 12 becomes 13 when likeType is 1.
        int goodNum = activeNewBean.getGoodNum();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("dynamicId", dynamicId);
        map.put("likeType", likeType);

        OkHttpUtils.post().url("http://server.example:9090/chat_app/message/likeDynamic")
                .addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {
                // No loading dialog is shown in this method. The dismiss is called on every
                // response.
                mContext.dismissLoadingDialog();
                if (response != null && 200 == response.code) {
                    switch (likeType) {
                        case 0:
                            activeNewBean.setLikeExplore(1);
                            activeNewBean.setGoodNum(goodNum - 1);
                            break;
                        case 1:
                            activeNewBean.setLikeExplore(0);
                            activeNewBean.setGoodNum(goodNum + 1);
                            break;
                    }
                    // Toggles the heart animation only after the server accepts the request. A
                    // failure leaves the view unchanged and shows a fixed toast.
                    clickLike.toggleLike();
                } else {
                    mContext.dismissLoadingDialog();
                    ToastUtil.showToast("点赞失败");
                }
            }
        });
    }

    /**
     * Loads one page of the open post's comments into the sheet. It uses mActorId and mDynamicId,
     * which were set by the last feed click, and a fixed page size of 10.
     */
    private void getStoreCommentComment(RefreshLayout refreshLayout, boolean isRefresh, int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", mContext.getUserIdString());
        map.put("page", pageNo);
        // Page size 10 is hard-coded here and in the length checks below.
        map.put("current", 10);
        map.put("commentType", 1);
        map.put("authorId", mActorId);
        map.put("dynamicId", mDynamicId);

        OkHttpUtils
                .post()
                .url("http://server.example:9090/chat_app/message/getComment")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // Code 816 shows the server's message and only ends the spinner,
                            // leaving the loaded comments as they were.
                            if (response.code == 816) {
                                ToastUtil.showToast(response.msg);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (200 == response.code) {
                                List<StoreCommentDetailsCommentBean> list = response.data;
                                if (list != null) {
                                    int dataSize = list.size();
                                    // Same paging rules as the feed: a refresh replaces
                                    // mFocusBeans and resets mDialogCPage, and a load-more appends
                                    // and advances it.
                                    if (isRefresh) {
                                        mDialogCPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(list);
                                        mAdapter.setComments(mFocusBeans);
                                        refreshLayout.finishRefresh();
                                        if (dataSize >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        mDialogCPage++;
                                        mFocusBeans.addAll(list);
                                        mAdapter.setComments(mFocusBeans);
                                        if (dataSize >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // Fewer than 10 comments means the last page, on refresh or
                                    // load-more.
                                    if (dataSize < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // Null data ends any refresh and always marks no more data, so
                                    // load-more is blocked until the sheet is refreshed.
                                    if (isRefresh) {
                                        refreshLayout.finishRefresh();
                                    }
                                    refreshLayout.finishLoadMoreWithNoMoreData();  //没有数据的时候让refreshLayout变为完成
                                }
                            } else {
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Only refreshes update the empty view, and they use mFocusBeans after
                            // the branches above. A failed refresh that kept old comments
                            // therefore still hides it.
                            if (isRefresh) {
                                if (mFocusBeans.size() > 0) {
                                    mEmptyLayout.setVisibility(View.GONE);
                                } else {
                                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,
                                            R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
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
     * Builds a new bottom sheet each time it is called, replacing the dialog, adapter and header
     * fields. It wires refresh and load-more to getStoreCommentComment and starts loading page 1
     * before showing.
     */
    private void showdialog() {
        mDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_active_comment_layout, null);
        FrameLayout mContenFl = (FrameLayout) view.findViewById(R.id.fl_content);
        ViewGroup.LayoutParams layoutParams = mContenFl.getLayoutParams();
        // Integer division happens first. For example, height 1920 gives 640 × 2 = 1280, and 1000
        // gives 333 × 2 = 666.
        layoutParams.height = DensityUtil3.getScreenHeight(mContext) / 3 * 2;
        mContenFl.setLayoutParams(layoutParams);
        RecyclerView contentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mDialogCommentSrl = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mNumberTv = (TextView) view.findViewById(R.id.number_tv);
        // Tapping anywhere on the sheet's root view hides the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 opens the input for a new top-level comment on the post, with no target
                // bean.
                showCommentDialog(0, null, 0, null);
            }
        });
        mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // Both paging listeners pass the sheet's own refresh layout, so the callbacks finish the
        // right spinner.
        mDialogCommentSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStoreCommentComment(mDialogCommentSrl, true, 1);
            }
        });

        mDialogCommentSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getStoreCommentComment(mDialogCommentSrl, false, mDialogCPage + 1);
            }
        });
        contentRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the post author's id as a string.
        mAdapter = new CommentAdapter(mContext, mActorId + "");
        contentRv.setAdapter(mAdapter);
        // Reply targets are serialized to JSON and read back in showCommentDialog. The field then
        // holds a separate object from the adapter's item.
        mAdapter.setListener(new CommentAdapter.CommentListener() {
            @Override
            public void onCommentReply(StoreCommentDetailsCommentBean commentBean, int position, CommentReplyCallback callback) {
                String jsonStr = new Gson().toJson(commentBean);
                showCommentDialog(1, jsonStr, position, callback);
            }

            @Override
            public void onChildReply(StoreCommentChildrenBean childBean, int position, CommentReplyCallback callback) {
                String jsonStr = new Gson().toJson(childBean);
                showCommentDialog(2, jsonStr, position, callback);
            }
        });
        // Starts loading before the dialog is shown. The callback checks only the activity, so it
        // runs whether or not the sheet is visible yet.
        getStoreCommentComment(mDialogCommentSrl, true, 1);

        mDialog.setContentView(view);
        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The sheet is as wide as the default display and anchored to the bottom, using the
            // bottom-popup animation.
            window.getAttributes().width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        mDialog.setCanceledOnTouchOutside(true);
        // Skips showing the dialog if the activity is already finishing.
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Opens the comment input dialog. Mode 0 posts a new comment, mode 1 replies to a top-level
     * comment and mode 2 replies to a child comment. For modes 1 and 2, position and callback are
     * passed back to the adapter after a successful reply.
     */
    private void showCommentDialog(int i, String jsonStr, int position, CommentReplyCallback callback) {
        if (i == 1) {
            // Parsing fills detailsCommentBean or childrenBean, and the onSend listener reads that
            // field when Send is pressed.
            detailsCommentBean = new Gson().fromJson(jsonStr, StoreCommentDetailsCommentBean.class);
        } else if (i == 2) {
            childrenBean = new Gson().fromJson(jsonStr, StoreCommentChildrenBean.class);
        }
        Dialog inputDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // A new helper is created for each dialog, and postComment and toCommentReply read its
        // anonymous view, so they use the most recent one. The third argument is true only for
        // community type "3".
        mInputLayoutHelper = new CommentInputHelper((BaseActivity) getActivity(), layout, TextUtils.equals(communityType, "3"), false);
        EditText inputEdit = mInputLayoutHelper.getEditText();
        if (i == 1) {
            inputEdit.setHint(String.format("回复%s", detailsCommentBean.userName));
        } else if (i == 2) {
            inputEdit.setHint(String.format("回复%s", childrenBean.userName));
        }

        // An empty message keeps the dialog open with a toast. Any other message sends by mode and
        // dismisses at once, without waiting for the server.
        mInputLayoutHelper.setListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                if (i == 0) {
                    postComment(content);
                } else if (i == 1) {
                    // A reply to a top-level comment sends "0" as both the target user and the
                    // multi-comment id.
                    toCommentReply("0", content, detailsCommentBean.commentId, "0", position, callback);
                } else if (i == 2) {
                    // A reply to a child comment targets that child's author and its multiComment
                    // id.
                    toCommentReply(childrenBean.userId, content, childrenBean.commentId, childrenBean.multiCommentId, position, callback);
                }
                inputDialog.dismiss();
            }
        });
        inputDialog.setContentView(layout);
        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = inputDialog.getWindow();
        if (window != null) {
            window.getAttributes().width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
        }
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.show();
        // Requests the keyboard right after showing, so the user can type without tapping the
        // field.
        if (inputEdit != null) {
            KeyboardUtils.showSoftInput(inputEdit);
        }
    }

    /**
     * Posts a top-level comment on the open post. On success it adds it at the top of the sheet
     * and bumps both the feed row's count and the sheet header.
     */
    private void postComment(String commentContent) {
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            // The text is URL-encoded as UTF-8 before it goes into the JSON parameter. If encoding
            // fails, the raw text is sent.
            commentContent = URLEncoder.encode(commentContent, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("authorId", String.valueOf(mActorId));
        map.put("commentContent", commentContent);
        map.put("dynamicId", String.valueOf(mDynamicId));
        // Sends 1 when the helper's anonymous view is selected, and 0 otherwise or when no helper
        // exists.
        map.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0);
        Map<String, Object> param = map;
        OkHttpUtils.post()
                .url("http://server.example:9090/chat_app/message/discussDynamic")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                        if (response != null && 200 == response.code) {
                            ToastUtil.showToastRes(R.string.comment_success_one);
                            if (response.data != null && mAdapter != null) {
                                // The server's returned comment is inserted at index 0, so it
                                // shows first without reloading.
                                mAdapter.addComment(0, response.data);
                            }
                            // Checks the size so a stale mDynamicPosition after a feed reload
                            // cannot index past the list.
                            if (activeNewAdapter != null && activeNewAdapter.getData() != null && activeNewAdapter.getData().size() > mDynamicPosition) {
                                activeNewAdapter.getItem(mDynamicPosition).comments = activeNewAdapter.getItem(mDynamicPosition).comments + 1;
                                activeNewAdapter.notifyItemChanged(mDynamicPosition);
                            }
                            // The header is updated only when a sheet has been built.
                            // mCommentCount grows only inside this check.
                            if (mNumberTv != null) {
                                mCommentCount += 1;
                                mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                    }
                });
    }

    /**
     * Hides the keyboard for the given field, but only while that field has focus. Any exception
     * is printed and swallowed.
     */
    private void closeSoft(EditText editText) {
        try {
            if (editText != null && editText.hasFocus()) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a reply to a comment with the same encoding and anonymous flag as postComment. On 200
     * it hands the returned child comment, as JSON, back to the adapter through callback at
     * position and bumps the counts.
     */
    private void toCommentReply(String toUserId, String commentContent, String commentId, String commentMultiId, int position, CommentReplyCallback callback) {
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            commentContent = URLEncoder.encode(commentContent, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        // toUserId and commentMultiId are both "0" for replies to top-level comments.
        map.put("userId", toUserId);
        map.put("commentId", commentId);
        map.put("authorId", mActorId);
        map.put("commentMultiId", commentMultiId);
        map.put("commentContent", commentContent);
        map.put("adminId", mContext.getUserIdString());
        map.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0);
        OkHttpUtils.post()
                .url("http://server.example:9090/chat_app/message/discussComment")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {

                                // The adapter's callback gets the reply as a JSON string, so it
                                // can parse it and show it under the right comment.
                                if (callback != null && response.data != null) {
                                    callback.onReply(new Gson().toJson(response.data), position);
                                }
                                if (activeNewAdapter != null && activeNewAdapter.getData() != null && activeNewAdapter.getData().size() > mDynamicPosition) {
                                    activeNewAdapter.getItem(mDynamicPosition).comments = activeNewAdapter.getItem(mDynamicPosition).comments + 1;
                                    activeNewAdapter.notifyItemChanged(mDynamicPosition);
                                }
                                if (mNumberTv != null) {
                                    mCommentCount += 1;
                                    mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                                }
                            }
                            // The server message is shown for any non-null response, whether the
                            // code is 200 or not.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(getString(R.string.system_error));
                    }
                });
    }

    //创建匿名会话
    private void createAnonymous(int actorId) {
        // Asks the server for an anonymous room with actorId. The response's data field is a JSON
        // string with the room number, status, head image and name.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("userId", actorId);

        OkHttpUtils
                .post()
                .url("http://server.example:9090/chat_app/user/createAnonymousRoom")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                    @Override
                    public void onResponse(BaseNewResponse<String> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (200 == response.code) {
                                String data = response.data;
                                // Parsed with fastjson because data arrives as a string, not as a
                                // typed bean.
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                                String roomNo = jsonObject.getString("anonymousRoomNo");
                                int status = jsonObject.getIntValue("anonymousStatus");
                                String headImg = jsonObject.getString("headImg");
                                String anonymousRoomName = jsonObject.getString("anonymousRoomName");
                                // Status 3 opens the profile, 1 creates the group before opening
                                // it, and 2 opens the existing room. Both room paths use chat type
                                // "6", and any other status shows the server message.
                                if (status == 3) {
                                    ActorUserInfosActivity.start(getActivity(), actorId);
                                } else if (status == 1) {
                                    createTGroup(roomNo, "6", anonymousRoomName, headImg, actorId);
                                } else if (status == 2) {
                                    ChatUtils.openChatWithDraft(roomNo, anonymousRoomName, "6");
                                } else {
                                    ToastUtil.showToast(response.msg);
                                }
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    /**
     * Shows a centered dialog whose download button saves imgUrl through the image library's
     * helper and then closes.
     */
    private void DownloadDialog(String imgUrl) {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_download_pic, null);
        layout.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cc.shinichi.library.tool.image.DownloadPictureUtil.downloadPicture(mContext, imgUrl);
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog is 200 pixels narrower than the display, for example 880 on a 1080-wide
            // screen.
            window.getAttributes().width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    //根据点击的图片控件得到预览起始下标
    private int getIndexByViewId(int viewId) {
        // Maps the tapped image view to its index in the post's image list. One-image, left and
        // top cells use 0. For example, img_fourbbottomcenter gives 2 and img_fourbbottomright
        // gives 3.
        int type = 0;
        switch (viewId) {
            case R.id.img_right:
            case R.id.img_threeright_top:
            case R.id.img_fourbbottomleft:
                type = 1;
                break;
            case R.id.img_threeright_bottom:
            case R.id.img_fourbbottomcenter:
                type = 2;
                break;
            case R.id.img_fourbbottomright:
                type = 3;
                break;
        }
        return type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in initView so events stop reaching a destroyed view.
        EventBus.getDefault().unregister(this);
    }
}
