package com.torvania.miyou.planner;

import static com.torvania.miyou.account.Screens.row;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.greatplanner.GreatPlannerActivity;
import com.torvania.miyou.server.AppServer;

import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the planner tests share: a signed-in user in the planner screen, works on the server, the rows a list shows. */
final class Planner {
    private Planner() {
    }

    /** The server replacement, started afresh so that each test sees only the works it puts there. */
    static AppServer server() {
        AppServer.stop();
        return AppServer.start();
    }

    /** A signed-in user opens the Great Planner screen (nothing in the app starts it; the manifest lists it). */
    static GreatPlannerActivity open(AppServer server) throws InterruptedException {
        Screens.savedLogin(server, "13900000031", "小策");
        GreatPlannerActivity planner = Robolectric.buildActivity(GreatPlannerActivity.class).setup().get();
        Screens.settle();
        return planner;
    }

    /** A work of the given category, held by the server. */
    static JSONObject work(AppServer server, String type, String title) {
        JSONObject work = row("worksType", type, "worksTitle", title, "worksAttractionPoint", title + "的看点", "worksExplain", title + "的说明");
        return server.store().table("works", "worksId").add(work);
    }

    /** The first fragment of the class, searched through every fragment and its children. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Lays the list out and gives the titles its work rows show. */
    static List<String> titles(RecyclerView list) {
        layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_planner_content);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Taps the list's row that shows the text. */
    static void tapRow(RecyclerView list, int textId, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView shown = row.findViewById(textId);
            if (shown != null && text.equals(shown.getText().toString())) {
                Screens.tap(row);
                return;
            }
        }
        fail("no row shows " + text);
    }

    /** The media picker the activity opened hands back a picture: a small PNG written to the file. */
    static void pickPicture(Activity activity, Intent picker, File image) throws IOException {
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent();
        picked.putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(Uri.fromFile(image))));
        picked.putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(image.getPath())));
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
