/*
 * Shows the VIP centre screen: a ViewPager with one tab that hosts VipFragment, a centred tab
 * strip shifted 90 dp from the left, and the user's avatar drawn as a circle when a head URL is
 * set. User info is reloaded from AppManager each time the screen resumes, but the avatar is
 * loaded only once, when the content is added. A finish button, wired by
 * VipCenterActivity_ViewBinding, closes the screen.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.VipFragment;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil2;
import com.torvania.miyou.view.TabLayoutWrapper;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class VipCenterActivity extends BaseActivity {
    @Override protected View getContentView() {
        return inflate(R.layout.activity_vip);
    }

    @Override protected void onResume() {
        super.onResume();
        AppManager.getInstance().loadUserInfo();
    }

    public static void start(Context context, boolean svip) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        intent.putExtra("svip", svip);
        context.startActivity(intent);
    }

    @Override protected void onContentAdded() {
        needHeader(false);
        ViewPager vp = (ViewPager) findViewById(R.id.content_vp);
        TabPagerLayout vipTab = (TabPagerLayout) findViewById(R.id.vip_tab);
        vipTab.setGravity(Gravity.CENTER);
        TabLayoutWrapper tabLayoutWrapper = new TabLayoutWrapper(vipTab);
        // The layout may have no params yet; in that case a wrap-content MarginLayoutParams is
        // created so the left margin can still be set.
        ViewGroup.MarginLayoutParams lp =
            (ViewGroup.MarginLayoutParams) tabLayoutWrapper.layout.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.leftMargin = DensityUtil2.dp2px(this, 90.0F);
        tabLayoutWrapper.layout.setLayoutParams(lp);
        // Adds exactly one tab at index 0. Its holder wraps the same vipTab view as
        // tabLayoutWrapper.
        new TabPagerAdapter(getSupportFragmentManager(), vp).addTabs(0, new TabItem[]{TabItemBuilder.newBuilder()
            .setTitle("普通VIP")
            .setFragmentClass(VipFragment.class)
            .setHolder(new TabLayoutWrapper(vipTab))
            .build()});
        // The tab strip is bound to the pager only after the adapter has its tab.
        vipTab.bindViewPager(vp);
        // A null or empty headUrl skips loading and leaves head_iv as the layout set it.
        if (!TextUtils.isEmpty(AppManager.getInstance().getUserInfo().headUrl)) {
            ImageLoader.loadCircleImage(mContext, AppManager.getInstance().getUserInfo().headUrl,
                (ImageView) findViewById(R.id.head_iv));
        }
    }

    @OnClick public void onClick() {
        finish();
    }

    @Override protected boolean isImmersionBarEnabled() {
        return true;
    }
}
