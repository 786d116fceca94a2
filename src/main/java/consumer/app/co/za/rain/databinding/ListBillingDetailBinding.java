/*
 * Builds a typed holder for the list_billing_detail layout: its root LinearLayout, a description
 * text view and a billing button. Callers get an instance either by inflating through one of the
 * two inflate overloads, which both delegate to bind, or by calling bind on an already inflated
 * tree. bind resolves both children before construction and throws if either is absent, so both
 * public fields are non-null for the life of the binding.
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

public final class ListBillingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView BillingDescriptionText;

  @NonNull
  public final CustomButton btnBilling;

  private ListBillingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView BillingDescriptionText, @NonNull CustomButton btnBilling) {
    this.rootView = rootView;
    this.BillingDescriptionText = BillingDescriptionText;
    this.btnBilling = btnBilling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBillingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-suited layout parameters while still
    // returning the root itself to bind.
    View root = inflater.inflate(R.layout.list_billing_detail, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBillingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order and overwrite id first, so when both views are missing the
      // error names BillingDescriptionText.
      id = R.id.BillingDescriptionText;
      CustomTextView BillingDescriptionText = rootView.findViewById(id);
      if (BillingDescriptionText == null) {
        break missingId;
      }

      id = R.id.btnBilling;
      CustomButton btnBilling = rootView.findViewById(id);
      if (btnBilling == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListBillingDetailBinding((LinearLayout) rootView, BillingDescriptionText,
          btnBilling);
    }
    // Turns the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
