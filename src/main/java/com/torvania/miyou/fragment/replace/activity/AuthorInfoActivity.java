/*
 * Shows a music author's profile page for the author id passed in the launching intent. It fetches
 * the profile once from the server and fills in the avatar, name, signature, follow state and
 * follower count. It also sets up two tabs, each built with the same id bundle. The follow button
 * and the count are updated in two ways: by the follow-toggle callback in onClick and by
 * "follow_refresh" events from EventBus. Both paths go through setFollow and setFollowNum. The
 * EventBus registration made in onContentAdded is undone in onDestroy.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicAuthorBean;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.AuthorActiveFragment;
import com.torvania.miyou.fragment.replace.AuthorMusicFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorInfoActivity extends BaseActivity {

    @BindView(R.id.tv_follow_num)
    TextView mTvFollowNum;
    @BindView(R.id.author_tab)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.vp_content)
    ViewPager mContentVp;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.iv_music_playing)
    ImageView mIvMusicPlaying;
    @BindView(R.id.ll_top_title_bg)
    FrameLayout mFlTopTitleBg;
    @BindView(R.id.ll_top_bg)
    RelativeLayout mLlTopBg;
    @BindView(R.id.tv_send_message)
    TextView mTvSendMessage;
    /**
     * Local copy of the follower count. It is seeded from the server response and then moved by
     * one on each follow change. If it drops below zero, setFollowNum keeps the old text.
     */
    private int mFollowNum;
    private AnimationDrawable mVolumeAnim;
    private String mAuthorId;
    /**
     * Stays null until getAuthorInfo gets a successful, non-null profile. While it is null, the
     * send-message click triggers a new fetch instead of opening a chat.
     */
    private MusicAuthorBean mAuthorInfoBean;
    public static final String PARAM_AUTHOR_ID = "authorId";

    /**
     * The author id must be a numeric string, because onClick passes it to Integer.parseInt for
     * both chatting and following.
     */
    public static void startActivity(Context context, String authorId) {
        Intent intent =new Intent(context,AuthorInfoActivity.class);
        intent.putExtra(PARAM_AUTHOR_ID,authorId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_author_info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onContentAdded, so this instance stops receiving events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mVolumeAnim != null) {
            mVolumeAnim.stop();
        }
        if (mIvMusicPlaying != null) {
            mIvMusicPlaying.clearAnimation();
        }
    }

    @Override
    protected void onContentAdded() {
        super.needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // May be null if the intent has no extra. TextUtils.equals below treats two nulls as equal
        // and a null and a non-null as unequal.
        mAuthorId = getIntent().getStringExtra(PARAM_AUTHOR_ID);
        EventBus.getDefault().register(this);
        // Viewing your own profile hides the message button.
        if (TextUtils.equals(mAuthorId,getUserIdString())){
            mTvSendMessage.setVisibility(View.GONE);
        }else {
            mTvSendMessage.setVisibility(View.VISIBLE);
        }
        if (AppManager.getInstance().getMusicItem() !=null) {
            mIvMusicPlaying.setImageResource(R.drawable.item_online);
            // The cast only holds while the item_online resource is an animation-list drawable;
            // any other drawable type throws ClassCastException here.
            mVolumeAnim = (AnimationDrawable) mIvMusicPlaying.getDrawable();
            mVolumeAnim.start();
            mIvMusicPlaying.setVisibility(View.VISIBLE);
        }else {
            mIvMusicPlaying.setVisibility(View.GONE);
        }
        // The fetch is asynchronous, so the tabs are created straight away without waiting for
        // profile data.
        getAuthorInfo();
        initViewPager();
    }

    @OnClick({R.id.iv_back, R.id.tv_send_message, R.id.iv_music_playing, R.id.tv_follow})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_message:
                if (mAuthorInfoBean == null){
                    getAuthorInfo();
                }else {
                    // A non-numeric id throws NumberFormatException here. Ids of zero or below
                    // open no chat.
                    int targetId = Integer.parseInt(mAuthorId);
                    if (targetId > 0) {
                        ChatUtils.openC2CChat(String.valueOf(targetId), mAuthorInfoBean.t_nickName);
                    }
                }
                break;
            case R.id.iv_music_playing:
                Intent intent = new Intent(this, MusicPlayingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_activity_in_bottom, 0);
                break;
            case R.id.tv_follow:
                // The new state is the opposite of the button's current selected state. It is
                // captured as final so the callback can use it.
                final boolean follow = !mTvFollow.isSelected();
                new FollowCallback() {
                    @Override
                    public void showFollowResult(BaseNewResponse response,boolean isSuccess) {
                        // Skips view and count updates if the screen is already closing when the
                        // reply arrives.
                        if (isFinishing()) {
                            return;
                        }
                        setFollow(follow);
                        // The count moves by one in the chosen direction. For example, with 5
                        // followers a follow gives 6 and an unfollow gives 4.
                        mFollowNum = follow ? ++mFollowNum : --mFollowNum;
                        setFollowNum(mFollowNum);
                    }
                }.followUser(Integer.parseInt(mAuthorId),follow);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        // Only events titled "follow_refresh" are handled. Their selected flag is applied exactly
        // as the click path applies its result.
        if (TextUtils.equals(event.title, "follow_refresh")) {
            setFollow(event.selected);
            mFollowNum = event.selected ? ++mFollowNum : --mFollowNum;
            setFollowNum(mFollowNum);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * The selected flag written here is also what the next follow click reads to decide whether to
     * follow or unfollow.
     */
    private void setFollow(boolean follow){
        mTvFollow.setText(follow ? "已关注" : "关注");
        mTvFollow.setSelected(follow);
    }

    private void setFollowNum(int count){
        // Negative counts are ignored, so the previously shown text stays.
        if (count >= 0){
            String num ;
            if (count < 10000){
                 num = String.format("%s人已关注",count);
            }else {
                 // Counts of 10000 or more are shown in units of ten thousand, cut down to one
                 // decimal place. For example, 12345 becomes 1.2 and 19999 becomes 1.9, each
                 // followed by the "w" suffix.
                 num = String.format("%sw人已关注",new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN));
            }
            mTvFollowNum.setText(num);
        }
    }

    private void initViewPager() {
        // Both tab fragments get the same bundle holding the author id under PARAM_AUTHOR_ID.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_AUTHOR_ID,mAuthorId);
        tabPagerAdapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setFragmentClass(AuthorMusicFragment.class).setArgs(bundle).setTitle("歌单").setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                TabItemBuilder.newBuilder().setFragmentClass(AuthorActiveFragment.class).setArgs(bundle).setTitle("动态").setHolder(new LabelTabHolder(tabPagerLayout)).build(),
        });
        // The layout is bound after the tabs are added, so it can build its labels from the
        // adapter's items.
        tabPagerLayout.bindViewPager(mContentVp);

    }

    private void getAuthorInfo(){
        Map<String,String> params = new HashMap<>();
        // The viewer id and the author id are serialized to JSON together and sent as the single
        // "param" form field.
        params.put("userId", getUserIdString());
        params.put(PARAM_AUTHOR_ID,mAuthorId);
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/findAuthorInfo.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse<MusicAuthorBean>>() {
            @Override
            public void onResponse(BaseResponse<MusicAuthorBean> response, int id) {
                // Only status 1 with a non-null body updates the screen. A null response or any
                // other status leaves the views and mFollowNum as they were.
                if (response!=null && response.m_istatus==1){
                    mAuthorInfoBean = response.m_object;
                    if (mAuthorInfoBean ==null){
                        return;
                    }
                    ImageLoader.loadCircleImage(mContext,mAuthorInfoBean.t_handImg,mIvHead);
                    mTvAuthor.setText(mAuthorInfoBean.t_nickName);
                    // An empty signature falls back to the R.string.lazy text.
                    mTvDes.setText(TextUtils.isEmpty(mAuthorInfoBean.t_autograph) ? getString(R.string.lazy) : mAuthorInfoBean.t_autograph);
                    mFollowNum = mAuthorInfoBean.followNo;
                    // A myFollow value of 1 marks the viewer as already following this author.
                    setFollow(mAuthorInfoBean.myFollow == 1);
                    setFollowNum(mAuthorInfoBean.followNo);
                }
            }
        });
    }

}
