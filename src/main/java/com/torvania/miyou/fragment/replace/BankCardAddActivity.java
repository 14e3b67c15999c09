/*
 * Provides the form for binding a new bank card. On start it fetches the supported banks into a
 * horizontal list and shows how many there are. Submit checks the three fields in order, strips
 * spaces from the card number, and posts name, number and bank address with the user's id. On code
 * 200 it returns RESULT_OK and closes, which makes BankCardActivity reload its list.
 */
package com.torvania.miyou.fragment.replace;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.BankCardInfoAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.BankCardInfoBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardAddActivity extends BaseActivity {

    @BindView(R.id.et_bank_card_user)
    EditText mEtUser;
    @BindView(R.id.et_bank_card_code)
    EditText mEtCode;
    @BindView(R.id.et_open_bank_address)
    EditText mEtAddress;
    @BindView(R.id.rv_bank_card)
    RecyclerView mRvBank;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankNum;

    private BankCardInfoAdapter cardAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bank_card_add);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // A horizontal, non-reversed layout, so the supported banks scroll sideways in one row.
        mRvBank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cardAdapter = new BankCardInfoAdapter(R.layout.item_bank_card_can_add, null);
        mRvBank.setAdapter(cardAdapter);
        getBankCanList();
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onClick(View view) {
        // iv_back and btn_submit share this handler; any id other than btn_submit just closes the
        // screen.
        if (view.getId() == R.id.btn_submit) {
            // Checks stop at the first empty field and show a prompt toast for it, in the order
            // name, card number, bank address. Values are trimmed first, so input made only of
            // whitespace counts as empty.
            String userName = mEtUser.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showToast("请输入持卡人姓名");
                return;
            }
            String bankCode = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(bankCode)) {
                ToastUtil.showToast("请输入银行卡卡号");
                return;
            }
            String bankAddress = mEtAddress.getText().toString().trim();
            if (TextUtils.isEmpty(bankAddress)) {
                ToastUtil.showToast("请输入开户行地址");
                return;
            }
            // Spaces are removed from the card number only, so "6222 0000 1111" is sent as
            // "622200001111". The name and address keep their inner spaces.
            addBankInfo(userName, bankCode.replace(" ", ""), bankAddress);
        } else {
            finish();
        }
    }

    /***
     * 获取可以绑定银行卡列表
     */
    private void getBankCanList() {
        // A GET request with no parameters. Unlike the other requests, it shows no loading dialog.
        OkHttpUtils.get()
                .url("http://app.service.example:9090/chat_app/other/getBankList")
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseNewResponse<List<BankCardInfoBean>>) response, id);
                    }

                    private void handleResponse(BaseNewResponse<List<BankCardInfoBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            // bankNum stays 1 when data is null; otherwise it is the list size.
                            // For example, 5 banks put 5 in place of %s in the label.
                            int bankNum = 1;
                            if (response.data != null) {
                                bankNum = response.data.size();
                            }
                            mTvBankNum.setText(String.format("仅支持%s大银行银行卡添加", bankNum));
                            cardAdapter.setNewData(response.data);
                        }
                    }
                });
    }

    /***
     * 添加新卡
     */
    private void addBankInfo(String name, String code, String address) {
        // The map keys are adminId from the current user, bankCardNo, bankDeposit (the address)
        // and trueName. All are sent together as one JSON "param".
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("adminId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("bankCardNo", code);
        map.put("bankDeposit", address);
        map.put("trueName", name);
        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/other/bindBankCard")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseNewResponse<Object>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a request failure the dialog is dismissed, then a generic error toast
                        // is shown if the activity is still open.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }

                    private void handleResponse(BaseNewResponse<Object> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (null == response) {
                            ToastUtil.showToastRes(R.string.system_error);
                            return;
                        }
                        // The server's msg is shown for both success and failure. Only code 200
                        // sets RESULT_OK and finishes, so a rejected card leaves the form filled
                        // in for correction.
                        ToastUtil.showToast(response.msg);
                        if (response.code == 200) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

}
