/*
 * Binds the fragment_signal_dial layout, exposing its FrameLayout root and ten child views as
 * typed fields, among them a DialViewSmall and a CustomSpeedView. Callers get an instance from
 * inflate, which builds the layout and forwards its root, or from bind with a root they already
 * hold. bind resolves each child by id in field order. It either returns a binding whose fields
 * are all non-null or throws a NullPointerException naming the first id it could not find.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomSpeedView;
import consumer.app.co.za.rain.customViews.CustomTextView;
import consumer.app.co.za.rain.customViews.DialViewSmall;

public final class FragmentSignalDialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView dBm;

  @NonNull
  public final ImageView dialImage;

  @NonNull
  public final DialViewSmall dialView;

  @NonNull
  public final ImageView littleDial;

  @NonNull
  public final CustomSpeedView mobileRSRPMeter;

  @NonNull
  public final CustomTextView networkName;

  @NonNull
  public final ImageView signalIndication;

  @NonNull
  public final CustomTextView tvMessage;

  @NonNull
  public final CustomTextView tvUnits;

  @NonNull
  public final LinearLayout unitsLayout;

  private FragmentSignalDialBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView dBm,
      @NonNull ImageView dialImage, @NonNull DialViewSmall dialView,
      @NonNull ImageView littleDial, @NonNull CustomSpeedView mobileRSRPMeter,
      @NonNull CustomTextView networkName, @NonNull ImageView signalIndication,
      @NonNull CustomTextView tvMessage, @NonNull CustomTextView tvUnits,
      @NonNull LinearLayout unitsLayout) {
    this.rootView = rootView;
    this.dBm = dBm;
    this.dialImage = dialImage;
    this.dialView = dialView;
    this.littleDial = littleDial;
    this.mobileRSRPMeter = mobileRSRPMeter;
    this.networkName = networkName;
    this.signalIndication = signalIndication;
    this.tvMessage = tvMessage;
    this.tvUnits = tvUnits;
    this.unitsLayout = unitsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignalDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignalDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. false makes it return the layout root,
    // and the optional attach is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_signal_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants, so each id must exist somewhere under
   * rootView. The root's type is checked only by the cast at construction, after all ten lookups
   * succeed.
   */
  @NonNull
  public static FragmentSignalDialBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The first null breaks out of this block with id still set to the failing lookup. For
    // example, a layout lacking little_dial stops after dBm, dialImage and dialView are found, and
    // mobileRSRPMeter onward are never searched.
    missingId: {
      id = R.id.dBm;
      CustomTextView dBm = rootView.findViewById(id);
      if (dBm == null) {
        break missingId;
      }

      id = R.id.dialImage;
      ImageView dialImage = rootView.findViewById(id);
      if (dialImage == null) {
        break missingId;
      }

      id = R.id.dialView;
      DialViewSmall dialView = rootView.findViewById(id);
      if (dialView == null) {
        break missingId;
      }

      id = R.id.little_dial;
      ImageView littleDial = rootView.findViewById(id);
      if (littleDial == null) {
        break missingId;
      }

      id = R.id.mobileRSRPMeter;
      CustomSpeedView mobileRSRPMeter = rootView.findViewById(id);
      if (mobileRSRPMeter == null) {
        break missingId;
      }

      id = R.id.networkName;
      CustomTextView networkName = rootView.findViewById(id);
      if (networkName == null) {
        break missingId;
      }

      id = R.id.signalIndication;
      ImageView signalIndication = rootView.findViewById(id);
      if (signalIndication == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUnits;
      CustomTextView tvUnits = rootView.findViewById(id);
      if (tvUnits == null) {
        break missingId;
      }

      id = R.id.unitsLayout;
      LinearLayout unitsLayout = rootView.findViewById(id);
      if (unitsLayout == null) {
        break missingId;
      }

      return new FragmentSignalDialBinding((FrameLayout) rootView, dBm, dialImage, dialView,
          littleDial, mobileRSRPMeter, networkName, signalIndication, tvMessage, tvUnits,
          unitsLayout);
    }
    // Converts the numeric id to its resource name for the message. This runs only after a break,
    // never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
