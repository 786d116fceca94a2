/*
 * Inflates or wraps the item_view_month layout and keeps typed references to its root row and its
 * month text view. Both inflate overloads end in bind, and bind can also be handed a tree inflated
 * elsewhere. bind checks that the required child exists before it builds an instance, so a
 * returned binding never holds a null view.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class ItemViewMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final AppCompatTextView textMonth;

  private ItemViewMonthBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull AppCompatTextView textMonth) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.textMonth = textMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching stays
    // false so inflate returns the layout's own root rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.item_view_month, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMonthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.text_month;
      AppCompatTextView textMonth = rootView.findViewById(id);
      if (textMonth == null) {
        break missingId;
      }

      return new ItemViewMonthBinding((LinearLayout) rootView, mainLayout, textMonth);
    }
    // id still holds the failed lookup, so the message gives its full resource name, of the form
    // package:id/text_month.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
