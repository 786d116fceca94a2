/*
 * Application subclass with no overrides, so it behaves exactly like the default Application.
 */
package consumer.app.co.za.rain;

import android.app.Application;

public class RainApplication extends Application
{
}
