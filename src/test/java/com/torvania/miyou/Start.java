package com.torvania.miyou;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.fragment.replace.activity.GuideActivity;
import com.torvania.miyou.location.Gps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program: boots Robolectric with the app's manifest, launches the launcher activity,
 * follows the screens it opens as a new user would (paging the intro and tapping "join"), prints each screen with its visible texts and writes a PNG of it
 * to target/screens/. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        com.torvania.miyou.server.AppServer.start();
        deviceHasLightSensor();
        Gps.allow(); // the phone may be located; where it is, it says when a screen asks (below)
        Intent launcher = launcherIntent();
        Activity activity = Robolectric.buildActivity(launcherClass(launcher), launcher).setup().get();
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            ShadowLooper.idleMainLooper();
            if (Gps.asked()) {
                Gps.answer(30.25, 120.16); // a phone in Hangzhou
                ShadowLooper.idleMainLooper();
            }
            show(activity, screen);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null && activity instanceof GuideActivity) {
                // a new user pages to the last intro page and taps "join"
                ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
                ShadowLooper.idleMainLooper();
                activity.findViewById(R.id.btn_join).performClick();
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** A phone has a light sensor; Robolectric's device has none until one is added. */
    static void deviceHasLightSensor() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        Shadows.shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    static Intent launcherIntent() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.torvania.miyou");
        ResolveInfo info = pm.queryIntentActivities(main, 0).get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    static Class<? extends Activity> launcherClass(Intent launcher) throws ClassNotFoundException {
        return Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + " " + texts);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
