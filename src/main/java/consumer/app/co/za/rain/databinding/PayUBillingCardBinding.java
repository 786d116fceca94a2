/*
 * Gives typed, ready-found references to the views of the pay_u_billing_card layout. Callers use
 * it as fields instead of repeated lookups. Either inflate method builds the layout and passes its
 * root to bind. bind looks up each required child by ID, stops at the first one it cannot find,
 * and reports it by resource name. Only when every lookup succeeds does the private constructor
 * store the views in final fields.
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
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class PayUBillingCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child with this
   * ID.
   */
  @NonNull
  public final LinearLayout payUView;

  @NonNull
  public final CustomTextView tvPayUBillSoFar;

  @NonNull
  public final CustomTextView tvPayUHeading;

  @NonNull
  public final CustomTextView tvPayUPaymentDate;

  @NonNull
  public final CustomTextView tvPayUPrice;

  private PayUBillingCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout payUView,
      @NonNull CustomTextView tvPayUBillSoFar, @NonNull CustomTextView tvPayUHeading,
      @NonNull CustomTextView tvPayUPaymentDate, @NonNull CustomTextView tvPayUPrice) {
    this.rootView = rootView;
    this.payUView = payUView;
    this.tvPayUBillSoFar = tvPayUBillSoFar;
    this.tvPayUHeading = tvPayUHeading;
    this.tvPayUPaymentDate = tvPayUPaymentDate;
    this.tvPayUPrice = tvPayUPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayUBillingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is left detached from any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayUBillingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout parameters and attaching
    // is done by hand below; parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.pay_u_billing_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayUBillingCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException, not with the missing-ID message.
      LinearLayout payUView = (LinearLayout) rootView;

      // id is assigned before each lookup so that, after a break, it still holds the ID that was
      // not found.
      id = R.id.tvPayUBillSoFar;
      CustomTextView tvPayUBillSoFar = rootView.findViewById(id);
      if (tvPayUBillSoFar == null) {
        break missingId;
      }

      id = R.id.tvPayUHeading;
      CustomTextView tvPayUHeading = rootView.findViewById(id);
      if (tvPayUHeading == null) {
        break missingId;
      }

      id = R.id.tvPayUPaymentDate;
      CustomTextView tvPayUPaymentDate = rootView.findViewById(id);
      if (tvPayUPaymentDate == null) {
        break missingId;
      }

      id = R.id.tvPayUPrice;
      CustomTextView tvPayUPrice = rootView.findViewById(id);
      if (tvPayUPrice == null) {
        break missingId;
      }

      return new PayUBillingCardBinding((LinearLayout) rootView, payUView, tvPayUBillSoFar,
          tvPayUHeading, tvPayUPaymentDate, tvPayUPrice);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing
    // tvPayUPrice is reported by that entry name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
