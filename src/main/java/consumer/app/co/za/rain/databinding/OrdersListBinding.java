/*
 * Inflates orders_list and binds fifteen views under its RelativeLayout root: three linear
 * layouts, one plain View and eleven custom text views. bind requires both members of each pair
 * such as singleView and multiView, orderNumber and orderNumberMulti, and tvDate and tvDateMulti,
 * so the layout must contain all of them at once. Either inflate overload leads to bind, which
 * checks the ids in field order, throws naming the first one absent, and builds the binding only
 * after every view is found.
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

public final class OrdersListBinding implements ViewBinding {
  /**
   * The top-level view, reached only through getRoot; every public field below was found by id
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView day;

  @NonNull
  public final CustomTextView month;

  @NonNull
  public final LinearLayout multiView;

  @NonNull
  public final CustomTextView orderNumber;

  @NonNull
  public final CustomTextView orderNumberMulti;

  @NonNull
  public final LinearLayout productsLayout;

  @NonNull
  public final LinearLayout singleView;

  @NonNull
  public final CustomTextView tvDate;

  @NonNull
  public final CustomTextView tvDateMulti;

  @NonNull
  public final CustomTextView tvOrderAmount;

  @NonNull
  public final CustomTextView tvOrderPlanName;

  @NonNull
  public final CustomTextView tvOrderProdName;

  @NonNull
  public final CustomTextView tvOrderStatus;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind; callers that need a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View viewStatus;

  @NonNull
  public final CustomTextView year;

  /**
   * Private; bind is the only caller and passes sixteen views it has already checked for null,
   * which is how the NonNull marks hold.
   */
  private OrdersListBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView day,
      @NonNull CustomTextView month, @NonNull LinearLayout multiView,
      @NonNull CustomTextView orderNumber, @NonNull CustomTextView orderNumberMulti,
      @NonNull LinearLayout productsLayout, @NonNull LinearLayout singleView,
      @NonNull CustomTextView tvDate, @NonNull CustomTextView tvDateMulti,
      @NonNull CustomTextView tvOrderAmount, @NonNull CustomTextView tvOrderPlanName,
      @NonNull CustomTextView tvOrderProdName, @NonNull CustomTextView tvOrderStatus,
      @NonNull View viewStatus, @NonNull CustomTextView year) {
    this.rootView = rootView;
    this.day = day;
    this.month = month;
    this.multiView = multiView;
    this.orderNumber = orderNumber;
    this.orderNumberMulti = orderNumberMulti;
    this.productsLayout = productsLayout;
    this.singleView = singleView;
    this.tvDate = tvDate;
    this.tvDateMulti = tvDateMulti;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderPlanName = tvOrderPlanName;
    this.tvOrderProdName = tvOrderProdName;
    this.tvOrderStatus = tvOrderStatus;
    this.viewStatus = viewStatus;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attach, which leaves the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only lends layout params; attachToParent true with a null parent
    // throws at the addView below.
    View root = inflater.inflate(R.layout.orders_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.day;
      // Each generic findViewById result is cast by its assignment, so a view of the wrong class
      // under this id throws ClassCastException instead of reaching the missing-view message.
      CustomTextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.month;
      CustomTextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.multiView;
      LinearLayout multiView = rootView.findViewById(id);
      if (multiView == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      CustomTextView orderNumber = rootView.findViewById(id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.orderNumberMulti;
      CustomTextView orderNumberMulti = rootView.findViewById(id);
      if (orderNumberMulti == null) {
        break missingId;
      }

      id = R.id.productsLayout;
      LinearLayout productsLayout = rootView.findViewById(id);
      if (productsLayout == null) {
        break missingId;
      }

      id = R.id.singleView;
      LinearLayout singleView = rootView.findViewById(id);
      if (singleView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      CustomTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateMulti;
      CustomTextView tvDateMulti = rootView.findViewById(id);
      if (tvDateMulti == null) {
        break missingId;
      }

      id = R.id.tvOrderAmount;
      CustomTextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderPlanName;
      CustomTextView tvOrderPlanName = rootView.findViewById(id);
      if (tvOrderPlanName == null) {
        break missingId;
      }

      id = R.id.tvOrderProdName;
      CustomTextView tvOrderProdName = rootView.findViewById(id);
      if (tvOrderProdName == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      CustomTextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      // This is the one lookup with no specific type, so only absence, not class, can stop bind
      // here.
      View viewStatus = rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      id = R.id.year;
      CustomTextView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // The root is cast here, after all the lookups; a root that is not a RelativeLayout throws
      // ClassCastException at this point.
      return new OrdersListBinding((RelativeLayout) rootView, day, month, multiView, orderNumber,
          orderNumberMulti, productsLayout, singleView, tvDate, tvDateMulti, tvOrderAmount,
          tvOrderPlanName, tvOrderProdName, tvOrderStatus, viewStatus, year);
    }
    // For example, if tvDateMulti is missing, the eight lookups before it succeed, id is left at
    // R.id.tvDateMulti, and the message ends in id/tvDateMulti.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
