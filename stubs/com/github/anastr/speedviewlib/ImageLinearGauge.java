// Stand-in for com.github.anastr.speedviewlib.ImageLinearGauge (speedviewlib): a horizontal bar filled up to the speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class ImageLinearGauge extends Gauge {

    public ImageLinearGauge(Context context) {
        super(context);
    }

    public ImageLinearGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLinearGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // Fills a grey bar in the first section's colour, whereas speedviewlib's ImageLinearGauge
        // draws its image drawable up to the speed.
        paint.setColor(getSections().isEmpty() ? Color.DKGRAY : getSections().get(0).getColor());
        canvas.drawRect(0, 0, getWidth() * Math.max(0f, Math.min(1f, getPercentSpeed())), getHeight(), paint);
    }
}
