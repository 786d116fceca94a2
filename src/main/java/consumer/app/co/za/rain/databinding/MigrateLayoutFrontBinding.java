/*
 * Binds the migrate_layout_front layout: a LinearLayout root, an inner mainLayout, an image view,
 * and text views for billing type, plan name and price. Both inflate overloads inflate the tree
 * and delegate to bind, and bind can also wrap a tree inflated elsewhere. bind resolves five views
 * in a fixed order, stops at the first missing one and throws with its resource name, so every
 * field of a returned binding is non-null. mainLayout is looked up by id rather than taken from
 * the root.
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
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class MigrateLayoutFrontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CustomTextView switchToBillingType;

  @NonNull
  public final ImageView switchToImage;

  @NonNull
  public final CustomTextView switchToPlanName;

  @NonNull
  public final CustomTextView switchToPrice;

  private MigrateLayoutFrontBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull CustomTextView switchToBillingType,
      @NonNull ImageView switchToImage, @NonNull CustomTextView switchToPlanName,
      @NonNull CustomTextView switchToPrice) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.switchToBillingType = switchToBillingType;
    this.switchToImage = switchToImage;
    this.switchToPlanName = switchToPlanName;
    this.switchToPrice = switchToPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrateLayoutFrontBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MigrateLayoutFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the root gets parent-suited layout parameters and
    // inflate still returns the root itself.
    View root = inflater.inflate(R.layout.migrate_layout_front, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MigrateLayoutFrontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.mainLayout;
      // findViewById also tests the view it is called on, so this may resolve to the root itself
      // or to a descendant with this id.
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // Lookups run as mainLayout, billing type, image, plan name, then price. For example, if the
      // image is the first one missing, id stays R.id.switchToImage, plan name and price are never
      // searched for, and the exception names switchToImage.
      id = R.id.switchToBillingType;
      CustomTextView switchToBillingType = rootView.findViewById(id);
      if (switchToBillingType == null) {
        break missingId;
      }

      id = R.id.switchToImage;
      // Declared as ImageView, so any subclass with this id is accepted. A view of another type
      // causes a ClassCastException rather than the missing-view exception.
      ImageView switchToImage = rootView.findViewById(id);
      if (switchToImage == null) {
        break missingId;
      }

      id = R.id.switchToPlanName;
      CustomTextView switchToPlanName = rootView.findViewById(id);
      if (switchToPlanName == null) {
        break missingId;
      }

      id = R.id.switchToPrice;
      CustomTextView switchToPrice = rootView.findViewById(id);
      if (switchToPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MigrateLayoutFrontBinding((LinearLayout) rootView, mainLayout, switchToBillingType,
          switchToImage, switchToPlanName, switchToPrice);
    }
    // Converts the id left by the failed lookup into its package-qualified resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
