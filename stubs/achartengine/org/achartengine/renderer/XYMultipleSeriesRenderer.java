/*
 * Stand-in for AChartEngine's chart renderer (see ChartFactory): it keeps the series renderers;
 * the other settings are taken and, as nothing is drawn, not kept.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	/**
	 * AChartEngine stores these values and gives them back through getters such as getXAxisMin.
	 * This stub drops them and has no getters.
	 */
	public void setXAxisMin(double min) {}
	public void setXAxisMax(double max) {}
	public void setYAxisMin(double min) {}
	public void setYAxisMax(double max) {}
	public void setLabelsTextSize(float size) {}
	public void setAxesColor(int color) {}
	public void setLabelsColor(int color) {}
	public void setXLabels(int count) {}
	public void setYLabels(int count) {}
	public void setYLabelsAlign(Paint.Align align) {}
	public void setXLabelsColor(int color) {}
	public void setYLabelsColor(int scale, int color) {}
	public void setPointSize(float size) {}
	public void setShowGridX(boolean show) {}
	public void setMargins(int[] margins) {}
	public void setMarginsColor(int color) {}
	public void setPanEnabled(boolean x, boolean y) {}
	public void setGridColor(int color) {}
	public void setShowLegend(boolean show) {}
	public void setShowLabels(boolean show) {}
	public void setAxisTitleTextSize(float size) {}
	public void setLegendTextSize(float size) {}
	public void setZoomButtonsVisible(boolean visible) {}
	public void setZoomEnabled(boolean enabled) {}
	public void setXLabelsAlign(Paint.Align align) {}
	public void setXLabelsPadding(float padding) {}
}
