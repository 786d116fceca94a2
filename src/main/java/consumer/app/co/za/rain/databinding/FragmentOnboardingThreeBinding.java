/*
 * Holds the FrameLayout root of the fragment_onboarding_three layout and nothing else, since no
 * child views are bound. inflate creates the layout and forwards its root to bind, which validates
 * the root and wraps it.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class FragmentOnboardingThreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentOnboardingThreeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value rather than the parent. When
    // attachToParent is true, addView attaches it and requires the parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingThreeBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly because @NonNull is only a static hint, and the exception
    // message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to find, binding reduces to this cast, which throws ClassCastException if
    // the root is not a FrameLayout.
    return new FragmentOnboardingThreeBinding((FrameLayout) rootView);
  }
}
