/*
 * Shows the user's orders in five tabs. Each tab is a MyOrderListFragment that receives an
 * "ordertype" argument from 0 to 4, and the tabs are paged by mVpContent under mTabLayout. The
 * activity also relays "order_swipe" EventBus messages to a single OrderSwipeListener, which a
 * page sets through setOnOrderSwipeListener. It subscribes in onContentAdded and unsubscribes in
 * onDestroy, so events are relayed only between those two calls.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.fragment.replace.MyOrderListFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单的界面
 */
public class MyOrderListActivity extends BaseActivity {
    @BindView(R.id.category_rg)
    TabPagerLayout mTabLayout;

    @BindView(R.id.content_vp)
    ViewPager mVpContent;
    /**
     * A single slot: each setOnOrderSwipeListener call replaces the previous listener, and the
     * field stays null until something sets it.
     */
    public MyOrderListActivity.OrderSwipeListener mOnOrderSwipeListener;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_order_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        EventBus.getDefault().register(this);

        // Tabs map one to one onto ordertype: the first title gets 0 and the fifth gets 4. Keep
        // titles and bundle values aligned when adding or reordering tabs.
        TabPagerAdapter mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mVpContent);
        Bundle bundle = new Bundle();
        bundle.putInt("ordertype", 0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("ordertype", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("ordertype", 2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("ordertype", 3);
        Bundle bundle4 = new Bundle();
        bundle4.putInt("ordertype", 4);
        // Each tab gets its own LabelTabHolder over the same mTabLayout.
        mPagerAdapter.addTabs(new TabItem[]{TabItemBuilder.newBuilder().setTitle("全部").setFragmentClass(MyOrderListFragment.class).setArgs(bundle).setHolder(new LabelTabHolder(mTabLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("待使用").setFragmentClass(MyOrderListFragment.class).setArgs(bundle1).setHolder(new LabelTabHolder(mTabLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("已完成").setFragmentClass(MyOrderListFragment.class).setArgs(bundle2).setHolder(new LabelTabHolder(mTabLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("失效").setFragmentClass(MyOrderListFragment.class).setArgs(bundle3).setHolder(new LabelTabHolder(mTabLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("退款").setFragmentClass(MyOrderListFragment.class).setArgs(bundle4).setHolder(new LabelTabHolder(mTabLayout)).build()});

        // Called after addTabs, when all five pages are already on the adapter.
        mTabLayout.setupWithViewPager(mVpContent);
    }

    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Runs on the main thread. Events with any other title are ignored, and "order_swipe" is
     * dropped silently if no listener is set. event.artist is passed on as the status string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(EventMessage event) {
        if (TextUtils.equals(event.title, "order_swipe")) {
            if (mOnOrderSwipeListener != null) {
                mOnOrderSwipeListener.onSwipe(event.artist);
            }
        }
    }

    public void setOnOrderSwipeListener(MyOrderListActivity.OrderSwipeListener onOrderSwipeListener) {
        mOnOrderSwipeListener = onOrderSwipeListener;
    }

    /**
     * Implemented by whatever calls setOnOrderSwipeListener; status is the event's artist field,
     * unchanged.
     */
    public interface OrderSwipeListener {
        void onSwipe(String status);
    }
}
