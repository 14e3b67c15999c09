package com.torvania.miyou.feed;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The community feed (CommunityDynamicFragment) in the main screen's content frame, where a tab's fragment goes. */
final class Feed {

    static CommunityDynamicFragment open() throws InterruptedException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityDynamicFragment feed = new CommunityDynamicFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, feed).commitNow();
        Thread.sleep(500); // ClickUtils ignores a click within 500 ms of the last one (the post button is guarded)
        return feed;
    }

    /** The feed row (a child of the list) that shows this text. */
    static View row(CommunityDynamicFragment feed, String text) throws InterruptedException {
        RecyclerView list = feed.getView().findViewById(R.id.rv_store_dynamic);
        Users.waitFor("the post in the feed", () -> find(list, text) != null);
        View view = find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the post showing this text from the feed: the details screen the row starts, with the post loaded. */
    static DynamicDetailsActivity details(CommunityDynamicFragment feed, String text) throws InterruptedException {
        row(feed, text).performClick();
        Intent intent = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
        Users.waitFor("the post text", () -> find(details.findViewById(R.id.tv_content), text) != null);
        return details;
    }

    /** The row of a list (laid out tall enough for all its rows) that shows this text, or null. */
    static View rowIn(RecyclerView list, String text) {
        layOut(list);
        View view = find(list, text);
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Lays the list out tall enough for all its rows. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The first visible TextView under view that shows this text. */
    static TextView find(View view, String text) {
        return com.torvania.miyou.account.Screens.withText(view, text);
    }
}
