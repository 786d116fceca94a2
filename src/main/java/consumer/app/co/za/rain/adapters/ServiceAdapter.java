/*
 * Binds a list of ServiceModel entries into RecyclerView rows. A model that carries an order
 * object becomes an order card; any other model becomes a service card, whose gig figures come
 * from the model's string fields and whose usage rows are shown or hidden by product, add-ons and
 * category. The device image is filled in asynchronously: onBindViewHolder tags the image view
 * with the model and calls getPUKNumber, whose reply leads to specialcaseForFiveG and possibly
 * getImageForDevice and retryForImage. Each of the three network callbacks first compares that tag
 * with its model, so a recycled holder is not overwritten by a stale reply. Row clicks go with
 * their adapter position to the listener the caller supplies.
 */
package consumer.app.co.za.rain.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelperIDM;
import consumer.app.co.za.rain.models.ServiceModel;
import consumer.app.co.za.rain.utilities.Globals;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    /**
     * Activity used to inflate rows, load drawables, and as the context for every network request
     * and error message.
     */
    private AppCompatActivity context;
    /**
     * Held by reference rather than copied, so changes the caller makes to this list appear only
     * after a notify call.
     */
    private List<ServiceModel> serviceList;
    private RecyclerViewClickListener listener;
    private String token;
    /**
     * Passed unchanged into every GET request the image lookup makes.
     */
    private EncryptedPreferences encryptedPreferences;
    private int maxTriesForImage = 0;

    /**
     * Fields are only stored here; no network work starts until rows are bound.
     */
    public ServiceAdapter(AppCompatActivity context, List<ServiceModel> serviceList, RecyclerViewClickListener listener, String token, EncryptedPreferences encryptedPreferences) {
        this.context = context;
        this.serviceList = serviceList;
        this.listener = listener;
        this.token = token;
        this.encryptedPreferences = encryptedPreferences;
    }

    /**
     * Swaps in a new list and asks the RecyclerView to rebind every visible row.
     */
    public void setNewList(List<ServiceModel> newList) {
        this.serviceList = newList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.services_list, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Chooses the card type: with no order object the service card is drawn, with its usage
        // figures and device image.
        ServiceModel serviceModel = serviceList.get(position);
        if(serviceModel.getOrder() == null) {

            holder.serviceView.setVisibility(View.VISIBLE);
            holder.orderView.setVisibility(View.GONE);

            RequestOptions options = new RequestOptions().centerCrop();

            // Visibilities are set explicitly in every branch because holders are reused and would
            // otherwise keep the previous row's state. The SIM icon shows only when the device's
            // MSISDN equals the service reference, ignoring case.
            if (Globals.MSISDN_IN_DEVICE != null) {
                if (serviceModel.getServiceReference().equalsIgnoreCase(Globals.MSISDN_IN_DEVICE)) {
                    holder.simImage.setVisibility(View.VISIBLE);
                } else {
                    holder.simImage.setVisibility(View.GONE);
                }
            } else {
                holder.simImage.setVisibility(View.GONE);
            }

            if (serviceModel.getTariff() != null) {
                // A value of "-1" skips the balance. Otherwise the balance is spend limit divided
                // by tariff, so "250" and "50" give 5.0, shown as "5.00 gigs". The singular form
                // depends on the integer part, so 1.75 shows "1.75 gig".
                if (!serviceModel.getSpendLimitInitial().equalsIgnoreCase("-1")) {
                    double gigs = Double.parseDouble(serviceModel.getSpendLimitInitial()) / Double.parseDouble(serviceModel.getTariff());
                    if ((int) gigs == 1) {
                        String stringGig = String.format("%.2f", gigs) + " gig";
                        holder.tvServiceBalance.setText(stringGig);
                    } else {
                        String stringGigs = String.format("%.2f", gigs) + " gigs";
                        holder.tvServiceBalance.setText(stringGigs);
                    }
                }

            }


            double peakTotal = 0;
            double offPeakTotal = 0;
            double totalUsage = 0;

            // An empty peak value shows "0.00 gigs" and adds nothing to the total. The singular
            // "gig" is used only when the value equals exactly 1.
            if (!serviceModel.getPeakUsage().isEmpty()) {
                if (Double.parseDouble(serviceModel.getPeakUsage()) == 1) {
                    String stringPeakGigs = String.format("%.2f", Float.valueOf(serviceModel.getPeakUsage())) + " gig";
                    holder.tvPeakUsed.setText(stringPeakGigs);
                } else {
                    String stringPeakGigs = String.format("%.2f", Float.valueOf(serviceModel.getPeakUsage())) + " gigs";
                    holder.tvPeakUsed.setText(stringPeakGigs);
                }
                peakTotal = Double.valueOf(serviceModel.getPeakUsage());
            } else {
                String stringPeakGigs = String.format("%.2f", Double.valueOf(0)) + " gigs";
                holder.tvPeakUsed.setText(stringPeakGigs);
            }

            // Off-peak usage is not displayed on its own; it only feeds the total.
            if (!serviceModel.getOffPeakUsage().isEmpty()) {
                offPeakTotal = Double.valueOf(serviceModel.getOffPeakUsage());
            }

            // Adds both parts, so peak 2.5 and off-peak 1.5 print "4.00 gigs". Only a total of
            // exactly 1 prints "gig".
            totalUsage = peakTotal + offPeakTotal;
            if (totalUsage == 1) {
                String stringTotalGigs = String.format("%.2f", Double.valueOf(totalUsage)) + " gig";
                holder.tvTotalUsed.setText(stringTotalGigs);
            } else {
                String stringTotalGigs = String.format("%.2f", Double.valueOf(totalUsage)) + " gigs";
                holder.tvTotalUsed.setText(stringTotalGigs);
            }

            holder.tvServiceStatus.setVisibility(View.GONE);

            if (serviceModel.getProductName() != null) {
                holder.tvSimPlan.setText(String.valueOf(serviceModel.getProductName()));

                // The "pay as you use" plan name, or either of the two product IDs below, relabels
                // the rows as a gig limit and gigs used.
                if (holder.tvSimPlan.getText().toString().equalsIgnoreCase("pay as you use")) {
                    holder.tvPeak1.setText("gig limit: ");
                    holder.tvPeak2.setText("gigs used: ");
                }

                if (serviceModel.getProductId().equalsIgnoreCase("4806296d-8631-438c-bd2a-719491e90e90") || serviceModel.getProductId().equalsIgnoreCase("c1f9cd04-d592-4667-a606-ac2a05b74923")) {
                    holder.tvPeak1.setText("gig limit: ");
                    holder.tvPeak2.setText("gigs used: ");
                }
            }

            // The usage rows start hidden on every bind. Only an unlimitedOffPeak add-on, the two
            // listed product IDs, or the 5G branch below make them visible again.
            holder.peakLayout.setVisibility(View.GONE);
            holder.peakUsedLayout.setVisibility(View.GONE);
            holder.totalLayout.setVisibility(View.GONE);

            if (serviceModel.getAddons() != null) {
                // An unlimitedOffPeak add-on shows the rows and ends the loop, so later add-ons
                // cannot hide them again.
                for (int b = 0; b < serviceModel.getAddons().length(); b++) {
                    // A bad add-on entry, such as one without a name, is logged and the loop moves
                    // on to the next entry.
                    try {
                        if (serviceModel.getAddons().getJSONObject(b).getString("name").equalsIgnoreCase("unlimitedOffPeak")) {
                            holder.peakLayout.setVisibility(View.VISIBLE);
                            holder.peakUsedLayout.setVisibility(View.VISIBLE);
                            holder.totalLayout.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            holder.peakLayout.setVisibility(View.GONE);
                            holder.peakUsedLayout.setVisibility(View.GONE);
                            holder.totalLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // These two products show the rows whatever their add-ons say, because this check runs
            // after the loop.
            if (serviceModel.getProductId().equalsIgnoreCase("4806296d-8631-438c-bd2a-719491e90e90") || serviceModel.getProductId().equalsIgnoreCase("c1f9cd04-d592-4667-a606-ac2a05b74923")) {
                holder.peakLayout.setVisibility(View.VISIBLE);
                holder.peakUsedLayout.setVisibility(View.VISIBLE);
                holder.totalLayout.setVisibility(View.VISIBLE);
            }

            holder.tvProductName.setText(String.valueOf(serviceModel.getServiceName()));

            serviceModel.getUopMrc();
            // The status icon appears only when the status equals "active", ignoring case; a null
            // or any other status hides it.
            if (serviceModel.getStatus() != null) {
                if (serviceModel.getStatus().equalsIgnoreCase("active")) {
                    holder.statusImage.setVisibility(View.VISIBLE);
                } else {
                    holder.statusImage.setVisibility(View.GONE);
                }
            } else {
                holder.statusImage.setVisibility(View.GONE);
            }

            // This branch needs a non-zero product spend limit and the category "5G". The total
            // row is then forced visible, stacked vertically, relabelled, and its margins are
            // cleared to fit the longer balance text.
            if (serviceModel.getProductSpendLimit() != 0) {
                if (serviceModel.getCategory() != null) {
                    if (serviceModel.getCategory().equalsIgnoreCase("5G")) {
                        holder.totalLayout.setVisibility(View.VISIBLE);
                        holder.totalLayout.setOrientation(LinearLayout.VERTICAL);
                        holder.tvTotalUsedHeader.setText("gig limit balance: ");
                        // The available spend limit and the service's spend limit are each divided
                        // by 50, e.g. 500 of 1000 prints "10.00GB of 20.00GB".
                        double gigs = (Double.parseDouble(serviceModel.getSpendlimitAvailable()) / 50);
                        double limit = (Double.parseDouble(serviceModel.getSpendLimit()) / 50);
                        holder.tvTotalUsed.setText(String.format("%.2fGB", gigs) + " of " + String.format("%.2fGB", limit));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 0, 0);
                        holder.tvTotalUsed.setLayoutParams(layoutParams);
                    }
                }
            }
            // Starts the asynchronous chain that sets the device image; the callbacks skip this
            // holder once it has been rebound to another row.
            holder.serviceImage.setTag(serviceModel);
            getPUKNumber(serviceModel, holder);
        } else{
            // Clearing the tag makes any reply still pending for this holder's previous service
            // return without touching the image.
            holder.serviceImage.setTag(null);
            holder.serviceView.setVisibility(View.GONE);
            holder.orderView.setVisibility(View.VISIBLE);
            holder.tvSimPlanOrder.setText(String.valueOf(serviceModel.getProductName()));

            try {
                // A missing order_number key throws before the status is set, leaving both texts
                // as they were.
                holder.tvOrderNumber.setText("order number: " + serviceModel.getOrder().getString("order_number"));
                holder.tvOrderStatus.setText(serviceModel.getOrder().getString("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Order cards always use the bundled SIM drawable.
            holder.orderImage.setImageDrawable(context.getResources().getDrawable(R.drawable.rain_sim));


        }

    }


    /**
     * Fetches device details for the service reference and expects "response" to hold "imei",
     * "phone_image" and "phone_model". An "UNKNOWN" model goes to retryForImage. Otherwise
     * phone_image is read as a data string, and the text after its first comma is base64. Images
     * labelled png or jpg are decoded straight to a bitmap, svg ones are rendered through
     * SvgImageEncodedString, and any other label leaves the image unchanged. A null result only
     * shows the error message.
     */
    private void getImageForDevice(ViewHolder holder, ServiceModel serviceModel) {
        try {
            HashMap<String, String> params = new HashMap<>();
            String url = "https://api.service.example/devices/phone/" + serviceModel.getServiceReference();

            ConnectionsHelper.GET(context, url, new ConnectionsHelper.VolleyCallbackGET() {
                @Override
                public void onSuccess(String result, VolleyError error) {
                    // The holder now shows a different model, so this reply is dropped.
                    if (holder.serviceImage.getTag() != serviceModel) return;
                    if (result != null) {
                        try {
                            JSONObject res = new JSONObject(result);
                            JSONObject innerRes = res.getJSONObject("response");
                            String imei = innerRes.getString("imei");
                            String phoneImage = innerRes.getString("phone_image");
                            String phoneModel = innerRes.getString("phone_model");

                            if (phoneModel.equalsIgnoreCase("UNKNOWN")) {
                                retryForImage(imei, holder, serviceModel);
                            } else {
                                byte[] data = Base64.decode(phoneImage.split(",")[1], Base64.DEFAULT);
                                // A payload containing this fixed encoded prefix is handled like
                                // an unknown model instead of being displayed.
                                if (phoneImage.contains("PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0iVVRGLTgiPz4KPHN2ZyB3aWR0aD0iODR")) {
                                    retryForImage(imei, holder, serviceModel);
                                } else if (phoneImage.contains("png") || phoneImage.contains("jpg")) {
                                    Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                                    holder.serviceImage.setImageBitmap(b);

                                } else if (phoneImage.contains("svg")) {
                                    // Only the part after the comma is passed on. Base64 text
                                    // holds no comma, so SvgImageEncodedString keeps it whole.
                                    Bitmap svgbitmap = SvgImageEncodedString(phoneImage.split(",")[1]);
                                    holder.serviceImage.setImageBitmap(svgbitmap);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (SVGParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ConnectionsHelper.getErrorMessage(error, context);
                    }
                }
            }, params, encryptedPreferences);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Known IMEI prefixes map to the bundled 5G device images; anything else is looked up remotely
    private void specialcaseForFiveG(String imei, ViewHolder holder, ServiceModel serviceModel) {
        // Only the three listed IMEI prefixes map to bundled images. They are matched with
        // contains, so the digits may appear anywhere in the string. Any other IMEI that is not
        // "unknown" falls back to the remote device lookup.
        if (imei.equalsIgnoreCase("unknown")) {

        } else {
            if (imei.contains("89273800")) {
                holder.serviceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.new_fiveg_router));
            } else if (imei.contains("86510304")) {
                holder.serviceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.new_fiveg_router));
            } else if (imei.contains("86073004")) {
                holder.serviceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.new_fiveg_pro));
            } else {
                getImageForDevice(holder, serviceModel);
            }
        }
    }

    /**
     * Checks the same three prefixes as specialcaseForFiveG first. Only the literal "unknown" then
     * starts a fresh subscriber-state lookup, on the endpoint getPUKNumber also uses. Its IMEI is
     * matched against those prefixes plus one more, and an unparseable reply, a failed request, or
     * an IMEI other than "unknown" that matches none of them sets the generic device placeholder.
     */
    private void retryForImage(String imei, ViewHolder holder, ServiceModel serviceModel) {

        if (imei.contains("89273800")) {
            holder.serviceImage.setImageDrawable(context.getDrawable(R.drawable.new_fiveg_router));
        } else if (imei.contains("86510304")) {
            holder.serviceImage.setImageDrawable(context.getDrawable(R.drawable.new_fiveg_router));
        } else if (imei.contains("86073004")) {
            holder.serviceImage.setImageDrawable(context.getDrawable(R.drawable.new_fiveg_pro));
        } else {
            if (imei.equalsIgnoreCase("unknown")) {

                final HashMap<String, String> params = new HashMap<>();

                String url = "https://api.service.example/bss/idm/state/subscriber/" + serviceModel.getServiceReference();

                ConnectionsHelperIDM.GET(context, url, new ConnectionsHelperIDM.VolleyCallbackGET() {
                    @Override
                    public void onSuccess(String result, VolleyError error) {
                        if (holder.serviceImage.getTag() != serviceModel) return;
                        if (result != null) {
                            try {
                                JSONObject res = new JSONObject(result);
                                String imeiRes = res.getString("imei");
                                if (imeiRes.equalsIgnoreCase("unknown")) {

                                } else {
                                    if (imeiRes.contains("89273800")) {
                                        holder.serviceImage.setImageDrawable(context.getDrawable(R.drawable.new_fiveg_router));
                                    } else if (imeiRes.contains("86510304")) {
                                        holder.serviceImage.setImageDrawable(context.getDrawable(R.drawable.new_fiveg_router));
                                    } else if (imeiRes.contains("86073004")) {
                                        holder.serviceImage.setImageDrawable(context.getDrawable(R.drawable.new_fiveg_pro));
                                    } else if (imeiRes.contains("86720604")) {
                                        holder.serviceImage.setImageDrawable(context.getDrawable(R.drawable.new_fiveg_pro));
                                    } else {
                                        // Fallback placeholder for an IMEI that matches no bundled
                                        // device image.
                                        holder.serviceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.device_ph));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                holder.serviceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.device_ph));
                            }
                        } else {
                            holder.serviceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.device_ph));
                        }
                    }
                }, params, encryptedPreferences);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Size of whichever list setNewList or setItems last installed.
        return serviceList.size();
    }


    /**
     * Turns a base64 SVG data string into a bitmap. Everything up to and including the first comma
     * is dropped; with no comma, indexOf gives -1, so startIndex is 0 and the whole string is
     * decoded. A width or height the library reports as -1 (unset) becomes 500, so an unsized SVG
     * renders at 500 by 500. The canvas is filled with the light grey 239, 240, 241 before
     * drawing, so transparent parts of the SVG show that colour. Throws SVGParseException when the
     * decoded text is not valid SVG.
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

    /**
     * Requests subscriber state for the service reference and hands its "imei" to
     * specialcaseForFiveG. A reply with no readable imei, or a failed request, falls back to
     * getImageForDevice, and a failed request also shows the error message. The caller must set
     * the image view's tag to the model first, because the callback compares against it.
     */
    private void getPUKNumber(ServiceModel serviceModel, ViewHolder holder) {

        final HashMap<String, String> params = new HashMap<>();

        String url = "https://api.service.example/bss/idm/state/subscriber/" + serviceModel.getServiceReference();

        ConnectionsHelperIDM.GET(context, url, new ConnectionsHelperIDM.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (holder.serviceImage.getTag() != serviceModel) return;
                if (result != null) {
                    try {
                        JSONObject res = new JSONObject(result);
                        String imeiRes = res.getString("imei");
                        specialcaseForFiveG(imeiRes, holder, serviceModel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        getImageForDevice(holder, serviceModel);
                    }
                } else {
                    getImageForDevice(holder, serviceModel);
                    ConnectionsHelper.getErrorMessage(error, context);
                }
            }
        }, params, encryptedPreferences);
    }


    /**
     * Looks up every row view once, when the holder is created. The same holder serves both
     * service and order cards, switched by visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout peakLayout;
        public TextView tvPeak1;
        public TextView tvPeak2;
        public LinearLayout peakUsedLayout;
        public LinearLayout totalLayout;
        public ImageView serviceImage;
        public ImageView simImage;
        public ImageView statusImage;
        public TextView tvProductName;
        public TextView tvSimPlan;
        public TextView tvPeakUsed;
        public TextView tvTotalUsedHeader;
        public TextView tvTotalUsed;
        public TextView tvServiceStatus;
        public TextView tvServiceBalance;
        public LinearLayout serviceView;
        public LinearLayout orderView;
        public TextView tvOrderNumber;
        public TextView tvSimPlanOrder;
        public TextView tvOrderStatus;
        public ImageView orderImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            peakLayout = itemView.findViewById(R.id.peakLayout);
            tvPeak1 = itemView.findViewById(R.id.tvPeak1);
            tvPeak2 = itemView.findViewById(R.id.tvPeak2);
            peakUsedLayout = itemView.findViewById(R.id.peakUsedLayout);
            totalLayout = itemView.findViewById(R.id.totalLayout);
            serviceImage = itemView.findViewById(R.id.serviceImage);
            simImage = itemView.findViewById(R.id.simImage);
            statusImage = itemView.findViewById(R.id.statusImage);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvSimPlan = itemView.findViewById(R.id.tvSimPlan);
            tvPeakUsed = itemView.findViewById(R.id.peakUsed);
            tvTotalUsedHeader = itemView.findViewById(R.id.tvTotalUsedHeader);
            tvTotalUsed = itemView.findViewById(R.id.tvTotalUsed);
            tvServiceStatus = itemView.findViewById(R.id.tvServiceStatus);
            tvServiceBalance = itemView.findViewById(R.id.tvServiceBalance);
            serviceView = itemView.findViewById(R.id.serviceView);
            orderView = itemView.findViewById(R.id.orderView);
            tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber);
            tvSimPlanOrder = itemView.findViewById(R.id.tvSimPlanOrder);
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);
            orderImage = itemView.findViewById(R.id.orderImage);



            // Makes the whole row the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's current listener at click time, so setListener also affects
            // existing rows. getAdapterPosition can return NO_POSITION (-1) for a row being
            // removed.
            listener.onClick(view, getAdapterPosition());
        }
    }

    /**
     * Empties the list held now, which also empties it for anyone else holding it, then adopts the
     * new one. Unlike setNewList, it requests no redraw.
     */
    public void setItems(List<ServiceModel> list) {
        serviceList.clear();
        serviceList = list;
    }


    public void setListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface RecyclerViewClickListener {
        void onClick(View v, int position);
    }
}
