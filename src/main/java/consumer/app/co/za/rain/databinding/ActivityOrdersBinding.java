/*
 * Holds typed references to the views of the orders list layout, built by inflating
 * R.layout.activity_orders and passing its root to bind. bind finds each child by id, requires the
 * root to be a DrawerLayout and fails with a NullPointerException naming the first missing id, so
 * every field of a returned instance is set.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomEditText;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityOrdersBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView delivery;

  /**
   * Filled by casting the root in bind, so it is the same object as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout heading;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final CustomTextView myOrders;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomEditText searchOrders;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityOrdersBinding(@NonNull DrawerLayout rootView, @NonNull ImageView delivery,
      @NonNull DrawerLayout drawerLayout, @NonNull RelativeLayout heading,
      @NonNull ProgressBar loadingView, @NonNull CustomTextView myOrders,
      @NonNull BottomNavigationView navigationBottom, @NonNull RecyclerView recyclerView,
      @NonNull CustomEditText searchOrders, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.delivery = delivery;
    this.drawerLayout = drawerLayout;
    this.heading = heading;
    this.loadingView = loadingView;
    this.myOrders = myOrders;
    this.navigationBottom = navigationBottom;
    this.recyclerView = recyclerView;
    this.searchOrders = searchOrders;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached by addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failing bind throws after any addView, leaving the root attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in the listed order, so when several views are missing the error names the
    // first; for example, a layout lacking both heading and searchOrders reports heading.
    missingId: {
      id = R.id.delivery;
      ImageView delivery = rootView.findViewById(id);
      if (delivery == null) {
        break missingId;
      }

      // The root itself is the drawer, so no lookup is made and id stays at R.id.delivery; a root
      // of another type throws ClassCastException here instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.heading;
      RelativeLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.myOrders;
      CustomTextView myOrders = rootView.findViewById(id);
      if (myOrders == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      // The field recyclerView is filled from the id recycler_view, so a rename in the layout must
      // change this line too.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchOrders;
      CustomEditText searchOrders = rootView.findViewById(id);
      if (searchOrders == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and passed to ToolbarBinding.bind, so the field holds that binding,
      // not the view.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityOrdersBinding((DrawerLayout) rootView, delivery, drawerLayout, heading,
          loadingView, myOrders, navigationBottom, recyclerView, searchOrders, binding_toolbar);
    }
    // Reached only through a break, where id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
