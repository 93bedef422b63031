/*
 * Shows a list of plain strings, one per row, using the list_item_campaign_sort layout with a view
 * holder cached in each row's tag. Each bind applies the default typeface to the row text.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;

public class CampaignListAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private Typeface notoRegularFace = null;

    public CampaignListAdapter(Context context, int textViewResourceId,
            ArrayList<String> data) {
        // The resource id is passed to ArrayAdapter; getView ignores it and inflates its own
        // layout.
        super(context, textViewResourceId, data);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Typeface.DEFAULT is assigned here, so every row gets the system default face.
        notoRegularFace = Typeface.DEFAULT;
    }

    private static class ViewHolder {
        TextView listTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the TextView only for new rows; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.list_item_campaign_sort, parent, false);
            holder = new ViewHolder();
            holder.listTextView = (TextView)convertView.findViewById(R.id.list_item_campaign_sort);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String text = getItem(position);
        holder.listTextView.setText(text);
        // Set on every bind, so a recycled row always ends up with this typeface.
        holder.listTextView.setTypeface(notoRegularFace);

        return convertView;
    }
}
