// Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp.push, not served; push): init succeeds, no pushes arrive.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean needLog) {
    }
}
