/*
 * Final step of club creation, which also serves as a gift-amount picker for other screens. The
 * mode depends only on which intent extra is present. With result the chosen amount is returned
 * through setResult. With result_modify the time extra is echoed back together with the amount.
 * Otherwise the time extra carries a CreateClubBean as JSON, and confirming runs a chain: compress
 * the cover image, upload it, create the chat room with the uploaded URL, create the chat group,
 * broadcast a refresh, and return to GroupClubActivity.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.CreateClubBean;
import com.torvania.miyou.bean.CreateClubGiftBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.fragment.replace.GroupClubActivity;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateClubStepFourActivity extends BaseActivity {

    public static final String PARAM_CLUB_TIME = "time";
    /**
     * Only the presence of this key is tested; its value is never read.
     */
    public static final String PARAM_CLUB_TYPE = "result";
    /**
     * Presence alone selects modify mode, which also reads the time extra so it can be returned
     * unchanged.
     */
    public static final String PARAM_CLUB_TYPE_MODIFY = "result_modify";
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_label2)
    TextView mTvLabel;
    @BindView(R.id.btn_sure)
    TextView mBtnSure;

    /**
     * Gift options built in initRecyclerView; isSelect is the only selection state, kept in the
     * beans rather than in the adapter.
     */
    private List<CreateClubGiftBean> datas;
    private CreateClubGiftAdapter mAdapter;
    private CreateClubBean mClubBean;
    /**
     * Set only in modify mode; otherwise it stays null and is never returned.
     */
    private String clubTime;

    public static void startActivity(Context context, String time) {
        Intent intent = new Intent(context, CreateClubStepFourActivity.class);
        intent.putExtra(PARAM_CLUB_TIME, time);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_create_club_step_four);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        if (getIntent().hasExtra(PARAM_CLUB_TYPE)) {
            mTvLabel.setText("聚会成功礼物才会发放，取消或未能成功举办，礼物会全额退回");
            mBtnSure.setText("确定");
        } else if (getIntent().hasExtra(PARAM_CLUB_TYPE_MODIFY)) {
            clubTime = getIntent().getStringExtra(PARAM_CLUB_TIME);
            mTvLabel.setText("俱乐部成员每天都可以领取每日礼物，发放礼物越多，吸引力越高");
            mBtnSure.setText("确定");
        } else {
            // In the default mode the time extra holds JSON; a missing extra gives null from Gson,
            // and confirming then shows the creation error toast.
            mClubBean = new Gson().fromJson(getIntent().getStringExtra(PARAM_CLUB_TIME), CreateClubBean.class);
            mTvLabel.setText("俱乐部成员每天都可以领取每日礼物，发放礼物越多，吸引力越高");
            mBtnSure.setText("完成4/4");
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRvContent.setLayoutManager(gridLayoutManager);

        Resources r = getResources();
        // getDimension returns pixels as a float; the cast drops the fraction.
        int dimen = (int) r.getDimension(R.dimen.item_mask_list_space);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dimen);
        mRvContent.addItemDecoration(spaceItemDecoration);
        mAdapter = new CreateClubGiftAdapter(this);
        mRvContent.setAdapter(mAdapter);

        datas = new ArrayList<>();
        datas.add(new CreateClubGiftBean("20", 0, 1, 0));
        datas.add(new CreateClubGiftBean("40", 1, 0, 0));
        datas.add(new CreateClubGiftBean("100", 2, 0, 0));
        datas.add(new CreateClubGiftBean("200", 3, 0, 0));
        datas.add(new CreateClubGiftBean("", 4, 0, 1));

        mAdapter.setGifts(datas);
        mAdapter.setListener(new CreateClubGiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(int position, CreateClubGiftBean bean) {
                // Single selection: every entry is cleared and then the tapped one is marked, so
                // exactly one entry is selected after any tap.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).isSelect = 0;
                }
                datas.get(position).isSelect = 1;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.btn_sure, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                // Stays null when nothing is marked; if several were marked, the last one wins.
                String num = null;
                for (int i = 0; i < datas.size(); i++) {
                    CreateClubGiftBean bean = datas.get(i);
                    if (bean.isSelect == 1) {
                        num = bean.num;
                    }
                }

                // Rejects null, empty and "0" amounts before any mode-specific handling.
                if (TextUtils.isEmpty(num) || TextUtils.equals("0", num)) {
                    ToastUtil.showToast("请选择礼物数量");
                    return;
                }

                // Modes are checked in the same order as in onContentAdded, so an intent carrying
                // both extras is treated as the first mode in both places.
                if (getIntent().hasExtra(PARAM_CLUB_TYPE)) {
                    Intent intent = new Intent();
                    intent.putExtra("number", num);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (getIntent().hasExtra(PARAM_CLUB_TYPE_MODIFY)) {
                    Intent intent = new Intent();
                    intent.putExtra(PARAM_CLUB_TIME, clubTime);
                    intent.putExtra("number", num);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (mClubBean != null) {
                        // The chosen amount is stored on the bean so pushCreateClub can send it
                        // later.
                        mClubBean.diamondGift = num;
                        if (!TextUtils.isEmpty(mClubBean.roomHeadImg)) {
                            // The loading dialog shown here is dismissed on a compression error or
                            // in either upload callback.
                            showLoadingDialog();
                            compressImageWithLuBan(mClubBean.roomHeadImg);
                        } else {
                            ToastUtil.showToast("俱乐部创建异常");
                        }
                    } else {
                        ToastUtil.showToast("俱乐部创建异常");
                    }
                }
                break;
        }
    }

    /**
     * Compresses into AppConstants.compressPath using the app-wide context; success hands the
     * compressed file on to beginUpload, and onStart has nothing to do.
     */
    private void compressImageWithLuBan(String path) {
        MediaPicker.compressImage(AppManager.getInstance(), path, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                beginUpload(file);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }

    /**
     * Sends the file as multipart field file named cover.jpg; success continues with the URL of
     * the first returned item.
     */
    private void beginUpload(File file) {
        OkHttpUtils.post().url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                        // Network failure ends the chain here with the exception message; the user
                        // can press confirm again.
                        dismissLoadingDialog();

                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // The loading dialog is closed before the room is created, so no indicator
                        // shows during that request.
                        dismissLoadingDialog();

                        if (response.m_istatus == 1) {
                            String getUrl = response.m_object.get(0).url;
                            pushCreateClub(getUrl);
                        } else {

                            ToastUtil.showToast(response.m_strMessage);
                        }
                    }
                });
    }

    /**
     * Sends every collected field plus the uploaded image URL; roomType and joinType are fixed
     * values for this flow.
     */
    private void pushCreateClub(final String getUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("roomName", mClubBean.roomName);
        params.put("roomType", 5);
        params.put("joinType", 2);
        params.put("roomHeadImg", getUrl);
        params.put("roomAddress", mClubBean.roomAddress);
        params.put("roomContent", mClubBean.roomContent);
        params.put("diamondGift", mClubBean.diamondGift);
        params.put("roomLat", mClubBean.roomLat);
        params.put("roomLng", mClubBean.roomLng);
        params.put("diamondTime", mClubBean.diamondTime);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/createChatRoom").addParams("param", JsonUtils.toJson(params)).build()
                .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                    @Override
                    public void onResponse(BaseNewResponse<String> response, int id) {
                        // If the user left while the request was in flight, the response is
                        // dropped without starting group creation or navigation.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                // Response data goes in as the first argument of createTGroup; the
                                // group result is never awaited, so navigation follows at once.
                                createTGroup(response.data, getUrl);

                                EventBus.getDefault().post(new EventMessage("club_list_refresh"));

                                Intent intent = new Intent(CreateClubStepFourActivity.this, GroupClubActivity.class);
                                // CLEAR_TOP returns to an existing GroupClubActivity in the task
                                // and closes the creation steps above it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }
                });
    }

    private void createTGroup(String userId, String getUrl) {
        // Both callbacks are empty, so a failed group creation leaves the created room in place
        // and shows nothing to the user.
        ChatUtils.createMeetingGroup(userId, "5", mClubBean.roomName, getUrl, 0, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
