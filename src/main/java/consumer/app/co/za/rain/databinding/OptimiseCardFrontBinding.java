/*
 * Inflates optimise_card_front and gathers fifteen views from it into final public fields next to
 * the RelativeLayout root: four linear layouts, one relative layout and ten custom text views.
 * Both inflate overloads hand the new tree to bind, which can also wrap an existing tree. bind
 * resolves the ids one after another, and the first lookup that returns null ends the search so
 * the exception can name that id. The binding is built only when every lookup succeeds, so a
 * returned instance never holds a null field.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class OptimiseCardFrontBinding implements ViewBinding {
  /**
   * The top-level view of the inflated tree, kept private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found with findViewById over the whole tree under the root, so it may sit at any depth; if the
   * id occurs twice, the first match in depth-first order is kept.
   */
  @NonNull
  public final LinearLayout detailsView;

  @NonNull
  public final LinearLayout llConnectedCell;

  @NonNull
  public final LinearLayout llConnectedSite;

  @NonNull
  public final LinearLayout llSignaQ;

  @NonNull
  public final RelativeLayout mobileNetwork;

  @NonNull
  public final CustomTextView tvConnectedCell;

  @NonNull
  public final CustomTextView tvConnectedSite;

  @NonNull
  public final CustomTextView tvFrequency;

  @NonNull
  public final CustomTextView tvNetworkName;

  @NonNull
  public final CustomTextView tvNetworkNameView;

  @NonNull
  public final CustomTextView tvRxSpeec;

  @NonNull
  public final CustomTextView tvSigQual;

  @NonNull
  public final CustomTextView tvSigStren;

  @NonNull
  public final CustomTextView tvSignalQH;

  @NonNull
  public final CustomTextView tvSignalStringH;

  /**
   * Only bind calls this, after it has checked every argument, which is how the NonNull marks on
   * the fields hold.
   */
  private OptimiseCardFrontBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detailsView, @NonNull LinearLayout llConnectedCell,
      @NonNull LinearLayout llConnectedSite, @NonNull LinearLayout llSignaQ,
      @NonNull RelativeLayout mobileNetwork, @NonNull CustomTextView tvConnectedCell,
      @NonNull CustomTextView tvConnectedSite, @NonNull CustomTextView tvFrequency,
      @NonNull CustomTextView tvNetworkName, @NonNull CustomTextView tvNetworkNameView,
      @NonNull CustomTextView tvRxSpeec, @NonNull CustomTextView tvSigQual,
      @NonNull CustomTextView tvSigStren, @NonNull CustomTextView tvSignalQH,
      @NonNull CustomTextView tvSignalStringH) {
    this.rootView = rootView;
    this.detailsView = detailsView;
    this.llConnectedCell = llConnectedCell;
    this.llConnectedSite = llConnectedSite;
    this.llSignaQ = llSignaQ;
    this.mobileNetwork = mobileNetwork;
    this.tvConnectedCell = tvConnectedCell;
    this.tvConnectedSite = tvConnectedSite;
    this.tvFrequency = tvFrequency;
    this.tvNetworkName = tvNetworkName;
    this.tvNetworkNameView = tvNetworkNameView;
    this.tvRxSpeec = tvRxSpeec;
    this.tvSigQual = tvSigQual;
    this.tvSigStren = tvSigStren;
    this.tvSignalQH = tvSignalQH;
    this.tvSignalStringH = tvSignalStringH;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimiseCardFrontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, so its layout_width and
    // layout_height attributes are dropped and the container it is later added to supplies
    // defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimiseCardFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built from it; attaching happens in the next
    // step, where attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.optimise_card_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimiseCardFrontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.detailsView;
      // Assigning the generic result to a LinearLayout local casts it, so a view with this id but
      // another type throws ClassCastException here rather than breaking to the message below.
      LinearLayout detailsView = rootView.findViewById(id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.llConnectedCell;
      LinearLayout llConnectedCell = rootView.findViewById(id);
      if (llConnectedCell == null) {
        break missingId;
      }

      id = R.id.llConnectedSite;
      LinearLayout llConnectedSite = rootView.findViewById(id);
      if (llConnectedSite == null) {
        break missingId;
      }

      id = R.id.llSignaQ;
      LinearLayout llSignaQ = rootView.findViewById(id);
      if (llSignaQ == null) {
        break missingId;
      }

      id = R.id.mobileNetwork;
      RelativeLayout mobileNetwork = rootView.findViewById(id);
      if (mobileNetwork == null) {
        break missingId;
      }

      id = R.id.tvConnectedCell;
      CustomTextView tvConnectedCell = rootView.findViewById(id);
      if (tvConnectedCell == null) {
        break missingId;
      }

      id = R.id.tvConnectedSite;
      CustomTextView tvConnectedSite = rootView.findViewById(id);
      if (tvConnectedSite == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      CustomTextView tvFrequency = rootView.findViewById(id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvNetworkName;
      CustomTextView tvNetworkName = rootView.findViewById(id);
      if (tvNetworkName == null) {
        break missingId;
      }

      id = R.id.tvNetworkNameView;
      CustomTextView tvNetworkNameView = rootView.findViewById(id);
      if (tvNetworkNameView == null) {
        break missingId;
      }

      id = R.id.tvRxSpeec;
      CustomTextView tvRxSpeec = rootView.findViewById(id);
      if (tvRxSpeec == null) {
        break missingId;
      }

      id = R.id.tvSigQual;
      CustomTextView tvSigQual = rootView.findViewById(id);
      if (tvSigQual == null) {
        break missingId;
      }

      id = R.id.tvSigStren;
      CustomTextView tvSigStren = rootView.findViewById(id);
      if (tvSigStren == null) {
        break missingId;
      }

      id = R.id.tvSignalQH;
      CustomTextView tvSignalQH = rootView.findViewById(id);
      if (tvSignalQH == null) {
        break missingId;
      }

      id = R.id.tvSignalStringH;
      CustomTextView tvSignalStringH = rootView.findViewById(id);
      if (tvSignalStringH == null) {
        break missingId;
      }

      // The root itself is cast only now, after all fifteen lookups, so a root that is not a
      // RelativeLayout throws ClassCastException even though every child was found.
      return new OptimiseCardFrontBinding((RelativeLayout) rootView, detailsView, llConnectedCell,
          llConnectedSite, llSignaQ, mobileNetwork, tvConnectedCell, tvConnectedSite, tvFrequency,
          tvNetworkName, tvNetworkNameView, tvRxSpeec, tvSigQual, tvSigStren, tvSignalQH,
          tvSignalStringH);
    }
    // id is the one that failed; for example, with llSignaQ absent, detailsView, llConnectedCell
    // and llConnectedSite are found, id is then set to R.id.llSignaQ, and the message ends in
    // id/llSignaQ.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
