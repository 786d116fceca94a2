/*
 * Holds typed references to the views of the card_speed_test layout so callers can reach them
 * without repeated lookups. Instances come only from bind, which both inflate overloads reach
 * after inflating the layout. bind finds each child view by id under the given root and passes
 * them, with the root, to the private constructor. If any lookup returns null, bind throws instead
 * of building a binding, so every public field of a returned instance is non-null. All references
 * are final and never change after construction.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

/**
 * Implementing ViewBinding lets generic code get the layout root through getRoot without knowing
 * this concrete type.
 */
public final class CardSpeedTestBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; it stays private and is reached only through
   * getRoot, while each child view below is a public final field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field holds the view that bind found under rootView by the id of the same name;
   * none can be null, because bind throws before construction when a lookup fails.
   */
  @NonNull
  public final LinearLayout badTestView;

  @NonNull
  public final CustomButton btnTestAgain;

  @NonNull
  public final ImageView connectionImage;

  @NonNull
  public final ImageView coverageImage;

  @NonNull
  public final ImageView distanceImage;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final ImageView dnsImage;

  @NonNull
  public final ImageView ipAddressImage;

  @NonNull
  public final ProgressBar progressConnection;

  @NonNull
  public final ProgressBar progressCoverage;

  @NonNull
  public final ProgressBar progressDNS;

  @NonNull
  public final ProgressBar progressDistance;

  @NonNull
  public final ProgressBar progressIP;

  @NonNull
  public final ProgressBar progressSignalStrength;

  @NonNull
  public final ProgressBar progressSitesStatus;

  @NonNull
  public final ProgressBar progressStream;

  @NonNull
  public final ProgressBar progressWIFI;

  @NonNull
  public final ImageView routerImage;

  @NonNull
  public final LinearLayout rsrpLayout;

  @NonNull
  public final ImageView signalImage;

  @NonNull
  public final ImageView siteStatusImage;

  @NonNull
  public final ImageView streamImage;

  @NonNull
  public final LinearLayout testingView;

  @NonNull
  public final CustomTextView tvAllTowers;

  @NonNull
  public final CustomTextView tvAverage;

  @NonNull
  public final CustomTextView tvConnection;

  @NonNull
  public final CustomTextView tvConnectionResult;

  @NonNull
  public final CustomTextView tvContactSupport;

  @NonNull
  public final CustomTextView tvCoverage;

  @NonNull
  public final CustomTextView tvCritical;

  @NonNull
  public final CustomTextView tvDistance;

  @NonNull
  public final CustomTextView tvDistanceResult;

  @NonNull
  public final CustomTextView tvIPAddress;

  @NonNull
  public final CustomTextView tvIPAddressResult;

  @NonNull
  public final CustomTextView tvMajor;

  @NonNull
  public final CustomTextView tvMax;

  @NonNull
  public final CustomTextView tvRouterMessage;

  @NonNull
  public final CustomTextView tvRsrpValue;

  @NonNull
  public final CustomTextView tvRsrpValueResult;

  @NonNull
  public final CustomTextView tvSiteStatus;

  @NonNull
  public final CustomTextView tvSiteStatusResult;

  @NonNull
  public final CustomTextView tvStream;

  @NonNull
  public final CustomTextView tvStreamDebug;

  @NonNull
  public final CustomTextView tvStreamResult;

  /**
   * Held like the other views; nothing in this class starts, stops or configures playback.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView wifiImage;

  /**
   * Private, so bind is the only way to create an instance; it stores each argument unchanged in
   * the field of the same name and does no checking of its own, relying on bind to pass non-null
   * views. Parameter order must match the argument order in bind's return statement, since many
   * parameters share a type and a swapped pair would still compile.
   */
  private CardSpeedTestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout badTestView,
      @NonNull CustomButton btnTestAgain, @NonNull ImageView connectionImage,
      @NonNull ImageView coverageImage, @NonNull ImageView distanceImage,
      @NonNull LinearLayout distanceLayout, @NonNull ImageView dnsImage,
      @NonNull ImageView ipAddressImage, @NonNull ProgressBar progressConnection,
      @NonNull ProgressBar progressCoverage, @NonNull ProgressBar progressDNS,
      @NonNull ProgressBar progressDistance, @NonNull ProgressBar progressIP,
      @NonNull ProgressBar progressSignalStrength, @NonNull ProgressBar progressSitesStatus,
      @NonNull ProgressBar progressStream, @NonNull ProgressBar progressWIFI,
      @NonNull ImageView routerImage, @NonNull LinearLayout rsrpLayout,
      @NonNull ImageView signalImage, @NonNull ImageView siteStatusImage,
      @NonNull ImageView streamImage, @NonNull LinearLayout testingView,
      @NonNull CustomTextView tvAllTowers, @NonNull CustomTextView tvAverage,
      @NonNull CustomTextView tvConnection, @NonNull CustomTextView tvConnectionResult,
      @NonNull CustomTextView tvContactSupport, @NonNull CustomTextView tvCoverage,
      @NonNull CustomTextView tvCritical, @NonNull CustomTextView tvDistance,
      @NonNull CustomTextView tvDistanceResult, @NonNull CustomTextView tvIPAddress,
      @NonNull CustomTextView tvIPAddressResult, @NonNull CustomTextView tvMajor,
      @NonNull CustomTextView tvMax, @NonNull CustomTextView tvRouterMessage,
      @NonNull CustomTextView tvRsrpValue, @NonNull CustomTextView tvRsrpValueResult,
      @NonNull CustomTextView tvSiteStatus, @NonNull CustomTextView tvSiteStatusResult,
      @NonNull CustomTextView tvStream, @NonNull CustomTextView tvStreamDebug,
      @NonNull CustomTextView tvStreamResult, @NonNull VideoView videoView,
      @NonNull ImageView wifiImage) {
    this.rootView = rootView;
    this.badTestView = badTestView;
    this.btnTestAgain = btnTestAgain;
    this.connectionImage = connectionImage;
    this.coverageImage = coverageImage;
    this.distanceImage = distanceImage;
    this.distanceLayout = distanceLayout;
    this.dnsImage = dnsImage;
    this.ipAddressImage = ipAddressImage;
    this.progressConnection = progressConnection;
    this.progressCoverage = progressCoverage;
    this.progressDNS = progressDNS;
    this.progressDistance = progressDistance;
    this.progressIP = progressIP;
    this.progressSignalStrength = progressSignalStrength;
    this.progressSitesStatus = progressSitesStatus;
    this.progressStream = progressStream;
    this.progressWIFI = progressWIFI;
    this.routerImage = routerImage;
    this.rsrpLayout = rsrpLayout;
    this.signalImage = signalImage;
    this.siteStatusImage = siteStatusImage;
    this.streamImage = streamImage;
    this.testingView = testingView;
    this.tvAllTowers = tvAllTowers;
    this.tvAverage = tvAverage;
    this.tvConnection = tvConnection;
    this.tvConnectionResult = tvConnectionResult;
    this.tvContactSupport = tvContactSupport;
    this.tvCoverage = tvCoverage;
    this.tvCritical = tvCritical;
    this.tvDistance = tvDistance;
    this.tvDistanceResult = tvDistanceResult;
    this.tvIPAddress = tvIPAddress;
    this.tvIPAddressResult = tvIPAddressResult;
    this.tvMajor = tvMajor;
    this.tvMax = tvMax;
    this.tvRouterMessage = tvRouterMessage;
    this.tvRsrpValue = tvRsrpValue;
    this.tvRsrpValueResult = tvRsrpValueResult;
    this.tvSiteStatus = tvSiteStatus;
    this.tvSiteStatusResult = tvSiteStatusResult;
    this.tvStream = tvStream;
    this.tvStreamDebug = tvStreamDebug;
    this.tvStreamResult = tvStreamResult;
    this.videoView = videoView;
    this.wifiImage = wifiImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build layout params that suit it, but attaching is left
    // off, so the inflater returns the layout root itself rather than the parent and bind always
    // receives the right view.
    View root = inflater.inflate(R.layout.card_speed_test, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a layout missing a view still throws even though its
    // root may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static CardSpeedTestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // id is assigned before each lookup, so when a break leaves the labeled block it still holds
    // the id of the view that was not found, and all failures share the single error path after
    // the block.
    missingId: {
      // Lookups run in the fixed order below, which decides which id is reported when several are
      // absent: with both tvMax and wifiImage missing, the tvMax check comes first and only its
      // name appears in the message.
      id = R.id.badTestView;
      // findViewById searches rootView and all its descendants, so a required view may sit at any
      // depth in the layout.
      LinearLayout badTestView = rootView.findViewById(id);
      if (badTestView == null) {
        break missingId;
      }

      id = R.id.btnTestAgain;
      CustomButton btnTestAgain = rootView.findViewById(id);
      if (btnTestAgain == null) {
        break missingId;
      }

      id = R.id.connectionImage;
      ImageView connectionImage = rootView.findViewById(id);
      if (connectionImage == null) {
        break missingId;
      }

      id = R.id.coverageImage;
      ImageView coverageImage = rootView.findViewById(id);
      if (coverageImage == null) {
        break missingId;
      }

      id = R.id.distanceImage;
      ImageView distanceImage = rootView.findViewById(id);
      if (distanceImage == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      LinearLayout distanceLayout = rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.dnsImage;
      ImageView dnsImage = rootView.findViewById(id);
      if (dnsImage == null) {
        break missingId;
      }

      id = R.id.ipAddressImage;
      ImageView ipAddressImage = rootView.findViewById(id);
      if (ipAddressImage == null) {
        break missingId;
      }

      id = R.id.progressConnection;
      ProgressBar progressConnection = rootView.findViewById(id);
      if (progressConnection == null) {
        break missingId;
      }

      id = R.id.progressCoverage;
      ProgressBar progressCoverage = rootView.findViewById(id);
      if (progressCoverage == null) {
        break missingId;
      }

      id = R.id.progressDNS;
      ProgressBar progressDNS = rootView.findViewById(id);
      if (progressDNS == null) {
        break missingId;
      }

      id = R.id.progressDistance;
      ProgressBar progressDistance = rootView.findViewById(id);
      if (progressDistance == null) {
        break missingId;
      }

      id = R.id.progressIP;
      ProgressBar progressIP = rootView.findViewById(id);
      if (progressIP == null) {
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

      id = R.id.progressStream;
      ProgressBar progressStream = rootView.findViewById(id);
      if (progressStream == null) {
        break missingId;
      }

      id = R.id.progressWIFI;
      ProgressBar progressWIFI = rootView.findViewById(id);
      if (progressWIFI == null) {
        break missingId;
      }

      id = R.id.routerImage;
      ImageView routerImage = rootView.findViewById(id);
      if (routerImage == null) {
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

      id = R.id.streamImage;
      ImageView streamImage = rootView.findViewById(id);
      if (streamImage == null) {
        break missingId;
      }

      id = R.id.testingView;
      LinearLayout testingView = rootView.findViewById(id);
      if (testingView == null) {
        break missingId;
      }

      // findViewById is generic and returns the type declared on the left, so a view whose id
      // matches but whose class differs fails with ClassCastException at the assignment instead of
      // reaching the null check.
      id = R.id.tvAllTowers;
      CustomTextView tvAllTowers = rootView.findViewById(id);
      if (tvAllTowers == null) {
        break missingId;
      }

      id = R.id.tvAverage;
      CustomTextView tvAverage = rootView.findViewById(id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tvConnection;
      CustomTextView tvConnection = rootView.findViewById(id);
      if (tvConnection == null) {
        break missingId;
      }

      id = R.id.tvConnectionResult;
      CustomTextView tvConnectionResult = rootView.findViewById(id);
      if (tvConnectionResult == null) {
        break missingId;
      }

      id = R.id.tvContactSupport;
      CustomTextView tvContactSupport = rootView.findViewById(id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tvCoverage;
      CustomTextView tvCoverage = rootView.findViewById(id);
      if (tvCoverage == null) {
        break missingId;
      }

      id = R.id.tvCritical;
      CustomTextView tvCritical = rootView.findViewById(id);
      if (tvCritical == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      CustomTextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceResult;
      CustomTextView tvDistanceResult = rootView.findViewById(id);
      if (tvDistanceResult == null) {
        break missingId;
      }

      id = R.id.tvIPAddress;
      CustomTextView tvIPAddress = rootView.findViewById(id);
      if (tvIPAddress == null) {
        break missingId;
      }

      id = R.id.tvIPAddressResult;
      CustomTextView tvIPAddressResult = rootView.findViewById(id);
      if (tvIPAddressResult == null) {
        break missingId;
      }

      id = R.id.tvMajor;
      CustomTextView tvMajor = rootView.findViewById(id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tvMax;
      CustomTextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tvRouterMessage;
      CustomTextView tvRouterMessage = rootView.findViewById(id);
      if (tvRouterMessage == null) {
        break missingId;
      }

      id = R.id.tvRsrpValue;
      CustomTextView tvRsrpValue = rootView.findViewById(id);
      if (tvRsrpValue == null) {
        break missingId;
      }

      id = R.id.tvRsrpValueResult;
      CustomTextView tvRsrpValueResult = rootView.findViewById(id);
      if (tvRsrpValueResult == null) {
        break missingId;
      }

      id = R.id.tvSiteStatus;
      CustomTextView tvSiteStatus = rootView.findViewById(id);
      if (tvSiteStatus == null) {
        break missingId;
      }

      id = R.id.tvSiteStatusResult;
      CustomTextView tvSiteStatusResult = rootView.findViewById(id);
      if (tvSiteStatusResult == null) {
        break missingId;
      }

      id = R.id.tvStream;
      CustomTextView tvStream = rootView.findViewById(id);
      if (tvStream == null) {
        break missingId;
      }

      id = R.id.tvStreamDebug;
      CustomTextView tvStreamDebug = rootView.findViewById(id);
      if (tvStreamDebug == null) {
        break missingId;
      }

      id = R.id.tvStreamResult;
      CustomTextView tvStreamResult = rootView.findViewById(id);
      if (tvStreamResult == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means no required id was missing.
      id = R.id.wifiImage;
      ImageView wifiImage = rootView.findViewById(id);
      if (wifiImage == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; this is the one place the root is cast,
      // after all ids were found.
      return new CardSpeedTestBinding((LinearLayout) rootView, badTestView, btnTestAgain,
          connectionImage, coverageImage, distanceImage, distanceLayout, dnsImage, ipAddressImage,
          progressConnection, progressCoverage, progressDNS, progressDistance, progressIP,
          progressSignalStrength, progressSitesStatus, progressStream, progressWIFI, routerImage,
          rsrpLayout, signalImage, siteStatusImage, streamImage, testingView, tvAllTowers,
          tvAverage, tvConnection, tvConnectionResult, tvContactSupport, tvCoverage, tvCritical,
          tvDistance, tvDistanceResult, tvIPAddress, tvIPAddressResult, tvMajor, tvMax,
          tvRouterMessage, tvRsrpValue, tvRsrpValueResult, tvSiteStatus, tvSiteStatusResult,
          tvStream, tvStreamDebug, tvStreamResult, videoView, wifiImage);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:type/entry, one ending in id/tvMax for example, so the message names the view; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view yields this exception and no binding at all, never a
    // partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
