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
import com.torvania.miyou.net.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.b.a.a.a.c_2;
import d.e_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private BankCardAdapter cardAdapter;

    private static final int BANK_CARD_ADD_REQUEST_CODE = 1210;
    private String mSwipeBankId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bank_card);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).a(true).a();
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new BankCardAdapter(null);
        mRvContent.setAdapter(cardAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.footer_bank_card, null);
        LinearLayout linearLayout = view.findViewById(R.id.ll_footer);
        cardAdapter.c(view);
        AdapterDragCallback dragCallback = new AdapterDragCallback(cardAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mRvContent);
        dragCallback.setSwipeMoveFlags(4);
        cardAdapter.a();
        cardAdapter.a(onItemSwipeListener);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BankCardActivity.this, BankCardAddActivity.class),
                        BANK_CARD_ADD_REQUEST_CODE);
            }
        });
        cardAdapter.a(new c_2.a_2() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (view.getId() == R.id.ll_root) {
                    BankCardBean bankCardBean = cardAdapter.c(position);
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
        getBankList();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == BANK_CARD_ADD_REQUEST_CODE) {
            getBankList();
        }
    }

    /***
     * 获取绑定的银行卡列表
     */
    private void getBankList() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("adminId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.e()
                .a("http://app.service.example:9090/chat_app/other/getBindBankCard")
                .a("param", JsonUtils.buildParam(map))
                .a()
                .b(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseNewResponse<List<BankCardBean>>) response, id);
                    }

                    @Override
                    public void onError(e_2 call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }

                    private void handleResponse(BaseNewResponse<List<BankCardBean>> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            cardAdapter.a(response.data);
                        }

                    }
                });
    }

    /***
     * 删除绑定银行卡
     */
    private void deleteBankInfo(String userBankId) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("adminId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("userBankId", userBankId);
        OkHttpUtils.e()
                .a("http://app.service.example:9090/chat_app/other/removeBankCard")
                .a("param", JsonUtils.buildParam(map))
                .a()
                .b(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseNewResponse<Object>) response, id);
                    }

                    @Override
                    public void onError(e_2 call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(R.string.system_error);
                    }

                    private void handleResponse(BaseNewResponse<Object> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (null == response) {
                            ToastUtil.showToast(R.string.system_error);
                            return;
                        }
                        if (response.code != 200) {
                            ToastUtil.showToast(response.msg);
                        }
                    }
                });
    }

    // Remembers the card being swiped and deletes it once the swipe completes
    com.b.a.a.a.d.b_2 onItemSwipeListener = new com.b.a.a.a.d.b_2() {
        @Override
        public void a(RecyclerView.ViewHolder viewHolder, int startPos) {
            if (cardAdapter != null && cardAdapter.j() != null) {
                List<BankCardBean> cardBeanList = cardAdapter.j();
                if (cardBeanList.size() > startPos) {
                    mSwipeBankId = cardBeanList.get(startPos).userBankId;
                }
            }
        }

        @Override
        public void a(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        }

        @Override
        public void b(RecyclerView.ViewHolder viewHolder, int previousPos) {

        }

        @Override
        public void c(RecyclerView.ViewHolder viewHolder, int pos) {
            if (!TextUtils.isEmpty(mSwipeBankId)) {
                deleteBankInfo(mSwipeBankId);
            }
        }
    };
    com.b.a.a.a.d.a_2 onItemDragListener = new com.b.a.a.a.d.a_2() {
        @Override
        public void a(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void a(RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void b(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };

}
