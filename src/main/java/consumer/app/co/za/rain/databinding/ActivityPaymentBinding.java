/*
 * Holds typed references to the card payment screen's views: the card entry form, headings, a
 * progress bar, a submit button and a toolbar binding. inflate builds R.layout.activity_payment
 * and bind collects the children by id, requiring a RelativeLayout root and throwing a
 * NullPointerException that names the first id not found.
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

import com.braintreepayments.cardform.view.CardForm;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardForm cardForm;

  @NonNull
  public final CustomTextView headingText;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final CustomTextView paymentSub;

  @NonNull
  public final CustomButton submitButton;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so bind is the only source of instances and every argument has passed its null check.
   */
  private ActivityPaymentBinding(@NonNull RelativeLayout rootView, @NonNull CardForm cardForm,
      @NonNull CustomTextView headingText, @NonNull ProgressBar loadingView,
      @NonNull CustomTextView paymentSub, @NonNull CustomButton submitButton,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cardForm = cardForm;
    this.headingText = headingText;
    this.loadingView = loadingView;
    this.paymentSub = paymentSub;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the root is added by addView only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Checks run top to bottom; if card_form is absent, bind fails at once naming it, before
    // headingText or any later view is looked up.
    missingId: {
      id = R.id.card_form;
      // The field cardForm is filled from the id card_form, so both names must change together.
      CardForm cardForm = rootView.findViewById(id);
      if (cardForm == null) {
        break missingId;
      }

      id = R.id.headingText;
      CustomTextView headingText = rootView.findViewById(id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.paymentSub;
      CustomTextView paymentSub = rootView.findViewById(id);
      if (paymentSub == null) {
        break missingId;
      }

      id = R.id.submitButton;
      CustomButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view in its own binding; anything thrown here ends bind before the
      // constructor runs.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast to RelativeLayout happens only here, after every lookup, so a root of another
      // type passes all checks and then throws ClassCastException.
      return new ActivityPaymentBinding((RelativeLayout) rootView, cardForm, headingText,
          loadingView, paymentSub, submitButton, binding_toolbar);
    }
    // id still holds the last id tried, which is the one whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
