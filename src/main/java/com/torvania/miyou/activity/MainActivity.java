/*
 * Hosts the app's four main tabs in one container. Each fragment is added on first use and after
 * that only hidden and shown, so a tab keeps its state once it exists. mFragments and mCurrentTab
 * are shared by switchTab, which makes every tab change, and by onActivityResult, which passes
 * results to the visible tab. Every resume refreshes the message badge through the IM SDK's
 * conversation manager.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.fragment.HomePartyFragment;
import com.torvania.miyou.fragment.MineFragment;
import com.torvania.miyou.fragment.replace.HomeFragment;
import com.torvania.miyou.fragment.replace.MessageConcreteFragment;
import com.torvania.miyou.util.ChatUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * 首页：底部四个标签（首页、派对、消息、我的）
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.iv_party)
    ImageView mIvParty;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_mine)
    ImageView mIvMine;
    @BindView(R.id.tv_message_red_count)
    TextView mTvMessageCount;
    @BindView(R.id.iv_v_tab2)
    ImageView mIvVTab2;
    @BindView(R.id.iv_v_tab1)
    ImageView mIvVTab1;

    /**
     * Indexed by tab: 0 home, 1 party, 2 messages, 3 mine; a slot stays null until its tab is
     * first shown.
     */
    private final Fragment[] mFragments = new Fragment[4];
    /**
     * -1 means no tab yet: the first switchTab has nothing to hide, and any index differs from it.
     */
    private int mCurrentTab = -1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_main);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        switchTab(0);
        // 已登录的用户再次打开应用时，IM 断开的话重新登录
        ChatUtils.loginIfConnected(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is refreshed each time this screen comes back to the
        // front.
        dealUnReadCount();
    }

    @OnClick({R.id.fl_home, R.id.fl_party, R.id.fl_message, R.id.fl_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_home:
                switchTab(0);
                break;
            case R.id.fl_party:
                switchTab(1);
                break;
            case R.id.fl_message:
                switchTab(2);
                break;
            case R.id.fl_mine:
                switchTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * 标签页借 Activity 打开的页面（如选图）的结果交给当前标签页；Fragment 自己打开的由 super 交付
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started by fragments carry an index in the upper 16 bits and super has already
        // delivered those; only plain codes go on, and only to the current tab. For example
        // 0x00010005 is skipped, while 0x0005 is passed on.
        if (mCurrentTab >= 0 && (requestCode & 0xffff0000) == 0) {
            mFragments[mCurrentTab].onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 切换到“我的”页
     */
    public void onClickListenerMinePage() {
        switchTab(3);
    }

    /**
     * 刷新消息标签上的未读数
     */
    public void dealUnReadCount() {
        // Runs asynchronously; the badge is updated in the callback.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                if (count > 0) {
                    // Caps the badge: 150 shows "99+", 7 shows "7".
                    mTvMessageCount.setText(count > 99 ? "99+" : String.valueOf(count));
                    mTvMessageCount.setVisibility(View.VISIBLE);
                } else {
                    mTvMessageCount.setVisibility(View.GONE);
                }
            }

            // On error the badge stays as it was.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void switchTab(int index) {
        // Tapping the current tab does nothing, which avoids an empty transaction and a repeated
        // setSelected.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            // Hiding rather than removing keeps the old tab's fragment and views alive.
            transaction.hide(mFragments[mCurrentTab]);
            ((BaseFragment) mFragments[mCurrentTab]).setSelected(false);
        }
        // On the first visit the tab is created and added; on later visits it is only shown.
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.fl_main_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        ((BaseFragment) mFragments[index]).setSelected(true);
        // commitAllowingStateLoss lets a switch commit even after the state has been saved; if the
        // activity is then restored, that switch can be lost.
        transaction.commitAllowingStateLoss();
        // Updated after the commit, together with the selected state of the bottom icons.
        mCurrentTab = index;
        mIvHome.setSelected(index == 0);
        mIvParty.setSelected(index == 1);
        mIvMessage.setSelected(index == 2);
        mIvMine.setSelected(index == 3);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new HomePartyFragment();
            case 2:
                return new MessageConcreteFragment();
            // Index 3, and any other value, gives the Mine tab.
            default:
                return new MineFragment();
        }
    }
}
