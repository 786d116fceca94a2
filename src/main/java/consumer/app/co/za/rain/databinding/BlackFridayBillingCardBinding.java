/*
 * Binds the black_friday_billing_card layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id and either returns a binding
 * holding all of them or throws, naming the first id it could not find. The root RelativeLayout is
 * held twice: as rootView for getRoot and as the public blackFridayBillview.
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

public final class BlackFridayBillingCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout blackFridayBillview;

  @NonNull
  public final CustomTextView tvBFAmount;

  @NonNull
  public final CustomTextView tvBFBillDate;

  @NonNull
  public final CustomTextView tvBFBillHeading;

  @NonNull
  public final CustomTextView tvBFNotice;

  private BlackFridayBillingCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blackFridayBillview, @NonNull CustomTextView tvBFAmount,
      @NonNull CustomTextView tvBFBillDate, @NonNull CustomTextView tvBFBillHeading,
      @NonNull CustomTextView tvBFNotice) {
    this.rootView = rootView;
    this.blackFridayBillview = blackFridayBillview;
    this.tvBFAmount = tvBFAmount;
    this.tvBFBillDate = tvBFBillDate;
    this.tvBFBillHeading = tvBFBillHeading;
    this.tvBFNotice = tvBFNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackFridayBillingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackFridayBillingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is done only by the explicit addView below,
    // while a given parent still supplies the root's layout params. Passing attachToParent as true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.black_friday_billing_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackFridayBillingCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout blackFridayBillview = (RelativeLayout) rootView;

      id = R.id.tvBFAmount;
      CustomTextView tvBFAmount = rootView.findViewById(id);
      if (tvBFAmount == null) {
        break missingId;
      }

      id = R.id.tvBFBillDate;
      CustomTextView tvBFBillDate = rootView.findViewById(id);
      if (tvBFBillDate == null) {
        break missingId;
      }

      id = R.id.tvBFBillHeading;
      CustomTextView tvBFBillHeading = rootView.findViewById(id);
      if (tvBFBillHeading == null) {
        break missingId;
      }

      id = R.id.tvBFNotice;
      CustomTextView tvBFNotice = rootView.findViewById(id);
      if (tvBFNotice == null) {
        break missingId;
      }

      return new BlackFridayBillingCardBinding((RelativeLayout) rootView, blackFridayBillview,
          tvBFAmount, tvBFBillDate, tvBFBillHeading, tvBFNotice);
    }
    // id holds the last id assigned before the break. For example, if tvBFAmount is found but
    // tvBFBillDate is not, the message carries tvBFBillDate's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
