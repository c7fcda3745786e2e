/* Stand-in for AChartEngine's series of points (see ChartFactory): Curve only names its series. */
package org.achartengine.model;

public class XYSeries {
	private final String title;

	public XYSeries(String title) {
		this.title = title;
	}
}
