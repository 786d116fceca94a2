/*
 * Binds the 23 child views of the services_list layout, plus its RelativeLayout root, into final
 * public fields. inflate builds the layout from the inflater and optional parent and passes the
 * root to bind. bind looks up every child by ID in alphabetical order of the IDs. Lookup stops at
 * the first null, and the resource name of that ID goes into a NullPointerException. Otherwise all
 * 23 found views go to the private constructor, so a binding that exists holds every view. Most
 * text views are CustomTextView; tvServicePrice and tvServiceStatus are plain TextView, so only
 * those two accept any TextView subtype.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ServicesListBinding implements ViewBinding {
  /**
   * The outermost view of the inflated layout; getRoot returns it and it is the only view not
   * found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView orderImage;

  @NonNull
  public final LinearLayout orderView;

  @NonNull
  public final LinearLayout peakLayout;

  @NonNull
  public final CustomTextView peakUsed;

  @NonNull
  public final LinearLayout peakUsedLayout;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final LinearLayout serviceView;

  @NonNull
  public final ImageView simImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final CustomTextView tvOrderNumber;

  @NonNull
  public final CustomTextView tvOrderStatus;

  @NonNull
  public final CustomTextView tvPeak1;

  @NonNull
  public final CustomTextView tvPeak2;

  @NonNull
  public final CustomTextView tvProductName;

  @NonNull
  public final CustomTextView tvServiceBalance;

  @NonNull
  public final CustomTextView tvServicePlanHeader;

  /**
   * Typed as TextView rather than CustomTextView, so callers only get the TextView API on this
   * field.
   */
  @NonNull
  public final TextView tvServicePrice;

  @NonNull
  public final TextView tvServiceStatus;

  @NonNull
  public final CustomTextView tvSimPlan;

  @NonNull
  public final CustomTextView tvSimPlanOrder;

  @NonNull
  public final CustomTextView tvTotalUsed;

  @NonNull
  public final CustomTextView tvTotalUsedHeader;

  /**
   * Parameters follow the same order as the lookups in bind; a change to one list must be matched
   * in the other, because a swapped pair of same-typed views would still compile.
   */
  private ServicesListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView orderImage,
      @NonNull LinearLayout orderView, @NonNull LinearLayout peakLayout,
      @NonNull CustomTextView peakUsed, @NonNull LinearLayout peakUsedLayout,
      @NonNull ImageView serviceImage, @NonNull LinearLayout serviceView,
      @NonNull ImageView simImage, @NonNull ImageView statusImage, @NonNull LinearLayout totalLayout,
      @NonNull CustomTextView tvOrderNumber, @NonNull CustomTextView tvOrderStatus,
      @NonNull CustomTextView tvPeak1, @NonNull CustomTextView tvPeak2,
      @NonNull CustomTextView tvProductName, @NonNull CustomTextView tvServiceBalance,
      @NonNull CustomTextView tvServicePlanHeader, @NonNull TextView tvServicePrice,
      @NonNull TextView tvServiceStatus, @NonNull CustomTextView tvSimPlan,
      @NonNull CustomTextView tvSimPlanOrder, @NonNull CustomTextView tvTotalUsed,
      @NonNull CustomTextView tvTotalUsedHeader) {
    this.rootView = rootView;
    this.orderImage = orderImage;
    this.orderView = orderView;
    this.peakLayout = peakLayout;
    this.peakUsed = peakUsed;
    this.peakUsedLayout = peakUsedLayout;
    this.serviceImage = serviceImage;
    this.serviceView = serviceView;
    this.simImage = simImage;
    this.statusImage = statusImage;
    this.totalLayout = totalLayout;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPeak1 = tvPeak1;
    this.tvPeak2 = tvPeak2;
    this.tvProductName = tvProductName;
    this.tvServiceBalance = tvServiceBalance;
    this.tvServicePlanHeader = tvServicePlanHeader;
    this.tvServicePrice = tvServicePrice;
    this.tvServiceStatus = tvServiceStatus;
    this.tvSimPlan = tvSimPlan;
    this.tvSimPlanOrder = tvSimPlanOrder;
    this.tvTotalUsed = tvTotalUsed;
    this.tvTotalUsedHeader = tvTotalUsedHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view, suited to callers that attach it later themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is always inflated with false; when attachToParent is true, addView then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.services_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Every lookup follows the same three steps: set id, find the view, and break out on null.
      // The order of these blocks decides which ID is reported when several are missing. For
      // example, with both peakUsed and tvTotalUsed absent, only peakUsed appears in the message.
      id = R.id.orderImage;
      ImageView orderImage = rootView.findViewById(id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.orderView;
      LinearLayout orderView = rootView.findViewById(id);
      if (orderView == null) {
        break missingId;
      }

      id = R.id.peakLayout;
      LinearLayout peakLayout = rootView.findViewById(id);
      if (peakLayout == null) {
        break missingId;
      }

      // The variable's declared type drives the cast from findViewById, so a view with this ID of
      // another class throws ClassCastException rather than reaching the missing-ID message.
      id = R.id.peakUsed;
      CustomTextView peakUsed = rootView.findViewById(id);
      if (peakUsed == null) {
        break missingId;
      }

      id = R.id.peakUsedLayout;
      LinearLayout peakUsedLayout = rootView.findViewById(id);
      if (peakUsedLayout == null) {
        break missingId;
      }

      id = R.id.serviceImage;
      ImageView serviceImage = rootView.findViewById(id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.serviceView;
      LinearLayout serviceView = rootView.findViewById(id);
      if (serviceView == null) {
        break missingId;
      }

      id = R.id.simImage;
      ImageView simImage = rootView.findViewById(id);
      if (simImage == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      LinearLayout totalLayout = rootView.findViewById(id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      CustomTextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      CustomTextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvPeak1;
      CustomTextView tvPeak1 = rootView.findViewById(id);
      if (tvPeak1 == null) {
        break missingId;
      }

      id = R.id.tvPeak2;
      CustomTextView tvPeak2 = rootView.findViewById(id);
      if (tvPeak2 == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      CustomTextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvServiceBalance;
      CustomTextView tvServiceBalance = rootView.findViewById(id);
      if (tvServiceBalance == null) {
        break missingId;
      }

      id = R.id.tvServicePlanHeader;
      CustomTextView tvServicePlanHeader = rootView.findViewById(id);
      if (tvServicePlanHeader == null) {
        break missingId;
      }

      id = R.id.tvServicePrice;
      // Cast to plain TextView, so any TextView subclass with this ID is accepted here.
      TextView tvServicePrice = rootView.findViewById(id);
      if (tvServicePrice == null) {
        break missingId;
      }

      id = R.id.tvServiceStatus;
      TextView tvServiceStatus = rootView.findViewById(id);
      if (tvServiceStatus == null) {
        break missingId;
      }

      id = R.id.tvSimPlan;
      CustomTextView tvSimPlan = rootView.findViewById(id);
      if (tvSimPlan == null) {
        break missingId;
      }

      id = R.id.tvSimPlanOrder;
      CustomTextView tvSimPlanOrder = rootView.findViewById(id);
      if (tvSimPlanOrder == null) {
        break missingId;
      }

      id = R.id.tvTotalUsed;
      CustomTextView tvTotalUsed = rootView.findViewById(id);
      if (tvTotalUsed == null) {
        break missingId;
      }

      id = R.id.tvTotalUsedHeader;
      CustomTextView tvTotalUsedHeader = rootView.findViewById(id);
      if (tvTotalUsedHeader == null) {
        break missingId;
      }

      // Reached only after all 23 checks pass; the root is cast last, so a non-RelativeLayout root
      // shows up only once every ID has been found.
      return new ServicesListBinding((RelativeLayout) rootView, orderImage, orderView, peakLayout,
          peakUsed, peakUsedLayout, serviceImage, serviceView, simImage, statusImage, totalLayout,
          tvOrderNumber, tvOrderStatus, tvPeak1, tvPeak2, tvProductName, tvServiceBalance,
          tvServicePlanHeader, tvServicePrice, tvServiceStatus, tvSimPlan, tvSimPlanOrder, tvTotalUsed,
          tvTotalUsedHeader);
    }
    // id still holds the value set just before the failed lookup, because each break leaves the
    // block before the next assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
