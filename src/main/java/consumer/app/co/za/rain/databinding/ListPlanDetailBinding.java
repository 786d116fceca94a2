/*
 * Exposes typed views from the list_plan_detail layout: the LinearLayout root, a description text
 * view and an upgrade/downgrade button. Both inflate overloads produce the tree and pass it to
 * bind, which callers can also use on a tree inflated elsewhere. bind checks both children in
 * order and throws on the first one missing, so the public fields are never null.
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

public final class ListPlanDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView descriptionText;

  @NonNull
  public final CustomButton upgradeDowngradeButton;

  private ListPlanDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView descriptionText, @NonNull CustomButton upgradeDowngradeButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.upgradeDowngradeButton = upgradeDowngradeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes do not become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so layout parameters match the parent but the plan
    // root itself is returned to bind.
    View root = inflater.inflate(R.layout.list_plan_detail, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPlanDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked before the button, so if both views are missing the exception names
      // descriptionText.
      id = R.id.descriptionText;
      CustomTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.upgradeDowngradeButton;
      CustomButton upgradeDowngradeButton = rootView.findViewById(id);
      if (upgradeDowngradeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ListPlanDetailBinding((LinearLayout) rootView, descriptionText,
          upgradeDowngradeButton);
    }
    // The failing id becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
