/*
 * Shows a two-page tab screen: a task list and the user's own tasks, each a fragment in a
 * ViewPager that a SlidingTabLayout drives. onContentAdded builds the fragment list and the
 * adapter, then attaches the tab bar to the pager. The back button closes the screen. The publish
 * button checks the user's VIP status first, and users without it get a confirm dialog that leads
 * to the VIP page instead of the publish screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.TaskListFragment;
import com.torvania.miyou.fragment.TaskListMyFragment;
import com.torvania.miyou.fragment.replace.mask.PushTaskActivity;
import com.torvania.miyou.util.DialogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NewTasksListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tb_task)
    SlidingTabLayout tbTask;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pages in tab order. The adapter reads this list directly, so its size is the page count and
     * each index has to match the same index in mTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles by position. getPageTitle indexes this array with the same position as fragments,
     * so both must keep the same length and order.
     */
    private final String[] mTitles = {
            "任务列表", "我的任务"
    };
    private TasksPagerAdapter myPagerAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewTasksListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_new_tasks_list);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initfragment();


    }


    private void initfragment() {
        myPagerAdapter = new TasksPagerAdapter(getSupportFragmentManager());
        TaskListFragment taskListFragment = new TaskListFragment();
        TaskListMyFragment myFragment = new TaskListMyFragment();
        fragments.add(taskListFragment);
        fragments.add(myFragment);

        // Both fragments are added before this call because setAdapter reads getCount at once.
        // setViewPager then builds one tab per page.
        viewPager.setAdapter(myPagerAdapter);
        tbTask.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_back, R.id.iv_pushtask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pushtask:
                // Only VIP or SVIP users may publish. Other users see a dialog whose confirm opens
                // MeuVipActivity, and the return keeps the publish screen from opening whether
                // they confirm or not.
                if (!AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                    DialogUtils.showConfirmDialog(mContext, "VIP/SVIP用户才能使用发布功能哦，是否升级？", "立即升级", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(NewTasksListActivity.this, MeuVipActivity.class));
                        }
                    });
                    return;
                }
                startActivity(new Intent(this, PushTaskActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so it reads the activity's fragments and mTitles directly. getCount comes
     * from fragments, so adding a page without a matching title would make getPageTitle index past
     * the array.
     */
    private class TasksPagerAdapter extends FragmentPagerAdapter {
        public TasksPagerAdapter(FragmentManager fm) {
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
