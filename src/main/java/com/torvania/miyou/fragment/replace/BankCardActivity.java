/*
 * Lists the user's bound bank cards and lets the user pick, add or remove one. onContentAdded
 * builds the RecyclerView, adds a footer that opens BankCardAddActivity, wires swipe-to-delete
 * through an ItemTouchHelper, and loads the list from the server. Tapping a card's root view
 * returns that card to the caller as JSON and closes the screen. A successful add comes back
 * through onActivityResult and triggers a reload. A swipe records the card id in mSwipeBankId when
 * it starts, and the delete request is sent when the swipe completes.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.BankCardAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.BankCardBean;
import com.torvania.miyou.callback.AdapterDragCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private BankCardAdapter cardAdapter;

    /**
     * Links the add-card launch to the refresh in onActivityResult; results with any other request
     * code are ignored there.
     */
    private static final int BANK_CARD_ADD_REQUEST_CODE = 1210;
    /**
     * Holds the id of the card captured at the most recent swipe start. It is written in
     * onItemSwipeStart and read in onItemSwiped, so the delete request uses whatever id was
     * captured last.
     */
    private String mSwipeBankId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bank_card);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; items arrive later through setNewData in getBankList.
        cardAdapter = new BankCardAdapter(null);
        mRvContent.setAdapter(cardAdapter);
        // Inflated with no parent because the adapter attaches it as a footer. Only its ll_footer
        // child gets the click listener that opens the add screen.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_bank_card, null);
        LinearLayout linearLayout = view.findViewById(R.id.ll_footer);
        cardAdapter.addFooterView(view);
        // The touch helper drives the swipe gesture. enableSwipeItem and the listener make the
        // adapter report swipe start and completion back to this activity.
        AdapterDragCallback dragCallback = new AdapterDragCallback(cardAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mRvContent);
        dragCallback.setSwipeMoveFlags(4);
        cardAdapter.enableSwipeItem();
        cardAdapter.setOnItemSwipeListener(onItemSwipeListener);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BankCardActivity.this, BankCardAddActivity.class),
                        BANK_CARD_ADD_REQUEST_CODE);
            }
        });
        // Only clicks on an item's ll_root child act. A null item, such as one at a stale
        // position, does nothing. Otherwise the card is serialised with Gson under the "bank_info"
        // extra and returned with RESULT_OK for a caller that started this screen for a result.
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_root) {
                    BankCardBean bankCardBean = cardAdapter.getItem(position);
                    if (bankCardBean == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("bank_info", new Gson().toJson(bankCardBean));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Initial load; the list stays empty until the response arrives.
        getBankList();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BankCardAddActivity sets RESULT_OK only when its bind request returns code 200, so
        // backing out of the add screen causes no reload.
        if (resultCode == RESULT_OK && requestCode == BANK_CARD_ADD_REQUEST_CODE) {
            getBankList();
        }
    }

    /***
     * 获取绑定的银行卡列表
     */
    private void getBankList() {
        // The body is a single "param" field holding the JSON of a map with the user's t_id as
        // adminId. The loading dialog is dismissed on both the response path and the error path.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("adminId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/other/getBindBankCard")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseNewResponse<List<BankCardBean>>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }

                    private void handleResponse(BaseNewResponse<List<BankCardBean>> response, int id) {
                        dismissLoadingDialog();
                        // The response can arrive after the user has left; returning here keeps
                        // the adapter of a finishing activity untouched.
                        if (isFinishing()) {
                            return;
                        }
                        // A null response or any code other than 200 leaves the current list
                        // unchanged.
                        if (response != null && response.code == 200) {
                            cardAdapter.setNewData(response.data);
                        }

                    }
                });
    }

    /***
     * 删除绑定银行卡
     */
    private void deleteBankInfo(String userBankId) {
        // Sends adminId plus the swiped card's userBankId in the same "param" JSON form. Success
        // shows nothing and triggers no reload. Every failure path shows a toast and calls
        // getBankList, so the displayed list is rebuilt from the server's data.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("adminId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("userBankId", userBankId);
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/other/removeBankCard")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseNewResponse<Object>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a request failure, once the finishing check passes, the screen shows
                        // a generic error and reloads so the display matches the server again.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                        getBankList();
                    }

                    private void handleResponse(BaseNewResponse<Object> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (null == response) {
                            ToastUtil.showToastRes(R.string.system_error);
                            getBankList();
                            return;
                        }
                        // A non-200 code shows the server's msg and reloads the list.
                        if (response.code != 200) {
                            ToastUtil.showToast(response.msg);
                            getBankList();
                        }
                    }
                });
    }

    // Remembers the card being swiped and deletes it once the swipe completes
    com.chad.library.adapter.base.listener.OnItemSwipeListener onItemSwipeListener = new com.chad.library.adapter.base.listener.OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int startPos) {
            // startPos is checked against the current data size. An out-of-range position leaves
            // mSwipeBankId as it was.
            if (cardAdapter != null && cardAdapter.getData() != null) {
                List<BankCardBean> cardBeanList = cardAdapter.getData();
                if (cardBeanList.size() > startPos) {
                    mSwipeBankId = cardBeanList.get(startPos).userBankId;
                }
            }
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int previousPos) {

        }

        // A null or empty id means no card was captured, so nothing is sent. With a captured id
        // such as "17", deleteBankInfo("17") runs.
        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
            if (!TextUtils.isEmpty(mSwipeBankId)) {
                deleteBankInfo(mSwipeBankId);
            }
        }
    };
    com.chad.library.adapter.base.listener.OnItemDragListener onItemDragListener = new com.chad.library.adapter.base.listener.OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };

}
