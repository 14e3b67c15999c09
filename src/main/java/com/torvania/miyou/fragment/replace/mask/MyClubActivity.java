/*
 * Full-screen list of the current user's joined clubs, shown with ClubAdapter and loaded once when
 * the content view is attached. The request callback replaces the adapter data with the JoinList
 * from a successful reply. Tapping the back icon finishes the activity.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.bean.MaskClubListBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的俱乐部
 */
public class MyClubActivity extends BaseActivity {
    /**
     * Filled by MyClubActivity_ViewBinding from the rv_club_content view.
     */
    @BindView(R.id.rv_club_content)
    RecyclerView mRvClub;

    /**
     * Reused for every reply: it is cleared, refilled, then passed to the adapter.
     */
    private List<MaskClubBean> maskClubBeans = new ArrayList<>();
    private ClubAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_club);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Switches the status bar to light text.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvClub.setLayoutManager(layoutManager);
        // The adapter starts with no data. Its items come only from getMyClubList.
        mAdapter = new ClubAdapter(R.layout.item_mask_club_layout, null);
        mRvClub.setAdapter(mAdapter);

        // This is the only load point; the list is not reloaded on resume.
        getMyClubList();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getMyClubList() {
        // Paired with dismissLoadingDialog in both the response path and the error path.
        showLoadingDialog();
        Map<String, Object> body = new HashMap<>();
        body.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/findMyMask.html")
                .addParams("param", JsonUtils.toJson(body))
                .build().execute(new ResponseCallback<BaseResponse<MaskClubListBean>>() {

            @Override
            public void onResponse(BaseResponse<MaskClubListBean> maskClubListBeanBaseResponse, int i) {
                handleResponse(maskClubListBeanBaseResponse, i);
            }

            public void handleResponse(BaseResponse<MaskClubListBean> response, int i) {
                dismissLoadingDialog();
                // A null response leaves the list as it was.
                if (response == null) {
                    return;
                }
                if (response.m_istatus == 1) {
                    maskClubBeans.clear();
                    // When status is 1 but JoinList is missing, the emptied list is still pushed
                    // below. The screen then clears instead of keeping older clubs.
                    if (response.m_object != null && response.m_object.JoinList != null) {
                        maskClubBeans.addAll(response.m_object.JoinList);
                    }
                    mAdapter.setNewData(maskClubBeans);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // Runs the superclass error handling before closing the dialog.
                super.onError(call, e, id);
                dismissLoadingDialog();
            }

        });
    }
}
