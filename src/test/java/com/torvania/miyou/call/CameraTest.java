package com.torvania.miyou.call;

import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.CameraActivity;
import com.torvania.miyou.account.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The video camera screen (CameraActivity, camera_type 258): it tells the user to hold to record, and its back
 * button leaves without a result. (The camera is a device: its stand-in records nothing, so no video comes back.)
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void videoCameraAsksToHoldAndBackLeavesWithoutAVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("camera_type", 258);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        View view = camera.findViewById(R.id.jcameraview);
        assertNotNull(Screens.withText(view, "长按摄像"));

        tap(Screens.withText(view, "返回"));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(camera).getResultCode());
    }
}
