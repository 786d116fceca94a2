/*
 * Inflates every layout that has a generated view binding through that binding, and fails with the
 * layout's name if a binding cannot build its views or returns no root. Each binding class is
 * found by turning an R.layout field name into the generated class name.
 */
package consumer.app.co.za.rain;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import consumer.app.co.za.rain.activities.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Every layout that has a view binding inflates through it, with each view the binding looks up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // A fully set-up login activity supplies an inflater with a real activity context and
        // theme, which the layouts' styled views need.
        LayoutInflater inflater = Robolectric.buildActivity(LoginActivity.class).setup().get().getLayoutInflater();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder();
            // Turns snake case into Pascal case: activity_login gives ActivityLogin, which is then
            // looked up as ActivityLoginBinding.
            for (String part : layout.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> binding;
            try {
                binding = Class.forName("consumer.app.co.za.rain.databinding." + name + "Binding");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                // Inflates against a throwaway FrameLayout parent without attaching, so root
                // layout params resolve but nothing is added to the parent.
                Object inflated = binding.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                assertNotNull(layout.getName(), binding.getMethod("getRoot").invoke(inflated));
            } catch (InvocationTargetException e) {
                throw new AssertionError(layout.getName() + ": " + e.getCause(), e.getCause());
            }
            bound++;
        }
        // Pins the number of bound layouts, so a layout that loses its binding, or a new one,
        // changes the count and fails here.
        assertEquals(89, bound);
    }
}
