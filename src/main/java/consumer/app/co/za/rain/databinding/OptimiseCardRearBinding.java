/*
 * Inflates optimise_card_rear and binds seven views under its RelativeLayout root: four custom
 * text views, an image, a DialViewSmall and a SpeedView gauge from the speedviewlib library.
 * Either inflate overload ends in bind, which checks the ids in field order and throws naming the
 * first one absent, so a returned binding has all seven fields set.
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

import com.github.anastr.speedviewlib.SpeedView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;
import consumer.app.co.za.rain.customViews.DialViewSmall;

public final class OptimiseCardRearBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView dBm;

  @NonNull
  public final ImageView dialImage;

  @NonNull
  public final DialViewSmall dialView;

  /**
   * Typed as the library's SpeedView, so the view declared under this id in optimise_card_rear
   * must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SpeedView mobileRSRPMeter;

  @NonNull
  public final CustomTextView networkName;

  @NonNull
  public final CustomTextView tvMessage;

  @NonNull
  public final CustomTextView viewDetails;

  private OptimiseCardRearBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView dBm,
      @NonNull ImageView dialImage, @NonNull DialViewSmall dialView,
      @NonNull SpeedView mobileRSRPMeter, @NonNull CustomTextView networkName,
      @NonNull CustomTextView tvMessage, @NonNull CustomTextView viewDetails) {
    this.rootView = rootView;
    this.dBm = dBm;
    this.dialImage = dialImage;
    this.dialView = dialView;
    this.mobileRSRPMeter = mobileRSRPMeter;
    this.networkName = networkName;
    this.tvMessage = tvMessage;
    this.viewDetails = viewDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimiseCardRearBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimiseCardRearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the addView below does that only on request, and it needs a
    // non-null parent when it does.
    View root = inflater.inflate(R.layout.optimise_card_rear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimiseCardRearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dBm;
      // Lookups run in the same order as the fields, so when several views are missing the message
      // names the earliest one in that order, starting with dBm.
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

      id = R.id.mobileRSRPMeter;
      SpeedView mobileRSRPMeter = rootView.findViewById(id);
      if (mobileRSRPMeter == null) {
        break missingId;
      }

      id = R.id.networkName;
      CustomTextView networkName = rootView.findViewById(id);
      if (networkName == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.viewDetails;
      CustomTextView viewDetails = rootView.findViewById(id);
      if (viewDetails == null) {
        break missingId;
      }

      // The root is cast only here, after the seven lookups, so a root that is not a
      // RelativeLayout shows up as ClassCastException rather than as a missing-view message.
      return new OptimiseCardRearBinding((RelativeLayout) rootView, dBm, dialImage, dialView,
          mobileRSRPMeter, networkName, tvMessage, viewDetails);
    }
    // For example, a layout lacking both dialView and tvMessage stops at dialView: id was last set
    // to R.id.dialView, so the message ends in id/dialView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
