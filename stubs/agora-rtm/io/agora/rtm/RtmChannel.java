// Stand-in for Agora RTM (io.agora.rtm, not served; a server): a channel kept in this process. Joining
// adds the member to the channel of that id in the JVM; a message sent to it reaches the listener of
// every other joined member, and joins and leaves are announced to the members already there.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {

    // channel id -> the joined channels of that id, in join order
    private static final Map<String, List<RtmChannel>> CHANNELS = new HashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    private RtmChannelMember self() {
        return new RtmChannelMember(client.getUserId(), channelId);
    }

    /**
     * No login is required here, while the Agora SDK refuses to join a channel before login;
     * results and member events arrive on the calling thread before join returns.
     */
    public void join(ResultCallback<Void> resultCallback) {
        List<RtmChannel> others;
        int count;
        synchronized (CHANNELS) {
            List<RtmChannel> members = CHANNELS.get(channelId);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelId, members);
            }
            if (joined) {
                if (resultCallback != null) {
                    resultCallback.onFailure(new ErrorInfo(RtmStatusCode.JoinChannelError.JOIN_CHANNEL_ERR_ALREADY_JOINED, "already joined"));
                }
                return;
            }
            others = new ArrayList<>(members);
            members.add(this);
            joined = true;
            count = members.size();
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(null);
        }
        RtmChannelMember member = self();
        for (RtmChannel other : others) {
            if (other.listener != null) {
                other.listener.onMemberJoined(member);
                other.listener.onMemberCountUpdated(count);
            }
        }
        if (listener != null) {
            listener.onMemberCountUpdated(count);
        }
    }

    private List<RtmChannel> leaveChannel() {
        List<RtmChannel> others;
        synchronized (CHANNELS) {
            if (!joined) {
                return null;
            }
            List<RtmChannel> members = CHANNELS.get(channelId);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channelId);
            }
            joined = false;
            others = new ArrayList<>(members);
        }
        RtmChannelMember member = self();
        for (RtmChannel other : others) {
            if (other.listener != null) {
                other.listener.onMemberLeft(member);
                other.listener.onMemberCountUpdated(others.size());
            }
        }
        return others;
    }

    /**
     * The other members' listeners run inside this call on the sender's thread, in join order,
     * with no network delay; with the Agora SDK they receive the message later, on their own
     * devices.
     */
    public void sendMessage(RtmMessage message, ResultCallback<Void> resultCallback) {
        List<RtmChannel> others;
        synchronized (CHANNELS) {
            if (!joined) {
                if (resultCallback != null) {
                    resultCallback.onFailure(new ErrorInfo(RtmStatusCode.ChannelMessageError.CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL, "not in channel"));
                }
                return;
            }
            others = new ArrayList<>(CHANNELS.get(channelId));
            others.remove(this);
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(null);
        }
        RtmChannelMember member = self();
        for (RtmChannel other : others) {
            if (other.listener == null) {
                continue;
            }
            if (message instanceof RtmImageMessage) {
                other.listener.onImageMessageReceived((RtmImageMessage) message, member);
            } else if (message instanceof RtmFileMessage) {
                other.listener.onFileMessageReceived((RtmFileMessage) message, member);
            } else {
                other.listener.onMessageReceived(message, member);
            }
        }
    }

    public void release() {
        leaveChannel();
    }
}
