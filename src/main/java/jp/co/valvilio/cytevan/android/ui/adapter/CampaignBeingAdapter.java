/*
 * Builds campaign rows straight into a caller-supplied LinearLayout instead of backing an
 * AdapterView. populate inflates one row per item, fills the title, service and link text, and
 * starts a Volley image load. It writes each row's index into the id field and, when bottomFill is
 * set, gives the last row a bottom margin that stretches the list to the display height. The rows
 * are collected in order and then inserted at the top of the container by addViewsToContainer.
 * Every row shares the listener passed to the constructor.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBottomBean.CampaignBottomJsonItemBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

public class CampaignBeingAdapter
{
    private LayoutInflater            mInflater      = null;
    private ImageLoader               mImageLoader   = null;
    /**
     * Set by each populate call and read by addViewsToContainer, so the helper only works once
     * populate has stored the target layout.
     */
    private LinearLayout              mContainer     = null;
    /**
     * Loaded once in the constructor and applied to the title and caption of every row.
     */
    private Typeface                  notoRegularFace= null;
    private OnClickListener           mListener      = null;

    private Context                   mContext       = null;

    public CampaignBeingAdapter(Context context, ImageLoader loader, OnClickListener listener) {
        mContext = context;
        mListener = listener;
        mInflater = LayoutInflater.from(context);
        mImageLoader = loader;

        notoRegularFace = CommonUtility.getRegularTypeface(context);
    }

    /**
     * Converts a value to pixels using the display's density bucket relative to the 160 dpi
     * baseline, truncating toward zero. For 400 dpi, 100 becomes (int)(100 × 2.5) = 250. A density
     * not listed matches no case and returns the value unchanged.
     */
    private Integer scaleByDensity(Integer density, Integer value) {
        Integer retVal = value;
        switch (density) {
        case DisplayMetrics.DENSITY_LOW:
            retVal = (int)(value * 0.75);
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            retVal = value;
            break;
        case DisplayMetrics.DENSITY_400:
            retVal = (int)(value  * 2.5);
            break;
        case DisplayMetrics.DENSITY_HIGH:
            retVal = (int)(value * 1.5);
            break;
        case DisplayMetrics.DENSITY_TV:
            retVal = (int)(value * 1.33125);
            break;
        case DisplayMetrics.DENSITY_560:
            retVal = (int)(value * 3.5);
            break;
        case DisplayMetrics.DENSITY_XHIGH:
            retVal = value * 2;
            break;
        case DisplayMetrics.DENSITY_XXHIGH:
            retVal = value * 3;
            break;
        case DisplayMetrics.DENSITY_420:
            retVal = (int)(value * 2.625);
            break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            retVal = value * 4;
            break;
        case DisplayMetrics.DENSITY_280:
            retVal = (int)(value * 1.75);
            break;
        case DisplayMetrics.DENSITY_360:
            retVal = (int)(value * 2.25);
            break;
        }
        return retVal;
    }

    /**
     * Inserts the views at positions 0, 1, 2 … in list order, so they land ahead of any children
     * the container already holds and keep their own order. A view that still has a parent is
     * detached first, because addView throws IllegalStateException for a view that already belongs
     * to another parent.
     */
    private void addViewsToContainer(ArrayList<View> listViews) {
        int index = 0;

        for (View child : listViews) {
            View insertedView = child;
            ViewGroup parent = (ViewGroup)insertedView.getParent();  
            if (parent != null) {
                parent.removeView(insertedView);
            }

            mContainer.addView(insertedView , index);
            index ++;
        }
    }

    public void populate(LinearLayout container, ArrayList<CampaignBottomJsonItemBean> listCampaign, boolean bottomFill) {
        mContainer = container;

        ArrayList<View> listSaveOrUseTop = new ArrayList<View>();
        int count = 0;

        for (CampaignBottomJsonItemBean item : listCampaign) {
            // Inflated with the container for its layout params but not attached; every row is
            // attached at once after the loop.
            View row = mInflater.inflate(R.layout.list_item_text_with_icon_standard, mContainer, false);
            LinearLayout linear = (LinearLayout)row.findViewById(R.id.list_item_text_with_icon_container);
            TextView txt = (TextView)row.findViewById(R.id.list_item_text_with_icon_txt);
            TextView caption = (TextView)row.findViewById(R.id.list_item_text_with_icon_caption);
            TextView url = (TextView)row.findViewById(R.id.list_item_text_with_icon_url);
            TextView id = (TextView)row.findViewById(R.id.list_item_text_with_icon_id);
            ImageView img = (ImageView)row.findViewById(R.id.list_item_text_with_icon_img);

            txt.setText(item.title);
            caption.setText(item.service);
            url.setText(item.link);
            txt.setTypeface(notoRegularFace);
            caption.setTypeface(notoRegularFace);

            // With no image URL, the ImageView keeps whatever drawable the layout gives it.
            if (item.image != null) {
                // The tag holds the ImageContainer of any earlier Volley request on this view.
                // Cancelling it stops a late response from overwriting the new image.
                ImageContainer cont = (ImageContainer) img.getTag();
                if (cont != null) {
                    cont.cancelRequest();
                }

                // The no_image drawable is shown both while loading and when the request fails.
                ImageListener imageListener = ImageLoader.getImageListener(img, R.drawable.no_image, R.drawable.no_image);
                img.setTag(mImageLoader.get(item.image, imageListener));
            }

            // Writes the zero-based position as text; after the increment, count equals the number
            // of rows built so far, which the last-row check below relies on.
            id.setText(String.valueOf(count));
            count ++;

            // detect if this is the last item in the list view
            if (bottomFill && listCampaign.size() == count) {
                Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                LinearLayout lastRow = (LinearLayout)row.findViewById(R.id.list_item_text_with_icon_layout);
                MarginLayoutParams params = (MarginLayoutParams)lastRow.getLayoutParams();
                // Estimated list height before scaling: 132 per item plus 177. For example, 3
                // items give 132 × 3 + 177 = 573, which becomes 1146 px at xhigh density; on a
                // 1920 px tall display the last row then gets a 774 px bottom margin.
                Integer totalHeight = (132 * listCampaign.size()) + 177;

                Integer realHeight = scaleByDensity(metrics.densityDpi, totalHeight);
                Integer spaceLeft = metrics.heightPixels - realHeight;

                // Only a positive remainder is applied; if the estimate already exceeds the
                // display height, the layout's own margin stays.
                if (spaceLeft > 0) {
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, spaceLeft);
                    lastRow.setLayoutParams(params);
                    lastRow.setOnClickListener(mListener);
                    // The padded inner layout also gets the shared listener and is collected ahead
                    // of its row.
                    listSaveOrUseTop.add(lastRow);

                    count ++;
                }
            }

            linear.setOnClickListener(mListener);

            // With an empty campaign list nothing is collected, and the container is left as it
            // was.
            listSaveOrUseTop.add(row);
        }

        addViewsToContainer(listSaveOrUseTop);
    }
}
