/*
 * Backs a ListView of account invoices. Each row shows an invoice's bill date, underlined and
 * followed by " - invoice", along with its bill number. The list given to the constructor or to
 * setItems is kept by reference and read on every call. The inflater is created lazily on the
 * first getView.
 */
package consumer.app.co.za.rain.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.models.AccountInvoice;

import java.util.List;

public class AccountInvoiceAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;//so we can create custom layouts
    private List<AccountInvoice> dataList;

    public AccountInvoiceAdapter(Activity activity, List<AccountInvoice> dataList)
    {
        this.activity = activity; //Set the context so we can inflate the layout in getView
        this.dataList = dataList;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the ListView redraws only after
     * the caller notifies it.
     */
    public void setItems(List<AccountInvoice> listAccountBill) {
        dataList = listAccountBill;
    }

    //How much items to show
    @Override
    public int getCount() {
        return  dataList.size();
    }
    @Override
    public Object getItem(int position) {
        return  dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as its id, so ids shift whenever the order of the list changes.
        return Long.valueOf(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null){
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Recycled rows are reused as they are. Both text views are overwritten below, so no text
        // carries over from a previous invoice.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.account_invoices_list, null);
        }

        TextView tvAccountBillDate = (TextView) convertView.findViewById(R.id.tvAccountBillDate);
        TextView tvAccountBillNumber = (TextView) convertView.findViewById(R.id.tvAccountBillNumber);

        AccountInvoice data = dataList.get(position);

        tvAccountBillDate.setText(data.getBillDate() + " - invoice" );
        // OR-ing in UNDERLINE_TEXT_FLAG adds an underline while keeping the paint flags the view
        // already has.
        tvAccountBillDate.setPaintFlags(tvAccountBillDate.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        tvAccountBillNumber.setText(String.valueOf(data.getBillNumber()));

        return convertView;
    }

}
