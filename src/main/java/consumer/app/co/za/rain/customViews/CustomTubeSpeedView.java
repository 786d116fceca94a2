/*
 * Tube speedometer from speedviewlib that draws the library gauge first and then strokes a red arc
 * on top of it in each onDraw pass.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.anastr.speedviewlib.TubeSpeedometer;

public class CustomTubeSpeedView extends TubeSpeedometer {

    private RectF rect;

    public CustomTubeSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomTubeSpeedView(Context context) {
        super(context);
    }

    public CustomTubeSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rect and paint are new on each draw; the arc starts at 0 degrees, the 3 o'clock
        // position, and sweeps 70 degrees clockwise with no lines to the center.
        rect = new RectF();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);

        canvas.drawArc(rect,0,70,false,paint);
    }
}
