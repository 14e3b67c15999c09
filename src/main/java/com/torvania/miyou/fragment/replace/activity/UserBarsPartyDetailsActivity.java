/*
 * Shows the details of one bar/KTV party and lets the current user apply to it. The party bean and
 * an already-applied flag come from the launching Intent. initViewData fills the header from that
 * bean, then getPartyDetails fetches the applicant and accepted lists and hands them to two
 * six-column grid adapters. The apply button opens a confirmation dialog, and confirming calls
 * acceptParty; on success the button is locked and getPartyDetails runs again to refresh both
 * lists. Both count rows toggle their grid and rotate an arrow, and both exits (back key and back
 * icon) build the same list-refresh EventMessage.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskPartyBean;
import com.torvania.miyou.bean.MusicPageBean;
import com.torvania.miyou.bean.MyPartyDetailsBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.mask.UserPartyDetailsAdapter;
import com.torvania.miyou.fragment.replace.mask.UserPartyDetailsSelectAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 酒吧/KTV 聚会详情
 */
public class UserBarsPartyDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for whether the user has already applied. onContentAdded reads it with a
     * default of false, so a missing extra shows an enabled "报名" button.
     */
    public static final String PARAM_PART_APPLY = "isApply";//是否报名
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.iv_party_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_labels)
    LinearLayout mLlLabels;
    @BindView(R.id.tv_reward_num)
    TextView mTvRewardNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_apply)
    Button mBtnApply;
    @BindView(R.id.tv_apply_num)
    TextView mTvApplyNum;
    @BindView(R.id.iv_apply_pull)
    ImageView mIvApplyPull;
    @BindView(R.id.rv_apply)
    RecyclerView mRvApply;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.iv_select_pull)
    ImageView mIvSelectPull;
    @BindView(R.id.rv_select)
    RecyclerView mRvSelect;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    /**
     * Read from the "party_data" extra. When it is null, initViewData changes no view and sends no
     * details request.
     */
    private MaskPartyBean mPartyBean;
    private boolean mIsApply;//报名
    /**
     * Both flags start false, so the first tap on a count row expands its grid. The flag is
     * flipped before use, so the arrow and the grid always follow the same value.
     */
    private boolean mApplyIsExpend;//报名人员展开
    private boolean mSelectIsExpend;//入选人员展开
    private List<MyPartyDetailsBean> partyDetailsBeanList = new ArrayList<>();
    private UserPartyDetailsAdapter mApplyAdapter;
    private UserPartyDetailsSelectAdapter mSelectAdapter;

    /**
     * The key "party_data" must match the getSerializableExtra read in onContentAdded, so the bean
     * travels as a Serializable extra.
     */
    public static void startActivity(Context context, MaskPartyBean partyBean, boolean isApply) {
        Intent intent = new Intent(context, UserBarsPartyDetailsActivity.class);
        intent.putExtra("party_data", partyBean);
        intent.putExtra(PARAM_PART_APPLY, isApply);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_party_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        // The extras are read before initViewData runs, because that method returns early when
        // mPartyBean is null and takes the button state from mIsApply.
        mPartyBean = (MaskPartyBean) getIntent().getSerializableExtra("party_data");
        mIsApply = getIntent().getBooleanExtra(PARAM_PART_APPLY, false);

        mTvTopTitle.setText("聚会详情");
        // The adapters must exist before initViewData starts the details request, because
        // onPartyDetailsLoaded calls setItems on both of them.
        initRecyclerView();
        initViewData();
    }

    private void initViewData() {
        if (mPartyBean != null) {
            getPartyDetails();//获取聚会详细数据
            Glide.with(this)
                    .load(mPartyBean.t_handImg)
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.drawable.default_head)
                    .into(mIvHead);
            mTvName.setText(mPartyBean.t_nickName);
            // The age view is selected only when t_sex is 0; any other value clears the selected
            // state.
            mTvAge.setSelected(mPartyBean.t_sex == 0);
            mTvAge.setText(String.format("%s岁", mPartyBean.t_age));

            // Status 2 and status 1 each show their own badge and leave the apply button as the
            // layout inflated it. Only other statuses hide the badge and show the button. For
            // example, mIsApply true gives a disabled "已报名" button.
            if (mPartyBean.t_status == 2) {
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.ic_mask_party_full);
            } else if (mPartyBean.t_status == 1) {
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.ic_mask_party_close);
            } else {
                mIvStatus.setVisibility(View.GONE);
                mBtnApply.setVisibility(View.VISIBLE);
                mBtnApply.setText(mIsApply ? "已报名" : "报名");
                mBtnApply.setEnabled(!mIsApply);
            }

            // A type string outside the three cases keeps 0, and that 0 is still passed to Glide
            // for the theme image.
            int drawable = 0;
            switch (mPartyBean.t_party_type) {//聚会类型
                case "拼桌":
                    drawable = R.drawable.ic_bar_party_ping;
                    break;
                case "AA制":
                    drawable = R.drawable.ic_bars_party_aa;
                    break;
                case "组局":
                    drawable = R.drawable.ic_bars_party_organization;
                    break;
                default:
                    break;
            }
            Glide.with(this)
                    .load(drawable)
                    .into(mIvTheme);
            // For example, party name "Night" with t_party_no 6 gives "Night  (限6人)", with two
            // spaces before the bracket.
            mTvTitle.setText(String.format("%s  (限%s人)", mPartyBean.t_party_name, mPartyBean.t_party_no));

            // Old chips are removed first so that filling the row again does not stack duplicate
            // labels.
            if ((mLlLabels).getChildCount() > 0) {
                (mLlLabels).removeAllViews();
            }
            if (!TextUtils.isEmpty(mPartyBean.label)) {
                // Labels are separated by commas. "a,b,c" gives three chips, and only the first
                // two get a right margin. String.split drops trailing empty pieces but keeps inner
                // ones, so "a,,b" makes an empty middle chip.
                List<String> labelList = Arrays.asList(mPartyBean.label.split(","));
                for (int i = 0; i < labelList.size(); i++) {
                    TextView tvLabel = new TextView(mContext);
                    tvLabel.setText(labelList.get(i));
                    tvLabel.setTextSize(12);
                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
                    tvLabel.setPadding(DensityUtil3.dp2px(mContext, 12), DensityUtil3.dp2px(mContext, 3),
                            DensityUtil3.dp2px(mContext, 12), DensityUtil3.dp2px(mContext, 3));
                    // The last chip keeps the default params from addView and has no margin, so
                    // the row ends flush with no trailing gap.
                    if (i != labelList.size() - 1) {
                        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvParams.rightMargin = DensityUtil3.dp2px(mContext, 10);
                        tvLabel.setLayoutParams(tvParams);
                    }
                    tvLabel.setBackgroundResource(R.drawable.shape_transparent_stoke_grey_round_corner_bg);
                    (mLlLabels).addView(tvLabel);
                }
                mLlLabels.setVisibility(View.VISIBLE);
            } else {
                mLlLabels.setVisibility(View.GONE);
            }

            // The gold amount is prefixed with "x", so 50 shows as "x50".
            mTvRewardNum.setText(String.format("x%s", mPartyBean.t_party_gold));
            mTvAddress.setText(mPartyBean.t_party_address);
            mTvTime.setText(String.format("时间：%s", mPartyBean.t_party_start_time));
            (mIvHead).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("image_url", mPartyBean.t_handImg);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Both grids use six columns. A tap on an item in either grid opens that person's t_handImg in
     * PhotoActivity, so the two blocks differ only in their adapter and listener types.
     */
    private void initRecyclerView() {
        {//已报名
            GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
            mRvApply.setLayoutManager(layoutManager);
            mApplyAdapter = new UserPartyDetailsAdapter(this);
            mRvApply.setAdapter(mApplyAdapter);
            mApplyAdapter.setListener(new UserPartyDetailsAdapter.PartyItemClickListener() {
                @Override
                public void onItemClick(int pos, MyPartyDetailsBean data) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("image_url", data.t_handImg);
                    mContext.startActivity(intent);
                }
            });
        }

        { //入选人员原头像
            GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
            mRvSelect.setLayoutManager(layoutManager);
            mSelectAdapter = new UserPartyDetailsSelectAdapter(this);
            mRvSelect.setAdapter(mSelectAdapter);
            mSelectAdapter.setListener(new UserPartyDetailsSelectAdapter.SelectItemClickListener() {
                @Override
                public void onItemClick(int pos, MyPartyDetailsBean data) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("image_url", data.t_handImg);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * The dialog is passed into acceptParty so that it is dismissed only after a successful
     * response. Cancel just dismisses it, and a tap outside the dialog also closes it.
     */
    private void showPartyInfo() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View alertView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_party_info_layout, null);
        TextView contentTv = (TextView) alertView.findViewById(R.id.tv_content);
        TextView startTimeTv = (TextView) alertView.findViewById(R.id.tv_start_time);
        TextView locationTv = (TextView) alertView.findViewById(R.id.tv_location);
        contentTv.setText(Html.fromHtml("出现放鸽子，迟到等严重失信行\n为的用户将会遭到<font color=\"" + "#F1BF9A" + "\">永久封号</font>处理"));

        // &#8195; is an em space between the label and the value. Only the value is coloured
        // #333333.
        startTimeTv.setText(Html.fromHtml("开始时间" + "&#8195;<font color=\"" + "#333333" + "\">" + mPartyBean.t_party_start_time + "</font>"));
        locationTv.setText(Html.fromHtml("活动地点" + "&#8195;<font color=\"" + "#333333" + "\">" + mPartyBean.t_party_address + "</font>"));
        alertView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        alertView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptParty(dialog);
            }
        });
        dialog.setContentView(alertView);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is the screen width minus 200 pixels; for example, a 1080-pixel-wide
            // display gives 880.
            lp.width = point.x - 200; // 宽度
            dialogWindow.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true); // 外部点击消失
        // The dialog is not shown while the activity is finishing, because adding a window to an
        // activity that is closing can fail.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * @param view        需要执行动画的视图
     */
    public void showAnimation(View view, boolean isCloseViex) {
        // The pivot is the view's centre in pixels. A view that has not been laid out yet has a
        // width and height of 0, so it rotates about its corner.
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        float fromDegrees;
        // Expanding goes from 0 to 180 degrees and collapsing from 180 to 359, so the arrow turns
        // forward through a full circle over two taps. setFillAfter keeps each end angle until the
        // next animation starts.
        if (isCloseViex) {
            // 从0旋转到180度
            fromDegrees = 0f;
        } else {
            fromDegrees = 180f;
        }
        final float endDegrees = !isCloseViex ? 359f : 180;
        // rotateAnimation动画效果
        RotateAnimation rotateAnimation
                = new RotateAnimation(fromDegrees, endDegrees,
                pivotX, pivotY);
        rotateAnimation.setDuration(300); // 动画时长
        rotateAnimation.setFillAfter(true); // 是否停留在动画的结束位置

        view.startAnimation(rotateAnimation);
    }

    /**
     * This builds the same refresh EventMessage as the back icon before super handles the key, so
     * both exits behave alike.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage("bar_ktv_party_list_refresh"));
        super.onBackPressed();
    }

    /**
     * These four ids are wired to this method through the binding class. Any other id falls
     * through to default and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_apply_num, R.id.rl_select_num, R.id.btn_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new EventMessage("bar_ktv_party_list_refresh"));
                finish();
                break;
            case R.id.btn_apply:
                showPartyInfo();
                break;
            case R.id.rl_apply_num:
                // The flag is toggled first, and then the animation and the visibility both read
                // the new value, so the arrow and the grid cannot get out of step.
                mApplyIsExpend = !mApplyIsExpend;
                showAnimation(mIvApplyPull, mApplyIsExpend);
                (mRvApply).setVisibility(mApplyIsExpend ? View.VISIBLE : View.GONE);
                break;
            case R.id.rl_select_num:
                mSelectIsExpend = !mSelectIsExpend;
                showAnimation(mIvSelectPull, mSelectIsExpend);
                (mRvSelect).setVisibility(mSelectIsExpend ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The user and party ids go into a map that JsonUtils.toJson turns into the single "param"
     * form value. The callback casts the untyped response to the paged list type.
     */
    private void getPartyDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("partyId", mPartyBean.t_id + "");

        OkHttpUtils.post()
                .url("http://server.example:8080/chat_app/app/findBarPartyInfo.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        onPartyDetailsLoaded((BaseResponse<MusicPageBean<MyPartyDetailsBean>>) response, id);
                    }

                    public void onPartyDetailsLoaded(BaseResponse<MusicPageBean<MyPartyDetailsBean>> response, int id) {
                        // Only status 1 with a non-null object updates the views. Any other
                        // response leaves the lists and counts as they were and shows no message.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            MusicPageBean<MyPartyDetailsBean> data = response.m_object;
                            List<MyPartyDetailsBean> applyList = data.data;// 报名聚会人员
                            mApplyAdapter.setItems(applyList);
                            List<MyPartyDetailsBean> acceptList = data.accept;// 入选聚会人员
                            mSelectAdapter.setItems(acceptList);

                            // The applicant count is rewritten only when the list is non-null. The
                            // accepted count treats null as 0; for example, 2 accepted with a
                            // limit of 6 shows "被选中 2/6".
                            if (applyList != null) {
                                mTvApplyNum.setText(Html.fromHtml("已报名 <font color=\"#ffffff\">" + applyList.size() + "</font>"));
                            }
                            int size = acceptList == null ? 0 : acceptList.size();
                            mTvSelectNum.setText(Html.fromHtml("被选中 <font color=\"#ffffff\">" + size + "/" + mPartyBean.t_party_no + "</font>"));
                        }
                    }
                });
    }

    /**
     * The request uses the same user and party parameters as getPartyDetails. The dialog stays
     * open until a successful response arrives.
     */
    private void acceptParty(final Dialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("partyId", mPartyBean.t_id + "");

        OkHttpUtils.post()
                .url("http://server.example:8080/chat_app/app/addBarEnroll.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        onAcceptResponse((BaseResponse<String>) response, id);
                    }

                    public void onAcceptResponse(BaseResponse<String> response, int id) {
                        // The server message is toasted for any non-null response, whether it
                        // succeeded or failed. On failure the dialog stays open so the user can
                        // retry or cancel.
                        if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                            if (response.m_istatus == 1) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // On success the list-refresh message is built, the button is
                                // locked as "已报名", and the details are fetched again so the new
                                // applicant appears in the grid.
                                EventBus.getDefault().post(new EventMessage("bar_ktv_party_list_refresh"));
                                mBtnApply.setEnabled(false);
                                mBtnApply.setText("已报名");
                                getPartyDetails();
                            }
                        }
                    }
                });
    }
}
