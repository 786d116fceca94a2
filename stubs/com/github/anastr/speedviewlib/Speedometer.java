// Stand-in for com.github.anastr.speedviewlib.Speedometer (speedviewlib): draws the sections as an arc from 135 to 405 degrees and a needle at the speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.anastr.speedviewlib.components.Section;

public abstract class Speedometer extends Gauge {

    /**
     * Fixed here, whereas speedviewlib's Speedometer uses 135 and 405 only as defaults and lets
     * both be changed.
     */
    private static final float START_DEGREE = 135f;
    private static final float END_DEGREE = 405f;

    public Speedometer(Context context) {
        super(context);
    }

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Speedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The needle's angle for the current speed. */
    protected float getDegree() {
        return START_DEGREE + (END_DEGREE - START_DEGREE) * getPercentSpeed();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float sweep = END_DEGREE - START_DEGREE;
        RectF oval = new RectF(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        for (Section section : getSections()) {
            paint.setColor(section.getColor());
            canvas.drawArc(oval, START_DEGREE + sweep * section.getStartOffset(), sweep * (section.getEndOffset() - section.getStartOffset()), false, paint);
        }
        float centre = size / 2f;
        float radius = centre - stroke * 2f;
        double angle = Math.toRadians(getDegree());
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(stroke / 3f);
        canvas.drawLine(centre, centre, centre + (float) (radius * Math.cos(angle)), centre + (float) (radius * Math.sin(angle)), paint);
        drawSpeedText(canvas, centre, size - stroke, stroke * 2f);
    }
}
