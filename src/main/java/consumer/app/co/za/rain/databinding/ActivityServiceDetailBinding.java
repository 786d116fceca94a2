/*
 * Gives typed access to the views of the service detail screen, looked up once so callers need no
 * further findViewById calls. Callers get an instance from inflate, which inflates
 * R.layout.activity_service_detail and passes the new root to bind, or from bind on a root that
 * was already inflated. bind looks up each required id in a fixed order under that root. If any id
 * has no view, it throws a NullPointerException naming that id; otherwise it passes every view it
 * found to the private constructor. The toolbar id is wrapped in its own ToolbarBinding, and the
 * root view also serves as the drawerLayout field.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.highsoft.highcharts.core.HIChartView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomEditText;
import consumer.app.co.za.rain.customViews.CustomTextView;
import consumer.app.co.za.rain.customViews.MyExpandableListView;

/**
 * The layout root must be a DrawerLayout, because bind casts the root view to that type. Every
 * field is final and is set once, so an instance stays tied to the one view tree it was bound
 * against.
 */
public final class ActivityServiceDetailBinding implements ViewBinding {
  /**
   * The view tree's root, returned by getRoot. bind passes the same object as drawerLayout, so
   * both fields refer to one view.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public field is filled from the view bind found under the id of the same name, and none
   * is null once bind returns. The exceptions are appBarLayout, drawerLayout and toolbar, which
   * are noted where they are declared.
   */
  @NonNull
  public final RelativeLayout LayoutUpgrade;

  /**
   * Found under R.id.app_bar_layout, whose name differs from this field's name, so searching for
   * the field name will not find the id in the layout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout billingView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final CustomButton btnContactBillSupport;

  @NonNull
  public final CustomButton btnSIMSwap;

  @NonNull
  public final CustomButton btnServiceCancel;

  @NonNull
  public final CustomButton btnServiceConfirmGigLimit;

  @NonNull
  public final CustomButton btnServiceRetractCancel;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final ImageView btnminus;

  @NonNull
  public final CustomTextView cancelText;

  @NonNull
  public final LinearLayout cancelView;

  /**
   * Not looked up by id: bind casts the root view to DrawerLayout and stores it here. This field
   * therefore holds the same object that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomButton editNameBtn;

  @NonNull
  public final MyExpandableListView expandableListView;

  @NonNull
  public final CustomTextView gigLimitText;

  @NonNull
  public final LinearLayout gigLimitView;

  @NonNull
  public final HIChartView hc;

  @NonNull
  public final RelativeLayout header;

  /**
   * Declared as a plain View, so bind accepts any kind of view under R.id.hideHCMenu, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View hideHCMenu;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final CoordinatorLayout mainView;

  @NonNull
  public final LinearLayout migrateView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final Switch oPeakSwitch;

  @NonNull
  public final CustomButton optimiseButton;

  @NonNull
  public final RelativeLayout optimiseView;

  @NonNull
  public final LinearLayout peakLimitView;

  @NonNull
  public final LinearLayout retractView;

  @NonNull
  public final LinearLayout scheduledForCancelView;

  @NonNull
  public final LinearLayout scheduledForMigrationView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final LinearLayout setPeakLimitView;

  @NonNull
  public final LinearLayout simSwapView;

  @NonNull
  public final ImageView statusImage;

  /**
   * Holds a nested binding built by ToolbarBinding.bind over the view found at R.id.toolbar, not
   * the view itself. The toolbar's own children are reached through this object rather than
   * through fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final CustomTextView tvAccountDetails;

  @NonNull
  public final CustomTextView tvBillAmount;

  @NonNull
  public final CustomTextView tvBillDate;

  @NonNull
  public final CustomTextView tvCancel;

  @NonNull
  public final CustomTextView tvGigLimit;

  @NonNull
  public final CustomTextView tvGigPrice;

  @NonNull
  public final CustomTextView tvInvoices;

  @NonNull
  public final CustomTextView tvMigrateSchedule;

  @NonNull
  public final CustomTextView tvPeak1;

  @NonNull
  public final CustomTextView tvPeakLimit;

  @NonNull
  public final CustomTextView tvProductName;

  @NonNull
  public final CustomTextView tvRainIccidNo;

  @NonNull
  public final CustomTextView tvRainImeiNo;

  @NonNull
  public final CustomTextView tvRainMobileNo;

  @NonNull
  public final CustomTextView tvRainPUKNumber;

  @NonNull
  public final CustomTextView tvRainPinNumber;

  /**
   * Typed as CustomEditText, unlike the other tv-prefixed fields, which are CustomTextView, so
   * code that treats all tv fields alike must allow for this type.
   */
  @NonNull
  public final CustomEditText tvServiceName;

