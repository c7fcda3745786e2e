/*
 * Unit tests for PubMethod's static helpers under Robolectric. They cover CSV logging with
 * rollover to a new file, running maxima and minima per key, blank and number checks, and font
 * sizes chosen from the screen and applied down a view tree. The last test covers two-decimal
 * formatting and rounding under a comma-decimal locale. PubMethod.path and the extremes per key
 * are static, so they persist across calls within a run.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PubMethodTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void addLogStartsFilesWithAHeaderAndOpensTheNextPast30000Lines() throws Exception {
        // The trailing slash is needed because the log folder name is appended directly to path.
        PubMethod.path = folder.getRoot().getPath() + "/";
        File first = new File(folder.getRoot(), "PritaVia/1.csv");
        // The first entry creates PritaVia/1.csv with a header line ahead of it.
        PubMethod.addLog("2018/5/1 10:00:00,20.5,21.0", null);
        PubMethod.addLog("2018/5/1 10:01:00,20.6,21.1", null);
        assertEquals(Arrays.asList("Time,T1,T2", "2018/5/1 10:00:00,20.5,21.0", "2018/5/1 10:01:00,20.6,21.1"),
                Files.readAllLines(first.toPath()));

        // The file already holds 3 lines, so 29998 more make 30001, just past 30000.
        List<String> full = Collections.nCopies(30001 - 3, "2018/5/1 10:02:00,20.7,21.2");
        Files.write(first.toPath(), full, StandardCharsets.UTF_8, java.nio.file.StandardOpenOption.APPEND);
        // count returns the number of lines in the file.
        assertEquals(30001, PubMethod.count(first.getPath()));
        // At 30001 lines, the next entry goes to 2.csv with its own header, and 1.csv is left
        // unchanged.
        PubMethod.addLog("2018/5/2 00:00:00,19.0,18.0", null);
        assertEquals(30001, PubMethod.count(first.getPath()));
        assertEquals(Arrays.asList("Time,T1,T2", "2018/5/2 00:00:00,19.0,18.0"),
                Files.readAllLines(new File(folder.getRoot(), "PritaVia/2.csv").toPath()));
        // A missing file counts as 0 lines instead of throwing.
        assertEquals(0, PubMethod.count(new File(folder.getRoot(), "missing.csv").getPath()));
    }

    @Test
    public void getMaxAndGetMinKeepTheExtremePerKey() {
        // The first value for a key becomes its max, and later values replace it only when larger:
        // 25 beats 20, but 22 leaves 25. maxT2 keeps a separate value.
        assertEquals(20.0, PubMethod.getMax("maxT1", 20.0), 0);
        assertEquals(25.0, PubMethod.getMax("maxT1", 25.0), 0);
        assertEquals(25.0, PubMethod.getMax("maxT1", 22.0), 0);
        assertEquals(3.0, PubMethod.getMax("maxT2", 3.0), 0);
        assertEquals(20.0, PubMethod.getMin("minT1", 20.0), 0);
        // The minimum works the same way: -5 replaces 20, and 0 leaves -5.
        assertEquals(-5.0, PubMethod.getMin("minT1", -5.0), 0);
        assertEquals(-5.0, PubMethod.getMin("minT1", 0.0), 0);
    }

    @Test
    public void blankAndBadInput() {
        // Null and whitespace-only text both count as empty; text with a letter inside spaces does
        // not.
        assertTrue(PubMethod.isNullOrEmpty(null) && PubMethod.isNullOrEmpty(" \t"));
        assertFalse(PubMethod.isNullOrEmpty(" a "));
        assertTrue(PubMethod.isDouble("-12.5"));
        // Null, blanks and text with a comma and a letter are all rejected; a signed decimal is
        // accepted.
        assertFalse(PubMethod.isDouble(null) || PubMethod.isDouble("  ") || PubMethod.isDouble("12,5a"));
    }

    @Test
    public void fontSizeFollowsTheLongerSideWithAFloorAndSetsAViewTree() {
        // 480×320 gives 15, the floor the test name mentions; 720×1280 gives 24, because the
        // longer side decides whichever order the sides come in.
        assertEquals(15, PubMethod.adjustFontSize(480, 320));
        assertEquals(24, PubMethod.adjustFontSize(720, 1280));
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        LinearLayout inner = new LinearLayout(RuntimeEnvironment.getApplication());
        Button button = new Button(RuntimeEnvironment.getApplication());
        TextView data = new TextView(RuntimeEnvironment.getApplication());
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        data.setId(R.id.data2);
        root.addView(button);
        root.addView(inner);
        inner.addView(data);
        inner.addView(label);
        // At 1280×720 the base size is 24. The button gets 26 (base + 2), the view with id data2
        // gets 34 (base + 10), and a plain TextView gets 24. The nested layout shows that the
        // whole tree is walked.
        PubMethod.changeViewSize(root, 1280, 720);
        // Sizes are set in sp, so the expected pixel sizes are scaled by scaledDensity.
        float sp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity;
        assertEquals(26 * sp, button.getTextSize(), 0.01);
        assertEquals(34 * sp, data.getTextSize(), 0.01);
        assertEquals(24 * sp, label.getTextSize(), 0.01);
    }

    @Test
    public void twoDecimalsKeepTheLeadingZeroAndParseUnderACommaLocale() {
        // Keeps the leading zero and the sign below 1 and rounds 12.351 to 12.35.
        assertEquals("0.50", PubMethod.saveTwoDecimal(0.5));
        assertEquals("-0.50", PubMethod.saveTwoDecimal(-0.5));
        assertEquals("12.35", PubMethod.saveTwoDecimal(12.351));
        Locale locale = Locale.getDefault();
        // A German default locale uses a decimal comma; saveTwoDouble must still return 12.35. The
        // old locale is restored in finally so other tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(12.35, PubMethod.saveTwoDouble(12.351), 0);
            assertEquals(-0.5, PubMethod.saveTwoDouble(-0.5), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
