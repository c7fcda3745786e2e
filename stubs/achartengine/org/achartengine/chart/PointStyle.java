/* Stand-in for AChartEngine's point styles (see ChartFactory): the one Curve uses. */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
