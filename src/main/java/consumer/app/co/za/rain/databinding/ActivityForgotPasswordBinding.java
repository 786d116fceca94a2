/*
 * Holds typed references to the views of the forgot-password layout so callers reach them without
 * their own findViewById calls. A caller gets an instance from inflate, which inflates
 * R.layout.activity_forgot_password and hands the root to bind, or by calling bind on a view tree
 * that already exists. bind looks up all seven child views by id and passes them to the private
 * constructor only when every one is found; otherwise it throws, naming the first missing id. The
 * instance holds nothing beyond these final references, which are set once and never change.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomEditText;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts it to RelativeLayout, so a root
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmitForgotPassword;

  @NonNull
  public final TextInputLayout emailTextField;

  @NonNull
  public final CustomTextView tvForgotMsg;

  @NonNull
  public final ImageView tvIconHeader;

  @NonNull
  public final CustomTextView tvResetPassword;

  @NonNull
  public final CustomEditText txtEmailForgotPassword;

  /**
   * Private so that bind is the only way in, which means every instance has all of its view fields
   * non-null.
   */
  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSubmitForgotPassword,
      @NonNull TextInputLayout emailTextField, @NonNull CustomTextView tvForgotMsg,
      @NonNull ImageView tvIconHeader, @NonNull CustomTextView tvResetPassword,
      @NonNull CustomEditText txtEmailForgotPassword) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmitForgotPassword = btnSubmitForgotPassword;
    this.emailTextField = emailTextField;
    this.tvForgotMsg = tvForgotMsg;
    this.tvIconHeader = tvIconHeader;
    this.tvResetPassword = tvResetPassword;
    this.txtEmailForgotPassword = txtEmailForgotPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the inflater has no container from which to
    // build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent only
    // supplies layout params and the addView below does the attaching; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and falls through to the throw below, with
    // id still holding the id whose lookup failed. Lookups run in field order, so only the first
    // missing view is reported: if both btnCancel and tvForgotMsg are absent, the message names
    // btnCancel.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmitForgotPassword;
      Button btnSubmitForgotPassword = (Button) rootView.findViewById(id);
      if (btnSubmitForgotPassword == null) {
        break missingId;
      }

      id = R.id.emailTextField;
      TextInputLayout emailTextField = (TextInputLayout) rootView.findViewById(id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.tvForgotMsg;
      CustomTextView tvForgotMsg = (CustomTextView) rootView.findViewById(id);
      if (tvForgotMsg == null) {
        break missingId;
      }

      id = R.id.tvIconHeader;
      ImageView tvIconHeader = (ImageView) rootView.findViewById(id);
      if (tvIconHeader == null) {
        break missingId;
      }

      id = R.id.tvResetPassword;
      CustomTextView tvResetPassword = (CustomTextView) rootView.findViewById(id);
      if (tvResetPassword == null) {
        break missingId;
      }

      id = R.id.txtEmailForgotPassword;
      CustomEditText txtEmailForgotPassword = (CustomEditText) rootView.findViewById(id);
      if (txtEmailForgotPassword == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, btnCancel,
          btnSubmitForgotPassword, emailTextField, tvForgotMsg, tvIconHeader, tvResetPassword,
          txtEmailForgotPassword);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
