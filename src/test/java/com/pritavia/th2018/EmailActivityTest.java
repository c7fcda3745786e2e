/*
 * Exercises EmailActivity's settings form under Robolectric. fill() writes field text and text()
 * reads it back, and MessageActivityTest reuses both helpers. One test blanks each required field
 * in turn and expects the matching tip with nothing stored. The other saves a full form and
 * expects a fresh activity to reload every field, the checkbox, the radio button and the fully
 * opaque edit area.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {
    /**
     * FIELDS and VALUES are parallel: VALUES[i] goes into FIELDS[i].
     */
    static final int[] FIELDS = { R.id.sendTime, R.id.reciver1, R.id.reciver2, R.id.reciver3,
            R.id.sendEmailUser, R.id.sendEmailPass, R.id.sendEmailSmtp, R.id.sendEmailPort };
    /**
     * The second receiver is left empty to show that one blank receiver does not block saving.
     */
    static final String[] VALUES = { "5", "a@mail.example", "", "c@mail.example", "sender@mail.example",
            "secret", "mail.example", "2626" };

    /**
     * values must be at least as long as ids; extra values are ignored.
     */
    static void fill(Activity activity, int[] ids, String[] values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
    }

    static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachEmptyFieldShowsItsTipAndSavesNoText() {
        EmailActivity activity = Robolectric.buildActivity(EmailActivity.class).setup().get();
        // Each row holds the fields blanked for one case, and tips[i] is the toast expected for
        // row i. The second row blanks receivers 1 and 3, which with receiver 2 already empty
        // leaves all three receivers blank.
        int[][] blanks = { { R.id.sendTime }, { R.id.reciver1, R.id.reciver3 }, { R.id.sendEmailUser },
                { R.id.sendEmailPass }, { R.id.sendEmailSmtp }, { R.id.sendEmailPort } };
        int[] tips = { R.string.intervalNull, R.string.threeemail, R.string.sendUserNull,
                R.string.sendPassNull, R.string.sendSmtpNull, R.string.sendPortNull };
        for (int i = 0; i < tips.length; i++) {
            // Refilled every round so only the fields of the current row are blank.
            fill(activity, FIELDS, VALUES);
            // A single space is used, so the check has to trim rather than only test for empty
            // text; no row has more than two ids, so two values are enough.
            fill(activity, blanks[i], new String[] { " ", " " });
            // The View argument is only the click source, so null is passed.
            activity.saveEmail(null);
            assertEquals(activity.getString(tips[i]), ShadowToast.getTextOfLatestToast());
        }
        SharedPreferences prefs = activity.getSharedPreferences("563set", Context.MODE_PRIVATE);
        // After every failed save, neither the interval nor the user may have been written.
        assertFalse(prefs.contains("sendtime") || prefs.contains("emailUser"));
    }

    @Test
    public void fullFormIsSavedAndShownAgainWithTheSwitchAsLeft() {
        EmailActivity activity = Robolectric.buildActivity(EmailActivity.class).setup().get();
        fill(activity, FIELDS, VALUES);
        ((CheckBox) activity.findViewById(R.id.myCheckBox)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.alarmSend)).setChecked(true);
        // openEmail is expected to switch sending on, which saveEmail then stores as isOpen true.
        activity.openEmail(null);
        activity.saveEmail(null);
        assertEquals(activity.getString(R.string.setsuccess), ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = activity.getSharedPreferences("563set", Context.MODE_PRIVATE);
        assertEquals("2626", prefs.getString("emailPort", null));
        assertTrue(prefs.getBoolean("isOpen", false));

        // A new activity reads the same 563set preferences, so every value must come back from
        // storage.
        EmailActivity again = Robolectric.buildActivity(EmailActivity.class).setup().get();
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(VALUES[i], text(again, FIELDS[i]));
        }
        assertTrue(((CheckBox) again.findViewById(R.id.myCheckBox)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.alarmSend)).isChecked());
        // With sending switched on, the reloaded edit area is at full opacity.
        assertEquals(1.0f, again.findViewById(R.id.editLayout).getAlpha(), 0f);
    }
}
