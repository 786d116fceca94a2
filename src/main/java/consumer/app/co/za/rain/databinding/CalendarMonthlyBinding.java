/*
 * Binds the calendar_monthly layout, a LinearLayout root holding two arrow images and thirteen
 * text views, to final fields. inflate builds the view tree and passes its root to bind. bind
 * resolves all fifteen children by id with findViewById, which searches the root and its
 * descendants. It returns a binding only when every lookup succeeds; otherwise it throws, naming
 * the first id that was missing. Unlike a layout whose root is also exposed as a named field, this
 * root is kept only as rootView and reached through getRoot.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class CalendarMonthlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the fourteen view fields after it are final and set once by the constructor, so
   * a binding keeps pointing at the views found when bind ran.
   */
  @NonNull
  public final ImageView imgLeftArrow;

  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final TextView txtApr;

  @NonNull
  public final TextView txtAug;

  @NonNull
  public final TextView txtFeb;

  @NonNull
  public final TextView txtJan;

  @NonNull
  public final TextView txtJul;

  @NonNull
  public final TextView txtJune;

  @NonNull
  public final TextView txtMar;

  @NonNull
  public final TextView txtMay;

  @NonNull
  public final TextView txtNov;

  @NonNull
  public final TextView txtOct;

  @NonNull
  public final TextView txtSep;

  @NonNull
  public final TextView txtYear;

  @NonNull
  public final TextView txtdec;

  private CalendarMonthlyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLeftArrow,
      @NonNull ImageView imgRightArrow, @NonNull TextView txtApr, @NonNull TextView txtAug,
      @NonNull TextView txtFeb, @NonNull TextView txtJan, @NonNull TextView txtJul,
      @NonNull TextView txtJune, @NonNull TextView txtMar, @NonNull TextView txtMay,
      @NonNull TextView txtNov, @NonNull TextView txtOct, @NonNull TextView txtSep,
      @NonNull TextView txtYear, @NonNull TextView txtdec) {
    this.rootView = rootView;
    this.imgLeftArrow = imgLeftArrow;
    this.imgRightArrow = imgRightArrow;
    this.txtApr = txtApr;
    this.txtAug = txtAug;
    this.txtFeb = txtFeb;
    this.txtJan = txtJan;
    this.txtJul = txtJul;
    this.txtJune = txtJune;
    this.txtMar = txtMar;
    this.txtMay = txtMay;
    this.txtNov = txtNov;
    this.txtOct = txtOct;
    this.txtSep = txtSep;
    this.txtYear = txtYear;
    this.txtdec = txtdec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthlyBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root without container layout params and unattached; the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own here. When a parent is given, it only shapes the root's
    // layout params; attaching happens through the addView below.
    View root = inflater.inflate(R.layout.calendar_monthly, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMonthlyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in the order of the fields, which is not calendar order. That order decides
      // which id is reported when several views are absent.
      id = R.id.imgLeftArrow;
      ImageView imgLeftArrow = rootView.findViewById(id);
      if (imgLeftArrow == null) {
        break missingId;
      }

      id = R.id.imgRightArrow;
      ImageView imgRightArrow = rootView.findViewById(id);
      if (imgRightArrow == null) {
        break missingId;
      }

      id = R.id.txtApr;
      TextView txtApr = rootView.findViewById(id);
      if (txtApr == null) {
        break missingId;
      }

      id = R.id.txtAug;
      TextView txtAug = rootView.findViewById(id);
      if (txtAug == null) {
        break missingId;
      }

      id = R.id.txtFeb;
      TextView txtFeb = rootView.findViewById(id);
      if (txtFeb == null) {
        break missingId;
      }

      id = R.id.txtJan;
      TextView txtJan = rootView.findViewById(id);
      if (txtJan == null) {
        break missingId;
      }

      id = R.id.txtJul;
      TextView txtJul = rootView.findViewById(id);
      if (txtJul == null) {
        break missingId;
      }

      id = R.id.txtJune;
      TextView txtJune = rootView.findViewById(id);
      if (txtJune == null) {
        break missingId;
      }

      id = R.id.txtMar;
      TextView txtMar = rootView.findViewById(id);
      if (txtMar == null) {
        break missingId;
      }

      id = R.id.txtMay;
      TextView txtMay = rootView.findViewById(id);
      if (txtMay == null) {
        break missingId;
      }

      id = R.id.txtNov;
      TextView txtNov = rootView.findViewById(id);
      if (txtNov == null) {
        break missingId;
      }

      id = R.id.txtOct;
      TextView txtOct = rootView.findViewById(id);
      if (txtOct == null) {
        break missingId;
      }

      id = R.id.txtSep;
      TextView txtSep = rootView.findViewById(id);
      if (txtSep == null) {
        break missingId;
      }

      id = R.id.txtYear;
      TextView txtYear = rootView.findViewById(id);
      if (txtYear == null) {
        break missingId;
      }

      id = R.id.txtdec;
      TextView txtdec = rootView.findViewById(id);
      if (txtdec == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after all fifteen lookups succeed. A root of
      // another type that also lacks a child therefore fails with the NullPointerException below,
      // not a ClassCastException.
      return new CalendarMonthlyBinding((LinearLayout) rootView, imgLeftArrow, imgRightArrow,
          txtApr, txtAug, txtFeb, txtJan, txtJul, txtJune, txtMar, txtMay, txtNov, txtOct, txtSep,
          txtYear, txtdec);
    }
    // If both imgLeftArrow and txtJan are missing, the break happens at imgLeftArrow, which is
    // checked first. id still holds R.id.imgLeftArrow, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
