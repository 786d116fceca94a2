// Stand-in for com.github.anastr.speedviewlib.Gauge (speedviewlib): a view holding a speed within [min, max] and coloured sections; the range comes from the layout's app:sv_minSpeed and app:sv_maxSpeed (default 0 to 100).
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.anastr.speedviewlib.components.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class Gauge extends View {

    private static final int[] SECTION_COLORS = {Color.GREEN, Color.YELLOW, Color.RED};

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Section> sections = new ArrayList<>();
    private float minSpeed = 0f;
    private float maxSpeed = 100f;
    private float speed;
    private int unitTextColor = Color.GRAY;
    private boolean withTremble = true;
    private ValueAnimator speedAnimator;

    public Gauge(Context context) {
        this(context, null);
    }

    public Gauge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Gauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Gauge, defStyleAttr, 0);
        minSpeed = a.getFloat(R.styleable.Gauge_sv_minSpeed, minSpeed);
        maxSpeed = a.getFloat(R.styleable.Gauge_sv_maxSpeed, maxSpeed);
        a.recycle();
        speed = minSpeed;
        sections.add(new Section(0f, .6f, SECTION_COLORS[0]));
        sections.add(new Section(.6f, .87f, SECTION_COLORS[1]));
        sections.add(new Section(.87f, 1f, SECTION_COLORS[2]));
    }

    /**
     * Accepts the bounds in either order, whereas speedviewlib rejects a minimum speed that is not
     * below the maximum.
     */
    private float clamp(float value) {
        return Math.max(Math.min(minSpeed, maxSpeed), Math.min(Math.max(minSpeed, maxSpeed), value));
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
        speed = clamp(speed);
        invalidate();
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        speed = clamp(speed);
        invalidate();
    }

    public void setSpeedAt(float speed) {
        if (speedAnimator != null) {
            speedAnimator.cancel();
        }
        this.speed = clamp(speed);
        invalidate();
    }

    /** Moves the speed to the value over the given time. */
    public void speedTo(float speed, long moveDuration) {
        if (speedAnimator != null) {
            speedAnimator.cancel();
        }
        speedAnimator = ValueAnimator.ofFloat(this.speed, clamp(speed)).setDuration(moveDuration);
        speedAnimator.addUpdateListener(a -> {
            this.speed = (float) a.getAnimatedValue();
            invalidate();
        });
        speedAnimator.start();
    }

    public float getSpeed() {
        return speed;
    }

    /** Share of the range the speed has reached, 0..1. */
    protected float getPercentSpeed() {
        return maxSpeed == minSpeed ? 0f : (speed - minSpeed) / (maxSpeed - minSpeed);
    }

    /**
     * Only stored and never read here, so the speed never trembles; in speedviewlib a true value
     * makes the indicator shake around the speed.
     */
    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    public void setUnitTextColor(int unitTextColor) {
        this.unitTextColor = unitTextColor;
        invalidate();
    }

    /** Replaces the sections by the given number of equal ones. */
    public void makeSections(int numberOfSections) {
        sections.clear();
        for (int i = 0; i < numberOfSections; i++) {
            sections.add(new Section(i / (float) numberOfSections, (i + 1) / (float) numberOfSections, SECTION_COLORS[i % SECTION_COLORS.length]));
        }
        invalidate();
    }

    public List<Section> getSections() {
        return sections;
    }

    protected void drawSpeedText(Canvas canvas, float x, float y, float textSize) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(unitTextColor);
        canvas.drawText(String.format(Locale.US, "%.0f", speed), x, y, paint);
    }
}
