/*
 * Binds the migrate_layout_back layout: a LinearLayout root, an inner mainLayout, a switch button
 * and two text views for a plan description and name. The tree is made by either inflate overload
 * or supplied by the caller, and both paths go through bind. bind searches for each of the four
 * views in a fixed order and throws on the first one absent, so a built binding holds no null
 * references. Unlike a binding whose mainLayout is the root, here mainLayout is found by id.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class MigrateLayoutBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CustomButton switchToButton;

  @NonNull
  public final CustomTextView tvSwitchPlanDescription;

  @NonNull
  public final CustomTextView tvSwitchPlanNameBack;

  private MigrateLayoutBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull CustomButton switchToButton,
      @NonNull CustomTextView tvSwitchPlanDescription,
      @NonNull CustomTextView tvSwitchPlanNameBack) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.switchToButton = switchToButton;
    this.tvSwitchPlanDescription = tvSwitchPlanDescription;
    this.tvSwitchPlanNameBack = tvSwitchPlanNameBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrateLayoutBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MigrateLayoutBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching inside inflate would return the
    // parent, not the root that bind expects.
    View root = inflater.inflate(R.layout.migrate_layout_back, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MigrateLayoutBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.mainLayout;
      // findViewById also matches the view it is called on, so mainLayout is either the root
      // itself or a descendant with this id.
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // Order is mainLayout, switchToButton, description, then name. For example, with mainLayout
      // and the button present but the description missing, id stops at
      // R.id.tvSwitchPlanDescription, the name is never looked up, and the error names the
      // description.
      id = R.id.switchToButton;
      CustomButton switchToButton = rootView.findViewById(id);
      if (switchToButton == null) {
        break missingId;
      }

      id = R.id.tvSwitchPlanDescription;
      CustomTextView tvSwitchPlanDescription = rootView.findViewById(id);
      if (tvSwitchPlanDescription == null) {
        break missingId;
      }

      id = R.id.tvSwitchPlanNameBack;
      CustomTextView tvSwitchPlanNameBack = rootView.findViewById(id);
      if (tvSwitchPlanNameBack == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new MigrateLayoutBackBinding((LinearLayout) rootView, mainLayout, switchToButton,
          tvSwitchPlanDescription, tvSwitchPlanNameBack);
    }
    // id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
