/*
 * Displays one bar review post: an image or video-cover banner, author info with a VIP badge,
 * like, collect and reward controls, a paged list of first-level comments and a horizontal list of
 * related bars. onContentAdded reads the post and author ids from the intent, then requests the
 * post details, whose response fills the header and in turn requests the related bars; it also
 * requests comment page 1, whose response prefetches page 2 into a buffer that the load-more
 * button later appends. New comments and replies all go through the single bottom dialog built by
 * showCommentDialog. Rewards go through a gift-list request, a paged gift dialog and a quantity
 * dialog that checks the balance loaded by getMyGold. Network callbacks return early once the
 * activity is finishing, and successful like, comment, follow and collect actions are posted on
 * EventBus so other screens can update.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.adapter.StoreCommentAdapter;
import com.torvania.miyou.adapter.StoreRelevantAdapter;
import com.torvania.miyou.banner.BannerHolderCreator;
import com.torvania.miyou.banner.BannerViewHolder;
import com.torvania.miyou.banner.MZBannerView;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BalanceBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.StoreCommentBannerBean;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.bean.StoreDetailsBean;
import com.torvania.miyou.bean.StoreRelevantBean;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.listener.PageChangeListener;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.comment.CommentInputHelper;
import com.torvania.miyou.fragment.replace.MaskUserAdapter;
import com.torvania.miyou.fragment.replace.adapter.ChatGiftVpAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.layoutmanager.ViewPagerLayoutManager;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hch.thumbsuplib.ThumbsUpCountView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒吧评论详情
 */
public class StoreCommentActivity extends BaseActivity {

    /**
     * Extra keys read in onContentAdded; the comment id and author id are sent as exploreId and
     * authorId in the post, comment and reply requests.
     */
    public static final String PARAM_TYPE_COMMENT_ID = "comment_id";
    public static final String PARAM_TYPE_COMMENT_USER_ID = "comment_user_id";
    /**
     * The bar link reads this extra only through hasExtra, so what matters is whether it was put,
     * not its boolean value.
     */
    public static final String PARAM_TYPE_HOME_COME_IN = "home_come_in";

    /**
     * Mention extras, supplied only by the five-argument startActivity and forwarded to the
     * comment list request when the type is non-empty.
     */
    public static final String AIT_COMMENT_TYPE = "ait_comment_type";
    public static final String AIT_COMMENT_ID = "ait_comment_id";

