// Stand-in for com.github.anastr.speedviewlib.ImageSpeedometer (speedviewlib): a plain Speedometer.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws the plain arc and needle, whereas speedviewlib's version draws from images.
 */
public class ImageSpeedometer extends Speedometer {

    public ImageSpeedometer(Context context) {
        super(context);
    }

    public ImageSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSpeedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
