/*
 * Edits one short text value for a party, such as a title or a description named by the caller,
 * and hands the trimmed text back as an activity result. Callers open it through startActivity
 * with a label and the current value, and they match the reply by requestCode. Only
 * PARAM_PARTY_CONTENT is returned.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.util.ToastUtil;

public class MaskPushPartyInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_des)
    EditText mEtDes;

    public static final String PARAM_PARTY_TITLE = "title";
    public static final String PARAM_PARTY_CONTENT = "content";

    private String mTitle;
    private String mContent;

    /**
     * title is the label used in the heading, the hint and the empty-input toast. content prefills
     * the editor, and when it is empty a hint is shown instead.
     */
    public static void startActivity(BaseActivity activity, String title, String content, int requestCode) {
        Intent intent = new Intent(activity, MaskPushPartyInfoActivity.class);
        intent.putExtra(PARAM_PARTY_TITLE, title);
        intent.putExtra(PARAM_PARTY_CONTENT, content);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_push_party_info);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mTitle = getIntent().getStringExtra(PARAM_PARTY_TITLE);
        mContent = getIntent().getStringExtra(PARAM_PARTY_CONTENT);
        mTvTitle.setText(String.format("输入%s", mTitle));
        mEtDes.setText(mContent);
        // The 10-character limit is installed after setText, so it governs later edits, and the
        // prefilled text is shown as passed.
        mEtDes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        if (TextUtils.isEmpty(mContent)) {
            mEtDes.setHint("请输入" + mTitle);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        // iv_back has no case and falls to default, finishing without setResult, so the caller
        // receives RESULT_CANCELED.
        switch (view.getId()) {
            default:
                finish();
                break;
            case R.id.tv_save:
                String content = mEtDes.getText().toString().trim();
                // Whitespace-only input counts as empty. It shows a toast built from the label and
                // keeps the screen open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(mTitle + "不能为空");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(PARAM_PARTY_CONTENT, content);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
