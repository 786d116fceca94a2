/*
 * Inflates the migrate_view layout and keeps a typed reference to its one flip view beside the
 * root. Both inflate overloads end in bind, which can also wrap a view tree the caller already
 * has, and which throws at once when the flip view is absent.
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

public final class MigrateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlipView migrateFlipView;

  private MigrateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FlipView migrateFlipView) {
    this.rootView = rootView;
    this.migrateFlipView = migrateFlipView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MigrateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false holds
    // off attaching so the view is added only when the caller asks.
    View root = inflater.inflate(R.layout.migrate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MigrateViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.migrateFlipView;
      FlipView migrateFlipView = rootView.findViewById(id);
      if (migrateFlipView == null) {
        break missingId;
      }

      return new MigrateViewBinding((RelativeLayout) rootView, migrateFlipView);
    }
    // This is reached only through the break, so id still holds R.id.migrateFlipView, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
