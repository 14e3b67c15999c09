/*
 * Shows the members of one chat room in a five-column grid and opens a member's profile when one
 * is tapped. onContentAdded reads the room number from the "group_id" intent extra, sets up the
 * grid and adapter, and then calls getMemberList. getMemberList posts that number and, on success,
 * hands the member list to the adapter. The adapter has to exist before the request is sent,
 * because the callback writes into it.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子成员
 */
public class GroupPeopleActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    private String mGroupId;
    private MaskUserAdapter2 mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_people);
    }

    @Override
    protected void onContentAdded() {
        setTitle("\u7fa4\u6210\u5458");
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Read once here; getMemberList sends it as the roomNo request value.
        mGroupId = getIntent().getStringExtra("group_id");
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRvContent.setLayoutManager(gridLayoutManager);
        mAdapter = new MaskUserAdapter2(this, 1);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnUserClickListener(new MaskUserAdapter2.OnUserClickListener() {
            @Override
            public void onUserClick(int position, MaskDetailsUserBean user) {
                // The tapped member's userId is passed straight to the profile screen.
                ActorUserInfosActivity.start(GroupPeopleActivity.this, user.userId);
            }
        });

        getMemberList();
    }

    private void getMemberList() {
        // The dialog opened here is closed in both onResponse and onError, so it is dismissed
        // whichever way the request ends.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", mGroupId);
        // The parameters travel as one JSON string in the "param" form field, not as separate form
        // fields.
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/getChatRoomUser")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<MaskDetailsUserBean>>>() {

            @Override
            public void onResponse(BaseNewResponse<List<MaskDetailsUserBean>> response, int id) {
                dismissLoadingDialog();
                // Dismissal comes before this check so the dialog still closes when the activity
                // is finishing; only the adapter update is skipped.
                if (isFinishing()) {
                    return;
                }

                // Any other code, or a null response, leaves the grid as it was and shows no
                // message.
                if (response != null && response.code == 200) {
                    mAdapter.setUsers(response.data);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
