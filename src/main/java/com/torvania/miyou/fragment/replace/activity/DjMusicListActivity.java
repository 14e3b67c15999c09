/*
 * Shows music categories from the server as tabs in a ViewPager, with each tab backed by a
 * DjMusicListFragment. Callers start it through startActivity with a category id to preselect and
 * an optional song id. onContentAdded reads those extras and shows an animated "playing" icon when
 * AppManager holds a music item. It then requests the categories, and the response callback builds
 * the tabs in initLabels. The sort radio group posts an EventBus EventMessage tagged
 * "midnight_refresh_music", carrying 1 for rb_buzz and 0 for rb_newest, for whatever subscribers
 * handle that tag.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicTypeBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.DjMusicListFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DjMusicListActivity extends BaseActivity {

    /**
     * These extra keys are reused in initLabels as the argument keys in each tab fragment's
     * Bundle.
     */
    public static final String PARAM_SORT_TYPE = "sort_type";
    public static final String PARAM_SONG_ID = "song_id";
    @BindView(R.id.iv_song_playing)
    ImageView mIvSongPlaying;
    @BindView(R.id.rg_sort)
    RadioGroup mRgSort;
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    private AnimationDrawable mVolumeAnim;
    @BindView(R.id.tabpager)
    TabPagerLayout tabPagerLayout;
    /**
     * Category id whose tab is selected first. It is 0 when the extra is absent, and the first tab
     * is used when no category matches.
     */
    private int mSortType;
    /**
     * Passed unchanged into the arguments of every tab.
     */
    private int mSongId;

    public static void startActivity(Context context, int sortType, int songId) {
        Intent intent = new Intent(context, DjMusicListActivity.class);
        intent.putExtra(PARAM_SORT_TYPE, sortType);
        intent.putExtra(PARAM_SONG_ID, songId);
        context.startActivity(intent);
    }

    /**
     * Launches with no song id, which is sent to the tabs as 0.
     */
    public static void startActivity(Context context, int sortType) {
        startActivity(context, sortType, 0);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_dj_music_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frame animation started in onContentAdded. The drawable is null when no music
        // item was present at startup.
        if (mVolumeAnim != null) {
            mVolumeAnim.stop();
        }
        if (mIvSongPlaying != null) {
            mIvSongPlaying.clearAnimation();
        }
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        mSortType = getIntent().getIntExtra(PARAM_SORT_TYPE, 0);
        mSongId = getIntent().getIntExtra(PARAM_SONG_ID, 0);
        if (AppManager.getInstance().getMusicItem() != null) {
            mIvSongPlaying.setImageResource(R.drawable.item_online);
            // The cast requires item_online to be an AnimationDrawable; any other drawable type
            // throws ClassCastException here.
            mVolumeAnim = (AnimationDrawable) mIvSongPlaying.getDrawable();
            mVolumeAnim.start();
            mIvSongPlaying.setVisibility(View.VISIBLE);
        } else {
            mIvSongPlaying.setVisibility(View.GONE);
        }
        // The categories load asynchronously, so the tabs appear only after the response arrives.
        getMusicSort();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_buzz:// 热度
                        // Sort by popularity.
                        EventBus.getDefault().post(new EventMessage(1, "midnight_refresh_music"));
                        break;
                    case R.id.rb_newest:// 最新
                        // Sort by newest.
                        EventBus.getDefault().post(new EventMessage(0, "midnight_refresh_music"));
                        break;
                }
            }
        });
        mIvSongPlaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DjMusicListActivity.this, MusicPlayingActivity.class);
                // CLEAR_TOP closes any activities above an existing MusicPlayingActivity in the
                // task and brings that instance forward instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The player slides in from the bottom, and 0 leaves this screen with no exit
                // animation.
                overridePendingTransition(R.anim.anim_activity_in_bottom, 0);
            }
        });
    }

    /**
     * Builds one tab per category and picks the one matching mSortType as the default.
     */
    private void initLabels(List<MusicTypeBean> sortBeanList) {
        List<TabItem> tabItems = new ArrayList<>();
        int defaultItem = 0;
        int index = 0;
        for (MusicTypeBean sortBean : sortBeanList) {
            TabItemBuilder builder = TabItemBuilder.newBuilder();
            Bundle bundle = new Bundle();
            // 根据分类传递其它参数
            bundle.putInt(PARAM_SORT_TYPE, sortBean.t_id);
            bundle.putInt(PARAM_SONG_ID, mSongId);
            builder.setFragmentClass(DjMusicListFragment.class).setArgs(bundle);
            // index counts only the tabs actually added, so defaultItem is a tab position.
            // Example: ids [3, 5, 8] with mSortType 5 give defaultItem 1.
            if (mSortType == sortBean.t_id) {
                defaultItem = index;
            }
            if (builder.hasFragmentClass()) {
                builder.setTitle(sortBean.t_name);
                builder.setHolder(new LabelTabHolder(tabPagerLayout));
                tabItems.add(builder.build());
                index++;
            }
        }
        // The adapter fills the ViewPager and selects defaultItem. Then the tab strip is bound to
        // that same pager.
        new TabPagerAdapter(getSupportFragmentManager(), mContentVp).addTabs(defaultItem, tabItems);
        tabPagerLayout.bindViewPager(mContentVp);
    }

    private void getMusicSort() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/findSongAllType.html").addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<List<MusicTypeBean>>>() {
            @Override
            public void onResponse(BaseResponse<List<MusicTypeBean>> response, int id) {
                // Building fragments for an activity that is closing is skipped.
                if (isFinishing()) {
                    return;
                }
                // A failed status leaves the screen without any tabs and shows no message.
                if (response == null || response.m_istatus != 1) {
                    return;
                }
                initLabels(response.m_object);
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
