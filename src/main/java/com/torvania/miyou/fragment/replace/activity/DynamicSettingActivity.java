/*
 * Lets the user set two privacy options for their posts: whether strangers may see them, and which
 * time range friends may see. On start it fetches the current settings and shows them through
 * mTvThreeSo's selected state and mTvTime's text. Each change made through onClick or the time
 * dialog is sent at once by submitSettingInfo. Both requests send the user's t_id as adminId
 * inside a JSON map, and every response path dismisses the shared loading dialog. The refuse entry
 * opens DynamicRefuseActivity.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.PrivacySetBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicSettingActivity extends BaseActivity {
    @BindView(R.id.tv_three_so)
    TextView mTvThreeSo;
    @BindView(R.id.tv_permission_time)
    TextView mTvTime;
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_dynamic_setting);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Loads the server's values before the user interacts; until the reply arrives, the views
        // keep their layout defaults.
        getSettingInfo();
    }

    @OnClick({R.id.tv_three_so, R.id.iv_back, R.id.ll_permission_time, R.id.tv_refuse})
    public void onClick(View view) {
        // default comes first in the source but still runs only when no case matches; here that is
        // the back arrow, the one other bound view.
        switch (view.getId()){
            default:
                finish();
                break;
            case R.id.tv_three_so:
                // Toggles the view first, then submits the new state: selected sends "2" and
                // unselected sends "1". If the server rejects it, the response handler flips the
                // view back.
                mTvThreeSo.setSelected(!mTvThreeSo.isSelected());
                submitSettingInfo(1,mTvThreeSo.isSelected()?"2":"1");
                break;
            case  R.id.ll_permission_time:
                showTimeArea();
                break;
            case R.id.tv_refuse:
                startActivity(new Intent(this,DynamicRefuseActivity.class));
                break;
        }
    }

    private void showTimeArea() {
        // A new dialog is built on every tap; nothing keeps it after it closes.
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View select_view = LayoutInflater.from(this).inflate(R.layout.dialog_dynamic_setting_time, null);
        RecyclerView  mRvContent = select_view.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("最近一个月");
        // Rows are highlighted by comparing their text with mTvTime, so the current choice appears
        // selected when the dialog opens.
        BaseQuickAdapter<String,BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dynamic_set_time,list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_content,item);
                helper.getView(R.id.tv_content).setSelected(TextUtils.equals(mTvTime.getText().toString(),item));
            }
        };
        mRvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's text goes straight into mTvTime, which keeps it in step with the
                // highlight check and with the text getSettingInfo writes.
                mTvTime.setText(adapter.getItem(position).toString());
                // The value is one-based: position 0 (全部) sends "1" and position 1 (最近一个月) sends
                // "2". This matches getSettingInfo, which reads "2" as the one-month option.
                submitSettingInfo(2,position+1+"");
                dialog.dismiss();
            }

        });
        select_view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(select_view);
        Point outsize = new Point();
        // getSize fills outsize with the display size in pixels.
        getWindowManager().getDefaultDisplay().getSize(outsize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The dialog is 200 pixels narrower than the display; on a screen 1080 pixels wide it
            // is 880 wide.
            attributes.width = outsize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        // Neither an outside tap nor back closes it, so only cancel or picking a row dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Showing a dialog on a finishing activity can fail because its window is being torn down.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void getSettingInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // submitSettingInfo sends the same adminId, so both calls address the same user's
        // settings.
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post().url("http://app.example:9090/chat_app/system/getUserPrivacySet")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {

                // The callback hands back an untyped object, which is cast here to the response
                // type this call expects.
                handleResponse((BaseNewResponse<PrivacySetBean>) response,id);
            }

            public void handleResponse(BaseNewResponse<PrivacySetBean> response, int id) {

                // Dismissed before the isFinishing check, so the loading dialog is cleared even
                // while the screen is closing.
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    PrivacySetBean privacySetBean = response.data;
                    if (privacySetBean != null) {
                        // Only a trendsStrangerIsVisible of "2" selects the toggle; any other
                        // value, or null, leaves it unselected. Likewise only a
                        // trendsFriendVisibleType of "2" shows 最近一个月, and everything else shows
                        // 全部.
                        mTvThreeSo.setSelected(TextUtils.equals("2",privacySetBean.trendsStrangerIsVisible));
                        mTvTime.setText(TextUtils.equals("2",privacySetBean.trendsFriendVisibleType)?"最近一个月":"全部");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the loading dialog is cleared; the views keep their defaults and
                // no message is shown.
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }

    // type 1: stranger visibility, type 2: friend visibility time range
    private void submitSettingInfo(int type,String value) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id + "");
        // Any other type sends only adminId.
        if (type==1) {
            map.put("trendsStrangerIsVisible", value);
        }else  if (type==2) {
            map.put("trendsFriendVisibleType", value);
        }
        OkHttpUtils.post().url("http://app.example:9090/chat_app/system/updateUserPrivacySet")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {

                handleResponse((BaseNewResponse<Object>) response,id);
            }

            public void handleResponse(BaseNewResponse<Object> response, int id) {

                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                // Only a non-null reply whose code is not 200 counts as failure here; a null
                // response is passed over silently.
                if (response != null && response.code != 200) {
                    ToastUtil.showToast(response.msg);
                   // Only the stranger toggle is rolled back, by flipping it again. A failed time
                   // change leaves the new text in mTvTime.
                   if(type==1){
                       mTvThreeSo.setSelected(!mTvThreeSo.isSelected());
                   }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                // Network or parsing failures show the generic system_error string rather than a
                // server message.
                ToastUtil.showToastRes(R.string.system_error);
                if (type == 1) {
                    mTvThreeSo.setSelected(!mTvThreeSo.isSelected());
                }
            }
        });
    }
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
