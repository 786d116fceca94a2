/*
 * Feeds an ExpandableListView from a JSONArray of billing help items. Each array element is one
 * group whose header shows its "name". Each group has exactly one child, which shows the same
 * element's "description" as HTML plus an optional action button. The button label comes from
 * "pathTitle": the value "hidebutton" hides the button, and five known labels decide which screen
 * a tap opens. JSON errors are printed and swallowed, so a bad element yields a null item or a
 * partly filled view.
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
import consumer.app.co.za.rain.activities.AccountActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingListAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, so every count, item and view call reads this array directly.
     */
    private JSONArray items = null;
    private AppCompatActivity appCompatActivity;

    private EncryptedPreferences encryptedPreferences;

    public BillingListAdapter(JSONArray billings, AppCompatActivity appCompatActivity){

        this.items = billings;
        this.appCompatActivity = appCompatActivity;

        encryptedPreferences = new EncryptedPreferences.Builder(appCompatActivity).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
    }

    @Override
    public int getGroupCount() {
        return this.items.length();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, which is the detail panel for the same array element.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object group = null;
        try {
                // An out-of-range index makes get throw JSONException, which is logged, and null
                // is returned.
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
                    // The child is the group's own array element, and childPosition plays no part
                    // because there is only one child.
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
        // With one child per group, the value here is 0 in practice.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions rather than values tied to the data, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A view is inflated only when none is offered for reuse. A recycled header keeps its
        // layout and has its title overwritten below.
        if (convertView == null) {

            LayoutInflater li = appCompatActivity.getLayoutInflater();
            convertView = li.inflate(R.layout.list_billing_item, null);


        }
        try {
            // A missing "name" throws before setText runs, so a recycled header keeps the previous
            // group's title.
            JSONObject phrase = this.items.getJSONObject(groupPosition);
            TextView tv = (TextView) convertView.findViewById(R.id.listBillingTitle);
            tv.setText(phrase.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Only a missing view is inflated. A recycled detail view brings along its earlier text,
        // button state and listener until they are overwritten below.
        if (convertView == null) {
            LayoutInflater li = appCompatActivity.getLayoutInflater();
            convertView = li.inflate(R.layout.list_billing_detail, null);
        }
        String newDescription = null;
        try {

            for (int i = 0; i < this.items.length(); i++) {

                JSONObject child = this.items.getJSONObject(groupPosition);

                // A missing "description" makes getString throw JSONException. Control then jumps
                // to the catch below, and the button setup for this child is skipped.
                if(child.getString("description") != null) {
                    String description = child.getString("description");

                    //Replace bracket characters with spaces.
                    newDescription = description.replaceAll("[\\(\\)\\[\\]\\{\\}]", " ");

                    //Turn line breaks into HTML breaks.
                    newDescription = newDescription.replace("\n", "<br/>");

                    //Remove leading and trailing spaces.
                    newDescription = newDescription.trim();

                    TextView tv = (TextView) convertView.findViewById(R.id.BillingDescriptionText);
                    // Example: "Pay (online)\nor call" becomes "Pay  online <br/>or call" after
                    // the bracket and line-break steps, and Html.fromHtml renders the <br/> as a
                    // line break.
                    tv.setText(Html.fromHtml(newDescription));
                    ((TextView) convertView.findViewById(R.id.BillingDescriptionText)).setMovementMethod(LinkMovementMethod.getInstance());
                    ((TextView) convertView.findViewById(R.id.BillingDescriptionText)).setLinkTextColor(Color.parseColor("#0077C8"));
                }

                //button (check my balance, switch my account, view my statement, update card details, adjust my gig limit)
                if( child.has("pathTitle")) {
                    // This is reached only when "pathTitle" exists; without it, a recycled child
                    // keeps its earlier button state and listener. The literal "hidebutton" is
                    // still written as the text, but the button is hidden, while any other value
                    // becomes its visible label.
                    if(child.getString("pathTitle").equals("hidebutton")) {

                        ((Button) convertView.findViewById(R.id.btnBilling)).setText(child.getString("pathTitle"));
                        ((Button) convertView.findViewById(R.id.btnBilling)).setVisibility(View.GONE);
                    }else {

                        ((Button) convertView.findViewById(R.id.btnBilling)).setText(child.getString("pathTitle"));
                        ((Button) convertView.findViewById(R.id.btnBilling)).setVisibility(View.VISIBLE);

                        //Pick the button's target from its label.
                        String buttonType = ((Button) convertView.findViewById(R.id.btnBilling)).getText().toString();

                        // The label read back from the button is matched exactly and
                        // case-sensitively. "check my balance", "switch my account" and "adjust my
                        // gig limit" open MainActivity, and the other two open AccountActivity. A
                        // label outside these five attaches no new listener, so a recycled button
                        // keeps its previous one.
                        if (buttonType.equals("check my balance")) {
                            (convertView.findViewById(R.id.btnBilling)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each listener starts the next screen from the clicked view's
                                    // context, not from the stored activity, using a plain Intent
                                    // with no extras.
                                    Intent intent = new Intent(view.getContext(), MainActivity.class);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        } else if (buttonType.equals("switch my account")) {
                            (convertView.findViewById(R.id.btnBilling)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), MainActivity.class);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        } else if (buttonType.equals("view my statement")) {
                            (convertView.findViewById(R.id.btnBilling)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), AccountActivity.class);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        } else if (buttonType.equals("update card details")) {
                            (convertView.findViewById(R.id.btnBilling)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), AccountActivity.class);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        } else if (buttonType.equals("adjust my gig limit")) {
                            (convertView.findViewById(R.id.btnBilling)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), MainActivity.class);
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
        // The same view is returned whether or not parsing finished, so a JSON error can leave new
        // and recycled content mixed.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself does not take selection, while the button inside it still handles
        // its own clicks.
        return false;
    }


}
