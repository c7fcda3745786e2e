/*
 * Checks that Curve.initCurve returns a chart and that the static dataset holds three series, and
 * still three after a second call, so repeated setup does not pile up series.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurveTest {

    @Test
    public void initCurveGivesAChartWithThreeSeriesEachTime() {
        assertNotNull(Curve.initCurve(RuntimeEnvironment.getApplication()));
        // dataset is static, so the second check sees what the repeated call left behind.
        assertEquals(3, Curve.dataset.getSeries().length);
        assertNotNull(Curve.initCurve(RuntimeEnvironment.getApplication()));
        assertEquals(3, Curve.dataset.getSeries().length);
    }
}
