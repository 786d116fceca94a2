/*
 * Wraps the sheet_rica_agreement layout, whose only required child is the closeSheet image.
 * inflate builds the view tree and passes it to bind. bind returns a binding holding the root and
 * that image, or throws if the image is absent.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class SheetRicaAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeSheet;

  private SheetRicaAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeSheet) {
    this.rootView = rootView;
    this.closeSheet = closeSheet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetRicaAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetRicaAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached; it is added only on request,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.sheet_rica_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetRicaAgreementBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the only way to reach the throw is a missing closeSheet; id then
    // holds R.id.closeSheet.
    missingId: {
      id = R.id.closeSheet;
      ImageView closeSheet = rootView.findViewById(id);
      if (closeSheet == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other type throws
      // ClassCastException instead of the missing-view exception.
      return new SheetRicaAgreementBinding((RelativeLayout) rootView, closeSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
