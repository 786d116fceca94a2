/*
 * Binds the cancel_order_dialog layout, a RelativeLayout root with one required CustomTextView,
 * txtCancelOrder. inflate produces the view tree and bind looks up the text view, throwing if it
 * is absent. The root is kept both as rootView and as the public changedeliveryaddressdialogview
 * field.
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

public final class CancelOrderDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout changedeliveryaddressdialogview;

  @NonNull
  public final CustomTextView txtCancelOrder;

  private CancelOrderDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout changedeliveryaddressdialogview,
      @NonNull CustomTextView txtCancelOrder) {
    this.rootView = rootView;
    this.changedeliveryaddressdialogview = changedeliveryaddressdialogview;
    this.txtCancelOrder = txtCancelOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so a non-null parent is needed whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cancel_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelOrderDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Casting first means a root of the wrong type throws ClassCastException before
      // txtCancelOrder is looked up.
      RelativeLayout changedeliveryaddressdialogview = (RelativeLayout) rootView;

      id = R.id.txtCancelOrder;
      CustomTextView txtCancelOrder = rootView.findViewById(id);
      if (txtCancelOrder == null) {
        break missingId;
      }

      return new CancelOrderDialogBinding((RelativeLayout) rootView,
          changedeliveryaddressdialogview, txtCancelOrder);
    }
    // Only one lookup can fail, so the reported name is always that of txtCancelOrder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
