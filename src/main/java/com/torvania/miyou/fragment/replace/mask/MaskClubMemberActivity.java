/*
 * Shows the members of one club or group chat in two lists, lets the user search them and, for
 * roles 2 and 3, opens a management menu. startActivity passes the room id, role and show type as
 * extras. onContentAdded reads them, sets the title and the visibility of the more button, builds
 * both adapters and calls getMemberList. getMemberList posts the room number, stores the returned
 * members in mMemberData and splits them between the two adapters by identity, and the search
 * dialog filters that same stored list. A matching EventBus message reloads the list, so the
 * activity registers in onContentAdded and unregisters in onDestroy.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.MaskDetailsAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaskClubMemberActivity extends BaseActivity {

    /**
     * Values of the show-type extra. The group value switches the titles and the profile screen
     * opened on a tap. The club value sets the last flag passed to every MaskDetailsAdapter
     * created here.
     */
    public static final String PARAM_CLUB_TYPE_CLUB = "param_type_club";
    public static final String PARAM_CLUB_TYPE_GROUP = "param_type_group";
    /**
     * Extra keys that onContentAdded reads back. startActivity writes all three, and a missing
     * role extra defaults to 0, which hides the more button.
     */
    public static final String PARAM_CLUB_TYPE = "group_club_type";
    public static final String PARAM_CLUB_ID = "clubId";
    public static final String PARAM_CLUB_ROLE = "clubRole";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.rv_member1)
    RecyclerView mRvMember1;
    @BindView(R.id.rv_member2)
    RecyclerView mRvMember2;

    /**
     * Full member list from the last successful response. It stays null until then, and the search
     * dialog shows no results while it is null.
     */
    private List<MaskDetailsUserBean> mMemberData;

    private String mClubId;
    private int mClubRole;
    /**
     * Compared with TextUtils.equals, so a null or unknown value takes the club branch for titles
     * and taps, while the club flag given to the adapters is false.
     */
    private String mShowType;

    /**
     * Adapter 1 holds members with identity above 1 and adapter 2 holds the rest. Both start empty
     * and only getMemberList fills them.
     */
    private MaskDetailsAdapter mAdapter1;
    private MaskDetailsAdapter mAdapter2;

    /**
     * Builds the intent with the three extras and starts it from the given context.
     */
    public static void startActivity(Context context, String clubId, int clubRole, String showType) {
        Intent intent = new Intent(context, MaskClubMemberActivity.class);
        intent.putExtra(PARAM_CLUB_ID, clubId);
        intent.putExtra(PARAM_CLUB_ROLE, clubRole);
        intent.putExtra(PARAM_CLUB_TYPE, showType);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_club_member);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onContentAdded, so refreshClubList stops receiving
        // events once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Registered before the first load, so a refresh event posted while that request is
        // running still triggers another reload.
        EventBus.getDefault().register(this);
        mClubId = getIntent().getStringExtra(PARAM_CLUB_ID);
        mClubRole = getIntent().getIntExtra(PARAM_CLUB_ROLE, 0);
        mShowType = getIntent().getStringExtra(PARAM_CLUB_TYPE);
        // Initial title without a count. getMemberList replaces it with a counted title once data
        // arrives.
        if (TextUtils.equals(mShowType, PARAM_CLUB_TYPE_GROUP)) {
            mTvTitle.setText("群聊成员");
        } else {
            mTvTitle.setText("俱乐部成员");
        }

        // Only roles 2 and 3 see the more button. showMore builds its menu entries from these same
        // two role values.
        if (mClubRole == 2 || mClubRole == 3) {
            mIvMore.setVisibility(View.VISIBLE);
        } else {
            mIvMore.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        // Null data makes the adapter start empty. The last argument is true only for the club
        // show type.
        mAdapter1 = new MaskDetailsAdapter(R.layout.item_club_member_layout, null, MaskDetailsAdapter.NORMAL_MODE
                , TextUtils.equals(mShowType, PARAM_CLUB_TYPE_CLUB));
        mRvMember1.setLayoutManager(layoutManager1);
        mRvMember1.setAdapter(mAdapter1);
        // Nested scrolling is switched off for both lists, so neither list runs its own nested
        // scroll inside the screen.
        mRvMember1.setNestedScrollingEnabled(false);
        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Group members open ActorUserInfosActivity with the raw user id, and club members
                // open MaskUserInfoActivity with the id turned into a string.
                MaskDetailsUserBean bean = (MaskDetailsUserBean) adapter.getItem(position);
                if (TextUtils.equals(mShowType, PARAM_CLUB_TYPE_GROUP)) {
                    ActorUserInfosActivity.start(MaskClubMemberActivity.this, bean.userId);
                } else {
                    MaskUserInfoActivity.startActivity(MaskClubMemberActivity.this, "" + bean.userId);
                }
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mAdapter2 = new MaskDetailsAdapter(R.layout.item_club_member_layout, null, MaskDetailsAdapter.NORMAL_MODE
                , TextUtils.equals(mShowType, PARAM_CLUB_TYPE_CLUB));
        mRvMember2.setLayoutManager(layoutManager2);
        mRvMember2.setAdapter(mAdapter2);
        mRvMember2.setNestedScrollingEnabled(false);
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same routing as the first list, so a tap behaves the same in either section.
                MaskDetailsUserBean bean = (MaskDetailsUserBean) adapter.getItem(position);
                if (TextUtils.equals(mShowType, PARAM_CLUB_TYPE_GROUP)) {
                    ActorUserInfosActivity.start(MaskClubMemberActivity.this, bean.userId);
                } else {
                    MaskUserInfoActivity.startActivity(MaskClubMemberActivity.this, "" + bean.userId);
                }

            }
        });

        getMemberList();
    }

    /**
     * 监听人员变动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClubList(EventMessage event) {
        // Only events titled club_list_m_refresh reload the list, and other titles are ignored.
        // The handler runs on the main thread, so getMemberList can show its loading dialog
        // directly.
        if (TextUtils.equals(event.title, "club_list_m_refresh")) {
            getMemberList();
        }
    }

    @OnClick({R.id.iv_back, R.id.fl_search, R.id.iv_more})
    public void viewClick(View view) {
        // The back button and any id not listed both finish the screen.
        switch (view.getId()) {
            case R.id.iv_more:
                showMore();
                break;
            case R.id.fl_search:
                showSearch();
                break;
            case R.id.iv_back:
            default:
                finish();
                break;
        }
    }

    private void showSearch() {
        // A new dialog and adapter are built each time the search opens, so results from an
        // earlier search do not carry over.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_club_member_search, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_search);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_search);
        rv.setLayoutManager(new LinearLayoutManager(this));
        final MaskDetailsAdapter adapter = new MaskDetailsAdapter(R.layout.item_club_member_layout, null
                , MaskDetailsAdapter.NORMAL_MODE, TextUtils.equals(mShowType, PARAM_CLUB_TYPE_CLUB));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                MaskDetailsUserBean bean = (MaskDetailsUserBean) quickAdapter.getItem(position);
                if (TextUtils.equals(mShowType, PARAM_CLUB_TYPE_GROUP)) {
                    ActorUserInfosActivity.start(MaskClubMemberActivity.this, bean.userId);
                } else {
                    MaskUserInfoActivity.startActivity(MaskClubMemberActivity.this, "" + bean.userId);
                }
                // Dismissed right after the profile screen starts, so going back returns to the
                // member lists.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which already clears the
                // results; the following setNewData(null) clears them again.
                editText.setText("");
                adapter.setNewData(null);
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
                // Case-sensitive substring match on nicknames that keeps server order. For
                // example, "an" against "Dan", "Ann" and "Andy" keeps only "Dan". Empty text, or
                // no loaded data yet, clears the results.
                if (!TextUtils.isEmpty(s) && mMemberData != null) {
                    List<MaskDetailsUserBean> list = new ArrayList<>();
                    for (int i = 0; i < mMemberData.size(); i++) {
                        MaskDetailsUserBean bean = mMemberData.get(i);
                        if (bean.userNickName.contains(s.toString())) {
                            list.add(bean);
                        }
                    }
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(null);
                }
            }
        });
        dialog.setContentView(view);
        //处理全屏
        Point point = new Point();
        // Screen size in pixels. Only the width is used, so the dialog spans the full display
        // width and is pinned to the top.
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = point.x;
            window.setGravity(Gravity.TOP);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown while the activity is finishing, so no window is attached to a
        // closing activity.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 管理员和群主
     */
    private void showMore() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_club_member_do_more, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_more);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Role 2 gets two entries (invite and delete) and role 3 gets three (set admin, invite and
        // delete). Any other role leaves the list empty, but the button is hidden for those roles
        // anyway.
        List<String> list = new ArrayList<>();
        if (mClubRole == 2) {
            list.add("邀请新成员");
            list.add("删除成员");
        } else if (mClubRole == 3) {
            list.add("设置管理员");
            list.add("邀请新成员");
            list.add("删除成员");
        }
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>
                (R.layout.item_club_member_more_layout, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Entries whose text contains the delete word are drawn in red, and all others in
                // gray.
                if (!TextUtils.isEmpty(item) && item.contains("删除")) {
                    helper.setText(R.id.tv_content, item)
                            .setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.red_FD4E3D));
                } else {
                    helper.setText(R.id.tv_content, item)
                            .setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.gray_323233));
                }
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                String item = (String) quickAdapter.getItem(position);
                // Matched on the displayed text, so these cases must stay identical to the strings
                // added above. Set-admin and delete open ClubMemberSelectActivity with do_manager
                // or do_delete, and invite opens ClubMemberAddActivity. Any text that matches no
                // other case reaches the default and opens the do_leader selection.
                switch (item) {
                    case "设置管理员":
                        ClubMemberSelectActivity.startActivity(mContext, mClubId, "do_manager", mShowType);
                        break;
                    case "转让群主":
                    default:
                        ClubMemberSelectActivity.startActivity(mContext, mClubId, "do_leader", mShowType);
                        break;
                    case "邀请新成员":
                        ClubMemberAddActivity.startActivity(mContext, mClubId);
                        break;
                    case "删除成员":
                        ClubMemberSelectActivity.startActivity(mContext, mClubId, "do_delete", mShowType);
                        break;
                }
                // Dismissed for every entry, after the target screen has been started.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        //处理全屏
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = point.x;
            // Anchored to the bottom at full width, using the BottomPopupAnimation window style.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 获取俱乐部成员列表
     */
    private void getMemberList() {
        // Shown before the request is posted. Both onResponse and onError dismiss it.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The club id is sent as roomNo inside a JSON string under the single form field param.
        params.put("roomNo", mClubId);
        OkHttpUtils.post().url("http://api.server.example:9090/chat_app/user/getChatRoomUser")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<MaskDetailsUserBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<MaskDetailsUserBean>> response, int id) {
                // Dismissed before the finishing check, so the dialog is closed even when the
                // screen is going away.
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                // Only code 200 with a non-null list updates the screen. Any other result keeps
                // the previous lists and title.
                if (response != null && response.code == 200) {
                    mMemberData = response.data;
                    if (mMemberData != null) {
                        if (TextUtils.equals(mShowType, PARAM_CLUB_TYPE_GROUP)) {
                            // The title gains the member count. For example, 12 members gives the
                            // group title followed by (12).
                            mTvTitle.setText(String.format("群聊成员(%s)", mMemberData.size()));
                        } else {
                            mTvTitle.setText(String.format("俱乐部成员(%s)", mMemberData.size()));
                        }
                        List<MaskDetailsUserBean> list1 = new ArrayList<>();
                        List<MaskDetailsUserBean> list2 = new ArrayList<>();
                        for (int i = 0; i < mMemberData.size(); i++) {
                            MaskDetailsUserBean bean = mMemberData.get(i);
                            // Identity above 1 goes to the first list. For example, identities 2
                            // and 3 go to list1, and 0 or 1 go to list2. Order within each list
                            // follows the response.
                            if (bean.userIdentity > 1) {
                                list1.add(bean);
                            } else {
                                list2.add(bean);
                            }
                        }
                        // Replaces both adapters' data, so a refresh shows the new split instead
                        // of appending to the old one.
                        mAdapter1.setNewData(list1);
                        mAdapter2.setNewData(list2);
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
