/*
 * Shows one posted dynamic with its author header, media banner, topic tags, like, comment and
 * reward state, and a paged comment list, and lets the user like, follow, report, comment, reply,
 * send a gift reward, or open an anonymous chat with the author. Startup reads the ids from the
 * intent and calls getStoreCommentDetails; only its successful reply fills mCommentDetails and
 * then starts the comment list, so most actions return early while that field is still null.
 * Comments load ten per page, and the next page is always prefetched into a side list that the
 * "more" button appends. The gift reward flow chains getGiftList, then showRewardDialog, then
 * showModifyNum, then reWardGift. Successful follow, like, comment, reply and reward actions post
 * EventBus messages under fixed keys so other screens can refresh.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.torvania.miyou.banner.BannerHolderCreator;
import com.torvania.miyou.banner.BannerViewHolder;
import com.torvania.miyou.banner.MZBannerView;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveNewBean;
import com.torvania.miyou.bean.BalanceBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.StoreCommentBannerBean;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.listener.PageChangeListener;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.helper.CommentInputHelper;
import com.torvania.miyou.fragment.replace.MaskUserAdapter;
import com.torvania.miyou.fragment.replace.TopicDetailsActivity;
import com.torvania.miyou.fragment.replace.adapter.ChatGiftVpAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.layoutmanager.ViewPagerLayoutManager;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.torvania.miyou.view.flow.FlowLayout;
import com.torvania.miyou.view.flow.TagAdapter;
import com.torvania.miyou.view.flow.TagFlowLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hch.thumbsuplib.ThumbsUpCountView;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomNoticeMessage;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the dynamic id, which is sent as dynamicId in every request about this
     * dynamic.
     */
    public static final String PARAM_TYPE_COMMENT_ID = "comment_id";
    /**
     * Intent extra key for the author's user id. It may be absent, in which case it is filled in
     * from the loaded details.
     */
    public static final String PARAM_TYPE_COMMENT_USER_ID = "comment_user_id";
    @BindView(R.id.banner)
    MZBannerView<StoreCommentBannerBean> mBanner;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_follow)
    ImageView mIvFollow;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ivuserviporsvip)
    ImageView mIvuserviporsvip;
    @BindView(R.id.storeuserviporsvip)
    ImageView mStoreuserviporsvip;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.iv_reward)
    ImageView mIvReward;
    @BindView(R.id.tfl_topic)
    TagFlowLayout mTflTopic;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.tv_comment_date)
    TextView mTvCommentDate;
    @BindView(R.id.iv_comment_head)
    ImageView mIvCommentHead;
    @BindView(R.id.tv_all_comment_num)
    TextView mTvAllCommentNum;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.fl_comment_more)
    FrameLayout mFlCommentMore;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    /**
     * Id of the dynamic being shown, taken from the intent and used as dynamicId and as the
     * payload of the comment and reward events.
     */
    private String mCommentId;
    /**
     * Author id, sent as authorId and handed to the comment adapter. When the intent has no value,
     * the details reply sets it before the first comment request.
     */
    private String mCommentUserId;
    private StoreCommentAdapter mCommentAdapter;
    private MaskUserAdapter mGiftMemberAdapter;
    /**
     * Number of the highest page already fetched, the prefetched one included. It is reset to 1 on
     * refresh and raised only when a prefetch succeeds.
     */
    private int mCurrentPage = 1;
    /**
     * Comments currently handed to the adapter; each "more" tap appends the prefetched page to
     * this list.
     */
    private List<StoreCommentDetailsCommentBean> mCommentList = new ArrayList<>();
    /**
     * Next page, fetched ahead of time so that a "more" tap can show it at once without waiting
     * for the network.
     */
    private List<StoreCommentDetailsCommentBean> mCommentSecondList = new ArrayList<>();
    /**
     * True while a prefetch request is in flight. It is cleared on both success and error, and the
     * "more" button ignores taps while it is set.
     */
    private boolean mSecondPageLoading;
    /**
     * Copy of the comment being replied to (type 1), decoded from JSON when the input dialog opens
     * and read again when the user sends.
     */
    private StoreCommentDetailsCommentBean dialogCommentBean = null;
    /**
     * Copy of the child reply being replied to (type 2), filled and used in the same way as the
     * type 1 comment.
     */
    private StoreCommentChildrenBean dialogCommentChildrenBean = null;
    /**
     * Whole-diamond balance from the last getMyGold reply. It stays at 0 until that reply arrives
     * and is compared with the gift total before sending.
     */
    private int mMyGoldNumber;
    /**
     * Gift catalogue from the last successful getGiftList; the reward dialog splits it into pages
     * of eight.
     */
    private List<GiftBean> mGiftBeans = new ArrayList<>();
    /**
     * Details of the dynamic; null until the details request succeeds.
     */
    private ActiveNewBean mCommentDetails;
    /**
     * Quantity chosen in the gift quantity dialog. Every preset, the custom field and parse
     * failures all set it, and it falls back to 1.
     */
    private int selectNum = 1;
    /**
     * Index of the highlighted quantity option: 0 to 5 are the presets and 6 is the custom input
     * field.
     */
    private int selectPosition;
    /**
     * Total price of the last give attempt, computed as selectNum multiplied by the gift's unit
     * price.
     */
    private long selectAllPrice;
    /**
     * The six preset quantity views of the open dialog, kept in order so initGiftNumItemState can
     * highlight one by index.
     */
    private List<TextView> giftNumViews = new ArrayList<>();
    /**
     * Input helper of the most recently opened comment dialog. The send requests read its
     * anonymous toggle to build isUserAnonymous.
     */
    private CommentInputHelper mInputLayoutHelper;
    @BindView(R.id.th_clickgif)
    ThumbsUpCountView thumbsUpCountView;

    /**
     * Id of the comment being pointed to, used together with mAitCommentType; both are null unless
     * the intent carries the type extra.
     */
    private String mAitCommentId;
    private String mAitCommentType;
    public static final String AIT_COMMENT_TYPE = "ait_comment_type";
    public static final String AIT_COMMENT_ID = "ait_comment_id";

    /**
     * Opens the screen for a dynamic without pointing to any comment, so the comment list loads in
     * its plain form.
     */
    public static void startActivity(Context context, String commentId, String commentUserId) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra(PARAM_TYPE_COMMENT_ID, commentId);
        intent.putExtra(PARAM_TYPE_COMMENT_USER_ID, commentUserId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen and also passes a comment type and id. These are forwarded to the comment
     * request as commentDetailType and commentId, and type "2" also makes the adapter skip that
     * comment id.
     */
    public static void startActivity(Context context, String commentId, String commentUserId, String commentType, String aitCommentId) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra(PARAM_TYPE_COMMENT_ID, commentId);
        intent.putExtra(PARAM_TYPE_COMMENT_USER_ID, commentUserId);
        intent.putExtra(AIT_COMMENT_TYPE, commentType);
        intent.putExtra(AIT_COMMENT_ID, aitCommentId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_dynamic_details);
    }

    /**
     * Reads the intent, sets up the comment list and the current user's avatar and badge, then
     * starts the details request, which in turn loads the comments.
     */
    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        mCommentId = getIntent().getStringExtra(PARAM_TYPE_COMMENT_ID);
        mCommentUserId = getIntent().getStringExtra(PARAM_TYPE_COMMENT_USER_ID);
        // The comment extras are read only when the type extra is present; otherwise both fields
        // stay null and the comment request omits them.
        if(getIntent().hasExtra(AIT_COMMENT_TYPE)){
            mAitCommentType = getIntent().getStringExtra(AIT_COMMENT_TYPE);
            mAitCommentId = getIntent().getStringExtra(AIT_COMMENT_ID);
        }
        // Nested scrolling is turned off so the list scrolls together with the outer
        // NestedScrollView rather than on its own.
        mRvComment.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DynamicDetailsActivity.this);
        mRvComment.setLayoutManager(mLayoutManager);
        mCommentAdapter = new StoreCommentAdapter(DynamicDetailsActivity.this, mCommentUserId);
        mRvComment.setAdapter(mCommentAdapter);
        // Only type "2" hides the given comment id in the adapter; any other non-empty type is
        // just passed on to the server.
        if(!TextUtils.isEmpty(mAitCommentType)){
            if(TextUtils.equals("2", mAitCommentType)) {
                mCommentAdapter.setExceptCommentId(mAitCommentId);
            }
        }
        // The adapter's reply requests open the input dialog. The bean is serialised to JSON here
        // and decoded in showCommentDialog, so the dialog works on its own copy of the bean.
        mCommentAdapter.setListener(new StoreCommentAdapter.StoreCommentListener() {
            @Override
            public void replyToComment(StoreCommentDetailsCommentBean commentBean, int position, CommentReplyCallback callback) {
                showCommentDialog(1, new Gson().toJson(commentBean), position, callback);
            }

            @Override
            public void replyToChild(StoreCommentChildrenBean commentChildrenBean, int position, CommentReplyCallback callback) {
                showCommentDialog(2, new Gson().toJson(commentChildrenBean), position, callback);
            }
        });
        Glide.with(mContext)
                .load(AppManager.getInstance().getUserInfo().headUrl)
                .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head)
                .into(mIvCommentHead);
        // Badge for the signed-in user: the SVIP icon takes priority over the VIP icon, and the
        // badge is hidden for a user who has neither.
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
        getStoreCommentDetails();
    }

    /**
     * The first comment load is a refresh of page 1 that is not a prefetch; it resets the list and
     * can trigger the page 2 prefetch.
     */
    private void initCommentList() {
        getStoreCommentComment(true, 1, false);
    }

    @OnClick({R.id.iv_back, R.id.iv_head, R.id.tv_title, R.id.iv_follow, R.id.iv_more,
            R.id.tv_comment, R.id.iv_reward, R.id.th_clickgif, R.id.tv_comment_num, R.id.tv_do_comment,
            R.id.fl_comment_more, R.id.rl_root})
    public void onClick(View v) {
        // Dispatches every bound click. Several cases need mCommentDetails and return early when
        // the details have not loaded yet.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_follow:
                if (mCommentDetails == null) return;
                // The target state is the opposite of the icon's current selected state. The icon
                // is updated only after the server result arrives, not before.
                final boolean follow = !v.isSelected();
                new FollowCallback() {
                    @Override
                    public void showFollowResult(BaseNewResponse response, boolean isFollow) {
                        if (isFinishing()) {
                            return;
                        }
                        mIvFollow.setSelected(follow);
                        ToastUtil.showToast(follow ? "关注成功" : "取消关注成功");
                        EventBus.getDefault().post(new EventMessage("dynamic_details_follow", follow));
                    }
                }.followUser(mCommentDetails.userId, follow);
                break;
            case R.id.iv_head:
            case R.id.tv_title:
                if (mCommentDetails == null) return;
                // When isClick is false, tapping the author asks the server for an anonymous chat
                // room instead of opening the profile. A tap on one's own dynamic does nothing in
                // that case.
                if (!mCommentDetails.isClick) {
                    if (mCommentDetails.userId == AppManager.getInstance().getUserInfo().t_id) {
                        return;
                    }
                    createAnonymous(mCommentDetails.userId);
                } else {
                    ActorUserInfosActivity.start(this, mCommentDetails.userId);
                }
                break;
            case R.id.iv_more:
                showReport();
                break;
            case R.id.tv_comment:
            case R.id.tv_comment_num:
            case R.id.tv_do_comment:
                // Type 0 opens the input for a new top-level comment on the dynamic, with no
                // target bean and no reply callback.
                showCommentDialog(0, null, 0, null);
                break;
            case R.id.iv_reward:
                getGiftList();
                break;
            case R.id.th_clickgif:
                if (mCommentDetails == null) return;
                getStoreCommentLike(String.valueOf(mCommentDetails.id), mCommentDetails, mCommentDetails.likeExplore, thumbsUpCountView);
                break;
            // Shows the prefetched page at once. If that page had fewer than ten items it was the
            // last one, so the button is hidden; otherwise the following page is prefetched. For
            // example, with pages 1 and 2 held, a tap appends page 2 and requests page 3.
            case R.id.fl_comment_more:
                // While a prefetch is still loading, mCommentSecondList may be stale or empty, so
                // the tap is ignored.
                if (mSecondPageLoading) {
                    break;
                }
                mCommentList.addAll(mCommentSecondList);
                mCommentAdapter.setComments(mCommentList);
                if (mCommentSecondList.size() < 10) {
                    mFlCommentMore.setVisibility(View.GONE);
                } else {
                    getStoreCommentComment(false, mCurrentPage + 1, true);
                }
                break;
            case R.id.rl_root:
                KeyboardUtils.hideSoftInput(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the full-width bottom sheet for picking a gift. It is shown only if the activity is
     * not finishing, since a dialog cannot be attached to a finishing activity.
     */
    private void showRewardDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_dynamic_reward_gift_layout, null);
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
     * Fills the reward sheet: it starts the balance request, splits the gifts into horizontal
     * pages of eight with a dot indicator, and wires the close, recharge, dismiss and give
     * actions.
     */
    private void setGiftDialogView(View view, final Dialog dialog) {
        RecyclerView redRecyclerView = view.findViewById(R.id.red_rv);
        RecyclerView giftRecyclerView = view.findViewById(R.id.gift_rv);
        final LinearLayout dotLayout = view.findViewById(R.id.indicator_ll);
        final TextView goldTextView = view.findViewById(R.id.gold_tv);
        FrameLayout rechargeLayout = view.findViewById(R.id.fl_recharge);
        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        giftRecyclerView.setVisibility(View.VISIBLE);
        redRecyclerView.setVisibility(View.GONE);
        dotLayout.setVisibility(View.VISIBLE);
        getMyGold(goldTextView);
        final List<List<GiftBean>> gifts = new ArrayList<List<GiftBean>>();
        //先给礼物做分组
        if (mGiftBeans != null && mGiftBeans.size() > 0) {
            int page = mGiftBeans.size() / 8;
            int num = mGiftBeans.size() % 8;
            if (page > 0) {
                for (int i = 1; i <= page; i++) {
                    gifts.add(i - 1, mGiftBeans.subList((i - 1) * 8, 8 * i));
                }
                if (num != 0) {
                    gifts.add(page, mGiftBeans.subList(page * 8, mGiftBeans.size()));
                }
            } else {
                gifts.add(0, mGiftBeans);
            }
        }
        final List<ImageView> dots = new ArrayList<ImageView>();
        //装载普通礼物的viewPager
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.HORIZONTAL);
        giftRecyclerView.setLayoutManager(viewPagerLayoutManager);
        final ChatGiftVpAdapter adapter = new ChatGiftVpAdapter(mContext);
        giftRecyclerView.setAdapter(adapter);
        // One dot is added per page, and the first dot starts highlighted. The dots are 6dp square
        // with a 10-pixel left margin.
        if (gifts.size() > 0) {
            adapter.setPages(gifts);
            for (int i = 0; i < gifts.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                final int w = DensityUtil3.dp2px(mContext, 6);
                final int h = DensityUtil3.dp2px(mContext, 6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                params.leftMargin = 10;
                imageView.setLayoutParams(params);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_5a6e4c_circle_4_bg);
                } else {
                    imageView.setImageResource(R.drawable.shape_999999_circle_4_bg);
                }
                dots.add(imageView);
                dotLayout.addView(imageView);
            }
        }
        viewPagerLayoutManager.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Highlights only the dot whose index equals the selected page position and greys
                // out all the others.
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
            public void onPageScrolled(boolean isBottom, int indexPosition) {
            }

            @Override
            public void onPageScrollStart() {
            }
        });

        //充值
        rechargeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChargeActivity.class);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        // Clears the selected flag on every gift when the sheet closes, so the next sheet starts
        // with no gift preselected.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mGiftBeans != null && mGiftBeans.size() > 0) {
                    for (GiftBean giftBean : mGiftBeans) {
                        giftBean.isSelected = false;
                    }
                }
            }
        });
        adapter.setListener(new ChatGiftVpAdapter.ChatGiftCallback() {
            @Override
            public void onAllClick() {
                // The give action needs a selected gift. Without one the user only gets a toast
                // and the quantity dialog is not opened.
                final GiftBean giftBean = adapter.getSelectedGift();
                if (giftBean == null) {
                    dismissLoadingDialog();
                    ToastUtil.showToastResWithContext(mContext, R.string.please_select_gift);
                    return;
                }
                showModifyNum(giftBean, dialog);
            }
        });
    }

    /**
     * Quantity dialog for a chosen gift. It resets the selection to the first preset, a count of
     * 1, and then shows preset counts of 1, 10, 99, 520, 888 and 1314 plus a custom field, with
     * the price label updated for each choice.
     */
    private void showModifyNum(final GiftBean giftBean, final Dialog giveGiftDialog) {
        // Clears the views left over from any earlier dialog, so that index i in giftNumViews
        // always refers to this dialog's preset i.
        giftNumViews.clear();
        selectNum = 1;
        selectPosition = 0;
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_give_gift_num_layout, null);
        final TextView tvGold = view.findViewById(R.id.tv_gold);
        ImageView ivGift = view.findViewById(R.id.iv_gift);
        Glide.with(mContext)
                .load(giftBean.t_gift_still_url)
                .placeholder(R.drawable.default_back)
                .into(ivGift);
        tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold));
        tvGold.setVisibility(View.VISIBLE);
        TextView tvNum1 = view.findViewById(R.id.tv_num1);
        TextView tvNum2 = view.findViewById(R.id.tv_num2);
        TextView tvNum3 = view.findViewById(R.id.tv_num3);
        TextView tvNum4 = view.findViewById(R.id.tv_num4);
        TextView tvNum5 = view.findViewById(R.id.tv_num5);
        TextView tvNum6 = view.findViewById(R.id.tv_num6);
        tvNum1.setSelected(true);
        giftNumViews.add(tvNum1);
        giftNumViews.add(tvNum2);
        giftNumViews.add(tvNum3);
        giftNumViews.add(tvNum4);
        giftNumViews.add(tvNum5);
        giftNumViews.add(tvNum6);
        final TextView tvNum7 = view.findViewById(R.id.tv_num7);
        final EditText etNum = view.findViewById(R.id.et_num7);
        // Each preset sets its index and count, refreshes the highlight and the price label, and
        // switches back from the custom field to its label, hiding the keyboard.
        tvNum1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = 0;
                selectNum = 1;
                initGiftNumItemState();
                tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold));
                tvNum7.setVisibility(View.VISIBLE);
                etNum.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum);
            }
        });
        tvNum2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = 1;
                selectNum = 10;
                initGiftNumItemState();
                tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 10));
                tvNum7.setVisibility(View.VISIBLE);
                etNum.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum);
            }
        });
        tvNum3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = 2;
                selectNum = 99;
                initGiftNumItemState();
                tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 99));
                tvNum7.setVisibility(View.VISIBLE);
                etNum.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum);
            }
        });
        tvNum4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = 3;
                selectNum = 520;
                initGiftNumItemState();
                tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 520));
                tvNum7.setVisibility(View.VISIBLE);
                etNum.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum);
            }
        });
        tvNum5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = 4;
                selectNum = 888;
                initGiftNumItemState();
                tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 888));
                tvNum7.setVisibility(View.VISIBLE);
                etNum.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum);
            }
        });
        tvNum6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = 5;
                selectNum = 1314;
                initGiftNumItemState();
                tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * 1314));
                tvNum7.setVisibility(View.VISIBLE);
                etNum.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etNum);
            }
        });
        // Choosing the custom option swaps the label for the edit field and opens the keyboard.
        // selectNum keeps its previous value until the user types.
        tvNum7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = 6;
                initGiftNumItemState();
                tvNum7.setVisibility(View.GONE);
                etNum.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etNum);
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Updates the count and price as the user types. Empty text counts as 1, and text that
            // fails to parse as an int falls back to 1. For example, "12" with a unit price of 5
            // shows x60.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    selectNum = TextUtils.isEmpty(charSequence) ? 1 : Integer.parseInt(charSequence.toString());
                    tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * selectNum));
                } catch (Exception e) {
                    e.printStackTrace();
                    selectNum = 1;
                    tvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Re-reads the trimmed custom text when the custom option is active. It then compares the
        // total with the cached balance: if the balance is short, the user is offered the recharge
        // screen; otherwise the gift request is sent and both dialogs close. For example, a price
        // of 5 times 99 gives 495, which is compared with mMyGoldNumber.
        view.findViewById(R.id.tv_give).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(etNum);
                if (selectPosition == 6) {
                    String s = etNum.getText().toString().trim();
                    try {
                        selectNum = TextUtils.isEmpty(s) ? 1 : Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        selectNum = 1;
                    }
                }
                selectAllPrice = selectNum * giftBean.t_gift_gold;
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
                    // Both dialogs are dismissed right after the request is sent, without waiting
                    // for the result; the result is shown later by a toast in reWardGift.
                    reWardGift(selectNum, giftBean, 0);
                    dismissLoadingDialog();
                    dialog.dismiss();
                    if (giveGiftDialog != null) {
                        giveGiftDialog.dismiss();
                    }
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // The quantity dialog is centred and 200 pixels narrower than the screen width.
            window.getAttributes().width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Highlights the option at selectPosition by selecting it and enlarging its text, and resets
     * all others. When the position is 6, none of the six presets match, so all of them are reset.
     */
    private void initGiftNumItemState() {
        for (int i = 0; i < giftNumViews.size(); i++) {
            if (i == selectPosition) {
                giftNumViews.get(i).setSelected(true);
                giftNumViews.get(i).setTextSize(16.7F);
            } else {
                giftNumViews.get(i).setSelected(false);
                giftNumViews.get(i).setTextSize(13.3F);
            }
        }
    }

    /**
     * Bottom sheet with a report option that opens ReportActivity for the author. If the details
     * have not loaded, the sheet just closes.
     */
    private void showReport() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_report_layout, null);
        view.findViewById(R.id.tv_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentDetails == null) {
                    dialog.dismiss();
                    return;
                }
                Intent intent = new Intent(DynamicDetailsActivity.this, ReportActivity.class);
                intent.putExtra("actor_id", mCommentDetails.userId);
                DynamicDetailsActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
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

    // type: 0 comments on the dynamic, 1 replies to a comment, 2 replies to a reply
    private void showCommentDialog(final int type, String json, final int position, final CommentReplyCallback callback) {
        // For reply types the target bean is decoded from JSON into the shared dialog fields; for
        // type 0 those fields keep their previous values and are not read.
        if (type == 1) {
            dialogCommentBean = new Gson().fromJson(json, StoreCommentDetailsCommentBean.class);
        } else if (type == 2) {
            dialogCommentChildrenBean = new Gson().fromJson(json, StoreCommentChildrenBean.class);
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // The helper is built for this dialog and stored in a field so the send methods can read
        // its anonymous toggle. Its third argument is true when the details are missing or their
        // dynamicType is 3.
        mInputLayoutHelper = new CommentInputHelper(this, view, mCommentDetails == null || mCommentDetails.dynamicType == 3, false);
        final EditText editText = mInputLayoutHelper.getEditText();
        if (type == 1) {
            editText.setHint(String.format("回复%s", dialogCommentBean.userName));
        } else if (type == 2) {
            editText.setHint(String.format("回复%s", dialogCommentChildrenBean.userName));
        }
        mInputLayoutHelper.setOnSendListener(new CommentInputHelper.OnSendListener() {
            @Override
            public void onSend(String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                if (type == 1) {
                    // A reply to a top-level comment sends "0" as both the target user id and the
                    // multi-comment id; a reply to a child sends the child's own values instead.
                    toCommentReply("0", content, dialogCommentBean.commentId, "0", position, callback);
                } else if (type == 2) {
                    toCommentReply(dialogCommentChildrenBean.userId, content, dialogCommentChildrenBean.commentId,
                            dialogCommentChildrenBean.multiCommentId, position, callback);
                } else {
                    pushStoreCommentComment(content);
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
        if (editText != null) {
            KeyboardUtils.showSoftInput(editText);
        }
    }

    /**
     * Loads the dynamic for this id and fills the whole header from the reply. On success with
     * data present, it also settles the author id and then starts the comment list, so comments
     * are never requested before the details arrive.
     */
    private void getStoreCommentDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("dynamicId", mCommentId);
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/message/getDynamicInfo")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<ActiveNewBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<ActiveNewBean> response, int id) {
                        // Callbacks can arrive after the user has left the screen, so each one
                        // stops early once the activity is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            mCommentDetails = response.data;
                            if (mCommentDetails != null) {
                                Glide.with(mContext)
                                        .load(mCommentDetails.userImg)
                                        .transform(new CenterCrop(), new GlideCircleTransform(mContext))
                                        .placeholder(R.drawable.default_head)
                                        .into(mIvHead);
                                if (mCommentDetails.userSuperVip != 0 && mCommentDetails.userVip != 0) {
                                    mStoreuserviporsvip.setVisibility(View.GONE);
                                } else {
                                    mStoreuserviporsvip.setVisibility(View.VISIBLE);
                                    if (mCommentDetails.userSuperVip == 0) {
                                        mStoreuserviporsvip.setImageResource(R.drawable.icon_user_svip);
                                    } else {
                                        mStoreuserviporsvip.setImageResource(R.drawable.icon_user_vip);
                                    }
                                }
                                mTvTitle.setText(mCommentDetails.userNickName);
                                if (!TextUtils.equals(String.valueOf(mCommentDetails.userId), getUserIdString())) {
                                    mIvFollow.setSelected(mCommentDetails.isFollow == 0);
                                    mIvFollow.setVisibility(View.VISIBLE);
                                    if(mCommentDetails.isClick){
                                        mIvFollow.setVisibility(View.VISIBLE);
                                    }else{
                                        mIvFollow.setVisibility(View.GONE);
                                    }
                                }
                                // fileType 3 hides the banner. Type 0 gives one image entry per
                                // item in imgList, and type 1 gives a single video entry that uses
                                // the cover image. When the list ends up empty, the banner's
                                // visibility is left unchanged.
                                if (mCommentDetails.fileType == 3) {
                                    mBanner.setVisibility(View.GONE);
                                } else {
                                    List<StoreCommentBannerBean> list = new ArrayList<>();
                                    if (mCommentDetails.fileType == 0) {
                                        if (mCommentDetails.imgList != null){
                                            for (int i = 0; i < mCommentDetails.imgList.size(); i++) {
                                                StoreCommentBannerBean storeCommentBannerBeans = new StoreCommentBannerBean();
                                                storeCommentBannerBeans.imgUrl = mCommentDetails.imgList.get(i).imgUrl;
                                                storeCommentBannerBeans.sourceType = 0;
                                                list.add(storeCommentBannerBeans);
                                            }
                                        }
                                    } else if (mCommentDetails.fileType == 1) {
                                        StoreCommentBannerBean storeCommentBannerBeans = new StoreCommentBannerBean();
                                        storeCommentBannerBeans.imgUrl = mCommentDetails.coverImg;
                                        storeCommentBannerBeans.videoUrl = mCommentDetails.fileUrl;
                                        storeCommentBannerBeans.sourceType = 1;
                                        list.add(storeCommentBannerBeans);
                                    }
                                    if (list.size() > 0) {
                                        initBanner(list);
                                        mBanner.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The content is rendered through FaceManager so that emoji codes
                                // in the text appear as faces.
                                FaceManager.handlerEmojiText(mTvContent, mCommentDetails.dynamicContent);
                                if (TextUtils.isEmpty(mCommentDetails.address)) {
                                    mTvStoreName.setVisibility(View.GONE);
                                } else {
                                    mTvStoreName.setText(mCommentDetails.address);
                                    mTvStoreName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    mTvStoreName.getPaint().setAntiAlias(true);
                                    mTvStoreName.setVisibility(View.VISIBLE);
                                }
                                mIvReward.setImageResource(mCommentDetails.isReward == 1 ? R.drawable.ic_dynamic_details_reward_select : R.drawable.ic_dynamic_details_reward_unselect);
                                if (mCommentDetails.topicList != null && mCommentDetails.topicList.size() > 0) {
                                    // Each topic is shown as "# name". A tap opens the topic
                                    // screen with the topic serialised to JSON, after a bounds
                                    // check on the position.
                                    mTflTopic.setAdapter(new TagAdapter<TopicBean>(mCommentDetails.topicList) {
                                        @Override
                                        public View getView(FlowLayout parent, int position, TopicBean bean) {
                                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tfl_dynamic_layout, mTflTopic, false);
                                            tv.setText(String.format("# %s", bean.topicName));
                                            return tv;
                                        }
                                    });
                                    mTflTopic.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                        @Override
                                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                                            if (mCommentDetails.topicList.size() > position) {
                                                TopicDetailsActivity.startActivity(mContext, new Gson().toJson(mCommentDetails.topicList.get(position)));
                                            }
                                            return false;
                                        }
                                    });
                                    mTflTopic.setVisibility(View.VISIBLE);
                                } else {
                                    mTflTopic.setVisibility(View.GONE);
                                }
                                // Counts from 10000 up are shown in units of ten thousand,
                                // truncated to one decimal place: 12345 becomes 1.2345, which is
                                // cut to 1.2 and shown as "1.2w". Smaller counts are shown as they
                                // are.
                                if (mCommentDetails.comments >= 10000) {
                                    BigDecimal commentDecimal = new BigDecimal(mCommentDetails.comments).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                                    mTvCommentNum.setText(String.format("%sw", commentDecimal));
                                    mTvAllCommentNum.setText(String.format("共 %sw 条评论", commentDecimal));
                                } else {
                                    mTvCommentNum.setText(String.format("%s", mCommentDetails.comments));
                                    mTvAllCommentNum.setText(String.format("共 %s 条评论", mCommentDetails.comments));
                                }
                                mTvCommentDate.setText(TimeUtils.formatDate(mCommentDetails.createTime));
                                // A likeExplore of 0 marks the thumb as already up, and 1 marks it
                                // as not up. Any other value leaves the view unchanged.
                                switch (mCommentDetails.likeExplore) {
                                    case 0:
                                        thumbsUpCountView.setThumbUpState(true, mCommentDetails.getGoodNum());
                                        break;
                                    case 1:
                                        thumbsUpCountView.setThumbUpState(false, mCommentDetails.getGoodNum());
                                        break;
                                }
                                // The intent may not carry the author id, so it is taken from the
                                // details. It has to be set before initCommentList, because the
                                // comment request sends it as authorId.
                                if (TextUtils.isEmpty(mCommentUserId)) {
                                    mCommentUserId = String.valueOf(mCommentDetails.userId);
                                    mCommentAdapter.setAuthorId(mCommentUserId);
                                }
                                initCommentList();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the current likeExplore as likeType and, only on a 200 reply, flips the state and
     * adjusts the count it read before sending. For example, likeExplore 1 with 7 likes becomes
     * likeExplore 0 with 8 likes, and the thumb view toggles.
     */
    private void getStoreCommentLike(String commentId, final ActiveNewBean commentBean, final int likeExplore, final ThumbsUpCountView view) {
        final int likeNum = commentBean.getGoodNum();
        Map<String, Object> params = new HashMap<>();
        params.put("likeType", likeExplore);
        params.put("dynamicId", commentId);
        params.put("userId", getUserIdString());
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/message/likeDynamic")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            //likeType 1 赞 0 取消点赞
                            switch (likeExplore) {
                                case 0:
                                    commentBean.setLikeExplore(1);
                                    commentBean.setGoodNum(likeNum - 1);
                                    break;
                                case 1:
                                    commentBean.setLikeExplore(0);
                                    commentBean.setGoodNum(likeNum + 1);
                                    break;
                            }
                            view.toggleThumbUp();
                            // Tells other screens the new like count for this dynamic id, so they
                            // can update their copy of it.
                            EventBus.getDefault().post(new EventMessage("dynamic_details_zan", mCommentDetails.id + "", commentBean.getGoodNum()));
                        } else {
                            ToastUtil.showToast("操作失败");
                        }
                    }

                });
    }

    /**
     * Sets up the media banner. A tap on an image opens a preview of every image starting at the
     * tapped index, and a tap on a video entry opens the player with its video URL.
     */
    private void initBanner(final List<StoreCommentBannerBean> list) {
        mBanner.setIndicatorRes(R.drawable.shape_indicator_circle_white_unselected, R.drawable.shape_indicator_circle_b34af9_selected);
        mBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (list != null) {
                    StoreCommentBannerBean storeCommentBannerBeans = list.get(position);
                    if (storeCommentBannerBeans.sourceType == 0) {
                        List<String> imageUrls = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            imageUrls.add(list.get(i).imgUrl);
                        }
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(position)
                                .setImageList(imageUrls)
                                .setEnableDragClose(true)
                                .setEnableUpDragClose(false)
                                .setShowDownButton(false)
                                .start();
                    } else {
                        PlayerActivity.start(mContext, storeCommentBannerBeans.videoUrl, "", "", false);
                    }
                }
            }
        });
        mBanner.setIndicatorVisible(true);
        mBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        mBanner.setPages(list, new BannerHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new StoreCommentBannerHolder();
            }
        });
    }

    /**
     * Fetches one page of ten comments. A refresh replaces the shown list with the reply. A
     * prefetch stores the reply in mCommentSecondList and raises mCurrentPage. After a refresh
     * with a full page, the next page is prefetched at once.
     */
    private void getStoreCommentComment(final boolean refresh, int currentPage, final boolean isSecond) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("page", currentPage);
        params.put("current", 10);
        params.put("commentType", 1);
        params.put("authorId", mCommentUserId);
        params.put("dynamicId", mCommentId);
        // These keys are added only when the screen was opened for a specific comment, so the
        // server can treat that comment in the way the type asks.
        if(!TextUtils.isEmpty(mAitCommentType)){
            params.put("commentDetailType", mAitCommentType);
            params.put("commentId", mAitCommentId);
        }
        if (isSecond) {
            mSecondPageLoading = true;
        }
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/message/getComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isSecond) {
                            mSecondPageLoading = false;
                        }
                    }

                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                        // The loading flag is cleared before the finishing check, so it never
                        // stays set after a reply arrives.
                        if (isSecond) {
                            mSecondPageLoading = false;
                        }
                        if (isFinishing()) {
                            return;
                        }
                        // Code 815 shows the server's message and closes the screen instead of
                        // rendering any list.
                        if(response != null && response.code == 815){
                            ToastUtil.showToast(response.msg);
                            finish();
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<StoreCommentDetailsCommentBean> list = response.data;
                            if (list != null) {
                                int size = list.size();
                                if (refresh) {
                                    mCurrentPage = 1;
                                    mCommentList.clear();
                                    mCommentList.addAll(list);
                                    mCommentAdapter.setComments(mCommentList);
                                } else {
                                    if (isSecond) {
                                        mCurrentPage = mCurrentPage + 1;
                                        mCommentSecondList.clear();
                                        mCommentSecondList.addAll(list);
                                    }
                                }
                                // Only a non-prefetch load decides the "more" button: fewer than
                                // ten items means there is no next page; a full page shows the
                                // button and prefetches page mCurrentPage + 1, which is 2 after a
                                // refresh.
                                if (!isSecond) {
                                    if (size < 10) {
                                        mFlCommentMore.setVisibility(View.GONE);
                                    } else {
                                        mFlCommentMore.setVisibility(View.VISIBLE);
                                        getStoreCommentComment(false, mCurrentPage + 1, true);
                                    }
                                }
                            } else {
                                // A null list or a non-200 reply hides the "more" button, so a
                                // failed load never offers more pages.
                                mFlCommentMore.setVisibility(View.GONE);
                            }
                        } else {
                            mFlCommentMore.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Posts a new top-level comment. The text is URL-encoded as UTF-8 and is sent raw only if that
     * encoding fails. On success the returned comment goes to the top of the list and the shown
     * count is recomputed.
     */
    private void pushStoreCommentComment(final String conmmentContent) {
        String content = conmmentContent;
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("commentContent", content);
        params.put("authorId", mCommentUserId);
        params.put("dynamicId", mCommentId);
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0);
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/message/discussDynamic")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast("评论失败");
                    }

                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            if (mCommentAdapter != null && response.data != null) {
                                mCommentAdapter.addComment(0, response.data);
                            }
                            if (mCommentDetails != null) {
                                // The local count is raised by one and formatted again in the same
                                // way as in the details reply; for example, 9999 becomes 10000 and
                                // is shown as "1.0w".
                                mCommentDetails.comments = mCommentDetails.comments + 1;
                                if (mCommentDetails.comments >= 10000) {
                                    BigDecimal commentDecimal = new BigDecimal(mCommentDetails.comments).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                                    mTvCommentNum.setText(String.format("%sw", commentDecimal));
                                    mTvAllCommentNum.setText(String.format("共 %sw 条评论", commentDecimal));
                                } else {
                                    mTvCommentNum.setText(String.format("%s", mCommentDetails.comments));
                                    mTvAllCommentNum.setText(String.format("共 %s 条评论", mCommentDetails.comments));
                                }
                            }
                            EventBus.getDefault().post(new EventMessage("dynamic_details_comment", mCommentId));
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToast("评论失败");
                        }
                    }

                });
    }

    /**
     * Posts a reply to a comment or to a child reply. On success it passes the returned reply as
     * JSON, together with the list position, to the adapter's callback so the adapter can insert
     * it. The server message is shown whatever the code.
     */
    private void toCommentReply(final String userId, final String conmmentContent, final String commentId, final String commentMultiId, final int position, final CommentReplyCallback callback) {
        String content = conmmentContent;
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("commentId", commentId);
        params.put("authorId", mCommentUserId);
        params.put("commentContent", content);
        params.put("adminId", getUserIdString());
        params.put("commentMultiId", commentMultiId);
        params.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0);
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/message/discussComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(getString(R.string.system_error));
                    }

                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                if (callback != null && response.data != null) {
                                    callback.onReply(new Gson().toJson(response.data), position);
                                }
                                EventBus.getDefault().post(new EventMessage("dynamic_details_comment", mCommentId));
                            }
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                });
    }

    /**
     * Creates the group for an anonymous chat. On success it sends a custom "anonymous_new" notice
     * to the room and then opens the chat, passing the room number, name and type.
     */
    private void createTGroup(final String roomNo, final String type, final String roomName, String headImg, int userId) {
        ChatUtils.createMeetingGroup(roomNo, type, roomName, headImg, userId, new V2TIMValueCallback() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToastRes(R.string.system_error);
            }

            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
                sendNotice(s);
            }

            private void sendNotice(String s) {
                CustomNoticeMessage noticeMessage = new CustomNoticeMessage();
                noticeMessage.type = "notice";
                noticeMessage.noticeType = "anonymous_new";
                ChatUtils.sendMessage2(ChatMessageBuilder.buildCustomMessage(com.alibaba.fastjson.JSON.toJSONString(noticeMessage), "自定义提示消息", "自定义提示消息".getBytes()), roomName, 2, roomNo);
                ChatUtils.openChatWithDraft(roomNo, roomName, type);
            }
        });
    }


    /**
     * Asks the server for the anonymous room with this user and acts on the status inside the JSON
     * string in data. Status 3 opens the profile instead, and any status other than 1, 2 or 3
     * shows the server message.
     */
    private void createAnonymous(final int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("userId", userId);
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/user/createAnonymousRoom")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseNewResponse<String> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                // The data field is itself a JSON string, so it is parsed again
                                // with fastjson to read the room fields.
                                com.alibaba.fastjson.JSONObject jsonWrapper = com.alibaba.fastjson.JSON.parseObject(response.data);
                                String roomNo = jsonWrapper.getString("anonymousRoomNo");
                                int anonymousStatus = jsonWrapper.getIntValue("anonymousStatus");
                                String anonymousHeadUrl = jsonWrapper.getString("headImg");
                                String roomName = jsonWrapper.getString("anonymousRoomName");
                                if (anonymousStatus == 3) {
                                    ActorUserInfosActivity.start(mContext, userId);
                                } else if (anonymousStatus == 1) {
                                    //未开通匿名聊天 创建群聊
                                    createTGroup(roomNo, "6", roomName, anonymousHeadUrl, userId);
                                } else if (anonymousStatus == 2) {
                                    //存在匿名聊天 直接进入群聊
                                    ChatUtils.openChatWithDraft(roomNo, roomName, "6");
                                } else {
                                    ToastUtil.showToast(response.msg);
                                }
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                });
    }

    /**
     * Autoplay of the banner is resumed with the screen and paused in onPause, so it does not keep
     * running in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBanner != null) {
            mBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    /**
     * Loads the balance into the sheet label and caches it. setScale truncates to two decimals,
     * and intValue then drops the fraction, so for example 12.789 becomes 12.78 and then 12.
     */
    private void getMyGold(final TextView textView) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/getQueryUserBalance.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
            @Override
            public void onResponse(BaseResponse<BalanceBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                // This older endpoint reports success with m_istatus == 1 and returns the result
                // in m_object, not through code and data.
                if (response != null && response.m_istatus == 1) {
                    BalanceBean balanceBean = response.m_object;
                    if (balanceBean != null) {
                        BigDecimal blanceBigDecimal = new BigDecimal(balanceBean.amount);
                        mMyGoldNumber = blanceBigDecimal.setScale(2, RoundingMode.DOWN).intValue();
                        textView.setText(Html.fromHtml("余额： <font color=\"#000000\">" + mMyGoldNumber + "</font>"));
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    /**
     * Sends the reward. The type is fixed at 2, with the dynamic id as otherId and the author as
     * coverUserId, both falling back to 0 when the details are missing. On a 200 reply the reward
     * icon turns selected and other screens are notified.
     */
    private void reWardGift(int num, final GiftBean giftBean, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("type", 2);
        map.put("otherId", mCommentDetails != null ? mCommentDetails.id : 0);
        map.put("coverUserId", mCommentDetails != null ? mCommentDetails.userId : 0);
        map.put("giftId", String.valueOf(giftBean.t_gift_id));
        map.put("giftNum", num);
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/user/userGiveReward")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            ToastUtil.showToast(response.msg);
                            if (response.code == 200) {
                                mIvReward.setImageResource(R.drawable.ic_dynamic_details_reward_select);
                                EventBus.getDefault().post(new EventMessage("dynamic_details_reward", mCommentId));
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                });
    }

    /**
     * Shows a loading indicator and fetches the gift catalogue. Only a non-empty list replaces
     * mGiftBeans and opens the reward sheet; an empty list or an error only produces a toast.
     */
    private void getGiftList() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/getGiftList.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
            @Override
            public void onResponse(BaseListResponse<GiftBean> response, int id) {
                // The loading dialog is dismissed before the finishing check, so it closes in both
                // cases.
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.m_istatus == 1) {
                        List<GiftBean> giftBeans = response.m_object;
                        if (giftBeans != null && giftBeans.size() > 0) {
                            mGiftBeans = giftBeans;
                            showRewardDialog();
                        } else {
                            ToastUtil.showToast(response.m_strMessage);
                        }
                    } else {
                        ToastUtil.showToast(response.m_strMessage);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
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
     * Banner page view: it always loads imgUrl, which for a video entry is the cover image, and
     * shows the play icon for every entry that is not an image.
     */
    private class StoreCommentBannerHolder implements BannerViewHolder<StoreCommentBannerBean> {
        private ImageView ivImage;
        private ImageView ivVideo;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_store_comment_banner_layout, null);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            return view;
        }

        @Override
        public void bindData(Context context, int position, StoreCommentBannerBean data) {
            if (data.sourceType == 0) {
                ivVideo.setVisibility(View.GONE);
            } else {
                ivVideo.setVisibility(View.VISIBLE);
            }
            Glide.with(context)
                    .load(data.imgUrl)
                    .placeholder(R.drawable.default_back)
                    .centerCrop()
                    .into(ivImage);
        }
    }
}
