/*
 * Holds references to the image, button and four text views of the products_list layout, under a
 * RelativeLayout root. inflate creates the layout and hands the root to bind. bind resolves each
 * view by ID in declaration order and throws NullPointerException naming the first one missing.
 * The private constructor only copies the found views into final fields, so a binding either has
 * every view or is never created.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import consumer.app.co.za.rain.R;

public final class ProductsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named with a leading capital to match its layout ID; used as it stands.
   */
  @NonNull
  public final ImageView ProductImage;

  @NonNull
  public final Button btnProductView;

  @NonNull
  public final TextView tvProductBillingType;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductPriceR;

  private ProductsListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ProductImage,
      @NonNull Button btnProductView, @NonNull TextView tvProductBillingType,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductPriceR) {
    this.rootView = rootView;
    this.ProductImage = ProductImage;
    this.btnProductView = btnProductView;
    this.tvProductBillingType = tvProductBillingType;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductPriceR = tvProductPriceR;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null only when attachToParent is false; otherwise addView is called on it
    // and throws.
    View root = inflater.inflate(R.layout.products_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups go in this order, so if both ProductImage and tvProductPrice are missing, only
      // ProductImage is reported.
      id = R.id.ProductImage;
      ImageView ProductImage = rootView.findViewById(id);
      if (ProductImage == null) {
        break missingId;
      }

      id = R.id.btnProductView;
      // findViewById returns its generic type, so a view with this ID that is not a Button throws
      // ClassCastException here instead of taking the missing-ID path.
      Button btnProductView = rootView.findViewById(id);
      if (btnProductView == null) {
        break missingId;
      }

      id = R.id.tvProductBillingType;
      TextView tvProductBillingType = rootView.findViewById(id);
      if (tvProductBillingType == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductPriceR;
      TextView tvProductPriceR = rootView.findViewById(id);
      if (tvProductPriceR == null) {
        break missingId;
      }

      // Only reached after all six lookups returned non-null views.
      return new ProductsListBinding((RelativeLayout) rootView, ProductImage, btnProductView,
          tvProductBillingType, tvProductName, tvProductPrice, tvProductPriceR);
    }
    // id holds the ID of the failed lookup; its resource name is appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
