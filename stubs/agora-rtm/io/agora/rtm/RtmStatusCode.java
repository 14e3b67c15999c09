// Stand-in for Agora RTM (not served; a server): the error codes the in-process channel reports.
package io.agora.rtm;

public class RtmStatusCode {
    public static class LoginError {
        public static final int LOGIN_ERR_INVALID_ARGUMENT = 3;
        public static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    }

    public static class JoinChannelError {
        public static final int JOIN_CHANNEL_ERR_ALREADY_JOINED = 6;
    }

    public static class LeaveChannelError {
        public static final int LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL = 5;
    }

    public static class ChannelMessageError {
        public static final int CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL = 5;
    }
}
