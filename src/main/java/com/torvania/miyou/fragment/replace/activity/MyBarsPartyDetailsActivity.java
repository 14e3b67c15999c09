/*
 * Detail screen for a party the user created. It is opened with a serialized MaskPartyBean under
 * "party_data" and lists the people who signed up, fetched from the server. The bottom button
 * switches between two modes. In select mode, a tap turns on checkboxes in the adapter and moves
 * to confirm mode. In confirm mode, a tap sends only the users newly checked since the last load.
 * mInitSelectIds holds who was already accepted, getPartyDetails rebuilds it, and the confirm step
 * reads it. Leaving the screen posts a list-refresh event on the default EventBus.
 */
package com.torvania.miyou.fragment.replace.activity;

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
import com.torvania.miyou.fragment.replace.mask.MyPartyDetailsAdapter;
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

public class MyBarsPartyDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.ll_labels)
    LinearLayout mLlLabels;
    @BindView(R.id.tv_reward_num)
    TextView mTvRewardNum;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_apply_people)
    TextView mTvApplyPeople;

    private MyPartyDetailsAdapter mAdapter;
    private List<MyPartyDetailsBean> partyDetailsBeanList = new ArrayList<>();
    /**
     * Party passed in through the intent. Every network call reads t_id from it, and the selection
     * limit reads t_party_no.
     */
    private MaskPartyBean mPartyBean;

    private final String mBtnStatusSelect = "select";//选择参与人
    private final String mBtnStatusSure = "sure";//确定
    /**
     * Current mode of the bottom button. It holds either mBtnStatusSelect or mBtnStatusSure, and
     * onClick compares it with TextUtils.equals.
     */
    private String mBtnStatus = mBtnStatusSelect;

    /**
     * User ids, as strings, that the server already reported with flag 1 on the last load. They
     * are left out of the accept request so only new picks are sent.
     */
    private List<String> mInitSelectIds = new ArrayList<>();

    /**
     * Packs the party into the intent under "party_data", the key onContentAdded reads back.
     */
    public static void startActivity(Context context, MaskPartyBean partyBean) {
        Intent intent = new Intent(context, MyBarsPartyDetailsActivity.class);
        intent.putExtra("party_data", partyBean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_party_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Everything below reads mPartyBean, so it has to be set before initViewData runs.
        mPartyBean = (MaskPartyBean) getIntent().getSerializableExtra("party_data");
        mTvTopTitle.setText("聚会详情");
        initRecyclerView();
        initViewData();
    }

    private void initViewData() {
        if (mPartyBean != null) {
            getPartyDetails();
            // The select button is shown for any t_status other than 1.
            if (mPartyBean.t_status != 1){
                mBtnSure.setVisibility(View.VISIBLE);
                mBtnSure.setText("选择参与人");
            } else {
                mBtnSure.setVisibility(View.GONE);
            }

            // resId stays 0 for any party type other than the three handled here.
            int resId = 0;
            switch (mPartyBean.t_party_type) {
                case "拼桌":
                    resId = R.drawable.ic_bar_party_ping;
                    break;
                case "AA制":
                    resId = R.drawable.ic_bars_party_aa;
                    break;
                case "组局":
                    resId = R.drawable.ic_bars_party_organization;
                    break;
            }
            Glide.with(this).load(resId).into(mIvTheme);
            // Shows the party name with its head limit, for example "Night  (限6人)" for a name
            // "Night" and t_party_no 6.
            mTvTitle.setText(String.format("%1$s  (限%2$d人)", mPartyBean.t_party_name, mPartyBean.t_party_no));

            // Old labels are removed first so that running this again does not add duplicates.
            if (mLlLabels.getChildCount() > 0) {
                mLlLabels.removeAllViews();
            }
            if (!TextUtils.isEmpty(mPartyBean.label)) {
                // Each comma-separated label becomes a rounded text chip. Every chip except the
                // last gets a 10dp right margin, so there is no gap after the final chip.
                List<String> valueString = Arrays.asList(mPartyBean.label.split(","));
                for (int i = 0; i < valueString.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(valueString.get(i));
                    tv.setTextSize(12);
                    tv.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
                    tv.setPadding(DensityUtil3.dp2px(mContext, 12), DensityUtil3.dp2px(mContext, 3), DensityUtil3.dp2px(mContext, 12), DensityUtil3.dp2px(mContext, 3));
                    if (i != valueString.size() - 1) {
                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lps.rightMargin = DensityUtil3.dp2px(mContext, 10);
                        tv.setLayoutParams(lps);
                    }
                    tv.setBackgroundResource(R.drawable.shape_transparent_stoke_grey_round_corner_bg);
                    mLlLabels.addView(tv);
                }
                mLlLabels.setVisibility(View.VISIBLE);
            } else {
                mLlLabels.setVisibility(View.GONE);
            }

            mTvRewardNum.setText(String.format("x%1$s", mPartyBean.t_party_gold));
            mTvAddress.setText(mPartyBean.t_party_address);

            mTvApplyPeople.setText("报名人员");
            // Shows joinCount over the limit at first. This is replaced by the count of accepted
            // users once the details load.
            mTvPeopleNum.setText(Html.fromHtml("<font color=\"#E6B48A\">" + mPartyBean.joinCount + "</font>/" + mPartyBean.t_party_no));
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new MyPartyDetailsAdapter(this);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setItemListener(new MyPartyDetailsAdapter.ItemListener() {
            @Override
            public void onItemClick(int position, MyPartyDetailsBean bean) {
                Intent intent = new Intent(mContext, PhotoActivity.class);
                intent.putExtra("image_url", bean.t_handImg);
                mContext.startActivity(intent);
            }

            @Override
            public void onItemCheck(int position, MyPartyDetailsBean bean, boolean isCheck) {
                // Checking counts every bean with flag 1, including users accepted earlier,
                // against t_party_no. For example, with a limit of 3 and three flags already set,
                // the new check is refused with a toast and the bean stays unflagged. Unchecking
                // always clears the flag.
                if (isCheck){
                    int count = 0;
                    for (int i = 0; i < partyDetailsBeanList.size(); i++) {
                        if (partyDetailsBeanList.get(i).flag == 1){
                            ++count;
                        }
                    }
                    if (count < mPartyBean.t_party_no){
                        bean.flag = 1;
                        mAdapter.notifyItemChanged(position);
                    } else {
                        ToastUtil.showToast("可参加聚会人员上限为："+ mPartyBean.t_party_no+"人");
                    }
                } else {
                    bean.flag = 0;
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posts the refresh event before the activity finishes, so a subscriber can reload its
        // party list. The back icon in onClick does the same.
        EventBus.getDefault().post(new EventMessage("bar_ktv_party_list_refresh"));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_cancel, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                EventBus.getDefault().post(new EventMessage("bar_ktv_party_list_refresh"));
                finish();
                break;
            case R.id.iv_cancel:
                // Cancel returns to select mode and turns checkboxes off. It then reloads the
                // details, because checks made in this session live only on the beans and the
                // reload replaces them.
                mBtnStatus = mBtnStatusSelect;
                mIvBack.setVisibility(View.VISIBLE);
                mIvCancel.setVisibility(View.GONE);
                mBtnSure.setText("请选择参与人");
                mAdapter.setSelectable(false);
                mAdapter.notifyDataSetChanged();
                getPartyDetails();
                break;
            case R.id.btn_sure:
                // The first tap enters confirm mode: it swaps the back icon for cancel and turns
                // on checkboxes. The next tap builds the accept request.
                if (TextUtils.equals(mBtnStatus, mBtnStatusSelect)){
                    mIvBack.setVisibility(View.GONE);
                    mIvCancel.setVisibility(View.VISIBLE);
                    mBtnSure.setText("确定");
                    mAdapter.setSelectable(true);
                    mAdapter.notifyDataSetChanged();
                    mBtnStatus = mBtnStatusSure;
                } else {
                    StringBuffer selectIds = new StringBuffer();
                    for (int i = 0; i < partyDetailsBeanList.size(); i++) {
                        MyPartyDetailsBean detailsBean = partyDetailsBeanList.get(i);
                        // Only users flagged now and not accepted before are collected, each
                        // followed by a comma. For example, if "5" was already accepted and users
                        // 5, 7 and 9 are flagged, this builds "7,9,". The last character is cut,
                        // so "7,9" is sent.
                        if (!mInitSelectIds.contains(detailsBean.t_userId + ""))
                            if (detailsBean.flag == 1)
                                selectIds.append(detailsBean.t_userId +",");
                    }
                    if (TextUtils.isEmpty(selectIds.toString())){
                        ToastUtil.showToast("请选择参与人");
                    } else {
                        acceptParty(selectIds.toString().substring(0,selectIds.toString().length() - 1));
                    }
                }
                break;
        }
    }

    //聚会详情
    private void getPartyDetails(){
        // The party id comes from the bean passed in. The reply replaces the whole signed-up list.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("partyId", mPartyBean.t_id+"");
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findMyBarPartyByCreate.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<MusicPageBean<MyPartyDetailsBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<MusicPageBean<MyPartyDetailsBean>> response, int code) {
                        if (response != null && response.m_istatus == 1) {
                            MusicPageBean<MyPartyDetailsBean> data = response.m_object;
                            if (data != null) {
                                List<MyPartyDetailsBean> partyBeans = data.data;
                                // The list is replaced and mInitSelectIds rebuilt from the beans
                                // whose flag is 1. The adapter gets both, and the count shown
                                // becomes the number of accepted users over the limit.
                                partyDetailsBeanList.clear();
                                partyDetailsBeanList.addAll(partyBeans);
                                mInitSelectIds.clear();
                                for (int i = 0; i < partyDetailsBeanList.size(); i++) {
                                    MyPartyDetailsBean bean = partyDetailsBeanList.get(i);
                                    if (bean.flag == 1){
                                        mInitSelectIds.add(bean.t_userId+"");
                                    }
                                }
                                mAdapter.setData(partyDetailsBeanList, mInitSelectIds);
                                mTvPeopleNum.setText(Html.fromHtml("<font color=\"#E6B48A\">" + mInitSelectIds.size()+ "</font>/" + mPartyBean.t_party_no));
                            }
                        }
                    }
                });
    }

    //接受聚会
    private void acceptParty(String selectIds){
        // userIds is the comma-joined id string built in onClick, without a trailing comma.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("partyId", mPartyBean.t_id+"");
        params.put("userIds", selectIds);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/addBarPartyAccept.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int code) {
                        if (response != null) {
                            // The server message is shown for any reply. Only status 1 returns the
                            // screen to select mode and reloads the details, so the new
                            // acceptances show up in mInitSelectIds.
                            ToastUtil.showToast(response.m_strMessage);
                            if (response.m_istatus == 1){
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
}
