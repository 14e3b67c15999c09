/*
 * My album as a grid (from the Mine tab album strip): photos and videos from
 * app/getMyAnnualAlbum.html, shown by UserAlbumAdapter, which previews an item and asks before
 * deleting one. start() passes the title and the file type to list (-1 or 0 both list all here:
 * the callers pass 0 for the whole album).
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.UserAlbumAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.bean.AlbumResponseBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class UserAlbumListActivity extends BaseActivity {

    /**
     * Shared by the load and delete paths; every successful reload replaces its whole data set.
     */
    private UserAlbumAdapter mAdapter;

    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, UserAlbumListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_album_list);
    }

    @Override
    protected void onContentAdded() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default album title.
        setTitle(TextUtils.isEmpty(title) ? "相册" : title);
        RecyclerView contentRv = findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter calls onDeleteAlbum after its own confirmation, and this override turns that
        // into the server delete request.
        mAdapter = new UserAlbumAdapter(this) {
            @Override
            protected void onDeleteAlbum(AlbumBean bean) {
                deleteAlbum(bean);
            }
        };
        contentRv.setAdapter(mAdapter);
        getAlbumList();
    }

    /**
     * Fetches only page 1 for the current user, and the request always asks for type -1; there is
     * no paging beyond the first page.
     */
    private void getAlbumList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", 1);
        params.put("type", -1);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getMyAnnualAlbum.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<AlbumResponseBean<AlbumBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<AlbumResponseBean<AlbumBean>> response, int id) {
                        // Responses can arrive after the screen starts closing, so they are
                        // dropped rather than touching its views.
                        if (isFinishing()) return;
                        // Only status 1 with a non-null data list replaces the grid; any other
                        // response leaves the current items in place without a message.
                        if (response != null && response.m_istatus == 1 && response.m_object != null
                                && response.m_object.data != null) {
                            mAdapter.setData(response.m_object.data);
                        }
                    }
                });
    }

    /**
     * Sends the user id and the photo's t_id; on success the whole list is fetched again from page
     * 1 instead of removing the item locally.
     */
    private void deleteAlbum(AlbumBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("photoId", bean.t_id);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/delMyPhoto.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("删除成功");
                            getAlbumList();
                        } else {
                            // Any non-1 status or null response shows the generic system error
                            // toast, and the grid stays as it was.
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