  @NonNull
  public final CustomTextView tvServicePlanHeader;

  @NonNull
  public final CustomTextView tvUsageText;

  @NonNull
  public final CustomTextView tvswitchEffDate;

  @NonNull
  public final CustomTextView tvswitchPlanName;

  @NonNull
  public final CustomTextView tvswitchPlanNameText;

  @NonNull
  public final CustomTextView uopText;

  @NonNull
  public final LinearLayout usageView;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type, such as
   * the CustomTextView run, so two swapped arguments would still compile but would wire views to
   * the wrong fields. The call in bind must keep this exact order.
   */
  private ActivityServiceDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout LayoutUpgrade, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout billingView, @NonNull ImageView btnAdd,
      @NonNull CustomButton btnContactBillSupport, @NonNull CustomButton btnSIMSwap,
      @NonNull CustomButton btnServiceCancel, @NonNull CustomButton btnServiceConfirmGigLimit,
      @NonNull CustomButton btnServiceRetractCancel, @NonNull TextView btnUpgrade,
      @NonNull ImageView btnminus, @NonNull CustomTextView cancelText,
      @NonNull LinearLayout cancelView, @NonNull DrawerLayout drawerLayout,
      @NonNull CustomButton editNameBtn, @NonNull MyExpandableListView expandableListView,
      @NonNull CustomTextView gigLimitText, @NonNull LinearLayout gigLimitView,
      @NonNull HIChartView hc, @NonNull RelativeLayout header, @NonNull View hideHCMenu,
      @NonNull ProgressBar loadingView, @NonNull CoordinatorLayout mainView,
      @NonNull LinearLayout migrateView, @NonNull BottomNavigationView navigationBottom,
      @NonNull Switch oPeakSwitch, @NonNull CustomButton optimiseButton,
      @NonNull RelativeLayout optimiseView, @NonNull LinearLayout peakLimitView,
      @NonNull LinearLayout retractView, @NonNull LinearLayout scheduledForCancelView,
      @NonNull LinearLayout scheduledForMigrationView, @NonNull NestedScrollView scrollView,
      @NonNull ImageView serviceImage, @NonNull LinearLayout setPeakLimitView,
      @NonNull LinearLayout simSwapView, @NonNull ImageView statusImage,
      @NonNull ToolbarBinding toolbar, @NonNull CustomTextView tvAccountDetails,
      @NonNull CustomTextView tvBillAmount, @NonNull CustomTextView tvBillDate,
      @NonNull CustomTextView tvCancel, @NonNull CustomTextView tvGigLimit,
      @NonNull CustomTextView tvGigPrice, @NonNull CustomTextView tvInvoices,
      @NonNull CustomTextView tvMigrateSchedule, @NonNull CustomTextView tvPeak1,
      @NonNull CustomTextView tvPeakLimit, @NonNull CustomTextView tvProductName,
      @NonNull CustomTextView tvRainIccidNo, @NonNull CustomTextView tvRainImeiNo,
      @NonNull CustomTextView tvRainMobileNo, @NonNull CustomTextView tvRainPUKNumber,
      @NonNull CustomTextView tvRainPinNumber, @NonNull CustomEditText tvServiceName,
      @NonNull CustomTextView tvServicePlanHeader, @NonNull CustomTextView tvUsageText,
      @NonNull CustomTextView tvswitchEffDate, @NonNull CustomTextView tvswitchPlanName,
      @NonNull CustomTextView tvswitchPlanNameText, @NonNull CustomTextView uopText,
      @NonNull LinearLayout usageView) {
    // No null checks are made here. bind has already broken out of its lookup block for any view
    // it could not find, so every argument that reaches this constructor is non-null.
    this.rootView = rootView;
    this.LayoutUpgrade = LayoutUpgrade;
    this.appBarLayout = appBarLayout;
    this.billingView = billingView;
    this.btnAdd = btnAdd;
    this.btnContactBillSupport = btnContactBillSupport;
    this.btnSIMSwap = btnSIMSwap;
    this.btnServiceCancel = btnServiceCancel;
    this.btnServiceConfirmGigLimit = btnServiceConfirmGigLimit;
    this.btnServiceRetractCancel = btnServiceRetractCancel;
    this.btnUpgrade = btnUpgrade;
    this.btnminus = btnminus;
    this.cancelText = cancelText;
    this.cancelView = cancelView;
    this.drawerLayout = drawerLayout;
    this.editNameBtn = editNameBtn;
    this.expandableListView = expandableListView;
    this.gigLimitText = gigLimitText;
    this.gigLimitView = gigLimitView;
    this.hc = hc;
    this.header = header;
    this.hideHCMenu = hideHCMenu;
    this.loadingView = loadingView;
    this.mainView = mainView;
    this.migrateView = migrateView;
    this.navigationBottom = navigationBottom;
    this.oPeakSwitch = oPeakSwitch;
    this.optimiseButton = optimiseButton;
    this.optimiseView = optimiseView;
    this.peakLimitView = peakLimitView;
    this.retractView = retractView;
    this.scheduledForCancelView = scheduledForCancelView;
    this.scheduledForMigrationView = scheduledForMigrationView;
    this.scrollView = scrollView;
    this.serviceImage = serviceImage;
    this.setPeakLimitView = setPeakLimitView;
    this.simSwapView = simSwapView;
    this.statusImage = statusImage;
    this.toolbar = toolbar;
    this.tvAccountDetails = tvAccountDetails;
    this.tvBillAmount = tvBillAmount;
    this.tvBillDate = tvBillDate;
    this.tvCancel = tvCancel;
    this.tvGigLimit = tvGigLimit;
    this.tvGigPrice = tvGigPrice;
    this.tvInvoices = tvInvoices;
    this.tvMigrateSchedule = tvMigrateSchedule;
    this.tvPeak1 = tvPeak1;
    this.tvPeakLimit = tvPeakLimit;
    this.tvProductName = tvProductName;
    this.tvRainIccidNo = tvRainIccidNo;
    this.tvRainImeiNo = tvRainImeiNo;
    this.tvRainMobileNo = tvRainMobileNo;
    this.tvRainPUKNumber = tvRainPUKNumber;
    this.tvRainPinNumber = tvRainPinNumber;
    this.tvServiceName = tvServiceName;
    this.tvServicePlanHeader = tvServicePlanHeader;
    this.tvUsageText = tvUsageText;
    this.tvswitchEffDate = tvswitchEffDate;
    this.tvswitchPlanName = tvswitchPlanName;
    this.tvswitchPlanNameText = tvswitchPlanNameText;
    this.uopText = uopText;
    this.usageView = usageView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout that bind received. This is the object to place in a window or
    // parent when the screen is shown.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Because LayoutInflater has no parent to build layout
   * parameters from, the layout_ attributes on the layout's root element are not applied.
   */
  @NonNull
  public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. When it is true, parent.addView runs
   * on the null reference and throws a NullPointerException.
   */
  @NonNull
  public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching and adds the view by hand below. With true, LayoutInflater
    // would return the parent rather than the layout root, and bind would then search the wrong
    // tree and cast the wrong view to DrawerLayout. The parent is still passed so that the root's
    // layout_ attributes produce layout parameters.
    View root = inflater.inflate(R.layout.activity_service_detail, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child, using the layout parameters produced during
      // inflation.
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view raises its error with the root already
    // added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of activity_service_detail. findViewById searches it and all of its
   * descendants, so views nested at any depth are found. The method either returns a fully
   * populated binding or throws; it never returns null.
   */
  @NonNull
  public static ActivityServiceDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in this fixed order and stop at the first failure, so only one missing id is
    // ever reported. For example, if both btnAdd and usageView are absent, the error names btnAdd,
    // and usageView is never searched for.
    missingId: {
      // The id and the field keep the capitalised name LayoutUpgrade as it stands, so the layout
      // must declare exactly that id.
      id = R.id.LayoutUpgrade;
      RelativeLayout LayoutUpgrade = rootView.findViewById(id);
      if (LayoutUpgrade == null) {
        break missingId;
      }

      // The id name uses underscores while the local variable and field use camel case. Renaming
      // the id in the layout means changing this line, not the field.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.billingView;
      LinearLayout billingView = rootView.findViewById(id);
      if (billingView == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnContactBillSupport;
      CustomButton btnContactBillSupport = rootView.findViewById(id);
      if (btnContactBillSupport == null) {
        break missingId;
      }

      id = R.id.btnSIMSwap;
      CustomButton btnSIMSwap = rootView.findViewById(id);
      if (btnSIMSwap == null) {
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

      id = R.id.btnUpgrade;
      TextView btnUpgrade = rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.btnminus;
      ImageView btnminus = rootView.findViewById(id);
      if (btnminus == null) {
        break missingId;
      }

      id = R.id.cancelText;
      CustomTextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.cancelView;
      LinearLayout cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      // This step needs no lookup, because the root itself is taken as the drawer. A root of any
      // other type throws a ClassCastException here rather than the missing-view error, and only
      // after the preceding lookups have all succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.editNameBtn;
      CustomButton editNameBtn = rootView.findViewById(id);
      if (editNameBtn == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      MyExpandableListView expandableListView = rootView.findViewById(id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.gigLimitText;
      CustomTextView gigLimitText = rootView.findViewById(id);
      if (gigLimitText == null) {
        break missingId;
      }

      id = R.id.gigLimitView;
      LinearLayout gigLimitView = rootView.findViewById(id);
      if (gigLimitView == null) {
        break missingId;
      }

      id = R.id.hc;
      HIChartView hc = rootView.findViewById(id);
      if (hc == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hideHCMenu;
      // Looked up as a plain View, so this check only tests that some view exists under the id,
      // whatever its class.
      View hideHCMenu = rootView.findViewById(id);
      if (hideHCMenu == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mainView;
      CoordinatorLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.migrateView;
      LinearLayout migrateView = rootView.findViewById(id);
      if (migrateView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.oPeakSwitch;
      Switch oPeakSwitch = rootView.findViewById(id);
      if (oPeakSwitch == null) {
        break missingId;
      }

      id = R.id.optimiseButton;
      CustomButton optimiseButton = rootView.findViewById(id);
      if (optimiseButton == null) {
        break missingId;
      }

      id = R.id.optimiseView;
      RelativeLayout optimiseView = rootView.findViewById(id);
      if (optimiseView == null) {
        break missingId;
      }

      id = R.id.peakLimitView;
      LinearLayout peakLimitView = rootView.findViewById(id);
      if (peakLimitView == null) {
        break missingId;
      }

      id = R.id.retractView;
      LinearLayout retractView = rootView.findViewById(id);
      if (retractView == null) {
        break missingId;
      }

      id = R.id.scheduledForCancelView;
      LinearLayout scheduledForCancelView = rootView.findViewById(id);
      if (scheduledForCancelView == null) {
        break missingId;
      }

      id = R.id.scheduledForMigrationView;
      LinearLayout scheduledForMigrationView = rootView.findViewById(id);
      if (scheduledForMigrationView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviceImage;
      ImageView serviceImage = rootView.findViewById(id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.setPeakLimitView;
      LinearLayout setPeakLimitView = rootView.findViewById(id);
      if (setPeakLimitView == null) {
        break missingId;
      }

      id = R.id.simSwapView;
      LinearLayout simSwapView = rootView.findViewById(id);
      if (simSwapView == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Taken as a plain View, because only its presence matters here. Its children are resolved
      // by ToolbarBinding.bind on the next line, not by this method.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar is found, before the remaining lookups.
      // Anything it requires of the toolbar's children is checked at this point in the sequence.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvAccountDetails;
      CustomTextView tvAccountDetails = rootView.findViewById(id);
      if (tvAccountDetails == null) {
        break missingId;
      }

      id = R.id.tvBillAmount;
      CustomTextView tvBillAmount = rootView.findViewById(id);
      if (tvBillAmount == null) {
        break missingId;
      }

      id = R.id.tvBillDate;
      CustomTextView tvBillDate = rootView.findViewById(id);
      if (tvBillDate == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CustomTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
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

      id = R.id.tvInvoices;
      CustomTextView tvInvoices = rootView.findViewById(id);
      if (tvInvoices == null) {
        break missingId;
      }

      id = R.id.tvMigrateSchedule;
      CustomTextView tvMigrateSchedule = rootView.findViewById(id);
      if (tvMigrateSchedule == null) {
        break missingId;
      }

      id = R.id.tvPeak1;
      CustomTextView tvPeak1 = rootView.findViewById(id);
      if (tvPeak1 == null) {
        break missingId;
      }

      id = R.id.tvPeakLimit;
      CustomTextView tvPeakLimit = rootView.findViewById(id);
      if (tvPeakLimit == null) {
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

      id = R.id.tvRainImeiNo;
      CustomTextView tvRainImeiNo = rootView.findViewById(id);
      if (tvRainImeiNo == null) {
        break missingId;
      }

      id = R.id.tvRainMobileNo;
      CustomTextView tvRainMobileNo = rootView.findViewById(id);
      if (tvRainMobileNo == null) {
        break missingId;
      }

      id = R.id.tvRainPUKNumber;
      CustomTextView tvRainPUKNumber = rootView.findViewById(id);
      if (tvRainPUKNumber == null) {
        break missingId;
      }

      id = R.id.tvRainPinNumber;
      CustomTextView tvRainPinNumber = rootView.findViewById(id);
      if (tvRainPinNumber == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      // The tvServiceName id must carry a CustomEditText, matching the field type. Only a null
      // result is checked here, so this line does not test the view's type.
      CustomEditText tvServiceName = rootView.findViewById(id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvServicePlanHeader;
      CustomTextView tvServicePlanHeader = rootView.findViewById(id);
      if (tvServicePlanHeader == null) {
        break missingId;
      }

      id = R.id.tvUsageText;
      CustomTextView tvUsageText = rootView.findViewById(id);
      if (tvUsageText == null) {
        break missingId;
      }

      id = R.id.tvswitchEffDate;
      CustomTextView tvswitchEffDate = rootView.findViewById(id);
      if (tvswitchEffDate == null) {
        break missingId;
      }

      id = R.id.tvswitchPlanName;
      CustomTextView tvswitchPlanName = rootView.findViewById(id);
      if (tvswitchPlanName == null) {
        break missingId;
      }

      id = R.id.tvswitchPlanNameText;
      CustomTextView tvswitchPlanNameText = rootView.findViewById(id);
      if (tvswitchPlanNameText == null) {
        break missingId;
      }

      id = R.id.uopText;
      CustomTextView uopText = rootView.findViewById(id);
      if (uopText == null) {
        break missingId;
      }

      id = R.id.usageView;
      LinearLayout usageView = rootView.findViewById(id);
      if (usageView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView and is also
      // passed as drawerLayout, so both fields hold one object. binding_toolbar fills the toolbar
      // field, in the position the constructor expects.
      return new ActivityServiceDetailBinding((DrawerLayout) rootView, LayoutUpgrade, appBarLayout,
          billingView, btnAdd, btnContactBillSupport, btnSIMSwap, btnServiceCancel,
          btnServiceConfirmGigLimit, btnServiceRetractCancel, btnUpgrade, btnminus, cancelText,
          cancelView, drawerLayout, editNameBtn, expandableListView, gigLimitText, gigLimitView, hc,
          header, hideHCMenu, loadingView, mainView, migrateView, navigationBottom, oPeakSwitch,
          optimiseButton, optimiseView, peakLimitView, retractView, scheduledForCancelView,
          scheduledForMigrationView, scrollView, serviceImage, setPeakLimitView, simSwapView,
          statusImage, binding_toolbar, tvAccountDetails, tvBillAmount, tvBillDate, tvCancel,
          tvGigLimit, tvGigPrice, tvInvoices, tvMigrateSchedule, tvPeak1, tvPeakLimit,
          tvProductName, tvRainIccidNo, tvRainImeiNo, tvRainMobileNo, tvRainPUKNumber,
          tvRainPinNumber, tvServiceName, tvServicePlanHeader, tvUsageText, tvswitchEffDate,
          tvswitchPlanName, tvswitchPlanNameText, uopText, usageView);
    }
    // Reached only through a break, at which point id still holds the value assigned just before
    // the failed lookup, that is, the missing id. getResourceName turns it into the
    // package:type/entry form, for example something ending in :id/btnAdd when btnAdd is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported by throwing rather than by returning null, which keeps bind's
    // @NonNull return and the non-null fields true. Callers see a single exception that names the
    // first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
