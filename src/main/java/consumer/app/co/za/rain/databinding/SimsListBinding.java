/*
 * Binds the sims_list layout: a RelativeLayout root holding two TextViews. Callers reach those
 * views through fields instead of looking them up again. The inflate overloads inflate the layout
 * and pass it to bind, which is the only way an instance is built.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class SimsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSimName;

  @NonNull
  public final TextView tvSpend;

  /**
   * Private, so every instance has passed bind's lookups.
   */
  private SimsListBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSimName,
      @NonNull TextView tvSpend) {
    this.rootView = rootView;
    this.tvSimName = tvSimName;
    this.tvSpend = tvSpend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater give the root layout params from that parent while leaving it
   * detached. Any attaching is then done by addView. parent must not be null when attachToParent
   * is true.
   */
  @NonNull
  public static SimsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sims_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimsListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Views are checked in field order, so if both are absent the exception names tvSimName.
    missingId: {
      id = R.id.tvSimName;
      TextView tvSimName = rootView.findViewById(id);
      if (tvSimName == null) {
        break missingId;
      }

      id = R.id.tvSpend;
      TextView tvSpend = rootView.findViewById(id);
      if (tvSpend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new SimsListBinding((RelativeLayout) rootView, tvSimName, tvSpend);
    }
    // Reached only by a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
