/*
 * Shows a two-tab pager of party lists and controls who may open the publish-party screen.
 * onContentAdded reads the intent extras once, builds one argument Bundle per tab and attaches
 * both fragments to the pager. A publish click first checks VIP status, then opens a notice dialog
 * that must be ticked before PushPartyActivity starts. A successful return from identity
 * verification (request code 3) asks the server for the user's verification state. Depending on
 * that state, the user is sent back to verification, shown the same notice dialog, or told
 * verification is pending.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.activity.VerifyIdentityActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class PartyListActivity extends BaseActivity {

    /**
     * Values stored under PARAM_PARTY_TYPE; PartyListFragment compares against PARAM_PARTY to
     * choose which list endpoint to load.
     */
    public static final String PARAM_PARTY = "party";
    public static final String PARAM_MY_PARTY = "my_party";
    public static final String PARAM_PARTY_TYPE = "party_type";

    /**
     * Intent extra key whose value is forwarded unchanged to both tabs; the fragment copies it
     * into a clicked party whose t_type is 0.
     */
    public static final String PARAM_PARTY_SHOW_TYPE = "party_show_type";

    /**
     * Possible show-type values; nothing here checks the range, and a missing extra arrives as 0.
     */
    public static final int PARAM_PARTY_SHOW_TYPE_ONE = 1;
    public static final int PARAM_PARTY_SHOW_TYPE_TWO = 2;
    public static final int PARAM_PARTY_SHOW_TYPE_THREE = 3;

    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.btn_push_party)
    Button mBtnPushParty;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_party_list);
    }

    @Override
    protected void onContentAdded() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        needHeader(false);

        int showType = getIntent().getIntExtra(PARAM_PARTY_SHOW_TYPE, 0);
        // Only the presence of the group_id extra matters here; any value, even null, hides the
        // publish button.
        if (getIntent().hasExtra("group_id")) {
            mBtnPushParty.setVisibility(View.GONE);
        } else {
            mBtnPushParty.setVisibility(View.VISIBLE);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        Bundle partyBundle = new Bundle();
        partyBundle.putString(PARAM_PARTY_TYPE, PARAM_PARTY);
        partyBundle.putInt(PARAM_PARTY_SHOW_TYPE, showType);
        // The group extras go only to the signup tab's Bundle; the my-parties tab never receives
        // them.
        if (getIntent().hasExtra("group_id")) {
            partyBundle.putString("group_id", getIntent().getStringExtra("group_id"));
        }
        if (getIntent().hasExtra("group_check_type")) {
            partyBundle.putString("group_check_type", getIntent().getStringExtra("group_check_type"));
        }
        Bundle partyMyBundle = new Bundle();
        partyMyBundle.putString(PARAM_PARTY_TYPE, PARAM_MY_PARTY);
        partyMyBundle.putInt(PARAM_PARTY_SHOW_TYPE, showType);

        // Array order fixes tab order: index 0 is the signup list and index 1 is the user's own
        // parties, each with its own argument Bundle.
        TabItem[] items = new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("聚会报名").setFragmentClass(NewPartyListFragment.class)
                        .setArgs(partyBundle)
                        .setHolder(new MaskLabelLeftHolder(tabPagerLayout, "party")).build(),
                TabItemBuilder.newBuilder().setTitle("我的聚会").setFragmentClass(NewPartyMyListFragment.class)
                        .setArgs(partyMyBundle)
                        .setHolder(new PartyMaskHelper(tabPagerLayout, "party")).build()
        };


        // Tabs are added to the adapter that wraps mContentVp before the tab layout is linked to
        // that same pager.
        adapter.addTabs(items);
        tabPagerLayout.setupWithViewPager(mContentVp);
    }

    @OnClick({R.id.iv_back, R.id.btn_push_party})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_push_party:
                // Assumes the user info is already loaded; a null value here would throw before
                // any dialog is shown.
                boolean isVip = AppManager.getInstance().getUserInfo().isVipOrSVip();
                if (!isVip) {
                    DialogUtils.showConfirmDialog(mContext, "VIP/SVIP用户才能使用发布功能哦，是否升级？", "立即升级", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(PartyListActivity.this, MeuVipActivity.class));
                        }
                    });
                    // Returning here means a non-VIP user never reaches the notice dialog, whether
                    // or not they accept the upgrade.
                    return;
                }
                showTip();

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds the publish notice dialog. The tick TextView stores its checked state in
     * View.setSelected, and the confirm button reads it: unticked shows a toast and keeps the
     * dialog open, ticked opens PushPartyActivity and dismisses it.
     */
    private void showTip() {

        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_push_party_p_tip_layout, null);

        final TextView tvChecked = view.findViewById(R.id.tv_xy_checked);
        tvChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvChecked.setSelected(!tvChecked.isSelected());
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvChecked.isSelected()) {
                    startActivity(new Intent(PartyListActivity.this, PushPartyActivity.class));
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("请认真阅读聚会须知");
                }
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is the screen width in pixels minus 200, e.g. a 1080 px wide display gives an
            // 880 px dialog.
            attributes.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips showing the dialog while the activity is closing, because a dialog needs a live
        // activity window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; code 3 matches the startActivityForResult call in
        // getVerifyIdentityInfo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // back from identity verification
                case 3:
                    getVerifyIdentityInfo();
                    break;
            }
        }
    }


    /**
     * Posts the user id as adminId in a JSON "param" field and branches on idCardIdentity. 0
     * offers verification again, which returns here through request code 3; 1 opens the notice
     * dialog; 2 shows a pending toast. Any other value does nothing. The loading dialog is
     * dismissed before the finishing check, so it is closed even when the activity is going away.
     */
    private void getVerifyIdentityInfo() {
        showLoadingDialog();
        Map map = new HashMap();
        map.put("adminId", mContext.getUserId());
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/getUserIsIdentification")
                .addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {

            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                dismissLoadingDialog();
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200 && response.data != null) {
                    // data is turned back into a string and parsed with fastjson; getIntValue
                    // yields 0 for a missing key, so that case is treated like an unverified user.
                    int idCardIdentity = com.alibaba.fastjson.JSON.parseObject(response.data.toString()).getIntValue("idCardIdentity");
                    if (idCardIdentity == 0) {
                        DialogUtils.showConfirmDialog(PartyListActivity.this, "是否前往身份认证？", "立即前往", new DialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startActivityForResult(new Intent(PartyListActivity.this, VerifyIdentityActivity.class), 3);
                            }
                        });
                    } else if (idCardIdentity == 1) {

                        showTip();
                    } else if (idCardIdentity == 2) {
                        ToastUtil.showToast("身份认证中");
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    // 查询是否可以发布聚会
    private void getTaskUserPermission() {
        // Asks the server whether this user may publish: m_istatus 1 opens PushPartyActivity
        // directly, and any other status shows the server's message as a toast.
        showLoadingDialog();
        Map map = new HashMap();
        map.put("userId", getUserId());
        OkHttpUtils.post()
                .url("http://app.server.example:8080/chat_app/app/findTaskInfoByUser.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // Here the finishing check runs before the loading dialog is dismissed, so
                        // a finishing activity returns without touching it.
                        if (isFinishing()) return;
                        dismissLoadingDialog();
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                startActivity(new Intent(PartyListActivity.this, PushPartyActivity.class));
                            } else {
                                ToastUtil.showToast(response.m_strMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
    }
}
