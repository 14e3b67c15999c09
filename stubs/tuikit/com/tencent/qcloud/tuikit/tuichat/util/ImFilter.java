// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.util;

/** Replaces words a text message must not carry before it is sent. */
public interface ImFilter {
    String switchFilterWord(String text);
}
