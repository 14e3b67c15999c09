// Stand-in for Walle's channel reader (com.meituan.android.walle, not served): an APK built here has
// no channel block, so the channel comes from the system property "walle.channel" (empty if unset).
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return System.getProperty("walle.channel", "");
    }
}
