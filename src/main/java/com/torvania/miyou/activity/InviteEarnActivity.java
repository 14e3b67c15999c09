/*
 * Invite and earn: the number of people I invited for the chosen year/month, the invitee list
 * (TusunFragment, refreshed through the "share_zq_list_refresh" event when the month changes), the
 * rules page, the invite poster (ErWeiCodeActivity) and binding an invite code.
 */
package com.torvania.miyou.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.InviteBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.YearMonthChooserDialog;
import com.torvania.miyou.fragment.invite.TusunFragment;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * mYear and mMonth feed both the total request and the list refresh event; they start at the
 * current month and change only through the chooser dialog's onConfirm.
 */
public class InviteEarnActivity extends BaseActivity {

    @BindView(R.id.year_tv)
    TextView mTvYear;
    @BindView(R.id.month_tv)
    TextView mTvMonth;
    @BindView(R.id.invite_man_tv)
    TextView mInviteManTv;
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.tv_bindcodedialog)
    TextView mTvBindCodedialog;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Year as digits; month without a leading zero, "1" to "12", so month 3 shows as "3月" and
     * getTime pads it to "03".
     */
    private String mYear;
    private String mMonth;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_invite_earn);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning true turns on BaseActivity's immersive status bar handling for this screen.
        return true;
    }

    @Override
    protected void onContentAdded() {
        // The layout brings its own title and back views (tv_title, iv_back) in place of the
        // shared header.
        needHeader(false);
        tvTitle.setText("邀请赚钱");
        Calendar calendar = Calendar.getInstance();
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        showYearMonth();

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; there is just the one page here.
        mContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The page gets no arguments from this activity; a new month reaches it only
                // through the event posted in onConfirm.
                return new TusunFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "我的徒孙";
            }
        });
        // The single tab takes its label from getPageTitle.
        mTabLayout.setupWithViewPager(mContentVp);
        // The first load is for the current month set above.
        getInviteTotal();
    }

    @OnClick({R.id.tv_bindcodedialog, R.id.iv_back, R.id.rule_tv, R.id.earn_tv, R.id.back_black_iv, R.id.ll_year,
            R.id.tv_jumerweicode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Both back icons close the screen.
            case R.id.back_black_iv:
                finish();
                break;
            case R.id.rule_tv:
                // Opens the rules in the shared web view with a fixed title and URL.
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("title", "邀请规则");
                intent.putExtra("url", "http://h5.chatservice.example/InviteRule.html");
                startActivity(intent);
                break;
            case R.id.earn_tv:
            // The earn button and the poster link both open ErWeiCodeActivity.
            case R.id.tv_jumerweicode:
                startActivity(new Intent(this, ErWeiCodeActivity.class));
                break;
            case R.id.ll_year:
                // The chooser is an anonymous subclass; onConfirm reads the picked values with the
                // dialog's getYear and getMonth.
                new YearMonthChooserDialog(this) {
                    @Override
                    public void onConfirm() {
                        // The fields are set first because showYearMonth, getInviteTotal and the
                        // event payload all read them.
                        mYear = getYear();
                        mMonth = getMonth();
                        showYearMonth();
                        getInviteTotal();
                        // Sends the padded month, e.g. mYear + "-03", as the payload so the
                        // invitee list can reload for that month.
                        EventBus.getDefault().post(new EventMessage("share_zq_list_refresh", getTime()));
                    }
                }.show();
                break;
            case R.id.tv_bindcodedialog:
                showBindCodeDialog();
                break;
        }
    }

    private void showYearMonth() {
        mTvYear.setText(mYear + "年");
        mTvMonth.setText(mMonth + "月");
    }

    /**
     * yyyy-MM, the month format the invitee list asks the server with
     */
    private String getTime() {
        // A one-digit month gets a leading zero: "3" becomes mYear + "-03", while "12" stays as it
        // is.
        return mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth);
    }

    /**
     * Asks for the logged-in user's invite total for the month from getTime; a reply that fails,
     * or whose status is not 1, leaves the number already shown.
     */
    private void getInviteTotal() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("time", getTime());
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getShareTotal.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<InviteBean>>() {
                    @Override
                    public void onResponse(BaseResponse<InviteBean> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            // Shows oneSpreadCount as the invite count.
                            mInviteManTv.setText(String.valueOf(response.m_object.oneSpreadCount));
                        }
                    }
                });
    }

    /**
     * The EditText is built in code and is final so the button listener can read it.
     */
    private void showBindCodeDialog() {
        final EditText codeEt = new EditText(this);
        codeEt.setHint("请输入邀请码");
        new AlertDialog.Builder(this)
                .setTitle("绑定邀请码")
                .setView(codeEt)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = codeEt.getText().toString().trim();
                        // Blank input only shows a toast: the positive button of an AlertDialog
                        // has already dismissed the dialog, so the user has to open it again.
                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.showToast("请输入邀请码");
                            return;
                        }
                        bindInviteCode(code);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Binds the entered code for the logged-in user; the reply decides between success, the
     * server's message and a generic error.
     */
    private void bindInviteCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("inviteCode", code);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/bindInviteCode.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("绑定成功");
                            // After a successful bind the entry button is hidden, so this screen
                            // offers no second bind.
                            mTvBindCodedialog.setVisibility(View.GONE);
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil.showToast(response.m_strMessage);
                        } else {
                            // A null reply, or a failed one with no message, ends up here.
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
