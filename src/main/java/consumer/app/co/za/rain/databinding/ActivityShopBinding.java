/*
 * Wraps the shop screen layout, whose root is a DrawerLayout, in a typed holder. inflate creates
 * the tree and passes it to bind. bind casts the root, resolves ten children by id in a fixed
 * order, and turns the toolbar view into a nested ToolbarBinding. It calls the constructor only
 * when every lookup succeeded; the first null lookup stops the sequence, and bind throws, naming
 * that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import consumer.app.co.za.rain.R;

public final class ActivityShopBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout heading0;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final RecyclerView recyclerViewProducts;

  @NonNull
  public final TextView tVEdit;

  /**
   * Holds the nested binding made from the toolbar view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCellphone;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvProductName;

  private ActivityShopBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout heading0, @NonNull NavigationView navView,
      @NonNull BottomNavigationView navigationBottom, @NonNull RecyclerView recyclerViewProducts,
      @NonNull TextView tVEdit, @NonNull ToolbarBinding toolbar, @NonNull TextView tvCellphone,
      @NonNull TextView tvEmail, @NonNull TextView tvFullName, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.heading0 = heading0;
    this.navView = navView;
    this.navigationBottom = navigationBottom;
    this.recyclerViewProducts = recyclerViewProducts;
    this.tVEdit = tVEdit;
    this.toolbar = toolbar;
    this.tvCellphone = tvCellphone;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent, which bind needs.
    // The manual addView afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException rather than with the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.heading0;
      RelativeLayout heading0 = rootView.findViewById(id);
      if (heading0 == null) {
        break missingId;
      }

      // Resource ids need not match field names: nav_view fills navView, and
      // recycler_view_products fills recyclerViewProducts.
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

      id = R.id.recycler_view_products;
      RecyclerView recyclerViewProducts = rootView.findViewById(id);
      if (recyclerViewProducts == null) {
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
      // Only reached once the toolbar view exists, so ToolbarBinding.bind is never handed null
      // from here.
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

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as drawerLayout, matching the constructor's
      // parameter order. The TextView arguments share one type, so swapping two of them would
      // still compile but bind the wrong views.
      return new ActivityShopBinding((DrawerLayout) rootView, drawerLayout, heading0, navView,
          navigationBottom, recyclerViewProducts, tVEdit, binding_toolbar, tvCellphone, tvEmail,
          tvFullName, tvProductName);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
