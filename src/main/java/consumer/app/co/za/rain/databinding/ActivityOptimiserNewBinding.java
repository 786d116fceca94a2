/*
 * Holds typed references to the children of the activity_optimiser_new layout, whose root is a
 * DrawerLayout. Callers either inflate the layout with one of the inflate methods, which then call
 * bind, or pass an inflated root to bind directly. bind looks up each child by ID in a fixed
 * order, takes the drawer from the root itself, and wraps the toolbar in a nested ToolbarBinding.
 * The object is constructed only when every lookup succeeds; the first ID that is not found stops
 * the search and is named in a NullPointerException.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomNestedScrollView;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityOptimiserNewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same object as the public drawerLayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout badSignalView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView closeLog;

  @NonNull
  public final ImageView compassImage;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it always equals getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout googleMapsLayout;

  @NonNull
  public final CustomButton gotItBtn;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout huaweiiMapsLayout;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout logView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final CustomNestedScrollView nestedScrollView;

  @NonNull
  public final CustomTextView noLuckHeading;

  @NonNull
  public final LinearLayout noLuckView;

  @NonNull
  public final ViewPager2 signalDialPager;

  @NonNull
  public final Button speedTestButton;

  @NonNull
  public final ProgressBar speedTestProgress;

  @NonNull
  public final RelativeLayout speedView;

  /**
   * A nested binding whose fields give access to the toolbar's own child views.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final CustomTextView tvConnectionError;

  @NonNull
  public final CustomTextView tvContactSupport;

  @NonNull
  public final CustomTextView tvLog;

  @NonNull
  public final CustomTextView tvMoveCloser;

  @NonNull
  public final CustomTextView tvPoorSignalSub;

  @NonNull
  public final CustomTextView txtHeading;

  @NonNull
  public final CustomTextView txtSubheading;

  private ActivityOptimiserNewBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout badSignalView, @NonNull ImageView closeImage,
      @NonNull ImageView closeLog, @NonNull ImageView compassImage,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout googleMapsLayout,
      @NonNull CustomButton gotItBtn, @NonNull RelativeLayout header,
      @NonNull LinearLayout huaweiiMapsLayout, @NonNull ProgressBar loadingView,
      @NonNull LinearLayout logView, @NonNull BottomNavigationView navigationBottom,
      @NonNull CustomNestedScrollView nestedScrollView, @NonNull CustomTextView noLuckHeading,
      @NonNull LinearLayout noLuckView, @NonNull ViewPager2 signalDialPager,
      @NonNull Button speedTestButton, @NonNull ProgressBar speedTestProgress,
      @NonNull RelativeLayout speedView, @NonNull ToolbarBinding toolbar,
      @NonNull CustomTextView tvConnectionError, @NonNull CustomTextView tvContactSupport,
      @NonNull CustomTextView tvLog, @NonNull CustomTextView tvMoveCloser,
      @NonNull CustomTextView tvPoorSignalSub, @NonNull CustomTextView txtHeading,
      @NonNull CustomTextView txtSubheading) {
    this.rootView = rootView;
    this.badSignalView = badSignalView;
    this.closeImage = closeImage;
    this.closeLog = closeLog;
    this.compassImage = compassImage;
    this.drawerLayout = drawerLayout;
    this.googleMapsLayout = googleMapsLayout;
    this.gotItBtn = gotItBtn;
    this.header = header;
    this.huaweiiMapsLayout = huaweiiMapsLayout;
    this.loadingView = loadingView;
    this.logView = logView;
    this.navigationBottom = navigationBottom;
    this.nestedScrollView = nestedScrollView;
    this.noLuckHeading = noLuckHeading;
    this.noLuckView = noLuckView;
    this.signalDialPager = signalDialPager;
    this.speedTestButton = speedTestButton;
    this.speedTestProgress = speedTestProgress;
    this.speedView = speedView;
    this.toolbar = toolbar;
    this.tvConnectionError = tvConnectionError;
    this.tvContactSupport = tvContactSupport;
    this.tvLog = tvLog;
    this.tvMoveCloser = tvMoveCloser;
    this.tvPoorSignalSub = tvPoorSignalSub;
    this.txtHeading = txtHeading;
    this.txtSubheading = txtSubheading;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptimiserNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout root is returned on its own
    // with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptimiserNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root comes back rather than the parent, and
    // bind receives the DrawerLayout it casts.
    View root = inflater.inflate(R.layout.activity_optimiser_new, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptimiserNewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, with id left at
    // the failing ID; only a complete set of views reaches the constructor call.
    missingId: {
      id = R.id.badSignalView;
      LinearLayout badSignalView = rootView.findViewById(id);
      if (badSignalView == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.closeLog;
      ImageView closeLog = rootView.findViewById(id);
      if (closeLog == null) {
        break missingId;
      }

      // The resource name is compass_image while the field is compassImage, so an error message
      // about this view shows compass_image.
      id = R.id.compass_image;
      ImageView compassImage = rootView.findViewById(id);
      if (compassImage == null) {
        break missingId;
      }

      // No null check is needed because the root is never null here, but a root of any other type
      // throws a ClassCastException at this point, before the remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // googleMapsLayout and huaweiiMapsLayout are both required, so the layout must contain both
      // containers even if only one is shown at a time.
      id = R.id.googleMapsLayout;
      LinearLayout googleMapsLayout = rootView.findViewById(id);
      if (googleMapsLayout == null) {
        break missingId;
      }

      id = R.id.gotItBtn;
      CustomButton gotItBtn = rootView.findViewById(id);
      if (gotItBtn == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.huaweiiMapsLayout;
      LinearLayout huaweiiMapsLayout = rootView.findViewById(id);
      if (huaweiiMapsLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logView;
      LinearLayout logView = rootView.findViewById(id);
      if (logView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      CustomNestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noLuckHeading;
      CustomTextView noLuckHeading = rootView.findViewById(id);
      if (noLuckHeading == null) {
        break missingId;
      }

      id = R.id.noLuckView;
      LinearLayout noLuckView = rootView.findViewById(id);
      if (noLuckView == null) {
        break missingId;
      }

      id = R.id.signalDialPager;
      ViewPager2 signalDialPager = rootView.findViewById(id);
      if (signalDialPager == null) {
        break missingId;
      }

      id = R.id.speedTestButton;
      Button speedTestButton = rootView.findViewById(id);
      if (speedTestButton == null) {
        break missingId;
      }

      id = R.id.speedTestProgress;
      ProgressBar speedTestProgress = rootView.findViewById(id);
      if (speedTestProgress == null) {
        break missingId;
      }

      id = R.id.speedView;
      RelativeLayout speedView = rootView.findViewById(id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only its ToolbarBinding wrapper is stored.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so the toolbar's children are
      // bound even if a later lookup fails.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvConnectionError;
      CustomTextView tvConnectionError = rootView.findViewById(id);
      if (tvConnectionError == null) {
        break missingId;
      }

      id = R.id.tvContactSupport;
      CustomTextView tvContactSupport = rootView.findViewById(id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tvLog;
      CustomTextView tvLog = rootView.findViewById(id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tvMoveCloser;
      CustomTextView tvMoveCloser = rootView.findViewById(id);
      if (tvMoveCloser == null) {
        break missingId;
      }

      id = R.id.tvPoorSignalSub;
      CustomTextView tvPoorSignalSub = rootView.findViewById(id);
      if (tvPoorSignalSub == null) {
        break missingId;
      }

      id = R.id.txtHeading;
      CustomTextView txtHeading = rootView.findViewById(id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txtSubheading;
      CustomTextView txtSubheading = rootView.findViewById(id);
      if (txtSubheading == null) {
        break missingId;
      }

      // rootView and drawerLayout are passed the same object, once through a cast and once through
      // the local variable.
      return new ActivityOptimiserNewBinding((DrawerLayout) rootView, badSignalView, closeImage,
          closeLog, compassImage, drawerLayout, googleMapsLayout, gotItBtn, header,
          huaweiiMapsLayout, loadingView, logView, navigationBottom, nestedScrollView,
          noLuckHeading, noLuckView, signalDialPager, speedTestButton, speedTestProgress,
          speedView, binding_toolbar, tvConnectionError, tvContactSupport, tvLog, tvMoveCloser,
          tvPoorSignalSub, txtHeading, txtSubheading);
    }
    // For example, if the layout lacks tvLog, every lookup before it succeeds, id is then
    // R.id.tvLog, the null result breaks out of the block, and the message ends in id/tvLog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
