/*
 * Hosts three MaskHomeContentFragment tabs on a ViewPager, giving them mask_type 1, 2 and 3, along
 * with close and share buttons. Each tab switch posts an EventMessage titled
 * mask_home_video_state_refresh that carries the new tab index plus 1. Every content fragment
 * compares that number with its own mask_type to resume or pause its video.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

import org.greenrobot.eventbus.EventBus;

public class MaskHomeFragment extends BaseFragment {

    /**
     * Tab number counted from 1 to match each tab's mask_type; starts at 1 for the first tab.
     */
    private int mSelectPosition = 1;

    /**
     * Argument key read by MaskHomeContentFragment.onActivityCreated.
     */
    public static final String PARAM_MASK_TYPE = "mask_type";


    @Override
    protected int initLayout() {
        return R.layout.fragment_mask_home;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        root.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the whole host activity.
                getActivity().finish();
            }
        });
        root.findViewById(R.id.fl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share();
            }
        });
        ViewPager viewPager = root.findViewById(R.id.content_vp);
        TabPagerLayout tabLayout = root.findViewById(R.id.category_rg);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), viewPager);
        // Each tab gets its own mask_type; only type 1 starts playing without waiting for an
        // event.
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_MASK_TYPE, 1);
        Bundle bundle1 = new Bundle();
        bundle1.putInt(PARAM_MASK_TYPE, 2);
        Bundle bundle2 = new Bundle();
        bundle2.putInt(PARAM_MASK_TYPE, 3);
        adapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setFragmentClass(MaskHomeContentFragment.class).setTitle("附近").setArgs(bundle).setHolder(new MaskHomeLabelHolder(tabLayout)).build(),
                TabItemBuilder.newBuilder().setFragmentClass(MaskHomeContentFragment.class).setTitle("活跃").setArgs(bundle1).setHolder(new MaskHomeLabelHolder(tabLayout)).build(),
                TabItemBuilder.newBuilder().setFragmentClass(MaskHomeContentFragment.class).setTitle("新人").setArgs(bundle2).setHolder(new MaskHomeLabelHolder(tabLayout)).build(),
        });
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based page to the 1-based mask_type that content fragments
                // compare with mShowType; page 0 posts 1.
                mSelectPosition = position + 1;
                EventBus.getDefault().post(new EventMessage(mSelectPosition,"mask_home_video_state_refresh"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
