/*
 * Login choice screen: phone login, WeChat or QQ, with the user agreement and privacy policy that
 * must be ticked first. WeChat and QQ sign-in are not available in this build and say so.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.util.ToastUtil;

public class ScrollLoginActivity extends BaseActivity {

    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    /**
     * Its selected state is the agreement tick that checkAgree reads, and each tap on it flips
     * that state.
     */
    @BindView(R.id.tv_xy_checked)
    TextView mTvXyChecked;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_scroll_login);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
    }

    @OnClick({R.id.tv_xy_checked, R.id.phone_tv, R.id.btn_login, R.id.agree_tv, R.id.yszc_tv, R.id.qq_tv,
            R.id.we_chat_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_xy_checked:
                mTvXyChecked.setSelected(!mTvXyChecked.isSelected());
                break;
            case R.id.agree_tv:
                // The agreement and privacy pages open without needing the tick.
                openWeb("用户协议", "http://h5.chatservice.example/UserAgreement.html");
                break;
            case R.id.yszc_tv:
                openWeb("隐私政策", "http://h5.chatservice.example/PrivacyPolicy.html");
                break;
            case R.id.phone_tv:
            // Both entries lead to phone login once the tick is set; this screen stays open
            // underneath, so Back returns here.
            case R.id.btn_login:
                if (checkAgree()) {
                    startActivity(new Intent(this, PhoneLoginActivity.class));
                }
                break;
            case R.id.qq_tv:
            // QQ and WeChat also require the tick, and then only show a not-available toast.
            case R.id.we_chat_tv:
                if (checkAgree()) {
                    ToastUtil.showToast("暂未开放");
                }
                break;
        }
    }

    /**
     * Returns true only when the tick is set; otherwise it shows a reminder toast and the caller
     * does nothing.
     */
    private boolean checkAgree() {
        if (!mTvXyChecked.isSelected()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return false;
        }
        return true;
    }

    /**
     * Opens the given page in CommonWebViewActivity, passing the screen title and the address as
     * the "title" and "url" extras.
     */
    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
