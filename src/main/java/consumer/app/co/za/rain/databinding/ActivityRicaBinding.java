/*
 * Gives typed access to the views of the activity_rica layout, whose root is a DrawerLayout that
 * holds a navigation view, a bottom navigation bar, a toolbar and several text views. inflate
 * inflates the layout and passes its top view to bind. bind resolves each child by id in a fixed
 * order, wraps the toolbar view in its own ToolbarBinding, and then calls the private constructor.
 * The first view that is not found stops binding with a NullPointerException that names its id.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import consumer.app.co.za.rain.R;

public final class ActivityRicaBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout heading;

  @NonNull
  public final RelativeLayout heading0;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final TextView tVEdit;

  /**
   * A nested binding object rather than a View; the toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCellphone;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullName;

  /**
   * Private, so only bind creates instances, after every lookup has returned non-null.
   */
  private ActivityRicaBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout heading, @NonNull RelativeLayout heading0,
      @NonNull NavigationView navView, @NonNull BottomNavigationView navigationBottom,
      @NonNull TextView tVEdit, @NonNull ToolbarBinding toolbar, @NonNull TextView tvCellphone,
      @NonNull TextView tvEmail, @NonNull TextView tvFullName) {
    this.rootView = rootView;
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
  public static ActivityRicaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind requires to be the
    // DrawerLayout; the parent only supplies layout params, and attaching is done by addView.
    View root = inflater.inflate(R.layout.activity_rica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRicaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The drawer is the root itself, not a child found by id, so drawerLayout and rootView refer
      // to the same object and this step never breaks out; a root of any other type throws
      // ClassCastException here, before any lookup.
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

      // The layout id nav_view maps to the camel-case field navView.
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
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar view itself is null-checked here; its children are bound by
      // ToolbarBinding.bind, which runs before tvCellphone and the later views are checked.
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

      return new ActivityRicaBinding((DrawerLayout) rootView, drawerLayout, heading, heading0,
          navView, navigationBottom, tVEdit, binding_toolbar, tvCellphone, tvEmail, tvFullName);
    }
    // Reached only by a break. getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
