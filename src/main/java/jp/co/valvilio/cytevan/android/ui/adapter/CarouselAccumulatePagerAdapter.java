/*
 * Shows items in a ViewPager two per page: page n holds items 2n and 2n + 1, and getCount rounds
 * up for an odd total. instantiateItem inflates a fresh page, binds one or two image slots with
 * Volley loads, adds the page to the container, and returns the page view itself as the key.
 * destroyItem removes it again. A click on an image hands the slot's url TextView, not the image,
 * to the shared listener.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.SaveOrUseTopBean.TopDetail;

public class CarouselAccumulatePagerAdapter extends PagerAdapter {

    private Activity             mContext   = null;
    private OnClickListener      mListener  = null;
    private ImageLoader          mImageLoader = null;
    /**
     * Read on every getCount and instantiateItem call; the list is held as given, not copied.
     */
    private ArrayList<TopDetail> mData      = null;

    public CarouselAccumulatePagerAdapter(Activity context, ArrayList<TopDetail> data, ImageLoader loader, OnClickListener listener) {
        mContext = context;
        mListener = listener;
        mImageLoader = loader;
        mData = data;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the page is added to the container explicitly at the
        // end.
        View result = inflater.inflate(R.layout.carousel_accumulate_page, null);

        TopDetail tmpData1 = null;
        // Bounds check for the first slot. With 3 items and position 1, index 2 exists, so the
        // slot is filled.
        if ((mData.size() - 1) >= (position * 2)) {
            tmpData1 = mData.get(position + position);
        }

        TopDetail tmpData2 = null;
        // Second slot at index 2n + 1. With 3 items and position 1, index 3 is beyond the list, so
        // this slot stays null and its image is hidden below.
        if ((mData.size() - 1) >= (position * 2) + 1) {
            tmpData2 = mData.get(position + position + 1);
        }

        result.findViewById(R.id.carousel_page_accumulate_contents).setVisibility(View.VISIBLE);

        final ImageView img1 = (ImageView)result.findViewById(R.id.carousel_accumulate_content1);
        final ImageView img2 = (ImageView)result.findViewById(R.id.carousel_accumulate_content2);

        final TextView url1 = (TextView)result.findViewById(R.id.carousel_accumulate_content1_url);
        final TextView url2 = (TextView)result.findViewById(R.id.carousel_accumulate_content2_url);

        // A slot is shown only when its item exists and has an image URL; otherwise the image is
        // set to GONE and its url text keeps the layout's value.
        if (tmpData1 != null && tmpData1.image != null) {
            img1.setVisibility(View.VISIBLE);
            url1.setText(tmpData1.link);

            // The page was just inflated, so the tag is normally empty. Cancelling covers any
            // request still tied to the view.
            ImageContainer contain = (ImageContainer)img1.getTag();
            if (contain != null ) {
                contain.cancelRequest();
            }

            ImageListener imageListener = ImageLoader.getImageListener(img1, R.drawable.no_image, R.drawable.no_image);
            img1.setTag(mImageLoader.get(tmpData1.image, imageListener));
            img1.setOnClickListener(new OnClickListener() {
                private void handleClick(View v) {
                    // Passes the url TextView, whose text was set to this item's link, rather than
                    // the clicked image.
                    mListener.onClick(url1);
                }

                @Override
                @ReplaceMethod
                public void onClick(View v) {
                    Tracker.d();
                    int trackerId = Tracker.a(this, "onClick");
                    try {
                        // The value returned before the call is handed back in the finally block,
                        // so that step runs even when the listener throws.
                        handleClick(v);
                    } finally {
                        Tracker.a(trackerId);
                    }
                }
            });
        } else {
            // Hidden with GONE, so it takes no space on the page.
            img1.setVisibility(View.GONE);
        }

        if (tmpData2 != null && tmpData2.image != null) {
            img2.setVisibility(View.VISIBLE);

            url2.setText(tmpData2.link);

            ImageContainer contain = (ImageContainer)img2.getTag();
            if (contain != null) {
                contain.cancelRequest();
            }

            ImageListener imageListener = ImageLoader.getImageListener(img2, R.drawable.no_image, R.drawable.no_image);
            img2.setTag(mImageLoader.get(tmpData2.image, imageListener));
            img2.setOnClickListener(new OnClickListener() {
                private void handleClick(View v) {
                    mListener.onClick(url2);
                }

                @Override
                @ReplaceMethod
                public void onClick(View v) {
                    Tracker.d();
                    int trackerId = Tracker.a(this, "onClick");
                    try {
                        handleClick(v);
                    } finally {
                        Tracker.a(trackerId);
                    }
                }
            });
        } else {
            img2.setVisibility(View.GONE);
        }

        // The page must be added to the container here, because the pager only receives the
        // returned object.
        container.addView(result);
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page view itself is the key returned by instantiateItem, so matching is plain
        // equality with the view.
        return arg1.equals(arg0);
    }

    @Override
    public int getCount() {
        // Two items per page, rounded up. For example, 5 items give ceil(2.5) = 3 pages, and the
        // last page has only its first slot. An empty list gives 0 pages.
        return (int)Math.ceil(mData.size() / 2.0);
    }
}
