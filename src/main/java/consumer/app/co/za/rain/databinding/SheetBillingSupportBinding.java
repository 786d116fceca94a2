/*
 * Gives typed access to the comment field, progress bar and submit button of the
 * sheet_billing_support layout, so callers skip repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind, and bind can also take a tree that already exists. bind looks up
 * every child by ID once and either returns a binding holding all of them or throws, so a returned
 * binding never has a null field.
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

public final class SheetBillingSupportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomEditText commentsText;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final CustomButton submitButton;

  private SheetBillingSupportBinding(@NonNull CoordinatorLayout rootView,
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
  public static SheetBillingSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBillingSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take layout params from
    // parent without being added to it; the add happens explicitly below. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sheet_billing_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBillingSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the null check, so a break leaves id naming the view
    // that was missing; the lookups run in order, so only the first missing view is reported.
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

      return new SheetBillingSupportBinding((CoordinatorLayout) rootView, commentsText, loadingView,
          submitButton);
    }
    // getResourceName turns the numeric ID into its resource name, for example
    // package:id/submitButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
