// Stand-in for Agora RTM (io.agora.rtm, not served; a server): the client, kept in this process.
// login() takes the user id (no token check), createChannel() gives an RtmChannel whose members and
// messages are shared by every client of this JVM.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {

    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;

    private final RtmClientListener listener;
    private String userId = "";
    private boolean loggedIn;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(listener);
    }

    /**
     * Both the callback and the connected state change fire before login returns, on the caller's
     * thread, where the Agora SDK reports them later after reaching its servers.
     */
    public void login(String token, String userId, ResultCallback<Void> resultCallback) {
        if (userId == null || userId.isEmpty()) {
            if (resultCallback != null) {
                resultCallback.onFailure(new ErrorInfo(RtmStatusCode.LoginError.LOGIN_ERR_INVALID_ARGUMENT, "invalid user id"));
            }
            return;
        }
        if (loggedIn) {
            if (resultCallback != null) {
                resultCallback.onFailure(new ErrorInfo(RtmStatusCode.LoginError.LOGIN_ERR_ALREADY_LOGIN, "already logged in"));
            }
            return;
        }
        this.userId = userId;
        this.loggedIn = true;
        if (resultCallback != null) {
            resultCallback.onSuccess(null);
        }
        if (listener != null) {
            listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        }
    }

    String getUserId() {
        return userId;
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

}
