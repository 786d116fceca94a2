/*
 * Needle gauge that draws a small filled circle at the bottom center of the view and a thick line
 * from it, both in colorPrimary, with the line's angle following the direction last set.
 * setDirection stores the value, logs it and invalidates; onDraw converts it to radians and then
 * to the needle's end point.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import consumer.app.co.za.rain.R;

public class DialViewSmall extends View {

    private Context mContext;
    private Drawable mCustomImage;
    // this is the variable that controls the movement
    // of the chart
    int mValue = 0;

    int direction = 0;

    public DialViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCustomImage = context.getResources().getDrawable(R.drawable.little_dial);
    }

    public void setValue(int value){

        mValue = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int measuredWidth = canvas.getWidth();
        int measuredHeight = canvas.getHeight();
        int XcenterView = measuredWidth / 2;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        paint.setStyle(Paint.Style.FILL);

        double mDial_rad;

        // get the display size in pixels
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int widgetsize = Math.min(display.getWidth(), display.getHeight());

        // Integer half of the center x, so a 400 px wide canvas gives a 100 px radius and a needle
        // 130 px long.
        mDial_rad = (XcenterView / 2);

        // rotate by 270 degrees so that a direction of 0
        // points straight down
        double angle = 270-direction;
        double angle_rad;

        if (angle < 0){
            angle_rad = (360 - Math.abs(angle))  * Math.PI / 180;
        }else{
            angle_rad = angle * Math.PI / 180;
        }

        paint.setStrokeWidth(0.5f);
        int centerX = measuredWidth / 2;
        int centerY = measuredHeight;
        int radius = 10;
        canvas.drawCircle(centerX, centerY, radius, paint);
        // needle end point, 30px beyond the dial radius
        int a = centerX + (int) ((mDial_rad + 30) * Math.sin(angle_rad));
        int b = centerY + (int) ((mDial_rad + 30) * Math.cos(angle_rad));

        paint.setStrokeWidth(10);
        // Both ends are lifted 5 px, half the 10 px stroke, so a flat needle along the bottom edge
        // stays inside the view.
        canvas.drawLine(centerX, centerY-5, a, b-5, paint);

        super.onDraw(canvas);

    }

    public void setDirection(int dir){
        direction = dir;
        invalidate();
        Log.e("SPEED", dir+"");
    }
}
