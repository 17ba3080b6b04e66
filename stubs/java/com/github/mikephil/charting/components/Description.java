// Stand-in for MPAndroidChart's Description: the chart's caption, which the app only clears.
package com.github.mikephil.charting.components;

public class Description {
}
