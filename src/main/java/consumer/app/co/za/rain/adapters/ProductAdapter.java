/*
 * Binds a list of ProductModel entries to RecyclerView rows that show an image, a display name, a
 * billing label and a price, and passes row taps to a listener with the tapped position. Images
 * load through Glide, either from a URL or from a drawable looked up by name. Two static helpers
 * sit alongside: one renders a base64 SVG data string to a bitmap, and one shows a centred long
 * toast.
 */
package consumer.app.co.za.rain.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.models.ProductModel;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

  private List<ProductModel> productList;
  private Context context;
  private RecyclerViewClickListener listener;

  public interface RecyclerViewClickListener {
    void onClick(View v, int position);
  }

  public ProductAdapter(Context context, List<ProductModel> productList, RecyclerViewClickListener listener) {
    this.context = context;
    this.productList = productList;
    this.listener = listener;
  }

  /**
   * Swaps in a new list reference and redraws every row.
   */
  public void setNewList(List<ProductModel> productList) {
    this.productList = productList;
    notifyDataSetChanged();
  }

  @Override
  public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.products_list, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ProductAdapter.ViewHolder holder, final int position) {

    ProductModel product = productList.get(position);

    // The label defaults to "month-to-month"; only billing type "perGig" changes it to "a gig".
    String onDataBillingType = "month-to-month";

    if(product.getBillingType().equals("perGig")){
      onDataBillingType = "a gig";
    }

    String image = product.getProductimage();

    RequestOptions options = new RequestOptions();
    options.centerCrop();

    // Any image string containing "www" is loaded as a URL; otherwise it is a drawable name in the
    // app's package, so "router" is looked up as drawable/router.
    if(image.contains("www")){
      Glide.with(context.getApplicationContext())
              .load(String.valueOf(product.getProductimage()))
              .apply(options)
              .fitCenter()
              .into(holder.ProductImage);
    }else{
      int imageResource = context.getApplicationContext().getResources().getIdentifier("drawable/"+product.getProductimage(), null, context.getApplicationContext().getPackageName());
      Glide.with(context.getApplicationContext())
              .load(context.getApplicationContext().getResources().getDrawable(imageResource))
              .apply(options)
              .fitCenter()
              .into(holder.ProductImage);
    }

    String name = product.getProductName();

    // Only this exact name is expanded for display; the model itself is not changed.
    if(name.equals("unlimited off-peak")){
      name = "19 hours unlimited off-peak";
    }

    holder.tvProductName.setText(name);
    holder.tvProductBillingType.setText(onDataBillingType);


    holder.tvProductPrice.setText(String.valueOf(product.getProductPrice()));

    // Billing type "none" hides the billing label, the price and the view beside the price.
    if(product.getBillingType().equals("none")){
      holder.tvProductBillingType.setVisibility(View.GONE);
      holder.tvProductPrice.setVisibility(View.GONE);
      holder.tvProductPriceR.setVisibility(View.GONE);
    }

  }

  @Override
  public int getItemCount() {
    return productList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView ProductImage;
    public TextView tvProductName;
    public TextView tvProductPrice;
    public TextView tvProductBillingType;
    public Button btnProductView;

    public TextView tvProductPriceR;

    public ViewHolder(View itemView) {
      super(itemView);

      ProductImage = itemView.findViewById(R.id.ProductImage);
      tvProductName = itemView.findViewById(R.id.tvProductName);
      tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
      tvProductBillingType = itemView.findViewById(R.id.tvProductBillingType);
      btnProductView = itemView.findViewById(R.id.btnProductView);
      tvProductPriceR = itemView.findViewById(R.id.tvProductPriceR);

      itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
      // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being removed or
      // rebound.
      listener.onClick(view, getAdapterPosition());
    }


  }

  /**
   * Drops everything up to the first comma, such as a data URI header, then decodes the rest as
   * base64 and parses it as SVG. With no comma, indexOf gives -1 and substring(0) decodes the
   * whole string. Undeclared dimensions default to 500.
   */
  public static Bitmap SvgImageEncodedString(final String SvgString) throws SVGParseException {

    byte[] imageBytes;
    imageBytes = Base64.decode(SvgString.substring(SvgString.indexOf(",") + 1).getBytes(), Base64.DEFAULT);
    String image = new String(imageBytes, StandardCharsets.UTF_8);

    SVG svg = SVG.getFromString(image);
    float imageWidth = 500;
    float imageHeight = 500;

    // -1 means the SVG document does not declare that dimension
    if (svg.getDocumentWidth() != -1) {
      imageWidth = svg.getDocumentWidth();
    }
    if (svg.getDocumentHeight() != -1) {
      imageHeight = svg.getDocumentHeight();
    }

    // Dimensions are rounded, so a width of 120.6 gives a 121-pixel bitmap.
    Bitmap newBM = Bitmap.createBitmap((int) Math.round(imageWidth), (int) Math.round(imageHeight), Bitmap.Config.ARGB_8888);
    Canvas bmcanvas = new Canvas(newBM);
    // Fills the bitmap with a light grey before rendering, so transparent parts of the SVG show
    // that colour.
    bmcanvas.drawRGB(239, 240, 241);
    svg.renderToCanvas(bmcanvas);

    return newBM;
  }

  public static void displayMessage(Context context, String message) {
    final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }
}
