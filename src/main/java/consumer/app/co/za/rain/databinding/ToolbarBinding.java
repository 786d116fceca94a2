/*
 * Binds the toolbar layout, whose root is an androidx Toolbar containing an ImageView and a
 * CustomTextView. bind looks up the two children by ID and throws with the resource name of the
 * first one absent. The toolbar field and the root are the same Toolbar. The inflate overloads
 * inflate the layout and then call bind.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView rainLogo;

  @NonNull
  public final CustomTextView toolTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind passes the same Toolbar as both rootView and toolbar.
   */
  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView rainLogo,
      @NonNull CustomTextView toolTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rainLogo = rainLogo;
    this.toolTitle = toolTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params while attachToRoot is false; attaching, when requested, is
   * done with addView and needs a non-null parent.
   */
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // rainLogo is checked before toolTitle, so if both are absent the message names rainLogo.
    missingId: {
      id = R.id.rainLogo;
      ImageView rainLogo = rootView.findViewById(id);
      if (rainLogo == null) {
        break missingId;
      }

      id = R.id.toolTitle;
      CustomTextView toolTitle = rootView.findViewById(id);
      if (toolTitle == null) {
        break missingId;
      }

      // The root stands in for this field without a lookup. A root of another type throws
      // ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarBinding((Toolbar) rootView, rainLogo, toolTitle, toolbar);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
