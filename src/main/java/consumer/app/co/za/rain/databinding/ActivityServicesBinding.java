/*
 * Wraps the services screen layout in a typed holder, either by inflating that layout or by
 * binding a tree that already exists. Both inflate overloads end in bind. bind resolves each
 * required child by id in a fixed order and builds a nested ToolbarBinding from the toolbar view.
 * Only then does it call the constructor; any null lookup throws instead, so a returned binding
 * has no null field.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityServicesBinding implements ViewBinding {
  /**
   * This is the same view that bind was given, cast to RelativeLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout heading;

  @NonNull
  public final CustomTextView myServices;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout heading, @NonNull CustomTextView myServices,
      @NonNull BottomNavigationView navigationBottom, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.heading = heading;
    this.myServices = myServices;
    this.navigationBottom = navigationBottom;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root rather than the parent, while
    // a non-null parent still supplies layout params. When attachToParent is true, the root is
    // added by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.activity_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the failed one. For
      // example, a missing R.id.myServices is reported by that resource's name.
      id = R.id.heading;
      RelativeLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.myServices;
      CustomTextView myServices = rootView.findViewById(id);
      if (myServices == null) {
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
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityServicesBinding((RelativeLayout) rootView, heading, myServices,
          navigationBottom, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
