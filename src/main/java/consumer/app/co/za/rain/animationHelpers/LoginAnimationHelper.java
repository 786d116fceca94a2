/*
 * Staggers the fade-and-rise of three login views, one after another.
 */
package consumer.app.co.za.rain.animationHelpers;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.R;

/**
 * Entrance animation of the login screen: the cloud, logo and input block fade in and rise one
 * after another. Views missing from the layout are skipped.
 */
public class LoginAnimationHelper {

    public static void AnimateMainView(AppCompatActivity activity) {
        int[] ids = {R.id.cloud_image, R.id.logo, R.id.inputLayout};
        for (int i = 0; i < ids.length; i++) {
            View view = activity.findViewById(ids[i]);
            if (view != null) {
                view.setAlpha(0f);
                view.setTranslationY(60f);
                // Each view starts invisible and 60 px low and animates for 500 ms. Delays come
                // from the array index (0, 150 and 300 ms), so a missing view leaves its slot
                // empty and does not shift the others.
                view.animate().alpha(1f).translationY(0f).setStartDelay(150L * i).setDuration(500).start();
            }
        }
    }
}
