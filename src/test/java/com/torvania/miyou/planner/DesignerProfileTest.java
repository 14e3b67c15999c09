/*
 * Checks the designer profile form reached from the designer tab's upload button. Tapping the
 * image area starts MatisseActivity, and the picked file is fed back as its result. The picture
 * lands in the text as one ImageSpan on a new line after the existing text, where the cursor was
 * placed at the end.
 */
package com.torvania.miyou.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.greatplanner.GreatPlannerActivity;
import com.torvania.miyou.greatplanner.planner.PlannerDesignerFragment;
import com.torvania.miyou.greatplanner.publish.UploadDesignerActivity;
import com.torvania.miyou.server.AppServer;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


/** The designer tab's upload button opens the designer profile form; a picture picked goes into its text after the cursor. */
@RunWith(RobolectricTestRunner.class)
public class DesignerProfileTest {
    /**
     * The folder holds the picture file handed back as the picker's choice.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPictureGoesIntoTheProfileText() throws Exception {
        // Both storage permissions are granted up front, so the image tap opens the picker
        // directly.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GreatPlannerActivity planner = Planner.open(Planner.server());
        PlannerDesignerFragment designers = Planner.find(planner.getSupportFragmentManager(), PlannerDesignerFragment.class);
        Screens.tap(designers.getView().findViewById(R.id.btn_upload));
        UploadDesignerActivity profile = Screens.next(planner, UploadDesignerActivity.class);
        EditText content = profile.findViewById(R.id.et_upload_designer_content);
        content.setText("十年婚礼策划");
        // The cursor is moved to the end, which is where the picture must be inserted.
        content.setSelection(content.length());

        Screens.tap(profile.findViewById(R.id.fl_upload_designer_image));
        Intent picker = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // Planner.pickPicture returns the temporary file as the picker's result for this picker
        // intent.
        Planner.pickPicture(profile, picker, folder.newFile("designer.png"));
        Screens.settle();

        Editable text = content.getText();
        // A newline is put between the existing text and the picture.
        assertTrue(text.toString().startsWith("十年婚礼策划\n"));
        ImageSpan[] pictures = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        // The six-character text plus the newline makes 7, so the single span must start at index
        // 7.
        assertEquals("十年婚礼策划\n".length(), text.getSpanStart(pictures[0]));
    }
}
