/*
 * Smoke test that starts the replacement server by hand, builds the login screen against it,
 * prints every visible text and saves a rendered PNG of the window. Native graphics mode and the
 * fixed w360dp-h640dp-xhdpi qualifiers give real drawing at a known size.
 */
package consumer.app.co.za.rain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import consumer.app.co.za.rain.activities.LoginActivity;
import replacement.ReplacementServer;

import static org.junit.Assert.assertTrue;

/** The start: the replacement server, then the launcher activity with api.host pointed at it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void showsTheLoginScreen() throws Exception {
        TestSupport.createProviders();
        ReplacementServer server = ReplacementServer.start(0);
        // The property is set before the activity is built and cleared in finally, so later tests
        // in the same JVM don't inherit this server's address.
        System.setProperty("api.host", server.url());
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            TestSupport.idle();
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Login screen shows:\n" + texts);
            assertTrue(texts.toString().contains("forgot"));

            // At xhdpi, twice mdpi density, the 360 by 640 dp screen gives a 720 by 1280 pixel
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/login.png");
            // mkdirs is needed because FileOutputStream won't create missing parent folders; PNG
            // ignores the quality argument.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
            System.clearProperty("api.host");
        }
    }

    /**
     * Walks the tree depth first, skipping an invisible view with its whole subtree. Each
     * non-empty TextView, buttons and edit fields included, is listed on its own indented line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
