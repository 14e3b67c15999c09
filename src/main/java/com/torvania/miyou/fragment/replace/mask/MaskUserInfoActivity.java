/*
 * Shows a profile page for the user id passed in the launch intent: header data, the clubs that
 * user has joined, and a paged feed of their posts. Each of these is loaded by its own POST
 * request, whose JSON body goes in a single "param" field. Tapping a post opens a bottom sheet of
 * paged comments, and further input sheets post a comment or reply and then raise counters held in
 * shared fields. The club request needs a stored latitude and longitude, so a missing pair starts
 * a permission check and a one-shot location fix that retries it. A gift sheet, paged eight per
 * page from a list fetched at start, leads to a gift details screen.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.CommentAdapter;
import com.torvania.miyou.adapter.MaskClubAdapter2;
import com.torvania.miyou.adapter.UserInfoDynamicAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveBean;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.bean.MaskClubListBean;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.bean.UserInfoData;
import com.torvania.miyou.bean.UserInfosDynamicBean;
import com.torvania.miyou.fragment.helper.CommentInputHelper;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.layoutmanager.ViewPagerLayoutManager;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.listener.PageChangeListener;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.torvania.miyou.view.MyRoundImageView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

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

/**
 * 马甲人用户信息
 */
public class MaskUserInfoActivity extends BaseActivity {

