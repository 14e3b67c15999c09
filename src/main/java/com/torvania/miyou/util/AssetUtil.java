/*
 * Reads an asset as UTF-8 text, one line at a time. Lines are joined with no separator, so line
 * breaks are lost. Any failure is printed, and the method returns whatever was read before it.
 */
package com.torvania.miyou.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 读取 assets 文本文件
 */
public class AssetUtil {

    public static String readAsset(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
