/*
 * Resizes a bitmap to exactly the given width and height, ignoring aspect ratio, with filtering
 * enabled.
 */
package consumer.app.co.za.rain.utilities;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
