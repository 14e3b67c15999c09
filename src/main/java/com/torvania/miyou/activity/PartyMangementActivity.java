/*
 * Lists the users enrolled in one party, lets the admin tick several of them and submits the
 * ticked ones for acceptance. onContentAdded reads partyId and chatRoomNo from the intent, then
 * initView sets up the list, the search box and the first request. getDate fetches the enrolled
 * users, filtered by the trimmed search text. Tapping a row toggles isSelect, and initDoStatus
 * enables the submit text only while at least one row is ticked. A submit click joins the ticked
 * users' ids and release methods into comma lists for acceptParty, which posts them and closes the
 * screen once a response arrives.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.PartyManagementAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.PartyMangementBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动报名人员管理界面
 */

public class PartyMangementActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvback;
    @BindView(R.id.tv_choosejoinpeople)
    TextView mTvchoosejoinpeople;
    @BindView(R.id.rv_joinpeople)
    RecyclerView mRvjoinpeople;
    @BindView(R.id.search_et)
    EditText mEditsearch;
    @BindView(R.id.search_iv)
    ImageView mIvsearch;
    /**
     * Read from the "partyId" extra, with 0 when the extra is absent, and sent unchanged in both
     * requests.
     */
    private int partyId;
    /**
     * Starts empty and is replaced by the list in each successful getDate response.
     */
    private List<PartyMangementBean> mangementBeanList = new ArrayList<>();
    private PartyManagementAdapter partyMangementAdapter;
    /**
     * Trimmed search text, sent as userName on every getDate call; it holds the field's initial
     * text until the user types.
     */
    private String searchname;
    /**
     * Only forwarded by acceptParty; it is null if the activity was started without the extra.
     */
    private String chatRoomNo;
    /**
     * Number of the latest getDate request; only its response may replace the list.
     */
    private int requestSeq;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_partymangement);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Must run before initView, because the first getDate in initView already sends partyId.
        Intent intent = getIntent();
        partyId = intent.getIntExtra("partyId", 0);
        chatRoomNo = getIntent().getStringExtra("chatRoomNo");
        initView();
    }

    private void initView() {
        // The submit text starts disabled because nothing is ticked yet; initDoStatus enables it
        // later.
        mTvchoosejoinpeople.setSelected(false);
        mTvchoosejoinpeople.setEnabled(false);
        mRvjoinpeople.setLayoutManager(new LinearLayoutManager(mContext));
        partyMangementAdapter = new PartyManagementAdapter(mangementBeanList);
        // The empty layout is inflated with the list as its parent but not attached, and is then
        // passed to the adapter's setEmptyView().
        View empty = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvjoinpeople, false);
        partyMangementAdapter.setEmptyView(empty);
        mRvjoinpeople.setAdapter(partyMangementAdapter);
        // A row click flips isSelect on the tapped bean, redraws only that row and recounts the
        // selection; tapping the same row twice leaves it unselected again.
        partyMangementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PartyMangementBean item = (PartyMangementBean) adapter.getItem(position);
                item.isSelect = !item.isSelect;
                partyMangementAdapter.notifyItemChanged(position);
                initDoStatus();
            }
        });
        // Reads the initial text before the watcher is attached, so the first getDate below uses
        // it.
        searchname = mEditsearch.getText().toString().trim();
        mEditsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting down to an empty field, updates searchname and
                // sends a new request.
                searchname = s.toString().trim();
                getDate();
            }
        });
        getDate();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_choosejoinpeople:

                // Nothing is sent when ClickUtils.canClick() returns false.
                if (ClickUtils.canClick()) {

                    if (partyMangementAdapter == null) {
                        return;
                    }
                    // Only beans with isSelect true are joined. With users 5 and 8 ticked, having
                    // release methods 1 and 2, userIds becomes "5,8," and releaseMethod becomes
                    // "1,2,", each with its trailing comma. Both strings are built in the same
                    // order, so entry n in one matches entry n in the other.
                    List<PartyMangementBean> partyMangementBeanList = partyMangementAdapter.getData();
                    StringBuffer userIds = new StringBuffer();
                    StringBuffer releaseMethod = new StringBuffer();
                    for (int i = 0; i < partyMangementBeanList.size(); i++) {
                        PartyMangementBean partyMangementBean = partyMangementBeanList.get(i);
                        if (partyMangementBean.isSelect) {
                            userIds.append(partyMangementBean.userId + ",");
                            releaseMethod.append(partyMangementBean.releaseMethod + ",");
                        }
                    }
                    acceptParty(userIds.toString(), releaseMethod.toString());
                }

                break;
        }
    }

    /**
     * 获取报名用户列表
     */
    private void getDate() {
        // The map is converted with JsonUtils.toJson and passed under the key "param".
        final int seq = ++requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("page", 0);
        params.put("userName", searchname);
        params.put("current", 10);
        params.put("partyId", partyId);
        OkHttpUtils.post()
                .url("http://server.example:9090/chat_app/user/newGetEnrollUsers")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseNewResponse) o, id);
                    }

                    public void handleResponse(BaseNewResponse<List<PartyMangementBean>> response, int id) {
                        // The response can arrive after the user has left; returning here avoids
                        // updating the adapter of a finishing activity.
                        if (isFinishing() || seq != requestSeq) {
                            return;
                        }
                        // Only code 200 replaces the list; any other code, or a null response,
                        // leaves the current rows shown.
                        if (response != null && response.code == 200) {
                            List<PartyMangementBean> data = response.data;
                            mangementBeanList = data;
                            partyMangementAdapter.setNewData(mangementBeanList);
                            partyMangementAdapter.notifyDataSetChanged();
                            initDoStatus();
                        }
                    }
                });

    }

    /**
     * Counts the ticked rows in the adapter's list. For example, one of three ticked gives count 1
     * and enables the submit text, while none ticked disables it again.
     */
    private void initDoStatus() {
        // Guards against calls made before initView or after the bindings have been cleared.
        if (partyMangementAdapter == null || mTvchoosejoinpeople == null) {
            return;
        }
        List<PartyMangementBean> partyManagementList = partyMangementAdapter.getData();
        int count = 0;
        for (int i = 0; i < partyManagementList.size(); i++) {
            if (partyManagementList.get(i).isSelect) {
                count = count + 1;
            }
        }

        if (count > 0) {
            mTvchoosejoinpeople.setSelected(true);
            mTvchoosejoinpeople.setEnabled(true);
        } else {
            mTvchoosejoinpeople.setSelected(false);
            mTvchoosejoinpeople.setEnabled(false);
        }
    }

    private void acceptParty(String userIds, String releaseMethod) {
        // The dialog stays up until the callback calls dismissLoadingDialog.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("partyId", partyId);
        params.put("userIds", userIds);
        params.put("releaseMethods", releaseMethod);
        params.put("chatRoomNo", chatRoomNo);
        OkHttpUtils.post()
                .url("http://server.example:9090/chat_app/user/newAddPartyAccept")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseNewResponse) o, id);
                    }


                    public void handleResponse(BaseNewResponse<?> response, int id) {
                        dismissLoadingDialog();
                        // Any non-null response, whatever its code, shows the server message and
                        // closes the screen; a null response only hides the dialog and leaves the
                        // list open.
                        if (response != null) {
                            ToastUtil.showToast(response.msg);
                            finish();
                        }
                    }
                });
    }

    /**
     * 关闭键盘
     */
    private void closeSoft() {
        // Failures while hiding the keyboard are printed and otherwise ignored.
        try {
            if (mEditsearch != null && mEditsearch.hasFocus()) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(mEditsearch.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These extra keys must match the ones read in onContentAdded.
     */
    public static void invoke(Context context, int partyId, String chatRoomNo) {
        Intent intent = new Intent(context, PartyMangementActivity.class);
        intent.putExtra("partyId", partyId);
        intent.putExtra("chatRoomNo", chatRoomNo);
        context.startActivity(intent);
    }

}
