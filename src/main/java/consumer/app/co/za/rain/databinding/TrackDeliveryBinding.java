/*
 * Binds the track_delivery layout, which exposes only its RelativeLayout root.
 * trackdeliverydialogview and the root are the same object. bind needs no child lookups, so its
 * only failures are a null view or a root of another type. inflate inflates the layout and then
 * calls bind.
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

public final class TrackDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout trackdeliverydialogview;

  private TrackDeliveryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout trackdeliverydialogview) {
    this.rootView = rootView;
    this.trackdeliverydialogview = trackdeliverydialogview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent for layout params only. addView attaches the view when attachToParent
   * is true, and parent must then be non-null.
   */
  @NonNull
  public static TrackDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.track_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackDeliveryBinding bind(@NonNull View rootView) {
    // This check turns a null argument into an exception named after the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast and reused as the field value. A non-RelativeLayout root throws ClassCastException.
    RelativeLayout trackdeliverydialogview = (RelativeLayout) rootView;

    return new TrackDeliveryBinding((RelativeLayout) rootView, trackdeliverydialogview);
  }
}
