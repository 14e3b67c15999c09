/*
 * Shows a three-column grid of the games belonging to one group, and opens a tapped game's
 * gamePath in WebGameActivity. onContentAdded sets up the grid and adapter first, then requests
 * the list once, so the adapter exists before any reply can reach it. The request sends the group
 * id that startActivity put in the intent as "roomNo", and only a reply with code 200 hands its
 * data to the adapter. A loading dialog covers the request and is dismissed on both the response
 * path and the error path.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.GroupGameAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.GroupGameBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupGameActivity extends BaseActivity {
    /**
     * The id is stored under "group_id", the same key getGroupGameList reads, so both places must
     * change together.
     */
    public static void startActivity(Context context, String gourpId) {
        Intent intent = new Intent(context, GroupGameActivity.class);
        intent.putExtra("group_id", gourpId);
        context.startActivity(intent);
    }

    @BindView(R.id.rv_group_game)
    RecyclerView mRvGame;
    /**
     * Created in onContentAdded with no initial data, and filled later by the network callback.
     */
    private GroupGameAdapter gameAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_game);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Three columns per row.
        mRvGame.setLayoutManager(new GridLayoutManager(this, 3));
        gameAdapter = new GroupGameAdapter(R.layout.item_group_game, null);
        mRvGame.setAdapter(gameAdapter);
        // Passes the layout_empty view to setEmptyView, inflated against the RecyclerView without attaching
        // it.
        gameAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvGame, false));
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item for the tapped position can be null, in which case the tap does
                // nothing.
                GroupGameBean gameBean = gameAdapter.getItem(position);
                if (gameBean != null) {
                    WebGameActivity.start(GroupGameActivity.this, gameBean.gamePath);
                }
            }
        });
        // Called last, because the callback writes into gameAdapter, which must already exist.
        getGroupGameList();
    }

    @OnClick
    public void onClick() {
        finish();
    }

    private void getGroupGameList() {
        showLoadingDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", getIntent().getStringExtra("group_id"));

        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/getClubGame")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2() {

                    @Override
                    public void onResponse(Object data, int id) {
                        // The callback delivers an untyped object, and this cast assumes it is a
                        // list response of GroupGameBean.
                        handleGroupGameResponse((BaseNewResponse<List<GroupGameBean>>) data, id);
                    }

                    public void handleGroupGameResponse(BaseNewResponse<List<GroupGameBean>> response, int id) {
                        // Dismissed before the finishing check, so the dialog closes even if the
                        // screen is already going away.
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }

                        // A null response or any code other than 200 leaves the grid unchanged,
                        // with no message to the user.
                        if (response != null) {
                            if (response.code == 200) {
                                gameAdapter.setNewData(response.data);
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
