/*
 * Wraps the connected_site layout, exposing its RelativeLayout root and a FlipView found inside
 * it. Both inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * FlipView by id and throws NullPointerException naming that id if it is absent, so a returned
 * binding always holds a non-null flipView.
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

import eu.davidea.flipview.FlipView;

public final class ConnectedSiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlipView flipView;

  private ConnectedSiteBinding(@NonNull RelativeLayout rootView, @NonNull FlipView flipView) {
    this.rootView = rootView;
    this.flipView = flipView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectedSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind gets the layout root, not parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.connected_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedSiteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.flipView;
      FlipView flipView = rootView.findViewById(id);
      if (flipView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the lookup succeeds, so a wrong root type
      // with the FlipView present fails with ClassCastException.
      return new ConnectedSiteBinding((RelativeLayout) rootView, flipView);
    }
    // id can only hold R.id.flipView here, the one id this block can break with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
