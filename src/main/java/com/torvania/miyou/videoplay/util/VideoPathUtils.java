/*
 * Turns an incoming Uri into a playable string. File Uris give their path, and content Uris are
 * queried for the media DATA column. Any other scheme, or a content query with no usable path,
 * falls back to the Uri text itself. It returns null only for a null Uri.
 */
package com.torvania.miyou.videoplay.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把外部打开视频时传入的 Uri 转成可播放的路径
 */
public class VideoPathUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                // Only the first row is used; a missing row or a null column value falls through
                // to the Uri string.
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } catch (Exception ignored) {
                // 没有 _data 列时直接用 Uri 播放
            } finally {
                if (cursor != null) {
                    // Closing in finally releases the cursor on every path, including the early
                    // return of the path.
                    cursor.close();
                }
            }
        }
        return uri.toString();
    }
}
