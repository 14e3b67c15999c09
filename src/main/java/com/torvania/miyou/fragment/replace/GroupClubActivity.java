/*
 * Hosts three swipeable tabs in a ViewPager2: the user's clubs, recommended clubs, and a mask
 * content feed. The first two tabs reuse GroupClubFragment and differ only by the "is_my" string
 * argument. The third gets mask_type 1. The back button finishes the activity. The create button
 * opens the club-creation flow only for SVIP users and otherwise offers an upgrade.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepOneActivity;
import com.torvania.miyou.fragment.replace.mask.MaskHomeContentFragment;
import com.torvania.miyou.view.tab.ImMessageTabHolder;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabLayoutBinder;
import com.torvania.miyou.view.tab.TabPagerLayout2;
import com.gyf.barlibrary.ImmersionBar;

public class GroupClubActivity extends BaseActivity {

    @BindView(R.id.content_vp)
    ViewPager2 mVp2;
    @BindView(R.id.category_rg)
    TabPagerLayout2 mTab2;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_club);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The binder ties each TabItem's fragment class and arguments to the pager. Each tab gets
        // its own ImMessageTabHolder over the same mTab2.
        TabLayoutBinder tabLayoutBinder = new TabLayoutBinder(this, mVp2);
        Bundle args1 = new Bundle();
        // "1" and "2" are the only difference between the "my" and "recommended" tabs, which share
        // one fragment class.
        args1.putString("is_my", "1");
        Bundle args2 = new Bundle();
        args2.putString("is_my", "2");
        Bundle args3 = new Bundle();
        // This is an int, unlike the string "is_my" values, so MaskHomeContentFragment must read
        // it with getInt.
        args3.putInt("mask_type", 1);
        tabLayoutBinder.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("我的俱乐部").setFragmentClass(GroupClubFragment.class)
                        .setArgs(args1).setHolder(new ImMessageTabHolder(mTab2)).build(),
                TabItemBuilder.newBuilder().setTitle("推荐俱乐部").setFragmentClass(GroupClubFragment.class)
                        .setArgs(args2).setHolder(new ImMessageTabHolder(mTab2)).build(),
                TabItemBuilder.newBuilder().setTitle("MI柚墙").setFragmentClass(MaskHomeContentFragment.class)
                        .setArgs(args3).setHolder(new ImMessageTabHolder(mTab2)).build()});
        // Links the tab strip to the pager only after the tabs have been added to the binder.
        mTab2.setupWithViewPager(mVp2);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        this.finish();
    }

    @OnClick(R.id.btn_create)
    public void onCreateClick() {
        // The whole body runs only when ClickUtils.canClick() returns true.
        if (ClickUtils.canClick()) {
            // 判断是否是SVIP
            if (AppManager.getInstance().getUserInfo().isSVip()) {
                // 创建俱乐部
                startActivity(new Intent(this, CreateClubStepOneActivity.class));
            } else{
                // 提示升级SVIP
                DialogUtils.showConfirmDialog(mContext, "SVIP才可以创建俱乐部哦，是否升级？", "立即升级", new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming opens the VIP page; dismissing the dialog does nothing.
                        startActivity(new Intent(mContext, MeuVipActivity.class));
                    }
                });
            }
        }
    }
}
