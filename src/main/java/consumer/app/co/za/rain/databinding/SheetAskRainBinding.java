/*
 * Binds the views of the sheet_ask_rain layout, whose root is a CoordinatorLayout, into final
 * fields. These are four contact containers, a close image, a comment field, a progress bar, a
 * submit button and one text view. Both inflate overloads end in bind. bind looks up the nine
 * children in a fixed order and throws NullPointerException naming the first ID not found. The
 * private constructor then stores the views, so every field of a created binding refers to a real
 * view.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomEditText;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class SheetAskRainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is set once in the constructor and cannot be reassigned, so callers share
   * the same view objects for the life of the binding.
   */
  @NonNull
  public final LinearLayout billContactView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final CustomEditText commentsText;

  /**
   * Held as a ProgressBar, so bind throws ClassCastException if the view with this ID is of
   * another class.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout networkContactView;

  @NonNull
  public final LinearLayout onboardingContactView;

  @NonNull
  public final LinearLayout ricaContactView;

  @NonNull
  public final CustomButton submitButton;

  @NonNull
  public final CustomTextView txtOptimiseFaqs;

  /**
   * Called only from bind with the results of its nine lookups and the cast root.
   */
  private SheetAskRainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout billContactView, @NonNull ImageView closeImage,
      @NonNull CustomEditText commentsText, @NonNull ProgressBar loadingView,
      @NonNull LinearLayout networkContactView, @NonNull LinearLayout onboardingContactView,
      @NonNull LinearLayout ricaContactView, @NonNull CustomButton submitButton,
      @NonNull CustomTextView txtOptimiseFaqs) {
    this.rootView = rootView;
    this.billContactView = billContactView;
    this.closeImage = closeImage;
    this.commentsText = commentsText;
    this.loadingView = loadingView;
    this.networkContactView = networkContactView;
    this.onboardingContactView = onboardingContactView;
    this.ricaContactView = ricaContactView;
    this.submitButton = submitButton;
    this.txtOptimiseFaqs = txtOptimiseFaqs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetAskRainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetAskRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. If attachToParent is true, parent must be non-null,
    // because addView is called on it directly. If it is false, parent may be null.
    View root = inflater.inflate(R.layout.sheet_ask_rain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetAskRainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before every lookup is what lets the code after the block report which view was
      // missing.
      id = R.id.billContactView;
      LinearLayout billContactView = rootView.findViewById(id);
      if (billContactView == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.commentsText;
      CustomEditText commentsText = rootView.findViewById(id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Like every lookup here, the generic result is cast to the variable's type, so a wrong view
      // class fails here rather than being reported as missing.
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.networkContactView;
      LinearLayout networkContactView = rootView.findViewById(id);
      if (networkContactView == null) {
        break missingId;
      }

      id = R.id.onboardingContactView;
      LinearLayout onboardingContactView = rootView.findViewById(id);
      if (onboardingContactView == null) {
        break missingId;
      }

      id = R.id.ricaContactView;
      LinearLayout ricaContactView = rootView.findViewById(id);
      if (ricaContactView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      CustomButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.txtOptimiseFaqs;
      CustomTextView txtOptimiseFaqs = rootView.findViewById(id);
      if (txtOptimiseFaqs == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned views; the root is cast to CoordinatorLayout
      // last, after the ID checks.
      return new SheetAskRainBinding((CoordinatorLayout) rootView, billContactView, closeImage,
          commentsText, loadingView, networkContactView, onboardingContactView, ricaContactView,
          submitButton, txtOptimiseFaqs);
    }
    // The resource name of the failed ID is appended to a fixed prefix. For example, a missing
    // submitButton gives the prefix followed by that ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
