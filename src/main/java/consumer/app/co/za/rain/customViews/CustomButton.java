/*
 * Button that sets an asset font chosen by the android:textStyle value in its XML. Each
 * constructor stores the context and then calls init, which reads that attribute and applies the
 * typeface FontCache returns; a button built in code, with no attributes, keeps its default
 * typeface.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {

    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    private Context context;

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public CustomButton(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public void init(AttributeSet attrs) {
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {

        if (attrs != null) {


            // A missing textStyle reads as 0, Typeface.NORMAL; textStyle="bold|italic" yields 3
            // and so the bold file.
            setTypeface(selectTypeface(context, attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", 0)));
        }

    }

    private Typeface selectTypeface(Context context, int textStyle) {

        // Bold and bold-italic map to the bold file; normal, italic and any other value map to the
        // light file, so italic gets the same light file as normal.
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
