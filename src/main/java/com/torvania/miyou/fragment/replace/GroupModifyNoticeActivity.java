/*
 * Lets the user type a notice for a group or a club and returns it to the caller. The caller
 * launches it through startActivity with a type, and onContentAdded picks the title and input hint
 * from that type. The confirm button sends the trimmed text back with RESULT_OK, or shows a toast
 * and stays open when nothing was entered.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

public class GroupModifyNoticeActivity extends BaseActivity {

    /**
     * Intent extra key. PARAM_NOTICE_TYPE_GROUP selects group wording; any other value, including
     * PARAM_NOTICE_TYPE_CLUB or null, gets the club wording.
     */
    public static final String PARAM_NOTICE_TYPE = "notice_type";
    public static final String PARAM_NOTICE_TYPE_GROUP = "notice_type_group";
    public static final String PARAM_NOTICE_TYPE_CLUB = "notice_type_club";
    @BindView(R.id.et_content)
    EditText mEtContent;
    private String mShowType;

    /**
     * The resultCode argument is passed to startActivityForResult as its request code, which the
     * caller then matches in its result handler.
     */
    public static void startActivity(BaseActivity activity, String type, int resultCode) {
        Intent intent = new Intent(activity, GroupModifyNoticeActivity.class);
        intent.putExtra(PARAM_NOTICE_TYPE, type);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_modify_notice);
    }

    @Override
    protected void onContentAdded() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        mShowType = getIntent().getStringExtra(PARAM_NOTICE_TYPE);
        if (TextUtils.equals(mShowType, PARAM_NOTICE_TYPE_GROUP)) {
            setTitle("编辑群公告");
            mEtContent.setHint("请输入您的群公告");
        } else {
            setTitle("编辑俱乐部公告");
            mEtContent.setHint("请输入您的俱乐部公告");
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @OnClick(R.id.btn_sure)
    public void onClick(View view) {
        // Trimmed first, so input made only of whitespace counts as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (TextUtils.equals(mShowType, PARAM_NOTICE_TYPE_GROUP)) {
                ToastUtil.showToast("您还没有编辑群公告");
            } else {
                ToastUtil.showToast("您还没有编辑俱乐部公告");
            }
            return;
        }
        Intent intent = new Intent();
        // The notice text is returned under the key "choose_position".
        intent.putExtra("choose_position", content);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
