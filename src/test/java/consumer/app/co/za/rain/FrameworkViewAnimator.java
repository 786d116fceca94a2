package consumer.app.co.za.rain;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Robolectric's own ViewAnimator shadow replaces setDisplayedChild without the
 * framework's wrap-around (an index at or past the child count shows the first child), so a FlipView
 * shows neither side. This shadow implements nothing, so the framework's own ViewAnimator runs, as on
 * a device. robolectric.properties registers it for every test.
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
