/*
 * Bottom dialog showing one user's profile card, with a link to report that user. The user id is
 * passed in the arguments under "actor_id", and the card is loaded from the server. initUI looks
 * up the views and, only for a positive id, starts loadUserInfo and wires the report action;
 * otherwise the card stays as the layout defines it. loadUserInfo posts the id as a JSON form
 * field and fills the views when the response succeeds. It reveals the age, job and follower rows
 * only when their values pass a check, and always reveals the gift row.
 */
package com.torvania.miyou.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BigUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息页
 */

public class UserInfoDialogFragment extends DialogFragment {
    /**
     * Captured in onCreateView and used later by the report click and the network callback.
     */
    private Context context;
    private ImageView headImage;
    private TextView nickText;
    private TextView ageText;
    private TextView jobText;
    private TextView idCardText;
    private TextView locationText;
    private TextView signText;
    private LinearLayout fanLayout;
    private TextView fanText;
    private LinearLayout giftLayout;
    private TextView giftText;
    private TextView giftDesText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View rootView = inflater.inflate(R.layout.dialog_user_info_layout, container, false);
        initUI(rootView);
        return rootView;
    }

    private void initUI(View parent) {
        headImage = parent.findViewById(R.id.head_iv);
        nickText = parent.findViewById(R.id.nick_tv);
        ageText = parent.findViewById(R.id.age_tv);
        jobText = parent.findViewById(R.id.job_tv);
        idCardText = parent.findViewById(R.id.id_card_tv);
        locationText = parent.findViewById(R.id.location_tv);
        signText = parent.findViewById(R.id.sign_tv);
        fanLayout = parent.findViewById(R.id.fan_ll);
        fanText = parent.findViewById(R.id.fan_tv);
        giftLayout = parent.findViewById(R.id.gift_ll);
        giftText = parent.findViewById(R.id.gift_tv);
        giftDesText = parent.findViewById(R.id.gift_des_tv);
        TextView reportText = parent.findViewById(R.id.report_tv);
        Bundle bundle = getArguments();
        // Nothing is loaded, and the report text gets no click action, when the arguments are
        // missing or actor_id is not positive. getInt returns 0 for a missing key, so an absent id
        // also lands here.
        if (bundle != null) {
            final int actorId = bundle.getInt("actor_id");
            if (actorId > 0) {
                loadUserInfo(actorId);
                reportText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the report screen with the same user id this dialog loaded.
                        Intent intent = new Intent(context, ReportActivity.class);
                        intent.putExtra("actor_id", actorId);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the other bottom dialogs: transparent background, docked to the
        // bottom and full width, skipped when the window or activity is missing.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setAttributes(params);
                }
            }
        }
    }

    private void loadUserInfo(int userId) {
        // The id is put as a string under userId in a map. JsonUtils turns the map into JSON,
        // which is sent as the single form field named param.
        Map<String,String> param = new HashMap<>();
        param.put("userId",String.valueOf(userId));

        OkHttpUtils.post()
                .url("http://app.service.example:8080/chat_app/app/getUserIndexData.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback<BaseResponse<BigUserBean>>() {





                    @Override
                    public void onResponse(BaseResponse<BigUserBean> response, int id) {
                        // The reply can arrive after the dialog's activity is gone. Returning here
                        // keeps the Glide and view updates off a detached or finishing host.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // m_istatus 1 is the only status treated as success. Any other status, a
                        // null response or a null m_object leaves every view as it was.
                        if (response != null && response.m_istatus == 1) {
                            BigUserBean bigUserBean = response.m_object;
                            if (bigUserBean != null) {
                                String headImageUrl = bigUserBean.t_handImg;
                                // Loads the avatar cropped to a circle, showing the default head
                                // image until the load finishes.
                                Glide.with(getActivity())
                                        .load(headImageUrl)
                                        .transform(new GlideCircleTransform(getActivity()))
                                        .placeholder(R.drawable.default_head)
                                        .into(headImage);
                                nickText.setText(bigUserBean.t_nickName);
                                // Age and job are only shown when the age is positive or the job
                                // text is non-empty. This code only ever makes these views visible
                                // and never hides them.
                                if (bigUserBean.t_age > 0) {
                                    ageText.setText(String.valueOf(bigUserBean.t_age));
                                    ageText.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(bigUserBean.t_vocation)) {
                                    jobText.setText(bigUserBean.t_vocation);
                                    jobText.setVisibility(View.VISIBLE);
                                }
                                String idCardDes = context.getResources().getString(R.string.chat_number_one) + bigUserBean.t_idcard;
                                idCardText.setText(idCardDes);
                                locationText.setText(bigUserBean.t_city);
                                String sign = bigUserBean.t_autograph;
                                if (!TextUtils.isEmpty(sign)) {
                                    signText.setText(sign);
                                } else {
                                    // A null or empty signature falls back to the lazy string
                                    // resource.
                                    signText.setText(context.getResources().getString(R.string.lazy));
                                }
                                // A follower count of 0 still shows the row; only a negative count
                                // leaves it as laid out.
                                if (bigUserBean.followCount >= 0) {
                                    fanText.setText(String.valueOf(bigUserBean.followCount));
                                    fanLayout.setVisibility(View.VISIBLE);
                                }
                                // t_role 1 selects the gift label and every other role selects the
                                // send-gift label; totalMoney is shown under either one.
                                if (bigUserBean.t_role == 1) {
                                    giftDesText.setText(getText(R.string.gift));
                                } else {
                                    giftDesText.setText(getText(R.string.send_gift));
                                }
                                giftText.setText(String.valueOf(bigUserBean.totalMoney));
                                giftLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
