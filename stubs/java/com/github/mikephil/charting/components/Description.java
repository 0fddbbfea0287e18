// Stand-in for MPAndroidChart 3.x (written from the project's calls).
package com.github.mikephil.charting.components;

/** The chart's description text; the charts here show none. */
public class Description extends ComponentBase {
}
