/*
 * Binds the tcs_and_cs_login_layout layout: a LinearLayout root with an ImageView, a CustomButton
 * and a CustomTextView. bind looks up those three children by ID and throws at the first that is
 * absent. The fourth field is the root itself. The inflate overloads inflate the layout and hand
 * the result to bind.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class TcsAndCsLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CustomButton proceedBtn;

  @NonNull
  public final CustomTextView tcsAndCsText;

  @NonNull
  public final LinearLayout tcsAndCsView;

  /**
   * Private; rootView and tcsAndCsView receive the same object from bind.
   */
  private TcsAndCsLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull CustomButton proceedBtn,
      @NonNull CustomTextView tcsAndCsText, @NonNull LinearLayout tcsAndCsView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.proceedBtn = proceedBtn;
    this.tcsAndCsText = tcsAndCsText;
    this.tcsAndCsView = tcsAndCsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcsAndCsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater uses parent only for layout params. The explicit addView
   * attaches the view when asked, and needs a non-null parent.
   */
  @NonNull
  public static TcsAndCsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tcs_and_cs_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcsAndCsLoginLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The three children are checked in order; the first absent one ends the block and is the only
    // one reported.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.proceedBtn;
      CustomButton proceedBtn = rootView.findViewById(id);
      if (proceedBtn == null) {
        break missingId;
      }

      id = R.id.tcsAndCsText;
      CustomTextView tcsAndCsText = rootView.findViewById(id);
      if (tcsAndCsText == null) {
        break missingId;
      }

      // No lookup is made for this field; the root is cast and reused. A non-LinearLayout root
      // therefore fails here with ClassCastException rather than with the missing-view message.
      LinearLayout tcsAndCsView = (LinearLayout) rootView;

      return new TcsAndCsLoginLayoutBinding((LinearLayout) rootView, closeButton, proceedBtn,
          tcsAndCsText, tcsAndCsView);
    }
    // Only reached by a break, so id always names a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
