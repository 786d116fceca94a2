/*
 * Wraps the list_plan_item layout, exposing its LinearLayout root and a single title text view.
 * The inflate overloads build the tree and delegate to bind, which throws with the id's name if
 * the title is missing.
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

public final class ListPlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView listTitle;

  private ListPlanItemBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView listTitle) {
    this.rootView = rootView;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off so this returns the item root, while the parent still sets its layout
    // parameters.
    View root = inflater.inflate(R.layout.list_plan_item, parent, false);
    // Valid only with a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPlanItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.listTitle;
      // null if the root and its descendants have no view with this id.
      CustomTextView listTitle = rootView.findViewById(id);
      if (listTitle == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new ListPlanItemBinding((LinearLayout) rootView, listTitle);
    }
    // Names the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
