// Stand-in for MPAndroidChart 3.x (written from the project's calls).
package com.github.mikephil.charting.components;

/** A vertical value axis, left or right of the chart. */
public class YAxis extends AxisBase {
}
