/*
 * Shows a coin ledger for one year and month, with three tabbed pages and the income and
 * withdrawal totals for that month. onContentAdded binds the views, and initfragment then builds
 * the pages for the current month and requests the totals. Tapping the date label opens a
 * year-and-month picker. Each pick rewrites mYear and mMonth, relabels the date, fetches the
 * totals again and posts an EventBus message carrying the new year and month. The generated
 * binding class calls onClick for the back and date views.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.NewAccountBalanceBean;
import com.torvania.miyou.fragment.NewAccountBalanceFragment;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewWithDrawDetailActivity extends BaseActivity {
    /**
     * Each page in fragments is paired by index with the tab title at the same position in
     * mTitles.
     */
    private ViewPager viewPager;
    private TitlePagerAdapter myPagerAdapter;
    private SlidingTabLayout tbMeet;
    private TextView tvClubdate, tvZuanshiin, tvZuanshiout,title;
    /**
     * Kept in a field so the cancel and confirm listeners inside the custom layout can reach the
     * picker that contains them; every tap on the date builds a new one.
     */
    private TimePickerView datePick;
    /**
     * Shared by the picker callback and the totals request; both are set from the same Date, so
     * they always describe one month.
     */
    private String mYear, mMonth;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles in page order; getPageTitle indexes this array by position, so it must hold as
     * many entries as fragments.
     */
    private final String[] mTitles = {"全部", "收入","提现"};
    /**
     * "yyyy" gives a four-digit year and "MM" a zero-padded month, so the first month becomes
     * "01".
     */
    SimpleDateFormat yformat = new SimpleDateFormat("yyyy");
    SimpleDateFormat mformat = new SimpleDateFormat("MM");
    /**
     * Always prints two decimals: 5 becomes "5.00", 1234.5 becomes "1234.50" and 0.5 becomes
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_newaccountbalance);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
    }

    private void initView() {
        tbMeet =  findViewById(R.id.tb_meet);
        viewPager =  findViewById(R.id.viewPager);
        tvClubdate = findViewById(R.id.tv_clubdate);
        tvZuanshiin = findViewById(R.id.tv_zuanshiin);
        tvZuanshiout = findViewById(R.id.tv_zuanshiout);
        title = findViewById(R.id.title);
        title.setText("金币明细");
        initfragment();
    }

    private void initfragment() {
        // The starting month is always the current one; the fragments and the totals request are
        // both built from these two strings.
        mYear = yformat.format(new Date());
        mMonth = mformat.format(new Date());
        myPagerAdapter = new TitlePagerAdapter(getSupportFragmentManager());
        // The list order here sets the order of the tabs, and it has to match mTitles, because the
        // adapter only counts and indexes this list.
        fragments.add(new NewAccountBalanceFragment(mYear, mMonth, 2, 1));
        fragments.add(new NewAccountBalanceFragment(mYear, mMonth, 0, 1));
        fragments.add(new NewAccountBalanceFragment(mYear, mMonth, 1, 1));
        // The adapter must be set before setViewPager, because the tab layout reads its titles and
        // page count from the pager's adapter.
        viewPager.setAdapter(myPagerAdapter);
        tbMeet.setViewPager(viewPager);
        tvClubdate.setText(yformat.format(new Date()) + "年" + mformat.format(new Date()) + "月");
        getfindMyWallet(mYear,mMonth);
    }

    @OnClick({R.id.iv_back, R.id.tv_clubdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clubdate:
                // Opens the picker, which reaches getfindMyWallet only through onTimeSelect.
                selectDate();
                break;
            default:
                break;
        }
    }

    // 时间弹窗
    private void selectDate() {
        // Both the starting position and the upper bound of the range are now, so months after the
        // current one cannot be picked.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1945, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2000, 2, 28);
        datePick = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mYear = yformat.format(date);
                mMonth = mformat.format(date);
                tvClubdate.setText(mYear + "年" + mMonth + "月");
                getfindMyWallet(mYear,mMonth);
                EventBus.getDefault().post(new EventMessage("diamond_zq_list_refresh",mYear,mMonth));
            }
        }).setDate(selectedDate).setRangDate(startDate, selectedDate).setLayoutRes(R.layout.layout_custom_date_pick, new CustomListener() {

            @Override
            public void customLayout(View v) {
                TextView tvCalcel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                tvCalcel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel closes the picker without calling returnData, so the month and
                        // totals stay as they were.
                        datePick.dismiss();
                    }
                });
                tvTitle.setText("选择日期");
                tvSure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // returnData delivers the wheel's current value to onTimeSelect, and
                        // dismiss then closes the picker.
                        datePick.returnData();
                        datePick.dismiss();
                    }
                });
            }
        // 只显示年、月
        }).setType(new boolean[]{true, true, false, false, false, false}).isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray_AAAAAA)).setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(mContext, R.color.gray_F8F8F8)).build();
        datePick.show();
    }

    /**
     * Sends the user id, a type of 1 and the year and month as one JSON string in the form field
     * "param". The labels change only when the activity is still running, the code is 200 and data
     * is non-null, so a failure leaves the previous totals on screen.
     */
    private void getfindMyWallet(String mYear, String mMonth) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserId());
        map.put("type", 1);
        map.put("year", mYear);
        map.put("month", mMonth);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/findMyWallet")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseNewResponse<NewAccountBalanceBean>>() {


                    @Override
                    public void onResponse(BaseNewResponse<NewAccountBalanceBean> response, int id) {
                        // The callback can arrive after the screen has closed; returning here
                        // keeps it from writing to views that are going away.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            NewAccountBalanceBean bean = response.data;
                            if (bean != null){
                                tvZuanshiin.setText("收入:" + df.format(bean.incomeMoney));
                                tvZuanshiout.setText("提现:" + df.format(bean.payMoney));
                            }

                        }
                    }


                });
    }

    /**
     * Serves the pages and titles straight from the outer list and array, so adding a page means
     * adding to both.
     */
    private class TitlePagerAdapter extends FragmentPagerAdapter {
        public TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //显示指定index的fragment
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        //返回fragment的数量
        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The title comes from mTitles at the same index as the fragment, so a fragments list
         * longer than mTitles would throw here.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
