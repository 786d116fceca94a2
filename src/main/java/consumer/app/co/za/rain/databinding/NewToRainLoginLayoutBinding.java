/*
 * Inflates new_to_rain_login_layout and exposes its close image, button and text view, plus the
 * root again under a second name. The inflate overloads lead into bind, which looks each view up
 * by id in a fixed order and throws on the first one that is missing.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class NewToRainLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeNewToRain;

  @NonNull
  public final CustomButton goToRainBtn;

  /**
   * This is the same object that getRoot returns; bind takes it from the root instead of looking
   * it up.
   */
  @NonNull
  public final LinearLayout newToRainView;

  @NonNull
  public final CustomTextView tcsAndCsText;

  private NewToRainLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeNewToRain, @NonNull CustomButton goToRainBtn,
      @NonNull LinearLayout newToRainView, @NonNull CustomTextView tcsAndCsText) {
    this.rootView = rootView;
    this.closeNewToRain = closeNewToRain;
    this.goToRainBtn = goToRainBtn;
    this.newToRainView = newToRainView;
    this.tcsAndCsText = tcsAndCsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewToRainLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewToRainLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since parent.addView below is called
    // on it directly.
    View root = inflater.inflate(R.layout.new_to_rain_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewToRainLoginLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.closeNewToRain;
      ImageView closeNewToRain = rootView.findViewById(id);
      if (closeNewToRain == null) {
        break missingId;
      }

      id = R.id.goToRainBtn;
      CustomButton goToRainBtn = rootView.findViewById(id);
      if (goToRainBtn == null) {
        break missingId;
      }

      // This cast runs before tcsAndCsText is looked up, so a root that is not a LinearLayout
      // throws ClassCastException even when that text view is also absent.
      LinearLayout newToRainView = (LinearLayout) rootView;

      id = R.id.tcsAndCsText;
      CustomTextView tcsAndCsText = rootView.findViewById(id);
      if (tcsAndCsText == null) {
        break missingId;
      }

      return new NewToRainLoginLayoutBinding((LinearLayout) rootView, closeNewToRain, goToRainBtn,
          newToRainView, tcsAndCsText);
    }
    // id holds the last value assigned before the break; for example, a missing goToRainBtn yields
    // a message ending in id/goToRainBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
