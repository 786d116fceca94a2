/*
 * Binds the three text views of the paymenthistory_list layout into final fields on a
 * RelativeLayout root. inflate builds the layout and delegates to bind. bind checks the IDs in a
 * fixed order (amount, date, type) and throws for the first one absent. The constructor is reached
 * only when all three were found.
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

public final class PaymenthistoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvpaymentHistoryAmount;

  @NonNull
  public final CustomTextView tvpaymentHistoryDate;

  @NonNull
  public final CustomTextView tvpaymentHistoryType;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the stored references is
   * null.
   */
  private PaymenthistoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView tvpaymentHistoryAmount, @NonNull CustomTextView tvpaymentHistoryDate,
      @NonNull CustomTextView tvpaymentHistoryType) {
    this.rootView = rootView;
    this.tvpaymentHistoryAmount = tvpaymentHistoryAmount;
    this.tvpaymentHistoryDate = tvpaymentHistoryDate;
    this.tvpaymentHistoryType = tvpaymentHistoryType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymenthistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymenthistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than by the inflater, so the same bind path runs
    // whether or not the view is attached.
    View root = inflater.inflate(R.layout.paymenthistory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymenthistoryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so each view may sit at any depth
      // in the layout.
      id = R.id.tvpaymentHistoryAmount;
      CustomTextView tvpaymentHistoryAmount = rootView.findViewById(id);
      if (tvpaymentHistoryAmount == null) {
        break missingId;
      }

      id = R.id.tvpaymentHistoryDate;
      CustomTextView tvpaymentHistoryDate = rootView.findViewById(id);
      if (tvpaymentHistoryDate == null) {
        break missingId;
      }

      id = R.id.tvpaymentHistoryType;
      CustomTextView tvpaymentHistoryType = rootView.findViewById(id);
      if (tvpaymentHistoryType == null) {
        break missingId;
      }

      // The root is cast last here, so a missing ID is reported before a wrong root type would
      // raise ClassCastException.
      return new PaymenthistoryListBinding((RelativeLayout) rootView, tvpaymentHistoryAmount,
          tvpaymentHistoryDate, tvpaymentHistoryType);
    }
    // Reached only through a break; id then holds the first failed lookup, e.g.
    // tvpaymentHistoryDate when the amount view exists but the date view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
