/*
 * Binds a list of InvoiceModel objects to a RecyclerView, one row per invoice showing its payment
 * due date and bill number. Row taps are reported to a listener supplied by the caller, together
 * with the tapped position. setNewList swaps the backing list and triggers a full rebind. A static
 * helper, separate from the rows, turns a base64 SVG string that follows a comma-separated prefix
 * into a bitmap.
 */
package consumer.app.co.za.rain.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.models.InvoiceModel;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {

    private Context context;
    private List<InvoiceModel> invoiceList;
    private RecyclerViewClickListener listenerInvoice;

    /**
     * The holder registers itself as the click listener on the whole row view, so every tap on the
     * row goes through onClick below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvInvoiceDate;
        public TextView tvBillNumber;

        public ViewHolder(View view) {
            super(view);
            tvInvoiceDate = (TextView) view.findViewById(R.id.tvInvoiceDate);
            tvBillNumber = (TextView) view.findViewById(R.id.tvBillNumber);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's position at the moment of the tap. It can be
            // RecyclerView.NO_POSITION (-1) while the data is changing, and the listener receives
            // that value unchanged.
            InvoiceAdapter.this.listenerInvoice.onClick(view, this.getAdapterPosition());
        }
    }

    public InvoiceAdapter(Context context, List<InvoiceModel> invoiceList, RecyclerViewClickListener listenerInvoice) {
        this.context = context;
        this.invoiceList = invoiceList;
        this.listenerInvoice = listenerInvoice;
    }

    public void setNewList(List<InvoiceModel> invoiceList){
        this.invoiceList = invoiceList;
        // notifyDataSetChanged rebinds every visible row because the adapter is not told what
        // changed between the two lists.
        this.notifyDataSetChanged();
    }

    @Override
    public InvoiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot set to false applies the parent's layout
        // params without adding the view, since RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.invoices_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InvoiceAdapter.ViewHolder holder, int position) {
        InvoiceModel invoiceData = invoiceList.get(position);
        // String.valueOf turns the value into text whatever its type, and a null reference prints
        // as "null".
        holder.tvInvoiceDate.setText(String.valueOf(invoiceData.getPayment_due_date()));
        holder.tvBillNumber.setText(String.valueOf(invoiceData.getBill_number()));

    }

    @Override
    public int getItemCount() {
        return invoiceList.size();
    }

    //To change string to image.
    public static Bitmap SvgImageEncodedString(String svgImage) throws SVGParseException {
        // Only what follows the first comma is decoded, so "abc,DEF" decodes just "DEF". With no
        // comma, indexOf returns -1 and the whole string is decoded.
        byte[] svgEncodeByteArrays = Base64.decode(svgImage.substring(svgImage.indexOf(",")+1).getBytes(), Base64.DEFAULT);

        SVG svg = SVG.getFromString(new String(svgEncodeByteArrays, StandardCharsets.UTF_8));

        //default size of 500 for any dimension the document does not set.
        float width = svg.getDocumentWidth() != -1 ? svg.getDocumentWidth() : 500;
        float height = svg.getDocumentHeight() != -1 ? svg.getDocumentHeight() : 500;

        // ARGB_8888 takes four bytes per pixel, so the default 500 x 500 bitmap needs about
        // 1,000,000 bytes.
        Bitmap newBM = Bitmap.createBitmap(Math.round(width), Math.round(height),
                Bitmap.Config.ARGB_8888);
        Canvas bmcanvas = new Canvas(newBM);
        //Set svg background color
        bmcanvas.drawRGB(239, 240, 241);
        // The SVG is rendered on top of the grey fill, so its transparent areas show grey rather
        // than transparent pixels.
        svg.renderToCanvas(bmcanvas);

        return newBM;
    }

    /**
     * Implemented by whoever owns the list, and it receives the position that the row's holder
     * reported.
     */
    public interface RecyclerViewClickListener{
        public void onClick(View view, int position);
    }
}
