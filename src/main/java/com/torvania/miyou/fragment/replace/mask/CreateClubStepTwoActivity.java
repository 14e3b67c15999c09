/*
 * Second step of club creation: reads the bean JSON produced by step one, stores the trimmed club
 * announcement as roomContent, and passes the updated bean as JSON to CreateClubStepThreeActivity.
 * An empty announcement blocks the step with a toast.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.CreateClubBean;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

public class CreateClubStepTwoActivity extends BaseActivity {

    /**
     * Extra key under which the whole bean JSON arrives, not just a name.
     */
    public static final String PARAM_CLUB_NAME = "name";
    private CreateClubBean mClubBean;
    @BindView(R.id.et_club_describe)
    EditText mEtClubDes;

    /**
     * name holds the bean serialized by step one, not a bare club name.
     */
    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, CreateClubStepTwoActivity.class);
        intent.putExtra(PARAM_CLUB_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_create_club_step_two);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // If the extra is absent, Gson returns null and the null check on confirm skips the write.
        mClubBean = new Gson().fromJson(getIntent().getStringExtra(PARAM_CLUB_NAME), CreateClubBean.class);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                // Trimmed, so text of only spaces counts as empty.
                String des = mEtClubDes.getText().toString().trim();
                if (TextUtils.isEmpty(des)) {
                    ToastUtil.showToast("请输入俱乐部公告");
                    return;
                }
                if (null != mClubBean) mClubBean.roomContent = des;
                CreateClubStepThreeActivity.startActivity(CreateClubStepTwoActivity.this, new Gson().toJson(mClubBean));
                break;
        }
    }

}
