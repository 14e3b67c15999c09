/*
 * Loads a chat room's members from the server by room number and lets the user toggle each one.
 * The selected members are returned to the caller as a JSON array under the result extra "data".
 * Each member's selection lives on its bean's isSelect flag. The main list and the search dialog
 * show the same bean objects, so a toggle made in either one shows in the other. The confirm view
 * tv_do is enabled only while at least one member is selected. Members the caller passed in are
 * marked as selected when the list arrives, and the logged-in user's own entry is removed from it.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择聊天室成员
 */
public class ChatSelectMemberActivity extends BaseActivity {

    public static final String PARAM_GROUP_ID = "group_Id";
    /**
     * The extra holds a JSON array of MaskDetailsUserBean that is parsed in onContentAdded. A null
     * or empty value means that nothing is preselected.
     */
    public static final String PARAM_DEFAULT_SELECT = "select_list";

    @BindView(R.id.rv_member)
    RecyclerView mRvMember;
    @BindView(R.id.tv_do)
    TextView mTvDo;

    private String mGroupId;
    private MemberAdapter mAdapter;
    /**
     * Stays null when no preselection was passed. getMemberList checks for this before matching by
     * userId.
     */
    private List<MaskDetailsUserBean> mDefaultSelectList;

    /**
     * The result comes back to act's onActivityResult with requestCode. selectList may be null or
     * empty.
     */
    public static void startActivity(BaseActivity act, String groupId, String selectList,int requestCode) {
        Intent mIntent = new Intent(act,ChatSelectMemberActivity.class);
        mIntent.putExtra(PARAM_GROUP_ID,groupId);
        mIntent.putExtra(PARAM_DEFAULT_SELECT,selectList);
        act.startActivityForResult(mIntent,requestCode);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_chat_select_member);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mGroupId = getIntent().getStringExtra(PARAM_GROUP_ID);
        String selectList = getIntent().getStringExtra(PARAM_DEFAULT_SELECT);
        if (!TextUtils.isEmpty(selectList)){
            Gson gson = new Gson();
            mDefaultSelectList = gson.fromJson(selectList,new TypeToken<List<MaskDetailsUserBean>>(){}.getType());
        }
        // Confirm starts disabled. Only initDoStatus turns it on, after a toggle leaves at least
        // one member selected.
        mTvDo.setSelected(false);
        mTvDo.setEnabled(false);
        LinearLayoutManager lManager =
                new LinearLayoutManager(this);
        // The adapter starts with no data. getMemberList fills it when the request succeeds.
        mAdapter = new MemberAdapter(R.layout.item_chat_select_member_layout,null);
        mRvMember.setLayoutManager(lManager);
        mRvMember.setAdapter(mAdapter);
        mRvMember.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaskDetailsUserBean bean = (MaskDetailsUserBean) adapter.getItem(position);
                // Flipping the flag on the bean itself is what the confirm handler and
                // initDoStatus later count.
                bean.isSelect = !bean.isSelect;
                mAdapter.notifyItemChanged(position);
                initDoStatus();
            }
        });
        getMemberList();
    }

    @OnClick({R.id.iv_back, R.id.fl_search, R.id.tv_do})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // The default label sits with iv_back, so any id not listed below also closes the
            // screen without setting a result.
            default:
                finish();
                break;
            case R.id.fl_search:
                showSearch();
                break;
            case R.id.tv_do:
                if (mAdapter == null){
                    return;
                }
                List<MaskDetailsUserBean> data = mAdapter.getData();
                // Keeps the list order. For example, with members A, B and C where only B is
                // selected, the result is the JSON form of [B]. An empty list is possible only if
                // confirm was tapped while enabled after data changed.
                List<MaskDetailsUserBean> selectList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    MaskDetailsUserBean userBean = data.get(i);
                    if (userBean.isSelect){
                        selectList.add(userBean);
                    }
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("data",new Gson().toJson(selectList));
                setResult(RESULT_OK,mIntent);
                finish();
                break;
        }
    }


    /**
     * Counts selected beans on every call, so it must run after each toggle. With 0 selected the
     * view is disabled, and with 1 or more it is enabled and shown as selected.
     */
    private void initDoStatus() {
        if (mAdapter == null || mTvDo == null){
            return;
        }
        List<MaskDetailsUserBean> data = mAdapter.getData();
        int selectedNum = 0;
        for (int i = 0; i < data.size(); i++) {
            MaskDetailsUserBean userBean = data.get(i);
            if (userBean.isSelect){
                selectedNum++;
            }
        }
        if (selectedNum > 0){
            mTvDo.setSelected(true);
            mTvDo.setEnabled(true);
        }else {
            mTvDo.setSelected(false);
            mTvDo.setEnabled(false);
        }
    }

    /**
     * 搜索
     */
    private void showSearch() {
        // Builds a new dialog on each call. It searches a snapshot reference to the main adapter's
        // list taken when the dialog opens.
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_club_member_search, null);
        EditText editText = v
                .findViewById(R.id.et_search);
        RecyclerView mRvSearch = v
                .findViewById(R.id.rv_search);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        mRvSearch.setLayoutManager(manager1);
        List<MaskDetailsUserBean> members = mAdapter.getData();
        MemberAdapter searchAdapter = new MemberAdapter(R.layout.item_chat_select_member_layout, null);
        mRvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaskDetailsUserBean bean = (MaskDetailsUserBean) adapter.getItem(position);
                bean.isSelect = !bean.isSelect;
                searchAdapter.notifyItemChanged(position);
                // The search results share bean objects with the main list, so the whole main list
                // is redrawn to show the toggled flag there too.
                mAdapter.notifyDataSetChanged();
                initDoStatus();
            }
        });
        v.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                // Clearing the text also empties the results, the same as an empty query does.
                searchAdapter.setNewData((List<MaskDetailsUserBean>) null);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring test on userNickName. For example, "an"
                // matches "Dan" but not "DAN". Empty text shows no results instead of all members.
                if (!TextUtils.isEmpty(s) && members != null) {
                    List<MaskDetailsUserBean> list = new ArrayList<>();
                    for (int i = 0; i < members.size(); i++) {
                        final MaskDetailsUserBean member = members.get(i);
                        if (member.userNickName.contains(s.toString())) {
                            list.add(member);
                        }
                    }
                    searchAdapter.setNewData(list);
                } else {
                    searchAdapter.setNewData((List<MaskDetailsUserBean>) null);
                }
            }
        });
        dialog.setContentView(v);

        // 设置宽度为屏幕的宽度
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay()
                .getSize(outSize);

        // 获取对话框当前的参数值
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the display width in pixels from getSize, and the dialog is pinned to
            // the top edge.
            params.width = outSize.x;
            window.setGravity(Gravity.TOP);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips show() while the activity is closing, so no dialog window is attached to a
        // finishing activity.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Posts a single form field "param" that holds JSON such as {"roomNo":"<group id>"}. The
     * loading dialog opened here is dismissed on both the response path and the error path.
     */
    private void getMemberList() {
        showLoadingDialog();
        Map<String,String> param = new HashMap<>();
        param.put("roomNo",mGroupId);
        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/user/getChatRoomUser")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The raw response is cast and handed to the typed handler. The element
                        // type of data is assumed and not checked here.
                        handleResponse((BaseNewResponse) response, id);
                    }

                    public void handleResponse(BaseNewResponse<List<MaskDetailsUserBean>> response, int id) {
                        dismissLoadingDialog();
                        // The dialog is dismissed first, then the list is not touched if the
                        // activity is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        // Any code other than 200, or a null response, leaves the current list
                        // unchanged, which is empty on the first load.
                        if (response != null && response.code == 200) {
                            List<MaskDetailsUserBean> data = response.data;
                            // Compares every fetched member with every preselected one by userId,
                            // so n members and m preselected take n×m checks. A match sets
                            // isSelect before the list is shown.
                            if (mDefaultSelectList != null && data != null){
                                for (int i = 0; i < data.size(); i++) {
                                    for (int i1 = 0; i1 < mDefaultSelectList.size(); i1++) {
                                        MaskDetailsUserBean userBean = data.get(i);
                                        MaskDetailsUserBean defaultBean = mDefaultSelectList.get(i1);
                                        if (userBean.userId == defaultBean.userId){
                                            userBean.isSelect = true;
                                        }
                                    }
                                }
                            }
                            // 移除当前登录用户
                            if (data != null){
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).userId == AppManager.getInstance().getUserInfo().t_id){
                                        data.remove(i);
                                    }
                                }
                            }
                            // The adapter's data is replaced with the fetched list, which may be
                            // null.
                            mAdapter.setNewData(data);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call errorType, Exception exception, int id) {
                        super.onError(errorType, exception, id);
                        // The loading dialog is dismissed after the base callback's own error
                        // handling.
                        dismissLoadingDialog();
                    }
                });
    }

}
