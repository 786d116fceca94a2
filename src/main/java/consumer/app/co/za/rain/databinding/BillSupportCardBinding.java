/*
 * Binds the bill support card layout, exposing its root LinearLayout both through getRoot and as
 * billSupportView, together with its header text view. inflate loads bill_support_card and passes
 * the root to bind, which checks only the header by id.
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

public final class BillSupportCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout billSupportView;

  @NonNull
  public final CustomTextView tvBillSupportHeader;

  private BillSupportCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout billSupportView, @NonNull CustomTextView tvBillSupportHeader) {
    this.rootView = rootView;
    this.billSupportView = billSupportView;
    this.tvBillSupportHeader = tvBillSupportHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillSupportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillSupportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the card's own root reaches bind; attaching afterwards,
    // when asked, needs a non-null parent.
    View root = inflater.inflate(R.layout.bill_support_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillSupportCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // With one lookup, the only message this block can produce names tvBillSupportHeader.
    missingId: {
      // The root serves as billSupportView directly, so it needs no lookup or null check; a root
      // of another type fails this cast with ClassCastException before any id is checked.
      LinearLayout billSupportView = (LinearLayout) rootView;

      id = R.id.tvBillSupportHeader;
      CustomTextView tvBillSupportHeader = rootView.findViewById(id);
      if (tvBillSupportHeader == null) {
        break missingId;
      }

      return new BillSupportCardBinding((LinearLayout) rootView, billSupportView,
          tvBillSupportHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
