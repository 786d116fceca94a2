/*
 * Binds the close image, two edit fields and the sign-in button of the router_login_layout layout,
 * whose root is a LinearLayout. The inflate overloads build the layout and then call bind. bind
 * finds the four children by ID and exits at the first one absent, reporting its resource name.
 * The constructor stores the results.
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
import consumer.app.co.za.rain.customViews.CustomEditText;

public final class RouterLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeRouterSignIn;

  @NonNull
  public final CustomEditText etPassword;

  @NonNull
  public final CustomEditText etUsername;

  @NonNull
  public final CustomButton routerSignIn;

  /**
   * The root layout itself, stored a second time under this name; bind does not look it up by ID.
   */
  @NonNull
  public final LinearLayout routerSignInView;

  private RouterLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeRouterSignIn, @NonNull CustomEditText etPassword,
      @NonNull CustomEditText etUsername, @NonNull CustomButton routerSignIn,
      @NonNull LinearLayout routerSignInView) {
    this.rootView = rootView;
    this.closeRouterSignIn = closeRouterSignIn;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.routerSignIn = routerSignIn;
    this.routerSignInView = routerSignInView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouterLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouterLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView by hand keeps the returned view the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.router_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouterLoginLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each of the four lookups sets id first, so the throw below names the exact view that was
      // not found.
      id = R.id.closeRouterSignIn;
      ImageView closeRouterSignIn = rootView.findViewById(id);
      if (closeRouterSignIn == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      CustomEditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.routerSignIn;
      CustomButton routerSignIn = rootView.findViewById(id);
      if (routerSignIn == null) {
        break missingId;
      }

      // This cast follows all the lookups, so missing IDs are reported first and a
      // non-LinearLayout root only fails here, with ClassCastException.
      LinearLayout routerSignInView = (LinearLayout) rootView;

      return new RouterLoginLayoutBinding((LinearLayout) rootView, closeRouterSignIn, etPassword,
          etUsername, routerSignIn, routerSignInView);
    }
    // Runs only after a break from the labeled block; the resources come from the root view, so
    // the name is resolved against the same package the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
