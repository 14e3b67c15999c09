// Stand-in for Tencent IM SDK (imsdk-plus, not served; the served 5.1.62 lacks called members and needs native libraries): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMergerElem extends V2TIMElem {
    String title;
    List<String> abstractList;

    public String getTitle() {
        return title;
    }

    public List<String> getAbstractList() {
        return abstractList;
    }
}
