package com.torvania.miyou.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** What the account tests share: a saved login, waiting for the app's HTTP answers, tapping a view, following the screen the app opens. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper (where OkHttp answers land) until the condition holds, for about 15 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 750 && !met; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /**
     * A user who signed up before: the server holds them with a token, and the phone keeps that login
     * (as the login screen saves it) and knows the intro pages were seen.
     */
    public static JSONObject savedLogin(AppServer server, String phone, String nickname) {
        JSONObject user = row("phone", phone, "t_nickName", nickname, "t_sex", 0, "t_age", 25,
                "t_handImg", "http://app.example:8080/chat_app/files/1-head.png", "t_token", "token" + phone);
        server.store().table("user", "t_id").add(user).put("t_id", user.getIntValue("id"));
        keep(user);
        UserPrefs.saveShowGuide(RuntimeEnvironment.getApplication(), false);
        return user;
    }

    /** The phone now keeps the login of a user savedLogin made before (as logging in again saves it). */
    public static void signIn(JSONObject user) {
        keep(user);
        com.torvania.miyou.base.AppManager.getInstance().setUserInfo(null);
    }

    /** Saves the user's login as the login screen does; the VIP states only where the user row holds them. */
    private static void keep(JSONObject user) {
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = user.getIntValue("t_id");
        info.phone = user.getString("phone");
        info.t_sex = user.getIntValue("t_sex");
        info.t_is_vip = user.containsKey("t_is_vip") ? user.getIntValue("t_is_vip") : info.t_is_vip;
        info.t_is_svip = user.containsKey("t_is_svip") ? user.getIntValue("t_is_svip") : info.t_is_svip;
        info.nickName = user.getString("t_nickName");
        info.headUrl = user.getString("t_handImg");
        info.t_token = user.getString("t_token");
        UserPrefs.saveLoginInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** Lets the app's HTTP calls finish and their answers reach the screen (about 5 s at most). */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("HTTP calls finish", () -> {
            ShadowLooper.idleMainLooper();
            return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                    && Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
        });
    }

    /** Taps a view; ButterKnife's click listeners take one tap per frame, so the frame is let run afterwards. */
    public static void tap(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The first visible TextView under view whose text contains this text, or null. */
    public static android.widget.TextView withText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with that id under the view, in the screen, in the dialog. */
    public static String text(View in, int id) {
        return ((android.widget.TextView) in.findViewById(id)).getText().toString();
    }

    public static String text(Activity in, int id) {
        return ((android.widget.TextView) in.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Dialog in, int id) {
        return ((android.widget.TextView) in.findViewById(id)).getText().toString();
    }

    /** The first view of that class under view (the view itself first), or null. */
    public static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V found = first(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the activity to open the next screen, checks which one, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(from.getClass().getSimpleName() + " opens " + expected.getSimpleName(),
                () -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Starts the app from its launcher: the splash screen opens the main screen, whose answers are let arrive. */
    public static MainActivity launch() throws InterruptedException {
        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        settle();
        return main;
    }

    /** Starts the app from its launcher and opens the main screen's tab with that id, its answers arrived. */
    public static MainActivity launch(int tab) throws InterruptedException {
        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        tap(main.findViewById(tab));
        settle();
        return main;
    }

    /** The row view at a position of a list, once the list has laid it out. */
    public static View shownAt(androidx.recyclerview.widget.RecyclerView list, int position) throws InterruptedException {
        waitFor("row " + position + " shows", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at the position, the list laid out 1080 x 1920. */
    public static View rowAt(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out 1000 x 2000. */
    public static void layOut(androidx.recyclerview.widget.RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
    }

    /** The phone has the app with this package name installed (a map app, say). */
    public static void installApp(String packageName) {
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** The server holds that one user follows another (both ways makes them friends): gives its row. */
    public static JSONObject follow(AppServer server, JSONObject from, JSONObject to) {
        return server.store().table("follow").add(row("userId", from.getIntValue("t_id"), "coverUserId", to.getIntValue("t_id")));
    }

    /** Hands the Matisse picker the activity opened a new 200 x 200 PNG as the one photo picked (its Uri and its path); gives the photo. */
    public static java.io.File pickPhoto(Activity activity) throws java.io.IOException {
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(Uri.fromFile(photo))))
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        return photo;
    }

    /** pickPhoto, then the crop screen the activity opens hands the photo back as cropped. */
    public static void pickCropped(Activity activity) throws java.io.IOException {
        java.io.File photo = pickPhoto(activity);
        Intent crop = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("the photo goes to the crop screen", crop);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        java.nio.file.Files.copy(photo.toPath(), new java.io.File(cropped.getPath()).toPath());
        Shadows.shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    /** A row for one of the server's tables, from name/value pairs. */
    public static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
