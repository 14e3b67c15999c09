/*
 * Drives the details screen of one club, keyed by a room number that also serves as the IM group
 * ID. On start it fetches club details and the top-three contribution ranking from the server, and
 * reads the group's receive option and the user's group name card from the IM SDK. Most taps go
 * through getIntoMaskInfo, a server eligibility check whose onPass callback runs the real action
 * only when the server returns code 1. Edits come back through onActivityResult and are sent by
 * pushCreateClub, which reloads details and posts a list-refresh event. A new head image takes the
 * path picker, UCrop, compression, upload, then pushCreateClub. mClubBean stays null until the
 * first details response, so handlers that need it return early until then.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.activity.ClubListActivity;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ContributionRankBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.bean.MaskClubListBean;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.bean.WalletBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.fragment.replace.GroupModifyNoticeActivity;
import com.torvania.miyou.fragment.replace.GroupPreviewNoticeActivity;
import com.torvania.miyou.fragment.replace.activity.ClubDiamondPoolActivity;
import com.torvania.miyou.fragment.replace.activity.GroupAlbumActivity;
import com.torvania.miyou.fragment.replace.activity.GroupVideoActivity;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.AppBarStateListener;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.MyRoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen options depend on mClubBean.userIdentity as set by getClubDetails: 0 is a non-member, 1 a
 * member, 2 an admin and 3 the owner. Only the owner can change the head image, notice, daily
 * reward and address. The name can be edited by identities 2 or 3 from the settings row, but only
 * by 3 from the header title.
 */
