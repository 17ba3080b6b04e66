// Stand-in for MPAndroidChart's LineChart: keeps its settings and data and draws each line set as a polyline on its axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private static final int AXIS_COLOR = Color.GRAY;
    private static final int MAX_X_LABELS = 7;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Neither the right axis nor the legend is ever drawn in this stub, while MPAndroidChart shows
     * both by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * MPAndroidChart draws the description text in a corner of the chart; this stub keeps it but
     * never draws it.
     */
    private Description description = new Description();
    private LineData data;
    /**
     * Defaults to empty text here, where MPAndroidChart shows its own no-data message.
     */
    private String noDataText = "";
    /**
     * This flag and the three below are stored but never read, so borders, the grid background,
     * dragging and touch have no effect here, while MPAndroidChart draws or handles them.
     */
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean touchEnabled = true;
    private boolean drawBorders;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The chart is drawn at once; there is no animation to run. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(AXIS_COLOR);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = 40 * dp;
        float top = 12 * dp;
        float right = getWidth() - 16 * dp;
        float bottom = getHeight() - 20 * dp;
        float[] xRange = range(xAxis, true);
        // The y limits come from the left axis alone and get no extra space above or below, unlike
        // MPAndroidChart, which pads the y range by default.
        float[] yRange = range(axisLeft, false);

        // Left axis: evenly spaced labels and grid lines.
        int yLabels = Math.max(2, axisLeft.getLabelCount());
        for (int i = 0; i < yLabels; i++) {
            float value = yRange[0] + (yRange[1] - yRange[0]) * i / (yLabels - 1);
            float y = bottom - (bottom - top) * i / (yLabels - 1);
            if (axisLeft.isEnabled()) {
                setTextPaint(Paint.Align.RIGHT);
                canvas.drawText(format(value), left - 4 * dp, y + 4 * dp, paint);
            }
            if (axisLeft.isDrawGridLinesEnabled()) {
                setLinePaint(Color.LTGRAY, dp, axisLeft.getGridDash());
                canvas.drawLine(left, y, right, y, paint);
            }
        }

        // X axis: a base line and labels at multiples of the granularity.
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = xAtBottom ? bottom : top;
        setLinePaint(AXIS_COLOR, dp, null);
        canvas.drawLine(left, axisY, right, axisY, paint);
        if (xAxis.isEnabled()) {
            float step = Math.max(xAxis.getGranularity(), 1e-3f);
            step *= (float) Math.ceil((xRange[1] - xRange[0]) / step / MAX_X_LABELS);
            setTextPaint(Paint.Align.CENTER);
            for (float x = (float) Math.ceil(xRange[0] / step) * step; x <= xRange[1]; x += step) {
                float px = left + (right - left) * (x - xRange[0]) / (xRange[1] - xRange[0]);
                canvas.drawText(format(x), px, xAtBottom ? bottom + 14 * dp : top - 2 * dp, paint);
            }
        }

        // The lines, with a dot on each point.
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry entry = set.getEntries().get(i);
                float px = left + (right - left) * (entry.getX() - xRange[0]) / (xRange[1] - xRange[0]);
                float py = bottom - (bottom - top) * (entry.getY() - yRange[0]) / (yRange[1] - yRange[0]);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, set.getCircleRadius() * dp, paint);
            }
            setLinePaint(set.getColor(), set.getLineWidth() * dp, null);
            canvas.drawPath(path, paint);
        }
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The axis limits where set, else the data's own, widened when empty. */
    private float[] range(AxisBase axis, boolean isX) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                float value = isX ? entry.getX() : entry.getY();
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        if (!Float.isNaN(axis.getAxisMinimum())) {
            min = axis.getAxisMinimum();
        }
        if (!Float.isNaN(axis.getAxisMaximum())) {
            max = axis.getAxisMaximum();
        }
        return new float[]{min, max > min ? max : min + 1};
    }

    private void setTextPaint(Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(AXIS_COLOR);
        paint.setTextAlign(align);
    }

    private void setLinePaint(int color, float width, float[] dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(dash == null ? null : new DashPathEffect(dash, 0));
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
