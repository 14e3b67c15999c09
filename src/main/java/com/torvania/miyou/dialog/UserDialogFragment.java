/*
 * Bottom dialog with two tabs, total and online, laid over a ViewPager; it keeps the tab headers
 * and the pager on the same page. Tapping a header and swiping the pager both end in selectTab.
 * selectTab swaps each tab between its small and big label and shows only the active tab's
 * indicator. The indicator's visibility is the only record of which tab is active.
 */
package com.torvania.miyou.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;

/**
 * 用户列表dialog
 */
public class UserDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView totalText;
    TextView totalBigText;
    View totalIndicator;
    TextView onlineText;
    TextView onlineBigText;
    View onlineIndicator;
    ViewPager contentPager;

    /**
     * Tab indices equal the pager's page positions. They are passed straight to setCurrentItem and
     * compared with onPageSelected's position.
     */
    private final int tabTotal = 0;
    private final int tabOnline = 1;

    public UserDialogFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_online_user_layout, container, false);
        initUI(rootView);
        return rootView;
    }

    private void initUI(View parent) {
        FrameLayout totalLayout = parent.findViewById(R.id.total_fl);
        totalText = parent.findViewById(R.id.total_tv);
        totalBigText = parent.findViewById(R.id.total_big_tv);
        totalIndicator = parent.findViewById(R.id.total_v);

        FrameLayout onlineLayout = parent.findViewById(R.id.online_fl);
        onlineText = parent.findViewById(R.id.online_tv);
        onlineBigText = parent.findViewById(R.id.online_big_tv);
        onlineIndicator = parent.findViewById(R.id.online_v);

        contentPager = parent.findViewById(R.id.content_vp);

        totalLayout.setOnClickListener(this);
        onlineLayout.setOnClickListener(this);

        // Swipes report the new page here. Passing true tells selectTab that the pager is already
        // on that page, so only the headers are updated.
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to two pages on each side of the current one, so with two tabs neither page is
        // destroyed when switching.
        contentPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the window background and docks the dialog to the bottom at full width. Nothing
        // is changed when the window or the activity is missing.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setAttributes(params);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Header taps pass false, so selectTab also moves the pager to the tapped page.
        switch (view.getId()) {
            case R.id.total_fl:
                selectTab(tabTotal, false);
                break;
            case R.id.online_fl:
                selectTab(tabOnline, false);
                break;
        }
    }

    /**
     * Returns early when the requested tab's indicator is already visible, so a repeated tap or
     * page report changes nothing. Any index other than 0 or 1 is ignored.
     */
    private void selectTab(int index, boolean isViewPagerSelect){
        if(index == tabTotal){
            if(totalIndicator.getVisibility() == View.VISIBLE){
                return;
            }
            if(!isViewPagerSelect){
                contentPager.setCurrentItem(tabTotal);
            }
            totalText.setVisibility(View.GONE);
            totalBigText.setVisibility(View.VISIBLE);
            totalIndicator.setVisibility(View.VISIBLE);

            onlineText.setVisibility(View.VISIBLE);
            onlineBigText.setVisibility(View.GONE);
            onlineIndicator.setVisibility(View.GONE);
        }else if(index == tabOnline){
            if(onlineIndicator.getVisibility() == View.VISIBLE){
                return;
            }
            if(!isViewPagerSelect){
                contentPager.setCurrentItem(tabOnline);
            }
            onlineText.setVisibility(View.GONE);
            onlineBigText.setVisibility(View.VISIBLE);
            onlineIndicator.setVisibility(View.VISIBLE);

            totalText.setVisibility(View.VISIBLE);
            totalBigText.setVisibility(View.GONE);
            totalIndicator.setVisibility(View.GONE);
        }
    }
}
