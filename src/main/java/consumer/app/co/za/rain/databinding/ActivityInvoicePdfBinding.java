/*
 * Wraps the invoice PDF layout, exposing only its ConstraintLayout root and no child views.
 * inflate inflates R.layout.activity_invoice_pdf and passes the root to bind, which only checks
 * and casts it.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class ActivityInvoicePdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityInvoicePdfBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoicePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoicePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invoice_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoicePdfBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only argument check bind makes, and it
    // runs before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    return new ActivityInvoicePdfBinding((ConstraintLayout) rootView);
  }
}
