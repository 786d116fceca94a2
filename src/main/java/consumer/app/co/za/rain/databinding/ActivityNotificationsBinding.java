/*
 * Binds the activity_notifications layout, rooted in a DrawerLayout, to typed references for a
 * close image, a header, a ListView, a RecyclerView and a bottom navigation bar. It also holds a
 * notification panel with title and body text, and an included toolbar held as a nested
 * ToolbarBinding. Both inflate overloads inflate the layout and hand its root to bind. bind finds
 * each child by id in a fixed order and builds the instance only when all are present.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView closeNotification;

  /**
   * Holds the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ListView listView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final CustomTextView notifBody;

  @NonNull
  public final CustomTextView notifTitle;

  @NonNull
  public final LinearLayout notificationView;

  /**
   * Found under the id recycler_view, which differs from the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding made from the view with id toolbar, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityNotificationsBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageView closeNotification, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout header, @NonNull ListView listView,
      @NonNull BottomNavigationView navigationBottom, @NonNull CustomTextView notifBody,
      @NonNull CustomTextView notifTitle, @NonNull LinearLayout notificationView,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.closeNotification = closeNotification;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.listView = listView;
    this.navigationBottom = navigationBottom;
    this.notifBody = notifBody;
    this.notifTitle = notifTitle;
    this.notificationView = notificationView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching is deferred so the returned view
    // is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so on break it names the first view not found. For
    // example, if header exists but listView does not, the message names listView and nothing
    // after it is checked.
    missingId: {
      id = R.id.closeNotification;
      ImageView closeNotification = rootView.findViewById(id);
      if (closeNotification == null) {
        break missingId;
      }

      // No lookup: the root is used as the drawer, so id keeps closeNotification's value and this
      // step cannot break. The cast throws ClassCastException on a root that is not a
      // DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.notifBody;
      CustomTextView notifBody = rootView.findViewById(id);
      if (notifBody == null) {
        break missingId;
      }

      id = R.id.notifTitle;
      CustomTextView notifTitle = rootView.findViewById(id);
      if (notifTitle == null) {
        break missingId;
      }

      id = R.id.notificationView;
      LinearLayout notificationView = rootView.findViewById(id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is confirmed present; exceptions from it bypass the
      // missingId message.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityNotificationsBinding((DrawerLayout) rootView, closeNotification,
          drawerLayout, header, listView, navigationBottom, notifBody, notifTitle, notificationView,
          recyclerView, binding_toolbar);
    }
    // Turns the failing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
