// Stand-in for Agora RTM (not served; a server): an image message (named by the channel listener).
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
}
