/*
 * Binds the activity_optimise layout, a RelativeLayout root with a LinearLayout header, a bottom
 * navigation bar and an included toolbar exposed as a nested ToolbarBinding. Both inflate
 * overloads end in bind, which checks the three ids in order and constructs the binding only when
 * each is found.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;

public final class ActivityOptimiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final BottomNavigationView navigationBottom;

  /**
   * A binding rather than a view, built from the view with id toolbar by ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityOptimiseBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout header,
      @NonNull BottomNavigationView navigationBottom, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.navigationBottom = navigationBottom;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptimiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptimiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind receives the layout root, not the parent; the
    // root is added to the parent below only when asked.
    View root = inflater.inflate(R.layout.activity_optimise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptimiseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Called only once the toolbar view is known to exist; its exceptions are not caught and
      // skip the missing-view message.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityOptimiseBinding((RelativeLayout) rootView, header, navigationBottom,
          binding_toolbar);
    }
    // If navigationBottom is absent, id still holds its value here and the message names it; the
    // toolbar is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
