/*
 * Wraps the list_network_item layout, giving typed access to its LinearLayout root and one title
 * text view. Both inflate overloads create the tree and delegate to bind, which finds the title
 * and throws with its resource name if it is absent.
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

public final class ListNetworkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView listNetworkTitle;

  private ListNetworkItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView listNetworkTitle) {
    this.rootView = rootView;
    this.listNetworkTitle = listNetworkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNetworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root, while the parent still shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.list_network_item, parent, false);
    // parent must not be null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNetworkItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.listNetworkTitle;
      // Returns null if neither the root nor any descendant has this id.
      CustomTextView listNetworkTitle = rootView.findViewById(id);
      if (listNetworkTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ListNetworkItemBinding((LinearLayout) rootView, listNetworkTitle);
    }
    // id is the lookup that failed, and its full resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
