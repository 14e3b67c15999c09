/*
 * Edits one text field of the profile and hands it back: "modify_two" says which one (0 nickname,
 * 1 WeChat, 2 signature, 3 QQ) and "modify_content" the current value. "完成" in the title bar
 * returns the new text as "modify_content" with RESULT_OK.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.util.ToastUtil;

public class ModifyTwoActivity extends BaseActivity {

    /**
     * Indexed by type together with MAX_LENGTHS, so both arrays must keep the same length and
     * order; type 2, for example, gives "个性签名" with a 50-character limit.
     */
    private static final String[] TITLES = {"修改昵称", "微信号", "个性签名", "QQ号"};
    private static final int[] MAX_LENGTHS = {10, 30, 50, 15};

    private EditText mContentEt;
    private int mType;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_modify_two);
    }

    @Override
    protected void onContentAdded() {
        mType = getIntent().getIntExtra("modify_two", 0);
        // An out-of-range type falls back to 0 (nickname), so the array lookups below cannot go
        // out of bounds.
        if (mType < 0 || mType >= TITLES.length) {
            mType = 0;
        }
        setTitle(TITLES[mType]);
        mContentEt = findViewById(R.id.content_et);
        // setText also runs through the filter, so a prefilled value over the limit is cut: a
        // 12-character nickname keeps its first 10.
        mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTHS[mType])});
        if (mType == 3) {
            // The QQ field takes digits only.
            mContentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        String content = getIntent().getStringExtra("modify_content");
        if (!TextUtils.isEmpty(content)) {
            mContentEt.setText(content);
            // Puts the cursor at the end of the prefilled text.
            mContentEt.setSelection(mContentEt.getText().length());
        }
        // mRightTv is BaseActivity's title-bar button; this screen shows it as "完成".
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("完成");
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed, so input of only spaces counts as empty, and the caller receives
        // the trimmed text.
        String content = mContentEt.getText().toString().trim();
        // Empty input keeps the screen open; leaving with back returns no RESULT_OK.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        Intent data = new Intent();
        data.putExtra("modify_content", content);
        setResult(RESULT_OK, data);
        finish();
    }
}
