package com.pelmeria.android.component.common.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.pelmeria.android.model.user.position.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * An export to a new list asks for the name in a dialog; giving the dialog up is reported to the
 * listener as a cancelled export, not as a performed one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportActionsTest {

    /**
     * These count the callbacks. JUnit makes a new instance for each test, so both start at zero.
     */
    private int _performed;
    private int _cancelled;

    @Test
    public void cancellingTheNewListDialogCancelsTheExport() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ExportActionListener listener = new ExportActionListener() {
            @Override public void exportActionPerformed() { _performed++; }
            @Override public void exportActionCancelled() { _cancelled++; }
        };

        // The name dialog is shown even for an export of no positions.
        new NewListExportAction(new ArrayList<Position>()).execute(activity, listener, null, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.cancel();
        // Idling runs the callbacks posted by the cancel before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // A cancelled dialog is reported exactly once as cancelled and never as performed.
        assertEquals(1, _cancelled);
        assertEquals(0, _performed);
    }
}
