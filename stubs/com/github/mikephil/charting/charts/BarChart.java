// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart): keeps its settings and data and draws a plain bar per entry.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground = true;
    private float phase = 1f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This flag and the drag, scale and double-tap ones are stored but never read, so they change
     * nothing; in MPAndroidChart they turn those gestures on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** Grows the bars from zero to full height over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // One phase serves both durations and grows only the bar heights, whereas MPAndroidChart
        // animates the X and Y axes separately, each over its own duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No y axis, legend or description is drawn, unlike MPAndroidChart.
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f;
        int count = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        boolean labelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float textSize = xAxis.getTextSize() * getResources().getDisplayMetrics().density;
        float top = labelsAtBottom ? 0f : textSize * 1.5f;
        float bottom = getHeight() - (labelsAtBottom ? textSize * 1.5f : 0f);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(0, top, getWidth(), bottom, paint);
        }
        float barWidth = Math.max(1f, getWidth() / (count * 2f));
        float spanX = maxX - minX;
        ValueFormatter formatter = xAxis.getValueFormatter();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float cx = barWidth / 2 + (spanX == 0 ? 0 : (entry.getX() - minX) / spanX * (getWidth() - barWidth));
                float height = maxY == 0 ? 0 : Math.max(0f, entry.getY()) / maxY * (bottom - top) * phase;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(cx, top, cx, bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - barWidth / 2, bottom - height, cx + barWidth / 2, bottom, paint);
                paint.setColor(Color.DKGRAY);
                String label = formatter == null ? String.valueOf(entry.getX()) : formatter.getFormattedValue(entry.getX());
                canvas.drawText(label, cx, labelsAtBottom ? getHeight() - textSize * 0.3f : textSize, paint);
            }
        }
    }
}
