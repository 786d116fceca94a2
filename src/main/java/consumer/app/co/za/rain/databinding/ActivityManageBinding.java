/*
 * Binds the activity_manage layout, whose root is a DrawerLayout, to typed references for buttons,
 * a number picker, headings, navigation views, labels, an editable service-name field and an
 * included toolbar. The inflate overloads inflate the layout and pass its root to bind, and bind
 * also serves a view tree that already exists. bind resolves every child by id in a fixed order
 * and turns the toolbar's view into a nested ToolbarBinding. Only then does it call the private
 * constructor, so an instance never holds a null view. All fields are final and assigned once.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomEditText;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityManageBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout LayoutUpgrade;

  @NonNull
  public final CustomButton btnServiceCancel;

  @NonNull
  public final CustomButton btnServiceConfirmGigLimit;

  @NonNull
  public final CustomButton btnServiceRetractCancel;

  @NonNull
  public final CustomButton btnServiceUpdate;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NumberPicker gigLimitPicker;

  @NonNull
  public final RelativeLayout heading;

  @NonNull
  public final RelativeLayout heading0;

  @NonNull
  public final RelativeLayout heading2;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final TextView tVEdit;

  /**
   * A nested binding built by ToolbarBinding.bind from the view with id toolbar, rather than the
   * view itself.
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
  public final CustomTextView tvGigLimit;

  @NonNull
  public final CustomTextView tvGigPrice;

  @NonNull
  public final CustomTextView tvMyplanText;

  @NonNull
  public final CustomTextView tvProductName;

  @NonNull
  public final CustomTextView tvRainIccidNo;

  @NonNull
  public final CustomTextView tvRainIccidmsg;

  @NonNull
  public final CustomTextView tvRainImeiNo;

  @NonNull
  public final CustomTextView tvRainImeimsg;

  @NonNull
  public final CustomTextView tvRainMobileNo;

  @NonNull
  public final CustomTextView tvRainMobilemsg;

  /**
   * Typed as CustomEditText, unlike the other tv-prefixed fields, which are TextView or
   * CustomTextView.
   */
  @NonNull
  public final CustomEditText tvServiceName;

  @NonNull
  public final CustomTextView tvsetLimitstext;

  @NonNull
  public final CustomTextView tvsetMonthlytext;

  /**
   * Plain View type, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Only bind calls this, after every argument has been found; the parameter order must match the
   * call at the end of bind.
   */
  private ActivityManageBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout LayoutUpgrade, @NonNull CustomButton btnServiceCancel,
      @NonNull CustomButton btnServiceConfirmGigLimit, @NonNull CustomButton btnServiceRetractCancel,
      @NonNull CustomButton btnServiceUpdate, @NonNull TextView btnUpgrade,
      @NonNull DrawerLayout drawerLayout, @NonNull NumberPicker gigLimitPicker,
      @NonNull RelativeLayout heading, @NonNull RelativeLayout heading0,
      @NonNull RelativeLayout heading2, @NonNull NavigationView navView,
      @NonNull BottomNavigationView navigationBottom, @NonNull ImageView serviceImage,
      @NonNull TextView tVEdit, @NonNull ToolbarBinding toolbar, @NonNull TextView tvCellphone,
      @NonNull TextView tvEmail, @NonNull TextView tvFullName, @NonNull CustomTextView tvGigLimit,
      @NonNull CustomTextView tvGigPrice, @NonNull CustomTextView tvMyplanText,
      @NonNull CustomTextView tvProductName, @NonNull CustomTextView tvRainIccidNo,
      @NonNull CustomTextView tvRainIccidmsg, @NonNull CustomTextView tvRainImeiNo,
      @NonNull CustomTextView tvRainImeimsg, @NonNull CustomTextView tvRainMobileNo,
      @NonNull CustomTextView tvRainMobilemsg, @NonNull CustomEditText tvServiceName,
      @NonNull CustomTextView tvsetLimitstext, @NonNull CustomTextView tvsetMonthlytext,
      @NonNull View view1) {
    this.rootView = rootView;
    this.LayoutUpgrade = LayoutUpgrade;
    this.btnServiceCancel = btnServiceCancel;
    this.btnServiceConfirmGigLimit = btnServiceConfirmGigLimit;
    this.btnServiceRetractCancel = btnServiceRetractCancel;
    this.btnServiceUpdate = btnServiceUpdate;
    this.btnUpgrade = btnUpgrade;
    this.drawerLayout = drawerLayout;
    this.gigLimitPicker = gigLimitPicker;
    this.heading = heading;
    this.heading0 = heading0;
    this.heading2 = heading2;
    this.navView = navView;
    this.navigationBottom = navigationBottom;
    this.serviceImage = serviceImage;
    this.tVEdit = tVEdit;
    this.toolbar = toolbar;
    this.tvCellphone = tvCellphone;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
    this.tvGigLimit = tvGigLimit;
    this.tvGigPrice = tvGigPrice;
    this.tvMyplanText = tvMyplanText;
    this.tvProductName = tvProductName;
    this.tvRainIccidNo = tvRainIccidNo;
    this.tvRainIccidmsg = tvRainIccidmsg;
    this.tvRainImeiNo = tvRainImeiNo;
    this.tvRainImeimsg = tvRainImeimsg;
    this.tvRainMobileNo = tvRainMobileNo;
    this.tvRainMobilemsg = tvRainMobilemsg;
    this.tvServiceName = tvServiceName;
    this.tvsetLimitstext = tvsetLimitstext;
    this.tvsetMonthlytext = tvsetMonthlytext;
    this.view1 = view1;
  }

  /**
   * Narrows ViewBinding's View return type to DrawerLayout, so callers can use drawer methods
   * without casting.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToParent is false here so the returned view is the layout root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_manage, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation; this needs a non-null parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it. Each
    // lookup first stores its id, so after a break the thrown message names the first view that
    // was absent, and later ids are never checked.
    missingId: {
      id = R.id.LayoutUpgrade;
      RelativeLayout LayoutUpgrade = rootView.findViewById(id);
      if (LayoutUpgrade == null) {
        break missingId;
      }

      id = R.id.btnServiceCancel;
      CustomButton btnServiceCancel = rootView.findViewById(id);
      if (btnServiceCancel == null) {
        break missingId;
      }

      id = R.id.btnServiceConfirmGigLimit;
      CustomButton btnServiceConfirmGigLimit = rootView.findViewById(id);
      if (btnServiceConfirmGigLimit == null) {
        break missingId;
      }

      id = R.id.btnServiceRetractCancel;
      CustomButton btnServiceRetractCancel = rootView.findViewById(id);
      if (btnServiceRetractCancel == null) {
        break missingId;
      }

      id = R.id.btnServiceUpdate;
      CustomButton btnServiceUpdate = rootView.findViewById(id);
      if (btnServiceUpdate == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      TextView btnUpgrade = rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      // No lookup or null check: the root itself is the drawer, so id is not changed and this step
      // cannot break. The cast throws ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.gigLimitPicker;
      NumberPicker gigLimitPicker = rootView.findViewById(id);
      if (gigLimitPicker == null) {
        break missingId;
      }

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

      id = R.id.heading2;
      RelativeLayout heading2 = rootView.findViewById(id);
      if (heading2 == null) {
        break missingId;
      }

      // Field and id names differ here: the field is navView, the id is nav_view.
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

      id = R.id.serviceImage;
      ImageView serviceImage = rootView.findViewById(id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.tVEdit;
      TextView tVEdit = rootView.findViewById(id);
      if (tVEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the field holds a binding, not the view. The null check
      // still reports toolbar as missing before ToolbarBinding.bind is reached.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from this call is not caught here and skips the missingId message below.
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

      id = R.id.tvGigLimit;
      CustomTextView tvGigLimit = rootView.findViewById(id);
      if (tvGigLimit == null) {
        break missingId;
      }

      id = R.id.tvGigPrice;
      CustomTextView tvGigPrice = rootView.findViewById(id);
      if (tvGigPrice == null) {
        break missingId;
      }

      id = R.id.tvMyplanText;
      CustomTextView tvMyplanText = rootView.findViewById(id);
      if (tvMyplanText == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      CustomTextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvRainIccidNo;
      CustomTextView tvRainIccidNo = rootView.findViewById(id);
      if (tvRainIccidNo == null) {
        break missingId;
      }

      id = R.id.tvRainIccidmsg;
      CustomTextView tvRainIccidmsg = rootView.findViewById(id);
      if (tvRainIccidmsg == null) {
        break missingId;
      }

      id = R.id.tvRainImeiNo;
      CustomTextView tvRainImeiNo = rootView.findViewById(id);
      if (tvRainImeiNo == null) {
        break missingId;
      }

      id = R.id.tvRainImeimsg;
      CustomTextView tvRainImeimsg = rootView.findViewById(id);
      if (tvRainImeimsg == null) {
        break missingId;
      }

      id = R.id.tvRainMobileNo;
      CustomTextView tvRainMobileNo = rootView.findViewById(id);
      if (tvRainMobileNo == null) {
        break missingId;
      }

      id = R.id.tvRainMobilemsg;
      CustomTextView tvRainMobilemsg = rootView.findViewById(id);
      if (tvRainMobilemsg == null) {
        break missingId;
      }

      // Expects a CustomEditText; a view of another type under this id makes the assignment throw
      // ClassCastException.
      id = R.id.tvServiceName;
      CustomEditText tvServiceName = rootView.findViewById(id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvsetLimitstext;
      CustomTextView tvsetLimitstext = rootView.findViewById(id);
      if (tvsetLimitstext == null) {
        break missingId;
      }

      id = R.id.tvsetMonthlytext;
      CustomTextView tvsetMonthlytext = rootView.findViewById(id);
      if (tvsetMonthlytext == null) {
        break missingId;
      }

      // Last check; reaching the constructor call means all 32 id lookups, the toolbar's included,
      // succeeded.
      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root appears twice, once cast for
      // rootView and once as drawerLayout.
      return new ActivityManageBinding((DrawerLayout) rootView, LayoutUpgrade, btnServiceCancel,
          btnServiceConfirmGigLimit, btnServiceRetractCancel, btnServiceUpdate, btnUpgrade,
          drawerLayout, gigLimitPicker, heading, heading0, heading2, navView, navigationBottom,
          serviceImage, tVEdit, binding_toolbar, tvCellphone, tvEmail, tvFullName, tvGigLimit,
          tvGigPrice, tvMyplanText, tvProductName, tvRainIccidNo, tvRainIccidmsg, tvRainImeiNo,
          tvRainImeimsg, tvRainMobileNo, tvRainMobilemsg, tvServiceName, tvsetLimitstext,
          tvsetMonthlytext, view1);
    }
    // Converts the failing id to its full resource name in package:type/entry form, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of inflate and bind never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
