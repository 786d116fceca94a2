/*
 * Holds typed references to the product description screen's views: a side NavigationView, a
 * bottom navigation bar, several text views and a buy button. inflate builds
 * R.layout.activity_product_description and passes its root to bind, which casts that root to
 * DrawerLayout, finds each other view by id and hands them all to the private constructor. The
 * first id not found ends bind with a NullPointerException naming it, so no instance with an empty
 * field is ever returned.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import consumer.app.co.za.rain.R;

public final class ActivityProductDescriptionBinding implements ViewBinding {
  /**
   * The view given to bind; drawerLayout refers to this same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnProductDetailBuy;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout heading0;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final TextView tVEdit;

  /**
   * Holds the binding built from the toolbar view, not the toolbar view itself.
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
  public final TextView tvProductDetailDescription;

  @NonNull
  public final TextView tvProductDetailName;

  /**
   * Private and check-free: bind is the only caller and has already rejected any null view.
   */
  private ActivityProductDescriptionBinding(@NonNull DrawerLayout rootView,
      @NonNull Button btnProductDetailBuy, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout heading0, @NonNull NavigationView navView,
      @NonNull BottomNavigationView navigationBottom, @NonNull TextView tVEdit,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvCellphone, @NonNull TextView tvEmail,
      @NonNull TextView tvFullName, @NonNull TextView tvProductDetailDescription,
      @NonNull TextView tvProductDetailName) {
    this.rootView = rootView;
    this.btnProductDetailBuy = btnProductDetailBuy;
    this.drawerLayout = drawerLayout;
    this.heading0 = heading0;
    this.navView = navView;
    this.navigationBottom = navigationBottom;
    this.tVEdit = tVEdit;
    this.toolbar = toolbar;
    this.tvCellphone = tvCellphone;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
    this.tvProductDetailDescription = tvProductDetailDescription;
    this.tvProductDetailName = tvProductDetailName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params; attaching happens below and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added above stays in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProductDescriptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Order matters for the error: with both tvEmail and tvFullName missing, the tvEmail check
    // breaks first, so R.id.tvEmail is the id reported.
    missingId: {
      id = R.id.btnProductDetailBuy;
      Button btnProductDetailBuy = rootView.findViewById(id);
      if (btnProductDetailBuy == null) {
        break missingId;
      }

      // No lookup; the root is cast directly, leaving id at R.id.btnProductDetailBuy, and a root
      // that is not a DrawerLayout throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.heading0;
      RelativeLayout heading0 = rootView.findViewById(id);
      if (heading0 == null) {
        break missingId;
      }

      id = R.id.nav_view;
      // The field navView is filled from the id nav_view, so a rename of either must be matched in
      // the other.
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
      // Looked up as a plain View because it is passed to ToolbarBinding.bind instead of being
      // stored.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from this call ends bind before tvCellphone and the views after it are
      // checked.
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

      id = R.id.tvProductDetailDescription;
      TextView tvProductDetailDescription = rootView.findViewById(id);
      if (tvProductDetailDescription == null) {
        break missingId;
      }

      id = R.id.tvProductDetailName;
      TextView tvProductDetailName = rootView.findViewById(id);
      if (tvProductDetailName == null) {
        break missingId;
      }

      // All locals have passed their null checks; rootView is cast again for the first argument
      // and is the same object as drawerLayout.
      return new ActivityProductDescriptionBinding((DrawerLayout) rootView, btnProductDetailBuy,
          drawerLayout, heading0, navView, navigationBottom, tVEdit, binding_toolbar, tvCellphone,
          tvEmail, tvFullName, tvProductDetailDescription, tvProductDetailName);
    }
    // Reached only via break, with id set to the view that was not found; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
