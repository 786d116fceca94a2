/*
 * Edit text that underlines every line of its text, like ruled paper, in colorAccentLight.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import consumer.app.co.za.rain.R;

public class LineEditText extends AppCompatEditText {

    private Rect mRect;
    private Paint mPaint;

    // we need this constructor for LayoutInflater
    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Rect and paint are created once here and reused by every onDraw call.
        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.colorAccentLight ));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int count = getLineCount();
        Rect r = mRect;
        Paint paint = mPaint;

        for (int i = 0; i < count; i++) {

            int baseline = getLineBounds(i, r);

            // One pixel below each baseline across the line's bounds; drawn before super.onDraw so
            // the text paints over the rules.
            canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
        }
        super.onDraw(canvas);
    }

}
