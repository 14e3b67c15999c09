/*
 * Third step of club creation: the user picks a daily time from 24 whole hours in a bottom-sheet
 * picker, and the choice is written to the bean's diamondTime. In the normal flow the bean arrives
 * as JSON from step two and goes on as JSON to CreateClubStepFourActivity. When the launching
 * intent has a result_modify extra, no bean is read. Instead, step four is started for a result,
 * and the time and number it returns are passed back to this activity's caller before it finishes.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.CreateClubBean;
import com.torvania.miyou.layoutmanager.PickerLayoutManager;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class CreateClubStepThreeActivity extends BaseActivity {
    /**
     * Extra key carrying the bean JSON from step two, read in onContentAdded.
     */
    public static final String PARAM_CLUB_DESCRIBE = "describe";
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Request code for step four in modify mode; onActivityResult handles only this code.
     */
    private int PARAM_CLUB_REQUEST_CODE_REWARD = 3;

    /**
     * Tracks the picker while the dialog is open; it becomes mClubTime only on confirm.
     */
    private String mClubSelectTime = "00:00";
    /**
     * Null until the dialog is confirmed, and the confirm button blocks while it is empty.
     */
    private String mClubTime;
    private CreateClubBean mClubBean;

    public static void startActivity(Context context, String describe) {
        Intent intent = new Intent(context, CreateClubStepThreeActivity.class);
        intent.putExtra(PARAM_CLUB_DESCRIBE, describe);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_create_club_step_three);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // In modify mode mClubBean stays null, so the later write of diamondTime is skipped by its
        // null check.
        if (!getIntent().hasExtra("result_modify"))
            mClubBean = new Gson().fromJson(getIntent().getStringExtra(PARAM_CLUB_DESCRIBE), CreateClubBean.class);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.rl_time, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_time:
                List<String> list = new ArrayList<>();
                // Builds 24 labels from 00:00 to 23:00; hours below 10 get a leading zero, e.g. 7
                // gives 07:00 and 15 gives 15:00.
                for (int i = 0; i < 24; i++) {
                    if (i < 10) list.add("0" + i + ":00");
                    else list.add(i + ":00");
                }
                showArriveTimeDialog(list);
                break;
            case R.id.btn_sure:
                if (!ClickUtils.canClick()) {
                    return;
                } else if (TextUtils.isEmpty(mClubTime)) {
                    ToastUtil.showToast("请选择每日红包发放时间");
                    return;
                }

                if (null != mClubBean) mClubBean.diamondTime = mClubTime;
                // Modify mode passes only the time to step four and waits for its result; the
                // normal flow hands over the whole bean and leaves this screen open beneath it.
                if (getIntent().hasExtra("result_modify")) {
                    Intent intent = new Intent(this, CreateClubStepFourActivity.class);
                    intent.putExtra("result_modify", "club_modify");
                    intent.putExtra("time",mClubTime);
                    startActivityForResult(intent,PARAM_CLUB_REQUEST_CODE_REWARD);
                    return;
                }else {
                    CreateClubStepFourActivity.startActivity(this, new Gson().toJson(mClubBean));
                }
                break;
        }
    }

    private void showArriveTimeDialog(List<String> list) {
        // Reset on every open, so confirming without scrolling selects 00:00 even if another hour
        // was chosen before.
        mClubSelectTime = "00:00";
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_join_party_arrive_time_layout, null);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("请选择时间");
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm copies the picked value out; cancel and outside taps leave
                // mClubTime and the label unchanged.
                mClubTime = mClubSelectTime;
                mTvTime.setText(mClubTime);
                dialog.dismiss();
            }
        });
        SelectItemDialogAdapter adapter = new SelectItemDialogAdapter(this);
        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(getApplicationContext(), contentRv, LinearLayout.VERTICAL, false, 5, 0.4f, true);
        contentRv.setLayoutManager(pickerLayoutManager);
        contentRv.setAdapter(adapter);
        adapter.setItems(list);
        pickerLayoutManager.setOnItemSelectedListener(new PickerLayoutManager.OnPickListener() {
            @Override
            public void onItemSelected(View v, int position) {
                // Ignores a reported position past the end of the list.
                if (position < list.size()) {
                    mClubSelectTime = list.get(position);
                }
            }
        });
        dialog.setContentView(view);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog spans the full display width and is anchored to the bottom.
            params.width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards step four's time and number unchanged to this activity's caller with RESULT_OK
        // and closes this step.
        if (resultCode == RESULT_OK && requestCode == PARAM_CLUB_REQUEST_CODE_REWARD){
            String number = data.getStringExtra("number");
            String time = data.getStringExtra("time");
            Intent intent = new Intent();
            intent.putExtra("time",time);
            intent.putExtra("number",number);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
