/*
 * Collects a red packet's count, diamond amount and greeting, and returns them to the calling
 * activity as a result. startActivity passes an optional group id. With a group id the screen
 * shows the packet-type, count and group-size views and fetches the member count; without one it
 * asks only for a single amount. Two TextWatchers clean the count and amount input, show timed
 * tips when limits are crossed, and enable the send button only when the pair is valid. Send puts
 * the values in a RESULT_OK Intent and finishes; back finishes without setting a result.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PushRedPacketActivity extends BaseActivity {

    /**
     * Intent extra key; a missing or empty value puts the screen in one-to-one mode.
     */
    public static final String PARAM_GROUP_ID = "group_Id";

    @BindView(R.id.ll_red_num)
    LinearLayout mLlRedNum;
    @BindView(R.id.tv_red_type)
    TextView mTvRedType;
    @BindView(R.id.et_red_packet_num)
    EditText mEtNum;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.et_describe)
    EditText mEtDescribe;
    @BindView(R.id.btn_push)
    Button mBtnPush;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_group_num)
    TextView mTvGroupNum;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;

    /**
     * Upper limits checked by the watchers: at most 100 packets and 2000 diamonds per send.
     */
    private final int mMaxNum = 100;
    private final int mMaxMoney = 2000;
  /**
   * How long a tip stays visible, in milliseconds, before the posted Runnable hides it.
   */
  private final int SHOW_TIP_TIME = 1500;
    private String mGroupId;
    /**
     * True when a group id was passed; it chooses the visible views, the amount label and the
     * rules that enable the send button.
     */
    private boolean mIsGroup;

  /**
   * The caller receives the chosen values in onActivityResult under requestCode.
   */
  public static void startActivity(BaseActivity activity, String groupId, int requestCode) {
    Intent intent = new Intent(activity, PushRedPacketActivity.class);
    intent.putExtra(PARAM_GROUP_ID, groupId);
    activity.startActivityForResult(intent, requestCode);
  }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_push_red_packet);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        mGroupId = getIntent().getStringExtra(PARAM_GROUP_ID);
        // An empty string counts the same as no group id.
        mIsGroup = !TextUtils.isEmpty(mGroupId);
        if (mIsGroup) {
            mTvRedType.setVisibility(View.VISIBLE);
            mLlRedNum.setVisibility(View.VISIBLE);
            mTvGroupNum.setVisibility(View.VISIBLE);
            mTvAllMoney.setText("总金额");
            if (!TextUtils.isEmpty(mGroupId)) {
                getMemberList();
            }
        } else {
            mTvRedType.setVisibility(View.GONE);
            mLlRedNum.setVisibility(View.GONE);
            mTvGroupNum.setVisibility(View.GONE);
            mTvAllMoney.setText("单个金额");
        }
        // The send button starts disabled; only a watcher can enable it after valid input.
        mBtnPush.setSelected(false);
        mBtnPush.setEnabled(false);

        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change removes at most one leading '0' or one '.'. Editing the Editable
                // inside afterTextChanged calls this watcher again, so "007" becomes "07" and then
                // "7". The outer call then carries on with the already shortened text.
                if (!TextUtils.isEmpty(s)) {
                    String str = s.toString();
                    if (s.toString().length() > 0 && str.startsWith("0")) {
                        s.replace(0, 1, "");
                    } else if (str.contains(".")) {
                        s.replace(str.indexOf("."), str.indexOf(".") + 1, "");
                    }

                    // the text may be empty after removing a leading zero
                    if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > mMaxNum) {
                        mTvTip.setText(String.format("一次最多可以发%s个红包", mMaxNum));
                        mTvTip.setVisibility(View.VISIBLE);
                        // Hides the tip after SHOW_TIP_TIME. The null check guards the view field
                        // when the delayed Runnable finally runs.
                        mTvTip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvTip != null) {
                                    mTvTip.setVisibility(View.GONE);
                                }
                            }
                        }, SHOW_TIP_TIME);
                    }
                }

                // The button is enabled only when count and amount are both positive, the count is
                // at most the amount and the count is at most 100. For example, count 5 with
                // amount 3 disables it, while count 5 with amount 10 enables it.
                String moneyStr = mEtMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(moneyStr)) {
                    if (Integer.parseInt(s.toString()) > 0
                            && Integer.parseInt(moneyStr) > 0) {
                        if (Integer.parseInt(s.toString()) <= Integer.parseInt(moneyStr)
                                && Integer.parseInt(s.toString()) <= mMaxNum) {
                            mBtnPush.setSelected(true);
                            mBtnPush.setEnabled(true);
                        } else {
                            mBtnPush.setSelected(false);
                            mBtnPush.setEnabled(false);
                        }
                    } else {
                        mBtnPush.setSelected(false);
                        mBtnPush.setEnabled(false);
                    }
                } else {
                    mBtnPush.setSelected(false);
                    mBtnPush.setEnabled(false);
                }
            }
        });

        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same zero and dot stripping as the count field, so the amount is always
                // parsed as a whole number.
                if (!TextUtils.isEmpty(s)) {
                    String str = s.toString();
                    if (s.toString().length() > 0 && str.startsWith("0")) {
                        s.replace(0, 1, "");
                    } else if (str.contains(".")) {
                        s.replace(str.indexOf("."), str.indexOf(".") + 1, "");
                    }
                }

                // Read here so the amount rules can compare against the current count; a blank
                // count is handled below.
                String numStr = mEtNum.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    int money = Integer.parseInt(s.toString());
                    // Amounts over the limit are clamped. Typing 2500 shows the tip and rewrites
                    // the field to "2000", which runs this watcher again with a valid value;
                    // setSelection then puts the cursor at the end.
                    if (money > mMaxMoney) {
                        mTvTip.setText(
                                String.format("单次发送钻石总额不可超过%s钻石", mMaxMoney));
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvTip != null) {
                                    mTvTip.setVisibility(View.GONE);
                                }
                            }
                        }, SHOW_TIP_TIME);

                        mTvMoney.setText(mMaxMoney + "");
                        mEtMoney.setText(mMaxMoney + "");
                        mEtMoney.setSelection((mMaxMoney + "").length());
                    } else if (money < (TextUtils.isEmpty(numStr) ? 0
                            : Integer.parseInt(numStr))) {
                        mTvTip.setText("发送钻石总额不可少于红包个数");
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvTip != null) {
                                    mTvTip.setVisibility(View.GONE);
                                }
                            }
                        }, SHOW_TIP_TIME);
                        mTvMoney.setText(money + "");
                    } else {
                        mTvMoney.setText(Integer.parseInt(s.toString()) + "");
                    }
                } else {
                    // A cleared amount shows "0.00" in the total display.
                    mTvMoney.setText("0.00");
                }

                // In a group, this uses the same rule as the count watcher (amount at least the
                // count, count at most 100, both positive), so the button agrees whichever field
                // changed last. A one-to-one packet needs only a positive amount.
                if (mIsGroup) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(numStr)) {
                        if (Integer.parseInt(s.toString()) > 0
                                && Integer.parseInt(numStr) > 0) {
                            if (Integer.parseInt(s.toString()) >= Integer.parseInt(numStr)
                                    && Integer.parseInt(numStr) <= mMaxNum) {
                                mBtnPush.setSelected(true);
                                mBtnPush.setEnabled(true);
                            } else {
                                mBtnPush.setSelected(false);
                                mBtnPush.setEnabled(false);
                            }
                        } else {
                            mBtnPush.setSelected(false);
                            mBtnPush.setEnabled(false);
                        }
                    } else {
                        mBtnPush.setSelected(false);
                        mBtnPush.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > 0) {
                        mBtnPush.setSelected(true);
                        mBtnPush.setEnabled(true);
                    } else {
                        mBtnPush.setSelected(false);
                        mBtnPush.setEnabled(false);
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_push, R.id.iv_back})
    public void viewOnClick(View v) {
        // The values are not checked again here; the button is enabled only after the watchers
        // accept them. A one-to-one packet always reports count "1", the type is always "2", and
        // an empty greeting is replaced by a default text.
        if (v.getId() == R.id.btn_push) {
            String num = mEtNum.getText().toString().trim();
            String money = mEtMoney.getText().toString().trim();
            String describe = mEtDescribe.getText().toString().trim();
            describe = TextUtils.isEmpty(describe) ? "恭喜发财 大吉大利!" : describe;
            Intent intent = new Intent();
            intent.putExtra("num", !mIsGroup ? "1" : num);
            intent.putExtra("money", money);
            intent.putExtra("type", "2");
            intent.putExtra("describe", describe);
            setResult(RESULT_OK, intent);
            // Hides the soft keyboard before finishing.
            KeyboardUtils.hideSoftInput(this);
            finish();
        } else {
            KeyboardUtils.hideSoftInput(this);
            finish();
        }
    }

    /**
     * Shows a loading dialog and posts the group id as roomNo. On code 200 it shows the number of
     * returned members in mTvGroupNum.
     */
    private void getMemberList() {
        showLoadingDialog();
        String url = "http://server.example:9090/chat_app/user/getChatRoomUser";
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", mGroupId);
        OkHttpUtils.post()
                .url(url)
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleMemberList((BaseNewResponse<List<MaskDetailsUserBean>>) response, id);
                    }

                    public void handleMemberList(final BaseNewResponse<List<MaskDetailsUserBean>> response, int id) {
                        // The dialog is dismissed before the isFinishing check, so it closes even
                        // when the result is dropped.
                        dismissLoadingDialog();

                        if (isFinishing()) {
                            return;
                        }

                        if (response != null && response.code == 200) {
                            List<MaskDetailsUserBean> data = response.data;
                            mTvGroupNum.setText(String.format("本群共%s人", data.size()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the dialog is dismissed as well, so it does not stay
                        // on screen after a failed request.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }
}
