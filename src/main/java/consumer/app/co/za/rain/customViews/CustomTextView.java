package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose font comes from android:textStyle in XML, like CustomTextAreaView.
 */
public class CustomTextView extends AppCompatTextView {

    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    private Context context;

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        this.context = context;
        init(null);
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
