package com.torvania.miyou.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.WelfareCardBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.QrCodeUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WelfareCardDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_carddetail_pic)
    ImageView mIvcarddetailpic;//图片
    @BindView(R.id.tv_carddetail_title)
    TextView mTvcarddetailtitle;//标题
    @BindView(R.id.tv_carddetail_content)
    TextView mTvcarddetailcontent;//内容
    @BindView(R.id.tv_carddetail_price)
    TextView mTvcarddetailprice;//价值
    @BindView(R.id.tv_carddetail_num)
    TextView mTvcarddetailnum;//卡号
    @BindView(R.id.tv_carddetail_date)
    TextView mTvcarddetaildate;//日期
    @BindView(R.id.tv_carddetail_phone)
    TextView mTvcarddetailphone;//电话
    @BindView(R.id.tv_carddetail_address)
    TextView mTvcarddetailaddress;//地址
    @BindView(R.id.iv_carddetail_qrcode)
    ImageView mIvcarddetailqrcode;//二维码
    @BindView(R.id.tv_carddetail_state)
    TextView mTvcarddetailstate;//状态
    @BindView(R.id.rl_welfaredetail_receive)
    RelativeLayout mRlwelfaredetailreceive;
    @BindView(R.id.tv_remainingnum)
    TextView mTvremainingnum;//剩余份数
    @BindView(R.id.tv_welfaredetail_receive)
    TextView mTvwelfaredetailreceive;//领取
    @BindView(R.id.ly_bottombg)
    LinearLayout mLybottombg;//二维码背景

    public static void invoke(Context context, String welfareId, boolean isShownum) {
        Intent intent = new Intent(context, WelfareCardDetailActivity.class);
        intent.putExtra("welfareId", welfareId);
        intent.putExtra("isShownum", isShownum);
        context.startActivity(intent);
    }

    private String welfareId;
    private String mStorePhone;
    private WelfareCardBean welfareCardBean;
    private boolean receive;
    private boolean isShownum;
    private String card;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_welfarecarddetail);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        welfareId = getIntent().getStringExtra("welfareId");
        isShownum = getIntent().getBooleanExtra("isShownum", false);
        if (isShownum) {
            mRlwelfaredetailreceive.setVisibility(View.VISIBLE);
        } else {
            mRlwelfaredetailreceive.setVisibility(View.GONE);
        }
        initData();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("welfareId", welfareId);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/user/getWelfareDetail")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<WelfareCardBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<WelfareCardBean> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.code == 200) {
                            welfareCardBean = response.data;
                            Glide.with(mContext).load(welfareCardBean.img)
                                    .transform(new CenterCrop(), new RoundedCornersTransform(4))
                                    .into(mIvcarddetailpic);
                            mTvcarddetailtitle.setText(welfareCardBean.name);//标题
                            mTvcarddetailcontent.setText(welfareCardBean.content);//内容
                            mTvcarddetailprice.setText(String.valueOf("" + welfareCardBean.value));//价值
                            mTvcarddetailnum.setText("" + welfareCardBean.card);//卡号
                            mTvcarddetaildate.setText("" + TimeUtils.formatDate(welfareCardBean.startTime * 1000L) + "-" + TimeUtils.formatDate(welfareCardBean.stopTime * 1000L));//日期
                            mTvcarddetailphone.setText("" + welfareCardBean.phone);//电话
                            mTvcarddetailaddress.setText(welfareCardBean.address);//地址
                            createCode(welfareCardBean.qrcodeUrl);//二维码
                            receive = welfareCardBean.receive;
                            mStorePhone = welfareCardBean.phone;
                            card = welfareCardBean.card;
                            if (receive) {
                                mTvwelfaredetailreceive.setText("");
                            } else {
                                mTvwelfaredetailreceive.setText("");
                            }
                            mTvremainingnum.setText("" + String.valueOf(welfareCardBean.num) + "");
                            if (!TextUtils.isEmpty(welfareCardBean.qrcodeUrl)) {
                                mIvcarddetailqrcode.setVisibility(View.VISIBLE);
                                mLybottombg.setBackgroundResource(R.drawable.icon_carddetail_bottombg);
                            } else {
                                mIvcarddetailqrcode.setVisibility(View.GONE);
                                mLybottombg.setBackgroundResource(R.drawable.icon_carddetail_bottom_noqrcodebg);
                            }
                            switch (welfareCardBean.version) {
                                case 1:
                                    mTvcarddetailstate.setText("");
                                    break;
                                case 2:
                                    mTvcarddetailstate.setText("");
                                    break;
                                case 3:
                                    mTvcarddetailstate.setText("");
                                    break;
                            }
                        }

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_carddetail_address, R.id.rl_carddetail_phone, R.id.tv_carddetail_call, R.id.tv_welfaredetail_receive})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.rl_carddetail_phone:
            case R.id.tv_carddetail_call: {
                checkCallPermission();
            }
            break;
            case R.id.tv_welfaredetail_receive: {//领取
                if (receive) {
                    ToastUtil.showToast("你已经领取过该福利卡了,不可重复领取哟");
                    return;
                }
                receiveCard(welfareId, card);
            }
            break;
        }

    }

    private void showGetWelfareSuccess() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_welfare_get_layout, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvValue = contentView.findViewById(R.id.tv_value);
        if (welfareCardBean != null) {
            tvTitle.setText(welfareCardBean.name);
            tvValue.setText(String.format("", welfareCardBean.value));
        }
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_now_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = point.x;
            params.height = point.y;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // Draws the QR code for the given content into the QR code view
    private void createCode(String contents) {
        try {
            int width = DensityUtil3.dp2px(mContext, 98.0F);
            int hight = DensityUtil3.dp2px(mContext, 98.0F);
            Bitmap bitmap = QrCodeUtil.createQrCode(contents, width, hight);
            if (bitmap != null) {
                mIvcarddetailqrcode.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void receiveCard(String welfareId, String card) {
        Map<String, Object> params = new HashMap<>();
        params.put("welfareId", welfareId);
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("card", card);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/user/receiveWelfare")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int id) {
                        if (mContext.isFinishing()) return;
                        if (response != null && response.code == 200) {
                            showGetWelfareSuccess();
                            initData();
                            EventBus.getDefault().post(new EventMessage("welfarecard_group_list_refresh"));
                        } else {
                            ToastUtil.showToast("");
                        }
                    }
                });
    }

    //拨打电话
    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("", mStorePhone)));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("");
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.format("", mStorePhone)));
                startActivity(intent);
            }
        }
    }
}
