/*
 * Builds one row view per hot-service detail and inserts the rows into a LinearLayout the caller
 * supplies, instead of backing a ListView. bindHotDetails stores that container in mContainer,
 * inflates and fills each row, then passes the finished rows to attachViews, which reads
 * mContainer. Each row shows the title, service and link text, loads its icon through the shared
 * Volley ImageLoader, records its position as text and sends clicks to the single listener given
 * at construction.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.SaveHotServiceBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

public class SaveHotServiceAdapter {

    private LayoutInflater mInflater = null;
    private ImageLoader mImageLoader = null;
    /**
     * Set on each bindHotDetails call and read only by attachViews, so attachViews must run after
     * it is assigned; a new container passed in replaces the old one.
     */
    private LinearLayout mContainer = null;
    private Typeface notoRegularFace = null;
    private View.OnClickListener mListener = null;

    /**
     * @param context
     *      the global Context
     * @param imageLoader
     *      helper to loading images asynchronously
     * @see ImageLoader#get(String, ImageLoader.ImageListener)
     */
    public SaveHotServiceAdapter(Context context, ImageLoader imageLoader, View.OnClickListener listener) {
        mListener = listener;
        mInflater = LayoutInflater.from(context);
        mImageLoader = imageLoader;
        notoRegularFace = CommonUtility.getRegularTypeface(context);
    }

    /**
     * Inserts the rows at indexes 0, 1, 2 and so on, so they come first in the given order and any
     * children already in the container move behind them. A row that already has a parent is
     * detached first, because adding a view that has a parent throws.
     */
    private void attachViews(ArrayList<View> views) {
        int i = 0;
        for (View view : views) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            mContainer.addView(view, i++);
        }
    }

    public void bindHotDetails(LinearLayout container, ArrayList<SaveHotServiceBean.HotDetail> hotdetails) {
        mContainer = container;

        ArrayList<View> contentViews = new ArrayList<>();

        int i = 0;
        for (SaveHotServiceBean.HotDetail data : hotdetails) {
            // The container is used only for the row's layout params; attachToRoot is false, so
            // the row is attached later by attachViews.
            View view = mInflater.inflate(R.layout.list_item_text_with_icon_standard, mContainer, false);

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.list_item_text_with_icon_container);
            TextView title = (TextView) view.findViewById(R.id.list_item_text_with_icon_txt);
            TextView caption = (TextView) view.findViewById(R.id.list_item_text_with_icon_caption);
            TextView url = (TextView) view.findViewById(R.id.list_item_text_with_icon_url);
            TextView id = (TextView) view.findViewById(R.id.list_item_text_with_icon_id);
            ImageView image = (ImageView) view.findViewById(R.id.list_item_text_with_icon_img);

            View arrow = view.findViewById(R.id.list_item_text_with_icon_arrow);
            arrow.setVisibility(View.VISIBLE);

            title.setText(data.title);
            caption.setText(data.service);
            url.setText(data.link);
            title.setTypeface(notoRegularFace);
            caption.setTypeface(notoRegularFace);

            //setting custom icon
            if (data.image != null) {
                // The tag holds the image request for this ImageView so it can be cancelled before
                // a new one starts. With no image URL no request is made and the view stays as
                // inflated.
                ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer) image.getTag();
                if (oldImageContainer != null) {
                    //canceling previous request
                    oldImageContainer.cancelRequest();
                }
                //fetching new web image
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(image, R.drawable.no_image,
                        R.drawable.no_image);
                ImageLoader.ImageContainer newImageContainer = mImageLoader.get(data.image, listener);
                image.setTag(newImageContainer);
            }
            // Zero-based index of the detail in hotdetails, counted whether or not it had an
            // image; for example the third detail gets "2".
            id.setText(String.valueOf(i++));

            layout.setOnClickListener(mListener);
            contentViews.add(view);
        }
        attachViews(contentViews);
    }
}
