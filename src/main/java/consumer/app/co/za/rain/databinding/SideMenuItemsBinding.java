/*
 * Gives typed access to fourteen children of the side_menu_items layout: header views, text items,
 * an account button, a divider view and a NavigationView. The inflate overloads create the view
 * tree and pass it to bind, and bind can also be called on a tree that already exists. bind looks
 * up every child by ID in a fixed order and either returns a binding holding all of them or
 * throws, naming the first ID it could not find. As a result, every public field of a returned
 * binding is non-null, and callers can use any of them without checking.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class SideMenuItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAccount;

  /**
   * Typed as plain View, so any kind of view under R.id.lineView satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RelativeLayout menuHeader;

  /**
   * Resolved from R.id.nav_view; the field name and the resource ID are spelled differently, so
   * renaming one does not rename the other.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView tVEdit;

  @NonNull
  public final CustomTextView tvAccount;

  @NonNull
  public final TextView tvCellphone;

  @NonNull
  public final CustomTextView tvDashboard;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final CustomTextView tvLogout;

  @NonNull
  public final CustomTextView tvNotifications;

  @NonNull
  public final CustomTextView tvOrders;

  @NonNull
  public final CustomTextView tvSupport;

  private SideMenuItemsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAccount,
      @NonNull View lineView, @NonNull RelativeLayout menuHeader, @NonNull NavigationView navView,
      @NonNull TextView tVEdit, @NonNull CustomTextView tvAccount, @NonNull TextView tvCellphone,
      @NonNull CustomTextView tvDashboard, @NonNull TextView tvEmail, @NonNull TextView tvFullName,
      @NonNull CustomTextView tvLogout, @NonNull CustomTextView tvNotifications,
      @NonNull CustomTextView tvOrders, @NonNull CustomTextView tvSupport) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.lineView = lineView;
    this.menuHeader = menuHeader;
    this.navView = navView;
    this.tVEdit = tVEdit;
    this.tvAccount = tvAccount;
    this.tvCellphone = tvCellphone;
    this.tvDashboard = tvDashboard;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
    this.tvLogout = tvLogout;
    this.tvNotifications = tvNotifications;
    this.tvOrders = tvOrders;
    this.tvSupport = tvSupport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly after inflation, so parent only supplies layout params here; a
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.side_menu_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuItemsBinding bind(@NonNull View rootView) {
    int id;
    // Before each of the fourteen lookups, id is set to the ID being sought; a null result breaks
    // out with id still naming it. Because the lookups run in this order, if both tvEmail and
    // tvSupport were missing, only tvEmail would be reported.
    missingId: {
      id = R.id.btnAccount;
      Button btnAccount = rootView.findViewById(id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.menuHeader;
      RelativeLayout menuHeader = rootView.findViewById(id);
      if (menuHeader == null) {
        break missingId;
      }

      // The assignment to id must stay ahead of findViewById, or a failure here would report the
      // previous view's ID.
      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tVEdit;
      TextView tVEdit = rootView.findViewById(id);
      if (tVEdit == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      CustomTextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvCellphone;
      TextView tvCellphone = rootView.findViewById(id);
      if (tvCellphone == null) {
        break missingId;
      }

      id = R.id.tvDashboard;
      CustomTextView tvDashboard = rootView.findViewById(id);
      if (tvDashboard == null) {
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

      id = R.id.tvLogout;
      CustomTextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvNotifications;
      CustomTextView tvNotifications = rootView.findViewById(id);
      if (tvNotifications == null) {
        break missingId;
      }

      id = R.id.tvOrders;
      CustomTextView tvOrders = rootView.findViewById(id);
      if (tvOrders == null) {
        break missingId;
      }

      id = R.id.tvSupport;
      CustomTextView tvSupport = rootView.findViewById(id);
      if (tvSupport == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the argument order must match the
      // constructor's parameter order, since several parameters share a type and a swap would
      // still compile.
      return new SideMenuItemsBinding((RelativeLayout) rootView, btnAccount, lineView, menuHeader,
          navView, tVEdit, tvAccount, tvCellphone, tvDashboard, tvEmail, tvFullName, tvLogout,
          tvNotifications, tvOrders, tvSupport);
    }
    // getResourceName converts the failing numeric ID into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
