/*
 * Binds each payment history entry into a row of date, type and amount, reusing recycled row
 * views. Rows read the caller's list directly, so its size and contents at draw time decide what
 * is shown.
 */
package consumer.app.co.za.rain.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import consumer.app.co.za.rain.databinding.PaymenthistoryListBinding;
import consumer.app.co.za.rain.models.PaymentHistory;

import java.util.List;

/**
 * Adapter for the ListView of past bills. It keeps the caller's list, not a copy.
 */
public class PaymentHistoryAdapter extends BaseAdapter {

    private Activity activity;
    private List<PaymentHistory> dataList;

    public PaymentHistoryAdapter(Activity activity, List<PaymentHistory> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an entry only while the list is
        // not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is re-bound rather than inflated again; inflating with attachToRoot false
        // leaves adding the row to the ListView.
        PaymenthistoryListBinding binding = convertView == null
                ? PaymenthistoryListBinding.inflate(activity.getLayoutInflater(), parent, false)
                : PaymenthistoryListBinding.bind(convertView);
        PaymentHistory data = dataList.get(position);
        binding.tvpaymentHistoryDate.setText(data.getBillDate());
        binding.tvpaymentHistoryType.setText(data.getBillType());
        // The amount is shown as given after an R prefix, e.g. 150.00 becomes R150.00.
        binding.tvpaymentHistoryAmount.setText("R" + data.getBillAmount());
        return binding.getRoot();
    }
}
