/*
 * Binds the invoices_list layout, giving typed access to its RelativeLayout root and two text
 * views found by id. inflate creates the layout and passes the root to bind. bind returns a
 * binding only when both views exist and otherwise throws naming the missing id.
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

public final class InvoicesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvBillNumber;

  @NonNull
  public final CustomTextView tvInvoiceDate;

  private InvoicesListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView tvBillNumber, @NonNull CustomTextView tvInvoiceDate) {
    this.rootView = rootView;
    this.tvBillNumber = tvBillNumber;
    this.tvInvoiceDate = tvInvoiceDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row's own root rather than the parent because attachToRoot is false. Attaching,
    // when requested, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.invoices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoicesListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // tvBillNumber is checked first, so if both views are absent the message names tvBillNumber.
    missingId: {
      id = R.id.tvBillNumber;
      CustomTextView tvBillNumber = rootView.findViewById(id);
      if (tvBillNumber == null) {
        break missingId;
      }

      id = R.id.tvInvoiceDate;
      CustomTextView tvInvoiceDate = rootView.findViewById(id);
      if (tvInvoiceDate == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, once both lookups have succeeded.
      return new InvoicesListBinding((RelativeLayout) rootView, tvBillNumber, tvInvoiceDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
