/*
 * Shows a bottom dialog for picking the price of private video or private image content from a
 * comma-separated list supplied by the server. The overridden show only starts the request; after
 * a successful, non-empty response it stores prices and calls Dialog.show, which runs onCreate, so
 * onCreate finds prices already set. A picker list records the chosen entry, and confirm dismisses
 * and hands the price to onSelect, an empty hook for subclasses. If the request fails, a toast is
 * shown and the dialog is never displayed.
 */
package com.torvania.miyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.SetChargeRecyclerAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.layoutmanager.PickerLayoutManager;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置收费
 */
public class SetChargeDialog extends Dialog {

    private Activity activity;
    /**
     * Null until the picker reports a selection; confirm then falls back to the first price.
     */
    private String selectedPrice;
    /**
     * Set only by the price response, just before the real show.
     */
    private String[] prices;
    /**
     * Chooses both the title text and which price list is requested.
     */
    private boolean isVideo;

    public SetChargeDialog(Activity context, boolean isVideo) {
        super(context, R.style.DialogStyle_Dark_Background);
        activity = context;
        this.isVideo = isVideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity.isFinishing()) {
            dismiss();
        }
        setContentView(R.layout.dialog_set_charge_layout);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        TextView cancelTv = findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleTv = findViewById(R.id.title_tv);
        // The title is the content-type label followed by the gold description.
        titleTv.setText(getContext().getString(isVideo ? R.string.private_video : R.string.private_image));
        titleTv.append(getContext().getString(R.string.gold_des));

        // Arrays.asList gives a fixed-size list backed by the prices array; its size is also
        // passed to the picker layout manager.
        List<String> priceList = Arrays.asList(prices);
        SetChargeRecyclerAdapter rvAdapter = new SetChargeRecyclerAdapter(getContext());
        RecyclerView contentRv = findViewById(R.id.content_rv);
        PickerLayoutManager layoutManager = new PickerLayoutManager(getContext(), contentRv, LinearLayoutManager.VERTICAL, false, priceList
                .size(), 0.4f, true);
        contentRv.setLayoutManager(layoutManager);
        contentRv.setAdapter(rvAdapter);
        rvAdapter.setItems(priceList);
        layoutManager.setOnItemSelectedListener(new PickerLayoutManager.OnPickListener() {
            @Override
            public void onItemSelected(View view, int position) {
                // Ignores positions outside the list.
                if (position < priceList.size()) {
                    selectedPrice = priceList.get(position);
                }
            }
        });

        TextView confirmTv = findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without scrolling picks the first entry: for "10,20,30" it returns
                // "10".
                if (TextUtils.isEmpty(selectedPrice)) {
                    selectedPrice = prices[0];
                }
                // The dialog is dismissed before onSelect receives the price.
                dismiss();
                onSelect(selectedPrice);
            }
        });
    }

    /**
     * Calling show only starts the request. The dialog appears later, after a successful response,
     * or not at all.
     */
    @Override
    public void show() {
        requestPrices();
    }

    private String getUserId() {
        return "" + AppManager.getInstance().getUserInfo().t_id;
    }

    private void requestPrices() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId());
        OkHttpUtils.get()
                .url(isVideo ? "http://app.example:8080/chat_app/app/getPrivateVideoMoney.html"
                        : "http://app.example:8080/chat_app/app/getPrivatePhotoMoney.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseResponse<String>) o, id);
                    }

                    public void handleResponse(BaseResponse<String> response, int id) {
                        // If the activity is finishing, the response is dropped, so the dialog is
                        // never shown.
                        if (activity.isFinishing()) {
                            return;
                        }
                        boolean isSuccess = false;
                        if (response != null && response.m_istatus == 1) {
                            String prices = response.m_object;
                            if (!TextUtils.isEmpty(prices)) {
                                // Splits on commas with no trimming: "10,20,30" gives three
                                // entries.
                                SetChargeDialog.this.prices = prices.split(",");
                                // Calls Dialog.show directly, because this class's own show would
                                // start another request.
                                SetChargeDialog.super.show();
                                isSuccess = true;
                            }
                        }
                        // A null response, a status other than 1 or an empty string all end in a
                        // toast and a dismiss.
                        if (!isSuccess) {
                            showDataError();
                        }
                    }
                });
    }

    private void showDataError() {
        ToastUtil.showToastResWithContext(activity, R.string.data_get_error);
        dismiss();
    }

    /**
     * Empty hook that receives the confirmed price string; subclasses may override it.
     */
    public void onSelect(String price) {

    }
}
