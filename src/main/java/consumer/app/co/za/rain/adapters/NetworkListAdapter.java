/*
 * Feeds an expandable list from a JSON array, with one group per element; the title row and the
 * single detail row both read the same object by group position. Group and child views reuse
 * convertView by rebinding it, so each bind sets every field again. JSON errors are printed and
 * the partly filled view is returned instead of being thrown. The detail row renders the
 * description as HTML with clickable links and wires an optional button that starts
 * WebViewActivity with the item's path as the "url" extra.
 */
package consumer.app.co.za.rain.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.activities.WebViewActivity;
import consumer.app.co.za.rain.databinding.ListNetworkDetailBinding;
import consumer.app.co.za.rain.databinding.ListNetworkItemBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network questions, laid out like the delivery and billing lists: one JSON object per group with
 * a single child showing "description"; the "pathTitle" button opens the item's "path" in the web
 * view, and "hidebutton" hides it.
 */
public class NetworkListAdapter extends BaseExpandableListAdapter {

    /**
     * Array index equals group position for every getter and view; the adapter only reads it.
     */
    private JSONArray items = null;
    private AppCompatActivity appCompatActivity;

    public NetworkListAdapter(JSONArray networks, AppCompatActivity appCompatActivity) {
        this.items = networks;
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public int getGroupCount() {
        // An empty array gives no groups and so no rows.
        return this.items.length();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always exactly one child, the detail row, so childPosition is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // opt returns null for an out-of-range index instead of throwing.
        return this.items.opt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's own JSON object, since the detail row reads fields of the same
        // element.
        return this.items.opt(groupPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListNetworkItemBinding binding = convertView == null
                ? ListNetworkItemBinding.inflate(appCompatActivity.getLayoutInflater(), parent, false)
                : ListNetworkItemBinding.bind(convertView);
        try {
            // If "name" is missing, getString throws and a reused view keeps the title it showed
            // before.
            binding.listNetworkTitle.setText(this.items.getJSONObject(groupPosition).getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ListNetworkDetailBinding binding = convertView == null
                ? ListNetworkDetailBinding.inflate(appCompatActivity.getLayoutInflater(), parent, false)
                : ListNetworkDetailBinding.bind(convertView);
        try {
            JSONObject child = this.items.getJSONObject(groupPosition);
            // Brackets become spaces and newlines become <br/>, because HTML rendering ignores
            // plain line breaks; e.g. "Call (0800)\nnow" becomes "Call  0800 <br/>now".
            String description = child.getString("description").replaceAll("[\\(\\)\\[\\]\\{\\}]", " ").replace("\n", "<br/>").trim();
            binding.NetworkDescriptionText.setText(Html.fromHtml(description));
            // Without LinkMovementMethod the anchors would render but not respond to taps.
            binding.NetworkDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.NetworkDescriptionText.setLinkTextColor(Color.parseColor("#0077C8"));

            // A missing "pathTitle" falls back to the "hidebutton" marker, so the button is hidden
            // by default.
            String pathTitle = child.optString("pathTitle", "hidebutton");
            binding.btnNetwork.setText(pathTitle);
            // Both checks are needed: the marker hides the button on purpose, and a missing "path"
            // would make getString throw below.
            if (pathTitle.equals("hidebutton") || !child.has("path")) {
                // GONE is set explicitly because a recycled view may have shown the button for
                // another item.
                binding.btnNetwork.setVisibility(View.GONE);
            } else {
                binding.btnNetwork.setVisibility(View.VISIBLE);
                String path = child.getString("path");
                // A new listener is set on each bind, so a recycled button always opens the
                // current item's path.
                binding.btnNetwork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                        intent.putExtra("url", path);
                        view.getContext().startActivity(intent);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; interaction happens only through the button and the links.
        return false;
    }
}
