/*
 * Wraps the activity_exceptions layout, a RelativeLayout root with one CustomTextView, so that
 * view is reached as a field; inflate builds the tree and bind checks for the view by id, throwing
 * a NullPointerException with its resource name if it is absent.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityExceptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView exceptionsActivity;

  private ActivityExceptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView exceptionsActivity) {
    this.rootView = rootView;
    this.exceptionsActivity = exceptionsActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExceptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExceptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root that bind needs;
    // attaching to a non-null parent is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_exceptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExceptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.exceptionsActivity;
      CustomTextView exceptionsActivity = rootView.findViewById(id);
      if (exceptionsActivity == null) {
        break missingId;
      }

      // The cast happens only after the lookup succeeds, so a root of another type yields
      // ClassCastException rather than the missing-view message.
      return new ActivityExceptionsBinding((RelativeLayout) rootView, exceptionsActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
