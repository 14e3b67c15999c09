/*
 * Opens GoldNotEnoughActivity from the given context using an explicit intent with no extras.
 */
package com.torvania.miyou.helper;

import android.content.Context;
import android.content.Intent;

import com.torvania.miyou.activity.GoldNotEnoughActivity;

public class GoldNotEnoughNavigator {

    public static void openGoldNotEnough(Context context) {
        context.startActivity(new Intent(context, GoldNotEnoughActivity.class));
    }
}
