/*
 * Screen where a user types a reason for asking to join a mask club and submits it. startActivity
 * puts the club id in the "clubId" extra, and onContentAdded reads it back into mClubId. The send
 * tap checks the text, then posts userId, content and maskId to the server, and a status of 1 in
 * the reply closes the screen.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请加入的理由
 */
public class MaskClubJoinDesActivity extends BaseActivity {
    /**
     * Null if the screen is opened without the "clubId" extra. It is still sent as maskId in that
     * case.
     */
    private String mClubId;

    @BindView(R.id.et_des)
    EditText mEtDes;

    /**
     * The extra key "clubId" must match the key read in onContentAdded.
     */
    public static void startActivity(Context context, String clubId) {
        Intent intent = new Intent(context, MaskClubJoinDesActivity.class);
        intent.putExtra("clubId", clubId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_club_join_des);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mClubId = getIntent().getStringExtra("clubId");
    }

    @OnClick({R.id.iv_back, R.id.tv_send})
    public void onClick(View v) {
        // Only tv_send is handled explicitly. Any other id routed here, such as the back button,
        // closes the screen.
        switch (v.getId()) {
            case R.id.tv_send:
                // trim() makes input of only spaces count as empty. The toast asks the user to
                // tell the group owner why they want to join, to improve the chance of approval.
                String des = mEtDes.getText().toString().trim();
                if (TextUtils.isEmpty(des)) {
                    ToastUtil.showToast("告诉群主你想加入的原因，提高被通过概率");
                    return;
                }

                applyJoinClub(des);
                break;
            default:
                finish();

        }
    }

    // 申请加入面具群
    private void applyJoinClub(String content) {
        // The server receives these three keys together as one JSON string produced by
        // JsonUtils.toJson.
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("content", content);
        map.put("maskId", mClubId);

        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/addMaskApply.html").addParams("param", JsonUtils.toJson(map)).
            build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                // A null response is ignored without feedback. Any non-null reply shows its
                // message. Only status 1 closes the screen, so on any other status the typed
                // reason stays in place for another try.
                if (response != null) {
                    ToastUtil.showToast(response.m_strMessage);
                    if (response.m_istatus == 1) {
                        MaskClubJoinDesActivity.this.finish();
                    }
                }
            }
        });
    }
}
