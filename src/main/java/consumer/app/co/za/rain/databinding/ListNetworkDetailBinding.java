/*
 * Holds typed references into the list_network_detail layout: the LinearLayout root, a description
 * text view and a network button. Whether the tree comes from the inflate overloads or from
 * elsewhere, it passes through bind. bind resolves both children in a fixed order and throws on
 * the first one missing, so every field of a built binding is non-null.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ListNetworkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView NetworkDescriptionText;

  @NonNull
  public final CustomButton btnNetwork;

  private ListNetworkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView NetworkDescriptionText, @NonNull CustomButton btnNetwork) {
    this.rootView = rootView;
    this.NetworkDescriptionText = NetworkDescriptionText;
    this.btnNetwork = btnNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNetworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNetworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. Attaching here would return the parent rather
    // than the network root that bind needs.
    View root = inflater.inflate(R.layout.list_network_detail, parent, false);
    // A true attachToParent with a null parent fails, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNetworkDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked before the button, so if both views are absent the error names
      // NetworkDescriptionText.
      id = R.id.NetworkDescriptionText;
      CustomTextView NetworkDescriptionText = rootView.findViewById(id);
      if (NetworkDescriptionText == null) {
        break missingId;
      }

      id = R.id.btnNetwork;
      CustomButton btnNetwork = rootView.findViewById(id);
      if (btnNetwork == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new ListNetworkDetailBinding((LinearLayout) rootView, NetworkDescriptionText,
          btnNetwork);
    }
    // The failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
