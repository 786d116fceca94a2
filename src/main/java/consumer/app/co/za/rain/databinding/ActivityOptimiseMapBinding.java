/*
 * Holds typed references to the children of the activity_optimise_map layout, so callers use final
 * fields instead of repeated lookups. A caller either inflates the layout with one of the inflate
 * methods, which then calls bind, or passes an already inflated root straight to bind. bind looks
 * up each child by ID in a fixed order and wraps the toolbar in its own ToolbarBinding. The object
 * is built only if every lookup succeeds; otherwise bind throws, naming the first ID it could not
 * find.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityOptimiseMapBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it already typed as a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final HorizontalScrollView headerScroll;

  @NonNull
  public final CustomTextView improveText;

  @NonNull
  public final CustomTextView loadingText;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final Button speedTestButton;

  @NonNull
  public final RelativeLayout speedView;

  /**
   * A nested binding rather than a raw view, so the toolbar's own children are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityOptimiseMapBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
      @NonNull HorizontalScrollView headerScroll, @NonNull CustomTextView improveText,
      @NonNull CustomTextView loadingText, @NonNull ProgressBar loadingView,
      @NonNull LinearLayout mainView, @NonNull BottomNavigationView navigationBottom,
      @NonNull Button speedTestButton, @NonNull RelativeLayout speedView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.headerScroll = headerScroll;
    this.improveText = improveText;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
    this.mainView = mainView;
    this.navigationBottom = navigationBottom;
    this.speedTestButton = speedTestButton;
    this.speedView = speedView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptimiseMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a parent and is
    // returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptimiseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself and not the
    // parent, which is the view bind expects; the parent is still used to build layout params.
    View root = inflater.inflate(R.layout.activity_optimise_map, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptimiseMapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that failed,
    // so the code after the block can report it; the return inside is reached only when all
    // lookups succeed.
    missingId: {
      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerScroll;
      HorizontalScrollView headerScroll = rootView.findViewById(id);
      if (headerScroll == null) {
        break missingId;
      }

      id = R.id.improveText;
      CustomTextView improveText = rootView.findViewById(id);
      if (improveText == null) {
        break missingId;
      }

      id = R.id.loadingText;
      CustomTextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.speedTestButton;
      Button speedTestButton = rootView.findViewById(id);
      if (speedTestButton == null) {
        break missingId;
      }

      id = R.id.speedView;
      RelativeLayout speedView = rootView.findViewById(id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it is wrapped in ToolbarBinding on the next
      // line rather than stored directly.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast throws a ClassCastException if the root handed to bind is not a FrameLayout.
      return new ActivityOptimiseMapBinding((FrameLayout) rootView, header, headerScroll,
          improveText, loadingText, loadingView, mainView, navigationBottom, speedTestButton,
          speedView, binding_toolbar);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into the
    // readable package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
