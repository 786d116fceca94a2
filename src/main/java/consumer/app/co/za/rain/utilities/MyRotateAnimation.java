/*
 * Rotation animation whose pivot is fixed at the view's centre.
 */
package consumer.app.co.za.rain.utilities;

import android.view.animation.RotateAnimation;

/**
 * Rotation about the view's centre, from one angle to another.
 */
public class MyRotateAnimation extends RotateAnimation {

    public MyRotateAnimation(float fromDegrees, float toDegrees) {
        // RELATIVE_TO_SELF with 0.5f puts the pivot at half the view's own width and height.
        // Duration and fill behaviour are left to the caller.
        super(fromDegrees, toDegrees, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
    }
}
