/*
 * Shows an upload prompt whose tip text is painted with a vertical yellow gradient. Pressing the
 * upload button opens GirlFillInfoActivity and closes this screen.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class UploadImageActivity extends BaseActivity {
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_upload_image);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        //设置渐变字体颜色
        LinearGradient shader = new LinearGradient(0, 0, 0, mTvTip.getLineHeight(), ContextCompat.getColor(this, R.color.yellow_F6D4A9),
                ContextCompat.getColor(this, R.color.yellow_E6B58B), Shader.TileMode.REPEAT);
        mTvTip.getPaint().setShader(shader);
    }

    @OnClick({R.id.btn_upload})
    public void onClick(View view) {
        startActivity(new Intent(mContext, GirlFillInfoActivity.class));

        // Finishing right after the launch removes this screen from the back stack, so pressing
        // back from the next screen does not return here.
        finish();
    }
}
