/*
 * Binds the usage screen's layout, whose root is a DrawerLayout, to typed fields for a bar chart,
 * side and bottom navigation, two header areas, several text views and a nested toolbar binding.
 * Both inflate methods load activity_usage and hand the result to bind. bind looks up each child
 * by id in a fixed order and throws on the first one it cannot find, so a returned binding has all
 * its views present. The root doubles as the drawerLayout field.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import consumer.app.co.za.rain.R;

public final class ActivityUsageBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BarChart barchart;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout heading;

  @NonNull
  public final RelativeLayout heading0;

  /**
   * Looked up with R.id.nav_view; because the field name differs from the id name, a missing-view
   * message for it ends in id/nav_view, not navView.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final TextView tVEdit;

  /**
   * Nested binding over the toolbar child; its inner views are reached through this object, not as
   * fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCellphone;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullName;

  private ActivityUsageBinding(@NonNull DrawerLayout rootView, @NonNull BarChart barchart,
      @NonNull DrawerLayout drawerLayout, @NonNull RelativeLayout heading,
      @NonNull RelativeLayout heading0, @NonNull NavigationView navView,
      @NonNull BottomNavigationView navigationBottom, @NonNull TextView tVEdit,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvCellphone, @NonNull TextView tvEmail,
      @NonNull TextView tvFullName) {
    this.rootView = rootView;
    this.barchart = barchart;
    this.drawerLayout = drawerLayout;
    this.heading = heading;
    this.heading0 = heading0;
    this.navView = navView;
    this.navigationBottom = navigationBottom;
    this.tVEdit = tVEdit;
    this.toolbar = toolbar;
    this.tvCellphone = tvCellphone;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, which bind
    // expects; attaching, if requested, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // id is updated before each lookup, so a break leaves it holding the failing id; only the
    // first missing view in this order is reported.
    missingId: {
      id = R.id.barchart;
      BarChart barchart = rootView.findViewById(id);
      if (barchart == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a DrawerLayout throws
      // ClassCastException here, right after the barchart lookup, instead of the missing-view
      // exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.heading;
      RelativeLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.heading0;
      RelativeLayout heading0 = rootView.findViewById(id);
      if (heading0 == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.tVEdit;
      TextView tVEdit = rootView.findViewById(id);
      if (tVEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and wrapped by ToolbarBinding.bind, which handles the toolbar's
      // children; this happens before the three text views below are checked.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCellphone;
      TextView tvCellphone = rootView.findViewById(id);
      if (tvCellphone == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      return new ActivityUsageBinding((DrawerLayout) rootView, barchart, drawerLayout, heading,
          heading0, navView, navigationBottom, tVEdit, binding_toolbar, tvCellphone, tvEmail,
          tvFullName);
    }
    // Converts the id left by the break into its resource name for the message; for example, a
    // layout without tvEmail reports a name ending in id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
