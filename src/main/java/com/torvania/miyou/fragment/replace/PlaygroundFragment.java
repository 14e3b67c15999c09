/*
 * Shows the current user's avatar and nickname plus two web-game entry icons, and keeps that
 * header in step with the server. initView registers the fragment on the default EventBus, fills
 * the header from AppManager's cached user info, wires the user row and both game icons, and then
 * calls getInfo. getInfo posts the user id and, on a successful reply, writes the VIP flags,
 * avatar and nickname to UserPrefs and AppManager before redrawing the header. A
 * "user_info_refresh" event runs the same fetch again, and onDestroyView undoes the registration.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UserCenterBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.activity.PlayUserInfoActivity;
import com.torvania.miyou.fragment.replace.activity.WebGameActivity;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.JsonUtils;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaygroundFragment extends BaseFragment {

  /**
   * Header views set in initView; the network handler in getInfo writes to them as well.
   */
  private ImageView mIvHead;
  private TextView mTvName;

  private String mRule;

  @Override
  protected int initLayout() {
    return R.layout.fragment_palyground_layout;
  }

  @Override
  public void onDestroyView() {
    // This pairs with the register call in initView. EventBus throws if an already registered
    // subscriber registers again, so a recreated view would fail without this call.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  protected void initView(View v, Bundle savedInstanceState) {
    EventBus.getDefault().register(this);
    LinearLayout llContent = v.findViewById(R.id.ll_content);
    TextView tvTip = v.findViewById(R.id.tv_tip);
    mIvHead = v.findViewById(R.id.iv_head);
    mTvName = v.findViewById(R.id.tv_name);

    // The tip is always hidden and the content always shown here; no branch in this class changes
    // that.
    tvTip.setVisibility(View.GONE);
    llContent.setVisibility(View.VISIBLE);
    // Draws the cached avatar at once; the placeholder shows until the image loads.
    Glide.with(mContext)
        .load(AppManager.getInstance().getUserInfo().headUrl)
        .placeholder(R.drawable.default_head)
        .transform(new GlideCircleTransform(mContext))
        .into(mIvHead);
    mTvName.setText(AppManager.getInstance().getUserInfo().nickName);

    v.findViewById(R.id.rl_user).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(getActivity(), PlayUserInfoActivity.class));
      }
    });
    v.findViewById(R.id.iv_xx).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The game page receives the host context's user id string as its token query parameter.
        String url = String.format("http://203.0.113.10/xiuxian/?token=%s", mContext.getUserIdString());
        WebGameActivity.start(mContext, url);
      }
    });
    v.findViewById(R.id.iv_jj).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String url = String.format("http://203.0.113.10/jingji/?token=%s", mContext.getUserIdString());
        WebGameActivity.start(mContext, url);
      }
    });

    // Runs only after mIvHead and mTvName are assigned, because the response handler writes to
    // both.
    getInfo();
  }

  /**
   * MAIN delivery means getInfo starts on the main thread. Events with any other title are
   * ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshUserData(EventMessage eventMessage) {
    if (TextUtils.equals(eventMessage.title, "user_info_refresh")) {
      getInfo();
    }
  }

  private void getInfo() {
    String url = "http://server.example:8080/chat_app/app/index.html";
    Map<String, Object> params = new HashMap<>();
    // The request body is a single form field, "param", that holds the JSON of a map with the
    // userId.
    params.put("userId", AppManager.getInstance().getUserInfo().t_id);
    OkHttpUtils.post()
        .url(url)
        .addParams("param", JsonUtils.toJson(params))
        .build()
        .execute(new ResponseCallback() {
          @Override
          public void onResponse(Object response, int id) {
            // The cast assumes the callback delivers a BaseResponse<UserCenterBean>; any other
            // object type throws ClassCastException here.
            handleUserInfo((BaseResponse<UserCenterBean>) response, id);
          }

          public void handleUserInfo(BaseResponse<UserCenterBean> response, int id) {
            // If the host activity is finishing, the result is dropped so no views are updated.
            if (mContext.isFinishing()) {
              return;
            }
            // Only m_istatus 1 counts as success; a null response or any other status leaves the
            // header unchanged.
            if (response != null && response.m_istatus == 1) {
              UserCenterBean userCenterBean = response.m_object;
              if (userCenterBean != null) {
                UserPrefs.saveVipStatus(mContext, userCenterBean.t_is_vip, userCenterBean.t_is_svip);
                String myUrl = UserPrefs.loadUserInfo(mContext).headUrl;
                // The avatar is saved when the stored one is empty or differs from the server's.
                // The in-memory copy is replaced only by a non-empty URL: stored "a.png" with
                // server "" saves "" to prefs but keeps "a.png" in AppManager.
                if (TextUtils.isEmpty(myUrl) || !myUrl.equals(userCenterBean.handImg)) {
                  UserPrefs.saveHeadUrl(mContext, userCenterBean.handImg);
                  if (!TextUtils.isEmpty(userCenterBean.handImg)) {
                    AppManager.getInstance().getUserInfo().headUrl = userCenterBean.handImg;
                  }
                }
                String nickName = userCenterBean.nickName;
                String myNickname = UserPrefs.loadUserInfo(mContext).nickName;
                // Unlike the avatar, the nickname is written to both prefs and AppManager even
                // when the server value is empty.
                if (TextUtils.isEmpty(myNickname) || !myNickname.equals(nickName)) {
                  UserPrefs.saveNickName(mContext, nickName);
                  AppManager.getInstance().getUserInfo().nickName = nickName;
                }


                // The header is always redrawn from the server values, whether or not they
                // changed.
                Glide.with(mContext)
                    .load(userCenterBean.handImg)
                    .placeholder(R.drawable.default_head)
                    .transform(new GlideCircleTransform(mContext))
                    .into(mIvHead);
                mTvName.setText(nickName);
              }
            }
          }
        });
  }
}
