/*
 * Shows one store meal package, fetched by the id in the fragment arguments. initView binds the
 * views, sets up the image, content and price lists and the notice WebView, and registers
 * listeners, then sends the details request. The response callback fills every view and stores
 * mMealDetails and mMealContentList. The share, refund help and "more" handlers read those fields
 * later, so they do nothing until a successful response has arrived. The WebView rescales its
 * images after each page load by running injected script.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.MealContentAdapter;
import com.torvania.miyou.adapter.StoreMealImageAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.OrderSpecialPriceBean;
import com.torvania.miyou.bean.RefundAgreementBean;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.bean.StoreMealContentBean;
import com.torvania.miyou.fragment.replace.activity.StoreBuyDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.StoreBuyOrderActivity;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ShareUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreBuyDetailsFragment extends BaseFragment {

    private MealContentAdapter mContentAdapter;
    private StoreMealImageAdapter mImageAdapter;
    private TextView mTvName;
    private RecyclerView mRvImage;
    private TextView mTvMoney, mTvOldMoney;
    private TextView mTvSaleNum;
    private RecyclerView mRvBuyContent;
    private WebView mWvBuyTips;
    private RecyclerView mRvPrices;
    private OrderSpecialPriceAdapter mSpecialPriceAdapter;

    private FrameLayout mFlVoucher;
    private TextView mTvVoucher;
    private LinearLayout mLlCAOMoney;
    private TextView mTvCAOMoney;
    private LinearLayout mLlCAMoney;
    private TextView mTvCAMoney;
    private FrameLayout mFlCMore;
    private Button mBtnBuy;
    private LinearLayout mLlAxg;//安心购
    private TextView mTvAxgName;//安心购名称
    private ImageView mIvAxgHelp;//安心购帮助

    /**
     * Read from the "store_buy_id" argument; sent as mealId in the details request and passed on
     * to the order screen.
     */
    private String mStoreBuyId;
    /**
     * Stays null until a 200 response with data arrives; the share hook and the refund dialog both
     * return early while it is null.
     */
    private StoreMealBean mMealDetails;

    /**
     * The full content list is kept here so the "more" click can append the items past the first
     * two that the adapter was given.
     */
    private List<StoreMealContentBean> mMealContentList;//套餐内容

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mTvName = contentView.findViewById(R.id.tv_meal_name);
        mRvImage = contentView.findViewById(R.id.rv_meal_image);
        mTvMoney = contentView.findViewById(R.id.tv_meal_money);
        mTvOldMoney = contentView.findViewById(R.id.tv_old_money);
        mTvSaleNum = contentView.findViewById(R.id.tv_sale_num);
        mRvBuyContent = contentView.findViewById(R.id.rv_buy_content);
        mWvBuyTips = contentView.findViewById(R.id.wv_buy_tips);
        mRvPrices = contentView.findViewById(R.id.rv_prices);
        mFlVoucher = contentView.findViewById(R.id.fl_voucher);
        mTvVoucher = contentView.findViewById(R.id.tv_voucher);
        mLlCAOMoney = contentView.findViewById(R.id.ll_content_all_old_money);
        mTvCAOMoney = contentView.findViewById(R.id.tv_content_all_old_money);
        mLlCAMoney = contentView.findViewById(R.id.ll_content_all_money);
        mTvCAMoney = contentView.findViewById(R.id.tv_content_all_money);
        mFlCMore = contentView.findViewById(R.id.fl_content_more);
        mBtnBuy = contentView.findViewById(R.id.btn_buy);
        mLlAxg = contentView.findViewById(R.id.ll_axg);
        mTvAxgName = contentView.findViewById(R.id.tv_axg_name);
        mIvAxgHelp = contentView.findViewById(R.id.iv_axg_help);

        // getArguments() must be set with this key before the view is built. The init calls create
        // the adapters that the async response callback fills, so they must run before
        // getStoreBuyInfo().
        mStoreBuyId = getArguments().getString("store_buy_id");
        initMealImage();
        initSpecialPrice();
        initBuyContent();
        initBuyTips();
        initClick();
        getStoreBuyInfo();
    }

    private void initSpecialPrice() {
        // Nested scrolling is turned off so this list does not scroll on its own inside the page;
        // the same is done for the other lists.
        mRvPrices.setNestedScrollingEnabled(false);
        mRvPrices.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created with no data; the response callback later supplies rows through setNewData.
        mSpecialPriceAdapter = new OrderSpecialPriceAdapter(R.layout.item_order_special_price_layout, null);
        mRvPrices.setAdapter(mSpecialPriceAdapter);
    }

    private void initMealImage() {
        mRvImage.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvImage.setLayoutManager(layoutManager);
        mImageAdapter = new StoreMealImageAdapter(mContext);
        mRvImage.setAdapter(mImageAdapter);
    }

    private void initBuyContent() {
        mRvBuyContent.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvBuyContent.setLayoutManager(layoutManager);
        mContentAdapter = new MealContentAdapter(mContext);
        mRvBuyContent.setAdapter(mContentAdapter);
    }

    private void initBuyTips() {
        // JavaScript is needed because imgReset works by loading a javascript: URL into this view.
        mWvBuyTips.getSettings().setJavaScriptEnabled(true);
        mWvBuyTips.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each load finishes, including links followed inside the view, so
                // every page gets its images resized.
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView, and returning true marks the URL as handled
                // here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void imgReset() {
        //webview加载完毕，重置图片大小
        if (mWvBuyTips == null) {
            return;
        }
        // The script caps every img at 100% of the page width and sets height to auto, so wide
        // images shrink to fit and keep their aspect ratio.
        mWvBuyTips.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; " +
                "img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    private void initClick() {
        mFlCMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when there are more than two items. For example, with 5 items the
                // first 2 are already shown, so items 3 to 5 are appended, both total rows appear,
                // and the "more" button is hidden.
                if (mMealContentList != null && mMealContentList.size() > 2) {
                    mContentAdapter.addMealList(mMealContentList.subList(2, mMealContentList.size()));
                    mLlCAOMoney.setVisibility(View.VISIBLE);
                    mLlCAMoney.setVisibility(View.VISIBLE);
                    mFlCMore.setVisibility(View.GONE);
                }
            }
        });

        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order screen with the fixed value "3" and the same meal id used for
                // the details request.
                StoreBuyOrderActivity.startActivity(mContext, "3", mStoreBuyId);
            }
        });

        mFlVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The share hook is only registered when the host is StoreBuyDetailsActivity; under any
        // other host, sharing is never wired up from here.
        if (getActivity() instanceof StoreBuyDetailsActivity) {
            ((StoreBuyDetailsActivity) getActivity()).setOnStoreMealShareListener(new StoreBuyDetailsActivity.OnStoreMealShareListener() {
                @Override
                public void onShare() {
                    if (mMealDetails != null) {
                        // The whole details bean is serialized to JSON with Gson and handed to
                        // ShareUtil along with the store-meal share type.
                        ShareUtil.share(ShareType.SHARE_STORE_MEAL.getValue(), new Gson().toJson(mMealDetails));
                    }
                }
            });
        }

        mIvAxgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefundDescribe();
            }
        });
    }

    /**
     * 显示退款协议
     */
    private void showRefundDescribe() {
        // The dialog needs refundAgreement from the loaded details, so nothing is shown before the
        // response.
        if (mMealDetails == null) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_refund_agreement_layout, null);
        RecyclerView mRvRefundContent = contentView.findViewById(R.id.rv_refund_content);
        ViewGroup.LayoutParams layoutParams = mRvRefundContent.getLayoutParams();
        // The list height is two fifths of the screen width, computed with integer division. For
        // example, a 1080 px wide screen gives 1080 / 5 = 216, then 216 * 2 = 432 px.
        layoutParams.height = DensityUtil3.getScreenWidth(getActivity()) / 5 * 2;
        mRvRefundContent.setLayoutParams(layoutParams);
        mRvRefundContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<RefundAgreementBean> data = new ArrayList<>();
        // The outer list holds this single agreement. Its row sets the title and builds a nested
        // list from the agreement's agreementInfo strings.
        data.add(mMealDetails.refundAgreement);
        BaseQuickAdapter<RefundAgreementBean, BaseViewHolder> adapter = new BaseQuickAdapter<RefundAgreementBean, BaseViewHolder>(R.layout.item_refund_agreement_one, data) {
            @Override
            protected void convert(BaseViewHolder helper, RefundAgreementBean item) {
                helper.setText(R.id.tv_refund_title, item.agreementName);
                RecyclerView rvRefundContent = helper.getView(R.id.rv_refund_item_content);
                rvRefundContent.setLayoutManager(new LinearLayoutManager(getActivity()));
                BaseQuickAdapter<String, BaseViewHolder> adapterItem = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_refund_agreement, item.agreementInfo) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        // Each line is numbered from its adapter position plus one, so position 0
                        // shows "1.".
                        helper.setText(R.id.tv_refund_index, String.format("%s.", helper.getAdapterPosition() + 1));
                        helper.setText(R.id.tv_refund_content, item);
                    }
                };
                rvRefundContent.setAdapter(adapterItem);
            }
        };
        mRvRefundContent.setAdapter(adapter);
        contentView.findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        Point screenPoint = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenPoint);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The dialog is stretched to the full screen width, anchored to the bottom, and uses
            // the bottom popup animation.
            p.width = screenPoint.x; // 宽度为屏幕宽度
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // The dialog is skipped when the activity is finishing, so it is not attached to a window
        // that is going away.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    private void getStoreBuyInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mealId", mStoreBuyId);
        OkHttpUtils.post().url("http://app.store.example:9090/chat_app/business/mealInfo")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<StoreMealBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreMealBean> response, int i) {
                // The callback returns if the screen is gone or closing, so no views are updated
                // after the user has left.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    mMealDetails = response.data;
                    if (mMealDetails != null) {
                        mTvName.setText(mMealDetails.mealName);
                        mTvMoney.setText(String.format("¥%s", mMealDetails.price));
                        mImageAdapter.setImageUrls(mMealDetails.imgList);
                        mTvCAMoney.setText(String.format("¥%s", mMealDetails.price));
                        // This is a string comparison, so only the exact text "0" hides the old
                        // price; any other value is shown struck through.
                        if (TextUtils.equals(mMealDetails.shopPrice, "0")) {
                            mTvOldMoney.setVisibility(View.GONE);
                        } else {
                            mTvOldMoney.setText(String.format("¥%s", mMealDetails.shopPrice));
                            mTvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            mTvOldMoney.setVisibility(View.VISIBLE);
                        }
                        // The struck-through total in the content section is always set from
                        // shopPrice, even when the top old price is hidden.
                        mTvCAOMoney.setText(String.format("¥%s", mMealDetails.shopPrice));
                        mTvCAOMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        mTvSaleNum.setText(String.format("已售：%s", mMealDetails.saleNum));
                        mMealContentList = mMealDetails.mealContentList;
                        // With more than two items only the first two are shown, and the "more"
                        // button reveals the rest. With two or fewer, or a null list, the adapter
                        // gets the list as is and both total rows are shown at once.
                        if (mMealContentList != null && mMealContentList.size() > 2) {
                            mContentAdapter.setMealList(mMealContentList.subList(0, 2));
                            mFlCMore.setVisibility(View.VISIBLE);
                        } else {
                            mContentAdapter.setMealList(mMealContentList);
                            mLlCAOMoney.setVisibility(View.VISIBLE);
                            mLlCAMoney.setVisibility(View.VISIBLE);
                        }
                        // buyNotice is loaded as HTML with no base URL; when it finishes loading,
                        // onPageFinished runs imgReset.
                        mWvBuyTips.loadDataWithBaseURL(null, mMealDetails.buyNotice, "text/html", "UTF-8", null);

                        List<OrderSpecialPriceBean> specialPriceList = mMealDetails.mealFriendPrice;
                        if (specialPriceList == null) {
                            specialPriceList = new ArrayList<>();
                        }
                        // A row built from the meal price is inserted at index 0, ahead of any
                        // rows from mealFriendPrice. A null list is first replaced by an empty
                        // one, so this row always appears.
                        specialPriceList.add(0, new OrderSpecialPriceBean(mMealDetails.price, 0, "MI柚价"));
                        mSpecialPriceAdapter.setNewData(specialPriceList);
                        // The refund row is hidden when there is no agreement. When there is one,
                        // the name label is also hidden if the name is empty, while the help icon
                        // stays.
                        if(mMealDetails.refundAgreement==null){
                            mLlAxg.setVisibility(View.GONE);
                        }else {
                            mLlAxg.setVisibility(View.VISIBLE);
                            mTvAxgName.setText(mMealDetails.refundAgreement.agreementName);
                            mTvAxgName.setVisibility(TextUtils.isEmpty(mMealDetails.refundAgreement.agreementName)?View.GONE:View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_store_buy_details;
    }
}