    /**
     * Intent extra key under which startActivity stores the profile's user id and onContentAdded
     * reads it back.
     */
    public static final String PARAM_TYPE_USER_ID = "userId";
    @BindView(R.id.iv_head)
    MyRoundImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_user_vip)
    ImageView mIvUserVip;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_tag_one)
    TextView mTvSexAge;
    @BindView(R.id.tv_tag_two)
    TextView mTvStar;
    @BindView(R.id.tv_tag_three)
    TextView mTvAddress;
    @BindView(R.id.tv_club_num)
    TextView mTvClubNum;
    @BindView(R.id.iv_club_num)
    ImageView mIvClubNum;
    @BindView(R.id.rv_club)
    RecyclerView mRvClub;
    @BindView(R.id.rv_dynamic)
    RecyclerView mRvDynamic;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.tv_add_friend)
    TextView mTvAddFriend;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.iv_head_bg)
    ImageView mIvHeadBg;

    private List<ActiveBean<ActiveFileBean>> listBean = new ArrayList<>();
    /**
     * Id, comment count and author id of the post whose comment sheet was opened last. They are
     * set on every child click in the feed and read by showdialog, getNewCommentList, postComment
     * and toCommentReply, so all of them act on the same post.
     */
    private int mDynamicId;
    private int mCommentCount;
    private int mActorId;
    /**
     * Adapter position of that post. After a successful comment or reply it is used to add one to
     * that item's comment count; the size check there skips the bump if the feed no longer reaches
     * that position.
     */
    private int mDynamicPosition;
    /**
     * Views of the most recently built comment sheet. Each showdialog call overwrites these
     * fields, so later callbacks and empty-state updates reach the latest sheet only.
     */
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    /**
     * Comment adapter of the latest sheet; postComment inserts a new top-level comment at its head
     * and getNewCommentList hands it the whole accumulated list.
     */
    private CommentAdapter mAdapter;
    private TextView mNumberTv;
    /**
     * Gifts shown in the gift sheet. getGiftList replaces this list only when the server returns a
     * non-empty one, so until then the sheet opens with no pages and no dots.
     */
    private List<GiftBean> mGiftBeans = new ArrayList<>();
    /**
     * Last post page loaded so far; a first-page load resets it to 1 and each successful load-more
     * raises it by one.
     */
    private int mCurrentPage = 1;
    /**
     * Same paging counter for the comment sheet, kept apart so the feed and the sheet page
     * independently.
     */
    private int mDialogCPage = 1;
    /**
     * Every comment loaded into the current sheet; cleared on a first-page load, appended to on
     * load-more, then passed whole to the adapter each time.
     */
    private List<StoreCommentDetailsCommentBean> mFocusBeans = new ArrayList<>();
    /**
     * Target of the pending reply, parsed from JSON in showCommentDialog: the top-level comment
     * for type 1, the nested one for type 2. Both the input hint and the send handler read these
     * fields.
     */
    private StoreCommentDetailsCommentBean detailsCommentBean;
    private StoreCommentChildrenBean childrenBean;
    /**
     * Input helper of the latest input sheet; its anonymous toggle decides the isUserAnonymous
     * flag sent with comments and replies.
     */
    private CommentInputHelper mInputLayoutHelper;
    private String mUserId;
    /**
     * Profile returned by getUserInfo; it stays null until that request succeeds, which the chat
     * and add-friend handlers must allow for.
     */
    private UserInfoData mUserData;
    private MaskClubAdapter2 mClubAdapter;
    private UserInfoDynamicAdapter mDynamicAdapter;
    /**
     * Whether the joined-club list is expanded. Collapsed shows at most two clubs, and
     * showAnimation reads this flag to choose the arrow's rotation direction.
     */
    private boolean mMyPageIsOpen = false;
    /**
     * Last club list returned by the server; the collapsed view shows a two-item slice of it.
     */
    private List<MaskClubBean> mMaskClubList;
    /**
     * Club count sent as the page size of getMyJoinClub. It starts at 2, so the first request
     * returns at most two clubs, then takes the server's joinCount, so the next request asks for
     * every joined club. Example: the first reply holds 2 clubs with joinCount 5; the field
     * becomes 5, and expanding the list refetches with a page size of 5.
     */
    private int mClubAllNum = 2;

    /**
     * Launches the profile for userId. The id travels as a string and is compared with the
     * signed-in user's id to decide whether the action bar shows.
     */
    public static void startActivity(Context mContext, String userId) {
        Intent intent = new Intent(mContext, MaskUserInfoActivity.class);
        intent.putExtra(PARAM_TYPE_USER_ID, userId);
        mContext.startActivity(intent);
    }

    /**
     * Layout inflated as this screen's content.
     */
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_user_info);
    }


    /**
     * Pairs with the register call in onContentAdded so the event subscriber is removed when the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        // Registration must precede any club-refresh event this screen should react to; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mUserId = getIntent().getStringExtra(PARAM_TYPE_USER_ID);
        // Viewing one's own profile hides the bottom chat and add-friend bar and the share button.
        if (TextUtils.equals(mUserId, getUserIdString())) {
            mLlBottom.setVisibility(View.GONE);
            mIvMore.setVisibility(View.GONE);
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
            mIvMore.setVisibility(View.VISIBLE);
        }
        // The lists are set up before any request so that response callbacks find their adapters
        // ready; initRecyclerView also fires the first post and club requests.
        initRecyclerView();
        getUserInfo();
        getGiftList();
    }

    /**
     * Configures the club list and the post feed with their click handlers and refresh callbacks,
     * then loads the first page of posts and the club list.
     */
    private void initRecyclerView() {
        LinearLayoutManager club_layoutManager = new LinearLayoutManager(this);
        mRvClub.setLayoutManager(club_layoutManager);
        mClubAdapter = new MaskClubAdapter2(R.layout.item_mask_user_info_layout, null);
        mRvClub.setAdapter(mClubAdapter);
        // Any child view click in a club row sends a join request for that club, because the
        // switch has only a default branch.
        mClubAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                MaskClubBean maskClubBean = (MaskClubBean) adapter.getItem(position);
                switch (view.getId()) {
                    default:
                        doJoinClub(maskClubBean.roomNo, position);
                        break;
                }
            }
        });
        // A row tap opens the club details screen when isJoin is 0 and otherwise opens the club's
        // group chat by room number and name.
        mClubAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                MaskClubBean maskClubBean = (MaskClubBean) adapter.getItem(position);
                if (maskClubBean.isJoin == 0) {
                    MaskClubDetailsActivity.startActivity(mContext, maskClubBean.roomNo);
                } else {
                    ChatUtils.openChatWithDraft(maskClubBean.roomNo, maskClubBean.roomName, "5");
                }
            }
        });

        //动态设置
        LinearLayoutManager dynamic_layoutManager = new LinearLayoutManager(this);
        mRvDynamic.setLayoutManager(dynamic_layoutManager);
        mDynamicAdapter = new UserInfoDynamicAdapter(null);
        mRvDynamic.setAdapter(mDynamicAdapter);
        // Every child click first records the post's id, comment count and author in fields, so
        // the comment sheet opened next targets this post. It also collects the post's image URLs
        // for the preview.
        mDynamicAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                UserInfosDynamicBean userInfosDynamicBean = (UserInfosDynamicBean) adapter.getItem(position);
                ThumbsUpCountView likeView = (ThumbsUpCountView) adapter.getViewByPosition(mRvDynamic, position, R.id.th_clicklike);
                mDynamicId = userInfosDynamicBean.id;
                mCommentCount = userInfosDynamicBean.comments;
                mActorId = userInfosDynamicBean.userId;
                List<String> mImagerList = new ArrayList<>();
                // Expects imgList to be non-null; entries keep their display order, which the
                // index from getIndexByViewId depends on.
                for (int i = 0; i < userInfosDynamicBean.imgList.size(); i++) {
                    mImagerList.add(userInfosDynamicBean.imgList.get(i).imgUrl);
                }
                switch (view.getId()) {
                    case R.id.tv_dynamiccommentsnum:
                    case R.id.ly_jumdynamiccomment:
                        //跳转到动态评论
                        mDynamicPosition = position;//定位点
                        showdialog();
                        break;
                    case R.id.th_clicklike:
                        //点赞
                        addHeart(userInfosDynamicBean.id, userInfosDynamicBean, userInfosDynamicBean.likeExplore, likeView);
                        break;
                    case R.id.img_threeleft:
                    case R.id.img_right:
                    case R.id.img_threeright_bottom:
                    case R.id.img_threeright_top:
                    case R.id.iv_dynamicpic:
                    case R.id.img_fourtop:
                    case R.id.img_fourbbottomleft:
                    case R.id.img_fourbbottomright:
                    case R.id.img_fourbbottomcenter:
                    case R.id.img_left:
                        // The tapped image slot is turned into a start index within mImagerList.
                        int initialPosition = getIndexByViewId(view.getId());
                        //预览点击的图片
                        cc.shinichi.library.ImagePreview.getInstance().setContext(mContext).setImageList(mImagerList).setIndex(initialPosition).setBigImageLongClickListener(new cc.shinichi.library.view.listener.OnBigImageLongClickListener() {
                            @Override
                            public boolean onLongClick(Activity activity, View view, int position) {
                                return false;
                            }
                        }).setEnableDragClose(true).setEnableUpDragClose(true).setShowDownButton(true).start();
                        break;
                    case R.id.fl_content_video:
                        // Plays the post's video, passing its cover image and the author's
                        // nickname.
                        PlayerActivity.start(mContext, userInfosDynamicBean.fileUrl, userInfosDynamicBean.userNickName, userInfosDynamicBean.coverImg, false);
                        break;
                }
            }
        });


        // Pull-to-refresh reloads page 1 of posts and the club list. It also resets the club list
        // to collapsed with a page size of 2; because the flag is already false, the arrow
        // animates from 90 back to 0 degrees.
        mSrlRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getDataList(mSrlRefresh, true, 1);
                getMyJoinClub();
                mMyPageIsOpen = false;
                mClubAllNum = 2;
                showAnimation(mIvClubNum);
            }
        });
        // Load-more asks for the page after mCurrentPage; the counter itself advances only when
        // that page arrives.
        mSrlRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getDataList(mSrlRefresh, false, mCurrentPage + 1);
            }
        });
        getDataList(mSrlRefresh, true, 1);
        getMyJoinClub();
    }

    /**
     * Builds the comment bottom sheet for the post recorded by the last feed click. Its views,
     * adapter and paging handlers replace the activity's fields, so later updates reach this
     * sheet. The first page is requested before the dialog is shown, and the response fills the
     * adapter whether or not the sheet is visible yet.
     */
    private void showdialog() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_active_comment_layout, null);

        FrameLayout fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
        ViewGroup.LayoutParams layoutParams2 = fl_content.getLayoutParams();
        // Content height is two thirds of the screen, dividing before multiplying: a 1920-pixel
        // screen gives 1920 / 3 = 640, times 2 = 1280; any remainder of the division is dropped.
        layoutParams2.height = (DensityUtil3.getScreenHeight(mContext) / 3) * 2;
        fl_content.setLayoutParams(layoutParams2);

        RecyclerView mRvList = view.findViewById(R.id.content_rv);
        SmartRefreshLayout mSrlRefresh2 = view.findViewById(R.id.refreshLayout);
        mNumberTv = view.findViewById(R.id.number_tv);
        // Tapping anywhere on the sheet body hides the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(MaskUserInfoActivity.this);
            }
        });
        view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 opens an input sheet for a new top-level comment on the post.
                showCommentDialog(0, null, 0, null);
            }
        });
        // Label followed by the count captured from the post when it was tapped; postComment and
        // toCommentReply raise it locally on success.
        mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        // Sheet refresh reloads page 1, and load-more asks for the page after mDialogCPage;
        // getNewCommentList updates that counter.
        mSrlRefresh2.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getNewCommentList(refreshLayout, true, 1);
            }
        });
        mSrlRefresh2.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getNewCommentList(refreshLayout, false, (mDialogCPage + 1));
            }
        });

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the post author's id as a string.
        mAdapter = new CommentAdapter(mContext, mActorId + "");
        mRvList.setAdapter(mAdapter);
        mAdapter.setListener(new CommentAdapter.CommentListener() {
            @Override
            public void onCommentReply(StoreCommentDetailsCommentBean commentDetailsBean, int position, CommentReplyCallback callback) {
                // Replies go through showCommentDialog with the target serialized to JSON. Type 1
                // is a top-level comment and type 2 a nested one; the callback lets the adapter
                // place the returned reply at position.
                showCommentDialog(1, new Gson().toJson(commentDetailsBean), position, callback);
            }

            @Override
            public void onChildReply(StoreCommentChildrenBean commentChildrenBean, int position, CommentReplyCallback callback) {
                showCommentDialog(2, new Gson().toJson(commentChildrenBean), position, callback);
            }
        });

        // Loads page 1 immediately; later pages come only from the sheet's own load-more.
        getNewCommentList(mSrlRefresh2, true, 1);

        dialog.setContentView(view);
        Point point = new Point();
        // The dialog window is widened to the full display width and pinned to the bottom edge
        // with the slide-up animation.
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The sheet is not shown once the activity is finishing, so no window is attached to a
        // closing screen.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Opens a keyboard-backed input sheet. Type 0 comments on the current post, 1 replies to a
     * top-level comment and 2 to a nested one. For 1 and 2 the JSON in bean is parsed into a field
     * that both the hint and the send handler read.
     */
    private void showCommentDialog(int type, String bean, int position, CommentReplyCallback callback) {
        if (type == 1) {
            detailsCommentBean = new Gson().fromJson(bean, StoreCommentDetailsCommentBean.class);
        } else if (type == 2) {
            childrenBean = new Gson().fromJson(bean, StoreCommentChildrenBean.class);
        }

        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // The helper is stored in a field so that postComment and toCommentReply can read its
        // anonymous toggle when they build the request.
        mInputLayoutHelper = new CommentInputHelper(this, view, true, true);
        EditText etComment = mInputLayoutHelper.getEditText();
        if (type == 1) {
            // The hint names the person being replied to, taken from the parsed target.
            etComment.setHint(String.format("回复%s", detailsCommentBean.userName));
        } else if (type == 2) {
            etComment.setHint(String.format("回复%s", childrenBean.userName));
        }

        mInputLayoutHelper.setListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String str) {
                // Empty text keeps the sheet open with a toast. Otherwise the request is sent and
                // the sheet closes at once, without waiting for the server.
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                if (type == 0) { //评动态
                    postComment(str);
                } else if (type == 1) { //回复一级评论
                    // A top-level reply sends "0" as both the user id and the multi id. A nested
                    // reply sends the nested comment's user id, its comment id and its
                    // multiCommentId, as described at the parameter in toCommentReply.
                    toCommentReply("0", str, detailsCommentBean.commentId, "0", position, callback);
                } else if (type == 2) { //回复二级评论
                    toCommentReply(childrenBean.userId, str, childrenBean.commentId, childrenBean.multiCommentId, position, callback);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The keyboard is raised after show, so the edit text is attached to a visible window.
        if (etComment != null) {
            KeyboardUtils.showSoftInput(etComment);
        }
    }


    /**
     * Handles the back, club header, share, chat and add-friend buttons bound by the view-binding
     * annotation.
     */
    @OnClick({R.id.iv_back, R.id.ll_club_num, R.id.iv_more, R.id.fl_chat, R.id.fl_add_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_club_num:
                // The expanded state is flipped before the animation, so showAnimation rotates
                // toward the new state.
                mMyPageIsOpen = !mMyPageIsOpen;
                showAnimation(mIvClubNum);
                if (mClubAdapter != null && mMaskClubList != null) {
                    // Refetch only when the server reported more than two joined clubs and the
                    // held list does not have all of them. The adapter is still set from the held
                    // list right away, and the refetch replaces it when it returns.
                    if (mMaskClubList.size() != mClubAllNum && mClubAllNum > 2) {
                        getMyJoinClub();
                    }

                    // Expanded shows the whole held list; collapsed shows its first two entries as
                    // a subList view of that list.
                    if (mMyPageIsOpen)
                        mClubAdapter.setNewData(mMaskClubList);
                    else {
                        if (mMaskClubList != null && mMaskClubList.size() > 2)
                            mClubAdapter.setNewData(mMaskClubList.subList(0, 2));
                        else
                            mClubAdapter.setNewData(mMaskClubList);
                    }
                }
                break;
            case R.id.iv_more:
                ShareUtil.share();
                break;
            case R.id.fl_chat:
                //聊天
                try {
                    // If the profile has not loaded, mUserData is null and the resulting exception
                    // is caught and printed, so no chat opens.
                    ChatUtils.openC2CChat(mUserId, mUserData.userNickName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_add_friend:
                //添加好友
                if (mUserData == null) {
                    return;
                }
                // Only a friend state of 0 opens the gift sheet; any other value gets the
                // already-friends toast.
                if (mUserData.getFriend() == 0) {
                    showGiftDialog();
                } else {
                    ToastUtil.showToast("对方已是您的好友,请勿重复添加");
                }
                break;
        }
    }

    /**
     * 展示箭头图片
     */

    public void showAnimation(View v) {
        // Rotates the arrow about its centre over 150 ms, from 0 to 90 degrees when the club list
        // is now expanded and from 90 to 0 when collapsed. fillAfter keeps the end angle, so the
        // arrow stays turned after the animation.
        float centerX = v.getWidth() / 2.0f;
        float centerY = v.getHeight() / 2.0f;
        RotateAnimation rotate = new RotateAnimation(mMyPageIsOpen ? 0f : 90f, mMyPageIsOpen ? 90f : 0f, centerX, centerY);
        rotate.setDuration(150);
        rotate.setFillAfter(true);
        v.startAnimation(rotate);
    }

    /**
     * Shows the gift sheet at full width along the bottom edge; setGiftDialogView fills the
     * content before it is set on the dialog.
     */
    private void showGiftDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mask_user_info_gift_layout, null);
        setGiftDialogView(view, dialog);
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Splits mGiftBeans into pages of eight for a horizontal pager, with one indicator dot per
     * page. Pages are subList views of mGiftBeans, so they hold the same GiftBean objects whose
     * isSelected flags the adapter sets and the dismiss handler clears.
     */
    private void setGiftDialogView(View view, Dialog dialog) {
        RecyclerView mRvList = view.findViewById(R.id.rv_gift_content);
        LinearLayout indicatorLl = view.findViewById(R.id.indicator_ll);
        List<List<GiftBean>> mViewPagerData = new ArrayList<>();
        if (mGiftBeans != null && mGiftBeans.size() > 0) {
            // Example with 19 gifts: onepages = 19 / 8 = 2 and lastpagenum = 19 % 8 = 3, giving
            // pages 0–7, 8–15 and 16–18. With 16 gifts the remainder is 0 and no third page is
            // added; with 5 gifts onepages is 0 and a single page holds all five.
            int num = 8; // 每页的礼物个数
            int lastpagenum = mGiftBeans.size() % num; //最后一页的礼物个数
            int onepages = mGiftBeans.size() / num; //不算最后一页需要几页
            if (onepages > 0) {
                for (int i = 1; i <= onepages; i++) {
                    mViewPagerData.add(i - 1, mGiftBeans.subList((i - 1) * num, i * num));
                }

                if (lastpagenum != 0) {
                    List<GiftBean> lastGiftList = mGiftBeans.subList(onepages * num, mGiftBeans.size());
                    mViewPagerData.add(onepages, lastGiftList);
                }
            } else {
                mViewPagerData.add(0, mGiftBeans);
            }
        }
        List<ImageView> indicators = new ArrayList<>();
        //底部指示器
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, RecyclerView.HORIZONTAL);
        mRvList.setLayoutManager(layoutManager);
        MaskUserInfoGiftVpAdapter adapter = new MaskUserInfoGiftVpAdapter(this);
        mRvList.setAdapter(adapter);
        // With no gifts the pager gets no data and no dots are added.
        if (mViewPagerData.size() > 0) {
            adapter.setData(mViewPagerData);
            for (int i = 0; i < mViewPagerData.size(); i++) {
                ImageView iv = new ImageView(getApplicationContext());
                // Dots are 6 dp square; the left margin of 10 is in raw pixels, not dp.
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(DensityUtil3.dp2px(getApplicationContext(), 6), DensityUtil3.dp2px(getApplicationContext(), 6));
                layoutParams.leftMargin = 10;
                iv.setLayoutParams(layoutParams);
                // The first dot starts highlighted to match the pager's first page; the other dots
                // start with a different drawable from the gray one used after page changes.
                if (i == 0) {
                    iv.setImageResource(R.drawable.shape_gift_indicator_white_back);
                } else {
                    iv.setImageResource(R.drawable.shape_bar_live_gift_indicator_5a6e4c_bg);
                }
                indicators.add(iv);
                indicatorLl.addView(iv);

            }
        }
        layoutManager.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onInit() {

            }

            @Override
            public void onPageSelected(int position, boolean b) {
                // On each page change the dot at the selected index turns white and every other
                // dot turns gray.
                if (indicators.size() > 0) {
                    for (int i = 0; i < indicators.size(); i++) {
                        if (i == position) {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }

            }

            @Override
            public void onPageRelease(boolean isLoadMore, int position) {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears every gift's selected flag on close, so the next sheet opens with nothing
                // selected.
                if (mGiftBeans != null && mGiftBeans.size() > 0) {
                    for (GiftBean giftBean : mGiftBeans) {
                        giftBean.isSelected = false;
                    }
                }
            }
        });

        adapter.setOnSelectListener(new MaskUserInfoGiftVpAdapter.OnGiftClickListener() {
            @Override
            public void onSelectionChanged() {
                // Picking a gift opens its details screen for the viewed user, then closes the
                // sheet.
                GiftBean bean = adapter.getSelectedGift();
                MaskGiftDetailsActivity.startActivity(MaskUserInfoActivity.this, mUserId, bean);
                dialog.dismiss();
            }
        });

    }

    private void closeSoft(EditText editText) {
        // Hides the keyboard for editText only when it holds focus and the input method is active;
        // any exception is printed and swallowed.
        try {
            if (editText != null && editText.hasFocus()) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. A message titled club_list_m_refresh reloads the club list, and any
     * other title is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClubList(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.title, "club_list_m_refresh")) {
            getMyJoinClub();
        }
    }


    /**
     * Sends a like or unlike for a post and updates the bean and toggles the view only after a 200
     * reply. The count is read before the request, so the new value comes from that snapshot.
     * Example: with likes 5, likeType 1 stores likeExplore 0 and a count of 6, and likeType 0
     * stores likeExplore 1 and a count of 4. Any other likeType leaves the bean unchanged but
     * still toggles the view.
     */
    private void addHeart(int dynamicId, UserInfosDynamicBean userInfosDynamicBean, final int likeType, ThumbsUpCountView likeView) {
        final int likes = userInfosDynamicBean.getGoodNum();
        Map<String, Object> likeParam = new HashMap<>();
        // User id, post id and like type are sent as one JSON string in the param field, as every
        // request in this screen does.
        likeParam.put("userId", AppManager.getInstance().getUserInfo().t_id);
        likeParam.put("dynamicId", dynamicId);
        likeParam.put("likeType", likeType);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/likeDynamic")
                .addParams("param", JsonUtils.toJson(likeParam))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (response != null && response.code == 200) {
                            switch (likeType) {
                                case 0:
                                    userInfosDynamicBean.setLikeExplore(1);
                                    userInfosDynamicBean.setGoodNum(likes - 1);
                                    break;
                                case 1:
                                    userInfosDynamicBean.setLikeExplore(0);
                                    userInfosDynamicBean.setGoodNum(likes + 1);
                                    break;
                            }
                            likeView.toggleLike();
                        } else {
                            // A null or non-200 reply leaves the bean and view unchanged.
                            ToastUtil.showToast("点赞失败");
                        }
                    }
                });
    }

    //提交评论
    private void postComment(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            // Content is URL-encoded as UTF-8 before going into the JSON. UTF-8 is a charset every
            // Java platform must support, so the catch branch is not expected to run; if it did,
            // the text would be sent unencoded.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> likeParam = new HashMap<>();
        // The commenter is the signed-in user; author and post ids are sent as strings, and the
        // anonymous flag is 1 when the input helper's toggle is selected.
        likeParam.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        likeParam.put("authorId", String.valueOf(mActorId)); // 动态所属动用户ID
        likeParam.put("commentContent", content); // 评论内容
        likeParam.put("dynamicId", String.valueOf(mDynamicId)); // 动态ID
        likeParam.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0); // 是否匿名:0用户名1匿名
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/discussDynamic")
                .addParams("param", JsonUtils.toJson(likeParam))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {

                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                        // On success the new comment goes to the top of the sheet's list, the feed
                        // item at mDynamicPosition gets one more comment and is redrawn, and the
                        // sheet's counter rises by one.
                        if (response != null && response.code == 200) {
                            ToastUtil.showToastRes(R.string.comment_success_one);
                            // 添加到首条
                            if (response.data != null && mAdapter != null) {
                                mAdapter.addComment(0, response.data);
                            }
                            if (mDynamicAdapter != null && mDynamicAdapter.getData() != null &&
                                    mDynamicAdapter.getData().size() > mDynamicPosition) {
                                mDynamicAdapter.getItem(mDynamicPosition).comments
                                        = mDynamicAdapter.getItem(mDynamicPosition).comments + 1;
                                mDynamicAdapter.notifyItemChanged(mDynamicPosition);
                            }
                            if (mNumberTv != null) {
                                mCommentCount++;
                                mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call type, Exception e, int sourceId) {
                        super.onError(type, e, sourceId);
                        // Network errors show the same failure toast as a rejected reply.
                        ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                    }
                });
    }


    /**
     * Fetches the gift catalog once at start for the gift sheet. This endpoint marks success with
     * m_istatus 1 and returns the list in m_object.
     */
    private void getGiftList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getGiftList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        // Replies that arrive after the activity has begun finishing are dropped.
                        if (isFinishing()) {
                            return;
                        }

                        if (response != null && response.m_istatus == 1) {
                            List<GiftBean> list = response.m_object;
                            if (list != null && list.size() > 0) {
                                mGiftBeans = list;
                            }
                        }
                    }
                });
    }


    /**
     * Loads the viewed user's profile and fills the header. The result is also kept in mUserData
     * for the chat and add-friend buttons.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserId());
        params.put("userId", mUserId);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/userCenter")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<UserInfoData>>() {
                    @Override
                    public void onResponse(BaseNewResponse<UserInfoData> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            mUserData = response.data;
                            if (mUserData != null) {
                                // The background uses mainImg when present and falls back to the
                                // avatar URL.
                                if (TextUtils.isEmpty(mUserData.mainImg)) {
                                    Glide.with(MaskUserInfoActivity.this).load(mUserData.userHeadImg).centerCrop().placeholder(R.drawable.default_head).into(mIvHeadBg);
                                } else {
                                    Glide.with(MaskUserInfoActivity.this).load(mUserData.mainImg).centerCrop().placeholder(R.drawable.default_head).into(mIvHeadBg);
                                }
                                // The avatar gets a 3-wide white border and round mode 0 before
                                // the image loads.
                                mIvHead.setBorderWidth(3);
                                mIvHead.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
                                mIvHead.setRoundMode(0);
                                Glide.with(MaskUserInfoActivity.this).load(mUserData.userHeadImg).placeholder(R.drawable.default_head).into(mIvHead);
                                // The VIP badge shows only when userSuperVip is 0; within that
                                // case, userVip 0 picks the svip icon and any other value the vip
                                // icon.
                                if (mUserData.userSuperVip == 0) {
                                    mIvUserVip.setVisibility(View.VISIBLE);
                                    if (mUserData.userVip == 0) {
                                        mIvUserVip.setImageResource(R.drawable.icon_user_svip);
                                    } else {
                                        mIvUserVip.setImageResource(R.drawable.icon_user_vip);
                                    }
                                } else {
                                    mIvUserVip.setVisibility(View.GONE);
                                }
                                // The nickname fills both the name and the content text views.
                                mTvContent.setText(mUserData.userNickName);
                                mTvName.setText(mUserData.userNickName);
                                if (!TextUtils.isEmpty(mUserData.userAddress)) {
                                    // Spaces in the address become " · " separators, so "A B"
                                    // becomes "A · B"; an empty address leaves the text as laid
                                    // out.
                                    mTvAddress.setText(mUserData.userAddress.contains(" ") ? mUserData.userAddress.replace(" ", " · ") : mUserData.userAddress);
                                }
                                // Sex picks the left icon: 0 gives the woman icon and any other
                                // value the man icon; the age follows with a separator.
                                mTvSexAge.setCompoundDrawablesRelativeWithIntrinsicBounds(mUserData.userSex == 0 ? R.drawable.icon_meet_woman : R.drawable.icon_meet_man, 0, 0, 0);
                                mTvSexAge.setText("· " + mUserData.userAge + "岁");
                                // The sign name maps to an index, then the index to an icon. A
                                // null or unrecognised name keeps index -1, so the icon stays at
                                // its default, which is the same one index 0 picks.
                                int index = -1;
                                switch (mUserData.userConstellation == null ? "" : mUserData.userConstellation) {
                                    case "白羊座":
                                        index = 3;
                                        break;
                                    case "金牛座":
                                        index = 4;
                                        break;
                                    case "双子座":
                                        index = 5;
                                        break;
                                    case "巨蟹座":
                                        index = 11;
                                        break;
                                    case "狮子座":
                                        index = 6;
                                        break;
                                    case "处女座":
                                        index = 7;
                                        break;
                                    case "天秤座":
                                        index = 8;
                                        break;
                                    case "天蝎座":
                                        index = 9;
                                        break;
                                    case "射手座":
                                        index = 10;
                                        break;
                                    case "摩羯座":
                                        index = 0;
                                        break;
                                    case "水瓶座":
                                        index = 1;
                                        break;
                                    case "双鱼座":
                                        index = 2;
                                        break;
                                }
                                int resIcon = R.drawable.mojie_icon;
                                switch (index) {
                                    case 0:
                                        resIcon = R.drawable.mojie_icon;
                                        break;
                                    case 1:
                                        resIcon = R.drawable.shuiping_icon;
                                        break;
                                    case 2:
                                        resIcon = R.drawable.shuangyu_icon;
                                        break;
                                    case 3:
                                        resIcon = R.drawable.baiyang_icon;
                                        break;
                                    case 4:
                                        resIcon = R.drawable.jinniu_icon;
                                        break;
                                    case 5:
                                        resIcon = R.drawable.shuangzi_icon;
                                        break;
                                    case 6:
                                        resIcon = R.drawable.shizi_icon;
                                        break;
                                    case 7:
                                        resIcon = R.drawable.chunv_icon;
                                        break;
                                    case 8:
                                        resIcon = R.drawable.tianchen_icon;
                                        break;
                                    case 9:
                                        resIcon = R.drawable.tianxie_icon;
                                        break;
                                    case 10:
                                        resIcon = R.drawable.sheshou_icon;
                                        break;
                                    case 11:
                                        resIcon = R.drawable.juxie_icon;
                                        break;
                                }
                                mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(resIcon, 0, 0, 0);
                                // The raw sign name is shown as text, so an unknown name still
                                // appears beside the default icon.
                                mTvStar.setText(mUserData.userConstellation);

                                // The added label and icon show only when getFriend() is exactly
                                // 1.
                                if (mUserData.getFriend() != 1) {
                                    mTvAddFriend.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mask_user_info_add_friend, 0, 0, 0);
                                    mTvAddFriend.setText("加好友");
                                } else {
                                    mTvAddFriend.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_userinfohavebeenadded, 0, 0, 0);
                                    mTvAddFriend.setText("已添加");
                                }

                            }

                        }
                    }
                });

    }


    /**
     * Request code 100 is the one startLocation uses. Location starts again only when both fine
     * and coarse permission are now granted, so a denial ends the flow without a message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            int code1 = ActivityCompat.checkSelfPermission(MaskUserInfoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            int code2 = ActivityCompat.checkSelfPermission(MaskUserInfoActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (code1 == PackageManager.PERMISSION_GRANTED && code2 == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        }
    }


    /**
     * Gets a single high-accuracy fix, saves it and reloads the club list. Missing permissions are
     * requested first and the method returns; onRequestPermissionsResult calls it again once both
     * are granted.
     */
    private void startLocation() {
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(MaskUserInfoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(MaskUserInfoActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissionList.size() != 0) {
            ActivityCompat.requestPermissions(MaskUserInfoActivity.this, permissionList.toArray(new String[0]), 100);
            return;
        }

        // A new client is created on each call and stopped and destroyed inside its own listener
        // after the first result.
        final AMapLocationClient mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode makes the client deliver a single fix rather than continuous updates.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        double mLatitude = amapLocation.getLatitude();
                        double mLongitude = amapLocation.getLongitude();
                        // A fix of exactly 0,0 is treated as no fix, so nothing is saved, loaded
                        // or uploaded.
                        if (mLatitude != 0 || mLongitude != 0) {
                            // Saving the pair lets getMyJoinClub proceed instead of coming back
                            // here.
                            UserPrefs.saveCodeLocation(MaskUserInfoActivity.this, String.valueOf(mLatitude), String.valueOf(mLongitude));
                            getMyJoinClub();
                            uploadCode(mLatitude, mLongitude);
                        }
                    } else {
                        //定位失败:
                        LogUtil.log("定位失败 :" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                        String saveLat = UserPrefs.getCodeLat(MaskUserInfoActivity.this);
                        String saveLng = UserPrefs.getCodeLng(MaskUserInfoActivity.this);
                        // On failure the saved pair is used instead. If either value is empty or
                        // both parse to 0, an error toast shows; otherwise the club list loads
                        // with the old coordinates.
                        if (TextUtils.isEmpty(saveLat) || TextUtils.isEmpty(saveLng) || (Double.parseDouble(saveLat) == 0 && Double.parseDouble(saveLng) == 0)) {
                            ToastUtil.showToastRes(R.string.system_map_location_error);
                        } else {
                            getMyJoinClub();
                        }
                    }
                }
            }
        });
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    /**
     * Reports the fix for the signed-in user; success is only logged, and failures are ignored.
     */
    private void uploadCode(double mLatitude, double mLongitude) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("lat", String.valueOf(mLatitude));
        params.put("lng", String.valueOf(mLongitude));
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/uploadCoordinate.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            LogUtil.log("上传坐标成功");
                        }
                    }
                });
    }


    /**
     * Loads the viewed user's joined clubs near the saved coordinates, asking for mClubAllNum
     * entries on page 1. Without saved coordinates it hides the loading dialog and starts
     * locating, which calls back here on success.
     */
    private void getMyJoinClub() {
        showLoadingDialog();
        String lat = UserPrefs.getCodeLat(MaskUserInfoActivity.this);
        String lng = UserPrefs.getCodeLng(MaskUserInfoActivity.this);
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            dismissLoadingDialog();
            startLocation();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("userId", mUserId);
        // Page 1 with a page size of mClubAllNum: 2 on first load and after a refresh, then the
        // full joined count.
        params.put("page", 1);
        params.put("current", mClubAllNum);
        params.put("roomType", 1);
        params.put("lng", lng);
        params.put("lat", lat);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/getUserJoinRoom")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<MaskClubListBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<MaskClubListBean> response, int id) {
                        dismissLoadingDialog();
                        // The loading dialog is dismissed before the finishing check, so it never
                        // stays up after a late reply.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            MaskClubListBean data = response.data;
                            if (data != null) {
                                // The total joined count becomes the next page size and is shown;
                                // the returned list replaces the adapter's data whatever the
                                // expanded state.
                                mClubAllNum = data.joinCount;
                                mTvClubNum.setText(String.valueOf(data.joinCount));
                                mMaskClubList = data.JoinList;
                                mClubAdapter.setNewData(mMaskClubList);
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call type, Exception e, int sourceId) {
                        super.onError(type, e, sourceId);
                        // Errors only dismiss the loading dialog; the held list and count stay as
                        // they were.
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * Asks to join the club as the signed-in user with empty join text. The server's message is
     * shown for any reply, and a generic error for a null reply or a network failure.
     */
    private void doJoinClub(String roomNo, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("roomNo", roomNo);
        params.put("joinContent", "");
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/joinChatRoom")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call type, Exception e, int sourceId) {
                        super.onError(type, e, sourceId);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    /**
     * 获取用户所有动态列表
     */

    private void getDataList(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, final boolean isFirst, int currentPage) {
        // Loads posts in pages of 10. A first-page load replaces the feed and resets mCurrentPage,
        // and a later page appends and advances it; any page shorter than 10 marks the end so
        // load-more stops. Example with 25 posts: pages 1 and 2 bring 10 each, page 3 brings 5,
        // mCurrentPage ends at 3 and no further loads trigger.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("page", currentPage);
        params.put("current", 10);
        // The signed-in user is sent alongside the viewed user, so per-viewer fields such as the
        // like state come back for that user.
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/getDynamic")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<UserInfosDynamicBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<UserInfosDynamicBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<UserInfosDynamicBean> list = response.data;
                            if (list != null) {
                                int size = list.size();
                                if (isFirst) {
                                    mCurrentPage = 1;
                                    mDynamicAdapter.setNewData(list);
                                    refreshLayout.finishRefresh();
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                                    }
                                } else {
                                    mCurrentPage++;
                                    // A full appended page ends the running load-more normally; a
                                    // short one is ended by the no-more-data call below.
                                    mDynamicAdapter.addData((Collection<UserInfosDynamicBean>) list);
                                    // 完成本次加载
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                                }
                            } else if (isFirst) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            if (isFirst) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call type, Exception e, int sourceId) {
                        super.onError(type, e, sourceId);
                        if (isFinishing()) {
                            return;
                        }
                        // Network errors end the spinner in the same way and leave the feed
                        // unchanged.
                        if (isFirst) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Loads top-level comments for the post in mDynamicId in pages of 10, accumulating them in
     * mFocusBeans. A first page clears and refills the list and enables load-more when full; later
     * pages append. Code 816 shows the server message and stops without touching the list.
     */
    private void getNewCommentList(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, final boolean isFirst, int currentPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserId());
        params.put("page", currentPage);
        params.put("current", 10);
        params.put("commentType", 1);
        params.put("authorId", mActorId);
        params.put("dynamicId", mDynamicId);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/getComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {

                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 816) {
                            ToastUtil.showToast(response.msg);
                            if (isFirst) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<StoreCommentDetailsCommentBean> records = response.data;
                            if (records != null) {
                                int size = records.size();
                                if (isFirst) {
                                    mDialogCPage = 1;
                                    mFocusBeans.clear();
                                    mFocusBeans.addAll(records);
                                    mAdapter.setComments(mFocusBeans);
                                    refreshLayout.finishRefresh();
                                    // Example: page 1 with 10 comments enables load-more; a page 2
                                    // of 4 appends them, raises mDialogCPage to 2 and ends loading
                                    // with no more data.
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    mDialogCPage++;
                                    mFocusBeans.addAll(records);
                                    mAdapter.setComments(mFocusBeans);
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                                }
                            } else {
                                // A null list ends paging as if no more data remained.
                                if (isFirst) {
                                    refreshLayout.finishRefresh();
                                }
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (isFirst) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        // The empty state is decided only on first-page loads: shown with the
                        // no-data image and text when nothing loaded, hidden otherwise.
                        if (isFirst) {
                            if (mFocusBeans.size() > 0) {
                                mEmptyLayout.setVisibility(View.GONE);
                            } else {
                                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call type, Exception e, int sourceId) {
                        super.onError(type, e, sourceId);
                        if (isFinishing()) {
                            return;
                        }
                        if (isFirst) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Posts a reply under commentId as the signed-in user, with the text URL-encoded as in
     * postComment. On a 200 reply the adapter callback receives the new reply as JSON with its
     * position, and the feed item and the sheet counter each rise by one.
     */
    private void toCommentReply(String authorId, String commentContent, String commentId, String commentMultiId, int position, CommentReplyCallback callback) {
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            commentContent = URLEncoder.encode(commentContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", authorId);
        params.put("commentId", commentId);
        params.put("authorId", mActorId);
        params.put("commentContent", commentContent);
        params.put("adminId", mContext.getUserId());
        // The multi id is "0" for a reply to a top-level comment; for a nested reply it is the
        // nested comment's multiCommentId, as showCommentDialog passes it.
        params.put("commentMultiId", commentMultiId); //1级评论为0  2级评论为1级评论的multiCommentId
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0); //1=匿名 0=不匿名
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/discussComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {

                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                        // Replies that arrive after the activity has begun finishing are dropped.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                if (callback != null && response.data != null) {
                                    callback.onReply(new Gson().toJson(response.data), position);
                                }
                                if (mDynamicAdapter != null && mDynamicAdapter.getData() != null &&
                                        mDynamicAdapter.getData().size() > mDynamicPosition) {
                                    mDynamicAdapter.getItem(mDynamicPosition).comments
                                            = mDynamicAdapter.getItem(mDynamicPosition).comments + 1;
                                    mDynamicAdapter.notifyItemChanged(mDynamicPosition);
                                }
                                if (mNumberTv != null) {
                                    mCommentCount++;
                                    mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                                }
                            }
                            // The server's message is shown for every non-null reply, whether or
                            // not its code is 200.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call type, Exception e, int sourceId) {
                        super.onError(type, e, sourceId);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(getString(R.string.system_error));
                    }
                });
    }

    /**
     * Maps the tapped image view to its index in the post's image list, so the preview opens on
     * that image. The first slot gives 0, and later slots give 1, 2 or 3 by layout position. Ids
     * not listed, among them img_fourtop and img_left, fall back to 0.
     */
    private int getIndexByViewId(int viewId) {
        int index = 0;
        switch (viewId) {
            case R.id.iv_dynamicpic:
            case R.id.img_threeleft:
                index = 0;
                break;
            case R.id.img_threeright_top:
            case R.id.img_right:
            case R.id.img_fourbbottomleft:
                index = 1;
                break;
            case R.id.img_threeright_bottom:
            case R.id.img_fourbbottomcenter:
                index = 2;
                break;
            case R.id.img_fourbbottomright:
                index = 3;
                break;
        }
        return index;
    }

}
