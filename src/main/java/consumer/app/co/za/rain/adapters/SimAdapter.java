/*
 * Shows a list of SimModel rows as two text fields, service name and total usage, and forwards row
 * clicks with their adapter position to the caller's listener. It also offers a static helper that
 * renders a base64 SVG data string into a bitmap.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.models.SimModel;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class SimAdapter extends RecyclerView.Adapter<SimAdapter.ViewHolder> {

    private Context context;
    private List<SimModel> simList;
    private RecyclerViewClickListener listener;

    public SimAdapter(Context context, List<SimModel> simList, RecyclerViewClickListener listener) {
        this.context = context;
        this.simList = simList;
        this.listener = listener;
    }

    /**
     * Swaps in a new list and asks the RecyclerView to rebind every visible row.
     */
    public void setNewList(List<SimModel> newList) {
        this.simList = newList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sims_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SimModel simModel = simList.get(position);
        // String.valueOf turns a null name or usage into the text "null" rather than throwing.
        holder.tvSimName.setText(String.valueOf(simModel.getServiceName()));
        holder.tvSpend.setText(String.valueOf(simModel.getTotalUsage()));

    }


    @Override
    public int getItemCount() {
        return simList.size();
    }

    /**
     * Drops everything up to and including the first comma; with no comma the index is 0 and the
     * whole string is decoded. A size the library reports as -1 becomes 500, and a light grey 239,
     * 240, 241 background is painted before the SVG is drawn. Throws SVGParseException for invalid
     * SVG text.
     */
    public static Bitmap SvgImageEncodedString(String encodedString) throws SVGParseException {
        int startIndex = encodedString.indexOf(",") + 1;
        encodedString = encodedString.substring(startIndex);

        byte[] bytes = Base64.decode(encodedString.getBytes(), Base64.DEFAULT);

        SVG svg = SVG.getFromString(new String(bytes, StandardCharsets.UTF_8));

        float height = svg.getDocumentHeight();
        float width = svg.getDocumentWidth();
        if (width == -1) {
            width = 500;
        }
        if (height == -1) {
            height = 500;
        }
        Bitmap newBM = Bitmap.createBitmap(Math.round(width),
                Math.round(height),
                Bitmap.Config.ARGB_8888);
        Canvas bmcanvas = new Canvas(newBM);
        bmcanvas.drawRGB(239, 240, 241);
        svg.renderToCanvas(bmcanvas);
        return newBM;
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvSimName;
        public TextView tvSpend;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSimName = itemView.findViewById(R.id.tvSimName);
            tvSpend = itemView.findViewById(R.id.tvSpend);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the listener at click time. getAdapterPosition can return NO_POSITION (-1) for
            // a row being removed.
            listener.onClick(view, getAdapterPosition());
        }
    }


    public interface RecyclerViewClickListener {
        void onClick(View v, int position);
    }
}
