/*
 * Holds the app's Agora RTM client, created on the first getRtmClient call with the application
 * context and a listener that only logs connection changes and peer messages. If creation throws,
 * the error is logged and null is returned; the next call tries again.
 */
package com.torvania.miyou.im;

import android.content.Context;

import com.torvania.miyou.util.LogUtil;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
/**
 * 声网实时消息客户端, 整个 App 共用一个
 */
public class ChatManager {

    private static final String TAG = "ChatManager";
    private final Context context;
    private RtmClient rtmClient;

    public ChatManager(Context context) {
        // Keeps the application context rather than the caller's, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public RtmClient getRtmClient() {
        if (rtmClient == null) {
            try {
                rtmClient = RtmClient.createInstance(context, "YOUR_AGORA_APP_ID", new RtmClientListener() {
                    @Override
                    public void onConnectionStateChanged(int state, int reason) {
                        LogUtil.logDebug(TAG, "onConnectionStateChanged state: " + state + " reason: " + reason);
                    }

                    @Override
                    public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                        LogUtil.logDebug(TAG, "onMessageReceived from " + peerId);
                    }

                    @Override
                    public void onTokenExpired() {
                    }
                });
            } catch (Exception e) {
                LogUtil.logError(TAG, "RTM init failed: " + e.getMessage());
            }
        }
        return rtmClient;
    }
}
