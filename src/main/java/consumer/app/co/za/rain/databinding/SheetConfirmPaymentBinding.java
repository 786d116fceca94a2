/*
 * Gives typed access to the agreement radio button, continue button, close image and three text
 * views of the sheet_confirm_payment layout. The inflate overloads create the view tree and pass
 * it to bind, and bind can also be called on a tree that already exists. bind resolves all six
 * children by ID in a fixed order and either returns a binding holding every one of them or
 * throws, naming the first ID it could not find, so callers never see a null field.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomRadioButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class SheetConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomRadioButton agreeBox;

  @NonNull
  public final CustomButton btnContinue;

  @NonNull
  public final ImageView closeSheet;

  @NonNull
  public final CustomTextView ricaText;

  @NonNull
  public final CustomTextView tcsAndCsText;

  @NonNull
  public final CustomTextView tvAccept;

  private SheetConfirmPaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRadioButton agreeBox, @NonNull CustomButton btnContinue,
      @NonNull ImageView closeSheet, @NonNull CustomTextView ricaText,
      @NonNull CustomTextView tcsAndCsText, @NonNull CustomTextView tvAccept) {
    this.rootView = rootView;
    this.agreeBox = agreeBox;
    this.btnContinue = btnContinue;
    this.closeSheet = closeSheet;
    this.ricaText = ricaText;
    this.tcsAndCsText = tcsAndCsText;
    this.tvAccept = tvAccept;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument lets parent supply layout params without attaching; attaching is done
    // explicitly only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.sheet_confirm_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetConfirmPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID being sought, so breaking out of this labeled block
    // carries the failing ID to the throw below.
    missingId: {
      id = R.id.agreeBox;
      CustomRadioButton agreeBox = rootView.findViewById(id);
      if (agreeBox == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      CustomButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.closeSheet;
      ImageView closeSheet = rootView.findViewById(id);
      if (closeSheet == null) {
        break missingId;
      }

      id = R.id.ricaText;
      CustomTextView ricaText = rootView.findViewById(id);
      if (ricaText == null) {
        break missingId;
      }

      id = R.id.tcsAndCsText;
      CustomTextView tcsAndCsText = rootView.findViewById(id);
      if (tcsAndCsText == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      CustomTextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new SheetConfirmPaymentBinding((CoordinatorLayout) rootView, agreeBox, btnContinue,
          closeSheet, ricaText, tcsAndCsText, tvAccept);
    }
    // Reached only through a break. If tvAccept were absent, for example, the message would end
    // with the resource name of R.id.tvAccept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
