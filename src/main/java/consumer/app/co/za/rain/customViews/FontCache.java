/*
 * Shares asset typefaces by path through a static map, loading each one on its first request.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontName, Context context) {

        Typeface typeface = fontCache.get(fontName);

        if (typeface == null) {

            try {

                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call for that path
                // tries again.
                return null;
            }

            fontCache.put(fontName, typeface);
        }

        return typeface;
    }
}
