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
import jp.co.valvilio.cytevan.android.model.data.DataCategory;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

/**
 * Passes resource 0 to super because getView inflates list_item_category itself.
 */
public class SaveOrUseCategoryAdapter extends ArrayAdapter<DataCategory> {

    private LayoutInflater mInflater = null;
    private Typeface notoSansRegularFace = null;

    /**
     * @param context
     *      the current context for the adapter
     *      Context used to inflate layouts. This should be your Activity.
     * @param objects
     *      an ArrayList of objects you want the adapter to display
     *      You can add more objects later by calling add(Object)
     */
    public SaveOrUseCategoryAdapter(Context context, ArrayList<DataCategory> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        notoSansRegularFace = CommonUtility.getRegularTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_category, parent, false);
            holder = new ViewHolder();
            holder.txt = (TextView)convertView.findViewById(R.id.list_item_category_txt);
            holder.url = (TextView)convertView.findViewById(R.id.list_item_category_url);
            // The typeface is applied once, when the row is created; recycled rows keep it through
            // the ViewHolder.
            holder.txt.setTypeface(notoSansRegularFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Entries must not be null, since data is dereferenced without a check.
        DataCategory data = getItem(position);
        // A null field clears its TextView, so a recycled row does not keep the text of the
        // item bound before.
        if(data.pComment != null){
            holder.txt.setText(data.pComment);
        } else {
            holder.txt.setText("");
        }
        if( data.pLinkUrl != null) {
            holder.url.setText(data.pLinkUrl);
        } else {
            holder.url.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView txt;
        TextView url;
    }

}
