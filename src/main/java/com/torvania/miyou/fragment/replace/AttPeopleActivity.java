/*
 * Shows the members of a club or group as a list and lets the user pick one to hand back to the
 * calling screen. The caller passes an id under "group_id" and a list kind under PARAM_TYPE.
 * onContentAdded reads both, wires the adapter, then sends one of two POST requests, and each
 * request fills the adapter when its status is 1. Tapping a row returns its SendBean as the "data"
 * extra with RESULT_OK and closes the screen.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.SendBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttPeopleActivity extends BaseActivity {
    /**
     * PARAM_TYPE_CLUB and PARAM_TYPE_GROUP are the two values checked for the PARAM_TYPE extra.
     * Any other value, or none, sends no request, so the list stays empty.
     */
    public static final String PARAM_TYPE_CLUB = "type_club";
    public static final String PARAM_TYPE_GROUP = "type_group";
    public static final String PARAM_TYPE = "type";
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    private AttPeopleAdapter mAdapter;
    /**
     * Id read from the "group_id" extra. It is sent as "bigImId" for groups and as "maskId" for
     * clubs.
     */
    private String mGroupId;
    private String mType;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_att_people);
    }

    @Override
    protected void onContentAdded() {
        setTitle("选择提醒的人");

        mGroupId = getIntent().getStringExtra("group_id");
        mType = getIntent().getStringExtra(PARAM_TYPE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(linearLayoutManager);

        mAdapter = new AttPeopleAdapter(this);
        mRvContent.setAdapter(mAdapter);
        // The adapter passes the bound SendBean itself, so the caller receives the whole member
        // object rather than an index into this list.
        mAdapter.setOnItemClickListener(new AttPeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SendBean bean) {
                Intent intent = new Intent();
                intent.putExtra("data", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // TextUtils.equals accepts a null mType, which matches neither branch.
        if (TextUtils.equals(mType, PARAM_TYPE_CLUB)) {
            getClubMemberDetails();
        } else if (TextUtils.equals(mType, PARAM_TYPE_GROUP)) {
            getGroupUserList();
        }
    }

    private void getGroupUserList() {
        final Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("userId", getUserIdString());
        mapParams.put("bigImId", mGroupId);
        // The request parameters travel as one JSON string in the "param" form field. The reply is
        // shown only if the screen is not finishing and m_istatus is 1; a null m_object leaves the
        // list unchanged.
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findBigImUsersById.html")
                .addParams("param", JsonUtils.toJson(mapParams)
                ).build().execute(
                new ResponseCallback<BaseResponse<PageBean<SendBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<SendBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response.m_istatus == 1) {
                            if (response.m_object != null) {
                                List<SendBean> list = response.m_object.data;
                                mAdapter.setData(list);
                            }
                        }
                    }
                }
        );
    }

    private void getClubMemberDetails() {
        final Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("userId", getUserIdString());
        mapParams.put("maskId", mGroupId);
        // Same request shape as the group list, keyed by "maskId". This callback returns early on
        // a null response instead of on a finishing screen.
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findMaskUser.html")
                .addParams("param", JsonUtils.toJson(mapParams))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<SendBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<SendBean>> response, int id) {
                        if (response == null) {
                            return;
                        }
                        if (response.m_istatus == 1) {
                            if (response.m_object != null) {
                                List<SendBean> list = response.m_object.data;
                                mAdapter.setData(list);
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
