/*
 * Wraps the list_delivery_item layout, exposing its LinearLayout root and one title text view.
 * Each inflate overload inflates the tree and delegates to bind. bind throws a
 * NullPointerException with the view's resource name if the title is absent, so the field is never
 * null once built.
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

public final class ListDeliveryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView listDeliveryTitle;

  private ListDeliveryItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView listDeliveryTitle) {
    this.rootView = rootView;
    this.listDeliveryTitle = listDeliveryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDeliveryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes without LayoutParams to hold
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDeliveryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields parent-suited layout parameters but returns the item
    // root itself.
    View root = inflater.inflate(R.layout.list_delivery_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDeliveryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.listDeliveryTitle;
      // Searches the root and every descendant, and returns null if no view has this id.
      CustomTextView listDeliveryTitle = rootView.findViewById(id);
      if (listDeliveryTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ListDeliveryItemBinding((LinearLayout) rootView, listDeliveryTitle);
    }
    // Resource name of the id whose lookup failed, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
