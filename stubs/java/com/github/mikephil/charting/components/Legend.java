// Stand-in for MPAndroidChart 3.x (written from the project's calls).
package com.github.mikephil.charting.components;

/** The chart's legend of data set labels; the charts here show none. */
public class Legend extends ComponentBase {
}
