/*
 * Opens a designer from the planner's designer tab and checks their page. It lists the works on
 * the server in a PlannerWorksFragment with its publish button hidden, and tapping a listed work
 * opens WorksDetailsActivity. The work is stored before the planner opens, so it is on the server
 * when the designer page asks for works.
 */
package com.torvania.miyou.planner;

import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.greatplanner.GreatPlannerActivity;
import com.torvania.miyou.greatplanner.planner.DesignerDetailsActivity;
import com.torvania.miyou.greatplanner.planner.PlannerDesignerFragment;
import com.torvania.miyou.greatplanner.planner.PlannerWorksFragment;
import com.torvania.miyou.greatplanner.planner.WorksDetailsActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A designer in the planner's designer tab opens their page, which lists works (no publish button there) that open their details. */
@RunWith(RobolectricTestRunner.class)
public class DesignerPageTest {

    @Test
    public void designerPageListsWorksThatOpenTheirDetails() throws Exception {
        AppServer server = Planner.server();
        Planner.work(server, "1", "草坪婚礼");
        GreatPlannerActivity planner = Planner.open(server);
        RecyclerView designers = Planner.find(planner.getSupportFragmentManager(), PlannerDesignerFragment.class)
                .getView().findViewById(R.id.rv_planner_content);
        // The list is laid out first, or it has no child at position 0 to tap.
        Planner.layOut(designers);
        Screens.tap(designers.getChildAt(0));

        DesignerDetailsActivity designer = Screens.next(planner, DesignerDetailsActivity.class);
        Screens.settle();
        PlannerWorksFragment works = Planner.find(designer.getSupportFragmentManager(), PlannerWorksFragment.class);
        // On a designer's page the works fragment hides its publish button.
        assertEquals(View.GONE, works.getView().findViewById(R.id.btn_push).getVisibility());
        RecyclerView list = works.getView().findViewById(R.id.rv_planner_content);
        // Exactly one title, the only work stored, is listed.
        assertEquals(Collections.singletonList("草坪婚礼"), Planner.titles(list));

        Planner.tapRow(list, R.id.tv_planner_content, "草坪婚礼");
        WorksDetailsActivity details = Screens.next(designer, WorksDetailsActivity.class);
        Screens.settle();
        assertEquals("草坪婚礼", text(details, R.id.tv_work_title));
    }
}
