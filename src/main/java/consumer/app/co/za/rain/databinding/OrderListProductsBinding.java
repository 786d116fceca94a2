/*
 * Inflates order_list_products and holds its status layout and two custom text views, for the
 * product name and price, beside the RelativeLayout root. Both inflate overloads end in bind,
 * which checks the three ids in order and throws naming the first one absent.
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

public final class OrderListProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout orderStatusLayout;

  @NonNull
  public final CustomTextView productName;

  @NonNull
  public final CustomTextView tvProductPrice;

  private OrderListProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout orderStatusLayout, @NonNull CustomTextView productName,
      @NonNull CustomTextView tvProductPrice) {
    this.rootView = rootView;
    this.orderStatusLayout = orderStatusLayout;
    this.productName = productName;
    this.tvProductPrice = tvProductPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container; whoever adds
    // getRoot somewhere supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does it only on request, and it needs parent to
    // be non-null then.
    View root = inflater.inflate(R.layout.order_list_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListProductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.orderStatusLayout;
      // Each lookup searches the root and all its descendants, so the view may be nested; a view
      // with this id that is not a LinearLayout throws ClassCastException at this assignment.
      LinearLayout orderStatusLayout = rootView.findViewById(id);
      if (orderStatusLayout == null) {
        break missingId;
      }

      id = R.id.productName;
      CustomTextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      CustomTextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      return new OrderListProductsBinding((RelativeLayout) rootView, orderStatusLayout,
          productName, tvProductPrice);
    }
    // For example, if productName is absent the search stops there, tvProductPrice is never looked
    // up, and the message ends in id/productName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
