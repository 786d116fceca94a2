/*
 * Binds the sites_diagnostics_card layout, whose LinearLayout root holds eight required views:
 * three ImageViews, two LinearLayouts and three ProgressBars. bind looks each one up by ID under
 * the root and stops at the first that is absent, throwing with that ID's resource name. Otherwise
 * it passes them all to the private constructor. Both inflate overloads inflate the layout and end
 * in bind, so every instance holds non-null views taken from one view tree.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class SitesDiagnosticsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView distanceImage;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final ProgressBar progressDistance;

  @NonNull
  public final ProgressBar progressSignalStrength;

  @NonNull
  public final ProgressBar progressSitesStatus;

  @NonNull
  public final LinearLayout rsrpLayout;

  @NonNull
  public final ImageView signalImage;

  @NonNull
  public final ImageView siteStatusImage;

  /**
   * Private; each argument comes from a successful lookup in bind, in the same order as the
   * checks.
   */
  private SitesDiagnosticsCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView distanceImage, @NonNull LinearLayout distanceLayout,
      @NonNull ProgressBar progressDistance, @NonNull ProgressBar progressSignalStrength,
      @NonNull ProgressBar progressSitesStatus, @NonNull LinearLayout rsrpLayout,
      @NonNull ImageView signalImage, @NonNull ImageView siteStatusImage) {
    this.rootView = rootView;
    this.distanceImage = distanceImage;
    this.distanceLayout = distanceLayout;
    this.progressDistance = progressDistance;
    this.progressSignalStrength = progressSignalStrength;
    this.progressSitesStatus = progressSitesStatus;
    this.rsrpLayout = rsrpLayout;
    this.signalImage = signalImage;
    this.siteStatusImage = siteStatusImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SitesDiagnosticsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater, because attachToRoot is passed as false.
   * When attachToParent is true the root is added afterwards with addView, so parent must then be
   * non-null. The one-argument overload passes a null parent and never attaches.
   */
  @NonNull
  public static SitesDiagnosticsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sites_diagnostics_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SitesDiagnosticsCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The checks run in the order of the fields. If, say, both progressDistance and signalImage
    // are absent, id holds progressDistance's ID when the break happens, and only that one is
    // reported.
    missingId: {
      id = R.id.distanceImage;
      // findViewById also matches the root itself, not only its descendants.
      ImageView distanceImage = rootView.findViewById(id);
      if (distanceImage == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      LinearLayout distanceLayout = rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.progressDistance;
      ProgressBar progressDistance = rootView.findViewById(id);
      if (progressDistance == null) {
        break missingId;
      }

      id = R.id.progressSignalStrength;
      ProgressBar progressSignalStrength = rootView.findViewById(id);
      if (progressSignalStrength == null) {
        break missingId;
      }

      id = R.id.progressSitesStatus;
      ProgressBar progressSitesStatus = rootView.findViewById(id);
      if (progressSitesStatus == null) {
        break missingId;
      }

      id = R.id.rsrpLayout;
      LinearLayout rsrpLayout = rootView.findViewById(id);
      if (rsrpLayout == null) {
        break missingId;
      }

      id = R.id.signalImage;
      ImageView signalImage = rootView.findViewById(id);
      if (signalImage == null) {
        break missingId;
      }

      id = R.id.siteStatusImage;
      ImageView siteStatusImage = rootView.findViewById(id);
      if (siteStatusImage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // bound view is not a LinearLayout.
      return new SitesDiagnosticsCardBinding((LinearLayout) rootView, distanceImage,
          distanceLayout, progressDistance, progressSignalStrength, progressSitesStatus,
          rsrpLayout, signalImage, siteStatusImage);
    }
    // id is the ID of the lookup that failed; its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
