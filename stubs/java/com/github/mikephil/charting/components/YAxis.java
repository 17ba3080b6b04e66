// Stand-in for MPAndroidChart's YAxis: settings of a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
