/*
 * Shows the members of the group whose id arrives in the "group_id" extra as a selectable, sorted
 * list and returns the chosen names and user ids to the caller under result code 3. onContentAdded
 * wires the RecyclerView adapter and the letter side bar to the shared groupMemberSelectBeanList,
 * then starts getGroupMember, which fills that list page by page from the Tencent IM group manager
 * and re-sorts it after every page. Row taps flip each bean's isSelect flag in place. Submitting
 * reads those flags back into two parallel lists, while tapping the "everyone" row returns at
 * once.
 */
package com.torvania.miyou.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.GroupMemberSelectAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.GroupMemberSelectBean;
import com.torvania.miyou.view.SideBar;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GroupMemberSelectActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView mRvMember;
    @BindView(R.id.sb_right)
    SideBar mSb;
    private GroupMemberSelectAdapter mAdapter;
    /**
     * Single backing list shared by the adapter, the side bar lookup and both selection readers;
     * it is cleared and refilled in place, so the adapter always holds this same reference.
     */
    private List<GroupMemberSelectBean> groupMemberSelectBeanList = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_member_select);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvMember.setLayoutManager(linearLayoutManager);
        mAdapter = new GroupMemberSelectAdapter(R.layout.item_group_member_select, groupMemberSelectBeanList);
        mRvMember.setAdapter(mAdapter);
        // A tap flips the selection flag on the bean at the tapped position and redraws only that
        // row, so ordinary members build up a selection until submit.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMemberSelectBean groupMemberSelectBean = groupMemberSelectBeanList.get(position);
                groupMemberSelectBean.isSelect = !groupMemberSelectBean.isSelect;
                mAdapter.notifyItemChanged(position);
                // The "everyone" entry has no user id and selects @all immediately
                if (TextUtils.equals(groupMemberSelectBean.userName, "所有人") && TextUtils.isEmpty(groupMemberSelectBean.userId)) {
                    Intent mIntent = new Intent();
                    // Rows already selected are ignored here: the result carries exactly one name,
                    // the at_all string resource, and one id, the @all marker, under the same two
                    // keys that submit uses.
                    ArrayList<String> userNameCardSelect = new ArrayList<>(Arrays.asList(new String[]{getString(R.string.at_all)}));
                    ArrayList<String> userIdSelect = new ArrayList<>(Arrays.asList(new String[]{"__kImSDK_MesssageAtALL__"}));
                    mIntent.putStringArrayListExtra("user_namecard_select", userNameCardSelect);
                    mIntent.putStringArrayListExtra("user_id_select", userIdSelect);
                    setResult(3, mIntent);
                    finish();
                }
            }
        });
        // Scrolls to the first row whose first letter matches the touched letter, ignoring case;
        // when no row matches, the list does not move.
        mSb.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                for (int i = 0; i < groupMemberSelectBeanList.size(); i++) {
                    if (s.equalsIgnoreCase(groupMemberSelectBeanList.get(i).getFirstLetter())) {
                        mRvMember.scrollToPosition(i);
                        break;
                    }
                }
            }
        });
        // Sequence 0 asks for the first page, and true clears any earlier entries and adds the
        // "everyone" row once.
        getGroupMember(0, true);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                Intent intent = new Intent();
                ArrayList<String> userNameCardList = getMembersNameCard();
                intent.putStringArrayListExtra("user_namecard_select", userNameCardList);
                ArrayList<String> userIdList = getMembersUserId();
                intent.putStringArrayListExtra("user_id_select", userIdList);
                // Copies every extra of the launching intent into the result as well, so the
                // caller gets its own extras back alongside the selection.
                intent.putExtras(getIntent());
                setResult(3, intent);
                finish();
                break;
            default:
                // Back finishes without setResult, so the caller receives Android's default
                // cancelled result.
                finish();
                break;
        }
    }

    /**
     * Collects the display names of selected rows in list order; getMembersUserId walks the same
     * list in the same order, so index i of both results describes the same member.
     */
    private ArrayList<String> getMembersNameCard() {
        // An empty list yields an empty, non-null list, so the result intent never carries null
        // for either key.
        if (groupMemberSelectBeanList.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<String> selectMemberList = new ArrayList<>();
        for (int i = 0; i < groupMemberSelectBeanList.size(); i++) {
            if (groupMemberSelectBeanList.get(i).isSelect) {
                selectMemberList.add(groupMemberSelectBeanList.get(i).userName);
            }
        }
        return selectMemberList;
    }

    private ArrayList<String> getMembersUserId() {
        if (groupMemberSelectBeanList.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<String> selectMemberList = new ArrayList<>();
        for (int i = 0; i < groupMemberSelectBeanList.size(); i++) {
            if (groupMemberSelectBeanList.get(i).isSelect) {
                selectMemberList.add(groupMemberSelectBeanList.get(i).userId);
            }
        }
        return selectMemberList;
    }

    /**
     * nextSeq is the paging cursor returned by the previous page; isClear is true only on the
     * first call and decides both whether old entries are dropped and whether the "everyone" row
     * is added.
     */
    private void getGroupMember(long nextSeq, boolean isClear) {
        V2TIMManager.getGroupManager().getGroupMemberList(getIntent().getStringExtra("group_id"), 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                onMemberListLoaded(v2TIMGroupMemberInfoResult);
            }

            public void onError(int code, String desc) {
                // On failure the code and description are shown as a toast and paging stops,
                // leaving the pages that already arrived in the list.
                Toast.makeText(mContext, code + ": " + desc, Toast.LENGTH_SHORT).show();
            }

            public void onMemberListLoaded(V2TIMGroupMemberInfoResult result) {
                // A null result is ignored, which also ends paging.
                if (result != null) {
                    if (isClear) {
                        groupMemberSelectBeanList.clear();
                    }
                    for (V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo : result.getMemberInfoList()) {
                        GroupMemberSelectBean groupMemberSelectBean = new GroupMemberSelectBean();
                        groupMemberSelectBean.userId=v2TIMGroupMemberFullInfo.getUserID();
                        // The group name card wins; an empty name card falls back to the nickname,
                        // so name card "" with nickname "abc" gives "abc".
                        groupMemberSelectBean.userName = TextUtils.isEmpty(v2TIMGroupMemberFullInfo.getNameCard()) ? v2TIMGroupMemberFullInfo.getNickName() : v2TIMGroupMemberFullInfo.getNameCard();
                        groupMemberSelectBean.userImg=v2TIMGroupMemberFullInfo.getFaceUrl();
                        groupMemberSelectBeanList.add(groupMemberSelectBean);
                    }
                    if (isClear) {
                        GroupMemberSelectBean atAllBean = new GroupMemberSelectBean();
                        atAllBean.userName="所有人";
                        groupMemberSelectBeanList.add(atAllBean);
                    }
                    // Sorting uses GroupMemberSelectBean's own ordering over the whole list after
                    // each page, so rows from later pages are merged into place rather than
                    // appended, and the "everyone" row is ordered like any member.
                    Collections.sort(groupMemberSelectBeanList);
                    mAdapter.setNewData(groupMemberSelectBeanList);
                    // Keep paging until the server reports no further sequence
                    if (result.getNextSeq() != 0) {
                        // Later pages pass false, so they append and never add a second "everyone"
                        // row; each request starts only from the previous page's success callback,
                        // so pages load one at a time.
                        getGroupMember(result.getNextSeq(), false);
                    }
                }
            }
        });
    }
}
