/*
 * Shows the user's signed-up events by hosting NewStorePartyMyFragment in the shared
 * single-container layout, with invoke as the entry point. The fragment is added only when the
 * container is still empty, so a recreated activity keeps the restored fragment instead of
 * stacking a second copy on top.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.NewStorePartyMyFragment;

/**
 * 我的活动（报名的活动）
 */
public class ToMyActivitypageActivity extends BaseActivity {

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, ToMyActivitypageActivity.class));
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_fragment_container);
    }

    @Override
    protected void onContentAdded() {
        setTitle("我的活动");
        if (getSupportFragmentManager().findFragmentById(R.id.content_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fl, new NewStorePartyMyFragment())
                    .commitAllowingStateLoss();
        }
    }
}
