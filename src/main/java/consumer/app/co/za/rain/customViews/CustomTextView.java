/*
 * Adds nothing to CustomTextAreaView. Its three constructors forward, so the view can be inflated
 * from XML with or without a style attribute, or made in code.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view whose font comes from android:textStyle in XML: the layouts' name for CustomTextAreaView.
 */
public class CustomTextView extends CustomTextAreaView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context) {
        super(context);
    }
}
