package com.torvania.miyou.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.torvania.miyou.account.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The phone's position, given the way a phone gives it: through Android's own LocationManager (Robolectric's
 * ShadowLocationManager). The served AMap location client (5.5.0) asks the gps provider for updates once the app
 * calls startLocation() and reports the fix to the app's AMapLocationListener (errorCode 0, turned into GCJ-02 as
 * it does for a place in China: 30.25, 120.16 comes back as about 30.2477, 120.1647).
 */
public final class Gps {
    private Gps() {
    }

    /** The user has allowed the app to locate the phone (so the screens ask no permission). */
    public static void allow() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Waits until the app asks for the phone's position, then the phone gets a GPS fix there. */
    public static void fix(double latitude, double longitude) throws InterruptedException {
        Screens.waitFor("the app asks where the phone is", Gps::asked);
        answer(latitude, longitude);
    }

    /** As a GPS does, the phone gets a fix there about every two seconds while a client asks, until the condition holds. */
    public static void fixUntil(String what, double latitude, double longitude, BooleanSupplier condition) throws InterruptedException {
        int[] polls = {0};
        Screens.waitFor(what, () -> {
            if (polls[0]++ % 100 == 0 && asked()) {
                answer(latitude, longitude);
            }
            return condition.getAsBoolean();
        });
    }

    /** Whether a location client is waiting for a GPS fix. */
    public static boolean asked() {
        return !manager().getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
    }

    /** The phone gets a GPS fix (those who asked for one receive it). */
    public static void answer(double latitude, double longitude) {
        // AMap drops a fix that comes less than its interval (2 s, less 200 ms) after the last one it took, counted on
        // SystemClock.elapsedRealtime(), which Robolectric starts at 100 ms and moves only when told
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        manager().simulateLocation(fix);
    }

    private static ShadowLocationManager manager() {
        return Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }
}
