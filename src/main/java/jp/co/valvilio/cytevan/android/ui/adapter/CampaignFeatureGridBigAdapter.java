/*
 * Binds CampaignDetail items to grid cells inflated from a caller-chosen layout with
 * campaign_grid_container, campaign_grid_img and campaign_grid_url views. It follows the same
 * view-holder flow as the other grid adapter: views are looked up once per inflated cell, and any
 * pending image request is cancelled on each rebind. The difference is in image handling. While
 * loading it shows the platform download icon, on failure the alert icon, and with no image URL it
 * shows no drawable at all.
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
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBean.CampaignDetail;

public class CampaignFeatureGridBigAdapter extends ArrayAdapter<CampaignDetail>
{
    private LayoutInflater            mInflater    = null;
    private ImageLoader               mImageLoader = null;
    private int                       mLayout       = 0;

    public CampaignFeatureGridBigAdapter(Context context, ImageLoader loader, ArrayList<CampaignDetail>data, int layout) {
        // Resource id 0 goes to ArrayAdapter because getView inflates mLayout itself.
        super(context, 0, data);
        mLayout = layout;
        mInflater = LayoutInflater.from(context);
        mImageLoader = loader;
    }

    static class ViewHolder {
        LinearLayout  container = null;
        ImageView     imageView = null;
        TextView      url       = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder    holder = null;

        // A new cell is inflated and its views are cached in a holder; a recycled cell takes the
        // holder back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayout, parent, false);
            holder = new ViewHolder();

            holder.container = (LinearLayout)convertView.findViewById(R.id.campaign_grid_container);
            // Keeps the inner views from taking focus, so selection and clicks stay with the grid
            // cell itself.
            holder.container.setFocusable(false);
            holder.imageView = (ImageView)convertView.findViewById(R.id.campaign_grid_img);
            holder.imageView.setFocusable(false);
            holder.url = (TextView)convertView.findViewById(R.id.campaign_grid_url);
            holder.url.setFocusable(false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        CampaignDetail data = getItem(position);
        // Cancels the request left on a recycled cell, so its previous item's image cannot land
        // after this bind.
        ImageContainer contain = (ImageContainer)holder.imageView.getTag();
        if (contain != null) {
            contain.cancelRequest();
        }
        if (data.image != null) {
            // Platform drawables are used here instead of the app's no_image: one for the loading
            // state and another for errors.
            ImageListener imageListener = ImageLoader.getImageListener(holder.imageView, android.R.drawable.stat_sys_download, android.R.drawable.ic_dialog_alert);
            holder.imageView.setTag(mImageLoader.get(data.image, imageListener));
        } else {
            // The tag is cleared and the drawable removed, so a recycled cell without an image
            // shows nothing instead of the old picture.
            holder.imageView.setTag(null);
            holder.imageView.setImageDrawable(null);
        }

        if (data.link != null) {
            holder.url.setText(data.link);
        } else {
            // Clears text left over from the cell's previous item.
            holder.url.setText("");
        }

        return convertView;
    }
}
