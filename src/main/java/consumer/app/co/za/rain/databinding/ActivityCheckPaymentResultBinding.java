/*
 * Binds the activity_check_payment_result layout, a RelativeLayout root holding three
 * CustomButtons, three LinearLayouts and a ProgressBar, and exposes them as final fields. inflate
 * creates the tree and delegates to bind. bind finds the seven views by id in declaration order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;

public final class ActivityCheckPaymentResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton backButton1;

  @NonNull
  public final CustomButton backButton2;

  @NonNull
  public final CustomButton backButton3;

  @NonNull
  public final LinearLayout failView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout pendingView;

  @NonNull
  public final LinearLayout successView;

  private ActivityCheckPaymentResultBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton backButton1, @NonNull CustomButton backButton2,
      @NonNull CustomButton backButton3, @NonNull LinearLayout failView,
      @NonNull ProgressBar loadingView, @NonNull LinearLayout pendingView,
      @NonNull LinearLayout successView) {
    this.rootView = rootView;
    this.backButton1 = backButton1;
    this.backButton2 = backButton2;
    this.backButton3 = backButton3;
    this.failView = failView;
    this.loadingView = loadingView;
    this.pendingView = pendingView;
    this.successView = successView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RelativeLayout root that bind casts;
    // attaching, when requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_check_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckPaymentResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, backButton1 first, so if both backButton2 and loadingView are
    // absent, the message names backButton2 only.
    missingId: {
      id = R.id.backButton1;
      CustomButton backButton1 = rootView.findViewById(id);
      if (backButton1 == null) {
        break missingId;
      }

      id = R.id.backButton2;
      CustomButton backButton2 = rootView.findViewById(id);
      if (backButton2 == null) {
        break missingId;
      }

      id = R.id.backButton3;
      CustomButton backButton3 = rootView.findViewById(id);
      if (backButton3 == null) {
        break missingId;
      }

      id = R.id.failView;
      LinearLayout failView = rootView.findViewById(id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pendingView;
      LinearLayout pendingView = rootView.findViewById(id);
      if (pendingView == null) {
        break missingId;
      }

      id = R.id.successView;
      LinearLayout successView = rootView.findViewById(id);
      if (successView == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a RelativeLayout fails with
      // ClassCastException after all seven lookups pass, not with the missing-view message.
      return new ActivityCheckPaymentResultBinding((RelativeLayout) rootView, backButton1,
          backButton2, backButton3, failView, loadingView, pendingView, successView);
    }
    // id holds the constant set just before the failing lookup, and getResourceName turns it into
    // a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
