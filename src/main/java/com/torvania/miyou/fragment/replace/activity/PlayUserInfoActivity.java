/*
 * Shows the signed-in user's profile screen: avatar, nickname, age and a five-column grid of game
 * icons. On start it fills the avatar and nickname from the in-memory user held by AppManager,
 * builds the icon grid, and posts the user id to the server. A valid reply is written to UserPrefs
 * and to the in-memory user, and then initViewData runs again and the age label is filled. The
 * request is asynchronous, so the first render always uses the cached values, and only the reply
 * ever sets the age.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.UserCenterBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.GameAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayUserInfoActivity extends BaseActivity {

    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.age_tv)
    TextView mTvAge;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.iv_head)
    ImageView mIvHead;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_play_user_info);
    }

    @Override
    protected void onContentAdded() {
        // The header is turned off and status-bar text is set light (statusBarDarkFont false).
        // getInfo only starts the request here, and its callback runs later, so the cached values
        // that initViewData sets are what the user sees first.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        getInfo();
        initViewData();
        initRvData();
    }


    private void initRvData() {
        // Five columns match the five icons added below, so they fill one row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mRvContent.setLayoutManager(manager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_album_space));
        mRvContent.addItemDecoration(spaceItemDecoration);

        GameAdapter gameAdapter = new GameAdapter(this);
        mRvContent.setAdapter(gameAdapter);

        // Icons are drawable resource ids in a fixed order, and GameAdapter receives the whole
        // list at once through setIconIds.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.ic_play_user_info_ddz);
        list.add(R.drawable.ic_play_user_info_mj);
        list.add(R.drawable.ic_play_user_info_by);
        list.add(R.drawable.ic_play_user_info_tcs);
        list.add(R.drawable.ic_play_user_info_xxl);

        gameAdapter.setIconIds(list);

    }

    private void initViewData() {
        // headUrl is read from AppManager's user on every call, so calling this again after
        // getInfo has updated it redraws the avatar. default_head shows until the image loads, and
        // the image then goes through GlideCircleTransform.
        Glide.with(mContext)
                .load(AppManager.getInstance().getUserInfo().headUrl)
                .placeholder(R.drawable.default_head)
                .transform(new GlideCircleTransform(mContext))
                .into(mIvHead);

        mTvNickName.setText(AppManager.getInstance().getUserInfo().nickName);
        // The selected state is true exactly when isSexMan() returns false, which gives the
        // nickname view a different state for those users.
        mTvNickName.setSelected(!AppManager.getInstance().getUserInfo().isSexMan());
    }

    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    private void getInfo() {
        Map<String, Object> param = new HashMap<>();
        // The server takes a single form field, param, holding this map as JSON. Here the map has
        // only userId, taken from t_id.
        param.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/index.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int i) {
                        onUserCenterResponse((BaseResponse<UserCenterBean>) o, i);
                    }

                    public void onUserCenterResponse(BaseResponse<UserCenterBean> response, int id) {
                        // Each early return leaves the screen showing the cached values: when the
                        // activity is finishing, there is no response, the status is not 1, or
                        // there is no payload.
                        if (isFinishing()) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        if (response.m_istatus != 1) {
                            return;
                        }
                        UserCenterBean userCenterBean = response.m_object;

                        if (userCenterBean == null) {
                            return;
                        }
                        //是否是会员个SVIP
                        UserPrefs.saveVipStatus(mContext, userCenterBean.t_is_vip, userCenterBean.t_is_svip);

                        // Prefs are rewritten whenever the stored URL is empty or differs, even
                        // when handImg is empty. The in-memory user only takes a non-empty
                        // handImg. Example: stored "a.png" and server "" leaves prefs at "" while
                        // memory keeps "a.png", so the avatar on screen is not cleared.
                        String headUrl = UserPrefs.loadUserInfo(mContext).headUrl;
                        if (TextUtils.isEmpty(headUrl) || !headUrl.equals(userCenterBean.handImg)) {
                            UserPrefs.saveHeadUrl(mContext, userCenterBean.handImg);
                            if (!TextUtils.isEmpty(userCenterBean.handImg)) {
                                AppManager.getInstance().getUserInfo().headUrl = userCenterBean.handImg;
                            }
                        }

                        String nickName = userCenterBean.nickName;
                        String nickName1 = UserPrefs.loadUserInfo(mContext).nickName;
                        // The nickname goes to both prefs and memory whenever the stored one is
                        // empty or differs, and that includes a null or empty value from the
                        // server.
                        if (TextUtils.isEmpty(nickName1) || !nickName1.equals(nickName)) {
                            UserPrefs.saveNickName(mContext, nickName);
                            AppManager.getInstance().getUserInfo().nickName = nickName;
                        }

                        // Redraws the avatar and nickname from the values just updated. The age is
                        // formatted as the value followed by 岁, so an age of 23 shows as "23岁".
                        initViewData();
                        mTvAge.setText(String.format("%s岁", userCenterBean.t_age));
                    }
                });
    }
}
