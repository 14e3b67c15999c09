/*
 * Screen helpers: dp conversion rounds to the nearest pixel for positive values, width and height
 * come from display metrics, and the light-sensor check queries SensorManager.
 */
package com.torvania.miyou.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * 尺寸/屏幕工具
 */
public class DensityUtil3 {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // A negative result rounds toward zero after the +0.5: -1.4 px becomes -0.9 and then 0.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 价格选项的宽度：选项列表占满底部弹窗，弹窗与屏幕同宽
     */
    public static int getItemWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设备是否没有光线传感器
     */
    public static boolean hasNoLightSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Counts as having no light sensor when the sensor service is missing or when there is no
        // default light sensor.
        return sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }
}
