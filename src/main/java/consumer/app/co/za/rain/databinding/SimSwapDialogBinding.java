/*
 * Gives typed access to the sim_swap_dialog layout: a submit button, four text-entry fields and
 * the dialog's root container. inflate builds the view tree and passes it to bind, which resolves
 * the button and the four fields by ID. bind returns a binding holding all of them, or throws
 * naming the first missing ID. The simswapdialogview field is not looked up; it is the root
 * itself, so it can never cause a missing-view failure.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomEditText;

public final class SimSwapDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btnSubmitSimSwap;

  /**
   * Holds the same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final RelativeLayout simswapdialogview;

  @NonNull
  public final CustomEditText txtDeliveryNotes;

  @NonNull
  public final CustomEditText txtcomplexName;

  @NonNull
  public final CustomEditText txtdeliveryAddress;

  @NonNull
  public final CustomEditText txtflatNumber;

  private SimSwapDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton btnSubmitSimSwap, @NonNull RelativeLayout simswapdialogview,
      @NonNull CustomEditText txtDeliveryNotes, @NonNull CustomEditText txtcomplexName,
      @NonNull CustomEditText txtdeliveryAddress, @NonNull CustomEditText txtflatNumber) {
    this.rootView = rootView;
    this.btnSubmitSimSwap = btnSubmitSimSwap;
    this.simswapdialogview = simswapdialogview;
    this.txtDeliveryNotes = txtDeliveryNotes;
    this.txtcomplexName = txtcomplexName;
    this.txtdeliveryAddress = txtdeliveryAddress;
    this.txtflatNumber = txtflatNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimSwapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimSwapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params; the root is added only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.sim_swap_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimSwapDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so a break leaves it naming the view that was missing,
    // and the checks stop at the first failure.
    missingId: {
      id = R.id.btnSubmitSimSwap;
      CustomButton btnSubmitSimSwap = rootView.findViewById(id);
      if (btnSubmitSimSwap == null) {
        break missingId;
      }

      // This view is the root cast directly, not found by ID, so no null check or id update is
      // needed; a root of the wrong type fails with ClassCastException here.
      RelativeLayout simswapdialogview = (RelativeLayout) rootView;

      id = R.id.txtDeliveryNotes;
      CustomEditText txtDeliveryNotes = rootView.findViewById(id);
      if (txtDeliveryNotes == null) {
        break missingId;
      }

      id = R.id.txtcomplexName;
      CustomEditText txtcomplexName = rootView.findViewById(id);
      if (txtcomplexName == null) {
        break missingId;
      }

      id = R.id.txtdeliveryAddress;
      CustomEditText txtdeliveryAddress = rootView.findViewById(id);
      if (txtdeliveryAddress == null) {
        break missingId;
      }

      id = R.id.txtflatNumber;
      CustomEditText txtflatNumber = rootView.findViewById(id);
      if (txtflatNumber == null) {
        break missingId;
      }

      // Reached only when all four text fields and the button were found.
      return new SimSwapDialogBinding((RelativeLayout) rootView, btnSubmitSimSwap,
          simswapdialogview, txtDeliveryNotes, txtcomplexName, txtdeliveryAddress, txtflatNumber);
    }
    // The numeric ID left by the break is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