    /**
     * Bound by ButterKnife; the banner receives its pages in initBanner and is paused and
     * restarted by onPause and onResume.
     */
    @BindView(R.id.banner)
    MZBannerView<StoreCommentBannerBean> mBanner;
    /**
     * Like control: its state is set from likeExplore when details load, and it is flipped with
     * toggleThumbUp only after a like request succeeds.
     */
    @BindView(R.id.th_clickgif)
    ThumbsUpCountView thumbsUpCountView;
    @BindView(R.id.ns_v)
    NestedScrollView mNsv;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_comment_head)
    ImageView mIvCommentHead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_userviporsvip)
    ImageView mIvuserviporsvip;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_reward)
    ImageView mIvReward;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    /**
     * Its selected state mirrors whether the post is collected; onClick flips it before the
     * request, and getStoreCollection restores it when the request fails.
     */
    @BindView(R.id.iv_store_collect)
    ImageView mIvStoreCollect;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.tv_comment_date)
    TextView mTvCommentDate;
    @BindView(R.id.tv_all_comment_num)
    TextView mTvAllCommentNum;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    /**
     * Load-more button: visible while the last first-level page held a full 10 comments, hidden
     * when a page comes back shorter, its data is null, or no response object arrives.
     */
    @BindView(R.id.fl_comment_more)
    FrameLayout mFlCommentMore;
    @BindView(R.id.ll_relevant)
    LinearLayout mLlRelevant;
    @BindView(R.id.tv_relevant_num)
    TextView mTvRelevantNum;
    @BindView(R.id.rv_relevant)
    RecyclerView mRvRelevant;
    /**
     * Badge for the post author, filled from the details response, separate from mIvuserviporsvip,
     * which reflects the signed-in user.
     */
    @BindView(R.id.iv_useriv_store_details_star)
    ImageView mStoreuserviporsvip;

    /**
     * Highest comment page fetched so far, counting the prefetched page held in mCommentSecondList
     * that may not be shown yet.
     */
    private int mCurrentPage = 1;
    /**
     * Highest page already appended to mCommentList; when it equals mCurrentPage, the next page
     * has not been prefetched yet, so a load-more tap does nothing.
     */
    private int mAppendedPage = 1;

    private StoreCommentAdapter mCommentAdapter;
    private StoreRelevantAdapter mRelevantAdapter;
    private List<StoreCommentDetailsCommentBean> mCommentList = new ArrayList<>();
    /**
     * Buffer for the prefetched next page; its items reach mCommentList only when the user taps
     * load more.
     */
    private List<StoreCommentDetailsCommentBean> mCommentSecondList = new ArrayList<>();
    /**
     * Separate copies of the comment or child reply being answered, decoded from JSON in
     * showCommentDialog and read when the dialog sends.
     */
    private StoreCommentDetailsCommentBean dialogCommentBean = null;
    private StoreCommentChildrenBean dialogCommentChildrenBean = null;
    private StoreCommentBean mCommentDetails;
    private MaskUserAdapter mGiftMemberAdapter;
    private String mCommentId;
    private String mCommentUserId;

    private String mAitCommentType;
    private String mAitCommentId;

    /**
     * Helper of the most recently opened comment dialog; pushStoreCommentComment and
     * toCommentReply read its anonymous toggle.
     */
    private CommentInputHelper mInputLayoutHelper;
    /**
     * Chosen quantity option in the quantity dialog: 0 to 5 are the preset buttons held in
     * giftNumViews, and 6 is the custom entry field.
     */
    private int selectPosition;
    /**
     * Number of gifts to send; reset to 1 when a quantity dialog opens, and used as the fallback
     * for empty or unparsable custom input.
     */
    private int selectNum = 1;
    /**
     * Diamond balance in whole units from getMyGold; it holds 0 until a balance response has set
     * it and keeps its last value after that.
     */
    private int mMyGoldNumber;
    /**
     * selectNum times the gift price, compared with mMyGoldNumber before a reward is sent.
     */
    private long selectAllPrice;
    /**
     * Gift catalogue from getGiftList; it is replaced on each successful fetch and sliced into
     * pages of 8 for the reward dialog.
     */
    private List<GiftBean> mGiftBeans = new ArrayList<>();
    /**
     * The six preset quantity views of the current quantity dialog, rebuilt each time it opens so
     * that initGiftNumItemState styles that dialog's views.
     */
    private List<TextView> giftNumViews = new ArrayList<>();

    private Handler gifhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Opens the post with only the two ids, so the bar link later uses the shorter
     * BarsDetailsActivity.startActivity call and the comment list is requested without mention
     * context.
     */
    public static void startActivity(Context context, String commentId, String commentUserId) {

        Intent intent = new Intent(context, StoreCommentActivity.class);
        intent.putExtra(PARAM_TYPE_COMMENT_ID, commentId);
        intent.putExtra(PARAM_TYPE_COMMENT_USER_ID, commentUserId);
        context.startActivity(intent);
    }

    /**
     * Also puts PARAM_TYPE_HOME_COME_IN; because only its presence is checked, passing false still
     * makes the bar link forward mCommentUserId.
     */
    public static void startActivity(Context context, String commentId, String commentUserId, boolean toBars) {
        Intent intent = new Intent(context, StoreCommentActivity.class);
        intent.putExtra(PARAM_TYPE_COMMENT_ID, commentId);
        intent.putExtra(PARAM_TYPE_COMMENT_USER_ID, commentUserId);
        intent.putExtra(PARAM_TYPE_HOME_COME_IN, toBars);
        context.startActivity(intent);
    }

    /**
     * Used when arriving from a mention: commentType and aitCommentId go to the getComment request
     * as commentDetailType and commentId, and when the type is "2" the id is also handed to the
     * adapter through setExceptCommentId.
     */
    public static void startActivity(Context context, String commentId, String commentUserId, String commentType, String aitCommentId) {
        Intent intent = new Intent(context, StoreCommentActivity.class);
        intent.putExtra(PARAM_TYPE_COMMENT_ID, commentId);
        intent.putExtra(PARAM_TYPE_COMMENT_USER_ID, commentUserId);
        intent.putExtra(AIT_COMMENT_TYPE, commentType);
        intent.putExtra(AIT_COMMENT_ID, aitCommentId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_comment);
    }

    @Override
    protected void onContentAdded() {
        // The default header is turned off and the status bar is set to dark icons; back
        // navigation comes from iv_back in onClick.
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Either id is null when its extra is absent; both are reused by later requests rather
        // than being read from the intent again.
        mCommentId = getIntent().getStringExtra(PARAM_TYPE_COMMENT_ID);
        mCommentUserId = getIntent().getStringExtra(PARAM_TYPE_COMMENT_USER_ID);
        // The mention fields stay null unless the type extra exists, and getStoreCommentComment
        // sends them only when the type is non-empty.
        if (getIntent().hasExtra(AIT_COMMENT_TYPE)) {
            mAitCommentType = getIntent().getStringExtra(AIT_COMMENT_TYPE);
            mAitCommentId = getIntent().getStringExtra(AIT_COMMENT_ID);
        }

        //初始化评论列表
        mRvComment.setNestedScrollingEnabled(false);
        // Nested scrolling is switched off above so this list scrolls with the enclosing
        // NestedScrollView instead of on its own.
        LinearLayoutManager commentManager = new LinearLayoutManager(this);
        mRvComment.setLayoutManager(commentManager);
        mCommentAdapter = new StoreCommentAdapter(this, mCommentUserId);
        mRvComment.setAdapter(mCommentAdapter);
        if (!TextUtils.isEmpty(mAitCommentType)) {
            if (TextUtils.equals("2", mAitCommentType)){
                mCommentAdapter.setExceptCommentId(mAitCommentId);
            }
        }
        // Reply taps in the adapter are routed to showCommentDialog with the bean serialised by
        // Gson: type 1 for a first-level comment, type 2 for a child reply. The adapter's position
        // and callback are carried through so that toCommentReply can hand the new reply back on
        // success.
        mCommentAdapter.setListener(new StoreCommentAdapter.StoreCommentListener() {
            @Override
            public void replyToComment(StoreCommentDetailsCommentBean bean, int position, CommentReplyCallback callback) {
                showCommentDialog(1, new Gson().toJson(bean), position, callback);
            }

            @Override
            public void replyToChild(StoreCommentChildrenBean bean, int position, CommentReplyCallback callback) {
                showCommentDialog(2, new Gson().toJson(bean), position, callback);
            }
        });
        //加载头像
        Glide.with(mContext).load(AppManager.getInstance().getUserInfo().headUrl)
                .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head).into(mIvCommentHead);
        // Badge for the signed-in user: SVIP takes precedence over VIP, and a user with neither
        // has the badge hidden.
        if (AppManager.getInstance().getUserInfo().isVipOrSVip()) {
            mIvuserviporsvip.setVisibility(View.VISIBLE);

            if (AppManager.getInstance().getUserInfo().isSVip()) {
                mIvuserviporsvip.setImageResource(R.drawable.icon_user_svip);
            } else {
                mIvuserviporsvip.setImageResource(R.drawable.icon_user_vip);
            }
        } else {
            mIvuserviporsvip.setVisibility(View.GONE);
        }
        // initRelevantList runs first so that mRelevantAdapter exists before the details response
        // can trigger getStoreCommentRelevant; the details and comment requests then run
        // independently of each other.
        initRelevantList();
        getStoreCommentDetails();
        initCommentList();
    }

    /**
     * Always requests page 1 as a refresh, which on response resets both page counters and
     * replaces the shown list.
     */
    private void initCommentList() {
        getStoreCommentComment(true, 1, false);
    }

    /**
     * Horizontal list for related bars; its items are filled later by getStoreCommentRelevant.
     */
    private void initRelevantList() {
        mRvRelevant.setNestedScrollingEnabled(false);
        LinearLayoutManager relevantManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvRelevant.setLayoutManager(relevantManager);
        mRelevantAdapter = new StoreRelevantAdapter(mContext);
        mRvRelevant.setAdapter(mRelevantAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_head, R.id.tv_title, R.id.iv_store_collect, R.id.tv_store_name, R.id.iv_reward, R.id.iv_more, R.id.tv_do_comment, R.id.tv_comment, R.id.th_clickgif,
            R.id.ll_relevant, R.id.tv_comment_num, R.id.fl_comment_more, R.id.rl_root})
    public void onClick(View view) {
        // Every branch that needs post data returns early until getStoreCommentDetails has set
        // mCommentDetails, so taps before the details load do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
            case R.id.tv_title://头像
                if (mCommentDetails == null) {
                    return;
                }
                ActorUserInfosActivity.start(this, mCommentDetails.userId);
                break;
            case R.id.tv_store_name://打开酒吧
                if (mCommentDetails == null) {
                    return;
                }
                // A missing barId or "0" means there is no bar page to open, so only a toast is
                // shown.
                if (TextUtils.isEmpty(mCommentDetails.barId) || TextUtils.equals(mCommentDetails.barId, "0")) {
                    ToastUtil.showToast("运营小姐姐正在努力洽谈中~");
                    return;
                }
                // Only the presence of the extra is checked, so either value put by the
                // three-argument startActivity selects the call that also passes mCommentUserId.
                if (getIntent().hasExtra(PARAM_TYPE_HOME_COME_IN)) {
                    BarsDetailsActivity.startActivity(this, mCommentDetails.barId, mCommentUserId);
                } else {
                    BarsDetailsActivity.startActivity(this, mCommentDetails.barId);
                }
                break;
            case R.id.iv_store_collect://收藏酒吧
                if (mCommentDetails == null) {
                    return;
                }
                // Optimistic update: the icon flips now and getStoreCollection sets it back if the
                // server rejects the change or the call fails.
                boolean isCollect = !mIvStoreCollect.isSelected();
                mIvStoreCollect.setSelected(isCollect);
                getStoreCollection(isCollect);
                break;
            case R.id.iv_reward://打赏
                // The reward dialog opens only after the gift list has loaded successfully.
                getGiftList();
                break;
            case R.id.iv_more:
                //举报
                showReport();
                break;
            case R.id.tv_do_comment://评论
            case R.id.tv_comment:
            case R.id.tv_comment_num:
                // Type 0 posts a new first-level comment on the post rather than a reply, so no
                // bean, position or callback is needed.
                showCommentDialog(0, null, 0, null);
                break;
            case R.id.th_clickgif:
                //点赞
                if (mCommentDetails == null) {
                    return;
                }
                // Passes the state before the click; for example, 1 (not liked) asks the server to
                // like, and the view flips only after success.
                getStoreCommentLike(String.valueOf(mCommentDetails.id), mCommentDetails,
                        mCommentDetails.likeExplore, thumbsUpCountView);
                break;
            case R.id.ll_relevant:
                if (mCommentDetails == null) {
                    return;
                }
                StoreRelevantActivity.startActivity(this, mCommentDetails.barId);
                break;
            case R.id.fl_comment_more://加载更多
                // Nothing to append yet: either the prefetch of the next page has not returned, or
                // that page has already been appended.
                if (mAppendedPage == mCurrentPage) {
                    break;
                }
                // Example: after page 1 and the page 2 prefetch, mCurrentPage is 2 and
                // mAppendedPage is 1. A tap appends page 2, sets mAppendedPage to 2 and, if page 2
                // held 10 items, prefetches page 3, which raises mCurrentPage to 3 when it
                // returns.
                mAppendedPage = mCurrentPage;
                mCommentList.addAll(mCommentSecondList);
                mCommentAdapter.setComments(mCommentList);
                // A buffered page shorter than 10 is the last one, so the button is hidden and no
                // further page is requested.
                if (mCommentSecondList.size() < 10) {
                    mFlCommentMore.setVisibility(View.GONE);
                } else {
                    getStoreCommentComment(false, mCurrentPage + 1, true);
                }
                break;
            case R.id.rl_root:
                // Tapping the root background dismisses the keyboard.
                KeyboardUtils.hideSoftInput(this);
                break;
            default:
                break;
        }
    }

    /**
     * 打赏显示
     **/
    private void showRewardDialog() {
        // Full-width bottom dialog built from the gift layout; setGiftDialogView wires its
        // contents first, and it is shown only while the activity is not finishing.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_dynamic_reward_gift_layout, null);
        setGiftDialogView(dialogView, dialog);
        dialog.setContentView(dialogView);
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
     * Shows the gift grid and hides the red-packet list, starts the balance request that fills
     * goldTv, splits mGiftBeans into pages of 8 with one indicator dot per page, and connects the
     * recharge, dismiss and send actions.
     */
    private void setGiftDialogView(View view, final Dialog dialog) {
        RecyclerView redRv = view.findViewById(R.id.red_rv);
        RecyclerView giftRv = view.findViewById(R.id.gift_rv);
        LinearLayout indicatorLl = view.findViewById(R.id.indicator_ll);
        final TextView goldTv = view.findViewById(R.id.gold_tv);
        FrameLayout rechargeLl = view.findViewById(R.id.fl_recharge);
        View closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        giftRv.setVisibility(View.VISIBLE);
        redRv.setVisibility(View.GONE);
        indicatorLl.setVisibility(View.VISIBLE);
        getMyGold(goldTv);
        //礼物每页 8 个
        List<List<GiftBean>> pages = new ArrayList<>();
        // Example: 19 gifts give size 2 and yu 3, so the pages hold items 0–7, 8–15 and 16–18; 16
        // gifts give exactly two pages; 5 gifts give size 0 and one page holding the whole list.
        // The pages are subList views over mGiftBeans.
        if (mGiftBeans != null && mGiftBeans.size() > 0) {
            int size = mGiftBeans.size() / 8;
            int yu = mGiftBeans.size() % 8;
            if (size > 0) {
                for (int i = 1; i <= size; i++) {
                    pages.add(i - 1, mGiftBeans.subList((i - 1) * 8, i * 8));
                }
                if (yu != 0) {
                    pages.add(size, mGiftBeans.subList(size * 8, mGiftBeans.size()));
                }
            } else {
                pages.add(0, mGiftBeans);
            }
        }
        // Dots share their index with the pages, so onPageSelected can highlight the dot at the
        // selected position.
        final List<ImageView> dots = new ArrayList<>();
        final ViewPagerLayoutManager vpLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.HORIZONTAL);
        giftRv.setLayoutManager(vpLayoutManager);
        final ChatGiftVpAdapter adapter = new ChatGiftVpAdapter(mContext);
        giftRv.setAdapter(adapter);
        if (pages.size() > 0) {
            adapter.setPages(pages);
            for (int i = 0; i < pages.size(); i++) {
                ImageView iv = new ImageView(mContext);
                // Each dot is 6dp square with a 10px left margin, and only the first starts with
                // the highlighted drawable.
                int indicatorWidth = DensityUtil3.dp2px(mContext, 6);
                int indicatorHeight = DensityUtil3.dp2px(mContext, 6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
                params.leftMargin = 10;
                iv.setLayoutParams(params);
                if (i == 0) {
                    iv.setImageResource(R.drawable.shape_5a6e4c_circle_4_bg);
                } else {
                    iv.setImageResource(R.drawable.shape_999999_circle_4_bg);
                }
                dots.add(iv);
                indicatorLl.addView(iv);
            }
        }
        // Only page selection is handled: the dot whose index equals the selected page gets the
        // highlight drawable and every other dot the grey one.
        vpLayoutManager.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (dots.size() > 0) {
                    for (int i = 0; i < dots.size(); i++) {
                        if (i == position) {
                            dots.get(i).setImageResource(R.drawable.shape_5a6e4c_circle_4_bg);
                        } else {
                            dots.get(i).setImageResource(R.drawable.shape_999999_circle_4_bg);
                        }
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isRight, int offset) {

            }
        });
        // Recharge opens ChargeActivity and closes the gift dialog, so the balance is fetched
        // again the next time the dialog opens.
        rechargeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChargeActivity.class);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        // Clears every gift's isSelected flag on close so the next dialog starts with nothing
        // chosen, because the same GiftBean objects are reused until the list is fetched again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mGiftBeans != null && mGiftBeans.size() > 0) {
                    for (GiftBean gift : mGiftBeans) {
                        gift.isSelected = false;
                    }
                }
            }
        });
        // Sending needs a gift selected in the adapter; the quantity dialog then opens and gets
        // this dialog, so both close together after a successful send.
        adapter.setListener(new ChatGiftVpAdapter.ChatGiftCallback() {
            @Override
            public void onAllClick() {
                GiftBean gift = adapter.getSelectedGift();
                if (gift == null) {
                    ToastUtil.showToastResWithContext(mContext, R.string.please_select_gift);
                    return;
                }
                showModifyNum(gift, dialog);
            }
        });

    }

    /**
     * 切换礼物数量显示
     **/
    private void showModifyNum(final GiftBean gift, final Dialog parentDialog) {
        // Resets what a previous quantity dialog left behind: old views are dropped and the choice
        // returns to the first preset, which matches num1 being marked selected below.
        giftNumViews.clear();
        selectNum = 1;
        selectPosition = 0;
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_give_gift_num_layout, null);
        final TextView goldTv = view.findViewById(R.id.tv_gold);
        ImageView giftIv = view.findViewById(R.id.iv_gift);
        Glide.with(mContext).load(gift.t_gift_still_url).placeholder(R.drawable.default_back).into(giftIv);
        // The price line shows the total for the current count and starts at the price of one
        // gift.
        goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold));
        goldTv.setVisibility(View.VISIBLE);
        final TextView num1 = view.findViewById(R.id.tv_num1);
        final TextView num2 = view.findViewById(R.id.tv_num2);
        final TextView num3 = view.findViewById(R.id.tv_num3);
        final TextView num4 = view.findViewById(R.id.tv_num4);
        final TextView num5 = view.findViewById(R.id.tv_num5);
        final TextView num6 = view.findViewById(R.id.tv_num6);
        num1.setSelected(true);
        giftNumViews.add(num1);
        giftNumViews.add(num2);
        giftNumViews.add(num3);
        giftNumViews.add(num4);
        giftNumViews.add(num5);
        giftNumViews.add(num6);
        final TextView num7 = view.findViewById(R.id.tv_num7);
        final EditText num7Et = view.findViewById(R.id.et_num7);
        // The presets 1, 10, 99, 520, 888 and 1314 each set selectPosition and selectNum, restyle
        // the presets, show the total and swap the custom field back to its label. Example: the 99
        // button on a gift priced 5 shows 495.
        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 0;
                selectNum = 1;
                initGiftNumItemState();
                goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold));
                num7.setVisibility(View.VISIBLE);
                num7Et.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(num7Et);
            }
        });
        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 1;
                selectNum = 10;
                initGiftNumItemState();
                goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold * 10));
                num7.setVisibility(View.VISIBLE);
                num7Et.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(num7Et);
            }
        });
        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 2;
                selectNum = 99;
                initGiftNumItemState();
                goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold * 99));
                num7.setVisibility(View.VISIBLE);
                num7Et.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(num7Et);
            }
        });
        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 3;
                selectNum = 520;
                initGiftNumItemState();
                goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold * 520));
                num7.setVisibility(View.VISIBLE);
                num7Et.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(num7Et);
            }
        });
        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 4;
                selectNum = 888;
                initGiftNumItemState();
                goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold * 888));
                num7.setVisibility(View.VISIBLE);
                num7Et.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(num7Et);
            }
        });
        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 5;
                selectNum = 1314;
                initGiftNumItemState();
                goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold * 1314));
                num7.setVisibility(View.VISIBLE);
                num7Et.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(num7Et);
            }
        });
        // The custom option swaps its label for the edit field and opens the keyboard; selectNum
        // keeps its previous value until text is typed or send reads the field again.
        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 6;
                initGiftNumItemState();
                num7.setVisibility(View.GONE);
                num7Et.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(num7Et);
            }
        });
        num7Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty text counts as 1; text that Integer.parseInt rejects, such as a value
                    // beyond the int range, falls back to 1 and the single-gift price.
                    selectNum = TextUtils.isEmpty(s) ? 1 : Integer.parseInt(s.toString());
                    goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold * selectNum));
                } catch (Exception e) {
                    e.printStackTrace();
                    selectNum = 1;
                    goldTv.setText(String.format("钻石：x%s", gift.t_gift_gold));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view.findViewById(R.id.tv_give).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(num7Et);
                // For the custom option the field is parsed again at send time, so the count comes
                // from the field's final text, with the same fallback to 1.
                if (selectPosition == 6) {
                    String trim = num7Et.getText().toString().trim();
                    try {
                        selectNum = TextUtils.isEmpty(trim) ? 1 : Integer.parseInt(trim);
                    } catch (NumberFormatException e) {
                        selectNum = 1;
                    }
                }
                // Example: 10 gifts at 52 each give 520; if that exceeds the cached balance, the
                // recharge prompt is shown instead of sending.
                selectAllPrice = selectNum * gift.t_gift_gold;
                showLoadingDialog();
                if (selectAllPrice > mMyGoldNumber) {
                    dismissLoadingDialog();
                    DialogUtils.showConfirmDialog(mContext, "钻石余额不足，是否前往充值？", "立即前往", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(mContext, ChargeActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // reWardGift is asynchronous: both dialogs close at once and its response
                    // reports the result later with a toast.
                    reWardGift(selectNum, gift, 0);
                    dismissLoadingDialog();
                    dialog.dismiss();
                    if (parentDialog != null) {
                        parentDialog.dismiss();
                    }
                }
            }

        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // Centered dialog, 200 pixels narrower than the screen width.
            window.getAttributes().width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Highlights the preset at selectPosition by selected state and larger text; with
     * selectPosition 6 (custom) no preset matches, so all six are shown unselected.
     */
    private void initGiftNumItemState() {
        for (int i = 0; i < giftNumViews.size(); i++) {
            if (i == selectPosition) {
                giftNumViews.get(i).setSelected(true);
                giftNumViews.get(i).setTextSize(16.7f);
            } else {
                giftNumViews.get(i).setSelected(false);
                giftNumViews.get(i).setTextSize(13.3f);
            }
        }
    }

    /**
     * 获取我的钻石
     */
    private void getMyGold(final TextView goldTv) {
        // Balance request for the signed-in user; the result is kept in mMyGoldNumber for the
        // comparison made when a reward is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getQueryUserBalance.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
            @Override
            public void onResponse(BaseResponse<BalanceBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    final BalanceBean balance = response.m_object;
                    if (balance != null) {
                        // setScale(2, ROUND_DOWN) followed by intValue drops the fraction, e.g.
                        // 12.999 becomes 12.99 and then 12.
                        BigDecimal bigDecimal = new BigDecimal(balance.amount);
                        mMyGoldNumber = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).intValue();
                        goldTv.setText(Html.fromHtml("余额： <font color=\"#000000\">" + mMyGoldNumber + "</font>"));
                        goldTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 打赏礼物
     **/
    private void reWardGift(int num, GiftBean gift, int type) {
        // Sends num of the chosen gift to the post author with type 2; if details have not loaded,
        // otherId and coverUserId fall back to 0.
        Map<String, Object> multiParams = new HashMap<>();
        multiParams.put("userId", AppManager.getInstance().getUserInfo().t_id);
        multiParams.put("type", 2);
        multiParams.put("otherId", (mCommentDetails != null) ? mCommentDetails.id : 0);
        multiParams.put("coverUserId", (mCommentDetails != null) ? mCommentDetails.userId : 0);
        multiParams.put("giftId", String.valueOf(gift.t_gift_id));
        multiParams.put("giftNum", num);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/userGiveReward").addParams("param", JsonUtils.toJson(multiParams)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    ToastUtil.showToast(response.msg);
                    // Only code 200 switches the reward icon to its selected drawable; the server
                    // message is shown in either case.
                    if (response.code == 200) {
                        mIvReward.setImageResource(R.drawable.ic_dynamic_details_reward_select);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * 获取打赏礼物
     **/
    private void getGiftList() {
        // Shows a loading dialog during the request; both callbacks close it before checking
        // whether the activity is finishing.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getGiftList.html").addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // An empty or missing catalogue counts as a failure: the server
                            // message is shown and no dialog opens.
                            if (response.m_istatus == 1 && response.m_object != null && response.m_object.size() > 0) {
                                mGiftBeans = response.m_object;
                                showRewardDialog();
                            } else {
                                ToastUtil.showToast(response.m_strMessage);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    /**
     * 举报
     */
    private void showReport() {
        // Bottom sheet with report, cancel and, for other users' posts, a follow toggle.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_report_layout, null);
        View line_follow = view.findViewById(R.id.line_follow);
        final TextView tv_follow = view.findViewById(R.id.tv_follow);
        // The follow toggle appears only when details are loaded and the author is not the current
        // user; follow 0 means already followed.
        if (mCommentDetails != null && !TextUtils.equals(String.valueOf(mCommentDetails.userId), getUserIdString())) {
            tv_follow.setText(mCommentDetails.follow == 0 ? "已关注" : "关注");
            tv_follow.setSelected(mCommentDetails.follow == 0);
            line_follow.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.VISIBLE);
        }
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentDetails == null) {
                    return;
                }
                // The requested state is the opposite of the button's current selection.
                final boolean isFollow = !v.isSelected();
                new FollowCallback() {
                    @Override
                    public void showFollowResult(BaseNewResponse response, boolean follow) {
                        if (isFinishing()) {
                            return;
                        }
                        // Stores the new state with the same 0-means-followed convention and posts
                        // it with the post id so other screens can update.
                        mCommentDetails.follow = isFollow ? 0 : 1;
                        tv_follow.setSelected(isFollow);
                        tv_follow.setText(isFollow ? "已关注" : "关注");
                        EventBus.getDefault().post(new EventMessage("store_comment_follow", mCommentDetails.id, isFollow ? 0 : 1));
                    }
                }.followUser(mCommentDetails.userId, isFollow);
            }
        });
        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreCommentActivity.this, ReportActivity.class);
                // The report screen receives the post id under the actor_id key.
                intent.putExtra("actor_id", mCommentId);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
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
     * 评论
     */
    private void showCommentDialog(int replyType, String json, int position, CommentReplyCallback callback) {
        // replyType 0 comments on the post, 1 replies to a first-level comment, and 2 replies to a
        // child reply. The bean arrives as JSON and is decoded into a separate object kept in a
        // field until send.
        if (replyType == 1) {
            dialogCommentBean = new Gson().fromJson(json, StoreCommentDetailsCommentBean.class);
        } else if (replyType == 2) {
            dialogCommentChildrenBean = new Gson().fromJson(json, StoreCommentChildrenBean.class);
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // A new helper per dialog replaces mInputLayoutHelper, so the anonymous flag read by the
        // send requests belongs to this dialog.
        mInputLayoutHelper = new CommentInputHelper(this, dialogView, false, false);
        EditText inputTv = mInputLayoutHelper.getEditText();
        if (replyType == 1) {
            // The hint names the person being replied to; for type 0 the layout's own hint stays.
            inputTv.setHint(String.format("回复%s", dialogCommentBean.userName));
        } else if (replyType == 2) {
            inputTv.setHint(String.format("回复%s", dialogCommentChildrenBean.userName));
        }
        mInputLayoutHelper.setCommentInputListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String content) {
                // Empty input keeps the dialog open and shows a toast; only a sent comment closes
                // it.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }

                // A first-level reply passes "0" as both the target user and multiCommentId; a
                // child reply passes the child's user id, comment id and multiCommentId, with the
                // adapter position and callback passed along in both cases.
                if (replyType == 1) {
                    //回复一级评论
                    toCommentReply("0", content, dialogCommentBean.commentId, "0", position, callback);
                } else if (replyType == 2) {
                    //回复二级评论
                    toCommentReply(dialogCommentChildrenBean.userId, content, dialogCommentChildrenBean.commentId,
                            dialogCommentChildrenBean.multiCommentId, position, callback);
                } else {
                    //回复动态
                    pushStoreCommentComment(content);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        Point point = new Point();
        // Full-width dialog pinned to the bottom; the keyboard is requested right after show so
        // the input is ready for typing.
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().width = point.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        if (inputTv != null) {
            KeyboardUtils.showSoftInput(inputTv);
        }
    }

    /**
     * 返回时banner停止自动播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the auto-play that onPause stopped.
        if (mBanner != null) {
            mBanner.start();
        }
    }

    /**
     * 初始化banner
     */
    private void initBanner(List<StoreCommentBannerBean> banners) {
        // Called once details load; the list is empty when fileType is neither 0 nor 1.
        mBanner.setIndicatorRes(R.drawable.shape_indicator_circle_white_unselected, R.drawable.shape_indicator_circle_b34af9_selected);
        mBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The preview lists every banner's imgUrl starting at the tapped index; for a
                // video post that is the single cover image.
                if (banners != null) {
                    List<String> bannerStringImags = new ArrayList<>();
                    for (int i = 0; i < banners.size(); i++) {
                        bannerStringImags.add(banners.get(i).imgUrl);
                    }
                    ImagePreview.getInstance().setContext(mContext)
                            .setIndex(position)
                            .setImageList(bannerStringImags)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setShowDownButton(true)
                            .start();
                }
            }
        });
        mBanner.setIndicatorVisible(true);
        mBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        mBanner.setPages(banners, new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerItemHolder();
            }
        });
        // Starts auto-play now that pages are set; later pauses and restarts follow onPause and
        // onResume.
        mBanner.start();
    }

    /**
     * 获取酒吧评论详情
     */
    private void getStoreCommentDetails() {
        // Loads the post for mCommentId and fills the header, banner, counters and like, collect
        // and reward states from it, then asks for related bars.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("exploreId", mCommentId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/getExploreInfo").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<StoreCommentBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreCommentBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    mCommentDetails = response.data;
                    if (mCommentDetails != null) {
                        Glide.with(mContext).load(mCommentDetails.userImg)
                                .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                .placeholder(R.drawable.default_head).into(mIvHead);
                        //用户是VIP或者SVIP 才要展示
                        if (mCommentDetails.userSuperVip == 0 || mCommentDetails.userVip == 0) {
                            // Both flags use 0 for yes: the badge shows if either is 0, with SVIP
                            // taking precedence, e.g. userSuperVip 1 and userVip 0 shows the VIP
                            // icon.
                            mStoreuserviporsvip.setVisibility(View.VISIBLE);
                            //是否是vip 0 是  1不是
                            if (mCommentDetails.userSuperVip == 0) {
                                mStoreuserviporsvip.setImageResource(R.drawable.icon_user_svip);
                            } else {
                                mStoreuserviporsvip.setImageResource(R.drawable.icon_user_vip);
                            }
                        } else {
                            mStoreuserviporsvip.setVisibility(View.GONE);
                        }
                        mTvTitle.setText(mCommentDetails.userName);
                        // The reward button is hidden when the author id equals the current user's
                        // t_id, so nobody rewards their own post.
                        if (mCommentDetails.userId == AppManager.getInstance().getUserInfo().t_id) {
                            mIvReward.setVisibility(View.GONE);
                        } else {
                            mIvReward.setVisibility(View.VISIBLE);
                        }
                        // fileType 0 turns each imgList entry into an image page; fileType 1 gives
                        // one page with the cover image marked sourceType 1, which makes
                        // BannerItemHolder show the video icon.
                        List<StoreCommentBannerBean> banners = new ArrayList<>();
                        //图片列表
                        if (mCommentDetails.fileType == 0 && mCommentDetails.imgList != null) {
                            for (int i = 0; i < mCommentDetails.imgList.size(); i++) {
                                StoreCommentBannerBean bean = new StoreCommentBannerBean();
                                bean.imgUrl = mCommentDetails.imgList.get(i);
                                bean.sourceType = 0;
                                banners.add(bean);
                            }
                        } else if (mCommentDetails.fileType == 1) {
                            StoreCommentBannerBean bean = new StoreCommentBannerBean();
                            bean.imgUrl = mCommentDetails.fileCoverImg;
                            bean.sourceType = 1;
                            banners.add(bean);
                        }
                        initBanner(banners);
                        mTvContent.setText(mCommentDetails.content);
                        mTvStoreName.setText(mCommentDetails.barName);
                        mTvStoreName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        mTvStoreName.getPaint().setAntiAlias(true);//抗锯齿
                        mIvReward.setImageResource(mCommentDetails.isReward == 1
                                ? R.drawable.ic_dynamic_details_reward_select : R.drawable.ic_dynamic_details_reward_unselect);
                        //是否被收藏(0:已收藏;1:未收藏)
                        mIvStoreCollect.setSelected(mCommentDetails.isCollection == 0);
                        // Counts of 10000 and above are shown in units of 10000 with one decimal,
                        // truncated, e.g. 12345 becomes 1.2w; smaller counts are shown as they
                        // are.
                        if (mCommentDetails.comments >= 10000) {
                            BigDecimal decimal = new BigDecimal(mCommentDetails.comments);
                            decimal = decimal.divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                            mTvCommentNum.setText(String.format("%sw", decimal));
                            mTvAllCommentNum.setText(String.format("共 %sw 条评论", decimal));
                        } else {
                            mTvCommentNum.setText(String.format("%s", mCommentDetails.comments));
                            mTvAllCommentNum.setText(String.format("共 %s 条评论", mCommentDetails.comments));
                        }
                        //点赞状态(0:已点赞;1:未点赞)
                        switch (mCommentDetails.likeExplore) {
                            case 0://已点赞
                                // The like count is cast to int before it is passed to the view.
                                thumbsUpCountView.setThumbUpState(true, (int) mCommentDetails.getGoodNum());
                                break;
                            case 1://未点赞
                                thumbsUpCountView.setThumbUpState(false, (int) mCommentDetails.getGoodNum());
                                break;
                            default:
                                break;
                        }
                        // Relative time of the post; the related-bars request comes after it and
                        // has to wait for this response, because that request reads
                        // mCommentDetails.barId.
                        mTvCommentDate.setText(TimeUtils.formatTimeAgo(mCommentDetails.commentTime));
                        //获取相关酒吧
                        getStoreCommentRelevant();
                    }
                }
            }
        });

    }

    /**
     * 点赞或者取消点赞
     */
    private void getStoreCommentLike(String commentId, StoreCommentBean bean, int likeExplore, ThumbsUpCountView thumbsUpCountView) {
        // The count is captured before the request and the new value is derived from it; e.g.
        // liked with 5 sends likeType 0, and on success the bean becomes not liked with 4.
        int tempGoodNum = (int) bean.getGoodNum();
        Map<String, Object> params = new HashMap<>();
        params.put("likeType", likeExplore);
        params.put("exploreId", commentId);
        params.put("userId", mContext.getUserIdString());

        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/likeExplore").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    // likeExplore is the state before the click, so 0 means the request was an
                    // unlike.
                    switch (likeExplore) {
                        case 0://取消点赞
                            bean.setLikeExplore(1);
                            bean.setGoodNum(tempGoodNum - 1);
                            break;
                        case 1://去点赞
                            bean.setLikeExplore(0);
                            bean.setGoodNum(tempGoodNum + 1);
                            break;
                        default:
                            break;
                    }
                    // The view flips locally only after success; the event carries the post id and
                    // the updated count.
                    thumbsUpCountView.toggleThumbUp();
                    EventBus.getDefault().post(new EventMessage("store_comment_like", mCommentDetails.id, (int) mCommentDetails.getGoodNum()));
                } else {
                    ToastUtil.showToast("操作失败");
                }
            }
        });
    }

    /**
     * 获取酒吧评论的一级评论列表
     */
    private void getStoreCommentComment(boolean isRefresh, int targetPage, boolean isSecond) {
        // Requests one page of 10 first-level comments. isRefresh replaces the shown list, while
        // isSecond stores the page in mCommentSecondList without showing it. A non-second response
        // that fills a whole page triggers the prefetch of the next page.
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("page", targetPage);
        // current is the page size; the load-more checks compare page sizes against this 10.
        params.put("current", 10);
        params.put("commentType", 2);
        params.put("authorId", mCommentUserId);
        params.put("exploreId", mCommentId);
        // Mention context is added only when the activity was opened through the five-argument
        // startActivity.
        if (!TextUtils.isEmpty(mAitCommentType)) {
            params.put("commentDetailType", mAitCommentType);
            params.put("commentId", mAitCommentId);
        }
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/getComment").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    // Code 816 shows the server message and leaves the list and the button
                    // unchanged.
                    if (response.code == 816) {
                        ToastUtil.showToast(response.msg);
                    } else if (response.code == 200) {
                        List<StoreCommentDetailsCommentBean> comments = response.data;
                        if (comments != null) {
                            int size = comments.size();
                            if (isRefresh) {//刷新评论数据
                                mCurrentPage = 1;
                                mAppendedPage = 1;
                                mCommentList.clear();
                                mCommentList.addAll(comments);
                                mCommentAdapter.setComments(mCommentList);
                            } else {//加载更多数据
                                // The prefetched page raises mCurrentPage, which is how a
                                // load-more tap knows a new page is buffered.
                                if (isSecond) {//更新第二页的数据 第二页数据不能直接添加到列表
                                    mCurrentPage += 1;
                                    mCommentSecondList.clear();
                                    mCommentSecondList.addAll(comments);
                                }
                            }
                            if (!isSecond) {
                                // Example: page 1 returns 10 items, so the button shows and page 2
                                // is prefetched; if it returned 7, the button hides and no
                                // prefetch is made.
                                if (size < 10) {//不够一页 表示后面没有下一页了
                                    mFlCommentMore.setVisibility(View.GONE);
                                } else {
                                    mFlCommentMore.setVisibility(View.VISIBLE);
                                    //初始化第二页的数据
                                    getStoreCommentComment(false, mCurrentPage + 1, true);
                                }
                            }
                        } else {//没有数据
                            mFlCommentMore.setVisibility(View.GONE);
                        }
                    }
                } else {//加载数据失败
                    mFlCommentMore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 评论
     */
    private void pushStoreCommentComment(String content) {
        // Content is URL-encoded as UTF-8 before going into the JSON parameter; if encoding
        // throws, the raw text is sent instead.
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("comment", content);
        params.put("authorId", mCommentUserId);
        params.put("exploreId", mCommentId);
        //是否是匿名评论 0:不是；1:是
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/saveExploreComment").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    if (mCommentAdapter != null && response.data != null) {
                        // The saved comment is inserted at the top of the adapter, and the header
                        // count is incremented and reformatted with the same 10000 rule used when
                        // details load.
                        mCommentAdapter.addComment(0, response.data);
                    }
                    if (mCommentDetails != null) {
                        mCommentDetails.comments = mCommentDetails.comments + 1;
                        if (mCommentDetails.comments >= 10000) {
                            BigDecimal decimal = new BigDecimal(mCommentDetails.comments);
                            decimal = decimal.divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                            mTvCommentNum.setText(String.format("%sw", decimal));
                            mTvAllCommentNum.setText(String.format("共 %sw 条评论", decimal));
                        } else {
                            mTvCommentNum.setText(String.format("%s", mCommentDetails.comments));
                            mTvAllCommentNum.setText(String.format("共 %s 条评论", mCommentDetails.comments));
                        }
                    }
                    // Other screens are told that this post received a new comment.
                    EventBus.getDefault().post(new EventMessage("store_comment_comment", mCommentId));
                    ToastUtil.showToast(response.msg);
                } else {
                    ToastUtil.showToast("评论失败");
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToast("评论失败");
            }
        });
    }

    /**
     * 酒吧评论相关推荐的酒吧
     */
    private void getStoreCommentRelevant() {
        // Reads mCommentDetails.barId directly, so it must run only after details are set;
        // getStoreCommentDetails calls it from its success branch. Asks for the first 10 related
        // bars.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("barId", mCommentDetails.barId);
        params.put("page", 1);
        params.put("current", 10);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/getRecommendBar").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<StoreRelevantBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreRelevantBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        if (response.data != null) {
                            mTvRelevantNum.setText(String.format("(%s)", response.data.recommendBarNum));
                            mRelevantAdapter.setItems(response.data.recommendBarList);
                        }
                        // Code 200 shows the section even when data is null; any other code or a
                        // null response hides it.
                        mLlRelevant.setVisibility(View.VISIBLE);
                    } else {
                        mLlRelevant.setVisibility(View.GONE);
                    }
                } else {
                    mLlRelevant.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 二级评论
     */
    private void toCommentReply(String targetUserId, String content, String authorId, String multiCommentId, int position, CommentReplyCallback callback) {
        // Maps its arguments as follows: targetUserId goes out as userId, authorId as commentId,
        // the post author as authorId and the current user as adminId. For a first-level reply,
        // targetUserId and multiCommentId are both "0". Content is URL-encoded first, as for new
        // comments.
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", targetUserId);
        params.put("commentId", authorId);
        params.put("authorId", mCommentUserId);
        params.put("commentContent", content);
        params.put("adminId", getUserIdString());
        params.put("commentMultiId", multiCommentId);
        //是否是匿名回复 0:不是；1:是
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/discussComment").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        // On success the new reply is handed back as JSON together with the
                        // adapter position, so the adapter can place it under the right comment.
                        if (callback != null && response.data != null) {
                            callback.onReply(new Gson().toJson(response.data), position);
                        }
                    }
                    ToastUtil.showToast(response.msg);
                } else {
                    ToastUtil.showToast("服务器异常");
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToast(getString(R.string.system_error));
            }
        });
    }

    /**
     * 酒吧收藏：已关注 取消关注
     */
    private void getStoreCollection(boolean isCollect) {
        // Collects or uncollects using the post id with collectionType "2", and isCollect chooses
        // between the add and remove endpoints. onClick has already flipped the icon, so each
        // failure path sets it back to !isCollect.
        Map<String, Object> params = new HashMap<>();
        params.put("collectionId", mCommentDetails.id);
        params.put("adminId", getUserIdString());
        params.put("collectionType", "2");
        OkHttpUtils.post().url(isCollect ? "http://api.example:9090/chat_app/user/userCollection" : "http://api.example:9090/chat_app/user/removeUserCollection").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<StoreDetailsBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreDetailsBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    ToastUtil.showToast(response.msg);
                    if (response.code != 200) {
                        mIvStoreCollect.setSelected(!isCollect);
                    }
                    // This event is posted whenever a response object arrives, including non-200
                    // codes.
                    EventBus.getDefault().post(new EventMessage("activity_collection_good"));
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                    mIvStoreCollect.setSelected(!isCollect);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
                mIvStoreCollect.setSelected(!isCollect);
            }
        });
    }

    /**
     * 轮播图
     */
    private class BannerItemHolder implements BannerViewHolder<StoreCommentBannerBean> {
        /**
         * Views of one banner page: createView inflates and caches them, and bindData fills them
         * for each position.
         */
        private ImageView imageView;
        private ImageView videoView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_store_comment_banner_layout, null);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            videoView = (ImageView) view.findViewById(R.id.iv_video);

            return view;
        }

        @Override
        public void bindData(Context context, int position, StoreCommentBannerBean data) {
            // sourceType 0 is a plain image; any other value shows the video icon over the cover.
            if (data.sourceType == 0) {
                videoView.setVisibility(View.GONE);
            } else {
                videoView.setVisibility(View.VISIBLE);
            }
            //加载图片
            Glide.with(context).load(data.imgUrl).placeholder(R.drawable.default_back).centerCrop().into(imageView);
        }
    }
}
