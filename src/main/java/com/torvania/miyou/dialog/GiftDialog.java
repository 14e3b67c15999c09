/*
 * Shows a bottom-anchored dialog that lets the current user reward a target user, either with a
 * gift from a server list or with one of six fixed gold amounts. onCreate inflates the layout and
 * requests the gift list. A successful, non-empty response is stored in gifts and passed to
 * bindContent, which wires both tabs, starts a balance query, splits the gifts into pages of eight
 * and builds one page indicator per page. The balance field, filled by that query, gates the
 * reward button, and sendGift or sendRedEnvelope hide the button while their request is pending.
 * Each callback defined here first checks isShowing, and a failure to load gifts or balance shows
 * a toast and dismisses.
 */
package com.torvania.miyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.adapter.GiftViewPagerRecyclerAdapter;
import com.torvania.miyou.adapter.GoldGridAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BalanceBean;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.GoldBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.recycle.OnViewPagerListener;
import com.torvania.miyou.view.recycle.ViewPagerLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物
 */
public class GiftDialog extends Dialog {

    /**
     * Context for toasts, string resources and starting ChargeActivity; the network callbacks use
     * it after the dialog may already be closing.
     */
    private Activity activity;
    private View contentView;
    private int targetUserId;
    /**
     * Spendable gold parsed from the balance response. It stays 0 until that query succeeds, so
     * until then any gift or amount priced above 0 is rejected locally as not enough gold.
     */
    private double balance;
    /**
     * Null until the first successful gift-list response. Its GiftBean objects carry the
     * isSelected flags that the dismiss listener resets.
     */
    private List<GiftBean> gifts;
    /**
     * Assigned in bindContent; sendGift and sendRedEnvelope hide and reshow it, so they depend on
     * bindContent having run first.
     */
    TextView rewardTextView;

    /**
     * targetUserId is sent as coverConsumeUserId in both reward requests.
     */
    public GiftDialog(Activity context, int targetUserId) {
        super(context, R.style.DialogStyle);
        activity = context;
        this.targetUserId = targetUserId;
    }

    /**
     * The layout is inflated without a parent, so the window itself is configured here: bottom
     * gravity, full width, transparent background and no decor padding. Views stay unbound until
     * the gift request answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_layout, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        requestGifts();
    }

    /**
     * Concatenating with an empty string turns the numeric t_id into the request value; this
     * requires AppManager to already hold user info.
     */
    private String getUserId() {
        return "" + AppManager.getInstance().getUserInfo().t_id;
    }

