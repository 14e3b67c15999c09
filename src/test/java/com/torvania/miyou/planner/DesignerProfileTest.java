package com.torvania.miyou.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The designer tab's upload button opens the designer profile form; a picture picked goes into its text after the cursor. */
@RunWith(RobolectricTestRunner.class)
public class DesignerProfileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPictureGoesIntoTheProfileText() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GreatPlannerActivity planner = Planner.open(Planner.server());
        PlannerDesignerFragment designers = Planner.find(planner.getSupportFragmentManager(), PlannerDesignerFragment.class);
        Screens.tap(designers.getView().findViewById(R.id.btn_upload));
        UploadDesignerActivity profile = Screens.next(planner, UploadDesignerActivity.class);
        EditText content = profile.findViewById(R.id.et_upload_designer_content);
        content.setText("十年婚礼策划");
        content.setSelection(content.length());

        Screens.tap(profile.findViewById(R.id.fl_upload_designer_image));
        Intent picker = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File image = folder.newFile("designer.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent();
        picked.putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(Uri.fromFile(image))));
        picked.putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(image.getPath())));
        Shadows.shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, picked);
        Screens.settle();

        Editable text = content.getText();
        assertTrue(text.toString().startsWith("十年婚礼策划\n"));
        ImageSpan[] pictures = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        assertEquals("十年婚礼策划\n".length(), text.getSpanStart(pictures[0]));
    }
}
