/*
 * Shows the details of one party passed in through the launching Intent and lets the current user
 * sign up for it. onContentAdded reads the MaskPartyBean and builds the two member grids.
 * initViewData then fills the header from the bean and sends a details request; its callback sets
 * the apply button and both member lists. Whether the "requestGroup" extra is present picks one of
 * two endpoint pairs, used both for fetching and for enrolling. Signing up runs from btn_apply to
 * a confirmation dialog, then an enroll request, then a fresh details request, while the two
 * expand flags track whether each member grid is open.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class UserClubPartyDetailsActivity extends BaseActivity {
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

    private List<MyPartyDetailsBean> partyDetailsBeanList = new ArrayList<>();
    /**
     * Set once in onContentAdded from the "party_data" extra. When the extra is missing it stays
     * null, so initViewData returns early and no request is sent.
     */
    private MaskPartyBean mPartyBean;

    /**
     * Created in initRecyclerView and filled only by the details callbacks, so both must exist
     * before any details request goes out.
     */
    private UserPartyDetailsAdapter mApplyAdapter;
    private UserPartyDetailsSelectAdapter mSelectAdapter;

    /**
     * Expand flags for the applicant and selected grids. Both start false, and each tap on the
     * matching header flips one, rotates its arrow and shows or hides its RecyclerView.
     */
    private boolean mApplyIsExpend;
    private boolean mSelectIsExpend;

    /**
     * Opens the details without the "requestGroup" extra, so every later request uses the
     * non-group endpoints.
     */
    public static void startActivity(Context context, MaskPartyBean partyBean) {
        Intent intent = new Intent(context, UserClubPartyDetailsActivity.class);
        intent.putExtra("party_data", partyBean);
        context.startActivity(intent);
    }

    /**
     * Only the presence of the "requestGroup" extra is ever checked, never its value, so any
     * fromType, even null, selects the group endpoints.
     */
    public static void startActivity(Context context, MaskPartyBean partyBean, String fromType) {
        Intent intent = new Intent(context, UserClubPartyDetailsActivity.class);
        intent.putExtra("party_data", partyBean);
        intent.putExtra("requestGroup", fromType);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        View view = inflate(R.layout.activity_user_party_details);
        return view;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        mPartyBean = (MaskPartyBean) getIntent().getSerializableExtra("party_data");
        mTvTopTitle.setText("活动详情");
        // Order matters here: the bean must be read before initViewData uses it, and
        // initRecyclerView must create the adapters before initViewData sends the request whose
        // callback fills them.
        initRecyclerView();
        initViewData();
    }

    /**
     * Starts the network fetch first and then fills the header synchronously from the bean. The
     * fetched data arrives later in a callback and only touches the apply button, the counts and
     * the two grids, never the fields set here.
     */
    private void initViewData() {
        if (mPartyBean == null) {
            return;
        }
        if (getIntent().hasExtra("requestGroup")) {
            getGroupPartyDetails();
        } else {
            getPartyDetails();
        }

        Glide.with(this).load(mPartyBean.t_handImg)
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.default_head)
                .into(mIvHead);

        mTvName.setText(mPartyBean.t_nickName);
        // The age view's selected state is true only when t_sex is 0; any other value clears it.
        mTvAge.setSelected(mPartyBean.t_sex == 0);
        mTvAge.setText(String.format("%s岁", mPartyBean.t_age));

        // Status 2 shows the full badge, status 1 shows the closed badge, and any other value
        // hides the badge.
        if (mPartyBean.t_status == 2) {
            mIvStatus.setVisibility(View.VISIBLE);
            mIvStatus.setImageResource(R.drawable.ic_mask_party_full);
        } else if (mPartyBean.t_status == 1) {
            mIvStatus.setVisibility(View.VISIBLE);
            mIvStatus.setImageResource(R.drawable.ic_mask_party_close);
        } else {
            mIvStatus.setVisibility(View.GONE);
        }

        // Maps the party type text to its theme icon. A type that is not listed leaves icon at 0.
        int icon = 0;
        switch (mPartyBean.t_party_type) {
            case "小聚":
                icon = R.drawable.ic_mask_party_party;
                break;
            case "游戏":
                icon = R.drawable.ic_mask_party_game;
                break;
            case "小酌":
                icon = R.drawable.ic_mask_party_drink;
                break;
            case "美食":
                icon = R.drawable.ic_mask_party_food;
                break;
            case "唱K":
                icon = R.drawable.ic_mask_party_sing;
                break;
            case "拼桌":
                icon = R.drawable.ic_bar_party_ping;
                break;
            case "组局":
                icon = R.drawable.ic_bars_party_organization;
                break;
            case "AA制":
                icon = R.drawable.ic_bars_party_aa;
                break;
            case "其他":
                icon = R.drawable.ic_mask_party_other;
                break;
        }

        Glide.with(this).load(icon).into(mIvTheme);

        // For example, a name of "Night" with t_party_no 6 gives "Night  (限6人)", with two spaces
        // before the bracket.
        mTvTitle.setText(String.format("%s  (限%s人)", mPartyBean.t_party_name, mPartyBean.t_party_no));
        // Cleared first so that a repeated call does not append duplicate label chips.
        if (mLlLabels.getChildCount() > 0) {
            mLlLabels.removeAllViews();
        }
        // Labels arrive as one comma-separated string. For example, "a,b,c" yields three chips;
        // the first two get a 10dp right margin and the last gets none, so no gap trails the row.
        if (!TextUtils.isEmpty(mPartyBean.label)) {
            List<String> labels = Arrays.asList(mPartyBean.label.split(","));
            for (int i = 0; i < labels.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setText(labels.get(i));
                textView.setTextSize(12f);
                textView.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
                textView.setPadding(DensityUtil3.dp2px(mContext, 12f), DensityUtil3.dp2px(mContext, 3f),
                        DensityUtil3.dp2px(mContext, 12f), DensityUtil3.dp2px(mContext, 3f));

                // Only chips that are not last get explicit layout params; the last one is added
                // with the container's default params.
                if (i != labels.size() - 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.rightMargin = DensityUtil3.dp2px(mContext, 10f);
                    textView.setLayoutParams(params);
                }
                textView.setBackgroundResource(R.drawable.shape_transparent_stoke_grey_round_corner_bg);
                mLlLabels.addView(textView);
            }
            mLlLabels.setVisibility(View.VISIBLE);
        } else {
            mLlLabels.setVisibility(View.GONE);
        }

        // The gold value is prefixed with x, so 50 becomes "x50".
        mTvRewardNum.setText(String.format("x%s", mPartyBean.t_party_gold));
        mTvAddress.setText(mPartyBean.t_party_address);
        mTvTime.setText(String.format("时间：%s", mPartyBean.t_party_start_time));
    }

    private void initRecyclerView() {
        // Both grids use six columns, so 8 members fill one full row and two cells of a second
        // row.
        int spanCount = 6;
        GridLayoutManager applyLayoutManager = new GridLayoutManager(this, spanCount);
        mRvApply.setLayoutManager(applyLayoutManager);
        mApplyAdapter = new UserPartyDetailsAdapter(this);
        mRvApply.setAdapter(mApplyAdapter);
        // Tapping a member opens PhotoActivity with that member's t_handImg; a null item is
        // ignored.
        mApplyAdapter.setListener(new UserPartyDetailsAdapter.PartyItemClickListener() {
            @Override
            public void onItemClick(int position, MyPartyDetailsBean data) {
                if (data != null) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("image_url", data.t_handImg);
                    mContext.startActivity(intent);
                }
            }
        });

        GridLayoutManager selectLayoutManager = new GridLayoutManager(this, spanCount);
        mRvSelect.setLayoutManager(selectLayoutManager);
        mSelectAdapter = new UserPartyDetailsSelectAdapter(this);
        mRvSelect.setAdapter(mSelectAdapter);
        // Same behaviour as the applicant grid, applied to selected members.
        mSelectAdapter.setListener(new UserPartyDetailsSelectAdapter.SelectItemClickListener() {
            @Override
            public void onItemClick(int position, MyPartyDetailsBean data) {
                if (data != null) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("image_url", data.t_handImg);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the confirmation dialog shown before enrolling. Its start time and location come from
     * mPartyBean. Cancel only dismisses the dialog. Sure sends the enroll request that matches the
     * requestGroup choice, and that request closes the dialog only on success.
     */
    private void showPartyInfo() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_party_info_layout, null);

        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView tv_start_time = contentView.findViewById(R.id.tv_start_time);
        TextView tv_location = contentView.findViewById(R.id.tv_location);

        tv_content.setText(Html.fromHtml("出现放鸽子，迟到等严重失信行\n为的用户将会遭到<font color=\"#F1BF9A\">永久封号</font>处理"));

        tv_start_time.setText(Html.fromHtml("开始时间&#8195;<font color=\"#333333\">" + mPartyBean.t_party_start_time + "</font>"));
        tv_location.setText(Html.fromHtml("活动地点&#8195;<font color=\"#333333\">" + mPartyBean.t_party_address + "</font>"));

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().hasExtra("requestGroup")) {
                    acceptGroupParty(dialog);
                } else {
                    acceptParty(dialog);
                }
            }
        });

        dialog.setContentView(contentView);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // 获取对话框当前的参数值
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog width is the display width minus 200 pixels, so a display 1080 pixels
            // wide gives a dialog 880 pixels wide.
            window.getAttributes().width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skipped while the activity is finishing, so no dialog is shown over a closing window.
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Rotates the arrow around its centre over 300 ms and keeps the end frame. Expanding turns it
     * from 0 to 180 degrees; collapsing turns it from 180 to 359, which ends almost back at the
     * upright look.
     */
    public void showAnimation(View view, boolean isExpend) {
        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;
        RotateAnimation animation = new RotateAnimation(isExpend ? 0 : 180,
                !isExpend ? 359 : 180,
                centerX, centerY);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Receives clicks from the four views wired in the view binding. btn_apply only opens the
     * confirmation dialog; the actual enrolling starts from that dialog's sure button.
     */
    @OnClick({R.id.iv_back, R.id.btn_apply, R.id.rl_apply_num, R.id.rl_select_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_apply:
                showPartyInfo();
                break;
            case R.id.rl_apply_num:
                mApplyIsExpend = !mApplyIsExpend;
                showAnimation(mIvApplyPull, mApplyIsExpend);
                mRvApply.setVisibility(mApplyIsExpend ? View.VISIBLE : View.GONE);
                break;
            case R.id.rl_select_num:
                mSelectIsExpend = !mSelectIsExpend;
                showAnimation(mIvSelectPull, mSelectIsExpend);
                mRvSelect.setVisibility(mSelectIsExpend ? View.VISIBLE : View.GONE);
                break;
        }

    }

    /**
     * Fetches the applicants and accepted members of a normal party, sending userId and partyId
     * through JsonUtils.toJson under the "param" key.
     */
    private void getPartyDetails() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", getUserIdString());
        requestParams.put("partyId", mPartyBean.t_id + "");
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/findMaskInPartyInfo.html")
                .addParams("param", JsonUtils.toJson(requestParams))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int arg1) {
                        handleResponse((BaseResponse<MusicPageBean<MyPartyDetailsBean>>) o, arg1);
                    }

                    public void handleResponse(BaseResponse<MusicPageBean<MyPartyDetailsBean>> baseResponse, int arg1) {
                        // A missing response or any status other than 1 leaves the button, counts
                        // and lists unchanged.
                        if (baseResponse == null || baseResponse.m_istatus != 1)
                            return;
                        MusicPageBean<MyPartyDetailsBean> partyDetails = baseResponse.m_object;
                        if (partyDetails != null) {
                            mBtnApply.setVisibility(View.VISIBLE);
                            // is_apply 0 gives an enabled 报名 button; any other value gives a
                            // disabled 已报名 button.
                            mBtnApply.setText(partyDetails.is_apply != 0 ? "已报名" : "报名");
                            mBtnApply.setEnabled(partyDetails.is_apply == 0);

                            List<MyPartyDetailsBean> applyList = partyDetails.data;
                            mApplyAdapter.setItems(applyList);

                            List<MyPartyDetailsBean> acceptList = partyDetails.accept;
                            mSelectAdapter.setItems(acceptList);

                            // The applicant count is rewritten only when the list is present,
                            // while the selected count falls back to 0. For example, 2 accepted
                            // members with t_party_no 6 reads 被选中 2/6, with the numbers in white.
                            if (applyList != null) {
                                mTvApplyNum.setText(Html.fromHtml("已报名 <font color=\"#ffffff\">" + applyList.size() + "</font>"));
                            }
                            int acceptCount = (acceptList != null) ? acceptList.size() : 0;
                            mTvSelectNum.setText(Html.fromHtml("被选中 <font color=\"#ffffff\">" + acceptCount + "/" + mPartyBean.t_party_no + "</font>"));
                        }
                    }
                });
    }

    /**
     * Group variant of getPartyDetails, used when the requestGroup extra is present. It sends the
     * same parameters to a different endpoint and handles the response identically.
     */
    private void getGroupPartyDetails() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", getUserIdString());
        requestParams.put("partyId", mPartyBean.t_id + "");
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/findBigImInPartyInfo.html")
                .addParams("param", JsonUtils.toJson(requestParams))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int arg1) {
                        handleResponse((BaseResponse<MusicPageBean<MyPartyDetailsBean>>) o, arg1);
                    }

                    public void handleResponse(BaseResponse<MusicPageBean<MyPartyDetailsBean>> baseResponse, int arg1) {
                        if (baseResponse == null || baseResponse.m_istatus != 1)
                            return;
                        MusicPageBean<MyPartyDetailsBean> partyDetails = baseResponse.m_object;
                        if (partyDetails != null) {
                            mBtnApply.setVisibility(View.VISIBLE);
                            mBtnApply.setText(partyDetails.is_apply != 0 ? "已报名" : "报名");
                            mBtnApply.setEnabled(partyDetails.is_apply == 0);

                            List<MyPartyDetailsBean> applyList = partyDetails.data;
                            mApplyAdapter.setItems(applyList);

                            List<MyPartyDetailsBean> acceptList = partyDetails.accept;
                            mSelectAdapter.setItems(acceptList);

                            if (applyList != null) {
                                mTvApplyNum.setText(Html.fromHtml("已报名 <font color=\"#ffffff\">" + applyList.size() + "</font>"));
                            }
                            int acceptCount = (acceptList != null) ? acceptList.size() : 0;
                            mTvSelectNum.setText(Html.fromHtml("被选中 <font color=\"#ffffff\">" + acceptCount + "/" + mPartyBean.t_party_no + "</font>"));
                        }
                    }
                });
    }

    /**
     * Enrolls the user in a normal party. The server message is toasted whenever a response
     * arrives, whether or not the status is 1.
     */
    private void acceptParty(Dialog finalDialog) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", getUserIdString());
        requestParams.put("partyId", mPartyBean.t_id + "");
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/addMaskInPartyEnroll.html")
                .addParams("param", JsonUtils.toJson(requestParams))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int arg1) {
                        handleResponse((BaseResponse<String>) o, arg1);
                    }

                    public void handleResponse(BaseResponse<String> baseResponse, int arg1) {
                        if (baseResponse == null)
                            return;
                        ToastUtil.showToast(baseResponse.m_strMessage);
                        // On success the dialog closes, an EventMessage "club_party_list_refresh"
                        // is built for EventBus, the button is locked at 已报名, and the details are
                        // fetched again to refresh both grids and counts.
                        if (baseResponse.m_istatus == 1) {
                            if (finalDialog != null)
                                finalDialog.dismiss();

                            EventBus.getDefault().post(new EventMessage("club_party_list_refresh"));
                            // Locking the button before the refetch keeps it at 已报名 even if the
                            // refetch fails or returns a status other than 1.
                            mBtnApply.setEnabled(false);
                            mBtnApply.setText("已报名");
                            getPartyDetails();
                        }
                    }
                });
    }

    /**
     * Group variant of acceptParty. On success it closes the dialog, locks the button and
     * refetches through the group endpoint, but builds no EventMessage.
     */
    private void acceptGroupParty(Dialog finalDialog) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", getUserIdString());
        requestParams.put("partyId", mPartyBean.t_id + "");
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/addBigImInPartyEnroll.html")
                .addParams("param", JsonUtils.toJson(requestParams))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int arg1) {
                        handleResponse((BaseResponse<String>) o, arg1);
                    }

                    public void handleResponse(BaseResponse<String> baseResponse, int arg1) {
                        if (baseResponse == null)
                            return;
                        ToastUtil.showToast(baseResponse.m_strMessage);
                        if (baseResponse.m_istatus == 1) {
                            if (finalDialog != null)
                                finalDialog.dismiss();

                            mBtnApply.setEnabled(false);
                            mBtnApply.setText("已报名");
                            getGroupPartyDetails();
                        }
                    }
                });
    }
}
