/*
 * Gives typed access to the views of the activity_cart layout, whose root is a DrawerLayout. The
 * inflate overloads create the layout and pass the root to bind. bind looks up each required view
 * by id and fails with a NullPointerException naming the first absent one. bind can also be called
 * alone on a tree inflated elsewhere.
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

public final class ActivityCartBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final TextView tVEdit;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCellphone;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullName;

  private ActivityCartBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout header, @NonNull NavigationView navView,
      @NonNull BottomNavigationView navigationBottom, @NonNull TextView tVEdit,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvCellphone, @NonNull TextView tvEmail,
      @NonNull TextView tvFullName) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.header = header;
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
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout root itself; a true attachToParent
    // then needs a non-null parent for addView, which runs before bind.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all seven lookups below succeed; otherwise the first failing id
   * decides the exception message.
   */
  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Done first and without a check, so a root of another type fails with ClassCastException
      // before any id is searched.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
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
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is exposed only through this nested binding; an exception from its bind is not
      // routed through the missing-id handler.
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

      // rootView and drawerLayout receive the same object, one from this cast and one from the
      // cast at the top of the block.
      return new ActivityCartBinding((DrawerLayout) rootView, drawerLayout, header, navView,
          navigationBottom, tVEdit, binding_toolbar, tvCellphone, tvEmail, tvFullName);
    }
    // Reached only through a break, with id still holding the failing constant; for example, if
    // tvEmail is the first absent view, the message names tvEmail's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
