/*
 * Feeds an ExpandableListView from a JSONArray of delivery help items, with one group per element
 * and the element's "name" as its header. Each group has a single child that holds the element's
 * "description", rendered as HTML, and an optional button labelled by "pathTitle". Before
 * rendering, brackets in the description are blanked, newlines become <br/>, and a support mail
 * address becomes a clickable mailto anchor. Four button labels decide whether a tap opens the
 * orders list, the main screen or SIM activation, and "hidebutton" hides the button.
 */
package consumer.app.co.za.rain.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.ActivateSimActivity;
import consumer.app.co.za.rain.activities.OrdersActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryListAdapter extends BaseExpandableListAdapter {

    /**
     * There is no setter, so the groups stay tied to this array object for the adapter's life.
     * Changes made inside the array still show on the next redraw.
     */
    private JSONArray items = null;
    private AppCompatActivity appCompatActivity;

    private EncryptedPreferences encryptedPreferences;

    public DeliveryListAdapter(JSONArray deliverys, AppCompatActivity appCompatActivity){

        this.items = deliverys;
        this.appCompatActivity = appCompatActivity;

        encryptedPreferences = new EncryptedPreferences.Builder(appCompatActivity).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
    }

    @Override
    public int getGroupCount() {
        return this.items.length();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is exactly one child per group, and getChild and getChildView both map it back to
        // the group's own element.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object group = null;
        try {
                group = this.items.get(groupPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

            Object child = null;
            try {
                    // An out-of-range index raises JSONException, which is logged, and null is
                    // returned.
                    child = this.items.get(groupPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return child;

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are derived from positions, so they are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater li = appCompatActivity.getLayoutInflater();
            // Only new views are inflated, and a recycled header gets its title rewritten below.
            convertView = li.inflate(R.layout.list_delivery_item, null);


        }
        try {
            // The element is fetched by position each time. A non-object element or a missing
            // "name" throws, and the header keeps its old text.
            JSONObject phrase = this.items.getJSONObject(groupPosition);
            TextView tv = (TextView) convertView.findViewById(R.id.listDeliveryTitle);
            tv.setText(phrase.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater li = appCompatActivity.getLayoutInflater();
            convertView = li.inflate(R.layout.list_delivery_detail, null);
        }
        String newDescription = null;
        try {

            for (int i = 0; i < this.items.length(); i++) {

                JSONObject child = this.items.getJSONObject(groupPosition);

                // A missing "description" throws from getString, which sends control to the catch
                // and skips the button code for this child.
                if(child.getString("description") != null) {
                    String description = child.getString("description");

                    //Replace bracket characters with spaces.
                    newDescription = description.replaceAll("[\\(\\)\\[\\]\\{\\}]", " ");

                    //Turn line breaks into HTML breaks.
                    newDescription = newDescription.replace("\n", "<br/>");

                    //email link
                    newDescription = newDescription.replaceAll("mailto:help@ram.co.za", "");

                    // The replace above removes the whole mailto form of the address, not just its
                    // prefix. This replace then wraps each remaining bare address in an anchor
                    // with a mailto href, which Html.fromHtml turns into a link that
                    // LinkMovementMethod makes tappable.
                    newDescription = newDescription.replaceAll("help@ram.co.za", "<a href='mailto:help@ram.co.za'>help@ram.co.za</a>");

                    //Remove leading and trailing spaces.
                    newDescription = newDescription.trim();

                    TextView tv = (TextView) convertView.findViewById(R.id.deliveryDescriptionText);
                    // Example: "Track [here]" becomes "Track  here " after the bracket step and
                    // trims to "Track  here" before being parsed as HTML.
                    tv.setText(Html.fromHtml(newDescription));
                    ((TextView) convertView.findViewById(R.id.deliveryDescriptionText)).setMovementMethod(LinkMovementMethod.getInstance());
                    ((TextView) convertView.findViewById(R.id.deliveryDescriptionText)).setLinkTextColor(Color.parseColor("#0077C8"));
                }

                //button (view my orders, view SIM, activate SIM, my orders)
                if( child.has("pathTitle")) {
                    // This runs only when "pathTitle" is present. "hidebutton" is still written as
                    // the text but the button is set to GONE, while any other value is shown as
                    // the label.
                    if(child.getString("pathTitle").equals("hidebutton")) {

                        ((Button) convertView.findViewById(R.id.btnDelivery)).setText(child.getString("pathTitle"));
                        ((Button) convertView.findViewById(R.id.btnDelivery)).setVisibility(View.GONE);
                    }else {
                        ((Button) convertView.findViewById(R.id.btnDelivery)).setText(child.getString("pathTitle"));
                        ((Button) convertView.findViewById(R.id.btnDelivery)).setVisibility(View.VISIBLE);

                        //Pick the button's target from its label.
                        String buttonType = ((Button) convertView.findViewById(R.id.btnDelivery)).getText().toString();

                        // Matching is exact and case-sensitive. "view my orders" and "my orders"
                        // both open OrdersActivity, "view SIM" opens MainActivity, and "activate
                        // SIM" opens ActivateSimActivity. Any other label attaches no listener, so
                        // a recycled button keeps the one from its earlier element.
                        if (buttonType.equals("view my orders")) {
                            (convertView.findViewById(R.id.btnDelivery)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each listener starts its target screen from the clicked
                                    // view's context with a plain Intent that carries no extras.
                                    Intent intent = new Intent(view.getContext(), OrdersActivity.class);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        } else if (buttonType.equals("view SIM")) {
                            (convertView.findViewById(R.id.btnDelivery)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), MainActivity.class);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        } else if (buttonType.equals("activate SIM")) {
                            (convertView.findViewById(R.id.btnDelivery)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), ActivateSimActivity.class);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        } else if (buttonType.equals("my orders")) {
                            (convertView.findViewById(R.id.btnDelivery)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), OrdersActivity.class);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even when a JSONException stopped the filling midway, so the child can show a
        // mix of new and recycled content.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not take selection, and the button inside handles taps on its own.
        return false;
    }


}
