/*
 * Gives typed access to the comment field, progress bar and submit button of the sheet_support
 * layout. The inflate overloads create the view tree and pass it to bind, which can also be called
 * on a tree that already exists. bind resolves each child by ID once and returns a binding holding
 * all of them, or throws naming the first missing ID.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomEditText;

public final class SheetSupportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomEditText commentsText;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final CustomButton submitButton;

  private SheetSupportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomEditText commentsText, @NonNull ProgressBar loadingView,
      @NonNull CustomButton submitButton) {
    this.rootView = rootView;
    this.commentsText = commentsText;
    this.loadingView = loadingView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached; it is added only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.sheet_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSupportBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves id naming the view that was not found;
    // the checks stop at the first failure.
    missingId: {
      id = R.id.commentsText;
      CustomEditText commentsText = rootView.findViewById(id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      CustomButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      return new SheetSupportBinding((CoordinatorLayout) rootView, commentsText, loadingView,
          submitButton);
    }
    // The failing numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
