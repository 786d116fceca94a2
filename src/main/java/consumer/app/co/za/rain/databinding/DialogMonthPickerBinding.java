/*
 * Wraps the views of the dialog_month_picker layout so callers reach its thirteen named children
 * as typed final fields instead of repeated lookups. Callers either inflate the layout through
 * inflate, which hands the new root to bind, or pass a root they already hold straight to bind.
 * bind finds each child by id in a fixed order and builds the object only when every one is
 * present. Otherwise it throws and no binding is created, so every public field of a returned
 * instance is non-null.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class DialogMonthPickerBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, handed out by getRoot and otherwise kept private.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnN;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatButton btnP;

  @NonNull
  public final AppCompatImageView btnPrevious;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout linearToolbar;

  @NonNull
  public final LinearLayout materialBackground;

  @NonNull
  public final ScrollView messageContentRoot;

  @NonNull
  public final LinearLayout messageContentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textYear;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, which supplies each argument after checking that it
   * is non-null.
   */
  private DialogMonthPickerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnN,
      @NonNull AppCompatImageView btnNext, @NonNull AppCompatButton btnP,
      @NonNull AppCompatImageView btnPrevious, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout contentView, @NonNull LinearLayout linearToolbar,
      @NonNull LinearLayout materialBackground, @NonNull ScrollView messageContentRoot,
      @NonNull LinearLayout messageContentView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textYear, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnN = btnN;
    this.btnNext = btnNext;
    this.btnP = btnP;
    this.btnPrevious = btnPrevious;
    this.buttonLayout = buttonLayout;
    this.contentView = contentView;
    this.linearToolbar = linearToolbar;
    this.materialBackground = materialBackground;
    this.messageContentRoot = messageContentRoot;
    this.messageContentView = messageContentView;
    this.recyclerView = recyclerView;
    this.textYear = textYear;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent-derived layout params are applied to the root and
   * nothing is attached.
   */
  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent, which is what bind needs. The parent, when given, still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.dialog_month_picker, parent, false);
    // Attaching is done here instead, so attachToParent true requires a non-null parent, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as long as it is a LinearLayout that holds all thirteen ids.
   * A root of another type fails the cast with ClassCastException only after every lookup has
   * succeeded.
   */
  @NonNull
  public static DialogMonthPickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each lookup breaks out of this labelled block on its first null, so later ids are not
    // searched and the error names the earliest missing view in this order. For example, if btn_p
    // is absent, btn_n and btn_next are found, id is set to R.id.btn_p, and the break skips the
    // remaining ten lookups.
    missingId: {
      id = R.id.btn_n;
      AppCompatButton btnN = rootView.findViewById(id);
      if (btnN == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatImageView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_p;
      AppCompatButton btnP = rootView.findViewById(id);
      if (btnP == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      AppCompatImageView btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.linear_toolbar;
      LinearLayout linearToolbar = rootView.findViewById(id);
      if (linearToolbar == null) {
        break missingId;
      }

      id = R.id.material_background;
      LinearLayout materialBackground = rootView.findViewById(id);
      if (materialBackground == null) {
        break missingId;
      }

      id = R.id.message_content_root;
      ScrollView messageContentRoot = rootView.findViewById(id);
      if (messageContentRoot == null) {
        break missingId;
      }

      id = R.id.message_content_view;
      LinearLayout messageContentView = rootView.findViewById(id);
      if (messageContentView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_year;
      AppCompatTextView textYear = rootView.findViewById(id);
      if (textYear == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogMonthPickerBinding((LinearLayout) rootView, btnN, btnNext, btnP, btnPrevious,
          buttonLayout, contentView, linearToolbar, materialBackground, messageContentRoot,
          messageContentView, recyclerView, textYear, title);
    }
    // getResourceName turns the integer id into its full resource name, so the message identifies
    // the view by name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
