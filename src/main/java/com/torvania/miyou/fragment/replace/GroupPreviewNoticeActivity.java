/*
 * Displays a notice text passed in by the caller. startActivity stores the text under the
 * "g_notice_content" extra, and onContentAdded reads that same key into the TextView, so the two
 * keys must stay equal. If the extra is missing, the TextView shows empty text.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 查看公告
 */
public class GroupPreviewNoticeActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Takes the notice text to display and starts the screen from the given activity.
     */
    public static void startActivity(BaseActivity activity, String content) {
        Intent intent = new Intent(activity, GroupPreviewNoticeActivity.class);
        intent.putExtra("g_notice_content", content);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_preview_notice);
    }

    @Override
    protected void onContentAdded() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setTitle("\u67e5\u770b\u516c\u544a");
        mTvContent.setText(getIntent().getStringExtra("g_notice_content"));
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
