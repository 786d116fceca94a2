/*
 * Wraps the change_delivery_address layout, whose root RelativeLayout is the only view it exposes.
 * Both inflate overloads inflate the layout and hand the root to bind. bind does no id lookups and
 * stores the root twice, as the private rootView and as the public
 * changedeliveryaddressdialogview.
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

public final class ChangeDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout changedeliveryaddressdialogview;

  private ChangeDeliveryAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout changedeliveryaddressdialogview) {
    this.rootView = rootView;
    this.changedeliveryaddressdialogview = changedeliveryaddressdialogview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below so that bind gets the layout root and not parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.change_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeDeliveryAddressBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and yield a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The named field is the root itself, so both fields refer to the same object; a root that is
    // not a RelativeLayout fails here with ClassCastException.
    RelativeLayout changedeliveryaddressdialogview = (RelativeLayout) rootView;

    return new ChangeDeliveryAddressBinding((RelativeLayout) rootView,
        changedeliveryaddressdialogview);
  }
}
