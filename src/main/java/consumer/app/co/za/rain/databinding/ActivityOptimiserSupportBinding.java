/*
 * Holds typed references to the children of the activity_optimiser_support layout, whose root is a
 * DrawerLayout. The inflate methods inflate the layout and pass the root to bind; bind can also be
 * called on an already inflated root. bind looks up each required child by ID, uses the root
 * itself as the drawer, and wraps the toolbar in a ToolbarBinding. If any lookup returns null, it
 * throws and names that ID.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomEditText;

public final class ActivityOptimiserSupportBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnSupport;

  /**
   * Set from the root by a cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomEditText etComment;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final ProgressBar speedTestProgress;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityOptimiserSupportBinding(@NonNull DrawerLayout rootView,
      @NonNull Button btnSupport, @NonNull DrawerLayout drawerLayout,
      @NonNull CustomEditText etComment, @NonNull ProgressBar loadingView,
      @NonNull LinearLayout mainView, @NonNull BottomNavigationView navigationBottom,
      @NonNull ProgressBar speedTestProgress, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnSupport = btnSupport;
    this.drawerLayout = drawerLayout;
    this.etComment = etComment;
    this.loadingView = loadingView;
    this.mainView = mainView;
    this.navigationBottom = navigationBottom;
    this.speedTestProgress = speedTestProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptimiserSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptimiserSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_optimiser_support, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptimiserSupportBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding the ID that failed, so the code after the block
    // can report it.
    missingId: {
      id = R.id.btnSupport;
      Button btnSupport = rootView.findViewById(id);
      if (btnSupport == null) {
        break missingId;
      }

      // Taken from the root rather than by ID, so it cannot be missing, but a root that is not a
      // DrawerLayout throws a ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.etComment;
      CustomEditText etComment = rootView.findViewById(id);
      if (etComment == null) {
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

      id = R.id.speedTestProgress;
      ProgressBar speedTestProgress = rootView.findViewById(id);
      if (speedTestProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is stored only as this nested binding, not as a raw view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityOptimiserSupportBinding((DrawerLayout) rootView, btnSupport, drawerLayout,
          etComment, loadingView, mainView, navigationBottom, speedTestProgress, binding_toolbar);
    }
    // getResourceName turns the failing int ID into a readable name, so a missing etComment would
    // give a message ending in id/etComment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
