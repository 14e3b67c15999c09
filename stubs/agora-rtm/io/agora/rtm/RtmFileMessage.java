// Stand-in for Agora RTM (not served; a server): a file message (named by the channel listener).
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
