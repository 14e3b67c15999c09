/*
 * Shows a bottom-anchored dialog with four tabs: one group page and three rank pages, paged by a
 * ViewPager. onCreateView inflates the layout and hands it to setupTabs. setupTabs reads roomId,
 * type and the serialized group from the fragment arguments, builds one argument Bundle per tab,
 * registers the tabs with TabPagerAdapter and links the tab strip to the pager. onStart then
 * restyles the dialog window into a transparent, full-width strip pinned to the bottom.
 */
package com.torvania.miyou.fragment.replace;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.GroupBean;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

/**
 * Callers must set arguments with the keys roomId, type and sGroup before showing the dialog.
 * setupTabs reads them through getArguments() without a null check, so a fragment with no
 * arguments Bundle throws NullPointerException.
 */
public class LiveUserDialogFragment extends DialogFragment {

    private GroupBean group;
    private String roomId;
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bar_live_bottom_list_layout, container, false);
        setupTabs(view);
        return view;
    }


    private void setupTabs(View view) {
        TabPagerLayout tabLayout = view.findViewById(R.id.tpl_category);
        ViewPager viewPager = view.findViewById(R.id.vp_content);
        roomId = getArguments().getString("roomId");
        type = getArguments().getInt("type");
        // The cast requires sGroup to hold a GroupBean, and any other Serializable throws
        // ClassCastException. A missing key yields null, which is put into the group tab's Bundle
        // as is.
        group = (GroupBean) getArguments().getSerializable("sGroup");
        // The pages are hosted through the child fragment manager, which fragments nested inside a
        // DialogFragment use instead of the activity's manager.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), viewPager);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sGroup", group);

        // The three rank tabs share BarLiveUserRankFragment and differ only by the type value in
        // their Bundle (3, 1, 2). Each also gets the same room id, so adding another rank page
        // needs only one more Bundle and TabItem.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 3);
        bundle1.putString("roomId", roomId + "");

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        bundle2.putString("roomId", roomId + "");

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        bundle3.putString("roomId", roomId + "");


        // Tab order matters: the group chat page comes first, followed by the rank pages with
        // types 3, 1 and 2. The outer "type" goes to addTabs unchanged.
        adapter.addTabs(type, new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("群聊").setFragmentClass(BarLiveGroupFragment.class).setArgs(bundle).setHolder(new LabelTabHolder(tabLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("在线用户").setFragmentClass(BarLiveUserRankFragment.class).setArgs(bundle1).setHolder(new LabelTabHolder(tabLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("贡献榜").setFragmentClass(BarLiveUserRankFragment.class).setArgs(bundle2).setHolder(new LabelTabHolder(tabLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("月贡献榜").setFragmentClass(BarLiveUserRankFragment.class).setArgs(bundle3).setHolder(new LabelTabHolder(tabLayout)).build(),
        });

        // 这一步是将tab和viewPager绑定
        tabLayout.setupWithViewPager(viewPager);
        // With four tabs (0 to 3) and a limit of 2, tabs 1 and 2 are also kept built, so all four
        // pages stay alive. On the first tab, pages 1 and 2 are kept and page 3 is built only when
        // the user moves within two pages of it. On the last tab, page 0 is the one left out.
        viewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent drawable replaces the window's default background so only the
            // layout's own background shows. It is set in onStart because the dialog window has to
            // exist by then.
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    // Bottom gravity plus MATCH_PARENT width give a full-width sheet, and the
                    // height keeps whatever the window params already hold. setAttributes applies
                    // the edited params to the window.
                    wl.gravity = Gravity.BOTTOM;
                    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setAttributes(wl);
                }
            }
        }
    }
}
