/*
 * Holds typed references to the views of the activity_register layout, so a caller reaches the
 * registration form's text fields, ID-type radio buttons and confirm button without looking each
 * one up by id. Both inflate overloads inflate the layout and pass its top view to bind. bind
 * resolves every field by id in a fixed order and only then builds the object through the private
 * constructor. All fields are final, and getRoot returns the same view that bind received.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import consumer.app.co.za.rain.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirmRegister;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final RadioButton radPassport;

  @NonNull
  public final RadioButton radSaId;

  /**
   * Bound from the layout id radio_group; the field name is the camel-case form of that id.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout registerlayout;

  @NonNull
  public final MaterialTextView tvSavePersonalInfo;

  @NonNull
  public final TextInputEditText txtCellphoneNo;

  @NonNull
  public final TextInputEditText txtConfirmPassword;

  @NonNull
  public final TextInputEditText txtEmail;

  @NonNull
  public final TextInputEditText txtFirstName;

  @NonNull
  public final TextInputEditText txtIdNo;

  @NonNull
  public final TextInputEditText txtLastName;

  @NonNull
  public final TextInputEditText txtPassword;

  /**
   * Private, so bind is the only way to get an instance, and each field has already passed a null
   * check there.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirmRegister, @NonNull LinearLayout heading,
      @NonNull RadioButton radPassport, @NonNull RadioButton radSaId,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout registerlayout,
      @NonNull MaterialTextView tvSavePersonalInfo, @NonNull TextInputEditText txtCellphoneNo,
      @NonNull TextInputEditText txtConfirmPassword, @NonNull TextInputEditText txtEmail,
      @NonNull TextInputEditText txtFirstName, @NonNull TextInputEditText txtIdNo,
      @NonNull TextInputEditText txtLastName, @NonNull TextInputEditText txtPassword) {
    this.rootView = rootView;
    this.btnConfirmRegister = btnConfirmRegister;
    this.heading = heading;
    this.radPassport = radPassport;
    this.radSaId = radSaId;
    this.radioGroup = radioGroup;
    this.registerlayout = registerlayout;
    this.tvSavePersonalInfo = tvSavePersonalInfo;
    this.txtCellphoneNo = txtCellphoneNo;
    this.txtConfirmPassword = txtConfirmPassword;
    this.txtEmail = txtEmail;
    this.txtFirstName = txtFirstName;
    this.txtIdNo = txtIdNo;
    this.txtLastName = txtLastName;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated views get no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true, so inflate returns the
    // layout's own top view rather than the parent; a non-null parent only supplies layout params,
    // and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so true must come
    // with a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are checked in the order of the fields, and only the first absent one is reported: if
    // both txtEmail and txtPassword are missing, the message names only txtEmail's id.
    missingId: {
      id = R.id.btnConfirmRegister;
      Button btnConfirmRegister = rootView.findViewById(id);
      if (btnConfirmRegister == null) {
        break missingId;
      }

      id = R.id.heading;
      LinearLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.radPassport;
      RadioButton radPassport = rootView.findViewById(id);
      if (radPassport == null) {
        break missingId;
      }

      id = R.id.radSaId;
      RadioButton radSaId = rootView.findViewById(id);
      if (radSaId == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.registerlayout;
      RelativeLayout registerlayout = rootView.findViewById(id);
      if (registerlayout == null) {
        break missingId;
      }

      id = R.id.tvSavePersonalInfo;
      MaterialTextView tvSavePersonalInfo = rootView.findViewById(id);
      if (tvSavePersonalInfo == null) {
        break missingId;
      }

      id = R.id.txtCellphoneNo;
      TextInputEditText txtCellphoneNo = rootView.findViewById(id);
      if (txtCellphoneNo == null) {
        break missingId;
      }

      id = R.id.txtConfirmPassword;
      TextInputEditText txtConfirmPassword = rootView.findViewById(id);
      if (txtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextInputEditText txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtFirstName;
      TextInputEditText txtFirstName = rootView.findViewById(id);
      if (txtFirstName == null) {
        break missingId;
      }

      id = R.id.txtIdNo;
      TextInputEditText txtIdNo = rootView.findViewById(id);
      if (txtIdNo == null) {
        break missingId;
      }

      id = R.id.txtLastName;
      TextInputEditText txtLastName = rootView.findViewById(id);
      if (txtLastName == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputEditText txtPassword = rootView.findViewById(id);
      if (txtPassword == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here, and only after every lookup has succeeded.
      return new ActivityRegisterBinding((RelativeLayout) rootView, btnConfirmRegister, heading,
          radPassport, radSaId, radioGroup, registerlayout, tvSavePersonalInfo, txtCellphoneNo,
          txtConfirmPassword, txtEmail, txtFirstName, txtIdNo, txtLastName, txtPassword);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
