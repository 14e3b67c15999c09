/*
 * Older profile screen of a user ("actor_id"). It loads the user's data (app/getUserData.html),
 * keeps it for the hosted fragment (getBean) and then shows ActorInfoFragment for a woman
 * (t_sex 0) or UserInfoFragment otherwise. While loading a progress bar shows; when loading fails
 * error_btn shows and a tap on it loads again.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActorInfoBean;
import com.torvania.miyou.bean.ChargeBean;
import com.torvania.miyou.bean.CoverUrlBean;
import com.torvania.miyou.bean.InfoRoomBean;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.ActorInfoFragment;
import com.torvania.miyou.fragment.UserInfoFragment;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ActorUserInfoActivity extends BaseActivity {

    @BindView(R.id.load_pb)
    ProgressBar loadPb;
    @BindView(R.id.error_btn)
    View errorBtn;

    /**
     * This is the id of the user shown, and it is 0 when the intent has no actor_id.
     */
    private int mActorId;
    /**
     * Only a successful reply sets this, and nothing clears it, so a later failed reload keeps the
     * earlier data.
     */
    private ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> mBean;

    /**
     * The id goes under the actor_id key that onContentAdded reads back.
     */
    public static void start(Context context, int actorId) {
        Intent intent = new Intent(context, ActorUserInfoActivity.class);
        intent.putExtra("actor_id", actorId);
        context.startActivity(intent);
    }

    /**
     * The data loaded here, so the fragment does not load it a second time; null before loading.
     */
    public ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> getBean() {
        return mBean;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_user_info);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning true turns on the base class's immersion bar handling for this screen.
        return true;
    }

    @Override
    protected void onContentAdded() {
        // The base header is turned off for this screen.
        needHeader(false);
        mActorId = getIntent().getIntExtra("actor_id", 0);
        // A retry runs the same load, which hides the button again first.
        errorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    @OnClick
    public void onClick() {
        finish();
    }

    private void getData() {
        // The progress bar shows and any earlier error hides before the request, so a retry shows
        // only the progress bar.
        loadPb.setVisibility(View.VISIBLE);
        errorBtn.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverUserId", mActorId);
        OkHttpUtils.post()
                .url("http://app.service.example:8080/chat_app/app/getUserData.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, int id) {
                        if (isFinishing()) return;
                        // The progress bar hides on every reply, good or bad.
                        loadPb.setVisibility(View.GONE);
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mBean = response.m_object;
                            // showFragment reads mBean, so it has to run after the assignment.
                            showFragment();
                        } else {
                            errorBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) return;
                        loadPb.setVisibility(View.GONE);
                        errorBtn.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showFragment() {
        // Only the first success adds a fragment. A later reload updates mBean but leaves the
        // fragment already in content_fl in place.
        if (getSupportFragmentManager().findFragmentById(R.id.content_fl) != null) return;
        Fragment fragment = mBean.t_sex == 0 ? new ActorInfoFragment() : new UserInfoFragment();
        // commitAllowingStateLoss lets the add go through even if the reply arrives after the
        // activity has saved its state.
        getSupportFragmentManager().beginTransaction().add(R.id.content_fl, fragment).commitAllowingStateLoss();
    }
}
