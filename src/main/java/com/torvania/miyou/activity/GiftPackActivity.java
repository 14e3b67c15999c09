/*
 * Gift cabinet of a user: every gift the user ("actor_id") has received, with how many of each,
 * in a grid.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.GiftPackAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.bean.GiftPackBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseActivity takes the layout from getContentView and then calls onContentAdded, which sets up
 * the grid and starts the only load this screen makes.
 */
public class GiftPackActivity extends BaseActivity {

    private GiftPackAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_gift_pack);
    }

    @Override
    protected void onContentAdded() {
        setTitle("礼物柜");
        RecyclerView contentRv = findViewById(R.id.content_rv);
        // Four gift cells per grid row.
        contentRv.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new GiftPackAdapter(this);
        contentRv.setAdapter(mAdapter);
        // Without an "actor_id" extra the id is 0, and 0 is sent as the userId as is.
        getGiftPack(getIntent().getIntExtra("actor_id", 0));
    }

    /**
     * Sends the params map as a single JSON string in the "param" form field; the list arrives
     * asynchronously in the callback.
     */
    private void getGiftPack(int actorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", actorId);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getGiftPackList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<GiftPackBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftPackBean> response, int id) {
                        // Drops the reply once the screen is finishing, so the adapter is not
                        // touched after finish().
                        if (isFinishing()) return;
                        // Only status 1 with a non-null list replaces the items; any other reply
                        // leaves the grid as it was (empty on this first and only load) and shows
                        // no message.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mAdapter.setItems(response.m_object);
                        }
                    }
                });
    }
}
