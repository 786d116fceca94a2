/*
 * Wraps the list_billing_item layout: a LinearLayout root holding a single title text view. The
 * inflate overloads create the view tree and pass it to bind, which finds the title by id and
 * fails with a NullPointerException naming the id if it is absent.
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

public final class ListBillingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView listBillingTitle;

  private ListBillingItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView listBillingTitle) {
    this.rootView = rootView;
    this.listBillingTitle = listBillingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBillingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no parent to turn into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBillingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets the parent for layout parameters only. Attaching here would make it return the
    // parent instead of the item root.
    View root = inflater.inflate(R.layout.list_billing_item, parent, false);
    // Only safe with a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBillingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.listBillingTitle;
      // findViewById checks the root and its descendants, and returns null when nothing carries
      // this id.
      CustomTextView listBillingTitle = rootView.findViewById(id);
      if (listBillingTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ListBillingItemBinding((LinearLayout) rootView, listBillingTitle);
    }
    // Reached only after a failed lookup; id is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
