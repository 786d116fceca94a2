/*
 * Binds a list of OrderModel objects to RecyclerView rows. Each bind fills both the single-product
 * section and the multi-product section, then shows just one of them based on the product count.
 * The status colour comes from a string key that is mapped to a colour resource. Row taps go to
 * the listener given at construction, along with the adapter position, and lists swapped through
 * setItems need the caller to trigger a refresh.
 */
package consumer.app.co.za.rain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.databinding.OrderListProductsBinding;
import consumer.app.co.za.rain.databinding.OrdersListBinding;
import consumer.app.co.za.rain.models.OrderModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row per order. An order with a single product shows the single view; several products show
 * the multi view with one sub-row per product.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private AppCompatActivity appCompatActivity;
    /**
     * Used only to resolve colour resources; layouts are inflated from the activity.
     */
    private Context context;
    private List<OrderModel> orderList;
    private RecyclerViewClickListener listener;

    public OrderAdapter(AppCompatActivity appCompatActivity, Context context, List<OrderModel> orderList, RecyclerViewClickListener listener) {
        this.appCompatActivity = appCompatActivity;
        this.context = context;
        this.orderList = orderList;
        this.listener = listener;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter afterwards.
     */
    public void setItems(List<OrderModel> list) {
        orderList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(OrdersListBinding.inflate(LayoutInflater.from(appCompatActivity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderModel order = orderList.get(position);
        OrdersListBinding b = holder.binding;
        // Day, month and year are joined with single spaces and written to both the single and
        // multi date views.
        String date = order.getDay() + " " + order.getMonth() + " " + order.getYear();
        b.day.setText(order.getDay());
        b.month.setText(order.getMonth());
        b.year.setText(order.getYear());
        b.tvDate.setText(date);
        // Both variants get every shared field, so showing either one needs no further binding.
        b.tvDateMulti.setText(date);
        b.orderNumber.setText(order.getOrderNumber());
        b.orderNumberMulti.setText(order.getOrderNumber());
        b.tvOrderProdName.setText(order.getProdName());
        b.tvOrderPlanName.setText(order.getPlanNAme());
        b.tvOrderStatus.setText(order.getStatus());
        // The amount is shown exactly as the model returns it, with an "R" prefix and no
        // formatting.
        b.tvOrderAmount.setText("R" + order.getAmount());
        // statusColor returns a resource id, which is resolved to an actual colour here.
        b.viewStatus.setBackgroundColor(context.getResources().getColor(statusColor(order.getStatusView())));

        JSONArray products = order.getProductsForOrder();
        // A null array, an empty array or a single product all use the single view; only two or
        // more products switch to the multi view.
        boolean multi = products != null && products.length() > 1;
        b.singleView.setVisibility(multi ? View.GONE : View.VISIBLE);
        b.multiView.setVisibility(multi ? View.VISIBLE : View.GONE);
        // The holder is recycled, so product rows from an earlier bind must be cleared first, or
        // they would pile up.
        b.productsLayout.removeAllViews();
        if (multi) {
            for (int i = 0; i < products.length(); i++) {
                try {
                    JSONObject product = products.getJSONObject(i);
                    // With attachToParent set to true, each row is added to productsLayout at
                    // once, so the binding does not have to be kept.
                    OrderListProductsBinding row = OrderListProductsBinding.inflate(LayoutInflater.from(appCompatActivity), b.productsLayout, true);
                    // Uses "nameToUse" first, then "name", then an empty string.
                    row.productName.setText(product.optString("nameToUse", product.optString("name")));
                    row.tvProductPrice.setText("R" + product.optString("amount"));
                } catch (JSONException e) {
                    // A malformed element is skipped and the remaining products are still added.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calling equals on the literal tolerates a null key; unknown or null keys fall back to
     * colorPrimary.
     */
    private int statusColor(String statusView) {
        if ("GreenColor".equals(statusView)) {
            return R.color.greenColor;
        } else if ("AccentColor".equals(statusView)) {
            return R.color.colorAccent;
        } else if ("OrangeColor".equals(statusView)) {
            return R.color.colorOrange;
        }
        return R.color.colorPrimary;
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public OrdersListBinding binding;

        public ViewHolder(OrdersListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) while a change is pending; it
                // is forwarded unchanged.
                listener.onClick(view, getAdapterPosition());
            }
        }
    }

    public interface RecyclerViewClickListener {
        void onClick(View v, int position);
    }
}
