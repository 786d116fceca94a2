/*
 * Binds the uop_bill_card layout, a LinearLayout root holding six CustomTextViews and a further
 * LinearLayout. bind looks up each child by ID in turn and throws with the resource name of the
 * first one absent. It reuses the root for uopBillView. The inflate overloads inflate the layout
 * and pass it to bind, the only route to the private constructor.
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

public final class UopBillCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvUOPBillSoFar;

  @NonNull
  public final CustomTextView tvUOPBillingHeading;

  @NonNull
  public final CustomTextView tvUOPGigsUed;

  @NonNull
  public final CustomTextView tvUOPPaymentDate;

  @NonNull
  public final CustomTextView tvUOPPrice;

  @NonNull
  public final CustomTextView tvUOPgigUsedAmount;

  @NonNull
  public final LinearLayout uopBillView;

  @NonNull
  public final LinearLayout usagePriceView;

  /**
   * Private; rootView and uopBillView arrive as the same LinearLayout from bind.
   */
  private UopBillCardBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvUOPBillSoFar, @NonNull CustomTextView tvUOPBillingHeading,
      @NonNull CustomTextView tvUOPGigsUed, @NonNull CustomTextView tvUOPPaymentDate,
      @NonNull CustomTextView tvUOPPrice, @NonNull CustomTextView tvUOPgigUsedAmount,
      @NonNull LinearLayout uopBillView, @NonNull LinearLayout usagePriceView) {
    this.rootView = rootView;
    this.tvUOPBillSoFar = tvUOPBillSoFar;
    this.tvUOPBillingHeading = tvUOPBillingHeading;
    this.tvUOPGigsUed = tvUOPGigsUed;
    this.tvUOPPaymentDate = tvUOPPaymentDate;
    this.tvUOPPrice = tvUOPPrice;
    this.tvUOPgigUsedAmount = tvUOPgigUsedAmount;
    this.uopBillView = uopBillView;
    this.usagePriceView = usagePriceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UopBillCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives the root that parent's layout params without
   * attaching it. addView then attaches it only when asked, and needs a non-null parent.
   */
  @NonNull
  public static UopBillCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uop_bill_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UopBillCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in constructor order. If, for example, tvUOPPrice and usagePriceView are both
    // absent, the break happens at tvUOPPrice and only that ID appears in the message.
    missingId: {
      id = R.id.tvUOPBillSoFar;
      CustomTextView tvUOPBillSoFar = rootView.findViewById(id);
      if (tvUOPBillSoFar == null) {
        break missingId;
      }

      id = R.id.tvUOPBillingHeading;
      CustomTextView tvUOPBillingHeading = rootView.findViewById(id);
      if (tvUOPBillingHeading == null) {
        break missingId;
      }

      id = R.id.tvUOPGigsUed;
      CustomTextView tvUOPGigsUed = rootView.findViewById(id);
      if (tvUOPGigsUed == null) {
        break missingId;
      }

      id = R.id.tvUOPPaymentDate;
      CustomTextView tvUOPPaymentDate = rootView.findViewById(id);
      if (tvUOPPaymentDate == null) {
        break missingId;
      }

      id = R.id.tvUOPPrice;
      CustomTextView tvUOPPrice = rootView.findViewById(id);
      if (tvUOPPrice == null) {
        break missingId;
      }

      id = R.id.tvUOPgigUsedAmount;
      CustomTextView tvUOPgigUsedAmount = rootView.findViewById(id);
      if (tvUOPgigUsedAmount == null) {
        break missingId;
      }

      // Set between lookups without touching id; no break follows it. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout uopBillView = (LinearLayout) rootView;

      // Checked last, after the root cast, so a wrong root type fails before this lookup runs.
      id = R.id.usagePriceView;
      LinearLayout usagePriceView = rootView.findViewById(id);
      if (usagePriceView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views.
      return new UopBillCardBinding((LinearLayout) rootView, tvUOPBillSoFar, tvUOPBillingHeading,
          tvUOPGigsUed, tvUOPPaymentDate, tvUOPPrice, tvUOPgigUsedAmount, uopBillView,
          usagePriceView);
    }
    // id holds the ID of the lookup that returned null; it becomes a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
