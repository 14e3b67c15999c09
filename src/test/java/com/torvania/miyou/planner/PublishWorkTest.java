/*
 * Drives the planner's publish flow in Robolectric. publishScreen restarts the server, signs a
 * user in, opens the planner, finds its works fragment and taps publish to reach
 * UploadPlannerActivity. One test puts the cursor mid-text, hands back a picked PNG and checks
 * that the editor's blocks split around it. The other taps confirm on an untouched form and
 * expects a new toast, an empty works table and the screen still open.
 */
package com.torvania.miyou.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.greatplanner.GreatPlannerActivity;
import com.torvania.miyou.greatplanner.planner.PlannerWorksFragment;
import com.torvania.miyou.greatplanner.publish.UploadPlannerActivity;
import com.torvania.miyou.greatplanner.richtext.RichTextEditor;
import com.torvania.miyou.server.AppServer;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The works tab's publish button opens the publish screen: its rich text takes a picked image at the cursor; an empty form is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishWorkTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; the picked PNG is written
     * there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void richTextTakesAPickedImageAtTheCursor() throws Exception {
        // Granted on the application before publishScreen runs, so both permissions already hold
        // when the upload screen is created.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UploadPlannerActivity publish = publishScreen();
        // The screen starts the media picker as it opens. Reading that intent removes it from the
        // queue, so the later getNextStartedActivity returns the one started by the image tap.
        assertEquals(MatisseActivity.class.getName(),
                Shadows.shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        RichTextEditor editor = publish.findViewById(R.id.rte_input);
        EditText text = (EditText) ((LinearLayout) editor.getChildAt(0)).getChildAt(0);
        text.requestFocus();
        text.setText("前言后记");
        // Index 2 of "前言后记" splits it into "前言" and "后记", so an image inserted at the cursor falls
        // between them.
        text.setSelection(2);

        Screens.tap(publish.findViewById(R.id.fl_upload_planner_image));
        Intent picker = Shadows.shadowOf(publish).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File image = folder.newFile("picked.png");
        Planner.pickPicture(publish, picker, image);

        // Expected order: the text before the cursor, the image by its file path, then the text
        // after.
        List<RichTextEditor.EditorItem> blocks = editor.buildEditData();
        assertEquals(3, blocks.size());
        assertEquals("前言", blocks.get(0).inputStr);
        assertEquals(image.getPath(), blocks.get(1).imagePath);
        assertEquals("后记", blocks.get(2).inputStr);
    }

    @Test
    public void publishingWithoutTitleIsRefused() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UploadPlannerActivity publish = publishScreen();
        // Counting before the tap means toasts shown during sign-in or start-up cannot satisfy the
        // check below.
        int toasts = ShadowToast.shownToastCount();
        Screens.tap(publish.findViewById(R.id.btn_upload_planner_sure));
        Screens.settle();
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertEquals(0, AppServer.get().store().table("works").all().size());
        assertFalse(publish.isFinishing());
    }

    /** The planner's works tab, its publish button tapped. */
    private static UploadPlannerActivity publishScreen() throws Exception {
        // Planner.server stops and restarts the server, so the works table starts empty and the
        // emptiness check in the second test means nothing was saved.
        GreatPlannerActivity planner = Planner.open(Planner.server());
        PlannerWorksFragment works = Planner.find(planner.getSupportFragmentManager(), PlannerWorksFragment.class);
        Screens.tap(works.getView().findViewById(R.id.btn_push));
        return Screens.next(planner, UploadPlannerActivity.class);
    }
}
