/*
 * Shows the details of one party and lets the user confirm attending it. startActivity puts a
 * serialized MaskPartyBean into the intent, and onContentAdded reads it back into mPartyInfo to
 * fill the labels. Tapping the arrival row opens a bottom picker that writes the picked phrase
 * into mArriveTime. The sure button needs both a party and a non-empty mArriveTime before it opens
 * a centered confirmation dialog. That dialog's confirm button calls acceptParty, which posts the
 * acceptance and closes the screen only when the server reports success.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MaskPartyBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.layoutmanager.PickerLayoutManager;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ConfirmPartyInfoActivity extends BaseActivity {

    /**
     * Intent extra key shared by startActivity and onContentAdded; both sides must use it for the
     * bean to arrive.
     */
    public static final String PARAM_PART_DATA = "party_data";

    @BindView(R.id.tv_party_theme)
    TextView mTvTheme;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_location_detail)
    TextView mTvLocationDetail;
    @BindView(R.id.tv_arrive_time)
    TextView mTvArriveTime;

    /**
     * Null when the extra is missing; the labels then stay empty and the sure button does nothing.
     */
    private MaskPartyBean mPartyInfo;
    /**
     * Holds the picked phrase itself, not its index, and is sent unchanged as the request's
     * content field.
     */
    private String mArriveTime;

    public static void startActivity(Context context, MaskPartyBean streamInfo) {
        Intent intent = new Intent(context, ConfirmPartyInfoActivity.class);
        intent.putExtra(PARAM_PART_DATA, streamInfo);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_confirm_party_info);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mPartyInfo = (MaskPartyBean) getIntent().getSerializableExtra(PARAM_PART_DATA);
        if (mPartyInfo != null) {
            // Html.fromHtml lets the label text stay in the default color while the party values
            // render in #333333, with two em-space entities separating label and value; the limit
            // shows as the count in parentheses.
            mTvTheme.setText(Html.fromHtml("聚会主题" + "&#8195;&#8195;" + "<font color=\"#333333\">" + mPartyInfo.t_party_name + "(限" + mPartyInfo.t_party_no + "人)</font>"));
            mTvStartTime.setText(Html.fromHtml("开始时间" + "&#8195;&#8195;" + "<font color=\"#333333\">" + mPartyInfo.t_party_start_time + "</font>"));
            mTvLocationDetail.setText(mPartyInfo.t_party_address);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_arrive_time, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_arrive_time:
                // A new value arrives only through the picker's confirm button; cancel keeps the
                // confirmed one.
                List<String> list = new ArrayList<>();
                list.add("我会提前15分钟到");
                list.add("我会准时到");
                list.add("我会晚到15分钟到");
                showArriveTimeDialog(list);
                break;
            case R.id.btn_sure:
                if (mPartyInfo != null) {
                    // Blocks confirmation until the picker has reported a selection, showing a
                    // prompt to choose the arrival time.
                    if (TextUtils.isEmpty(mArriveTime)) {
                        ToastUtil.showToast("请选择到场时间");
                        return;
                    }
                    showPartyInfo();
                }
                break;
        }
    }

    /**
     * Builds a bottom-sheet dialog whose picker shares the caller's list; the selection listener
     * records the picked phrase, and only the confirm button copies it to mArriveTime and the
     * label.
     */
    private void showArriveTimeDialog(List<String> list) {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_join_party_arrive_time_layout, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.content_rv);
        final String[] picked = {""};
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the picker reported no selection since the dialog opened, this copies the
                // empty string to the label.
                mArriveTime = picked[0];
                mTvArriveTime.setText(mArriveTime);
                dialog.dismiss();
            }
        });
        //创建自定义适配器
        SelectItemDialogAdapter adapter = new SelectItemDialogAdapter(this);
        //设置LayoutManager
        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(getApplicationContext(), recyclerView, LinearLayoutManager.VERTICAL, false, 5, 0.4f, true);
        recyclerView.setLayoutManager(pickerLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItems(list);
        pickerLayoutManager.setOnItemSelectedListener(new PickerLayoutManager.OnPickListener() {
            @Override
            public void onItemSelected(View v, int position) {
                // Positions at or past the list end are ignored, leaving the previous value; with
                // three phrases, position 3 changes nothing.
                if (position < list.size()) picked[0] = list.get(position);
            }
        });

        dialog.setContentView(contentView);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets the dialog width to the full display width so the sheet spans the bottom edge.
            lp.width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        // Taps outside do not close it; only the cancel and confirm buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // Skips showing when the activity is already finishing, which would otherwise try to
        // attach a window to a departing activity.
        if (!isFinishing()) dialog.show();
    }

    /**
     * Reads mPartyInfo without a null check; this is safe only because the sure-button branch
     * checked it first.
     */
    private void showPartyInfo() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_party_info_layout, null);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        TextView tvStartTime = contentView.findViewById(R.id.tv_start_time);
        TextView tvLocation = contentView.findViewById(R.id.tv_location);
        tvContent.setText(Html.fromHtml("出现放鸽子，迟到等严重失信行" + "\n" + "为的用户将会遭到<font color=\"#F1BF9A\">" + "永久封号" + "</font>处理"));
        tvStartTime.setText(Html.fromHtml("开始时间" + "&#8195;" + "<font color=\"#333333\">" + mPartyInfo.t_party_start_time + "</font>"));
        tvLocation.setText(Html.fromHtml("聚会地点" + "&#8195;" + "<font color=\"#333333\">" + mPartyInfo.t_party_address + "</font>"));
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is handed to acceptParty so it can be closed only after the server
                // accepts.
                acceptParty(dialog);
            }
        });

        dialog.setContentView(contentView);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Centered dialog narrower than the screen by 200 pixels, for example 880 px wide on a
            // 1080 px display; unlike the picker, tapping outside dismisses it.
            lp.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) dialog.show();
    }

    /**
     * Packs userId, partyId and the chosen phrase into one map, which JsonUtils.toJson turns
     * into the single param form field.
     */
    private void acceptParty(Dialog dialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserIdString());
        // Concatenating with an empty string sends the id as text.
        map.put("partyId", mPartyInfo.t_id + "");
        map.put("content", mArriveTime);

        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/addPartyAccept.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                if (response != null) {
                    ToastUtil.showToast(response.m_strMessage);
                    // Any server message is shown, but only status 1 closes the dialog and the
                    // screen; other statuses leave both open for another try, and a null response
                    // does nothing.
                    if (response.m_istatus == 1) {
                        if (dialog != null) dialog.dismiss();
                        finish();
                    }
                }
            }
        });
    }
}
