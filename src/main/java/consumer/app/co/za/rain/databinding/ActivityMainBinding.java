/*
 * Collects the views of the main screen layout, whose root is a DrawerLayout, into one object of
 * final fields: header and date texts, arrears views, payment buttons, a notification banner, an
 * intro pager, a weather area, a list, tabs, bottom navigation and an included toolbar. inflate
 * inflates R.layout.activity_main and passes the tree to bind. bind looks up each child by id in a
 * fixed order and builds the object only once all are present; otherwise it throws with the name
 * of the first missing id. Two fields are not plain lookups: drawerLayout is the root itself, and
 * toolbar is a nested ToolbarBinding built from the toolbar subtree.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout below; getRoot returns it typed as DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Found by the id Headerlayout, written with the same capital H.
   */
  @NonNull
  public final LinearLayout Headerlayout;

  @NonNull
  public final TextView arrearsText;

  @NonNull
  public final LinearLayout arrearsView;

  @NonNull
  public final CustomButton btnCancelPayment;

  @NonNull
  public final CustomButton btnMakePayment;

  @NonNull
  public final CustomButton btnPayLater;

  @NonNull
  public final ImageView closeNotification;

  /**
   * Not found by id: bind fills it with rootView itself, so it and getRoot() return the same
   * DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomTextView fcmBody;

  @NonNull
  public final CustomTextView fcmTitle;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ViewPager introPager;

  @NonNull
  public final RelativeLayout introView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final LinearLayout notificationView;

  @NonNull
  public final CustomTextView orText;

  @NonNull
  public final CustomTextView placeName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView skipIntroText;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomTextView tempText;

  /**
   * Holds the ToolbarBinding that bind builds from the view with id toolbar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final CustomTextView tvArrearsAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDayWeek;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final LinearLayout weatherView;

  /**
   * Private. bind must pass every view in this same parameter order, since several neighbouring
   * parameters share a type and a swapped pair, such as tvDate and tvDayWeek, would still compile.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout Headerlayout, @NonNull TextView arrearsText,
      @NonNull LinearLayout arrearsView, @NonNull CustomButton btnCancelPayment,
      @NonNull CustomButton btnMakePayment, @NonNull CustomButton btnPayLater,
      @NonNull ImageView closeNotification, @NonNull DrawerLayout drawerLayout,
      @NonNull CustomTextView fcmBody, @NonNull CustomTextView fcmTitle,
      @NonNull RelativeLayout header, @NonNull ViewPager introPager,
      @NonNull RelativeLayout introView, @NonNull ProgressBar loadingView,
      @NonNull BottomNavigationView navigationBottom, @NonNull LinearLayout notificationView,
      @NonNull CustomTextView orText, @NonNull CustomTextView placeName,
      @NonNull RecyclerView recyclerView, @NonNull CustomTextView skipIntroText,
      @NonNull SwipeRefreshLayout swipeView, @NonNull TabLayout tabLayout,
      @NonNull CustomTextView tempText, @NonNull ToolbarBinding toolbar,
      @NonNull CustomTextView tvArrearsAmount, @NonNull TextView tvDate,
      @NonNull TextView tvDayWeek, @NonNull TextView tvFirstName,
      @NonNull LinearLayout weatherView) {
    this.rootView = rootView;
    this.Headerlayout = Headerlayout;
    this.arrearsText = arrearsText;
    this.arrearsView = arrearsView;
    this.btnCancelPayment = btnCancelPayment;
    this.btnMakePayment = btnMakePayment;
    this.btnPayLater = btnPayLater;
    this.closeNotification = closeNotification;
    this.drawerLayout = drawerLayout;
    this.fcmBody = fcmBody;
    this.fcmTitle = fcmTitle;
    this.header = header;
    this.introPager = introPager;
    this.introView = introView;
    this.loadingView = loadingView;
    this.navigationBottom = navigationBottom;
    this.notificationView = notificationView;
    this.orText = orText;
    this.placeName = placeName;
    this.recyclerView = recyclerView;
    this.skipIntroText = skipIntroText;
    this.swipeView = swipeView;
    this.tabLayout = tabLayout;
    this.tempText = tempText;
    this.toolbar = toolbar;
    this.tvArrearsAmount = tvArrearsAmount;
    this.tvDate = tvDate;
    this.tvDayWeek = tvDayWeek;
    this.tvFirstName = tvFirstName;
    this.weatherView = weatherView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, if any, only supplies layout params and
    // the addView below attaches the root. attachToParent true with a null parent fails at that
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in this order and the first null breaks to the throw after the block, so if both
    // fcmBody and weatherView are missing, only fcmBody is reported.
    missingId: {
      id = R.id.Headerlayout;
      LinearLayout Headerlayout = (LinearLayout) rootView.findViewById(id);
      if (Headerlayout == null) {
        break missingId;
      }

      id = R.id.arrearsText;
      TextView arrearsText = (TextView) rootView.findViewById(id);
      if (arrearsText == null) {
        break missingId;
      }

      id = R.id.arrearsView;
      LinearLayout arrearsView = (LinearLayout) rootView.findViewById(id);
      if (arrearsView == null) {
        break missingId;
      }

      id = R.id.btnCancelPayment;
      CustomButton btnCancelPayment = (CustomButton) rootView.findViewById(id);
      if (btnCancelPayment == null) {
        break missingId;
      }

      id = R.id.btnMakePayment;
      CustomButton btnMakePayment = (CustomButton) rootView.findViewById(id);
      if (btnMakePayment == null) {
        break missingId;
      }

      id = R.id.btnPayLater;
      CustomButton btnPayLater = (CustomButton) rootView.findViewById(id);
      if (btnPayLater == null) {
        break missingId;
      }

      id = R.id.closeNotification;
      ImageView closeNotification = (ImageView) rootView.findViewById(id);
      if (closeNotification == null) {
        break missingId;
      }

      // The drawer is the root view, so no lookup or null check is needed. A root of another type
      // fails this cast with a ClassCastException before any later lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fcmBody;
      CustomTextView fcmBody = (CustomTextView) rootView.findViewById(id);
      if (fcmBody == null) {
        break missingId;
      }

      id = R.id.fcmTitle;
      CustomTextView fcmTitle = (CustomTextView) rootView.findViewById(id);
      if (fcmTitle == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.introPager;
      ViewPager introPager = (ViewPager) rootView.findViewById(id);
      if (introPager == null) {
        break missingId;
      }

      id = R.id.introView;
      RelativeLayout introView = (RelativeLayout) rootView.findViewById(id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = (ProgressBar) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      // Like every lookup here, the result is cast to the field's type, so a view of another class
      // under this id fails at the cast rather than at the null check.
      BottomNavigationView navigationBottom = (BottomNavigationView) rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.notificationView;
      LinearLayout notificationView = (LinearLayout) rootView.findViewById(id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.orText;
      CustomTextView orText = (CustomTextView) rootView.findViewById(id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.placeName;
      CustomTextView placeName = (CustomTextView) rootView.findViewById(id);
      if (placeName == null) {
        break missingId;
      }

      // The ids recycler_view and tab_layout use snake case while their fields are recyclerView
      // and tabLayout.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skipIntroText;
      CustomTextView skipIntroText = (CustomTextView) rootView.findViewById(id);
      if (skipIntroText == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SwipeRefreshLayout swipeView = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tempText;
      CustomTextView tempText = (CustomTextView) rootView.findViewById(id);
      if (tempText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it is only checked for presence and then handed to
      // ToolbarBinding.bind, never stored.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar subtree is bound inside the same sequence, so anything thrown by
      // ToolbarBinding.bind stops this method before the remaining lookups run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvArrearsAmount;
      CustomTextView tvArrearsAmount = (CustomTextView) rootView.findViewById(id);
      if (tvArrearsAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDayWeek;
      TextView tvDayWeek = (TextView) rootView.findViewById(id);
      if (tvDayWeek == null) {
        break missingId;
      }

      id = R.id.tvFirstName;
      TextView tvFirstName = (TextView) rootView.findViewById(id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.weatherView;
      LinearLayout weatherView = (LinearLayout) rootView.findViewById(id);
      if (weatherView == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through drawerLayout, as a field, so both
      // references point to one view.
      return new ActivityMainBinding((DrawerLayout) rootView, Headerlayout, arrearsText, arrearsView,
          btnCancelPayment, btnMakePayment, btnPayLater, closeNotification, drawerLayout, fcmBody,
          fcmTitle, header, introPager, introView, loadingView, navigationBottom, notificationView,
          orText, placeName, recyclerView, skipIntroText, swipeView, tabLayout, tempText,
          binding_toolbar, tvArrearsAmount, tvDate, tvDayWeek, tvFirstName, weatherView);
    }
    // Only reached through a break; id still holds the failed id, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
