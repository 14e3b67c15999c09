/*
 * Receives JPush broadcasts, logs their extras and acts on the action string. A custom message may
 * force a logout, an opened notification starts SystemMessageActivity with the same extras, and
 * rich-push callbacks, connection changes and unknown actions are only logged. Exceptions inside
 * the handling are caught and printed, and ConnectHelper's connection check runs after every
 * broadcast, including ones with no extras. describeExtras only builds log text, while
 * handleCustomMessage is the one path that changes app state.
 */
package com.torvania.miyou.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvania.miyou.activity.SystemMessageActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.socket.ConnectHelper;
import com.torvania.miyou.util.LogUtil;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // Without extras nothing is logged or dispatched; only the connection check at the end
            // still runs.
            if (bundle != null) {
                LogUtil.log("[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                        + describeExtras(bundle));
                if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                    handleCustomMessage(bundle, context);
                } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                    LogUtil.log("用户点击打开了通知");
                    //打开自定义的Activity
                    Intent i = new Intent(context, SystemMessageActivity.class);
                    i.putExtras(bundle);
                    // NEW_TASK is required because the receiver's context is not an Activity;
                    // CLEAR_TOP removes activities above an existing SystemMessageActivity in the
                    // task.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                    LogUtil.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

                } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                    LogUtil.log("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                } else {
                    LogUtil.log("[MyReceiver] Unhandled intent - " + intent.getAction());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try block, so it runs whether handling succeeded, threw or was
        // skipped.
        ConnectHelper.get().checkConnect();
    }

    // 打印所有的 intent extra 数据
    private static String describeExtras(Bundle bundle) {
        // Writes one "\nkey:..., value:..." line per bundle entry, reading the notification id as
        // an int and the connection flag as a boolean. The EXTRA JSON becomes one line per
        // top-level key, so {"noticeType":1} gives "key:cn.jpush.android.EXTRA, value: [noticeType
        // - 1]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA adds no line, and malformed JSON only logs an error;
                // the remaining keys are still described in both cases.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.log("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.log("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Only the EXTRA key is acted on; the message text is read only for the log line and for the
     * logout call.
     */
    private void handleCustomMessage(Bundle bundle, Context context) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        LogUtil.log("接收到推送下来的自定义消息: " + message);
        Set<String> set = bundle.keySet();
        for (String key : set) {
            switch (key) {
                case "cn.jpush.android.EXTRA":
                    String data = bundle.getString("cn.jpush.android.EXTRA");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String nextMsg = keys.next();
                                if (nextMsg.equals("noticeType")) {
                                    // getInt throws JSONException when the value is not numeric,
                                    // which ends the scan of this JSON and is caught below.
                                    int noticeType = jsonObject.getInt(nextMsg);
                                    // noticeType 1: notify the socket receiver and log out
                                    if (noticeType == 1) {
                                        // The socket broadcast is sent before logoutAndGoToLogin,
                                        // which receives the pushed message text.
                                        Intent offLoine = new Intent("com.torvania.miyou.socket");
                                        offLoine.putExtra("message", "{\"mid\":30006}");
                                        context.sendBroadcast(offLoine);
                                        AppManager.getInstance().logoutAndGoToLogin(message, true);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
