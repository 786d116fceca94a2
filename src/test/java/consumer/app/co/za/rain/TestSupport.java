package consumer.app.co.za.rain;

import android.os.Looper;
import android.os.SystemClock;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until the replacement server's answers have been delivered. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper repeatedly for a while, so network callbacks arriving from other threads run. */
    public static void idle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
