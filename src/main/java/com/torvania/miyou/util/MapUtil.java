/*
 * Second entry point to the map navigation helpers: every method forwards its arguments unchanged
 * to the matching MapNavigationUtil method, so installed checks, URI building and the failure
 * toast all live there.
 */
package com.torvania.miyou.util;

import android.content.Context;

/**
 * 第三方地图导航, 同 MapNavigationUtil
 */
public class MapUtil {

    public static boolean isTencentInstalled() {
        return MapNavigationUtil.isTencentMapInstalled();
    }

    public static boolean isGaodeInstalled() {
        return MapNavigationUtil.isGaodeMapInstalled();
    }

    public static boolean isBaiduInstalled() {
        return MapNavigationUtil.isBaiduMapInstalled();
    }

    public static void openBaiduMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        MapNavigationUtil.openBaiduMap(context, slat, slon, sname, dlat, dlon, dname);
    }

    public static void openGaodeMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        MapNavigationUtil.openGaodeMap(context, slat, slon, sname, dlat, dlon, dname);
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        MapNavigationUtil.openTencentMap(context, slat, slon, sname, dlat, dlon, dname);
    }
}
