// Stand-in for Tencent IM SDK (imsdk-plus, not served; the served 5.1.62 lacks called members and needs native libraries): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMImageElem extends V2TIMElem {
    String path;

    /** Local path (or uri text) of the picture as it was sent. */
    public String getPath() {
        return path;
    }
}
