/*
 * Inflates optimiser_questions_layout and exposes a radio group, a radio button, a button, and the
 * root once more as questionsLayout. bind resolves three ids and reuses the root for the fourth
 * field, throwing with the resource name of any id it cannot find, so a returned binding has no
 * null fields.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomRadioButton;

public final class OptimiserQuestionsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRadioButton indoors;

  @NonNull
  public final RadioGroup locationGroup;

  @NonNull
  public final CustomButton questionsButton;

  /**
   * This is the same object that getRoot returns; bind takes it from the root, not from
   * findViewById.
   */
  @NonNull
  public final RelativeLayout questionsLayout;

  private OptimiserQuestionsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRadioButton indoors, @NonNull RadioGroup locationGroup,
      @NonNull CustomButton questionsButton, @NonNull RelativeLayout questionsLayout) {
    this.rootView = rootView;
    this.indoors = indoors;
    this.locationGroup = locationGroup;
    this.questionsButton = questionsButton;
    this.questionsLayout = questionsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimiserQuestionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimiserQuestionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws at parent.addView below; with false, parent
    // only supplies layout params for the root.
    View root = inflater.inflate(R.layout.optimiser_questions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimiserQuestionsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.indoors;
      // indoors and locationGroup are looked up separately, so this finds indoors by its own id
      // wherever it sits in the tree, not only as a child of the group.
      CustomRadioButton indoors = rootView.findViewById(id);
      if (indoors == null) {
        break missingId;
      }

      id = R.id.locationGroup;
      RadioGroup locationGroup = rootView.findViewById(id);
      if (locationGroup == null) {
        break missingId;
      }

      id = R.id.questionsButton;
      CustomButton questionsButton = rootView.findViewById(id);
      if (questionsButton == null) {
        break missingId;
      }

      // Cast after the three lookups; a root that is not a RelativeLayout throws
      // ClassCastException here even though all children were found.
      RelativeLayout questionsLayout = (RelativeLayout) rootView;

      return new OptimiserQuestionsLayoutBinding((RelativeLayout) rootView, indoors, locationGroup,
          questionsButton, questionsLayout);
    }
    // For example, a layout with indoors but no locationGroup leaves id at R.id.locationGroup, and
    // the message ends in id/locationGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
