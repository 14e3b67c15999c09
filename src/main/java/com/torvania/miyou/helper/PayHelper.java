/*
 * Starts in-app payments: each public entry point posts a meal or item id, a pay type and a
 * pay-method id to its own order endpoint, then passes the server reply to the matching client
 * flow. The pay type picks the branch: WeChat app pay, Alipay, an inner web page, a WeChat mini
 * program or a pay web page. A loading dialog covers the request and is dismissed on reply or
 * error while the activity is alive. The app-wide logging-out flag is set per entry point and read
 * after Alipay success to decide whether the VIP result event is posted.
 */
package com.torvania.miyou.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PayInnerWebViewActivity;
import com.torvania.miyou.activity.PayWebViewActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.pay.PayResult;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PayHelper {

        /**
         * Bound to the main looper so the Alipay result, obtained on a worker thread, is handled
         * on the UI thread.
         */
        private static Handler mainHandler = new Handler(Looper.getMainLooper());
        

        /**
         * 购买店铺商品
         */
        public static void openShopPay(Activity activity, int payShopValueId, int type, int id) {
            // Cleared for shop purchases so a successful Alipay payment does not post the VIP
            // result event.
            AppManager.getInstance().setLoggingOut(false);
            submitPayOrder(activity, "http://api.example:8080/chat_app/app/payShopValue.html", payShopValueId, type, id);
        }

        /**
         * 充值金币
         */
        public static void openGoldPay(Activity activity, int goldSetMealId, int type, int id) {
            AppManager.getInstance().setLoggingOut(false);
            submitPayOrder(activity, "http://api.example:8080/chat_app/app/goldStoreValue.html", goldSetMealId, type, id);
        }

        /**
         * 充值会员
         */
        public static void openVipPay(Activity activity, int goldSetMealId, int type, int id) {
            // Set only for VIP orders; after Alipay success payWithAlipay reads it and also posts
            // vip_recharge_result.
            AppManager.getInstance().setLoggingOut(true);
            submitPayOrder(activity, "http://api.example:8080/chat_app/app/vipStoreValue.html", goldSetMealId, type, id);
        }

        /**
         * @param setMealId 充值金币的套餐id
         * @param id        支付方式id
         * @param type      微信为-2，支付宝为-1
         */
        private static void submitPayOrder(Activity activity, String url, int setMealId, int type, int id) {
            // Non-cancelable, so the user cannot dismiss it while the order request is in flight;
            // only the callbacks below close it.
            final ProgressDialog dialog = showLoadingDialog(activity);
            Map map = new HashMap();
            // userId goes in as an int while the other three values are sent as strings, all
            // serialized into one JSON form field named param.
            map.put("userId", AppManager.getInstance().getUserInfo().t_id);
            map.put("setMealId", String.valueOf(setMealId));
            map.put("payType", String.valueOf(type));
            map.put("payDeployId", String.valueOf(id));
            OkHttpUtils.post().url(url)
                    .addParams("param", JsonUtils.toJson(map))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception error, int id) {
                            // If the activity is finishing, nothing is dismissed or shown.
                            if (activity.isFinishing()) {
                                return;
                            }
                            dialog.dismiss();
                            ToastUtil.showToastRes(R.string.system_error);
                        }

                        // Runs the same finishing check as onError before parsing, so a reply that
                        // arrives after the screen closes starts no payment flow.
                        public void handleResponse(String response, int id) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            dialog.dismiss();
                            handlePayResult(activity, type, response);
                        }
                    });
        }

        private static ProgressDialog showLoadingDialog(Activity activity) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("请稍候...");
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }

        
        /**
         * An empty response does nothing. A reply counts as success only when m_istatus is present
         * and equals 1; then type picks the flow, for example type -1 reads m_object as a plain
         * order string while -2 reads it as a JSON object of WeChat fields. Any type other than
         * -1, -2, -3, -5 and -6 is accepted with no action.
         */
        private static void handlePayResult(Activity activity, int type, String response) {
            if (!TextUtils.isEmpty(response)) {
                JSONObject object = JSON.parseObject(response);
                if (object.containsKey("m_istatus") && object.getIntValue("m_istatus") == 1) {
                    if (type == -2) {
                        //  微信支付
                        payWithWeChat(activity, object.getJSONObject("m_object"));
                    } else if (type == -1) {
                        //  支付宝支付
                        String appId = object.getString("m_object");
                        if (!TextUtils.isEmpty(appId)) {
                            payWithAlipay(activity, appId);
                        } else {
                            ToastUtil.showToastRes(R.string.pay_vip_fail);
                        }
                    }else if (type == -3){
                        // For type -3, m_object is an object whose return_msg holds the URL opened
                        // in PayInnerWebViewActivity under the pay title.
                        String url = object.getJSONObject("m_object").getString("return_msg");
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(activity,PayInnerWebViewActivity.class);
                            intent.putExtra("title",activity.getString(R.string.pay));
                            intent.putExtra("url",url);
                            activity.startActivity(intent);
                        } else {
                            ToastUtil.showToastRes(R.string.pay_vip_fail);
                        }
                    } else if (type == -5) {
                        //跳转小程序支付
                       launchMiniProgram(object.getJSONObject("m_object").getString("userName"),object.getJSONObject("m_object").getString("path"));
                    }  else if (type == -6) {
                        //打开支付网页
                        openPayWebView(activity, object.getJSONObject("m_object").getString("path"));
                    }
                } else {
                    // On failure the server message is shown only if it is present and non-empty;
                    // otherwise the failure is silent.
                    if (object.containsKey("m_strMessage") && !TextUtils.isEmpty(object.getString("m_strMessage"))) {
                        ToastUtil.showToast(object.getString("m_strMessage"));
                    }
                }
            }
        }

        private static void payWithAlipay(final Activity activity, String appId) {
            final String orderInfo = appId;

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // payV2 blocks until the user finishes or leaves the Alipay flow, which is why
                    // this runs on its own thread rather than the caller's.
                    final Map<String, String> result = alipay.payV2(orderInfo, true);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The result may arrive after the user left the screen, so a finishing
                            // activity gets no toast, event or finish call.
                            if (activity.isFinishing()) {
                                return;
                            }
                            PayResult payResult = new PayResult(result);
                            payResult.parseResult();
                            String resultInfo = payResult.getResultStatus();
                            // Only the status string "9000" counts as success; any other status,
                            // including null, shows the failure toast and keeps the activity open.
                            if (TextUtils.equals(resultInfo, "9000")) {
                                ToastUtil.showToastRes(R.string.pay_vip_success);
                                // The refresh event is posted for every successful Alipay order
                                // and the VIP event below is extra; for example, openVipPay
                                // followed by success posts both events, while openGoldPay posts
                                // only this one.
                                EventBus.getDefault().post(new EventMessage("recharge_chognzhi_refresh"));
                                if (AppManager.getInstance().isLoggingOut()) {
                                    EventBus.getDefault().post(new EventMessage("vip_recharge_result"));
                                    LogUtil.log("是充值VIP");
                                }
                                activity.finish();
                            } else {
                                ToastUtil.showToastRes(R.string.pay_vip_fail);
                            }
                        }
                    });
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * Builds an app-pay request from the server-signed fields in m_object; when WeChat is not
         * installed only a toast is shown.
         */
        private static void payWithWeChat(Context context, JSONObject object) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            if (api.isWXAppInstalled()) {
                try {
                    PayReq request = new PayReq();
                    request.appId = object.getString("appid");
                    request.partnerId = object.getString("partnerid");
                    request.prepayId = object.getString("prepayid");
                    // packageValue is a constant here; every other field comes from the server
                    // reply.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = object.getString("noncestr");
                    request.timeStamp = object.getString("timestamp");
                    request.sign = object.getString("sign");
                    // A true return only means the request was handed to WeChat, not that payment
                    // succeeded; on true the flag that openVipPay set is cleared.
                    boolean sr = api.sendReq(request);
                    if (sr)
                        AppManager.getInstance().setLoggingOut(false);
                    LogUtil.log("res : " + sr);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastRes(R.string.pay_vip_fail);
                }

            } else {
                ToastUtil.showToastRes(R.string.not_install_we_chat);
            }
        }
    /**
     * Opens a WeChat mini program at the given path using the application context, so no activity
     * is needed.
     */
    public static void launchMiniProgram(String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppManager.getInstance(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        //0-正式；1-测试；2-体验版
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    /**
     * Delegates to PayWebViewActivity.start, with the path from m_object used as the URL.
     */
    public static void openPayWebView(Activity activity, String url) {
            PayWebViewActivity.start(activity, url);
    }
    
    
    
}
