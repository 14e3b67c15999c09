/*
 * Shows a party the current user created, lists the people who applied and lets the creator accept
 * participants within the party's headcount limit. The party arrives as a serialized extra;
 * onContentAdded reads it, sets up the list and fills the header. getPartyDetails then fetches the
 * applicants and records who is already accepted in mInitSelectIds. mBtnStatus toggles the confirm
 * button between a select mode, which makes rows checkable, and a sure mode, which sends only
 * newly checked user ids to acceptParty. A successful accept returns to select mode and refetches;
 * leaving by back posts a party_list_refresh event.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskPartyBean;
import com.torvania.miyou.bean.MusicPageBean;
import com.torvania.miyou.bean.MyPartyDetailsBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.DensityUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ListUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的派对详情
 */
public class MyPartyDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.ll_labels)
    LinearLayout mLlLabels;
    @BindView(R.id.tv_reward_num)
    TextView mTvRewardNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_apply_people)
    TextView mTvApplyPeople;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    /**
     * Created once in initRecyclerView; each fetch replaces its data instead of creating a new
     * adapter.
     */
    private MyPartyDetailsAdapter mAdapter;
    /**
     * Read once from the party_data extra; when it is null, initViewData returns at once, so the
     * header stays empty and no fetch is made.
     */
    private MaskPartyBean mPartyBean;

    /**
     * onItemCheck counts flags in this list and the sure branch of onClick reads them back. Both
     * rely on the beans the adapter reports being the same objects held here, so flags set on
     * check are seen at submit.
     */
    private List<MyPartyDetailsBean> partyDetailsBeanList = new ArrayList<>();

    private final String mBtnStatusSelect = "select";
    private final String mBtnStatusSure = "sure";

    /**
     * Starts in select mode: the first press of mBtnSure only enables checking, and the next press
     * submits.
     */
    private String mBtnStatus = mBtnStatusSelect;
    //当前派对已接单用户Id集合
    private List<String> mInitSelectIds = new ArrayList<>();

    /**
     * 跳转到详情页面
     */
    public static void startActivity(Context context, MaskPartyBean partyBean) {
        // The party must be Serializable for putExtra; onContentAdded reads it back under the same
        // party_data key.
        Intent intent = new Intent(context, MyPartyDetailsActivity.class);
        intent.putExtra("party_data", partyBean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_party_details);
    }

    @Override
    protected void onContentAdded() {
        // mPartyBean is read before initRecyclerView and initViewData because the check listener
        // and the header both use it. The adapter must exist before initViewData starts the fetch
        // whose callback fills it.
        needHeader(false);
        //设置沉浸式
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mPartyBean = (MaskPartyBean) getIntent().getSerializableExtra("party_data");
        initRecyclerView();
        initViewData();
    }

    /**
     * 初始化界面数据
     */
    private void initViewData() {
        if (mPartyBean == null) {
            return;
        }
        getPartyDetails();
        // A t_status of 1 hides the picker and any other value shows it; the fetch started above
        // can hide it again when no one has applied.
        if (mPartyBean.t_status != 1) {
            mBtnSure.setVisibility(View.VISIBLE);
            mBtnSure.setText("选择参与人");
        } else {
            mBtnSure.setVisibility(View.GONE);
        }
        // Stays 0 when t_party_type matches none of the cases, and that 0 is what Glide is given.
        int themeDrawableId = 0;
        switch (mPartyBean.t_party_type) {
            case "美食":
                themeDrawableId = R.drawable.ic_mask_party_food;
                break;
            case "唱K":
                themeDrawableId = R.drawable.ic_mask_party_sing;
                break;
            case "小聚":
                themeDrawableId = R.drawable.ic_mask_party_party;
                break;
            case "小酌":
                themeDrawableId = R.drawable.ic_mask_party_drink;
                break;
            case "游戏":
                themeDrawableId = R.drawable.ic_mask_party_game;
                break;
            case "其他":
                themeDrawableId = R.drawable.ic_mask_party_other;
                break;
            case "组局":
                themeDrawableId = R.drawable.ic_bars_party_organization;
                break;
            case "拼桌":
                themeDrawableId = R.drawable.ic_bar_party_ping;
                break;
            case "AA制":
                themeDrawableId = R.drawable.ic_bars_party_aa;
                break;
        }
        Glide.with(this)
                .load(themeDrawableId)
                .into(mIvTheme);

        mTvTitle.setText(String.format("%s  (限%s人)", mPartyBean.t_party_name, mPartyBean.t_party_no));

        // Cleared before adding so a second call doesn't stack another set of labels.
        if (mLlLabels.getChildCount() > 0) {
            mLlLabels.removeAllViews();
        }
        if (!TextUtils.isEmpty(mPartyBean.label)) {
            // Labels are comma separated, so "a,b,c" yields three chips.
            String[] labels = mPartyBean.label.split(",");
            List<String> labelList = Arrays.asList(labels);
            for (int i = 0; i < labelList.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setText(labelList.get(i));
                textView.setTextSize(12.0f);
                textView.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
                textView.setPadding(DensityUtil.dp2px(mContext, 12),
                        DensityUtil.dp2px(mContext, 3),
                        DensityUtil.dp2px(mContext, 12),
                        DensityUtil.dp2px(mContext, 3));
                // Only chips before the last get explicit params with a 10dp right margin; the
                // last keeps default params, giving spacing between chips but none after the final
                // one.
                if (i != labelList.size() - 1) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DensityUtil.dp2px(mContext, 10);
                    textView.setLayoutParams(layoutParams);
                }
                textView.setBackgroundResource(R.drawable.shape_transparent_stoke_grey_round_corner_bg);
                mLlLabels.addView(textView);
            }
            mLlLabels.setVisibility(View.VISIBLE);
        } else {
            mLlLabels.setVisibility(View.GONE);
        }
        // Shown as the letter x followed by t_party_gold, so gold 50 displays x50.
        mTvRewardNum.setText(String.format("x%s", mPartyBean.t_party_gold));
        mTvAddress.setText(mPartyBean.t_party_address);

        mTvApplyPeople.setText("报名人员");
        // This first count uses joinCount from the passed party; getPartyDetails later replaces it
        // with the number of accepted ids the server reports.
        mTvPeopleNum.setText(Html.fromHtml(
                "<font color=\"#999999\">" + mPartyBean.joinCount + "</font>/" + mPartyBean.t_party_no));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(linearLayoutManager);

        mAdapter = new MyPartyDetailsAdapter(this);
        mRvContent.setAdapter(mAdapter);

        // Only checkbox changes are handled; a row click does nothing.
        mAdapter.setItemListener(new MyPartyDetailsAdapter.ItemListener() {
            @Override
            public void onItemClick(int position, MyPartyDetailsBean partyDetailsBean) {

            }

            @Override
            public void onItemCheck(int position, MyPartyDetailsBean partyDetailsBean, boolean isCheck) {
                if (isCheck) {
                    // Counts every flagged bean, including users accepted earlier, so the limit
                    // covers old and new picks together. With t_party_no 3 and two users already
                    // accepted, one more check succeeds; the next one shows the limit toast and
                    // leaves the flag unchanged.
                    int count = 0;
                    for (int i = 0; i < partyDetailsBeanList.size(); i++) {
                        //如果接单就+1
                        if (partyDetailsBeanList.get(i).flag == 1) {
                            count++;
                        }
                    }
                    if (count < mPartyBean.t_party_no) {
                        partyDetailsBean.flag = 1;
                        mAdapter.notifyItemChanged(position);
                    } else {
                        ToastUtil.showToast("可参加聚会人员上限为：" + mPartyBean.t_party_no + "人");
                    }
                } else {
                    // Unchecking is never limited, so no count is needed.
                    partyDetailsBean.flag = 0;
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posted before the default back handling so the party list refreshes whether the user
        // leaves by the back key or by the iv_back icon.
        EventBus.getDefault().post(new EventMessage("party_list_refresh"));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_cancel, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                finish();
                break;
            case R.id.iv_cancel:
                // Cancel leaves sure mode and refetches, so checks made since entering sure mode
                // are replaced by the server's flags.
                mBtnStatus = mBtnStatusSelect;
                mIvBack.setVisibility(View.VISIBLE);
                mIvCancel.setVisibility(View.GONE);
                mBtnSure.setText("请选择参与人");
                mAdapter.setSelectable(false);
                getPartyDetails();
                break;
            case R.id.btn_sure:
                // First press: swap the back icon for the cancel icon, enable checking on every
                // row and arm the next press to submit.
                if (TextUtils.equals(mBtnStatus, mBtnStatusSelect)) {
                    mIvBack.setVisibility(View.GONE);
                    mIvCancel.setVisibility(View.VISIBLE);
                    mBtnSure.setText("确定");
                    mAdapter.setSelectable(true);
                    mAdapter.notifyDataSetChanged();
                    mBtnStatus = mBtnStatusSure;
                } else {
                    // Collects only users flagged now who were not already accepted, so earlier
                    // acceptances are not sent again. With user 5 accepted and 7 and 9 checked,
                    // this builds "7,9,", and the trailing comma is cut off before acceptParty.
                    StringBuffer ids = new StringBuffer();
                    for (int i = 0; i < partyDetailsBeanList.size(); i++) {
                        MyPartyDetailsBean partyDetailsBean = partyDetailsBeanList.get(i);
                        if (!mInitSelectIds.contains("" + partyDetailsBean.t_userId)) {
                            if (partyDetailsBean.flag == 1)
                                ids.append(partyDetailsBean.t_userId + ",");
                        }
                    }
                    // Empty means nothing new was checked, so no request is sent.
                    if (TextUtils.isEmpty(ids.toString())) {
                        ToastUtil.showToast("请选择参与人");
                    } else {
                        acceptParty(ids.toString().substring(0, ids.toString().length() - 1));
                    }
                }
                break;
        }
    }

    /**
     * 获取派对详情
     */
    private void getPartyDetails() {
        // The request body is one param field holding this map as JSON; t_type and partyId
        // identify the party, and userId is the current user.
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("t_type", mPartyBean.t_type + "");
        map.put("partyId", mPartyBean.t_id + "");
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/findPartyByCreateUser.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<MusicPageBean<MyPartyDetailsBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<MusicPageBean<MyPartyDetailsBean>> response, int id) {
                        // The response arrives asynchronously, so views are not touched once the
                        // activity is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                MusicPageBean<MyPartyDetailsBean> musicPageBean = response.m_object;
                                if (musicPageBean != null) {
                                    List<MyPartyDetailsBean> partyDetailsBeans = musicPageBean.data;
                                    // With no applicants the picker is hidden; the list and
                                    // adapter are still reset below so stale rows disappear.
                                    if (partyDetailsBeans == null || partyDetailsBeans.size() <= 0) {
                                        mBtnSure.setVisibility(View.GONE);
                                    }
                                    partyDetailsBeanList.clear();
                                    if (partyDetailsBeans != null) {
                                        partyDetailsBeanList.addAll(partyDetailsBeans);
                                    }
                                    // Rebuilt on each fetch from beans with flag 1, which are the
                                    // users the server reports as already accepted; the submit
                                    // step excludes these ids.
                                    mInitSelectIds = new ArrayList<>();

                                    for (int i = 0; i < partyDetailsBeanList.size(); i++) {
                                        MyPartyDetailsBean myPartyDetailsBean = partyDetailsBeanList.get(i);
                                        if (myPartyDetailsBean.flag == 1) {
                                            mInitSelectIds.add("" + myPartyDetailsBean.t_userId);
                                        }
                                    }
                                    mInitSelectIds = ListUtils.removeDuplicates(mInitSelectIds);
                                    // The count shown is the size of the id list after
                                    // ListUtils.removeDuplicates, over t_party_no.
                                    mAdapter.setData(partyDetailsBeanList, mInitSelectIds);
                                    mTvPeopleNum.setText(Html.fromHtml(
                                            "<font color=\"#999999\">" + mInitSelectIds.size() + "</font>/" + mPartyBean.t_party_no));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 接单派对人
     */
    private void acceptParty(String userIds) {
        // userIds is a comma separated id list with no trailing comma, as built in onClick.
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("partyId", mPartyBean.t_id + "");
        map.put("t_type", mPartyBean.t_type + "");
        map.put("userIds", userIds);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/addPartyAccept.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (response != null) {
                            // The server message is shown on success and on failure alike.
                            ToastUtil.showToast(response.m_strMessage);
                            if (response.m_istatus == 1) {
                                // On success, returns to select mode and refetches, so the newly
                                // accepted users move into mInitSelectIds.
                                mBtnSure.setText("选择参与人");
                                mIvBack.setVisibility(View.VISIBLE);
                                mIvCancel.setVisibility(View.GONE);
                                mAdapter.setSelectable(false);
                                mAdapter.notifyDataSetChanged();
                                mBtnStatus = mBtnStatusSelect;
                                getPartyDetails();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches task info for the current user behind a loading dialog. On status 1 with a null
     * bean, it runs the same select or submit step as the btn_sure branch of onClick; a non-null
     * bean leads to no action. Any other status shows the server message.
     */
    private void getTaskUserPermission(MyPartyDetailsBean bean) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/findTaskInfoByUser.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {

                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                if (bean == null) {
                                    if (TextUtils.equals(mBtnStatus, mBtnStatusSelect)) {
                                        mIvBack.setVisibility(View.GONE);
                                        mIvCancel.setVisibility(View.VISIBLE);
                                        mBtnSure.setText("确定");
                                        mAdapter.setSelectable(true);
                                        mAdapter.notifyDataSetChanged();
                                        mBtnStatus = mBtnStatusSure;
                                    } else {
                                        StringBuffer ids = new StringBuffer();
                                        for (int i = 0; i < partyDetailsBeanList.size(); i++) {
                                            MyPartyDetailsBean partyDetailsBean = partyDetailsBeanList.get(i);
                                            if (!mInitSelectIds.contains("" + partyDetailsBean.t_userId)) {
                                                if (partyDetailsBean.flag == 1)
                                                    ids.append(partyDetailsBean.t_userId + ",");
                                            }
                                        }
                                        if (TextUtils.isEmpty(ids.toString())) {
                                            ToastUtil.showToast("请选择参与人");
                                        } else {
                                            String userIds = ids.toString().substring(0, ids.toString().length() - 1);
                                            acceptParty(userIds);
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showToast(response.m_strMessage);
                            }
                        }
                    }
                });
    }
}
