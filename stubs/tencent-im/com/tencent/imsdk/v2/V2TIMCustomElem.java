// Stand-in for Tencent IM SDK (imsdk-plus, not served; the served 5.1.62 lacks called members and needs native libraries): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {
    byte[] data;
    String description;
    byte[] extension;

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getExtension() {
        return extension;
    }
}
