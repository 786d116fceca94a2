/*
 * Builds a typed holder for the two text views of the account_invoices_list layout, either by
 * inflating that layout or by wrapping a tree that is already inflated. Both inflate overloads end
 * in bind. bind looks up each required child by id and throws a named error when one is absent;
 * otherwise it hands the views to the private constructor.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class AccountInvoicesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvAccountBillDate;

  @NonNull
  public final CustomTextView tvAccountBillNumber;

  private AccountInvoicesListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView tvAccountBillDate, @NonNull CustomTextView tvAccountBillNumber) {
    this.rootView = rootView;
    this.tvAccountBillDate = tvAccountBillDate;
    this.tvAccountBillNumber = tvAccountBillNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInvoicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInvoicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root pointing at the
    // layout's own root rather than at parent, which bind needs for its RelativeLayout cast. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.account_invoices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInvoicesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvAccountBillDate;
      CustomTextView tvAccountBillDate = rootView.findViewById(id);
      if (tvAccountBillDate == null) {
        break missingId;
      }

      id = R.id.tvAccountBillNumber;
      CustomTextView tvAccountBillNumber = rootView.findViewById(id);
      if (tvAccountBillNumber == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a missing child is reported before
      // a wrong root class would raise ClassCastException.
      return new AccountInvoicesListBinding((RelativeLayout) rootView, tvAccountBillDate,
          tvAccountBillNumber);
    }
    // Example: if tvAccountBillNumber is absent, id still holds that id, so the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
