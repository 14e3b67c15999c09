/*
 * Builds the friends screen as a tab pager with one tab, MessageFriendFragment, whose label comes
 * from a MaskLabelLeftHolder created with the key "party". The close button finishes the hosting
 * activity and the share button calls ShareUtil.share().
 */
package com.torvania.miyou.fragment.replace.mask;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

/**
 * 好友
 */
public class MaskMessageFragment extends BaseFragment {
    /**
     * inflate is the root view from the layout that initLayout returns, so both tabpager and
     * content_vp must exist in that layout.
     */
    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        TabPagerLayout mTabPagerlayout = inflate.findViewById(R.id.tabpager);
        ViewPager viewPager = inflate.findViewById(R.id.content_vp);
        //滑动的页卡
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), viewPager);

        // This key is passed to the label holder together with the tab layout.
        String maskKey = "party";
        pagerAdapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder()
                        .setTitle("好友")
                        .setFragmentClass(MessageFriendFragment.class)
                        .setHolder(new MaskLabelLeftHolder(mTabPagerlayout, maskKey))
                        .build(),
        });

        //将TabLayout和ViewPager关联起来
        mTabPagerlayout.setViewPager(viewPager);
        //退出
        inflate.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        //分享
        inflate.findViewById(R.id.fl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share();
            }
        });
    }

    /**
     * This layout must hold tabpager, content_vp, fl_close and fl_share for initView to find them.
     */
    @Override
    protected int initLayout() {
        return R.layout.fragment_mask_message;
    }
}
