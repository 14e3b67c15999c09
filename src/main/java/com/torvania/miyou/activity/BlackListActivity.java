/*
 * My blacklist (from the chat settings): the users I blocked, each with a button to take them off
 * the list again. A row opens the user's profile.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BlackBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Both the first load and each removal update mAdapter's data, which is the only copy of the list.
 * Each then re-checks mEmptyTv, so the empty hint follows that data.
 */
public class BlackListActivity extends BaseActivity {

    /**
     * Starts with an empty ArrayList. setNewData replaces it as a whole on a successful load, and
     * removeBlack takes it down one row at a time.
     */
    private BaseQuickAdapter<BlackBean, BaseViewHolder> mAdapter;
    private TextView mEmptyTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_black_list);
    }

    @Override
    protected void onContentAdded() {
        setTitle("黑名单");
        mEmptyTv = findViewById(R.id.empty_tv);
        RecyclerView contentRv = findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        // The action view is made visible and relabelled on every bind, so a recycled holder
        // always shows the remove button.
        mAdapter = new BaseQuickAdapter<BlackBean, BaseViewHolder>(R.layout.item_user_row, new ArrayList<BlackBean>()) {
            @Override
            protected void convert(final BaseViewHolder helper, final BlackBean item) {
                ImageLoader.loadCircleImage(BlackListActivity.this, item.t_handImg, (ImageView) helper.getView(R.id.head_iv));
                helper.setText(R.id.nick_tv, item.t_nickName);
                // The description line is the age plus the years suffix; for example, t_age 25
                // renders as "25岁".
                helper.setText(R.id.des_tv, item.t_age + "岁");
                TextView actionTv = helper.getView(R.id.action_tv);
                actionTv.setVisibility(View.VISIBLE);
                actionTv.setText("移除");
                // The listeners are created again on each bind so they capture the item now bound
                // to this holder, not one from an earlier position.
                actionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeBlack(item);
                    }
                });
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile is opened with t_cover_user_id, the same field that
                        // removeBlack sends as coverUserId.
                        ActorUserInfosActivity.start(BlackListActivity.this, item.t_cover_user_id);
                    }
                });
            }
        };
        contentRv.setAdapter(mAdapter);
        getBlackList();
    }

    /**
     * Each call builds a new map, so removeBlack can add coverUserId without affecting other
     * requests. The user id is the current user's t_id from AppManager.
     */
    private Map<String, Object> userParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        return params;
    }

    private void getBlackList() {
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getBlackUserList.html")
                .addParams("param", JsonUtils.toJson(userParams()))
                .build()
                .execute(new ResponseCallback<BaseListResponse<BlackBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<BlackBean> response, int id) {
                        // A reply can arrive after the screen has started closing. Returning here
                        // keeps it from touching the views of a finishing activity.
                        if (isFinishing()) return;
                        // On a non-success status or a null list, the earlier data stays (empty at
                        // first), so the empty hint then shows.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mAdapter.setNewData(response.m_object);
                        }
                        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void removeBlack(final BlackBean bean) {
        Map<String, Object> params = userParams();
        params.put("coverUserId", bean.t_cover_user_id);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/delBlackUser.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1) {
                            // The bean is looked up when the reply arrives, not by the position
                            // that was tapped, because rows may have shifted while the request was
                            // running. An index of -1, meaning the bean is already gone, is
                            // ignored.
                            int index = mAdapter.getData().indexOf(bean);
                            if (index >= 0) mAdapter.remove(index);
                            mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // On failure the row stays in the list and only the generic error
                            // toast appears.
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
