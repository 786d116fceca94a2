/*
 * Gives typed access to the views of the activity_activate_sim layout, whose root is a
 * DrawerLayout and whose tree contains a NavigationView and a BottomNavigationView. The inflate
 * overloads build the tree and pass it to bind. bind checks each required id in turn and throws a
 * NullPointerException naming the first absent one. Otherwise it constructs the binding, wrapping
 * the toolbar subtree in its own ToolbarBinding.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityActivateSimBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CustomTextView ActivateSimHeading;

  /**
   * Same object as rootView; bind takes it from the root cast, not from a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final CustomTextView tVEdit;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final CustomTextView tvCellphone;

  @NonNull
  public final CustomTextView tvEmail;

  @NonNull
  public final CustomTextView tvFullName;

  /**
   * Reached only from bind, after every view argument has passed its null check.
   */
  private ActivityActivateSimBinding(@NonNull DrawerLayout rootView,
      @NonNull CustomTextView ActivateSimHeading, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout heading, @NonNull ProgressBar loadingView,
      @NonNull NavigationView navView, @NonNull BottomNavigationView navigationBottom,
      @NonNull CustomTextView tVEdit, @NonNull ToolbarBinding toolbar,
      @NonNull CustomTextView tvCellphone, @NonNull CustomTextView tvEmail,
      @NonNull CustomTextView tvFullName) {
    this.rootView = rootView;
    this.ActivateSimHeading = ActivateSimHeading;
    this.drawerLayout = drawerLayout;
    this.heading = heading;
    this.loadingView = loadingView;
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
  public static ActivityActivateSimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so root stays the layout's DrawerLayout rather than the parent.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_activate_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateSimBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ActivateSimHeading;
      CustomTextView ActivateSimHeading = rootView.findViewById(id);
      if (ActivateSimHeading == null) {
        break missingId;
      }

      // The root cast comes after only the first lookup, so a non-DrawerLayout root throws
      // ClassCastException once ActivateSimHeading has been found, before the other ids are
      // checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.heading;
      LinearLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The id is nav_view while the field is navView, so matching fields to layout ids by name
      // fails here.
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
      CustomTextView tVEdit = rootView.findViewById(id);
      if (tVEdit == null) {
        break missingId;
      }

      // Only the toolbar view's presence is checked here. ToolbarBinding.bind then resolves its
      // children, and any exception from it leaves this method before tvCellphone, tvEmail and
      // tvFullName are looked up.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCellphone;
      CustomTextView tvCellphone = rootView.findViewById(id);
      if (tvCellphone == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      CustomTextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      CustomTextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      return new ActivityActivateSimBinding((DrawerLayout) rootView, ActivateSimHeading,
          drawerLayout, heading, loadingView, navView, navigationBottom, tVEdit, binding_toolbar,
          tvCellphone, tvEmail, tvFullName);
    }
    // For instance, an absent tvEmail leaves id at R.id.tvEmail, so the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
