/*
 * Shows a party screen with two tabs hosted in a ViewPager, plus a button for publishing a new
 * party. Publishing is gated: users who are not VIP/SVIP get a confirm dialog that offers an
 * upgrade. Other users see a notice dialog, and its agreement toggle must be selected before the
 * publish screen opens. The pager adapter reads the fragments list and mTitles by the same index,
 * so the two must stay in matching order and length.
 */
package com.torvania.miyou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.activity.PushNewpartyActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.ToastUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePartyFragment extends BaseFragment {

    /**
     * Filled in initTab; its order must match mTitles, because getPageTitle indexes that array by
     * the same position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] mTitles = {"聚会报名", "我的聚会"};

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initTab(view);

        view.findViewById(R.id.iv_push_party).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is checked fresh on each click through AppManager's current user
                // info.
                if (!AppManager.getInstance().getUserInfo().isVipOrSVip()){
                    DialogUtils.showConfirmDialog(mContext, "VIP/SVIP用户才能使用发布功能哦，是否升级？", "立即升级", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming the dialog opens the VIP upgrade screen.
                            startActivity(new Intent(mContext, MeuVipActivity.class));
                        }
                    });

                }else {
                    showTip();
                }

            }
        });
    }

    private void initTab(View view) {
        SlidingTabLayout tabLayout = view.findViewById(R.id.tb_home_party);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        PartyPagerAdapter adapter = new PartyPagerAdapter(getChildFragmentManager());
        // Cleared first so that running initView again, for example after the view is recreated,
        // does not append a second pair of pages.
        fragments.clear();
        fragments.add(PartyAllFragment.getInstance("", 3));
        fragments.add(new PartyMyFragment());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    private void showTip() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_push_party_p_tip_layout, null);
        // The selected state of this text serves as the agreement checkbox, and each tap flips it.
        final TextView xyChecked = contentView.findViewById(R.id.tv_xy_checked);
        xyChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xyChecked.setSelected(!xyChecked.isSelected());
            }
        });
        contentView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only with the agreement selected does it open the publish screen and close the
                // dialog; otherwise a toast asks the user to read the notice and the dialog stays
                // open.
                if (xyChecked.isSelected()) {
                    PushNewpartyActivity.invoke(mContext, "", 3, true, false, 1);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("请认真阅读聚会须知");
                }
            }
        });
        dialog.setContentView(contentView);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dialog is 200 px narrower than the screen; for example, a width of 1080 gives
            // 880.
            layoutParams.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Shown only while the host activity is still running, since showing a dialog on a
        // finishing activity can fail with a window token error.
        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_party;
    }

    /**
     * Declared as an inner class so it can read the fragment's fragments list and mTitles
     * directly.
     */
    private class PartyPagerAdapter extends FragmentPagerAdapter {
        public PartyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
