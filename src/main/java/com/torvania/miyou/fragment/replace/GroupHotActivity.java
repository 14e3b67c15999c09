/*
 * Screen with two tabs that both host GroupHotFragment, set apart only by a query_type argument of
 * "0" or "1", in a ViewPager2 driven by TabPagerLayout2. The back button closes the screen. The
 * create button opens group creation for VIP or SVIP users and otherwise offers an upgrade.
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
import com.torvania.miyou.view.tab.ImMessageTabHolder;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabLayoutBinder;
import com.torvania.miyou.view.tab.TabPagerLayout2;
import com.gyf.barlibrary.ImmersionBar;

public class GroupHotActivity extends BaseActivity {

    @BindView(R.id.category_rg)
    TabPagerLayout2 mTab2;
    @BindView(R.id.content_vp)
    ViewPager2 mVp2;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_hot);
    }

    @Override
    protected void onContentAdded() {
        // Hides the base header and uses dark status-bar icons.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        TabLayoutBinder binder = new TabLayoutBinder(this, mVp2);
        // Each tab gets its own Bundle, so the two GroupHotFragment instances differ only in
        // query_type.
        Bundle bundle1 = new Bundle();
        bundle1.putString("query_type", "0");
        Bundle bundle2 = new Bundle();
        bundle2.putString("query_type", "1");

        binder.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("热聊").setFragmentClass(GroupHotFragment.class).setArgs(bundle1).setHolder(new ImMessageTabHolder(mTab2)).build(),
                TabItemBuilder.newBuilder().setTitle("最新").setFragmentClass(GroupHotFragment.class).setArgs(bundle2).setHolder(new ImMessageTabHolder(mTab2)).build(),
        });

        // Binds after the tabs are added to the binder.
        mTab2.bindViewPager(mVp2);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @OnClick(R.id.btn_create)
    public void onCreateClick() {
        // Drops rapid repeat taps.
        if (!ClickUtils.canClick()) {
            return;
        }
        // Non-VIP users get a confirm dialog, and confirming opens the membership screen instead
        // of creation.
        if (AppManager.getInstance().getUserInfo().isVipOrSVip()) {
            startActivity(new Intent(this, CreateGroupActivity.class));
        } else {
            DialogUtils.showConfirmDialog(mContext, "VIP/SVIP才可以创建群聊哦，是否升级？", "立即升级", new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(GroupHotActivity.this, MeuVipActivity.class));
                }
            });
        }

    }
}
