// Stand-in for the JPush client SDK (cn.jpush.android, not served; push): initialising succeeds and
// no pushes ever arrive.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debugEnalbed) {
    }

    public static void init(Context context) {
    }
}
