/*
 * Drives SoundActivity under Robolectric. The first test records the high sound through its popup,
 * tries to play an unrecorded low sound, and deletes a sound file through the confirm dialog. The
 * second test turns the switch off, builds a new activity, and checks that it starts dimmed and
 * that its record, play and clear handlers then open nothing and delete nothing.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {
    /**
     * createNewFile throws if this folder is missing, so both tests need the activity to have made
     * it.
     */
    File soundDir = new File(Environment.getExternalStorageDirectory(), "PCsensor/TH2018A/Sound");

    @Test
    public void recordsPlaysAndClears() throws Exception {
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        View anchor = activity.findViewById(R.id.editLayout);

        activity.setHighSound(anchor);
        // Starting a recording fills the recorder field and shows the popup; ending it through
        // endRun clears both.
        assertNotNull(ReflectionHelpers.getField(activity, "recorder"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.endRun).performClick();
        assertNull(ReflectionHelpers.getField(activity, "recorder"));
        assertFalse(popup.isShowing());

        // Only the high sound was recorded, so playing the low one shows the nosound toast.
        activity.playLowSound(anchor);
        assertEquals(activity.getString(R.string.nosound), ShadowToast.getTextOfLatestToast());

        File recorded = new File(soundDir, "hsound.3gp");
        // The assert passing shows the recording left no file, so the test makes one for the clear
        // step to delete.
        assertTrue(recorded.createNewFile());
        activity.clearSound(anchor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        // Confirming deletes the file and closes the dialog before the clearover toast appears.
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(recorded.exists() || dialog.isShowing());
        assertEquals(activity.getString(R.string.clearover), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedSwitchStopsTheHandlersAndIsKeptAcrossARestart() throws Exception {
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        // The view argument is null here, so the switch is flipped without any view.
        activity.closeEmail(null);

        // The off state must be kept beyond the first instance, because this fresh activity reads
        // it at setup and dims the layout to 0.1.
        SoundActivity again = Robolectric.buildActivity(SoundActivity.class).setup().get();
        assertEquals(0.1f, again.findViewById(R.id.editLayout).getAlpha(), 0.001f);
        View anchor = again.findViewById(R.id.editLayout);
        // This file exists only so that the last assert can show clearSound deleted nothing.
        assertTrue(new File(soundDir, "lsound.3gp").createNewFile());
        again.setLowSound(anchor);
        again.playHighSound(anchor);
        again.clearSound(anchor);
        assertNull(ReflectionHelpers.getField(again, "recorder"));
        // Robolectric resets the latest dialog and toast between tests, so null means none of the
        // three calls opened one.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(new File(soundDir, "lsound.3gp").exists());
    }
}
