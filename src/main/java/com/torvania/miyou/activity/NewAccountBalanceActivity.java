/*
 * Diamond (recharge balance) statement by month, opened from the wallet balance: tabs all /
 * income / spent, each a NewAccountBalanceFragment, and the month's income and spending totals
 * (user/findMyWallet). Picking another month refreshes the totals and, through the
 * "diamond_zq_list_refresh" event, the lists. Same layout as the gold statement
 * (NewWithDrawDetailActivity).
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.NewAccountBalanceBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.YearMonthChooserDialog;
import com.torvania.miyou.fragment.NewAccountBalanceFragment;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewAccountBalanceActivity extends BaseActivity {

    /**
     * diamondType of NewAccountBalanceFragment and type of findMyWallet: 0 diamonds (this screen),
     * 1 gold (NewWithDrawDetailActivity)
     */
    private static final int DIAMOND = 0;

    /**
     * Tab titles indexed by pager position, so they must keep the same order and count as the
     * fragments list: 0 all (rechageType 2), 1 income (0), 2 spent (1).
     */
    private final String[] mTitles = {"全部", "收入", "支出"};
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Fixed two decimals with at least one integer digit and no grouping, e.g. 12.5 becomes
     * "12.50", 0.3 becomes "0.30" and 1234.5 becomes "1234.50".
     */
    private final DecimalFormat df = new DecimalFormat("#0.00");

    private TextView tvClubdate, tvZuanshiin, tvZuanshiout;
    /**
     * Selected month as strings, with the month always two digits ("03"). The label and every
     * findMyWallet request read them, so they are set before either is used.
     */
    private String mYear, mMonth;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_newaccountbalance);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        SlidingTabLayout tbMeet = findViewById(R.id.tb_meet);
        ViewPager viewPager = findViewById(R.id.viewPager);
        tvClubdate = findViewById(R.id.tv_clubdate);
        tvZuanshiin = findViewById(R.id.tv_zuanshiin);
        tvZuanshiout = findViewById(R.id.tv_zuanshiout);
        ((TextView) findViewById(R.id.title)).setText("钻石明细");

        Date now = new Date();
        // Both formats use the device's default time zone. "MM" already pads, e.g. March gives
        // "03", the same form onConfirm produces.
        mYear = new SimpleDateFormat("yyyy").format(now);
        mMonth = new SimpleDateFormat("MM").format(now);
        // rechageType: 2 全部, 0 收入, 1 支出
        fragments.add(new NewAccountBalanceFragment(mYear, mMonth, 2, DIAMOND));
        // Each fragment gets the starting month only through its constructor; a later month
        // reaches the lists only through the event posted in onConfirm.
        fragments.add(new NewAccountBalanceFragment(mYear, mMonth, 0, DIAMOND));
        fragments.add(new NewAccountBalanceFragment(mYear, mMonth, 1, DIAMOND));
        // The adapter reads the shared fragments list, so the list is filled before the adapter is
        // set and the tabs are attached.
        viewPager.setAdapter(new TitlePagerAdapter(getSupportFragmentManager()));
        tbMeet.setViewPager(viewPager);
        tvClubdate.setText(mYear + "年" + mMonth + "月");
        // Loads the totals for the current month; the lists get their month from the constructors
        // above.
        getFindMyWallet();
    }

    @OnClick({R.id.iv_back, R.id.tv_clubdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clubdate:
                new YearMonthChooserDialog(this) {
                    @Override
                    public void onConfirm() {
                        mYear = getYear();
                        // Pads a one-digit month so it matches the "MM" form: "3" becomes "03",
                        // while "11" passes unchanged.
                        mMonth = getMonth().length() == 1 ? "0" + getMonth() : getMonth();
                        tvClubdate.setText(mYear + "年" + mMonth + "月");
                        // The totals update only when this request answers, after the event below
                        // has already been posted.
                        getFindMyWallet();
                        EventBus.getDefault().post(new EventMessage("diamond_zq_list_refresh", mYear, mMonth));
                    }
                }.show();
                break;
        }
    }

    private void getFindMyWallet() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("type", DIAMOND);
        map.put("year", mYear);
        map.put("month", mMonth);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/findMyWallet")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseNewResponse<NewAccountBalanceBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<NewAccountBalanceBean> response, int id) {
                        // The response can arrive after the screen started closing; then the views
                        // are left alone.
                        if (isFinishing()) return;
                        // On a null response, a code other than 200 or missing data, the labels
                        // keep the previous totals, which can belong to an earlier month.
                        if (response != null && response.code == 200 && response.data != null) {
                            tvZuanshiin.setText("收入:" + df.format(response.data.incomeMoney));
                            tvZuanshiout.setText("支出:" + df.format(response.data.payMoney));
                        }
                    }
                });
    }

    private class TitlePagerAdapter extends FragmentPagerAdapter {

        TitlePagerAdapter(FragmentManager fm) {
            // Only the visible tab's fragment is moved to the resumed state; the others stay
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance. FragmentPagerAdapter calls this only when the
            // fragment for that position is not already in the FragmentManager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
