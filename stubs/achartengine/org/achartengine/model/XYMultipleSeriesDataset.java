/* Stand-in for AChartEngine's dataset (see ChartFactory): the series a chart shows. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public void clear() {
		series.clear();
	}

	public XYSeries[] getSeries() {
		return series.toArray(new XYSeries[0]);
	}
}
