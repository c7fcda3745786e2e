/*
 * Exercises MessageActivity's message settings under Robolectric, reusing EmailActivityTest's fill
 * and text helpers. The first test leaves every receiver blank and expects the tip, no stored
 * fields, yet a stored switch set by openEmail. The second saves an interval and one receiver with
 * the checkbox off and expects a fresh activity to reload them dimmed.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * The interval field comes first, then the three receivers.
     */
    static final int[] FIELDS = { R.id.sendTimeMessage, R.id.message1, R.id.message2, R.id.message3 };

    @Test
    public void noReceiverShowsItsTipYetCommitsTheSwitch() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // A single space counts as blank, just like empty text.
        EmailActivityTest.fill(activity, FIELDS, new String[] { "3", "", " ", "" });
        activity.openEmail(null);
        activity.saveEmail(null);
        assertEquals(activity.getString(R.string.threephone), ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = activity.getSharedPreferences("563set", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("message1") || prefs.contains("sendTimeMessage"));
        // The switch is written even though the save failed on the receivers.
        assertTrue(prefs.getBoolean("isOpenMessage", false));
    }

    @Test
    public void intervalAndOneReceiverAreSavedAndShownAgain() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Only the middle receiver is filled, which is enough for a successful save.
        String[] values = { "7", "", "13800000000", "" };
        EmailActivityTest.fill(activity, FIELDS, values);
        ((CheckBox) activity.findViewById(R.id.ckbTip)).setChecked(false);
        activity.saveEmail(null);
        assertEquals(activity.getString(R.string.setsuccess), ShadowToast.getTextOfLatestToast());

        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(values[i], EmailActivityTest.text(again, FIELDS[i]));
        }
        assertFalse(((CheckBox) again.findViewById(R.id.ckbTip)).isChecked());
        // With the checkbox off, the reloaded edit area is dimmed to 0.1 alpha; the delta allows
        // for float rounding.
        assertEquals(0.1f, again.findViewById(R.id.editLayout).getAlpha(), 0.001f);
    }
}