    /**
     * If a gift list is already cached, the content is bound right away, but a fresh list is still
     * requested and bound again on success.
     */
    private void requestGifts() {
        if (gifts != null) {
            bindContent(contentView, this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId());
        // Every request in this class sends its arguments as one JSON-encoded map in a single
        // "param" query parameter.
        OkHttpUtils.get().url("http://app.example:8080/chat_app/app/getGiftList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object o, int id) {
                // Unchecked cast: it relies on ResponseCallback delivering a BaseListResponse of
                // GiftBean for this request.
                handleResponse((BaseListResponse<GiftBean>) o, id);
            }

            public void handleResponse(BaseListResponse<GiftBean> response, int id) {
                // A response that arrives after the dialog has closed is dropped instead of
                // binding views of a dismissed dialog.
                if (!isShowing()) {
                    return;
                }
                // Only status 1 with a non-empty list counts as success. A null response, any
                // other status or an empty list all go to showDataError, which dismisses.
                if (response != null && response.m_istatus == 1) {
                    List<GiftBean> datas = response.m_object;
                    if (datas != null && datas.size() > 0) {
                        gifts = datas;
                        bindContent(contentView, GiftDialog.this);
                    } else {
                        showDataError();
                    }
                } else {
                    showDataError();
                }
            }
        });
    }

    /**
     * The dialog parameter receives the charge-button dismiss and the dismiss listener; both
     * callers pass this dialog.
     */
    private void bindContent(View contentView, Dialog dialog) {
        RecyclerView giftRv = contentView.findViewById(R.id.gift_rv);
        RecyclerView goldRv = contentView.findViewById(R.id.red_rv);
        LinearLayout indicatorLl = contentView.findViewById(R.id.indicator_ll);
        TextView giftTv = contentView.findViewById(R.id.gift_tv);
        TextView goldTv = contentView.findViewById(R.id.red_tv);
        TextView balanceTv = contentView.findViewById(R.id.gold_tv);
        TextView chargeTv = contentView.findViewById(R.id.charge_tv);
        // Kept in a field because the send methods' callbacks, which run outside this method,
        // toggle its visibility.
        rewardTextView = contentView.findViewById(R.id.reward_tv);

        // The gift tab is the default. giftTv's selected state is also what the reward click uses
        // to choose between sending a gift and a red envelope.
        giftTv.setSelected(true);
        goldTv.setSelected(false);

        giftRv.setVisibility(View.VISIBLE);
        goldRv.setVisibility(View.GONE);
        indicatorLl.setVisibility(View.VISIBLE);

        // Starts the balance query on every bind; the reward click compares prices against the
        // balance field it fills.
        balanceLoad(balanceTv);

        // Pages hold 8 gifts. With 19 gifts, count=2 and num=3, giving pages [0,8), [8,16) and
        // [16,19); with 16 gifts there are exactly two pages; with 5 gifts count=0, so the whole
        // list is one page. subList pages are views backed by gifts.
        List<List<GiftBean>> datas = new ArrayList<>();
        if (gifts != null && gifts.size() > 0) {
            int default_page_num = 8;
            int num = gifts.size() % default_page_num;
            int count = gifts.size() / default_page_num;
            if (count > 0) {
                for (int i = 1; i <= count; i++) {
                    datas.add(i - 1, gifts.subList((i - 1) * default_page_num, i * default_page_num));
                }

                if (num != 0) {
                    datas.add(count, gifts.subList(count * default_page_num, gifts.size()));
                }
            } else {
                datas.add(0, gifts);
            }
        }

        // One dot per page, kept so the page listener can recolor them.
        List<ImageView> indicators = new ArrayList<>();
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(getContext(), RecyclerView.HORIZONTAL);
        giftRv.setLayoutManager(viewPagerLayoutManager);
        GiftViewPagerRecyclerAdapter giftRvAdapter = new GiftViewPagerRecyclerAdapter(getContext());
        giftRv.setAdapter(giftRvAdapter);
        if (datas.size() > 0) {
            giftRvAdapter.setItems(datas);

            // Each dot is 6dp square with a 10-pixel left margin; the first page's dot starts
            // white and the rest start gray.
            for (int i = 0; i < datas.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                int width = DensityUtil3.dp2px(getContext(), 6);
                int height = DensityUtil3.dp2px(getContext(), 6);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.leftMargin = 10;
                imageView.setLayoutParams(layoutParams);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_white_back);
                }
                else {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_gray_back);
                }
                indicators.add(imageView);
                indicatorLl.addView(imageView);
            }
        }


        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // position is treated as the page index: its dot turns white and all others gray.
                // With no pages, the list is empty and nothing changes.
                if (indicators.size() > 0) {
                    for (int i = 0; i < indicators.size(); i++) {
                        if (i == position) {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }

            }

            @Override
            public void onPageRelease(View itemView) {

            }
        });

        // The gold tab is a 3-column grid, so the six fixed amounts fill two rows.
        goldRv.setLayoutManager(new GridLayoutManager(activity, 3));
        GoldGridAdapter goldGridAdapter = new GoldGridAdapter(activity);
        goldRv.setAdapter(goldGridAdapter);
        goldGridAdapter.setItems(buildGoldList());

        giftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already active does nothing; otherwise the two lists
                // swap visibility and the indicators are shown only for the gift tab.
                if (giftTv.isSelected()) {
                    return;
                }
                giftTv.setSelected(true);
                goldTv.setSelected(false);

                giftRv.setVisibility(View.VISIBLE);
                goldRv.setVisibility(View.GONE);
                indicatorLl.setVisibility(View.VISIBLE);
            }
        });

        goldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goldTv.isSelected()) {
                    return;
                }
                goldTv.setSelected(true);
                giftTv.setSelected(false);
                goldRv.setVisibility(View.VISIBLE);
                giftRv.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the indicator row's space reserved while the gold
                // grid is shown.
                indicatorLl.setVisibility(View.INVISIBLE);
            }
        });

        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the charge screen and closes this dialog.
                Intent intent = new Intent(activity, ChargeActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });

        // Selection state lives on the shared GiftBean objects, so every gift is unselected on
        // dismiss and a later bind starts with nothing chosen. This replaces any dismiss listener
        // set earlier on the dialog.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (gifts != null && gifts.size() > 0) {
                    for (GiftBean gift : gifts) {
                        gift.isSelected = false;
                    }
                }
            }
        });


        // Selection and balance are checked locally before any request. For example, a gift
        // costing 100 with a balance of 80 shows the not-enough toast and sends nothing.
        rewardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftTv.isSelected()) {
                    GiftBean giftBean = giftRvAdapter.getSelectedGift();
                    if (giftBean == null) {
                        ToastUtil.showToastResWithContext(activity, R.string.please_select_gift);
                        return;
                    }
                    if (giftBean.t_gift_gold > balance) {
                        ToastUtil.showToastResWithContext(activity, R.string.gold_not_enough);
                        return;
                    }
                    sendGift(giftBean);
                } else {
                    GoldBean goldBean = goldGridAdapter.getSelectedGold();
                    if (goldBean == null) {
                        ToastUtil.showToastResWithContext(activity, R.string.please_select_gold);
                        return;
                    }
                    if (goldBean.goldNumber > balance) {
                        ToastUtil.showToastResWithContext(activity, R.string.gold_not_enough);
                        return;
                    }
                    sendRedEnvelope(goldBean.goldNumber);
                }
            }
        });
    }

    /**
     * Builds the six fixed red-envelope amounts, each paired with its own drawable; insertion
     * order is the grid order, ascending by amount.
     */
    private List<GoldBean> buildGoldList() {
        List<GoldBean> goldBeans = new ArrayList<>();
        GoldBean bean1 = new GoldBean();
        bean1.resourceId = R.drawable.reward_gold_one;
        bean1.goldNumber = 99;

        GoldBean bean2 = new GoldBean();
        bean2.resourceId = R.drawable.reward_gold_two;
        bean2.goldNumber = 188;

        GoldBean bean3 = new GoldBean();
        bean3.resourceId = R.drawable.reward_gold_three;
        bean3.goldNumber = 520;

        GoldBean bean4 = new GoldBean();
        bean4.resourceId = R.drawable.reward_gold_four;
        bean4.goldNumber = 999;

        GoldBean bean5 = new GoldBean();
        bean5.resourceId = R.drawable.reward_gold_five;
        bean5.goldNumber = 1314;

        GoldBean bean6 = new GoldBean();
        bean6.resourceId = R.drawable.reward_gold_six;
        bean6.goldNumber = 8888;

        goldBeans.add(0, bean1);
        goldBeans.add(1, bean2);
        goldBeans.add(2, bean3);
        goldBeans.add(3, bean4);
        goldBeans.add(4, bean5);
        goldBeans.add(5, bean6);


        return goldBeans;
    }

    /**
     * Hides the reward button so it cannot be tapped again until a response arrives. Exactly one
     * of the chosen gift is sent per tap.
     */
    private void sendGift(GiftBean giftBean) {
        rewardTextView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("coverConsumeUserId", String.valueOf(targetUserId));
        map.put("giftId", String.valueOf(giftBean.t_gift_id));
        map.put("giftNum", "1");
        OkHttpUtils.get().url("http://app.example:8080/chat_app/app/userGiveGift.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object o, int id) {
                handleResponse((BaseResponse) o, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                if (!isShowing()) {
                    return;
                }
                // Reshown before branching, so the button is usable again after any failure
                // status.
                rewardTextView.setVisibility(View.VISIBLE);
                if (response != null) {
                    // On status 1 it toasts, dismisses and then calls onGiftSent with the gift and
                    // 0 gold. Status -1 is treated as not enough gold, and any other status or a
                    // null response as a payment failure; in those cases the dialog stays open.
                    if (response.m_istatus == 1) {
                        ToastUtil.showToastResWithContext(activity, R.string.reward_success);
                        dismiss();
                        onGiftSent(giftBean, 0);
                    } else if (response.m_istatus == -1) {
                        ToastUtil.showToastResWithContext(activity, R.string.gold_not_enough);
                    } else {
                        ToastUtil.showToastResWithContext(activity, R.string.pay_fail);
                    }
                } else {
                    ToastUtil.showToastResWithContext(activity, R.string.pay_fail);
                }
            }

            // super.onError runs first; the button is then restored only if the dialog is still
            // showing, and no toast is shown here.
            @Override
            public void onError(Call type, Exception e, int id) {
                super.onError(type, e, id);
                if (!isShowing()) {
                    return;
                }
                rewardTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Follows the same hide-request-restore pattern as sendGift, sending the gold amount instead
     * of a gift id.
     */
    private void sendRedEnvelope(final int gold) {
        rewardTextView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("coverConsumeUserId", String.valueOf(targetUserId));
        map.put("gold", String.valueOf(gold));
        OkHttpUtils.get().url("http://app.example:8080/chat_app/app/sendRedEnvelope.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object o, int id) {
                handleResponse((BaseResponse) o, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                if (!isShowing()) {
                    return;
                }
                rewardTextView.setVisibility(View.VISIBLE);
                if (response != null) {
                    // Unlike sendGift, onGiftSent runs here before the dismiss, with a null gift
                    // and the gold amount. Statuses other than 1 and -1 go to showDataError, which
                    // closes the dialog.
                    if (response.m_istatus == 1) {
                        onGiftSent(null, gold);
                        ToastUtil.showToastResWithContext(activity, R.string.reward_success);
                        dismiss();
                    } else if (response.m_istatus == -1) {
                        ToastUtil.showToastResWithContext(activity, R.string.gold_not_enough);
                    } else {
                        showDataError();
                    }
                } else {
                    ToastUtil.showToastResWithContext(activity, R.string.pay_fail);
                }
            }

            // The showing check comes before super.onError, so nothing at all runs for a closed
            // dialog.
            @Override
            public void onError(Call type, Exception e, int id) {
                if (!isShowing()) {
                    return;
                }
                super.onError(type, e, id);
                ToastUtil.showToastResWithContext(activity, R.string.pay_fail);
                rewardTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the current balance, storing the number in balance and showing the labelled text in
     * balanceTv.
     */
    private void balanceLoad(final TextView balanceTv) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId());
        OkHttpUtils.get().url("http://app.example:8080/chat_app/app/getQueryUserBalance.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object o, int id) {
                handleResponse((BaseResponse<BalanceBean>) o, id);
            }

            public void handleResponse(BaseResponse<BalanceBean> response, int id) {
                if (!isShowing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    BalanceBean balanceBean = response.m_object;
                    if (balanceBean != null) {
                        // A null or empty amount is parsed as 0, and "150" becomes 150.0. Text
                        // that is not a number makes parseDouble throw NumberFormatException.
                        balance = Double.parseDouble(TextUtils.isEmpty(balanceBean.amount) ? "0" : balanceBean.amount);
                        // The label shows the raw amount string, not the parsed number.
                        String textStr = activity.getResources().getString(R.string.can_use_gold) + balanceBean.amount;
                        balanceTv.setText(textStr);
                        balanceTv.setVisibility(View.VISIBLE);
                    } else {
                        showDataError();
                    }
                } else {
                    showDataError();
                }
            }

            @Override
            public void onError(Call type, Exception e, int id) {
                if (!isShowing()) {
                    return;
                }
                super.onError(type, e, id);
                showDataError();
            }
        });
    }

    /**
     * Used for load and send failures: shows a generic data-error toast and then closes the
     * dialog.
     */
    private void showDataError() {
        ToastUtil.showToastResWithContext(activity, R.string.data_get_error);
        dismiss();
    }

    /**
     * Empty hook called after a successful reward, which subclasses may override. A gift send
     * passes the gift with 0 gold; a red envelope passes null with its gold amount.
     */
    public void onGiftSent(GiftBean giftBean, int gold) {
    }
}
