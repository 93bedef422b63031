/*
 * Binds CampaignDetail items to grid cells inflated from a caller-chosen layout, which must
 * contain the campaign_grid_container_big, campaign_grid_img_big and campaign_grid_url_big views.
 * getView uses the view-holder pattern: lookups run once per inflated cell and are cached in the
 * cell's tag. On every bind it cancels the Volley request still attached to a recycled cell before
 * starting the new one. It shows a no_image placeholder when an item has no image and empty text
 * when it has no link.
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

public class CampaignFeatureGridAdapter extends ArrayAdapter<CampaignDetail>
{
    private LayoutInflater            mInflater    = null;
    private ImageLoader               mImageLoader = null;
    private int                       mLayout       = 0;

    public CampaignFeatureGridAdapter(Context context, ImageLoader loader, ArrayList<CampaignDetail>data, int layout) {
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

        // A new cell is inflated and its views are looked up and cached; a recycled cell reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayout, parent, false);
            holder = new ViewHolder();

            holder.container = (LinearLayout)convertView.findViewById(R.id.campaign_grid_container_big);
            // Keeps the inner views from taking focus, so selection and clicks stay with the grid
            // cell itself.
            holder.container.setFocusable(false);
            holder.imageView = (ImageView)convertView.findViewById(R.id.campaign_grid_img_big);
            holder.imageView.setFocusable(false);
            holder.url = (TextView)convertView.findViewById(R.id.campaign_grid_url_big);
            holder.url.setFocusable(false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        CampaignDetail data = getItem(position);
        // A recycled cell may still have a request in flight for its previous item. Cancelling it
        // stops that image from arriving after, and replacing, this item's image.
        ImageContainer contain = (ImageContainer)holder.imageView.getTag();
        if (contain != null) {
            contain.cancelRequest();
        }
        if (data.image != null) {
            ImageListener imageListener = ImageLoader.getImageListener(holder.imageView, R.drawable.no_image, R.drawable.no_image);
            holder.imageView.setTag(mImageLoader.get(data.image, imageListener));
        } else {
            // The tag is cleared so the next bind has no finished request to cancel. The
            // placeholder is set explicitly, because a recycled cell would otherwise keep the
            // previous item's picture.
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.drawable.no_image);
        }

        if (data.link != null) {
            holder.url.setText(data.link);
        } else {
            // Empty text rather than leaving the field alone, since a recycled cell still shows
            // the old link.
            holder.url.setText("");
        }

        return convertView;
    }
}
