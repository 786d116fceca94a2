/*
 * Wraps the speed test screen layout, whose root is a DrawerLayout, in a typed holder. inflate
 * creates the tree and hands it to bind, which resolves children by id one at a time in a fixed
 * order. bind wraps two of those children, the toolbar and speedTestLayout views, in their own
 * nested bindings. Only when every lookup succeeds is the private constructor called, with
 * arguments in the same order as its parameters. The first null lookup skips construction, and
 * bind throws, naming that id. Fields are set once and never reassigned.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.github.anastr.speedviewlib.ImageLinearGauge;
import com.github.anastr.speedviewlib.ImageSpeedometer;
import com.github.anastr.speedviewlib.TubeSpeedometer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivitySpeedTestBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnSupport;

  @NonNull
  public final CustomButton btnUpgrade;

  @NonNull
  public final CustomTextView deviceName;

  @NonNull
  public final RelativeLayout dialView;

  @NonNull
  public final CustomTextView downloadSpeed;

  /**
   * This is the same object as rootView; it is taken from the root by a cast, not looked up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout failView;

  @NonNull
  public final LinearLayout fiveGCoverageView;

  @NonNull
  public final ImageLinearGauge imageSpeed;

  @NonNull
  public final ImageSpeedometer imageSpeedometer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final CustomTextView networkName;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the nested binding built from the view with id speedTestLayout, not that view itself.
   */
  @NonNull
  public final CardSpeedTestBinding speedTestLayout;

  @NonNull
  public final RelativeLayout speedView;

  @NonNull
  public final LinearLayout successView;

  @NonNull
  public final RelativeLayout supportView;

  @NonNull
  public final CustomButton testAgain;

  @NonNull
  public final Button testSpeed;

  /**
   * Holds the nested binding built from the toolbar view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TubeSpeedometer tubeSpeedometer;

  @NonNull
  public final CustomTextView tvFailParagraph;

  @NonNull
  public final CustomTextView tvFailSupport;

  @NonNull
  public final CustomTextView tvSpeed;

  @NonNull
  public final CustomTextView tvSpeedTextSubHeading;

  @NonNull
  public final CustomTextView txtHeading;

  @NonNull
  public final CustomTextView uploadSpeed;

  @NonNull
  public final LinearLayout warnView;

  /**
   * Many parameters share a type, such as the CustomTextView, LinearLayout and RelativeLayout
   * ones, so bind must pass arguments in exactly this order. A swap would still compile and
   * silently store the wrong view in a field.
   */
  private ActivitySpeedTestBinding(@NonNull DrawerLayout rootView, @NonNull Button btnSupport,
      @NonNull CustomButton btnUpgrade, @NonNull CustomTextView deviceName,
      @NonNull RelativeLayout dialView, @NonNull CustomTextView downloadSpeed,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout failView,
      @NonNull LinearLayout fiveGCoverageView, @NonNull ImageLinearGauge imageSpeed,
      @NonNull ImageSpeedometer imageSpeedometer, @NonNull ProgressBar loadingView,
      @NonNull BottomNavigationView navigationBottom, @NonNull CustomTextView networkName,
      @NonNull ScrollView scrollView, @NonNull CardSpeedTestBinding speedTestLayout,
      @NonNull RelativeLayout speedView, @NonNull LinearLayout successView,
      @NonNull RelativeLayout supportView, @NonNull CustomButton testAgain,
      @NonNull Button testSpeed, @NonNull ToolbarBinding toolbar,
      @NonNull TubeSpeedometer tubeSpeedometer, @NonNull CustomTextView tvFailParagraph,
      @NonNull CustomTextView tvFailSupport, @NonNull CustomTextView tvSpeed,
      @NonNull CustomTextView tvSpeedTextSubHeading, @NonNull CustomTextView txtHeading,
      @NonNull CustomTextView uploadSpeed, @NonNull LinearLayout warnView) {
    this.rootView = rootView;
    this.btnSupport = btnSupport;
    this.btnUpgrade = btnUpgrade;
    this.deviceName = deviceName;
    this.dialView = dialView;
    this.downloadSpeed = downloadSpeed;
    this.drawerLayout = drawerLayout;
    this.failView = failView;
    this.fiveGCoverageView = fiveGCoverageView;
    this.imageSpeed = imageSpeed;
    this.imageSpeedometer = imageSpeedometer;
    this.loadingView = loadingView;
    this.navigationBottom = navigationBottom;
    this.networkName = networkName;
    this.scrollView = scrollView;
    this.speedTestLayout = speedTestLayout;
    this.speedView = speedView;
    this.successView = successView;
    this.supportView = supportView;
    this.testAgain = testAgain;
    this.testSpeed = testSpeed;
    this.toolbar = toolbar;
    this.tubeSpeedometer = tubeSpeedometer;
    this.tvFailParagraph = tvFailParagraph;
    this.tvFailSupport = tvFailSupport;
    this.tvSpeed = tvSpeed;
    this.tvSpeedTextSubHeading = tvSpeedTextSubHeading;
    this.txtHeading = txtHeading;
    this.uploadSpeed = uploadSpeed;
    this.warnView = warnView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the new root, which bind needs. When attachToParent
    // is true, the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree, not only one from inflate. A binding results whenever the root is a
   * DrawerLayout and every listed id resolves to a view of the expected class.
   */
  @NonNull
  public static ActivitySpeedTestBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.btnSupport;
      // The type of each local fixes the type findViewById returns, so a view whose class does not
      // match fails here with ClassCastException, not with the missing-view exception.
      Button btnSupport = rootView.findViewById(id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      CustomButton btnUpgrade = rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.deviceName;
      CustomTextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.dialView;
      RelativeLayout dialView = rootView.findViewById(id);
      if (dialView == null) {
        break missingId;
      }

      id = R.id.downloadSpeed;
      CustomTextView downloadSpeed = rootView.findViewById(id);
      if (downloadSpeed == null) {
        break missingId;
      }

      // This cast sits after five lookups. If one of those views is missing, bind throws the
      // missing-view exception first; with all five present, a root that is not a DrawerLayout
      // fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.failView;
      LinearLayout failView = rootView.findViewById(id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.fiveGCoverageView;
      LinearLayout fiveGCoverageView = rootView.findViewById(id);
      if (fiveGCoverageView == null) {
        break missingId;
      }

      id = R.id.imageSpeed;
      ImageLinearGauge imageSpeed = rootView.findViewById(id);
      if (imageSpeed == null) {
        break missingId;
      }

      id = R.id.imageSpeedometer;
      ImageSpeedometer imageSpeedometer = rootView.findViewById(id);
      if (imageSpeedometer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.networkName;
      CustomTextView networkName = rootView.findViewById(id);
      if (networkName == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.speedTestLayout;
      // Looked up as a plain View because it is handed to CardSpeedTestBinding.bind below rather
      // than stored directly.
      View speedTestLayout = rootView.findViewById(id);
      if (speedTestLayout == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind never receives null from this
      // method.
      CardSpeedTestBinding binding_speedTestLayout = CardSpeedTestBinding.bind(speedTestLayout);

      id = R.id.speedView;
      RelativeLayout speedView = rootView.findViewById(id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.successView;
      LinearLayout successView = rootView.findViewById(id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.supportView;
      RelativeLayout supportView = rootView.findViewById(id);
      if (supportView == null) {
        break missingId;
      }

      id = R.id.testAgain;
      CustomButton testAgain = rootView.findViewById(id);
      if (testAgain == null) {
        break missingId;
      }

      id = R.id.testSpeed;
      Button testSpeed = rootView.findViewById(id);
      if (testSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // As with speedTestLayout, the view is kept as a plain View only long enough to build the
      // nested ToolbarBinding.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tubeSpeedometer;
      TubeSpeedometer tubeSpeedometer = rootView.findViewById(id);
      if (tubeSpeedometer == null) {
        break missingId;
      }

      id = R.id.tvFailParagraph;
      CustomTextView tvFailParagraph = rootView.findViewById(id);
      if (tvFailParagraph == null) {
        break missingId;
      }

      id = R.id.tvFailSupport;
      CustomTextView tvFailSupport = rootView.findViewById(id);
      if (tvFailSupport == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      CustomTextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedTextSubHeading;
      CustomTextView tvSpeedTextSubHeading = rootView.findViewById(id);
      if (tvSpeedTextSubHeading == null) {
        break missingId;
      }

      id = R.id.txtHeading;
      CustomTextView txtHeading = rootView.findViewById(id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.uploadSpeed;
      CustomTextView uploadSpeed = rootView.findViewById(id);
      if (uploadSpeed == null) {
        break missingId;
      }

      id = R.id.warnView;
      LinearLayout warnView = rootView.findViewById(id);
      if (warnView == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as drawerLayout. The two nested bindings stand
      // in the places of the speedTestLayout and toolbar views.
      return new ActivitySpeedTestBinding((DrawerLayout) rootView, btnSupport, btnUpgrade,
          deviceName, dialView, downloadSpeed, drawerLayout, failView, fiveGCoverageView, imageSpeed,
          imageSpeedometer, loadingView, navigationBottom, networkName, scrollView,
          binding_speedTestLayout, speedView, successView, supportView, testAgain, testSpeed,
          binding_toolbar, tubeSpeedometer, tvFailParagraph, tvFailSupport, tvSpeed,
          tvSpeedTextSubHeading, txtHeading, uploadSpeed, warnView);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into the name used
    // in the message. For example, if only the last check fails, id equals R.id.warnView, and that
    // resource's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
