/*
 * Binds the five_g_bill_card layout, giving typed access to its root and four child views found by
 * id. inflate builds the layout and passes the root to bind. bind checks that each child exists
 * before constructing the binding, and otherwise throws naming the first absent id.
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

public final class FiveGBillCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fiveGBillView;

  @NonNull
  public final LinearLayout textL1;

  @NonNull
  public final CustomTextView tvFGBillingHeading;

  @NonNull
  public final CustomTextView tvFGPaymentDate;

  @NonNull
  public final CustomTextView tvFGPrice;

  private FiveGBillCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fiveGBillView, @NonNull LinearLayout textL1,
      @NonNull CustomTextView tvFGBillingHeading, @NonNull CustomTextView tvFGPaymentDate,
      @NonNull CustomTextView tvFGPrice) {
    this.rootView = rootView;
    this.fiveGBillView = fiveGBillView;
    this.textL1 = textL1;
    this.tvFGBillingHeading = tvFGBillingHeading;
    this.tvFGPaymentDate = tvFGPaymentDate;
    this.tvFGPrice = tvFGPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiveGBillCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiveGBillCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card's own root, which bind casts. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.five_g_bill_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiveGBillCardBinding bind(@NonNull View rootView) {
    // The root itself serves as fiveGBillView, so rootView and fiveGBillView hold the same object.
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException first.
    LinearLayout fiveGBillView = (LinearLayout) rootView;

    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in field order and stop at the first null. If tvFGPaymentDate is missing, id is
    // left as R.id.tvFGPaymentDate, tvFGPrice is never searched, and the thrown message carries
    // that id's resource name.
    missingId: {
      id = R.id.textL1;
      LinearLayout textL1 = rootView.findViewById(id);
      if (textL1 == null) {
        break missingId;
      }

      id = R.id.tvFGBillingHeading;
      CustomTextView tvFGBillingHeading = rootView.findViewById(id);
      if (tvFGBillingHeading == null) {
        break missingId;
      }

      id = R.id.tvFGPaymentDate;
      CustomTextView tvFGPaymentDate = rootView.findViewById(id);
      if (tvFGPaymentDate == null) {
        break missingId;
      }

      id = R.id.tvFGPrice;
      CustomTextView tvFGPrice = rootView.findViewById(id);
      if (tvFGPrice == null) {
        break missingId;
      }

      return new FiveGBillCardBinding((LinearLayout) rootView, fiveGBillView, textL1,
          tvFGBillingHeading, tvFGPaymentDate, tvFGPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
