/*
 * Holds typed references to the views of the activity_maintenance layout: a RelativeLayout root,
 * an image, a progress bar, an OK button and two text views. Both inflate overloads end in bind,
 * which looks up every child by id and builds the instance only if all are found. The private
 * constructor sets each final field once.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityMaintenanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final CustomButton okButton;

  @NonNull
  public final CustomTextView tvMessage;

  @NonNull
  public final CustomTextView tvTitle;

  private ActivityMaintenanceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar loadingView, @NonNull CustomButton okButton,
      @NonNull CustomTextView tvMessage, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.image = image;
    this.loadingView = loadingView;
    this.okButton = okButton;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the inflater can build layout parameters for the root, and keeps
    // attachToParent false so the returned view is the layout root, not the parent; attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.activity_maintenance, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view. For
    // example, if okButton is missing, the message carries its resource name, and tvMessage and
    // tvTitle are never checked.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.okButton;
      CustomButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new ActivityMaintenanceBinding((RelativeLayout) rootView, image, loadingView, okButton,
          tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
