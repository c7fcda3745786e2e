/*
 * Stand-in for AChartEngine's look of one series (see ChartFactory): the settings are taken and,
 * as nothing is drawn, not kept.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	public void setColor(int color) {}
	public void setPointStyle(PointStyle style) {}
	public void setFillPoints(boolean fill) {}
	public void setLineWidth(float width) {}
	public void setChartValuesTextSize(float size) {}
}
