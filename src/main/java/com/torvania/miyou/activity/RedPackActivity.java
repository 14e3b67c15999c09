/*
 * Shows the details of the red packet named by the "red_id" extra. One request with the current
 * user id and the packet id fills the sender's round avatar, name, remark and grabbed amount, and
 * any unusable reply shows a system error toast.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.RedPacketDetailsBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包详情：发红包的人、红包语、抢到的金额
 */
public class RedPackActivity extends BaseActivity {

    ImageView mHeadIv;
    TextView mNickOneTv;
    TextView mDesTv;
    TextView mGoldNumberTv;

    private String mRedId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_red_pack);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // May be null when the extra is absent; it goes into the request unchanged.
        mRedId = getIntent().getStringExtra("red_id");
        getRedPacketDetails();
    }

    public void onClick(View view) {
        // Only back_iv is handled; clicks from other views do nothing.
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    private void getRedPacketDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("packetId", mRedId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getRedPacketRecord")
                .addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback2<BaseNewResponse<RedPacketDetailsBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<RedPacketDetailsBean> response, int id) {
                        // A reply that arrives once the screen is finishing is ignored, so no view
                        // is updated.
                        if (isFinishing()) return;
                        // Success needs code 200 and non-null data; a null response or any other
                        // code takes the error branch.
                        if (response != null && response.code == 200 && response.data != null) {
                            RedPacketDetailsBean bean = response.data;
                            ImageLoader.loadCircleImage(RedPackActivity.this, bean.userHeadImg, mHeadIv);
                            mNickOneTv.setText(String.format("%s的红包", bean.userNickName));
                            mDesTv.setText(bean.redPacketRemake);
                            // robMoney is shown in its String.valueOf form, with no unit added.
                            mGoldNumberTv.setText(String.valueOf(bean.robMoney));
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
