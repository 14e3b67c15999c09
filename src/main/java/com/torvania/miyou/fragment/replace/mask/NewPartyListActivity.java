/*
 * Shows a two-tab party screen: a sliding tab bar over a ViewPager whose pages are an all-parties
 * fragment and a my-parties fragment. invoke starts it with a chat room id and a type, and
 * onContentAdded reads those extras, shows the publish button only for type 3 and fills the pager.
 * Clicks on back and publish reach onClickView through the binding class. Publishing is gated
 * first on VIP/SVIP status and then on accepting the rules in a dialog before PushNewpartyActivity
 * opens.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.activity.PushNewpartyActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.PartyAllFragment;
import com.torvania.miyou.fragment.PartyMyFragment;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.ToastUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewPartyListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvback;
    private SlidingTabLayout tbPartyList;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, indexed by pager position; must stay as long as fragments, since getPageTitle
     * reads mTitles[position] for every position getCount allows.
     */
    private String[] mTitles = new String[]{"聚会报名", "我的聚会"};
    private PartyPagerAdapter myPagerAdapter;
    private String chatRoomId;
    /**
     * Type passed in by invoke; 3 is the only value that reveals the publish button, and it is
     * also handed to PartyAllFragment.
     */
    private int imParty;
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_newpartylist);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        initview();
    }

    @BindView(R.id.iv_push_party)
    ImageView mIvpushparty;

    /**
     * Both extras are read back in initview under the same keys, so the keys here and there must
     * match.
     */
    public static void invoke(Context context, String chatRoomId, int type) {
        Intent intent = new Intent(context, NewPartyListActivity.class);
        intent.putExtra("chatRoomId", chatRoomId);
        intent.putExtra("imParty", type);
        context.startActivity(intent);
    }

    private void initview() {
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        imParty = getIntent().getIntExtra("imParty", 0);
        if (imParty == 3) {
            mIvpushparty.setVisibility(View.VISIBLE);
        } else {
            mIvpushparty.setVisibility(View.GONE);
        }
        tbPartyList = (SlidingTabLayout) findViewById(R.id.tb_partylist);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        myPagerAdapter = new PartyPagerAdapter(getSupportFragmentManager());
        // Both fragments are added before setAdapter, so the pager sees two pages from the start.
        fragments.add(PartyAllFragment.getInstance(this.chatRoomId, imParty));
        fragments.add(new PartyMyFragment());
        viewPager.setAdapter(myPagerAdapter);
        // Called after the adapter is set, since the tab bar reads its pages and titles from that
        // adapter.
        tbPartyList.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_back, R.id.iv_push_party})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_push_party:
                // Non-VIP users only get a confirm dialog whose confirm button opens
                // MeuVipActivity; the rules dialog is reached only by VIP or SVIP users.
                if (!AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                    DialogUtils.showConfirmDialog(mContext, "VIP/SVIP用户才能使用发布功能哦，是否升级？", "立即升级", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(mContext, MeuVipActivity.class));
                        }
                    });
                } else {
                    showTip();
                }
                break;
        }
    }

    /**
     * 显示发布聚会规则
     */
    private void showTip() {
        // Builds the rules dialog: the agreement text flips its selected state on each tap, and
        // the sure button continues only while it is selected.
        final Dialog dialog = new Dialog(NewPartyListActivity.this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(NewPartyListActivity.this).inflate(R.layout.dialog_push_party_p_tip_layout, null);

        final TextView tvXyChecked = view.findViewById(R.id.tv_xy_checked);
        tvXyChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvXyChecked.setSelected(!tvXyChecked.isSelected());
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvXyChecked.isSelected()) {
                    // Only this path opens the publish screen and closes the dialog, so an
                    // unticked agreement leaves the dialog open and shows a toast instead.
                    PushNewpartyActivity.invoke(mContext, "", 3, true, false, 1);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("请认真阅读聚会须知");
                }
            }
        });

        dialog.setContentView(view);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (null != window) {
            // 设置弹窗的布局属性
            WindowManager.LayoutParams params = window.getAttributes();
            // Dialog width is the screen width less 200 pixels, e.g. a 1080-wide screen gives 880.
            params.width = point.x - 200;
            // 通过Gravity属性，让弹窗居中显示
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips showing the dialog once the activity is finishing, because its window is going
        // away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Serves pages straight from the activity's fragments list and titles from mTitles, so a page
     * and its title share an index.
     */
    private class PartyPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public PartyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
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
