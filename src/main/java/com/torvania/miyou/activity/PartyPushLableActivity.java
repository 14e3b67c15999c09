/*
 * Label input screen: the confirm button validates the trimmed text and returns it to the caller,
 * while leaving through back returns RESULT_CANCELED with no data.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.util.ToastUtil;

/**
 * 发布派对：添加标签，返回 lable_name
 */
public class PartyPushLableActivity extends BaseActivity {

    private EditText mContentEt;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_party_push_lable);
    }

    @Override
    protected void onContentAdded() {
        setTitle("添加标签");
        mContentEt = findViewById(R.id.content_et);
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so whitespace-only input counts as empty and "  a  "
                // is returned as "a".
                String name = mContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入标签");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("lable_name", name);
                // The result is set before finish so the caller receives it in onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
