/*
 * Shows the members of one chat room in a list where the user picks one member, then either
 * removes that member or switches their room identity, depending on the action passed in the
 * launching Intent. onContentAdded reads the Intent extras, sets the header texts and the adapter,
 * and loads the members from the server. Taps set isSelect flags on the adapter's beans, and
 * initDoStatus reads those flags to enable the action button. The action button, or a tap in the
 * search dialog, calls deleteClubUser or modifyMemberRole. Each first updates the server and, on
 * code 200, mirrors the change in the Tencent IM group, patches the local list and posts a refresh
 * event on EventBus.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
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
import com.torvania.miyou.adapter.MaskDetailsAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClubMemberSelectActivity extends BaseActivity {

    /**
     * Intent extra keys. The club-type extra is keyed by the literal "group_club_type" rather than
     * a constant, so startActivity and onContentAdded must keep the same literal.
     */
    private static final String PARAM_CLUB_ID = "clubId";
    private static final String PARAM_CLUB_DO = "type_do";
    /**
     * Values for the type_do extra. viewClick and the search dialog send a request only for the
     * delete and manager values; with any other value a selection sends nothing.
     */
    public static final String PARAM_CLUB_DO_LEADER = "do_leader";
    public static final String PARAM_CLUB_DO_MANAGER = "do_manager";
    public static final String PARAM_CLUB_DO_DELETE = "do_delete";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_do)
    TextView mTvDo;
    @BindView(R.id.rv_member)
    RecyclerView mRvMember;

    /**
     * Holds the loaded members. Each bean's isSelect flag is the only selection state, shared by
     * the tap handler, initDoStatus and the action handlers.
     */
    private MaskDetailsAdapter mAdapter;

    private String mClubId;
    private String mDoType;
    /**
     * When this equals "param_type_club", true is passed as the last constructor argument of both
     * the main and the search adapter.
     */
    private String mShowType;
    private boolean isMultiple;

    /**
     * doType should be one of the PARAM_CLUB_DO_* values. Passing "param_type_club" as the last
     * argument makes onContentAdded pass true to the adapters.
     */
    public static void startActivity(Context context, String clubId, String doType,String param_type_club) {
        Intent it = new Intent(context, ClubMemberSelectActivity.class);
        it.putExtra(PARAM_CLUB_ID, clubId);
        it.putExtra(PARAM_CLUB_DO, doType);
        it.putExtra("group_club_type", param_type_club);
        context.startActivity(it);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_club_member_select);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // The extras are read before any view text or adapter depends on them. A missing extra
        // gives null, which TextUtils.equals matches against nothing, so the screen falls back to
        // the manager texts.
        mClubId = getIntent().getStringExtra(PARAM_CLUB_ID);
        mDoType = getIntent().getStringExtra(PARAM_CLUB_DO);
        mShowType = getIntent().getStringExtra("group_club_type");

        // Delete mode labels the button "remove" and the title "delete member"; every other action
        // type gets "confirm" and "set administrator".
        if (TextUtils.equals(mDoType, PARAM_CLUB_DO_DELETE)) {
            mTvDo.setText("移除");
            mTvTitle.setText("删除成员");
        } else {
            mTvDo.setText("确定");
            mTvTitle.setText("设置管理员");
        }

        // The button starts disabled because nothing is selected yet; initDoStatus enables it once
        // a bean has isSelect set.
        mTvDo.setSelected(false);
        mTvDo.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter starts with null data; getMemberList fills it later through setNewData when
        // the request returns.
        mAdapter = new MaskDetailsAdapter(R.layout.item_club_member_layout, null, MaskDetailsAdapter.SELECT_MODE,TextUtils.equals(mShowType,"param_type_club"));
        mRvMember.setLayoutManager(layoutManager);
        mRvMember.setAdapter(mAdapter);
        mRvMember.setNestedScrollingEnabled(false);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // data is the adapter's own list, so flag changes made here are seen by
                // initDoStatus and viewClick.
                List<MaskDetailsUserBean> data = adapter.getData();
                MaskDetailsUserBean bean = (MaskDetailsUserBean)adapter.getItem(position);

                    // In multiple mode a tap toggles only the tapped row and redraws that
                    // position. In single mode every flag is cleared and then the tapped row is
                    // set, so tapping an already selected row keeps it selected. The whole list is
                    // redrawn because the previous selection may be anywhere.
                    if (isMultiple) {
                        bean.isSelect = !bean.isSelect;
                        mAdapter.notifyItemChanged(position);
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            MaskDetailsUserBean b = data.get(i);
                            if (b.isSelect) {
                                b.isSelect = false;
                            }
                        }

                        if (!bean.isSelect) {
                            bean.isSelect = true;
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    // Runs after every tap so the button state follows the number of selected
                    // rows.
                    initDoStatus();

            }
        });


        getMemberList();
    }

    /**
     * Counts beans with isSelect set: one or more highlights and enables the button, zero disables
     * it. An empty or still-unloaded list counts zero, and a null adapter leaves the button as it
     * is.
     */
    private void initDoStatus() {

        if(mAdapter!=null){
            List<MaskDetailsUserBean> data = mAdapter.getData();
            int num=0;
            for (int i = 0; i < data.size(); i++) {
                MaskDetailsUserBean bean = data.get(i);
                if (bean.isSelect) {
                    num++;
                }
            }

            if (num > 0) {
                mTvDo.setSelected(true);
                mTvDo.setEnabled(true);
            } else {
                mTvDo.setSelected(false);
                mTvDo.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.fl_search, R.id.tv_do})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_search:

                showSearch();
                break;

            case R.id.tv_do:
                if(mAdapter==null){
                    return ;
                }
                List<MaskDetailsUserBean> list = mAdapter.getData();
                // The loop keeps the id of the last selected bean; with single selection that is
                // the only one. identity is the value to request: userIdentity 1 gives 2,
                // userIdentity 2 gives 1, and any other value leaves the default 1.
                int id=0;
                int identity=1;
                for (int i = 0; i < list.size(); i++) {
                    MaskDetailsUserBean bean = list.get(i);
                    if (bean.isSelect) {
                        id = bean.userId;
                        if(bean.userIdentity==2){
                            identity=1;
                        }else if(bean.userIdentity==1){
                            identity=2;
                        }
                    }
                }

                // identity is used only in manager mode; delete sends just the user id.
                if (TextUtils.equals(mDoType, PARAM_CLUB_DO_DELETE)) {
                    deleteClubUser(id);

                } else if (TextUtils.equals(mDoType, PARAM_CLUB_DO_MANAGER)) {
                    modifyMemberRole(id,identity);
                }
                break;

        }
    }

    /**
     * Builds a dialog pinned to the top of the screen with its own adapter. Typing filters the
     * main list by nickname, and tapping a result acts on that member at once, skipping the
     * selection step, then dismisses the dialog.
     */
    private void showSearch() {

        Dialog bottomDialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        @SuppressLint("InflateParams") View viewContent = LayoutInflater.from(this).inflate(R.layout.dialog_club_member_search, null);

        EditText etSearch = viewContent.findViewById(R.id.et_search);
        RecyclerView mRvSearch = viewContent.findViewById(R.id.rv_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvSearch.setLayoutManager(layoutManager);
        // A reference to the main adapter's list taken when the dialog opens; the filter reads it
        // on every text change.
        List<MaskDetailsUserBean> data = mAdapter.getData();
        MaskDetailsAdapter searchAdapter = new MaskDetailsAdapter(R.layout.item_club_member_layout, null, MaskDetailsAdapter.SELECT_MODE,TextUtils.equals(mShowType,"param_type_club"));
        mRvSearch.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaskDetailsUserBean bean =(MaskDetailsUserBean) adapter.getItem(position);
                // Uses the same action dispatch and identity mapping as viewClick, applied
                // directly to the tapped result.
                if (TextUtils.equals(mDoType, PARAM_CLUB_DO_DELETE)) {
                    deleteClubUser(bean.userId);

                } else if (TextUtils.equals(mDoType, PARAM_CLUB_DO_MANAGER)) {
                    int identity=1;
                    if(bean.userIdentity==2){
                        identity=1;
                    }else if(bean.userIdentity==1){
                        identity=2;
                    }
                    modifyMemberRole(bean.userId,identity);
                }
                // The dialog closes as soon as the request starts; the result callbacks update the
                // main list, not this dialog.
                bottomDialog.dismiss();
            }
        });

        viewContent.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which clears the results;
                // setNewData(null) clears them directly as well.
                etSearch.setText("");
                searchAdapter.setNewData(null);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring test on userNickName, so each bean needs
                // a non-null nickname. For example, typing "an" matches "Dan" but not "AN". Empty
                // text clears the results instead of listing everyone.
                if (!TextUtils.isEmpty(s) && data != null) {
                    List<MaskDetailsUserBean> searchList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        MaskDetailsUserBean bean = data.get(i);
                        if (bean.userNickName.contains(s.toString())) {
                            searchList.add(bean);
                        }
                    }
                    searchAdapter.setNewData(searchList);
                } else {
                    searchAdapter.setNewData(null);
                }
            }
        });

        bottomDialog.setContentView(viewContent);
        // The display size is read so the dialog window can span the full screen width.
        Display d = getWindowManager().getDefaultDisplay();
        // 获取屏幕宽、高用
        Point outSizePoint = new Point();

        d.getSize(outSizePoint);

        Window window = bottomDialog.getWindow();
        // If getWindow returns null, the dialog shows with its default size and position.
        if (null != window) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = outSizePoint.x;
            window.setGravity(Gravity.TOP);
        }

        bottomDialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown once the activity is finishing, since there is no live window to
        // attach it to.
        if (!isFinishing()) {
            bottomDialog.show();
        }
    }


    /**
     * Sends the room number JSON-encoded as the single "param" query value, then filters the
     * returned members and hands them to the adapter.
     */
    private void getMemberList() {
        showLoadingDialog();

        Map<String, Object> mParam = new HashMap<>();
        mParam.put("roomNo", mClubId);

                OkHttpUtils.get().url("http://api.example:9090/chat_app/user/getChatRoomUser")
                .addParams("param", JsonUtils.toJson(mParam))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<MaskDetailsUserBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<MaskDetailsUserBean>> response, int id) {
                dismissLoadingDialog();
                // The loading dialog is dismissed first. If the reply arrives after the user has
                // left, no views are touched.
                if (isFinishing()) {
                    return;
                }
                // A null response or any code other than 200 leaves the list unchanged and shows
                // no message.
                if (null != response && response.code == 200) {

                    List<MaskDetailsUserBean> mList = response.data;
                    if(mList!=null&&mList.size()>0){

                        // Entries are removed through the iterator so the list can change while it
                        // is walked. In manager mode the current user's own entry is dropped when
                        // its identity is 3. In delete mode every entry with identity 2 or 3 is
                        // dropped, so those rows cannot be picked.
                        Iterator<MaskDetailsUserBean> iterator = mList.iterator();
                        while(iterator.hasNext()){
                            MaskDetailsUserBean bean=iterator.next();
                            if(bean.userIdentity==3&&bean.userId== AppManager.getInstance().getUserInfo().t_id&&
                                    TextUtils.equals(mDoType, PARAM_CLUB_DO_MANAGER)){

                               iterator.remove();

                            }else if((bean.userIdentity==2||bean.userIdentity==3)&&TextUtils.equals(mDoType, PARAM_CLUB_DO_DELETE)){
                                iterator.remove();
                            }
                        }

                    }

                    // mList may be null or empty here; it is passed to the adapter either way.
                    mAdapter.setNewData(mList);

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Removes uid from the room on the server, sending the current user as adminId. On success it
     * also kicks the same user from the IM group whose id is mClubId.
     */
    private void deleteClubUser(int uid) {
        showLoadingDialog();

        Map<String, Object> mParam = new HashMap<>();
        mParam.put("adminId", getUserIdString());
        mParam.put("roomNo", mClubId);
        mParam.put("userId", uid);

        OkHttpUtils.get().url("http://api.example:9090/chat_app/user/removeChatRoomUser")
                .addParams("param", JsonUtils.toJson(mParam))
                .build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }

                // A null response shows the generic system-error toast.
                if (null == response) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }

                if (response.code == 200) {
                    if(mAdapter!=null){
                        List<MaskDetailsUserBean> list = mAdapter.getData();
                    // Removes the rows whose userId matches uid by index, then redraws the list.
                    for (int i = 0; i <list.size() ; i++) {
                        MaskDetailsUserBean b = list.get(i);
                        if(uid==b.userId){
                            mAdapter.remove(i);
                        }
                    }

                        mAdapter.notifyDataSetChanged();

                        // The removed row was usually the selected one, so the button is reset to
                        // disabled.
                        mTvDo.setSelected(false);
                        mTvDo.setEnabled(false);
                    }
                    List<String> userIdList=new ArrayList<>();
                    // The IM member id is the numeric user id put into the fixed prefix format.
                    // Both kick callbacks are empty, so the user sees no result from the IM call.
                    userIdList.add(String.format("MiYouImId_%s",uid));

                    V2TIMManager.getGroupManager().kickGroupMember(mClubId, userIdList, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {

                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                    // Posted only after the server accepts the change, so any subscribers can
                    // reload their club lists.
                    EventBus.getDefault().post(new EventMessage("club_list_m_refresh"));
                } else {
                    // Replies with a code other than 200 show the server's msg text.
                    ToastUtil.showToast(response.msg);
                }
            }

            // Network or parsing failures show the generic error toast unless the activity is
            // finishing.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();

                if (isFinishing()) {
                    return;
                }

                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }


    /**
     * Sets uid's room identity on the server, then mirrors it as an IM group role: identity 2 maps
     * to the SDK's admin role constant, and any other value to the literal 200.
     */
    private void modifyMemberRole(int uid,final int identity) {
        showLoadingDialog();

        Map<String, Object> mParam = new HashMap<>();
        mParam.put("adminId", getUserIdString());
        mParam.put("roomIdentity", identity);
        mParam.put("roomNo", mClubId);
        mParam.put("userId", uid);

        OkHttpUtils.get().url("http://api.example:9090/chat_app/user/editIdentity")
                .addParams("param", JsonUtils.toJson(mParam))
                .build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }

                if (null == response) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }

                if (response.code == 200) {
                    // Only IM failures are shown, as a toast of the SDK's description.
                    V2TIMManager.getGroupManager().setGroupMemberRole(mClubId, String.format("MiYouImId_%s",uid),identity==2?V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN: 200, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.showToast(desc);
                        }
                    });
                    // The matching bean takes the new identity locally, so the next request for
                    // the same member sends the opposite value. For example, a member at 1 is sent
                    // 2, stored as 2, and the next request for them sends 1. All selections are
                    // then cleared and the button disabled.
                    if(mAdapter!=null){
                        List<MaskDetailsUserBean> list = mAdapter.getData();
                        for (int i = 0; i <list.size() ; i++) {
                            MaskDetailsUserBean b = list.get(i);
                            if(uid==b.userId){
                                b.userIdentity=identity;
                            }
                            if (b.isSelect) {
                                b.isSelect = false;
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                        mTvDo.setSelected(false);
                        mTvDo.setEnabled(false);
                    }

                    EventBus.getDefault().post(new EventMessage("club_list_m_refresh"));
                } else {
                    ToastUtil.showToast(response.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();

                if (isFinishing()) {
                    return;
                }

                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }
}
