package com.torvania.miyou.fragment.replace.mask;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskPartyBean;
import com.torvania.miyou.bean.MusicPageBean;
import com.torvania.miyou.bean.MyPartyDetailsBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPartyDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_head)
    ImageView mIvHead;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_age)
    TextView mTvAge;

    @BindView(R.id.rv_apply)
    RecyclerView mRvApply;

    @BindView(R.id.rv_select)
    RecyclerView mRvSelect;

    @BindView(R.id.btn_apply)
    Button mBtnApply;

    @BindView(R.id.ll_labels)
    LinearLayout mLlLabels;

    @BindView(R.id.tv_reward_num)
    TextView mTvRewardNum;

    @BindView(R.id.tv_apply_num)
    TextView mTvApplyNum;

    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;

    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.iv_apply_pull)
    ImageView mIvApplyPull;

    @BindView(R.id.iv_select_pull)
    ImageView mIvSelectPull;

    @BindView(R.id.iv_status)
    ImageView mIvStatus;

    @BindView(R.id.iv_theme)
    ImageView mIvTheme;

    private MaskPartyBean mPartyBean;
    private UserPartyDetailsAdapter mApplyAdapter;
    private UserPartyDetailsSelectAdapter mSelectAdapter;

    /**
     * true：展开状态
     */
    private boolean mApplyIsExpend;
    private boolean mSelectIsExpend;

    private List<MyPartyDetailsBean> partyDetailsBeanList = new ArrayList<>();

    public static void startActivity(Context context, MaskPartyBean maskPartyBean) {
        Intent intent = new Intent(context, UserPartyDetailsActivity.class);
        intent.putExtra("party_data", maskPartyBean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_party_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mPartyBean = (MaskPartyBean) getIntent().getSerializableExtra("party_data");
        initRecyclerView();
        initViewData();
    }

    private void initViewData() {
        if (mPartyBean != null) {
            getPartyDetails();
            if (mPartyBean.t_release_method == 1) {
                Glide.with(this).load(R.drawable.ic_mask_world_list_item_error).transform(new GlideCircleTransform(this)).into(mIvHead);
                mTvName.setText("匿名发布用户");
            } else {
                Glide.with(this).load(mPartyBean.t_handImg).transform(new GlideCircleTransform(this)).placeholder(R.drawable.default_head).into(mIvHead);
                mIvHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoActivity.class);
                        intent.putExtra("image_url", mPartyBean.t_handImg);
                        mContext.startActivity(intent);
                    }
                });
                mTvName.setText(mPartyBean.t_nickName);
            }

            mTvAge.setSelected(mPartyBean.t_sex == 0 ? true : false);
            mTvAge.setText(String.format("", mPartyBean.t_age));

            if (mPartyBean.t_status == 2) {
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.ic_mask_party_full);
                mBtnApply.setVisibility(View.GONE);
            } else if (mPartyBean.t_status == 1) {
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.ic_mask_party_close);
                mBtnApply.setVisibility(View.GONE);
            } else {
                mIvStatus.setVisibility(View.GONE);
                mBtnApply.setVisibility(View.VISIBLE);
            }

            int drawable = 0;
            switch (mPartyBean.t_party_type) {
                case "组局":
                    drawable = R.drawable.ic_bars_party_organization;
                    break;
                case "拼桌":
                    drawable = R.drawable.ic_bar_party_ping;
                    break;
                case "美食":
                    drawable = R.drawable.ic_mask_party_food;
                    break;
                case "唱K":
                    drawable = R.drawable.ic_mask_party_sing;
                    break;
                case "小聚":
                    drawable = R.drawable.ic_mask_party_party;
                    break;
                case "小酌":
                    drawable = R.drawable.ic_mask_party_drink;
                    break;
                case "游戏":
                    drawable = R.drawable.ic_mask_party_game;
                    break;
                case "其他":
                    drawable = R.drawable.ic_mask_party_other;
                    break;
                case "AA制":
                    drawable = R.drawable.ic_bars_party_aa;
                    break;
                default:
                    break;
            }

            Glide.with(this).load(drawable).into(mIvTheme);

            mTvTitle.setText(String.format("", mPartyBean.t_party_name, mPartyBean.t_party_no));

            if (mLlLabels.getChildCount() > 0) {
                mLlLabels.removeAllViews();
            }
            if (!TextUtils.isEmpty(mPartyBean.label)) {
                List<String> labels = Arrays.asList(mPartyBean.label.split(","));
                for (int i = 0; i < labels.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(labels.get(i));
                    textView.setTextSize(12);
                    textView.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
                    textView.setPadding(DensityUtil3.dp2px(mContext, 12), DensityUtil3.dp2px(mContext, 3), DensityUtil3.dp2px(mContext, 12), DensityUtil3.dp2px(mContext, 3));
                    if (i != labels.size() - 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = DensityUtil3.dp2px(mContext, 10);
                        textView.setLayoutParams(layoutParams);
                    }
                    textView.setBackgroundResource(R.drawable.shape_transparent_stoke_grey_round_corner_bg);
                    mLlLabels.addView(textView);
                }
                mLlLabels.setVisibility(View.VISIBLE);
            } else {
                mLlLabels.setVisibility(View.GONE);
            }

            mTvRewardNum.setText(String.format("", mPartyBean.t_party_gold));
            mTvAddress.setText(mPartyBean.t_party_address);
            mTvTime.setText(String.format("", mPartyBean.t_party_start_time));
        }
    }

    private void initRecyclerView() {
        GridLayoutManager applyMgr = new GridLayoutManager(this, 6);
        mRvApply.setLayoutManager(applyMgr);
        mApplyAdapter = new UserPartyDetailsAdapter(this);
        mRvApply.setAdapter(mApplyAdapter);
        mApplyAdapter.setListener(new UserPartyDetailsAdapter.PartyItemClickListener() {
            @Override
            public void onItemClick(int position, MyPartyDetailsBean partyDetailsBean) {

            }
        });

        GridLayoutManager selectMgr = new GridLayoutManager(this, 6);
        mRvSelect.setLayoutManager(selectMgr);
        mSelectAdapter = new UserPartyDetailsSelectAdapter(this);
        mRvSelect.setAdapter(mSelectAdapter);
        mSelectAdapter.setListener(new UserPartyDetailsSelectAdapter.SelectItemClickListener() {
            @Override
            public void onItemClick(int position, MyPartyDetailsBean partyDetailsBean) {

            }
        });
    }

    private void showTip() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_party_tip_layout, null);

        inflate.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPartyInfo();
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showPartyInfo() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_party_info_layout, null);

        TextView contentView = (TextView) inflate.findViewById(R.id.tv_content);
        TextView startTimeView = (TextView) inflate.findViewById(R.id.tv_start_time);
        TextView addressView = (TextView) inflate.findViewById(R.id.tv_location);
        startTimeView.setText(Html.fromHtml("开始时间&#8195;<font color=\"#333333\">" + TextUtils.htmlEncode(String.valueOf(mPartyBean.t_party_start_time)) + "</font>"));
        addressView.setText(Html.fromHtml("聚会地点&#8195;<font color=\"#333333\">" + TextUtils.htmlEncode(String.valueOf(mPartyBean.t_party_address)) + "</font>"));
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                acceptParty();
            }
        });
        dialog.setContentView(inflate);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void showAnimation(View view, boolean flag) {
        float x = view.getWidth() / 2.0f;
        float y = view.getHeight() / 2.0f;
        float start_rotate;
        float end_rotote;
        if (flag) {
            start_rotate = 0;
            end_rotote = 180;
        } else {
            start_rotate = 180;
            end_rotote = 359;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(start_rotate, end_rotote, x, y);
        rotateAnimation.setDuration(300);
        // 设置动画结束后控件停留在结束的位置上
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage("party_list_refresh"));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.rl_apply_num, R.id.rl_select_num, R.id.iv_share, R.id.iv_more, R.id.btn_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                finish();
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
            case R.id.iv_share:
                if (mPartyBean != null) {
                    ShareUtil.share(ShareType.SHARE_PARTY.getValue(), new Gson().toJson(mPartyBean));
                }
                break;
            case R.id.iv_more:
                showReport();
                break;
            case R.id.btn_apply:
                showTip();
                break;
        }
    }

    private void showReport() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_report_call_layout, null);
        inflate.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserPartyDetailsActivity.this, ReportActivity.class);
                intent.putExtra("actor_id", mPartyBean.t_id);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPermission();
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限，申请权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE
            }, 1);
        } else {
            //有权限，开始打电话
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("", "")));
            startActivity(intent);
        }
    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            //判断权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("");
            } else {
                //拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.format("", "123456")));
                startActivity(intent);
            }
        }
    }

    private void getPartyDetails() {
        Map<Object, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("t_type", "" + mPartyBean.t_type);
        map.put("partyId", "" + mPartyBean.t_id);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/findPartyInfo.html")
                .addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse<MusicPageBean<MyPartyDetailsBean>>) response, id);
            }

            public void handleResponse(BaseResponse<MusicPageBean<MyPartyDetailsBean>> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    MusicPageBean<MyPartyDetailsBean> data = response.m_object;
                    if (data != null) {

                        mBtnApply.setText(data.is_apply == 0 ? "" : "");
                        mBtnApply.setEnabled(data.is_apply == 0 ? true : false);

                        List<MyPartyDetailsBean> apply = data.data;
                        mApplyAdapter.setItems(apply);

                        List<MyPartyDetailsBean> selected = data.accept;
                        mSelectAdapter.setItems(selected);

                        if (apply != null) {
                            mTvApplyNum.setText(Html.fromHtml("已报名 <font color=\"#999999\">" + apply.size() + "</font>"));
                        }

                        int selectedNum = selected != null ? selected.size() : 0;
                        mTvSelectNum.setText(Html.fromHtml("被选中 <font color=\"#999999\">" + selectedNum + "/" + TextUtils.htmlEncode(String.valueOf(mPartyBean.t_party_no)) + "</font>"));
                    }
                }
            }
        });
    }

    private void acceptParty() {
        Map<Object, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("t_type", "" + mPartyBean.t_type);
        map.put("partyId", "" + mPartyBean.t_id);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/addPartyEnroll.html")
                .addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse<String>) response, id);
            }

            public void handleResponse(BaseResponse<String> response, int id) {
                if (response != null) {
                    ToastUtil.showToast(response.m_strMessage);
                    if (response.m_istatus == 1) {
                        EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                        mBtnApply.setEnabled(false);
                        mBtnApply.setText("");
                        getPartyDetails();
                    }
                }
            }
        });
    }

    private void getTaskUserPermission(MyPartyDetailsBean partyDetailsBean) {
        showLoadingDialog();
        Map<Object, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/findTaskInfoByUser.html")
                .addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse<String>) response, id);
            }

            public void handleResponse(BaseResponse<String> response, int id) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                if (response != null) {
                    if (response.m_istatus == 1) {
                        if (partyDetailsBean == null) {
                            acceptParty();
                        }
                    } else {
                        ToastUtil.showToast(response.m_strMessage);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }
}