public class MaskClubDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the club's room number. startActivity writes it, and onContentAdded
     * reads it into mClubId before any request is made.
     */
    public static final String PARAM_CLUB_ID = "clubId";
    public static final String PARAM_CLUB_TYPE = "club_type";
    public static final String PARAM_CLUB_TYPE_ADD_CLUB = "club_type_add";
    public static final String PARAM_CLUB_TYPE_DETAIL = "club_type_detail";
    public static final String PARAM_CLUB_TYPE_USER = "club_type_user";
    /**
     * Request code for the group-nickname editor. Its result is written to the IM group member
     * name card rather than sent to the server.
     */
    private static int PARAM_GROUP_REQUEST_CODE_NICKNAME = 33;

    /**
     * These request codes, 384 below, 33 above, and the literal 819 and 15 used for image pick and
     * crop are all matched in onActivityResult, so each must stay distinct.
     */
    private int PARAM_CLUB_REQUEST_CODE_NAME = 1;
    private int PARAM_CLUB_REQUEST_CODE_DES = 2;
    private int PARAM_CLUB_REQUEST_CODE_REWARD = 3;
    private final int REQUEST_SELECT_POSITION = 384;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.iv_theme_bg)
    ImageView mIvThemeBg;
    @BindView(R.id.tv_club_name)
    TextView mTvClubName;
    @BindView(R.id.tv_club_no)
    TextView mTvClubNo;
    @BindView(R.id.iv_circle_head)
    MyRoundImageView mIvCircleHead;
    @BindView(R.id.rv_users)
    RecyclerView mRvUsers;
    @BindView(R.id.btn_operation)
    Button mBtnOperation;

    /**
     * Rank slots one to three. getContributionRank fills a slot only when the ranking has that
     * many entries; otherwise only the slot's name text is set, to a placeholder.
     */
    @BindView(R.id.iv_head_one)
    ImageView mIvHeadOne;
    @BindView(R.id.iv_vip_one)
    ImageView mIvVipOne;
    @BindView(R.id.tv_name_one)
    TextView mTvNameOne;
    @BindView(R.id.tv_contribution_one)
    TextView mTvContributionOne;

    @BindView(R.id.iv_head_two)
    ImageView mIvHeadTwo;
    @BindView(R.id.iv_vip_two)
    ImageView mIvVipTwo;
    @BindView(R.id.tv_name_two)
    TextView mTvNameTwo;
    @BindView(R.id.tv_contribution_two)
    TextView mTvContributionTwo;

    @BindView(R.id.iv_head_three)
    ImageView mIvHeadThree;
    @BindView(R.id.iv_vip_three)
    ImageView mIvVipThree;
    @BindView(R.id.tv_name_three)
    TextView mTvNameThree;
    @BindView(R.id.tv_contribution_three)
    TextView mTvContributionThree;

    @BindView(R.id.tv_mask_member)
    TextView mTvMaskMember;
    @BindView(R.id.tv_mask_notice)
    TextView mTvMaskNotice;
    @BindView(R.id.btn_contribution)
    Button mBtnContribution;
    /**
     * Selected state mirrors the IM group receive option, where selected means option 1. It is set
     * from getGroupsInfo and flipped only after a successful toggle.
     */
    @BindView(R.id.iv_disturb)
    ImageView mIvDisturb;
    @BindView(R.id.iv_notice)
    ImageView mIvNotice;
    @BindView(R.id.tv_club_positioning)
    TextView mTvclubpositioning;

    @BindView(R.id.jum_clublist)
    LinearLayout mJumClublist;
    @BindView(R.id.ll_club_ranking_list)
    LinearLayout mLlclubrankinglist;
    @BindView(R.id.ll_my_nick_name)
    LinearLayout mLlmynickname;
    @BindView(R.id.ly_club_application)
    LinearLayout mLyclubapplication;
    @BindView(R.id.ly_club_name)
    LinearLayout mLyclubname;
    @BindView(R.id.rl_club_announcement)
    RelativeLayout mRlclubannouncement;
    @BindView(R.id.rl_club_pool)
    RelativeLayout mRlclubpool;
    @BindView(R.id.rl_message_free)
    RelativeLayout mRlmessagefree;
    @BindView(R.id.tv_club_diamondPool)
    TextView mTvClubDiamondPool;
    @BindView(R.id.tv_reward_right)
    TextView mTvRewardRight;
    @BindView(R.id.tv_club_application)
    TextView mTvclubapplication;
    @BindView(R.id.tv_clubsetname)
    TextView mTvclubsetname;
    @BindView(R.id.tv_party)
    TextView mTvparty;
    @BindView(R.id.tv_report)
    TextView mTvreport;

    /**
     * Last club details returned by the server. It is null until getClubDetails succeeds and is
     * replaced as a whole on each reload, including the reloads after a successful edit,
     * contribution or join.
     */
    private MaskClubBean mClubBean;

    /**
     * Member grid adapter. It starts with no data and gets its list from getClubDetails.
     */
    private ClubMemberAdapter mMemberAdapter;

    /**
     * Room number of this club. It is sent as roomNo in the room requests, used unchanged as the
     * IM group ID, and forms the conversation ID group_<id> when leaving.
     */
    private String mClubId;

    /**
     * Address text and coordinates chosen in GroupAddressActivity. They are built in
     * onActivityResult and sent together in one pushCreateClub call.
     */
    private String mClubAddress;
    private Double changeLatitude;
    private Double changeLongitude;

    /**
     * Opens this screen for one club, passing its room number as the only extra.
     */
    public static void startActivity(Context context, String clubId) {
        Intent intent = new Intent(context, MaskClubDetailsActivity.class);
        intent.putExtra(PARAM_CLUB_ID, clubId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_club_details);
    }

    /**
     * Unregisters from EventBus, pairing with the register call at the top of onContentAdded.
     * Without it the bus would keep a reference to this destroyed screen and keep calling
     * refreshClubList.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the screen in a fixed order: register for events, style the bars, read the club ID,
     * build the grid, then start two server requests and two IM queries. These four run
     * concurrently, and each updates its own views when its callback arrives.
     */
    @Override
    protected void onContentAdded() {
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Swaps the title colour, back icon and status-bar font with the app bar state. The title
        // is white with light status icons only while the header is fully expanded; when collapsed
        // or in between, dark ones are used.
        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                if (state == AppBarState.EXPANDED) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(Color.parseColor("#ffffff"));
                    mIvBack.setImageResource(R.drawable.ic_new_user_info_white_back_indicate);
                    ImmersionBar.with(mContext).statusBarDarkFont(false).init();
                } else if (state == AppBarState.COLLAPSED) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(Color.parseColor("#323232"));
                    mIvBack.setImageResource(R.drawable.icon_arrow_black);
                    ImmersionBar.with(mContext).statusBarDarkFont(true).init();
                } else {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(Color.parseColor("#323232"));
                    mIvBack.setImageResource(R.drawable.icon_arrow_black);
                    ImmersionBar.with(mContext).statusBarDarkFont(true).init();
                }
            }
        });
        // Must be read before initRecyclerView and the requests below, since all of them use
        // mClubId.
        mClubId = getIntent().getStringExtra(PARAM_CLUB_ID);
        initRecyclerView();
        getClubDetails();
        getContributionRank();
        //群信息
        List<String> groupIDList = new ArrayList<>();
        groupIDList.add(mClubId);
        // Queries the IM SDK for this group's info to seed the do-not-disturb switch. The untyped
        // callback needs the cast in onSuccess; failures are only logged.
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object o) {
                List<V2TIMGroupInfoResult> resultList = (List<V2TIMGroupInfoResult>) o;
                handleGroupInfo(resultList);
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.d("getGroupInfo", code + error);
            }

            // Ignores entries whose result code is not 0. For a successful entry, a receive option
            // of 1 marks the switch selected and any other value clears it. The finishing check
            // matters because the callback can arrive after the screen has closed.
            private void handleGroupInfo(List<V2TIMGroupInfoResult> resultList) {
                if (isFinishing()) {
                    return;
                }
                if (resultList != null) {
                    for (int j = 0; j < resultList.size(); j++) {
                        V2TIMGroupInfoResult result = resultList.get(j);
                        if (result.getResultCode() == 0) {
                            int groupReceiveMessageOpt = result.getGroupInfo().getRecvOpt();
                            mIvDisturb.setSelected(groupReceiveMessageOpt == 1);
                        }
                    }
                }
            }
        });

        //群成员信息
        List<String> infoList = new ArrayList<>();
        // Builds the current user's IM ID as MiYouImId_ followed by the user ID, e.g.
        // MiYouImId_1024 for user 1024. The same format is used when saving the nickname, so both
        // places must change together.
        infoList.add(String.format("MiYouImId_%s", getUserIdString()));
        V2TIMManager.getGroupManager().getGroupMembersInfo(mClubId, infoList, new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object o) {
                List<V2TIMGroupMemberFullInfo> resultList = (List<V2TIMGroupMemberFullInfo>) o;
                handleMemberInfo(resultList);
            }

            @Override
            public void onError(int code, String error) {

            }

            // Only the first member returned is used, since the query asked for the current user
            // alone. An empty or null list leaves the nickname text unchanged, and errors from
            // this query are ignored.
            private void handleMemberInfo(List<V2TIMGroupMemberFullInfo> resultList) {
                if (isFinishing()) {
                    return;
                }
                if (resultList == null || resultList.size() <= 0) {
                    return;
                }
                V2TIMGroupMemberFullInfo info = resultList.get(0);
                mTvNickName.setText(info.getNameCard());
            }
        });
    }

    // 我的俱乐部昵称
    @BindView(R.id.tv_my_nick_name)
    TextView mTvNickName;


    /**
     * Lays out members in five columns with nested scrolling off, so the grid moves with the outer
     * app-bar layout instead of scrolling on its own. The adapter starts with no data;
     * getClubDetails supplies the list.
     */
    private void initRecyclerView() {
        mRvUsers.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MaskClubDetailsActivity.this, 5);
        mRvUsers.setLayoutManager(gridLayoutManager);
        mMemberAdapter = new ClubMemberAdapter(R.layout.item_club_details_member, null);
        mRvUsers.setAdapter(mMemberAdapter);
        // A tap is throttled by ClickUtils and then passes the eligibility check; only after that
        // is the item looked up at the captured position. operationType 0 opens the member's
        // profile and 1 opens ClubMemberAddActivity. Any other value does nothing.
        mMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        final MaskDetailsUserBean maskDetailsUserBean = (MaskDetailsUserBean) adapter.getItem(position);
                        if (maskDetailsUserBean.operationType == 0) { // 跳转个人信息页
                            MaskUserInfoActivity.startActivity(MaskClubDetailsActivity.this, maskDetailsUserBean.userId + "");
                        } else if (maskDetailsUserBean.operationType == 1) { // 添加
                            ClubMemberAddActivity.startActivity(MaskClubDetailsActivity.this, mClubId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles all bound clicks in one switch. Most cases throttle with ClickUtils and then wrap
     * the action in getIntoMaskInfo, so the action runs only after the eligibility request returns
     * code 1. Cases that read mClubBean return early while it is still null.
     */
    @OnClick({R.id.iv_back, R.id.tv_club_name, R.id.iv_circle_head, R.id.rl_mask_member, R.id.btn_operation, R.id.btn_contribution,
            R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.rl_message_free, R.id.tv_clubsetname, R.id.tv_reward_right,R.id.rl_reward,
            R.id.jum_clublist, R.id.ll_my_nick_name, R.id.tv_notice_modify, R.id.tv_club_positioning,R.id.rl_club_positioning,
            R.id.tv_club_diamondPool,R.id.tv_group_album,R.id.tv_party,R.id.tv_report,R.id.tv_group_video})

    public void onClick(View view) {
        switch (view.getId()) {
            // Sends the opposite of the current state: a selected switch sends 0 and an unselected
            // one sends 1. The switch flips only in onSuccess, so after a failed call the UI still
            // matches the IM setting.
            case R.id.rl_message_free:
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        //消息免打扰的控件点击
                        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(mClubId, mIvDisturb.isSelected() ? 0 : 1, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                if (isFinishing()) {
                                    return;
                                }
                                LogUtil.d("modifyMemberInfo", "modifyMemberInfo succ");
                                mIvDisturb.setSelected(!mIvDisturb.isSelected());
                            }

                            @Override
                            public void onError(int code, String error) {
                                LogUtil.e("modifyMemberInfo", "modifyMemberInfo failed, code:" + code + "|msg: " + error);
                            }
                        });
                    }
                });
                break;
            case R.id.tv_clubsetname:
                if (mClubBean == null) {
                    return;
                }
                if (!ClickUtils.canClick()) {
                    return;
                }
                // Admins and the owner can rename the club from this row; the result arrives under
                // PARAM_CLUB_REQUEST_CODE_NAME. For other identities the tap has no effect.
                if (mClubBean.userIdentity == 2 || mClubBean.userIdentity == 3) {
                    MaskPushPartyInfoActivity.startActivity(mContext, "俱乐部名称", mClubBean.roomName, PARAM_CLUB_REQUEST_CODE_NAME);
                }
                break;
            case R.id.tv_party:
                if (!ClickUtils.canClick()) {
                    return;
                }
                if (mClubBean != null) {
                    getIntoMaskInfo(new MaskInfoCallback() {
                        @Override
                        public void onPass() {
                            // Room type 5 opens the party list in mode 1; every other type,
                            // including a null type, uses mode 2. The null check on mClubBean runs
                            // before the eligibility request, not inside onPass.
                            if (TextUtils.equals(mClubBean.roomType, "5")) {
                                NewPartyListActivity.invoke(mContext, mClubId, 1);
                            } else {
                                NewPartyListActivity.invoke(mContext, mClubId, 2);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_group_album:
                if (mClubBean == null) {
                    return;
                }
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        GroupAlbumActivity.invoke(mContext, mClubBean.roomNo, mClubBean.userIdentity, mClubBean.roomType);
                    }
                });
                break;
            case R.id.tv_group_video:
                if (mClubBean == null) {
                    return;
                }
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        GroupVideoActivity.invoke(mContext, mClubBean.roomNo, mClubBean.userIdentity, mClubBean.roomType);
                    }
                });
                break;
            case R.id.tv_reward_right:
            case R.id.rl_reward:
                if (mClubBean == null) {
                    return;
                }
                // Only the owner can open the reward editor, which is started for a result.
                // onActivityResult reads its number and time extras under
                // PARAM_CLUB_REQUEST_CODE_REWARD. This case skips both the click throttle and the
                // eligibility check.
                if (mClubBean.userIdentity == 3) {
                    //点击创建者设置奖励
                    Intent intent = new Intent(this, CreateClubStepThreeActivity.class);
                    intent.putExtra("result_modify", "club_modify");
                    startActivityForResult(intent, PARAM_CLUB_REQUEST_CODE_REWARD);
                }
                break;
            case R.id.jum_clublist:
                if (!ClickUtils.canClick()) {
                    return;
                }

                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        ClubListActivity.invoke(mContext, mClubId);
                    }
                });
                break;
            case R.id.ll_my_nick_name:
                if (!ClickUtils.canClick()) {
                    return;
                }
                // Opens the text editor with empty initial content. The entered text comes back as
                // the content extra under PARAM_GROUP_REQUEST_CODE_NICKNAME and is saved as the IM
                // name card, not on the server.
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        //点击群成员信息修改昵称
                        MaskPushPartyInfoActivity.startActivity(mContext, "我的俱乐部昵称", "", PARAM_GROUP_REQUEST_CODE_NICKNAME);
                    }
                });
                break;
            case R.id.tv_notice_modify:
                if (mClubBean == null) {
                    return;
                }
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        // The owner gets the notice editor, whose result is read from the
                        // choose_position extra under PARAM_CLUB_REQUEST_CODE_DES. Anyone else
                        // only gets a preview, and nothing opens when the notice is empty.
                        if (mClubBean.userIdentity == 3) {
                            //修改公告
                            GroupModifyNoticeActivity.startActivity(mContext, "notice_type_club", PARAM_CLUB_REQUEST_CODE_DES);
                        } else {
                            if (!TextUtils.isEmpty(mClubBean.roomContent)) {
                                GroupPreviewNoticeActivity.startActivity(mContext, mClubBean.roomContent);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_club_positioning:
            case R.id.rl_club_positioning:
                if (mClubBean == null) {
                    return;
                }
                // Only the owner can pick a new address; others see a toast. This case skips the
                // click throttle and the eligibility check.
                if (mClubBean.userIdentity == 3){
                    startActivityForResult(new Intent(mContext, GroupAddressActivity.class), REQUEST_SELECT_POSITION);
                } else {
                    ToastUtil.showToast("非俱乐部拥有者,无法修改地址哟");
                }
                break;
            case R.id.tv_club_diamondPool:
                if (mClubBean == null) {
                    return;
                }
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        ClubDiamondPoolActivity.invoke(mContext, mClubBean.roomNo);
                    }
                });
                break;
            case R.id.iv_circle_head:
                if (mClubBean == null) {
                    return;
                }
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        // Owner only: picks one image with request code 819. onActivityResult then
                        // crops, compresses and uploads it, and pushCreateClub saves the returned
                        // URL as the room head image.
                        if (mClubBean.userIdentity == 3) {
                            //点击更换头像
                            MediaPicker.pickSingleImage(MaskClubDetailsActivity.this, 819);
                        }
                    }
                });
                break;
            case R.id.tv_club_name:
                if (mClubBean == null) {
                    return;
                }
                // The header title is owner-only. Unlike the settings row, it skips both the
                // throttle and the eligibility check.
                if (mClubBean.userIdentity == 3) {
                    //点击俱乐部名称
                    MaskPushPartyInfoActivity.startActivity(mContext, "俱乐部名称", mClubBean.roomName, PARAM_CLUB_REQUEST_CODE_NAME);
                }
                break;
            case R.id.rl_mask_member:
                if (mClubBean == null) {
                    return;
                }
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        MaskClubMemberActivity.startActivity(mContext, mClubId, mClubBean.userIdentity, "param_type_club");
                    }
                });
                break;
            case R.id.ll_one:
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        // Rank user IDs stay 0 until getContributionRank fills that slot, so the
                        // positive check keeps an unfilled slot from opening a profile.
                        if (mRankOneUserId > 0) {
                            MaskUserInfoActivity.startActivity(mContext, mRankOneUserId + "");
                        }
                    }
                });
                break;
            case R.id.ll_two:
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        if (mRankTwoUserId > 0) {
                            MaskUserInfoActivity.startActivity(mContext, mRankTwoUserId + "");
                        }
                    }
                });
                break;
            case R.id.ll_three:
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        if (mRankThreeUserId > 0) {
                            MaskUserInfoActivity.startActivity(mContext, mRankThreeUserId + "");
                        }
                    }
                });
                break;
            case R.id.btn_operation:
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        if (mClubBean != null) {
                            // Identity 0 joins directly; 1 and 2 confirm leaving with showTip(2);
                            // 3 confirms dissolving with showTip(1). Other identity values do
                            // nothing here. A missing club bean shows the system error toast
                            // instead.
                            if (mClubBean.userIdentity == 0) { // 加入
                                doJoinClub(mClubId);
                            } else if (mClubBean.userIdentity == 1) { // 退出
                                showTip(2);
                            } else if (mClubBean.userIdentity == 2) { // 退出
                                showTip(2);
                            } else if (mClubBean.userIdentity == 3) { // 退出并解散
                                showTip(1);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
                break;
            case R.id.btn_contribution:
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        showContributionDialog();
                    }
                });
                break;
            case R.id.tv_report:
                if (!ClickUtils.canClick()) {
                    return;
                }
                getIntoMaskInfo(new MaskInfoCallback() {
                    @Override
                    public void onPass() {
                        Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                        // ReportActivity receives the club number, parsed as an int, under
                        // actor_id.
                        intent.putExtra("actor_id", Integer.parseInt(mClubId));
                        startActivity(intent);
                    }
                });
                break;
            default:
                // Of the ids bound above, only iv_back has no case of its own, so this branch acts
                // as the back button.
                finish();
                break;
        }
    }

    /**
     * Count in the contribution sheet. The plus and minus buttons, the custom-number dialog and
     * the confirm button all share it, and showContributionDialog resets it to 1. mMyBalanceNumber
     * holds the diamond balance from getMyWallet and keeps its last value, 0.0 at first, until a
     * wallet response arrives.
     */
    private long mContributionNum = 1L;
    private Double mMyBalanceNumber = 0.0;

    /**
     * Lets the user type an exact contribution count. Empty or non-numeric input is ignored and
     * the dialog stays open; zero or a negative number shows a toast. A positive number is stored,
     * shown in numView and compared with the balance. For example, with a balance of 5, input 8
     * switches doView to the recharge look and input 3 to the confirm look.
     */
    private void showCustomNum(TextView numView, TextView doView) {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_party_people_number_layout, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("贡献数量");
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText etContent = view.findViewById(R.id.et_content);
        etContent.setText(String.valueOf(mContributionNum));
        // Places the cursor at length minus one, so for 12 it lands at index 1, before the last
        // digit.
        etContent.setSelection(String.valueOf(mContributionNum).length() - 1);
        KeyboardUtils.showSoftInput(etContent);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                long number;
                try {
                    // Long.parseLong throws NumberFormatException for decimals such as 1.5 and for
                    // values beyond the long range. The exception is caught, so the dialog simply
                    // stays open.
                    number = Long.parseLong(content);
                } catch (NumberFormatException e) {
                    return;
                }
                if (number > 0) {
                    mContributionNum = number;
                    numView.setText(String.valueOf(mContributionNum));
                    // The long count is compared with the Double balance by unboxing, so a count
                    // equal to the balance counts as affordable, e.g. count 5 with balance 5.0
                    // keeps the confirm look.
                    if (mContributionNum > mMyBalanceNumber) {
                        doView.setBackgroundResource(R.drawable.shape_fffd655_round_corner_23_bg);
                        doView.setText("去充值");
                        doView.setTextColor(ContextCompat.getColor(MaskClubDetailsActivity.this, R.color.black));
                    } else {
                        doView.setBackgroundResource(R.drawable.shape_tasklist_grandient_bg);
                        doView.setText("确认贡献");
                        doView.setTextColor(ContextCompat.getColor(MaskClubDetailsActivity.this, R.color.yellow_6C4A1C));
                    }
                    KeyboardUtils.hideSoftInput(etContent);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("贡献数量不能小于1");
                }
            }
        });
        dialog.setContentView(view);
        Point size = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is centred and 200 pixels narrower than the screen; showTip uses the same
            // sizing.
            params.width = size.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips showing the dialog when the host activity is finishing, since a dialog cannot
        // attach to a window that is going away.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Opens the bottom contribution sheet. It shows the user's avatar and name from AppManager and
     * starts an asynchronous wallet request that later fills the balance and sets the button look.
     * It also shows the club's total contribution. Count changes and the confirm button all work
     * from mContributionNum and mMyBalanceNumber.
     */
    private void showContributionDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_club_contribution_layout, null);
        final TextView doView = view.findViewById(R.id.btn_do);
        ImageView ivHead = view.findViewById(R.id.iv_head);
        Glide.with(this).load(AppManager.getInstance().getUserInfo().headUrl).transform(new GlideCircleTransform(this)).placeholder(R.drawable.default_head).into(ivHead);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(AppManager.getInstance().getUserInfo().nickName);
        TextView tvBalance = view.findViewById(R.id.tv_balance);
        getMyWallet(tvBalance, doView);

        TextView tvContributionValue = view.findViewById(R.id.tv_contribution_value);
        if (mClubBean != null) {
            // Totals of 10000 or more are shown in units of ten thousand with a w suffix,
            // truncated to one decimal: 123456 becomes 12.3w and 10000 becomes 1.0w. Smaller
            // totals are shown as they are, and a missing club bean shows 0.
            if (mClubBean.devoteValue >= 10000) {
                BigDecimal bigDecimal = new BigDecimal(mClubBean.devoteValue).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
                tvContributionValue.setText(String.format("贡献值 %sw", bigDecimal));
            } else {
                tvContributionValue.setText(String.format("贡献值 %s", mClubBean.devoteValue));
            }
        } else {
            tvContributionValue.setText("贡献值 0");
        }
        final TextView numView = view.findViewById(R.id.tv_num);
        // Each opening starts again from 1, whatever count was chosen last time.
        mContributionNum = 1;
        numView.setText(String.valueOf(mContributionNum));
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is applied. After each step the button look is recomputed against
                // the balance, e.g. with a balance of 2 it turns to recharge once the count
                // reaches 3.
                mContributionNum++;
                numView.setText(String.valueOf(mContributionNum));
                if (mContributionNum > mMyBalanceNumber) {
                    doView.setBackgroundResource(R.drawable.shape_fffd655_round_corner_23_bg);
                    doView.setText("去充值");
                    doView.setTextColor(ContextCompat.getColor(MaskClubDetailsActivity.this, R.color.black));
                } else {
                    doView.setBackgroundResource(R.drawable.shape_tasklist_grandient_bg);
                    doView.setText("确认贡献");
                    doView.setTextColor(ContextCompat.getColor(MaskClubDetailsActivity.this, R.color.yellow_6C4A1C));
                }
            }
        });
        numView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomNum(numView, doView);
            }
        });
        view.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button never takes the count below 1.
                if (mContributionNum > 1) {
                    mContributionNum--;
                    numView.setText(String.valueOf(mContributionNum));
                    if (mContributionNum > mMyBalanceNumber) {
                        doView.setBackgroundResource(R.drawable.shape_fffd655_round_corner_23_bg);
                        doView.setText("去充值");
                        doView.setTextColor(ContextCompat.getColor(MaskClubDetailsActivity.this, R.color.black));
                    } else {
                        doView.setBackgroundResource(R.drawable.shape_tasklist_grandient_bg);
                        doView.setText("确认贡献");
                        doView.setTextColor(ContextCompat.getColor(MaskClubDetailsActivity.this, R.color.yellow_6C4A1C));
                    }
                }
            }
        });
        doView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the action by the same count-versus-balance test that sets the label, so
                // the label and the action always match. The sheet closes in both cases. The
                // contribution is sent as a decimal string.
                if (mContributionNum > mMyBalanceNumber) {
                    // 去充值
                    startActivity(new Intent(MaskClubDetailsActivity.this, ChargeActivity.class));
                } else {
                    doContribution(mContributionNum + "");
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width, anchored to the bottom, with the bottom-popup animation style.
            params.width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Confirms leaving or dissolving. Type 1 shows the dissolve question and any other type shows
     * the leave question. Confirm calls pushDeleteClubPeople with the same type and then closes
     * the dialog; the close icon only closes it.
     */
    private void showTip(final int type) {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_gender_tip_layout, null);
        TextView tvText = view.findViewById(R.id.tv_text);
        //type==1为创建者，type==2为成员
        tvText.setText(type == 1 ? "确定解散该俱乐部吗？" : "确定退出该俱乐部吗？");
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushDeleteClubPeople(type);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Reloads details on the main thread when an event titled club_list_m_refresh arrives. This
     * screen itself posts club_list_refresh, a different title, so its own posts do not trigger
     * this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClubList(EventMessage message) {
        if (TextUtils.equals(message.title, "club_list_m_refresh")) {
            getClubDetails();
        }
    }

    /**
     * Ignores every result that is not RESULT_OK, then dispatches by request code. Name, notice
     * and reward results go straight to pushCreateClub with only their own field set. Image
     * results start the crop and upload chain, the nickname goes to the IM SDK, and an address
     * updates the text view before going to the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PARAM_CLUB_REQUEST_CODE_NAME) {
                String result = data.getStringExtra("content");
                pushCreateClub(result, null, null, null, null,null,null,null);
            } else if (requestCode == PARAM_CLUB_REQUEST_CODE_DES) {
                if(data != null){
                    String result = data.getStringExtra("choose_position");
                    if (!TextUtils.isEmpty(result)) {
                        pushCreateClub(null, result,null, null, null,null,null,null);
                    }
                }
            }else if (requestCode == PARAM_CLUB_REQUEST_CODE_REWARD) {
                // The reward editor returns number and time, which pushCreateClub sends as
                // diamondGift and diamondTime. Empty values are left out of the request.
                String result = data.getStringExtra("number");
                String time = data.getStringExtra("time");
                pushCreateClub(null, null,result, time, null,null,null,null);
            } else if (requestCode == 819) {
                List<Uri> photos = Matisse.obtainResult(data);
                Uri uri = null;
                if (photos != null && photos.size() > 0) {
                    try {
                        uri = photos.get(0);
                        String imagePath = FileUtils.getFilePath(this, uri);
                        if (!TextUtils.isEmpty(imagePath)) {
                            File file = new File(imagePath);
                            if (!file.exists()) {
                                LogUtil.d("文件不存在 ");
                            } else {
                                LogUtil.d("文件大小: " + file.length() / 1024);
                            }
                            cutWithUCrop(imagePath, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 15) {
                // Result of the crop started with request code 15. The cropped file is compressed
                // and then uploaded.
                final Uri resultUri = UCrop.getOutput(data);
                String imagePath = FileUtils.getFilePath(this, resultUri);
                compressImageWithLuBan(imagePath);
            } else if (requestCode == PARAM_GROUP_REQUEST_CODE_NICKNAME) {
                final String nickName = data.getStringExtra("content");
                // Writes the new name card under the same MiYouImId_ user ID that was used when
                // reading it. The text view changes only after the SDK reports success.
                V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
                info.setUserID(String.format("MiYouImId_%s", getUserIdString()));
                info.setNameCard(nickName);
                V2TIMManager.getGroupManager().setGroupMemberInfo(mClubId, info, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (isFinishing()) {
                            return;
                        }
                        LogUtil.d("modifyMemberInfo", "modifyMemberInfo succ");
                        mTvNickName.setText(nickName);
                    }

                    @Override
                    public void onError(int code, String error) {
                        LogUtil.e("modifyMemberInfo", "modifyMemberInfo failed, code:" + code + "|msg: " + error);
                    }
                });
            } else if (requestCode == REQUEST_SELECT_POSITION) {
                if (data != null) {
                    PoiBean bean = (PoiBean) data.getSerializableExtra("choose_position");
                    if (bean != null) {
                        // The address becomes the city, then the middle_point string, then the
                        // title when both are present; with no city it is just the title. An empty
                        // title keeps the previous mClubAddress. Coordinates are taken from the
                        // bean in every case and sent along with the address.
                        if (!TextUtils.isEmpty(bean.title)){
                            if (!TextUtils.isEmpty(bean.addCity)) {
                                mClubAddress = bean.addCity + mContext.getResources().getString(R.string.middle_point) + bean.title;
                            }else {
                                mClubAddress = bean.title;
                            }
                        }
                        changeLatitude = bean.latitude;
                        changeLongitude = bean.longitude;
                        mTvclubpositioning.setText(mClubAddress);
                        pushCreateClub(null, null, null, null, null, mClubAddress,changeLatitude, changeLongitude);
                    }
                }
            }
        }
    }

    /**
     * Starts UCrop on a source file and writes the result as a png. With isSquare false, the only
     * value passed in this class, width and height both equal the screen width, giving a 1:1 crop.
     * With true the box is screen width by 435dp, saved in the cover folder under request code 12.
     */
    private void cutWithUCrop(String sourcePath, boolean isSquare) {
        int width = 1;
        int height = 1;
        if (isSquare) {
            width = DensityUtil3.getScreenWidth(mContext);
            height = DensityUtil3.dp2px(mContext, 435f);
        } else {
            width = DensityUtil3.getScreenWidth(MaskClubDetailsActivity.this);
            height = DensityUtil3.getScreenWidth(MaskClubDetailsActivity.this);
        }
        String path = isSquare ? AppConstants.coverPath : AppConstants.cropPath;
        // The app folder and then the target folder are created if missing. mkdir creates only one
        // level, so the parent must exist first.
        File f = new File(FileUtils.appPath);
        if (!f.exists()) {
            boolean res = f.mkdir();
            LogUtil.d("res: " + res);
        }
        File folderFile = new File(path);
        boolean res = folderFile.exists();
        if (!res) {
            res = folderFile.mkdir();
            LogUtil.d("res: " + res);
        }
        if (!isSquare) {
            // Clears earlier crops so the folder holds only the file about to be written.
            FileUtils.deleteDir(path);
        }
        // Names the output after the current time in milliseconds, so each crop gets a new file
        // name.
        path = folderFile.getPath() + File.separator + System.currentTimeMillis() + ".png";
        int requestCode = isSquare ? 12 : 15;
        File file = new File(sourcePath);
        // A missing source file ends the flow with a toast before UCrop is started.
        if (!file.exists()) {
            ToastUtil.showToastResWithContext(this, R.string.file_not_exist);
            return;
        }
        UCrop.of(Uri.fromFile(new File(sourcePath)), Uri.fromFile(new File(path))).withAspectRatio(width, height).withMaxResultSize(width, height).start(MaskClubDetailsActivity.this, requestCode);
    }

    /**
     * Compresses the cropped image into the compress folder. The loading dialog opened in onStart
     * is closed here on error. On success it stays up until beginUpload's response or error closes
     * it.
     */
    private void compressImageWithLuBan(String srcPath) {
        MediaPicker.compressImage(AppManager.getInstance(), srcPath, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }

            @Override
            public void onSuccess(File file) {
                beginUpload(file);
            }
        });
    }

    /**
     * Uploads the compressed file as the multipart field file, named cover.jpg. Status 1 takes the
     * URL of the first returned entry and saves it as the room head image through pushCreateClub.
     * Any other status shows the server message.
     */
    private void beginUpload(File file) {
        OkHttpUtils.post().url("http://server.example:8080/chat_app/share/uploadFileOSS.html").addFile("file", "cover.jpg", file).addHeader("Content-Type", "multipart/form-data;").build().execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
            @Override
            public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                dismissLoadingDialog();
                if (response.m_istatus == 1) {
                    //roomHeadImg URL
                    String url = response.m_object.get(0).url;
                    pushCreateClub(null, null,null, null, url,null,null,null);
                } else {
                    ToastUtil.showToast(response.m_strMessage);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

    /**
     * Sends a partial club update. roomNo is always included; every other field is included only
     * when non-empty or non-null, so callers pass null for anything they leave unchanged. On code
     * 200 it copies a new name or head image to the IM group, with the name winning if both are
     * given, then reloads details and posts club_list_refresh. The server message is shown
     * whatever the code.
     */
    private void pushCreateClub(String roomName, String roomContent, String diamondGift, String diamondTime, String roomHead, String maskclubaddress, Double latitude, Double longitude) {
        Map<String, String> map = new HashMap<>();
        map.put("roomNo", mClubId);
        if (!TextUtils.isEmpty(diamondTime)) {
            map.put("diamondTime", diamondTime);
        }
        if (!TextUtils.isEmpty(diamondGift)) {
            map.put("diamondGift", diamondGift);
        }
        if (!TextUtils.isEmpty(roomName)) {
            map.put("roomName", roomName);
        }
        if (!TextUtils.isEmpty(roomHead)) {
            // 头像
            map.put("roomHeadImg", roomHead);
        }
        if (!TextUtils.isEmpty(roomContent)) {
            map.put("roomContent", roomContent);
        }
        if (!TextUtils.isEmpty(maskclubaddress)) {
            // 地址
            map.put("roomAddress", maskclubaddress);
        }
        // Coordinates are checked for null rather than emptiness and sent through String.valueOf.
        // An address update whose title was empty therefore still sends roomLat and roomLng.
        if (latitude != null) {
            // 纬度
            map.put("roomLat", String.valueOf(latitude));
        }
        if (longitude != null) {
            // 经度
            map.put("roomLng", String.valueOf(longitude));
        }
        // The whole map is serialised to JSON and sent as one form field named param, the same
        // convention as the other room requests in this class.
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/editChatRoomInfo").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response == null) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }
                if (response.code == 200) {
                    if (!TextUtils.isEmpty(roomName)) {
                        V2TIMGroupInfo info = new V2TIMGroupInfo();
                        info.setGroupName(roomName);
                        info.setGroupID(mClubId);
                        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.e("modifyGroupInfo:", "onSuccess");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                LogUtil.e("modifyGroupInfo:",code+desc);
                            }
                        });
                    }else if (!TextUtils.isEmpty(roomHead)){
                        V2TIMGroupInfo info = new V2TIMGroupInfo();
                        info.setFaceUrl(roomHead);
                        info.setGroupID(mClubId);
                        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.e("modifyGroupInfo:", "onSuccess");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                LogUtil.e("modifyGroupInfo:",code+desc);
                            }
                        });
                    }
                    // Reload and broadcast happen after every successful update, including ones
                    // that changed neither the name nor the head image.
                    getClubDetails();
                    EventBus.getDefault().post(new EventMessage("club_list_refresh"));
                }
                ToastUtil.showToast(response.msg);
            }
        });
    }

    /**
     * Dismisses the IM group for this club. Success and failure are only logged, and no caller
     * waits on the result.
     */
    private void deleteTimGroup() {
        V2TIMManager.getInstance().dismissGroup(mClubId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("删除群成功");
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.d("解散群失败. code: " + code + " errmsg: " + error);
            }
        });
    }

    //type==1为创建者，type==2为成员
    private void pushDeleteClubPeople(final int type) {
        // Tells the server the user leaves the room; only on code 200 is the IM side torn down.
        // The owner (type 1) dismisses the group and everyone else quits it. The local
        // conversation is deleted, two refresh events are posted, and the screen closes at once
        // without waiting for the IM callbacks. A null response is ignored; other codes show the
        // server message.
        Map<String, String> temp = new HashMap<>();
        temp.put("roomNo", mClubId);
        temp.put("adminId", getUserIdString());
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/exitChatRoom").addParams("param", JsonUtils.toJson(temp)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response == null) {
                    return;
                }
                if (response.code == 200) {
                    if (type == 1) {
                        deleteTimGroup();
                    } else {
                        V2TIMManager.getInstance().quitGroup(mClubId, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.d("退出群成功.");
                            }

                            @Override
                            public void onError(int code, String error) {
                                LogUtil.d("退出群失败. code: " + code + " errmsg: " + error);
                            }
                        });
                    }
                    // The conversation ID is group_ followed by the club ID, e.g. group_1001 for
                    // club 1001. The outcome of the deletion is ignored.
                    V2TIMManager.getConversationManager().deleteConversation(String.format("group_%s", mClubId), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String error) {

                        }
                    });
                    EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                    EventBus.getDefault().post(new EventMessage("club_list_refresh"));
                    finish();
                } else {
                    ToastUtil.showToast(response.msg);
                }
            }
        });
    }

    /**
     * Sends a contribution of the given diamond count. On success it reloads club details, which
     * carry the total, and the ranking. A null response, a non-200 code or a network error shows
     * the system error toast. The cached balance is not refreshed here; it updates the next time
     * the sheet opens.
     */
    private void doContribution(String devote) {
        Map<String, String> temp = new HashMap<>();
        temp.put("adminId", getUserIdString());
        temp.put("roomNo", mClubId);
        temp.put("devote", devote);

        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/chatRoomContribution").addParams("param", JsonUtils.toJson(temp)).build().execute(new ResponseCallback2<BaseNewResponse<MaskClubListBean>>() {
            @Override
            public void onResponse(BaseNewResponse<MaskClubListBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response == null || response.code != 200) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }
                getClubDetails();
                getContributionRank();
                ToastUtil.showToast(response.msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * User IDs in rank slots one to three. They stay 0 until filled, and the ll_one to ll_three
     * clicks read them.
     */
    private int mRankOneUserId;
    private int mRankTwoUserId;
    private int mRankThreeUserId;

    /**
     * Sends page 1 with current set to 3, and reads at most the first three entries. Each slot is
     * filled only if the list is long enough; for a shorter list only the name text of the missing
     * slots is set, to a placeholder. A null response or a non-200 code changes nothing.
     */
    private void getContributionRank() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomNo", mClubId);
        map.put("page", 1);
        map.put("current", 3);

        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/getRoomDevoteRank").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<List<ContributionRankBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<ContributionRankBean>> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response == null || response.code != 200) {
                    return;
                }
                List<ContributionRankBean> rankBeans = response.data;
                if (rankBeans != null) {
                    if (rankBeans.size() > 0) {
                        ContributionRankBean bean = rankBeans.get(0);
                        mRankOneUserId = bean.userId;
                        Glide.with(MaskClubDetailsActivity.this).load(bean.userHeadImg).transform(new GlideCircleTransform(MaskClubDetailsActivity.this)).placeholder(R.drawable.default_head).into(mIvHeadOne);
                        mTvNameOne.setText(bean.userNickName);
                        // Same ten-thousand formatting as the sheet: 45678 shows as 4.5w and 9999
                        // shows as 9999.
                        if (bean.devoteValue >= 10000) {
                            BigDecimal bigDecimal = new BigDecimal(bean.devoteValue).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
                            mTvContributionOne.setText(String.format("贡献值 %sw", bigDecimal));
                        } else {
                            mTvContributionOne.setText(String.format("贡献值 %s", bean.devoteValue));
                        }
                        // The badge shows the super-VIP icon when userSuperVip is 0, otherwise the
                        // VIP icon when userVip is 0, otherwise it is hidden. The second and third
                        // slots follow the same rules.
                        if (bean.userSuperVip == 0) {
                            mIvVipOne.setImageResource(R.drawable.icon_user_svip);
                            mIvVipOne.setVisibility(View.VISIBLE);
                        } else if (bean.userVip == 0) {
                            mIvVipOne.setImageResource(R.drawable.icon_user_vip);
                            mIvVipOne.setVisibility(View.VISIBLE);
                        } else {
                            mIvVipOne.setVisibility(View.GONE);
                        }
                    } else {
                        mTvNameOne.setText("虚位以待");
                    }
                    if (rankBeans.size() > 1) {
                        ContributionRankBean bean = rankBeans.get(1);
                        mRankTwoUserId = bean.userId;
                        Glide.with(MaskClubDetailsActivity.this).load(bean.userHeadImg).transform(new GlideCircleTransform(MaskClubDetailsActivity.this)).placeholder(R.drawable.default_head).into(mIvHeadTwo);
                        mTvNameTwo.setText(bean.userNickName);
                        if (bean.devoteValue >= 10000) {
                            BigDecimal bigDecimal = new BigDecimal(bean.devoteValue).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
                            mTvContributionTwo.setText(String.format("贡献值 %sw", bigDecimal));
                        } else {
                            mTvContributionTwo.setText(String.format("贡献值 %s", bean.devoteValue));
                        }
                        if (bean.userSuperVip == 0) {
                            mIvVipTwo.setImageResource(R.drawable.icon_user_svip);
                            mIvVipTwo.setVisibility(View.VISIBLE);
                        } else if (bean.userVip == 0) {
                            mIvVipTwo.setImageResource(R.drawable.icon_user_vip);
                            mIvVipTwo.setVisibility(View.VISIBLE);
                        } else {
                            mIvVipTwo.setVisibility(View.GONE);
                        }
                    } else {
                        mTvNameTwo.setText("虚位以待");
                    }
                    if (rankBeans.size() > 2) {
                        ContributionRankBean bean = rankBeans.get(2);
                        mRankThreeUserId = bean.userId;
                        Glide.with(MaskClubDetailsActivity.this).load(bean.userHeadImg).transform(new GlideCircleTransform(MaskClubDetailsActivity.this)).placeholder(R.drawable.default_head).into(mIvHeadThree);
                        mTvNameThree.setText(bean.userNickName);
                        if (bean.devoteValue >= 10000) {
                            BigDecimal bigDecimal = new BigDecimal(bean.devoteValue).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
                            mTvContributionThree.setText(String.format("贡献值 %sw", bigDecimal));
                        } else {
                            mTvContributionThree.setText(String.format("贡献值 %s", bean.devoteValue));
                        }
                        if (bean.userSuperVip == 0) {
                            mIvVipThree.setImageResource(R.drawable.icon_user_svip);
                            mIvVipThree.setVisibility(View.VISIBLE);
                        } else if (bean.userVip == 0) {
                            mIvVipThree.setImageResource(R.drawable.icon_user_vip);
                            mIvVipThree.setVisibility(View.VISIBLE);
                        } else {
                            mIvVipThree.setVisibility(View.GONE);
                        }
                    } else {
                        mTvNameThree.setText("虚位以待");
                    }
                }
            }
        });
    }

    /**
     * Loads this club for the current user and redraws the header, name, diamond pool, number,
     * address, notice, member count and member grid. Visibility depends on roomType and
     * userIdentity. A null response, a non-200 code or null data leaves the screen unchanged.
     */
    private void getClubDetails() {
        Map<String, String> temp = new HashMap<>();
        temp.put("adminId", getUserIdString());
        temp.put("roomNo", mClubId);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/getChatRoomInfo").addParams("param", JsonUtils.toJson(temp)).build().execute(new ResponseCallback2<BaseNewResponse<MaskClubBean>>() {
            @Override
            public void onResponse(BaseNewResponse<MaskClubBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response == null || response.code != 200) {
                    return;
                }
                mClubBean = response.data;
                if (mClubBean != null) {
                    // The background uses the head image, centre-cropped and blurred, with a 1000
                    // ms cross-fade. The round head below loads the same URL without blur.
                    Glide.with(mContext).load(mClubBean.roomHeadImg).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(0), new BlurTransformation(3, 5)).placeholder(R.drawable.icon_default_rabbit).into(mIvThemeBg);
                    mIvCircleHead.setBorderWidth(3);
                    mIvCircleHead.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
                    mIvCircleHead.setType(0);
                    Glide.with(MaskClubDetailsActivity.this).load(mClubBean.roomHeadImg).placeholder(R.drawable.default_head).into(mIvCircleHead);
                    mTvClubName.setText(mClubBean.roomName);
                    mTvclubsetname.setText(mClubBean.roomName);  //俱乐部名称
                    mTvClubDiamondPool.setText(mClubBean.diamondPool);
                    mTvClubNo.setText(mClubBean.roomNo);
                    mTvclubpositioning.setText(mClubBean.roomAddress); //俱乐部地址
                    // Room types 4, 6 and 7 hide the party entry and the operation button. The
                    // check near the end shows the button again for every other type.
                    if(TextUtils.equals(mClubBean.roomType, "4") || TextUtils.equals(mClubBean.roomType, "6") || TextUtils.equals(mClubBean.roomType, "7")){
                        mTvparty.setVisibility(View.GONE);
                        mBtnOperation.setVisibility(View.GONE);
                    }
                    mTvMaskMember.setText(String.format("共 %s 人", mClubBean.roomUserCount));
                    List<MaskDetailsUserBean> maskDetailsUserBeanList = mClubBean.roomUser;
                    // A null member list is replaced with an empty one so the add entry can still
                    // be appended.
                    if (maskDetailsUserBeanList == null) {
                        maskDetailsUserBeanList = new ArrayList<>();
                    }
                    mTvMaskNotice.setText(TextUtils.isEmpty(mClubBean.roomContent) ? "暂无公告" : mClubBean.roomContent);

                    if (mClubBean.userIdentity == 1) { //群成员
                        mBtnOperation.setText("退出俱乐部");
                        mBtnContribution.setVisibility(View.VISIBLE);
                    } else if (mClubBean.userIdentity == 2) { //管理员
                        mBtnOperation.setText("退出俱乐部");
                        mBtnContribution.setVisibility(View.VISIBLE);
                        // Admins and the owner get an extra trailing entry built with 1. The grid
                        // click handler opens ClubMemberAddActivity for an entry whose
                        // operationType is 1.
                        maskDetailsUserBeanList.add(new MaskDetailsUserBean(1));
                    } else if (mClubBean.userIdentity == 3) { //群主
                        mBtnOperation.setText("退出并解散俱乐部");
                        mBtnContribution.setVisibility(View.VISIBLE);
                        mIvNotice.setVisibility(View.VISIBLE);
                        maskDetailsUserBeanList.add(new MaskDetailsUserBean(1));
                    } else if (mClubBean.userIdentity == 0) { // 非群成员
                        // Non-members see only the join button. The ranking, pool, do-not-disturb,
                        // application, nickname and party rows are hidden, and report is made
                        // invisible while keeping its space.
                        mBtnOperation.setText("加入俱乐部");
                        mBtnContribution.setVisibility(View.GONE);
                        mLlclubrankinglist.setVisibility(View.GONE);
                        mRlclubpool.setVisibility(View.GONE);
                        mRlmessagefree.setVisibility(View.GONE);
                        mTvclubapplication.setVisibility(View.GONE);
                        mLyclubapplication.setVisibility(View.GONE);
                        mLlmynickname.setVisibility(View.GONE);
                        mTvparty.setVisibility(View.GONE);
                        mTvreport.setVisibility(View.INVISIBLE);
                    } else {
                        // Any identity outside 0 to 3 leaves the button label as it was and
                        // disables the button.
                        mBtnOperation.setEnabled(false);
                    }
                    mMemberAdapter.setNewData(maskDetailsUserBeanList);
                    // Shows the operation button again for every room type other than 4, 6 and 7.
                    if (!(TextUtils.equals(mClubBean.roomType, "4") || TextUtils.equals(mClubBean.roomType, "6") || TextUtils.equals(mClubBean.roomType, "7"))) {
                        mBtnOperation.setVisibility(View.VISIBLE);
                    }
                    // The reward line shows diamondTime followed by diamondGift, e.g. the values 1
                    // and 50 give 每日:1  50钻石.
                    mTvRewardRight.setText(String.format("每日:%s  %s钻石", mClubBean.diamondTime, mClubBean.diamondGift));
                }
            }
        });
    }

    /**
     * Joins the club on the server with an empty join message. On code 200 it reloads details and
     * joins the IM group; once that join succeeds, it opens the group chat with the name and type
     * from mClubBean. It also posts club_list_refresh and shows the server message.
     */
    private void doJoinClub(final String roomNo) {
        Map<String, String> temp = new HashMap<>();
        temp.put("adminId", getUserIdString());
        temp.put("roomNo", roomNo);
        temp.put("joinContent", "");
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/joinChatRoom").addParams("param", JsonUtils.toJson(temp)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response == null || response.code != 200) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }
                getClubDetails();
                ChatUtils.joinGroup2(roomNo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        ChatUtils.openChatWithDraft(mClubId, mClubBean.roomName, mClubBean.roomType);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
                EventBus.getDefault().post(new EventMessage("club_list_refresh"));
                ToastUtil.showToast(response.msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * Fetches the diamond balance for the contribution sheet. The amount is shown as-is inside
     * HTML in a darker colour and parsed into mMyBalanceNumber, with an empty amount counting as
     * 0. The initial button look compares 1, the count the sheet starts at, with the balance: 0.5
     * shows the recharge look, and 1 or more shows the confirm look.
     */
    private void getMyWallet(final TextView numView, final TextView doView) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/getMyWallet.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback<BaseResponse<WalletBean>>() {
            @Override
            public void onResponse(BaseResponse<WalletBean> response, int id) {
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                if (response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                numView.setText(Html.fromHtml("现有钻石<font color=\"#323233\">" + response.m_object.amount + "</font>颗"));
                mMyBalanceNumber = Double.parseDouble(TextUtils.isEmpty(response.m_object.amount) ? "0" : response.m_object.amount);
                if (1.0 > mMyBalanceNumber) {
                    doView.setBackgroundResource(R.drawable.shape_fffd655_round_corner_23_bg);
                    doView.setText("去充值");
                    doView.setTextColor(ContextCompat.getColor(MaskClubDetailsActivity.this, R.color.black));
                } else {
                    doView.setBackgroundResource(R.drawable.shape_tasklist_grandient_bg);
                    doView.setText("确认贡献");
                    doView.setTextColor(ContextCompat.getColor(MaskClubDetailsActivity.this, R.color.yellow_6C4A1C));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The message listener is added while the screen is in the foreground and removed in onPause,
     * so the adds and removes stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    /************ 群消息监听 ***************/
    V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        // The listener only forwards to the default implementation, so incoming messages cause no
        // change on this screen.
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }

    /**
     * Gatekeeper for most actions. It shows a loading dialog, posts the user ID and acts on the
     * returned code: 1 runs the callback, 3 opens selfie upload, 4 the waiting-for-review screen,
     * 5 the review result, and 6 the VIP prompt. Other codes show the server message. On a network
     * error the dialog closes and the callback never runs, so the tapped action is dropped.
     */
    private void getIntoMaskInfo(final MaskInfoCallback maskInfoCallback) {
        mContext.showLoadingDialog();
        Map<String, Object> updateParams = new HashMap<>();
        updateParams.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/checkUserPlatfrom").addParams("param", JsonUtils.toJson(updateParams)).build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {
                mContext.dismissLoadingDialog();
                // The loading dialog is closed before the finishing check, so it is dismissed even
                // when the screen is closing.
                if (mContext.isFinishing()) {
                    return;
                }
                if (response == null) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }
                switch (response.code) {
                    case 1: // 可进入
                        if (maskInfoCallback != null) {
                            maskInfoCallback.onPass();
                        }
                        break;
                    case 3:// 未上传自拍
                        startActivity(new Intent(mContext, UploadImageActivity.class));
                        break;
                    case 4: // 待审核
                        startActivity(new Intent(mContext, SelfAuditionWaitActivity.class));
                        break;
                    case 5: // 审核不通过
                        startActivity(new Intent(mContext, SelfAuditionResultActivity.class));
                        break;
                    case 6: // 非VIP
                        showVipTip();
                        break;
                    default:
                        ToastUtil.showToast(response.msg);
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows the VIP prompt centred, as tall as the screen and 75dp narrower than it. The iv_btn
     * button opens MeuVipActivity and then closes the dialog; tapping iv_cancel or the root view
     * only closes it.
     */
    private void showVipTip() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_mask_vip_layout, null);
        view.findViewById(R.id.iv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MaskClubDetailsActivity.this, MeuVipActivity.class));
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point size = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size.x - DensityUtil3.dp2px(mContext, 75f);
            params.height = size.y;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    // 进入检查通过后回调
    public interface MaskInfoCallback {
        /**
         * Called by getIntoMaskInfo only when the server returns code 1. Callers put the real
         * click behaviour here.
         */
        void onPass();
    }
}
