/*
 * Shows a four-column grid of gifts loaded from the server and hands the tapped gift back to the
 * calling activity. onContentAdded sets up the title, status bar, grid and click listener first,
 * then requests the list, so the adapter exists before the response fills it. A tap puts the
 * gift's id, still-image URL and gold value into a result Intent under the three public keys, sets
 * RESULT_OK and closes the screen. The caller reads those keys in its own onActivityResult.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListActivity extends BaseActivity {

    @BindView(R.id.rv_gift)
    RecyclerView mRvContent;
    private GiftAdapter mAdapter;

    /**
     * Extra keys for the result Intent; callers must read them with these same constants.
     */
    public static final String REQUEST_PARAM_GIFT_ID = "gift_id";
    public static final String REQUEST_PARAM_GIFT_IMAGE = "gift_img";
    public static final String REQUEST_PARAM_GIFT_GOLD = "gift_gold";

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_gift_list);
    }

    @Override
    protected void onContentAdded() {
        setTitle("礼物");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // Four columns per row, so twelve gifts fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new GiftAdapter(this);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setListener(new GiftAdapter.OnGiftItemClickListener() {
            @Override
            public void onGiftItemClick(int pos, GiftBean bean) {
                Intent data = new Intent();
                // Id, still-image URL and gold value are taken from the tapped bean as they stand;
                // no other field is returned.
                data.putExtra(REQUEST_PARAM_GIFT_ID, bean.t_gift_id);
                data.putExtra(REQUEST_PARAM_GIFT_IMAGE, bean.t_gift_still_url);
                data.putExtra(REQUEST_PARAM_GIFT_GOLD, bean.t_gift_gold);

                // The result must be set before finish() so that it reaches the caller along with
                // RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // Called last, after mAdapter is assigned, because the response callback writes straight
        // into mAdapter.
        getGiftList();
    }

    private void getGiftList() {
        // The user id goes into a map that is serialised to JSON and sent as the single form field
        // "param".
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        OkHttpUtils.post()
                .url("http://app.backend.example:8080/chat_app/app/getGiftList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        if (response != null) {
                            // Only status 1 fills the grid; any other status or a null response
                            // leaves it as it was, with no message to the user.
                            if (response.m_istatus == 1) {
                                List<GiftBean> list = response.m_object;
                                mAdapter.setGifts(list);
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning true lets the base class apply the immersive status bar set up in
        // onContentAdded.
        return true;
    }
}
