/*
 * Fills the cells of a home-screen campaign grid, one cell per CampaignBottomJsonItemBean, each
 * showing an image fetched through a Volley ImageLoader and the item's link text. getView inflates
 * a cell only when no recycled view is offered, caches its children in a ViewHolder stored as the
 * cell's tag, and then rebinds the image and text for the requested position. The pending image
 * request of each cell is kept as its ImageView's tag, so it can be cancelled before the cell is
 * reused for another item.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBottomBean;

/**
 * The Home campaign grid adapter.
 * <p>
 * HomeCampaignGridAdapter is responsible for preparing a View for each item in a data set.
 */

public class HomeCampaignGridAdapter extends ArrayAdapter<CampaignBottomBean.CampaignBottomJsonItemBean> {
    
    private LayoutInflater mInflater = null;
    
    /**
     * Passed in by the caller; every image request of every cell goes through this one loader.
     */
    private ImageLoader mImageLoader = null;

    /**
     * Instantiates a new HomeCampaignGridAdapter with the specified Context and a list
     *
     * @param currentContext The current Context
     * @param list The lists to display
     * @param imgLoader ImageLoader
     */
    public HomeCampaignGridAdapter(Context currentContext,
                                   ArrayList<CampaignBottomBean.CampaignBottomJsonItemBean> list,
                                   ImageLoader imgLoader) {
        super(currentContext, 0, list);
        
        mInflater = LayoutInflater.from(currentContext);
        mImageLoader = imgLoader;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Child lookups and focus settings run once per inflated cell; a recycled cell reuses the
        // holder stored in its tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_home_campaign_grid,
                    parent, false);

            viewHolder = new ViewHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.home_campaign_grid_container);
            // Keeping the container and its children non-focusable lets focus and clicks go to the
            // grid cell itself rather than to a child view.
            viewHolder.container.setFocusable(false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.home_campaign_grid_img);
            viewHolder.imageView.setFocusable(false);
            viewHolder.url = (TextView) convertView.findViewById(R.id.home_campaign_grid_url);
            viewHolder.url.setFocusable(false);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CampaignBottomBean.CampaignBottomJsonItemBean item = getItem(position);

        // A recycled ImageView may still have a request running for the item it showed before;
        // cancelling it keeps that older image from arriving later over this item's image.
        ImageLoader.ImageContainer imgContainer = (ImageLoader.ImageContainer) viewHolder.imageView.getTag();
        if (imgContainer != null) {
            // Cancel the pending request of the recycled view
            imgContainer.cancelRequest();
        }
        if(item.image != null) {

            // Volley's listener shows no_image both while the image loads and when loading fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.imageView, R.drawable.no_image, R.drawable.no_image);
            imgContainer = mImageLoader.get(item.image, listener);
            viewHolder.imageView.setTag(imgContainer);
        } else {
            // Clearing the tag means a later reuse of this cell finds no container to cancel, and
            // no_image replaces the picture the recycled cell still held.
            viewHolder.imageView.setTag(null);
            viewHolder.imageView.setImageResource(R.drawable.no_image);
        }

        if(item.link != null) {
            viewHolder.url.setText(item.link);
        } else {
            // The empty string wipes the previous item's link from a recycled cell.
            viewHolder.url.setText("");
        }

        return convertView;
    }


    /**
     * ViewHolder
     */
    static class ViewHolder {
        LinearLayout container;
        ImageView imageView;
        TextView url;
    }

}
