/*
 * Screen built from activity_refund_result, with no header, whose only behavior is handling three
 * tapped views.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class RefundResultActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_refund_result);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * All three ids go through this one handler. iv_back closes the screen, and the default case
     * also finishes for any other id.
     */
    @OnClick({R.id.iv_back, R.id.btn_complete, R.id.btn_check_detail})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_complete:
                break;
            case R.id.btn_check_detail:
                break;
            default:
                finish();
                break;
        }
    }
}
