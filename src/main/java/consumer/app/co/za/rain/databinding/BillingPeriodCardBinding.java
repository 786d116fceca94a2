/*
 * Binds the billing period card layout to its root RelativeLayout, exposed also as billPeriodView,
 * plus an image and three CustomTextView children. Both inflate methods load billing_period_card
 * and end in bind. bind checks the four children in a fixed order and throws naming the first
 * missing one, so a returned binding has every field set.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

/**
 * Instances come only from bind through the private constructor, which stores each reference as
 * given.
 */
public final class BillingPeriodCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout billPeriodView;

  @NonNull
  public final ImageView blackFridayImage;

  @NonNull
  public final CustomTextView tvBillPeriod;

  @NonNull
  public final CustomTextView tvPeriodHeading;

  @NonNull
  public final CustomTextView tvPeriodPaymentDue;

  private BillingPeriodCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout billPeriodView, @NonNull ImageView blackFridayImage,
      @NonNull CustomTextView tvBillPeriod, @NonNull CustomTextView tvPeriodHeading,
      @NonNull CustomTextView tvPeriodPaymentDue) {
    this.rootView = rootView;
    this.billPeriodView = billPeriodView;
    this.blackFridayImage = blackFridayImage;
    this.tvBillPeriod = tvBillPeriod;
    this.tvPeriodHeading = tvPeriodHeading;
    this.tvPeriodPaymentDue = tvPeriodPaymentDue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingPeriodCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingPeriodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root for bind; attaching afterwards, when
    // asked, requires parent to be non-null.
    View root = inflater.inflate(R.layout.billing_period_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingPeriodCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // id tracks the current lookup; for example, if tvPeriodHeading is absent, the break comes
    // after blackFridayImage and tvBillPeriod were found, and id holds R.id.tvPeriodHeading.
    missingId: {
      // The root is cast rather than looked up, so billPeriodView and getRoot return the same
      // object; a root that is not a RelativeLayout throws ClassCastException before any child is
      // checked.
      RelativeLayout billPeriodView = (RelativeLayout) rootView;

      id = R.id.blackFridayImage;
      ImageView blackFridayImage = rootView.findViewById(id);
      if (blackFridayImage == null) {
        break missingId;
      }

      id = R.id.tvBillPeriod;
      CustomTextView tvBillPeriod = rootView.findViewById(id);
      if (tvBillPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodHeading;
      CustomTextView tvPeriodHeading = rootView.findViewById(id);
      if (tvPeriodHeading == null) {
        break missingId;
      }

      id = R.id.tvPeriodPaymentDue;
      CustomTextView tvPeriodPaymentDue = rootView.findViewById(id);
      if (tvPeriodPaymentDue == null) {
        break missingId;
      }

      return new BillingPeriodCardBinding((RelativeLayout) rootView, billPeriodView,
          blackFridayImage, tvBillPeriod, tvPeriodHeading, tvPeriodPaymentDue);
    }
    // Turns the remaining id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
