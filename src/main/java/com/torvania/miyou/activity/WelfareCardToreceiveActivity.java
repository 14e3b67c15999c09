package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.WelfareCardToreceiveFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class WelfareCardToreceiveActivity extends BaseActivity {
    public static void invoke(Context context,String chatId) {
        Intent intent = new Intent(context, WelfareCardToreceiveActivity.class);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tb_welfarecard)
    SlidingTabLayout tbWelfarecard;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private WelfareCardPagerAdapter myPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private final String[] mTitles = {
            "", ""
    };

    private String chatId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_welfarecardtoreceive);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        initView();
    }

    private void initView() {
        chatId = getIntent().getStringExtra("chatId");
        tbWelfarecard = (SlidingTabLayout) findViewById(R.id.tb_welfarecard);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        myPagerAdapter = new WelfareCardPagerAdapter(getSupportFragmentManager());
        fragments.add(WelfareCardToreceiveFragment.getInstance(1, chatId));
        fragments.add(WelfareCardToreceiveFragment.getInstance(2, chatId));
        viewPager.setAdapter(myPagerAdapter);
        tbWelfarecard.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_back, R.id.iv_addwelfarecard})
    public void onClickView(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.iv_addwelfarecard) {
            PushWelfareCardActivity.invoke(mContext, chatId);
        }
    }

    private class WelfareCardPagerAdapter extends FragmentPagerAdapter {

        public WelfareCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
