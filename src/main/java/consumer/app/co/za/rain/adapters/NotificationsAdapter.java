/*
 * Binds a JSON array of notification objects to RecyclerView rows, one row per element, and passes
 * taps and long presses on a row to optional callbacks along with the adapter position. The array
 * can be swapped with setItems, which does not notify the adapter, so the caller has to trigger
 * the refresh.
 */
package consumer.app.co.za.rain.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import consumer.app.co.za.rain.databinding.ListNotificationItemBinding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of stored push notifications ({title, body, date}); positions index the items array.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    private JSONArray items;
    private AppCompatActivity appCompatActivity;
    private RecyclerViewClickListener listener;
    private RecyclerViewOnLongClickListener longClickListener;

    public NotificationsAdapter(JSONArray items, AppCompatActivity appCompatActivity) {
        this.items = items;
        this.appCompatActivity = appCompatActivity;
    }

    /**
     * Only replaces the reference; the list redraws only after the caller notifies the adapter.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }

    public void setListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    public void setLongClickListener(RecyclerViewOnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListNotificationItemBinding.inflate(LayoutInflater.from(appCompatActivity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // optString returns an empty string for a missing key, so absent fields show as blank
        // text.
        JSONObject notification = items.optJSONObject(position);
        holder.binding.fcmTitle.setText(notification.optString("title"));
        holder.binding.fcmBody.setText(notification.optString("body"));
        holder.binding.fcmDate.setText(notification.optString("date"));
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ListNotificationItemBinding binding;

        public ViewHolder(ListNotificationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The holder registers itself once, when it is created, and reads the listener fields
            // at click time, so listeners set later still take effect.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal is
                // pending; it is passed through unchanged.
                listener.onClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns false when no long-click listener is set, so the press is not consumed.
            return longClickListener != null && longClickListener.onLongClick(getAdapterPosition());
        }
    }

    public interface RecyclerViewClickListener {
        void onClick(View v, int position);
    }

    public interface RecyclerViewOnLongClickListener {
        /**
         * Returning true consumes the long press.
         */
        boolean onLongClick(int position);
    }
}
