/*
 * Search users by nickname or id (from the Meet tab search button). Results show as rows; a row
 * opens the user's profile.
 */
package com.torvania.miyou.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BrowedBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserSearchActivity extends BaseActivity {

    private EditText mSearchEt;
    private TextView mEmptyTv;
    /**
     * Starts with an empty list; every search replaces its data through setNewData.
     */
    private BaseQuickAdapter<BrowedBean, BaseViewHolder> mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_search);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mSearchEt = findViewById(R.id.search_et);
        mEmptyTv = findViewById(R.id.empty_tv);
        RecyclerView contentRv = findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the avatar, the nickname and the user id; action_tv is hidden because
        // these rows have no action button.
        mAdapter = new BaseQuickAdapter<BrowedBean, BaseViewHolder>(R.layout.item_user_row, new ArrayList<BrowedBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, final BrowedBean item) {
                ImageLoader.loadCircleImage(UserSearchActivity.this, item.t_handImg, (ImageView) helper.getView(R.id.head_iv));
                helper.setText(R.id.nick_tv, item.t_nickName);
                helper.setText(R.id.des_tv, "ID:" + item.t_id);
                helper.getView(R.id.action_tv).setVisibility(View.GONE);
                // The listener is set on every bind and captures that bind's item, so a recycled
                // row opens the profile of the user it currently shows.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActorUserInfosActivity.start(UserSearchActivity.this, item.t_id);
                    }
                });
            }
        };
        contentRv.setAdapter(mAdapter);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Search action starts a search and is consumed; other actions
                // return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // The search button runs the same search as the keyboard action.
        findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the trimmed query; blank input shows a toast and sends nothing. Otherwise it asks for
     * page 1 only, matching nickname or id through searchCondition.
     */
    private void search() {
        String key = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast("请输入昵称或ID");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("searchCondition", key);
        params.put("page", 1);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getSearchList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<BrowedBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<BrowedBean>> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1 && response.m_object != null
                                && response.m_object.data != null) {
                            mAdapter.setNewData(response.m_object.data);
                        } else {
                            mAdapter.setNewData(new ArrayList<BrowedBean>());
                        }
                        // The empty view follows the adapter: for example, a query with zero
                        // matches leaves no data, so mEmptyTv becomes visible.
                        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
