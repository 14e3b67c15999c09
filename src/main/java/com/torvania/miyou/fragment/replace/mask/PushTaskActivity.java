/*
 * Drives the screen for composing and posting a task: the user writes a description, sets how many
 * people to invite, chooses a reward gift and a gift count, and picks visibility and task type.
 * When content is added, getGiftList asynchronously loads a default gift and initGiftList builds
 * the count grid, whose selection state lives in datas. A different gift can be picked through
 * GiftListActivity (request code 1212). The fields mGiftId, mGiftImg, mGiftNum and mPeopleNum are
 * shared by the click handlers, both dialogs and the network callbacks, and pushTaskDetails reads
 * them all to build the request.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.CreateClubGiftBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布任务页面
 */
public class PushTaskActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.rv_gift_num)
    RecyclerView mRvGift;
    @BindView(R.id.cb_task_type)
    CheckBox mCbTaskType;
    @BindView(R.id.rg_is_public)
    RadioGroup mRgIsPublic;
    @BindView(R.id.rb_private)
    RadioButton mRbPrivate;
    @BindView(R.id.rb_public)
    RadioButton mRbPublic;
    /**
     * Count options shown in the grid; entry 0 is the custom-count slot. Both the grid listener
     * and showCustomNum clear every isSelect and then set exactly one to 1, so only one entry is
     * highlighted at a time.
     */
    private List<CreateClubGiftBean> datas;

    private GiftNumAdapter mGiftNumAdapter;

    /**
     * Stays 0 until getGiftList succeeds or a gift is returned from the picker; becomes -1 if the
     * picker's result has no "gift_id" extra.
     */
    private int mGiftId;
    private String mGiftImg;
    /**
     * Stays null until a count is tapped in the grid or entered in the custom dialog, so the entry
     * that starts highlighted does not by itself pass the count check in pushTaskDetails.
     */
    private String mGiftNum;
    /**
     * Never drops below 1: the reduce button stops at 1 and the custom dialog accepts only
     * positive values.
     */
    private long mPeopleNum = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_push_task);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // The request is asynchronous, so initGiftList runs before mGiftImg is set; the callback
        // later reloads mIvGift with the fetched image.
        getGiftList();
        initGiftList();
    }

    /**
     * The ViewBinding class routes all seven ids through its debouncing listeners to this one
     * switch.
     */
    @OnClick({R.id.iv_back, R.id.btn_people_add, R.id.btn_people_reduce, R.id.rl_task_type, R.id.btn_push, R.id.iv_gift, R.id.tv_people_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 退出
                finish();
                break;
            case R.id.btn_people_add:
                // 人数加1
                mPeopleNum++;
                mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                break;
            case R.id.btn_people_reduce:
                // 人数减1
                if (mPeopleNum > 1) {
                    mPeopleNum--;
                }
                mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                break;
            case R.id.rl_task_type:
                // 切换任务类型
                mCbTaskType.setChecked(!mCbTaskType.isChecked());
                break;
            case R.id.btn_push:
                // 发布任务
                String mInputContent = mEtContent.getText().toString().trim();
                // The text is trimmed first, so a description made only of spaces is rejected
                // before any gift checks run.
                if (TextUtils.isEmpty(mInputContent)) {
                    ToastUtil.showToast("任务描述写点什么吧");
                    return;
                }
                pushTaskDetails(mInputContent);
                break;
            case R.id.iv_gift:
                // 选择礼物
                Intent intent = new Intent(PushTaskActivity.this, GiftListActivity.class);
                // This request code must match the check in onActivityResult, or the chosen gift
                // is ignored.
                startActivityForResult(intent, 1212);
                break;
            case R.id.tv_people_num:
                // 自定义邀请人数
                showCustomPeopleNum();
                break;
        }
    }


    /**
     * The dialog is prefilled with the current count, and the count is applied only when Sure is
     * pressed with a positive number.
     */
    private void showCustomPeopleNum() {
        // 自定义邀请人数
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        View viewContent = inflater.inflate(R.layout.dialog_party_people_number_layout, null);
        viewContent.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final EditText text = (EditText) viewContent.findViewById(R.id.et_content);
        text.setText(String.valueOf(mPeopleNum));

        viewContent.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numStr = text.getText().toString().trim();
                if (TextUtils.isEmpty(numStr)) {
                    return;
                }
                // For example, "12" sets mPeopleNum to 12, hides the keyboard and closes the
                // dialog, while "0" shows a toast and keeps the dialog open.
                long num = Long.parseLong(numStr);
                if (num > 0) {

                    mPeopleNum = num;
                    mTvPeopleNum.setText(String.valueOf(mPeopleNum));

                    KeyboardUtils.hideSoftInput(text);

                    dialog.dismiss();

                } else {
                    ToastUtil.showToast("邀请人数不能小于1人");
                }
            }
        });

        dialog.setContentView(viewContent);
        Point point = new Point();
        // The screen size is read so that the dialog width can be derived from the display width.
        mContext.getWindowManager().getDefaultDisplay().getSize(point);

        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the display width minus 200 px; for example, a 1080 px screen gives an
            // 880 px dialog.
            params.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭
        if (!mContext.isFinishing()) { // 这里如果当前是一个Activity的context时，并且在onDestroy()中没有调用dialog.dismiss()时判断一下Activity是否已经被销毁
            dialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request 1212 is handled; if the picker is cancelled, the
        // previous gift id and image are kept.
        if (resultCode == RESULT_OK && requestCode == 1212) {
            // 获取选中的礼物id和图片链接
            mGiftId = data.getIntExtra("gift_id", -1);
            mGiftImg = data.getStringExtra("gift_img");

            ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .load(mGiftImg)
                    .placeholder(R.drawable.default_back))
                    .centerCrop())
                    .into(mIvGift);

        }
    }

    /**
     * Sets the gift image, attaches a three-column grid and fills it with seven count options.
     */
    private void initGiftList() {
        ((RequestBuilder) ((RequestBuilder) Glide.with(PushTaskActivity.this)
                .load(mGiftImg)
                .placeholder(R.drawable.default_back))
                .centerCrop())
                .into(mIvGift);

        // Seven entries in three columns lay out as three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvGift.setLayoutManager(gridLayoutManager);

        mGiftNumAdapter = new GiftNumAdapter(this);
        mRvGift.setAdapter(mGiftNumAdapter);
        mGiftNumAdapter.setListener(new GiftNumAdapter.GiftNumListener() {
            @Override
            public void onGiftSelected(int pos, CreateClubGiftBean bean) {
                // Deselects every entry, marks the tapped position and copies its count into
                // mGiftNum before redrawing the whole grid.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).isSelect = 0;
                }
                datas.get(pos).isSelect = 1;

                mGiftNum = bean.num;

                mGiftNumAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCustomNumClick() {
                showCustomNum();
            }
        });

        datas = new ArrayList<>();
        // Entry 0 starts with an empty count and is the one showCustomNum overwrites; the other
        // entries carry fixed counts from 5 to 30.
        datas.add(new CreateClubGiftBean("", 6, 0, 1));
        datas.add(new CreateClubGiftBean("5", 0, 0, 0));
        datas.add(new CreateClubGiftBean("10", 1, 0, 0));
        datas.add(new CreateClubGiftBean("15", 2, 0, 0));
        datas.add(new CreateClubGiftBean("20", 3, 0, 0));
        datas.add(new CreateClubGiftBean("25", 4, 0, 0));
        datas.add(new CreateClubGiftBean("30", 5, 0, 0));
        mGiftNumAdapter.setItems(datas);
    }

    /**
     * Lets the user type any positive gift count and shows the current gift image at 150 by 150.
     */
    private void showCustomNum() {
        // 自定义礼物数量
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        View viewContent = inflater.inflate(R.layout.dialog_gift_custom_number_layout, null);

        ImageView giftView = (ImageView) viewContent.findViewById(R.id.iv_gift);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(mGiftImg)
                .placeholder(R.drawable.default_back))
                .override(150, 150))
                .centerCrop())
                .into(giftView);

        viewContent.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final EditText text = (EditText) viewContent.findViewById(R.id.et_content);

        viewContent.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numStr = text.getText().toString().trim();
                if (TextUtils.isEmpty(numStr)) {
                    return;
                }
                // For example, entering 8 sets mGiftNum to "8", selects entry 0 and writes "8"
                // into its num so the grid shows the custom value. Input of 0 or less does
                // nothing, and the dialog stays open.
                long num = Long.parseLong(numStr);
                if (num > 0) {

                    mGiftNum = "" + num;
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).isSelect = 0;
                    }

                    datas.get(0).isSelect = 1;
                    datas.get(0).num = mGiftNum;

                    if (mGiftNumAdapter != null) {
                        mGiftNumAdapter.notifyDataSetChanged();
                    }

                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(viewContent);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);

        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭
        if (!mContext.isFinishing()) { // 这里如果当前是一个Activity的context时，并且在onDestroy()中没有调用dialog.dismiss()时判断一下Activity是否已经被销毁
            dialog.show();
        }

    }


    /**
     * 发布任务
     */
    private void pushTaskDetails(String content) {
        // Checks the gift and the count in that order, then sends every field as one JSON string
        // under the "param" key.
        if (mGiftId <= 0) {
            ToastUtil.showToast("请先选择奖励礼物");
            return;
        }
        if (TextUtils.isEmpty(mGiftNum)) {
            ToastUtil.showToast("请设置礼物奖励数量");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("content", content);
        // Counts and the gift id are sent as strings, while "type" is sent as an int.
        map.put("peopleMumber", mPeopleNum + "");
        map.put("giftNo", mGiftNum);
        map.put("giftId", mGiftId + "");
        map.put("viewType", mRbPrivate.isChecked() ? "1" : "0"); // 1仅他可见，0所有人可见
        map.put("type", mCbTaskType.isChecked() ? 1 : 0);

        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/addTask.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                // The server message is shown as a toast whatever the status. Only status 1
                // broadcasts the refresh event and closes the screen.
                if (response != null) {
                    ToastUtil.showToast(response.m_strMessage);
                    if (response.m_istatus == 1) {
                        // 创建成功
                        EventBus.getDefault().post(new EventMessage("task_add_list_refresh"));
                        finish();
                    }
                }
            }

        });
    }

    private void getGiftList() {
        // The loading dialog is dismissed in both onResponse and onError, so a failed request does
        // not leave it on screen.
        showLoadingDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserIdString());
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/getGiftList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseListResponse<GiftBean>>() {

            @Override
            public void onResponse(BaseListResponse<GiftBean> response, int id) {
                dismissLoadingDialog();

                if (response != null && response.m_istatus == 1) {
                    List<GiftBean> beans = response.m_object;
                    // An empty or missing list leaves the current gift id and image unchanged.
                    if (null != beans && beans.size() > 0) {

                        // 获取礼物数据
                        GiftBean bean = beans.get(0);
                        mGiftId = bean.t_gift_id;
                        mGiftImg = bean.t_gift_still_url;

                        ((RequestBuilder) ((RequestBuilder) Glide.with(PushTaskActivity.this)
                                .load(mGiftImg)
                                .placeholder(R.drawable.default_back))
                                .centerCrop())
                                .into(mIvGift);
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }

        });
    }

}
