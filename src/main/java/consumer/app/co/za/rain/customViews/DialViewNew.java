/*
 * Dial view that paints the little_dial drawable stretched over the canvas clip bounds each time
 * it draws. setDirection stores a heading, logs it and calls invalidate so onDraw runs again;
 * onDraw turns that heading into an angle in radians and its sine and cosine.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import consumer.app.co.za.rain.R;

public class DialViewNew extends View {

    private Context mContext;
    private Drawable mCustomImage;
    // this is the variable that controls the movement
    // of the chart
    int mValue = 0;

    int direction = 0;

    public DialViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Loaded once here; this two-argument constructor is the only one, so the view is built
        // from XML or with an AttributeSet in code.
        mCustomImage = context.getResources().getDrawable(
                R.drawable.little_dial);
    }

    public void setValue(int value){

        mValue = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int measuredWidth = canvas.getWidth();
        int measuredHeight = canvas.getHeight();
        int XcenterView = measuredWidth / 2;

        // get the display size in pixels
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int widgetsize = Math.min(display.getWidth(), display.getHeight());

        // distance of the needle from the center of the view
        int mDial_rad = (XcenterView / 2);

        // rotate by 270 degrees so that a direction of 0
        // points straight down
        double angle = (270-direction);
        double angle_rad;

        // Keeps the angle in 0 to 360 when direction exceeds 270: direction 300 gives -30, which
        // becomes 330 degrees, about 5.76 rad; direction 0 gives 270 degrees, about 4.71 rad.
        if (angle < 0){
            angle_rad = (360 - Math.abs(angle))  * Math.PI / 180;
        }else{
            angle_rad = angle * Math.PI / 180;
        }

        double y = Math.sin(angle_rad);
        double x = Math.cos(angle_rad);

        Rect dstRect = canvas.getClipBounds();
        mCustomImage.setBounds(dstRect);

        mCustomImage.draw(canvas);

        super.onDraw(canvas);

    }

    public void setDirection(int dir){
        direction = dir;
        invalidate();
        Log.e("SPEED", dir+"");
    }
}
