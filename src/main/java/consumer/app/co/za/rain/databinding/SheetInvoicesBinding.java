/*
 * Gives typed access to the list view and progress bar of the sheet_invoices layout. inflate
 * creates the view tree and hands it to bind, which resolves both children by ID and either
 * returns a binding holding them or throws, naming the missing ID.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.BottomSheetListView;

public final class SheetInvoicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomSheetListView listView;

  @NonNull
  public final ProgressBar loadingView;

  private SheetInvoicesBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomSheetListView listView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.listView = listView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it can take parent's layout params; it is added only if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetInvoicesBinding bind(@NonNull View rootView) {
    int id;
    // listView is checked before loadingView, so if both are missing the exception names listView.
    missingId: {
      id = R.id.listView;
      BottomSheetListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new SheetInvoicesBinding((RelativeLayout) rootView, listView, loadingView);
    }
    // The numeric ID left by the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
