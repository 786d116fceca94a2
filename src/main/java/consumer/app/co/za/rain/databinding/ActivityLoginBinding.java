/*
 * Gives typed access to the seventeen views of the login layout, held in final fields on one
 * object, from the email and password fields to the progress bar and version text. Callers either
 * call inflate, which inflates R.layout.activity_login and passes the new tree to bind at once, or
 * call bind on a tree they already have. bind resolves every view by id in a fixed sequence and
 * calls the private constructor only after all of them are found, so a returned instance never
 * holds a null view. A missing id ends the sequence early and raises a NullPointerException naming
 * that id.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomCheckbox;
import consumer.app.co.za.rain.customViews.CustomEditText;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot; it is the same view object passed to
   * bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btnRegister;

  /**
   * btnsignIn keeps its lowercase s exactly as in its id. Both CustomButton fields are resolved
   * with a cast, so a view of another class under that id would throw ClassCastException.
   */
  @NonNull
  public final CustomButton btnsignIn;

  @NonNull
  public final CustomCheckbox chkRememberme;

  @NonNull
  public final ImageView cloudImage;

  /**
   * emailTextField and passTextField are TextInputLayout views held apart from the CustomEditText
   * fields txtEmail and txtPassword; each has its own id and its own lookup.
   */
  @NonNull
  public final TextInputLayout emailTextField;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RelativeLayout logo;

  @NonNull
  public final TextInputLayout passTextField;

  @NonNull
  public final ImageView passwordImage;

  @NonNull
  public final CustomTextView ricaText;

  @NonNull
  public final CustomTextView tvForgotPass;

  @NonNull
  public final CustomTextView tvNewToRain;

  @NonNull
  public final CustomTextView tvTcsAndCs;

  @NonNull
  public final CustomTextView tvVersion;

  @NonNull
  public final CustomEditText txtEmail;

  @NonNull
  public final CustomEditText txtPassword;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, and it just stores the
   * references.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton btnRegister,
      @NonNull CustomButton btnsignIn, @NonNull CustomCheckbox chkRememberme,
      @NonNull ImageView cloudImage, @NonNull TextInputLayout emailTextField,
      @NonNull LinearLayout inputLayout, @NonNull ProgressBar loadingView,
      @NonNull RelativeLayout logo, @NonNull TextInputLayout passTextField,
      @NonNull ImageView passwordImage, @NonNull CustomTextView ricaText,
      @NonNull CustomTextView tvForgotPass, @NonNull CustomTextView tvNewToRain,
      @NonNull CustomTextView tvTcsAndCs, @NonNull CustomTextView tvVersion,
      @NonNull CustomEditText txtEmail, @NonNull CustomEditText txtPassword) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnsignIn = btnsignIn;
    this.chkRememberme = chkRememberme;
    this.cloudImage = cloudImage;
    this.emailTextField = emailTextField;
    this.inputLayout = inputLayout;
    this.loadingView = loadingView;
    this.logo = logo;
    this.passTextField = passTextField;
    this.passwordImage = passwordImage;
    this.ricaText = ricaText;
    this.tvForgotPass = tvForgotPass;
    this.tvNewToRain = tvNewToRain;
    this.tvTcsAndCs = tvTcsAndCs;
    this.tvVersion = tvVersion;
    this.txtEmail = txtEmail;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // without adding it. The explicit addView below does the attaching, so it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, leaving id set to the view that was not found.
    // Success returns from inside the block, so the throw after it runs only on failure.
    missingId: {
      id = R.id.btnRegister;
      CustomButton btnRegister = (CustomButton) rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnsignIn;
      CustomButton btnsignIn = (CustomButton) rootView.findViewById(id);
      if (btnsignIn == null) {
        break missingId;
      }

      id = R.id.chkRememberme;
      CustomCheckbox chkRememberme = (CustomCheckbox) rootView.findViewById(id);
      if (chkRememberme == null) {
        break missingId;
      }

      // The id here is cloud_image while the field is cloudImage, so searching the layout for the
      // field name will not find it.
      id = R.id.cloud_image;
      ImageView cloudImage = (ImageView) rootView.findViewById(id);
      if (cloudImage == null) {
        break missingId;
      }

      id = R.id.emailTextField;
      TextInputLayout emailTextField = (TextInputLayout) rootView.findViewById(id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = (LinearLayout) rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      // findViewById searches the root and its whole subtree, so loadingView may sit at any depth
      // in the layout.
      id = R.id.loadingView;
      ProgressBar loadingView = (ProgressBar) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logo;
      RelativeLayout logo = (RelativeLayout) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.passTextField;
      TextInputLayout passTextField = (TextInputLayout) rootView.findViewById(id);
      if (passTextField == null) {
        break missingId;
      }

      id = R.id.passwordImage;
      ImageView passwordImage = (ImageView) rootView.findViewById(id);
      if (passwordImage == null) {
        break missingId;
      }

      id = R.id.ricaText;
      CustomTextView ricaText = (CustomTextView) rootView.findViewById(id);
      if (ricaText == null) {
        break missingId;
      }

      id = R.id.tvForgotPass;
      CustomTextView tvForgotPass = (CustomTextView) rootView.findViewById(id);
      if (tvForgotPass == null) {
        break missingId;
      }

      id = R.id.tvNewToRain;
      CustomTextView tvNewToRain = (CustomTextView) rootView.findViewById(id);
      if (tvNewToRain == null) {
        break missingId;
      }

      id = R.id.tvTcsAndCs;
      CustomTextView tvTcsAndCs = (CustomTextView) rootView.findViewById(id);
      if (tvTcsAndCs == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      CustomTextView tvVersion = (CustomTextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      CustomEditText txtEmail = (CustomEditText) rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      CustomEditText txtPassword = (CustomEditText) rootView.findViewById(id);
      if (txtPassword == null) {
        break missingId;
      }

      // The returned object holds direct references to views inside rootView and keeps them for as
      // long as the binding itself is kept.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnRegister, btnsignIn,
          chkRememberme, cloudImage, emailTextField, inputLayout, loadingView, logo, passTextField,
          passwordImage, ricaText, tvForgotPass, tvNewToRain, tvTcsAndCs, tvVersion, txtEmail,
          txtPassword);
    }
    // Reached only through a break, where id is the last id assigned, which is the first one that
    // failed. For example, a layout that has every earlier view but no txtPassword yields a
    // message naming txtPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
