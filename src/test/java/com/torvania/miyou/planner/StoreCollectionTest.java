/*
 * Drives the planner's merchants tab, the ViewPager's third page. One test opens the upload screen
 * for a store collection, moves the date dialog's calendar one month on, taps day 15 and checks
 * the chosen date shown on the form. The other lays out the collections list, opens the first
 * collection's details, goes through the upload dialog to the work selection screen and checks how
 * many items its adapter holds. tapDay works out the cell position from the first weekday of the
 * month, the width in seven columns and a row count derived from the height.
 */
package com.torvania.miyou.planner;

import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.haibin.calendarview.CalendarView;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.greatplanner.GreatPlannerActivity;
import com.torvania.miyou.greatplanner.PlanningMerchantsFragment;
import com.torvania.miyou.greatplanner.publish.UploadStoreCollectActivity;
import com.torvania.miyou.greatplanner.store.StoreCollectDetailsActivity;
import com.torvania.miyou.greatplanner.store.StoreCollectFragment;
import com.torvania.miyou.greatplanner.store.StoreWorkSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The merchants tab: a store collection gets its date from the calendar; a collection opens its details, where works are selected for it. */
@RunWith(RobolectricTestRunner.class)
public class StoreCollectionTest {

    @Test
    public void collectionDateIsPickedFromTheCalendar() throws Exception {
        PlanningMerchantsFragment merchants = merchantsTab();
        Screens.tap(merchants.getView().findViewById(R.id.btn_store_collect));
        UploadStoreCollectActivity upload = Screens.next((GreatPlannerActivity) merchants.getActivity(), UploadStoreCollectActivity.class);

        Screens.tap(upload.findViewById(R.id.tv_upload_store_collect_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The right arrow is expected to move the dialog one month forward; the header check below
        // confirms it.
        Screens.tap(dialog.findViewById(R.id.iv_right));
        Calendar next = Calendar.getInstance();
        // Day 1 is set before adding a month so that tapDay reads the weekday of the month's first
        // day. For example, on 31 January this gives 1 February.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // Calendar.MONTH is zero-based, hence the +1. For example, March gives "…年3月".
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                text(dialog, R.id.tv_c_date));
        tapDay(dialog.findViewById(R.id.calendarView), next, 15);
        Screens.tap(dialog.findViewById(R.id.btn_sure));

        // %02d pads the month, so March gives "03月15日".
        assertEquals(String.format("%02d月15日", next.get(Calendar.MONTH) + 1),
                text(upload, R.id.tv_upload_store_collect_time));
    }

    @Test
    public void collectionDetailsOpenTheWorkSelection() throws Exception {
        PlanningMerchantsFragment merchants = merchantsTab();
        // StoreCollectFragment lives under the merchants fragment, so the search starts from its
        // child fragment manager.
        RecyclerView collections = Planner.find(merchants.getChildFragmentManager(), StoreCollectFragment.class)
                .getView().findViewById(R.id.rv_store_collect_content);
        // Without a layout pass the RecyclerView has no child rows, and getChildAt(0) would be
        // null.
        Planner.layOut(collections);
        Screens.tap(collections.getChildAt(0));
        StoreCollectDetailsActivity details = Screens.next((GreatPlannerActivity) merchants.getActivity(), StoreCollectDetailsActivity.class);

        Screens.tap(details.findViewById(R.id.btn_store_collect_upload));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_store_tip_select));
        StoreWorkSelectActivity select = Screens.next(details, StoreWorkSelectActivity.class);
        RecyclerView works = select.findViewById(R.id.rv_work_select_content);
        // Counts the adapter's items rather than laid-out children, so rows that would fall off
        // screen still count.
        assertEquals(20, works.getAdapter().getItemCount());
    }

    /** The planner's third tab, merchant collections. */
    private static PlanningMerchantsFragment merchantsTab() throws Exception {
        GreatPlannerActivity planner = Planner.open(Planner.server());
        ((ViewPager) planner.findViewById(R.id.content_vp)).setCurrentItem(2);
        // Lets the page change create the merchants fragment before it is searched for.
        Screens.settle();
        return Planner.find(planner.getSupportFragmentManager(), PlanningMerchantsFragment.class);
    }

    /** Taps the day's cell in the calendar's month grid (seven columns, a week a row). */
    private static void tapDay(CalendarView calendar, Calendar month, int day) {
        // The width is fixed at 1080, so each column is 1080/7 ≈ 154.3 px. The height is left
        // unspecified, so the calendar takes its natural height.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        calendar.layout(0, 0, 1080, calendar.getMeasuredHeight());
        // DAY_OF_WEEK is 1 for Sunday, so a Sunday-first grid puts day 1 at that index. For
        // example, a month starting on Wednesday (4) gives 3 + 15 - 1 = 17 for day 15, which is
        // column 3, row 2.
        int cell = month.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // Treats each week row as 48 dp; the row count is the laid-out height divided by that.
        int rows = calendar.getHeight() / (int) (48 * calendar.getResources().getDisplayMetrics().density);
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f;
        // Targets the cell's centre. Cell 17 gives x = 3.5 × 1080/7 = 540, and y = 2.5 ×
        // height/rows.
        float y = (cell / 7 + 0.5f) * calendar.getHeight() / (float) rows;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make the calendar see a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
