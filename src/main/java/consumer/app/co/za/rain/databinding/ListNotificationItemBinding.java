/*
 * Wraps the list_notification_item layout, a LinearLayout root with body, date and title text
 * views. Inflation through either inflate overload ends in bind, which can also wrap a tree
 * inflated elsewhere. bind looks the three views up in a fixed order and throws at the first
 * missing one, so a returned binding has all three fields set.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ListNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView fcmBody;

  @NonNull
  public final CustomTextView fcmDate;

  @NonNull
  public final CustomTextView fcmTitle;

  private ListNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView fcmBody, @NonNull CustomTextView fcmDate,
      @NonNull CustomTextView fcmTitle) {
    this.rootView = rootView;
    this.fcmBody = fcmBody;
    this.fcmDate = fcmDate;
    this.fcmTitle = fcmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied, since LayoutInflater has no
    // parent to make LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching here would make inflate return the
    // parent instead of the notification root.
    View root = inflater.inflate(R.layout.list_notification_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNotificationItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order is body, date, then title. For example, if body is found but date is missing, id is
      // left at R.id.fcmDate, title is never searched for, and the message names fcmDate.
      id = R.id.fcmBody;
      CustomTextView fcmBody = rootView.findViewById(id);
      if (fcmBody == null) {
        break missingId;
      }

      id = R.id.fcmDate;
      CustomTextView fcmDate = rootView.findViewById(id);
      if (fcmDate == null) {
        break missingId;
      }

      id = R.id.fcmTitle;
      CustomTextView fcmTitle = rootView.findViewById(id);
      if (fcmTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ListNotificationItemBinding((LinearLayout) rootView, fcmBody, fcmDate, fcmTitle);
    }
    // Converts the id left from the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
