/*
 * Text view that can reveal a string one character at a time, in a light or bold asset font chosen
 * from android:textStyle. animateText clears the shown text and schedules characterAdder on the
 * view's Handler; each run shows one more character and schedules itself again until the whole
 * string is shown.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomDrawingTextView extends AppCompatTextView {

    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    private CharSequence mText;
    private int mIndex;
    private long mDelay = 500; //Default 500ms delay
    private Context context;

    public CustomDrawingTextView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public CustomDrawingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private Handler mHandler = new Handler();
    /**
     * Shows the first mIndex characters, then counts up. For "abc" the runs show "", "a", "ab" and
     * "abc", after which mIndex is 4 and rescheduling stops; at the default 500 ms the full text
     * appears about 2 s after animateText.
     */
    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            setText(mText.subSequence(0, mIndex++));
            if(mIndex <= mText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            }
        }
    };

    public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;

        setText("");
        // Drops any pending step so a second call restarts the reveal rather than running two
        // chains over the same mIndex.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    /**
     * Read on every step, so a change also paces an animation already running.
     */
    public void setCharacterDelay(long millis){
        mDelay = millis;
    }

    public void init(AttributeSet attrs) {
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {

        if (attrs != null) {


            setTypeface(selectTypeface(context, attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", 0)));
        }

    }

    private Typeface selectTypeface(Context context, int textStyle) {

        switch (textStyle) {
            case Typeface.NORMAL:
                return FontCache.getTypeface("font/font_light.otf", context);

            case Typeface.BOLD:
                return FontCache.getTypeface("font/font_bold.otf", context);

            case Typeface.ITALIC:
                return FontCache.getTypeface("font/font_light.otf", context);
            case Typeface.BOLD_ITALIC:
                return FontCache.getTypeface("font/font_bold.otf", context);
            default:
                return FontCache.getTypeface("font/font_light.otf", context);
        }
    }
}
