/*
 * Checks the planner's works tab. The list is empty until a category is picked from the category
 * popup, and then only that category's works show, newest first. Tapping a work opens
 * WorksDetailsActivity with its title, description and bottom bar. The works are added after the
 * planner opens, so they can only show through the reload the category pick triggers.
 */
package com.torvania.miyou.planner;

import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.greatplanner.GreatPlannerActivity;
import com.torvania.miyou.greatplanner.planner.PlannerWorksFragment;
import com.torvania.miyou.greatplanner.planner.WorksDetailsActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

/** Works on the server show in the planner's works tab under the category picked; a work opens its details. */
@RunWith(RobolectricTestRunner.class)
public class BrowseWorksTest {

    @Test
    public void worksShowByCategoryAndOpenTheirDetails() throws Exception {
        AppServer server = Planner.server();
        // Two categories are stored, keyed by typeId "1" and "2".
        server.store().table("worksType").add(type("1", "婚礼"));
        server.store().table("worksType").add(type("2", "生日"));
        GreatPlannerActivity planner = Planner.open(server);
        RecyclerView works = Planner.find(planner.getSupportFragmentManager(), PlannerWorksFragment.class)
                .getView().findViewById(R.id.rv_planner_content);
        // Nothing shows at first, because no works exist when the tab loads.
        assertEquals(Collections.emptyList(), Planner.titles(works));
        Planner.work(server, "1", "草坪婚礼");
        Planner.work(server, "2", "十岁生日会");
        // Two works are in category "1" and one is in "2", so picking the first category should
        // list two.
        Planner.work(server, "1", "海边婚礼");

        TextView category = planner.findViewById(R.id.tv_great_planner_category);
        Screens.tap(category);
        Screens.settle();
        // Tapping the category label shows a popup window, found as the latest one on the
        // application.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        Planner.tapRow(pop.getContentView().findViewById(R.id.rv_planner_screen), R.id.tv_planner_screen, "婚礼");
        Screens.settle();
        assertEquals("婚礼", category.getText().toString());
        // Only category "1" is listed, with the work added last coming first, and the work from
        // the other category is left out.
        assertEquals(Arrays.asList("海边婚礼", "草坪婚礼"), Planner.titles(works));

        Planner.tapRow(works, R.id.tv_planner_content, "海边婚礼");
        WorksDetailsActivity details = Screens.next(planner, WorksDetailsActivity.class);
        Screens.settle();
        assertEquals("海边婚礼", text(details, R.id.tv_work_title));
        assertEquals("海边婚礼的说明", text(details, R.id.tv_work_describe));
        // The details page keeps its bottom bar visible when opened from the planner.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_planner_bottom).getVisibility());
    }

    /**
     * A worksType row made of a typeId and a typeName.
     */
    private static JSONObject type(String id, String name) {
        return row("typeId", id, "typeName", name);
    }
}
