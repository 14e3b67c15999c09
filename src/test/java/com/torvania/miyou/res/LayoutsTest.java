/*
 * Inflates every layout the app declares under src/main/res/layout. It goes through R.layout's
 * fields and skips names with no matching file there. Each layout is inflated into a fresh
 * FrameLayout; any throwable is caught and recorded together with its deepest cause and that
 * cause's first stack frame. The test then fails once, listing every broken layout.
 */
package com.torvania.miyou.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torvania.miyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app (res/layout, read through R.layout) inflates in an activity of the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // an AppCompat activity of the app's theme (the application's AppTheme), its inflater as setContentView uses it
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // R.layout also holds library layouts; the file check below keeps only the app's own.
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            // The path is relative to the working directory, which must be the module directory
            // for any layout to be found.
            if (!new File("src/main/res/layout/" + name + ".xml").exists()) {
                continue; // a library's layout
            }
            // A new parent for each layout keeps attached views from piling up and gives each root
            // FrameLayout params.
            FrameLayout parent = new FrameLayout(activity);
            try {
                inflater.inflate(field.getInt(null), parent, true);
                inflated++;
            } catch (Throwable e) {
                Throwable root = e;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failures.add(name + ": " + e + "\n  caused by " + root
                        + (root.getStackTrace().length > 0 ? "\n  at " + root.getStackTrace()[0] : ""));
            }
        }
        // Fails when nothing was found at all, as happens if the working directory is wrong,
        // rather than passing on zero layouts.
        assertTrue("no layouts found", inflated + failures.size() > 0);
        assertEquals(failures.size() + " layouts fail:\n" + String.join("\n\n", failures), 0, failures.size());
    }
}
