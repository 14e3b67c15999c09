/*
 * Shows a three-page swipeable intro and, from the join button on the last page, decides where the
 * app goes next. onContentAdded loads the stored user, checks the light sensor, builds the pages
 * and shows or hides the button as pages are selected. onClick reads those stored values plus the
 * flag set by beenShutDown. With a stored user id it runs the re-login request in
 * uploadStatusCode, whose callback picks the next screen; otherwise it opens phone login directly.
 * Every branch ends by finishing this activity, and on the re-login path that happens only once
 * the request answers.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChooseGenderActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mVp;
    @BindView(R.id.btn_join)
    Button mBtnJoin;

    /**
     * Drawable ids for the three pages, in display order; onContentAdded reads indexes 0 to 2
     * directly, so the array must keep at least three entries.
     */
    private Integer[] guideList = new Integer[]{R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three};
    /**
     * Stored user loaded in onContentAdded; a positive t_id selects the re-login path, and its sex
     * and avatar fields pick the screen shown after re-login.
     */
    private ChatUserInfo chatUserInfo;
    /**
     * Starts true and is overwritten in onContentAdded from DensityUtil3; when false, the join
     * button only finishes the activity.
     */
    private boolean mHasLightSensor = true;
    /**
     * Set once beenShutDown runs; when true, the join button likewise only finishes the activity
     * without saving anything or navigating.
     */
    private boolean mBeenShutDown = false;
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_guide);
    }

    @OnClick(R.id.btn_join)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_join:
                // Both flags must allow it before the guide is marked as seen; otherwise the
                // activity closes with no other effect.
                if (mHasLightSensor && !mBeenShutDown) {
                    // The guide flag is cleared before branching, so it stays cleared whether
                    // re-login succeeds, fails or is skipped.
                    UserPrefs.saveShowGuide(getApplicationContext(), false);
                    // A null user or a t_id of 0 or less means there is no stored account, so the
                    // phone login screen opens instead of re-login.
                    if (chatUserInfo != null && chatUserInfo.t_id > 0) {
                        // No finish here: the request callback finishes the activity after it has
                        // chosen the next screen.
                        uploadStatusCode();
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginPhoneActivity.class));
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        //需要获取用户信息
        chatUserInfo= UserPrefs.loadUserInfo(getApplicationContext());
        mHasLightSensor = !DensityUtil3.hasNoLightSensor(getApplicationContext());
        List<View> views = new ArrayList<>();
        // Each page inflates the same item layout with a null parent and then sets its own
        // drawable; the adapter attaches and detaches these views as pages scroll.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_guide_layout, null);
        ImageView iv1 = (ImageView) view1.findViewById(R.id.iv_guide);
        iv1.setImageResource(guideList[0]);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_guide_layout, null);
        ImageView iv2 = (ImageView) view2.findViewById(R.id.iv_guide);
        iv2.setImageResource(guideList[1]);
        View view3 = LayoutInflater.from(mContext).inflate(R.layout.item_guide_layout, null);
        ImageView iv3 = (ImageView) view3.findViewById(R.id.iv_guide);
        iv3.setImageResource(guideList[2]);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        GuidePagerAdapter viewPagerAdapter = new GuidePagerAdapter(views);
        mVp.setAdapter(viewPagerAdapter);
        // A limit of 2 with three pages keeps every page attached from any position, so the
        // pre-built views stay in the pager while swiping.
        mVp.setOffscreenPageLimit(2);
        mVp.setCurrentItem(0);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the last of the three pages, so the join button appears only there
                // and hides again on swiping back.
                if (position == 2) {
                    mBtnJoin.setVisibility(View.VISIBLE);
                } else {
                    mBtnJoin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void beenShutDown() {
        super.beenShutDown();
        // Read by onClick to decide whether the join button may save the flag and navigate.
        mBeenShutDown = true;
    }

    /**
     * 使用本地令牌重新登录，并按用户资料跳转
     */
    private void uploadStatusCode() {
        // The request body is one form field, param, holding this map as JSON with the user id and
        // the token kept by AppManager.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("t_token", AppManager.getInstance().getUserInfo().t_token);
        OkHttpUtils.post()
                .url("http://app.server.example:8080/chat_app/app/reLogin.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object object, int requestId) {
                        handleResponse((BaseResponse) object, requestId);
                    }

                    public void handleResponse(BaseResponse response, int requestId) {
                        // m_istatus 1 counts as success; a null response or any other status falls
                        // through to the login screen.
                        if (response != null && response.m_istatus == 1) {
                            // A t_sex of 2 goes to gender selection before any avatar check is
                            // made.
                            if (chatUserInfo.t_sex == 2) {
                                startActivity(new Intent(getApplicationContext(), ChooseGenderActivity.class));
                            } else {
                                // Only when all three avatar fields are empty does the user go to
                                // profile completion; any one non-empty field leads to the main
                                // screen.
                                if (TextUtils.isEmpty(chatUserInfo.t_handImg) && TextUtils.isEmpty(chatUserInfo.headUrl) && TextUtils.isEmpty(chatUserInfo.handImg)) {//头像为空跳转到完善信息
                                    startActivity(new Intent(getApplicationContext(), UserInfoPerfectActivity.class));
                                } else {
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                }
                            }
                        } else {
                            startActivity(new Intent(getApplicationContext(), LoginPhoneActivity.class));
                        }
                        // Runs after whichever screen was started, so the guide leaves the back
                        // stack for every response outcome.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        // A network or parse failure is handled like a rejected re-login and opens
                        // phone login.
                        super.onError(call, e, requestId);
                        startActivity(new Intent(getApplicationContext(), LoginPhoneActivity.class));
                        finish();
                    }
                });
    }

    /**
     * Adapter over a fixed list of pre-built views; instantiateItem returns the view itself, which
     * is why isViewFromObject compares by identity and destroyItem can cast the object back to a
     * View.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return views == null ? 0 : views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every item as changed whenever
            // notifyDataSetChanged is called, so pages are rebuilt rather than kept.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }
}
