// Stand-in for BigImageViewPager (not served): saves a picture, fetched through Glide, into the
// public Pictures folder and tells the media scanner.
package cc.shinichi.library.tool.image;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadPictureUtil {

    public static void downloadPicture(final Context context, final String url) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File source = Glide.with(appContext).asFile().load(url).submit().get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String name = System.currentTimeMillis() + ".jpg";
                    File target = new File(dir, name);
                    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    MediaScannerConnection.scanFile(appContext, new String[]{target.getAbsolutePath()}, null, null);
                    toast(appContext, "已保存至相册");
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(appContext, "保存失败");
                }
            }
        }).start();
    }

    private static void toast(final Context context, final String text) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
