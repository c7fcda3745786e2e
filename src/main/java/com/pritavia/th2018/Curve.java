/*
 * Builds a line chart of three series, T1 to T3, with AChartEngine and keeps the view, renderer,
 * dataset and series in static fields that other code can reach. initCurve empties the shared
 * dataset, adds the three series in order, builds one renderer per series and applies axis, label,
 * grid, pan and zoom settings before creating the chart view. The series and renderers are matched
 * by position, so the count of series and the renderer loop must stay the same.
 */
package com.pritavia.th2018;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class Curve {
	public static GraphicalView chart;
	public static XYMultipleSeriesRenderer renderer;

	/**
	 * A single dataset for the whole app, reused by every call to initCurve.
	 */
	public static XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	public static XYSeries series1;
	public static XYSeries series2;
	public static XYSeries series3;
	static int[] colors = new int[] { Color.RED, Color.BLUE, Color.BLACK,
			Color.YELLOW, Color.GRAY, Color.CYAN, Color.GREEN, Color.MAGENTA };

	public static GraphicalView initCurve(Context context) {

		// Clearing first keeps series from an earlier call out of the dataset; without it, a
		// second call would hold six series against three renderers.
		if (dataset.getSeries().length>0) {
			dataset.clear();
		}		
		series1 = new XYSeries("T1");
		series2 = new XYSeries("T2");
		series3 = new XYSeries("T3");

		dataset.addSeries(series1);
		dataset.addSeries(series2);
		dataset.addSeries(series3);

		renderer = buildRenderer(Color.GREEN,
				PointStyle.CIRCLE, true);
		// The first view shows 0 to 100 on both axes.
		setChartSettings(renderer, "X", "Y", 0, 100, 0, 100,
				Color.rgb(241, 177, 54), Color.WHITE);

		chart = ChartFactory.getLineChartView(context, dataset, renderer);
		return chart;
	}

	/**
	 * 构建渲染
	 */
	protected static XYMultipleSeriesRenderer buildRenderer(int color,
			PointStyle style, boolean fill) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		// Builds one renderer per series, in the order the series were added; i takes colors 0 to
		// 2, so T1 is red, T2 blue and T3 black.
		for (int i = 0; i < 3; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(style);
			r.setFillPoints(fill);
			r.setLineWidth(0.5f);
			r.setChartValuesTextSize(25);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	// 设置坐标轴范围、颜色、标签和缩放等图表属性
	protected static void setChartSettings(XYMultipleSeriesRenderer renderer,
			String xTitle, String yTitle, double xMin, double xMax,
			double yMin, double yMax, int axesColor, int labelsColor) {
		renderer.setXAxisMin(xMin);// X轴最小值
		renderer.setXAxisMax(xMax);// X轴最大值--
		renderer.setYAxisMax(yMax);// y轴最大值--
		renderer.setYAxisMin(yMin);// y轴最小值
		renderer.setLabelsTextSize(30);// 标签文字的大小
		renderer.setAxesColor(axesColor);// 设置X和Y轴的颜色
		renderer.setLabelsColor(labelsColor);
		// Zero asks for no automatic X-axis labels, while the Y axis gets 8.
		renderer.setXLabels(0);
		renderer.setYLabels(8);// 左边Y轴显示数量--
		renderer.setLabelsColor(Color.BLACK);// 轴刻度标号的色彩
		renderer.setYLabelsAlign(Paint.Align.LEFT);// 左边Y轴标签左对齐
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setPointSize(2);
		renderer.setShowGridX(true);// 设置是否显示网格
		renderer.setMargins(new int[] { 0, 0, 0, 0 });
		renderer.setMarginsColor(axesColor);
		// Panning works along X only, so the Y range stays fixed.
		renderer.setPanEnabled(true, false);// 设置是否允许平移滚动
		renderer.setGridColor(Color.GRAY);// 网格颜色
		renderer.setShowLegend(true);
		renderer.setShowLabels(true);
		renderer.setAxisTitleTextSize(30);// 坐标轴标题的大小
		renderer.setLegendTextSize(30);// 底部小图标文字字体的大小
		renderer.setZoomButtonsVisible(true);// 设置是否显示放大缩小按钮
		renderer.setZoomEnabled(true);// 设置是否显示 允许放大
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setXLabelsPadding(50);// 设置横坐标标签和X轴之间的距离
	}

}
