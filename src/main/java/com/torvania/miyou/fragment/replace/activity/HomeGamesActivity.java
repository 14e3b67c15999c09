/*
 * Shows the signed-in user's avatar and nickname beside links to two web games, a profile screen
 * and a back button. onContentAdded triggers getInfo, which posts the user id and refreshes the
 * VIP flags, avatar URL and nickname in both UserPrefs and the AppManager user before drawing
 * them. onClick sends each tapped view to its destination by id, building the game URLs from the
 * user id.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.JsonUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class HomeGamesActivity extends BaseActivity{

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.recycler_game)
    RecyclerView mRvGame;
    private String mRule;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_home_games);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        getInfo();
    }

    @OnClick({R.id.iv_jj,  R.id.iv_xx,  R.id.ll_back, R.id.rl_user,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jj: {
                // Both game URLs carry the user id from mContext as the token query value through
                // %s, so a user id of 42 gives ?token=42.
                String url = String.format("http://203.0.113.10/jingji/?token=%s", mContext.getUserId());
                WebGameActivity.start(mContext, url);
            }
            break;
            case R.id.iv_xx: {
                String url = String.format("http://203.0.113.10/xiuxian/?token=%s", mContext.getUserId());
                WebGameActivity.start(mContext, url);
            }
            break;
            case R.id.rl_user: {
                startActivity(new Intent(HomeGamesActivity.this, PlayUserInfoActivity.class));
            }
            break;
            case R.id.ll_back: {
                finish();
            }
            break;
        }
    }
    private void getInfo() {
        // The dialog opened here is dismissed in both onResponse and onError, so every answered
        // request closes it.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // Unlike the game URLs, this request reads the id from the AppManager user's t_id.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://app.server.example:8080/chat_app/app/index.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<UserCenterBean>>() {
                    @Override
                    public void onResponse(BaseResponse<UserCenterBean> response, int id) {
                        // Dismissed before the finishing check, so the dialog closes even when the
                        // activity is on its way out.
                        dismissLoadingDialog();
                        if (HomeGamesActivity.this.isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            UserCenterBean userInfo = response.m_object;
                            if (userInfo != null) {
                                // VIP and SVIP flags are saved on every successful response, with
                                // no comparison against the stored values.
                                UserPrefs.saveVipStatus(HomeGamesActivity.this.mContext, userInfo.t_is_vip, userInfo.t_is_svip);//更新用户信息
                                String currentHead = UserPrefs.loadUserInfo(HomeGamesActivity.this.mContext).headUrl;
                                // The avatar URL is saved when the stored one is empty or differs,
                                // but memory is updated only for a non-empty server URL: stored
                                // a.png and server "" leaves prefs at "" and memory at a.png.
                                if (TextUtils.isEmpty(currentHead) || !currentHead.equals(userInfo.handImg)) {
                                    UserPrefs.saveHeadUrl(HomeGamesActivity.this.mContext, userInfo.handImg);
                                    if (!TextUtils.isEmpty(userInfo.handImg)) {
                                        AppManager.getInstance().getUserInfo().headUrl = userInfo.handImg;
                                    }
                                }
                                String nickName = userInfo.nickName;
                                String localName = UserPrefs.loadUserInfo(HomeGamesActivity.this.mContext).nickName;
                                // The nickname goes to prefs and memory whenever the stored one is
                                // empty or differs, including when the server sends null.
                                if (TextUtils.isEmpty(localName) || !localName.equals(nickName)) {
                                    UserPrefs.saveNickName(HomeGamesActivity.this.mContext, nickName);
                                    AppManager.getInstance().getUserInfo().nickName = nickName;
                                }
                                // Glide loads the server avatar through a circular transform and
                                // shows the default head image until the load completes.
                                Glide.with(HomeGamesActivity.this.mContext).load(userInfo.handImg)
                                        .placeholder(R.drawable.default_head)
                                        .transform(new GlideCircleTransform(HomeGamesActivity.this.mContext))
                                        .into(mIvHead);
                                mTvName.setText(nickName);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        // On failure only the dialog is closed; the avatar and name are left
                        // unchanged.
                        super.onError(call, e, requestId);
                        dismissLoadingDialog();
                    }
                });
    }
}
