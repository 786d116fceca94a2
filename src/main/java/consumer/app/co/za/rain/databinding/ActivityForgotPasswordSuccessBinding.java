/*
 * Binds the two views of the forgot-password success layout, a button and a message text, to final
 * fields. inflate inflates R.layout.activity_forgot_password_success and delegates to bind. bind
 * resolves both views by id in order and builds the instance only when both are present; otherwise
 * it throws with the missing id's name.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class ActivityForgotPasswordSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFPSuccessLogin;

  @NonNull
  public final TextView tvFPMessage;

  private ActivityForgotPasswordSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFPSuccessLogin, @NonNull TextView tvFPMessage) {
    this.rootView = rootView;
    this.btnFPSuccessLogin = btnFPSuccessLogin;
    this.tvFPMessage = tvFPMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the next step does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps straight to the throw, so if btnFPSuccessLogin is missing,
    // tvFPMessage is never looked up.
    missingId: {
      id = R.id.btnFPSuccessLogin;
      Button btnFPSuccessLogin = (Button) rootView.findViewById(id);
      if (btnFPSuccessLogin == null) {
        break missingId;
      }

      id = R.id.tvFPMessage;
      TextView tvFPMessage = (TextView) rootView.findViewById(id);
      if (tvFPMessage == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout, or it throws
      // ClassCastException.
      return new ActivityForgotPasswordSuccessBinding((RelativeLayout) rootView,
          btnFPSuccessLogin, tvFPMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
