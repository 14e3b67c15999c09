/*
 * Builds route-planning deep links for three map apps and launches them by package name.
 * isInstalled checks for a package through the application's PackageManager. Each open method
 * assembles its own URI scheme with destination latitude, longitude and encoded name, adding the
 * start point only when sname is non-empty so the app otherwise starts from the current location.
 * startMap wraps the URI in a VIEW intent bound to that package and shows a toast when the launch
 * fails.
 */
package com.torvania.miyou.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.torvania.miyou.base.AppManager;

/**
 * 调起第三方地图导航: 高德(第一), 百度(第二), 腾讯(第三)
 * 参数: 起点纬度/经度/名称(名称为空时从当前位置出发), 终点纬度/经度/名称
 */
public class MapNavigationUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
     */
    private static boolean isInstalled(String packageName) {
        try {
            AppManager.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGaodeMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    public static boolean isBaiduMapMissing() {
        return !isBaiduMapInstalled();
    }

    /**
     * 高德地图路线规划
     */
    public static void openGaodeMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=miyou");
        // Start name, latitude and longitude go in together; with an empty sname all three are
        // left out.
        if (!TextUtils.isEmpty(sname)) {
            uri.append("&sname=").append(Uri.encode(sname)).append("&slat=").append(slat).append("&slon=").append(slon);
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname))
                .append("&dev=0&t=0");
        startMap(context, PN_GAODE_MAP, uri.toString());
    }

    /**
     * 百度地图路线规划
     */
    public static void openBaiduMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (!TextUtils.isEmpty(sname)) {
            // The origin takes the form latlng:lat,lon|name:encoded plus a trailing &, so the
            // destination follows directly; without it, destination is the first parameter after
            // the ?.
            uri.append("origin=latlng:").append(slat).append(",").append(slon).append("|name:").append(Uri.encode(sname)).append("&");
        }
        // coord_type=gcj02 tells the app the coordinates are GCJ-02, so callers must pass
        // coordinates in that system.
        uri.append("destination=latlng:").append(dlat).append(",").append(dlon).append("|name:").append(Uri.encode(dname))
                .append("&mode=driving&coord_type=gcj02");
        startMap(context, PN_BAIDU_MAP, uri.toString());
    }

    /**
     * 腾讯地图路线规划
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=miyou");
        if (!TextUtils.isEmpty(sname)) {
            // Coordinates join as lat,lon, e.g. slat 31.2 and slon 121.4 give
            // fromcoord=31.2,121.4.
            uri.append("&from=").append(Uri.encode(sname)).append("&fromcoord=").append(slat).append(",").append(slon);
        }
        uri.append("&to=").append(Uri.encode(dname)).append("&tocoord=").append(dlat).append(",").append(dlon);
        startMap(context, PN_TENCENT_MAP, uri.toString());
    }

    private static void startMap(Context context, String packageName, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Binding to the package makes the launch fail when that app is missing instead of
            // opening another handler, which lands in the catch below.
            intent.setPackage(packageName);
            // NEW_TASK lets the launch work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // ActivityNotFoundException and any other launch failure end here with a toast.
            ToastUtil.showToast("没有找到地图");
        }
    }

}
