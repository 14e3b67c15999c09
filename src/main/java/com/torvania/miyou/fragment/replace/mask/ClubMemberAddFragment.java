/*
 * Shows one page of people who can be added to a club, lets the user toggle them, and sends the
 * chosen user ids to the server. initView reads the club id and type from the arguments, sets up
 * the list and the letter sidebar, and starts getCanAddMemberList. That request's response
 * replaces mMemberData, sorts it and gives it to the adapter. Each item's isSelect flag holds the
 * selection, and every toggle, whether in the list or in the search dialog, calls initDoStatus to
 * update the host activity's submit button. submitClick collects the selected ids, and
 * applyFriendFollowMember posts them, then reloads the list on success.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.MaskUserAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubMemberAddFragment extends BaseFragment {

    /**
     * mAdapter is null until initView runs. showSearchC, submitClick and initDoStatus check it, so
     * a call from the activity before the view exists does nothing.
     */
    private MaskUserAdapter mAdapter;
    private List<MaskDetailsUserBean> mMemberData = new ArrayList<>();

    private String mClubId;
    private String mType;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        SideBar sideBar = view.findViewById(R.id.sb_right);

        // Both values come from the bundle built by ClubMemberAddActivity. getArguments() is used
        // without a null check, so the fragment must be created with those arguments.
        mClubId = getArguments().getString(ClubMemberAddActivity.PARAM_CLUB_ID);
        mType = getArguments().getString(ClubMemberAddActivity.PARAM_TYPE);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data, so the empty layout shows until the first successful
        // load.
        mAdapter = new MaskUserAdapter(R.layout.item_club_member_add_layout, null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, recyclerView, false));

        // A toggle changes the item object itself, so the selection lasts until the next load
        // replaces the items.
        mAdapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view1, int position) -> {
            MaskDetailsUserBean item = (MaskDetailsUserBean) baseQuickAdapter.getItem(position);
            item.isSelect = !item.isSelect;
            mAdapter.notifyItemChanged(position);
            initDoStatus();
        });

        // jump to the first member whose initial matches the touched letter
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // The letter is compared ignoring case. If no member's first letter matches, the list
            // does not move.
            for (int i = 0; i < mMemberData.size(); i++) {
                if (s.equalsIgnoreCase(mMemberData.get(i).getFirstLetter())) {
                    recyclerView.scrollToPosition(i);
                    return;
                }
            }
        });
        getCanAddMemberList();
    }

    public void showSearchC() {
        if (mAdapter != null) {
            showSearch();
        }
    }

    /**
     * Ids are gathered in list order from every selected item. The submit button is disabled when
     * nothing is selected, so this normally runs with at least one id.
     */
    public void submitClick() {
        if (mAdapter != null) {
            List<Integer> coverUserList = new ArrayList<>();
            List<MaskDetailsUserBean> allItems = mAdapter.getData();
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).isSelect) {
                    coverUserList.add(allItems.get(i).userId);
                }
            }
            applyFriendFollowMember(coverUserList);
        }
    }

    /**
     * Counts the selected items and sets the shared submit button: two selected makes it enabled
     * and selected, zero makes both false. The cast assumes the host activity is
     * ClubMemberAddActivity.
     */
    public void initDoStatus() {
        TextView doView = ((ClubMemberAddActivity) getActivity()).mTvDo;
        if (mAdapter != null && doView != null) {
            List<MaskDetailsUserBean> allItems = mAdapter.getData();
            int mCur = 0;
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).isSelect) {
                    mCur++;
                }
            }
            if (mCur > 0) {
                doView.setSelected(true);
                doView.setEnabled(true);
            } else {
                doView.setSelected(false);
                doView.setEnabled(false);
            }
        }
    }

    private void showSearch() {
        Dialog mSearchDialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View mViewSearch = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_club_member_search, null);
        EditText mEtSearch = mViewSearch.findViewById(R.id.et_search);
        RecyclerView rvContent = mViewSearch.findViewById(R.id.rv_search);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The item list is captured once, when the dialog opens, and each text change filters it.
        List<MaskDetailsUserBean> allItems = mAdapter.getData();
        MaskUserAdapter searchAdapter = new MaskUserAdapter(R.layout.item_club_member_add_layout, null);
        rvContent.setAdapter(searchAdapter);
        // search results share the item objects, so the main list is refreshed too
        searchAdapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view1, int position) -> {
            MaskDetailsUserBean item = (MaskDetailsUserBean) baseQuickAdapter.getItem(position);
            item.isSelect = !item.isSelect;
            searchAdapter.notifyItemChanged(position);
            // The whole main list is refreshed because this listener does not know the toggled
            // item's position there.
            mAdapter.notifyDataSetChanged();
            initDoStatus();
        });

        mViewSearch.findViewById(R.id.iv_clear).setOnClickListener(v -> {
            mEtSearch.setText("");
            // Setting empty text also runs afterTextChanged, which clears the results again.
            searchAdapter.setNewData((List<MaskDetailsUserBean>) null);
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    List<MaskDetailsUserBean> searchList = new ArrayList<>();
                    for (int i = 0; i < allItems.size(); i++) {
                        MaskDetailsUserBean item = allItems.get(i);
                        // This is a plain, case-sensitive substring match on the nickname: "an"
                        // matches "Daniel" but not "ANNA".
                        if (item.userNickName.contains(editable.toString())) {
                            searchList.add(item);
                        }
                    }
                    searchAdapter.setNewData(searchList);
                } else {
                    searchAdapter.setNewData((List<MaskDetailsUserBean>) null);
                }

            }
        });

        mSearchDialog.setContentView(mViewSearch);
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = mSearchDialog.getWindow();
        // The dialog is widened to the full screen width and placed at the top.
        if (window != null) {
            window.getAttributes().width = outSize.x;
            window.setGravity(Gravity.TOP);
        }
        mSearchDialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown when the activity is missing or finishing, because it would have
        // no live window to attach to.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mSearchDialog.show();
        }
    }

    private void getCanAddMemberList() {
        // The request sends one form field, "param", holding the JSON of these values. userType is
        // this page's type and roomNo is the club id.
        Map<String, Object> params = new HashMap<>(16);
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("userType", mType);
        params.put("roomNo", mClubId);
        OkHttpUtils.post()
                .url("http://app.host.example:9090/chat_app/user/getInvitationUser")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<MaskDetailsUserBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<MaskDetailsUserBean>> response, int id) {

                        // The response can arrive after the screen has closed, so the method stops
                        // before touching any views.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // A null response or any code other than 200 leaves the current list and
                        // selections as they are.
                        if (response != null && response.code == 200) {
                            mMemberData.clear();
                            mMemberData.addAll(response.data);
                            if (mMemberData.size() > 0) {
                                // The sort order comes from MaskDetailsUserBean's own comparison,
                                // and the sidebar lookup scans the list in this sorted order.
                                Collections.sort(mMemberData);
                            }
                            mAdapter.setNewData(mMemberData);
                            // The items have just been replaced, so the button state is recomputed
                            // from the new items' flags.
                            initDoStatus();
                        }
                    }
                });
    }

    private void applyFriendFollowMember(List<Integer> coverUserList) {
        if (mContext != null) {
            // The loading dialog is dismissed first thing in the response callback, before the
            // finishing check.
            mContext.showLoadingDialog();
        }
        Map<String, Object> params = new HashMap<>(16);
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverUserList", coverUserList);
        params.put("roomNo", mClubId);
        OkHttpUtils.post()
                .url("http://app.host.example:9090/chat_app/user/invitationChatRoomUser")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (mContext != null) {
                            mContext.dismissLoadingDialog();
                        }
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                // On success the list is reloaded, and an event is posted so that
                                // listeners for "club_list_m_refresh" can update.
                                getCanAddMemberList();
                                EventBus.getDefault().post(new EventMessage("club_list_m_refresh"));
                            }
                            // The server's message is shown for both success and failure codes.
                            // Only a null response falls back to the generic error text.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_club_member_add;
    }

}
