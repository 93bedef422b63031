/*
 * Shows each string in the list as one bold row. Recycled rows are reused through ViewHolder, so
 * the text view is looked up and its typeface set only when a row is first inflated; each bind
 * after that changes only the text.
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
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

public class StringArrayAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater = null;
    /**
     * Loaded once in the constructor and applied to each newly inflated row.
     */
    private Typeface mNotoBoldFace = null;

    /**
     * @param context                  The current context to act as an 'outer class' when necessary
     * @param objects                  The objects to represent in the ListView
     * @see #add(String) #addAll(String...)
     * @see #addAll(Collection)
     */
    public StringArrayAdapter(Context context, ArrayList<String> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        mNotoBoldFace = CommonUtility.getBoldTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_simple, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.list_item_simple_txt);
            holder.title.setTypeface(mNotoBoldFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = getItem(position);
        // Set on every bind, so a recycled row never keeps the previous item's text.
        holder.title.setText(item);
        return convertView;
    }

    static class ViewHolder {
        TextView title;
    }

}
