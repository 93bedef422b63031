package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;

/**
 * The Drawer Menu category adapter.
 * <p>
 * DrawerMenuCategoryAdapter is responsible for preparing a View for each item in a data set.
 */
public class DrawerMenuCategoryAdapter extends ArrayAdapter<DrawerMenuBean.DrawerMenuDataBean> {

    private Context mContext = null;
    
    private LayoutInflater mInflater = null;

    private Typeface mNotoBoldFace = null;
    
    private AdapterView.OnItemClickListener mItemClickListener = null;
    

    /**
     * Instantiates a new Drawer Menu Adapter with the specified Context and a list
     *
     * @param context the current Context
     * @param itemClickListener the ListView Item click listener
     * @param list The lists to display
     */
    public DrawerMenuCategoryAdapter(Context context, AdapterView.OnItemClickListener itemClickListener, ArrayList<DrawerMenuBean.DrawerMenuDataBean> list) {
        // The layout resource is 0 because getView is overridden and inflates its own layout, so
        // ArrayAdapter never reads it.
        super(context, 0, list);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mNotoBoldFace = CommonUtility.getBoldTypeface(context);

        mItemClickListener = itemClickListener;
    }
    

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_drawer_menu_category, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_drawer_menu_header);
            viewHolder.borderTextView = (TextView) convertView.findViewById(R.id.item_drawer_menu_border_header);
            viewHolder.listView = (ListView) convertView.findViewById(R.id.item_drawer_menu_list_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The typeface, theme colours and click listener are set again on every bind. A recycled
        // row therefore always shows the current RpcThemeSwitcher values.
        viewHolder.textView.setTypeface(mNotoBoldFace);
        viewHolder.textView.setTextColor(RpcThemeSwitcher.getDrawerHeadingColor());
        viewHolder.borderTextView.setBackgroundColor(RpcThemeSwitcher.getDrawerDividerColor());
        viewHolder.listView.setOnItemClickListener(mItemClickListener);

        DrawerMenuBean.DrawerMenuDataBean item = getItem(position);
        if(item != null) {
            if(item.title != null) {
                viewHolder.textView.setText(item.title);
            }

            if(item.list != null) {
                // A new child adapter is built on every bind, so the nested list shows only this
                // category's entries.
                DrawerMenuAdapter drawerAdapter = new DrawerMenuAdapter(mContext, RpcApp.getInstance().getImageLoader(), item.list);
                viewHolder.listView.setAdapter(drawerAdapter);

                // The nested ListView gets a fixed height so that all of its items are shown
                int listHeight = CommonUtility.dpToPixels(44.0F, mContext) * item.list.size();

                // Compute the correct height to display the horizontal line separator between list items
                listHeight += CommonUtility.dpToPixels(item.list.size() - 1, mContext);

                // Example: with 3 entries the height is 3 × 44dp, plus the divider pixels for the
                // 2 gaps. The 44dp must match the height of the child rows; if it does not,
                // entries are clipped or empty space is left below them.
                viewHolder.listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));
            }
        }

        return convertView;
    }


    /**
     * ViewHolder
     */
    static class ViewHolder {
        TextView textView;
        TextView borderTextView;
        ListView listView;
    }

}
