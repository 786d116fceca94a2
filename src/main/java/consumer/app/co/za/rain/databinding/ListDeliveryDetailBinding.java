/*
 * Gives typed access to the list_delivery_detail layout, which holds a delivery button and a
 * description text view under a LinearLayout root. The two inflate overloads build the tree and
 * hand it to bind, and bind can also wrap a tree inflated elsewhere. bind looks up each child in
 * turn and stops at the first one missing, throwing an exception that names it, so a constructed
 * binding never holds null views.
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

public final class ListDeliveryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btnDelivery;

  @NonNull
  public final CustomTextView deliveryDescriptionText;

  private ListDeliveryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton btnDelivery, @NonNull CustomTextView deliveryDescriptionText) {
    this.rootView = rootView;
    this.btnDelivery = btnDelivery;
    this.deliveryDescriptionText = deliveryDescriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDeliveryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDeliveryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the delivery root, while the parent still
    // supplies matching layout parameters.
    View root = inflater.inflate(R.layout.list_delivery_detail, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDeliveryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The button is looked up first. If it is missing, the text view is never searched for and
      // the error names btnDelivery.
      id = R.id.btnDelivery;
      CustomButton btnDelivery = rootView.findViewById(id);
      if (btnDelivery == null) {
        break missingId;
      }

      id = R.id.deliveryDescriptionText;
      CustomTextView deliveryDescriptionText = rootView.findViewById(id);
      if (deliveryDescriptionText == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new ListDeliveryDetailBinding((LinearLayout) rootView, btnDelivery,
          deliveryDescriptionText);
    }
    // id holds whichever lookup returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
