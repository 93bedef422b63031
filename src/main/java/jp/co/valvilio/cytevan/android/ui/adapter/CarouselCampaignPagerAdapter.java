/*
 * Shows a CampaignBean in a ViewPager in one of two modes chosen by its bigbanner flag. In
 * single-banner mode each page shows one large image for one item. Otherwise each page is a grid
 * of three slots holding items 3n, 3n + 1 and 3n + 2. instantiateItem inflates a fresh
 * carousel_page, hands it to the matching bind method, which shows one section and hides the
 * other, and returns the page view as the key. getCount follows the same flag, so both must read
 * the same data. Image clicks hand the slot's url TextView to the shared listener.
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

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBean;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBean.CampaignDetail;

public class CarouselCampaignPagerAdapter extends PagerAdapter {

    private Activity        mContext   = null;
    private OnClickListener mListener  = null;
    private ImageLoader     mImageLoader = null;
    private CampaignBean    mData      = null;

    /**
     * Shared by both bind methods and overwritten on every instantiateItem, so it only holds the
     * first item of the most recently built page.
     */
    private CampaignDetail tmpData1    = null;

    public CarouselCampaignPagerAdapter(Activity context, CampaignBean data, ImageLoader loader, OnClickListener listener) {
        mContext = context;
        mListener = listener;
        mImageLoader = loader;
        mData = data;
    }

    /**
     * Binds the single large slot to the item at position. With no items, the page is returned
     * without being added to the container.
     */
    private View bindSingleBannerPage(final ViewGroup container, int position, View result) {
        if (mData.data != null && mData.data.size() > 0) {
            tmpData1 = mData.data.get(position);

            // Shows only the single-content section of the shared layout and hides the multi-slot
            // grid.
            result.findViewById(R.id.carousel_page_multiple_contents).setVisibility(View.GONE);
            result.findViewById(R.id.carousel_page_single_content).setVisibility(View.VISIBLE);

            final ImageView img1 = (ImageView)result.findViewById(R.id.carousel_page_content_large);

            final TextView url1 = (TextView)result.findViewById(R.id.carousel_page_content_large_url);

            // A missing item or image URL hides the large image, and the url text keeps the
            // layout's value.
            if (tmpData1 != null && tmpData1.image != null) {
                img1.setVisibility(View.VISIBLE);
                url1.setText(tmpData1.link);

                // The page is freshly inflated; any request tied to the view is cancelled before a
                // new one is started.
                ImageContainer contain = (ImageContainer)img1.getTag();
                if (contain != null ) {
                    contain.cancelRequest();
                }

                ImageListener imageListener = ImageLoader.getImageListener(img1, R.drawable.no_image, R.drawable.no_image);
                img1.setTag(mImageLoader.get(tmpData1.image, imageListener));
                img1.setOnClickListener(new OnClickListener() {
                    private void handleClick(View v) {
                        // The listener receives the url TextView carrying this item's link, not
                        // the image that was clicked.
                        mListener.onClick(url1);
                    }

                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        int trackerId = Tracker.a(this, "onClick");
                        try {
                            // The finally block passes the returned value back even if the
                            // listener throws.
                            handleClick(v);
                        } finally {
                            Tracker.a(trackerId);
                        }
                    }
                });
            } else {
                img1.setVisibility(View.GONE);
            }

            container.addView(result);
        }

        return result;
    }

    /**
     * Binds up to three items starting at index 3 × position. For example, 7 items at position 2
     * read index 6 only; indexes 7 and 8 are past the end, so those slots are hidden.
     */
    private View bindGridPage(final ViewGroup container, int position, View result) {
        if ((mData.data.size() - 1) >= (position * 3)) {
            tmpData1 = mData.data.get(position * 3);
        } else {
            // Reset explicitly because the field still holds the item from the previously built
            // page.
            tmpData1 = null;
        }

        CampaignDetail tmpData2 = null;
        if ((mData.data.size() - 1) >= (position * 3) + 1) {
            tmpData2 = mData.data.get(position * 3 + 1);
        }

        CampaignDetail tmpData3 = null;
        if ((mData.data.size() - 1) >= (position * 3) + 2) {
            tmpData3 = mData.data.get(position * 3 + 2);
        }

        result.findViewById(R.id.carousel_page_multiple_contents).setVisibility(View.VISIBLE);
        result.findViewById(R.id.carousel_page_single_content).setVisibility(View.GONE);

        final ImageView img1 = (ImageView)result.findViewById(R.id.carousel_page_content1);
        final ImageView img2 = (ImageView)result.findViewById(R.id.carousel_page_content2);
        final ImageView img3 = (ImageView)result.findViewById(R.id.carousel_page_content3);

        final TextView url1 = (TextView)result.findViewById(R.id.carousel_page_content1_url);
        final TextView url2 = (TextView)result.findViewById(R.id.carousel_page_content2_url);
        final TextView url3 = (TextView)result.findViewById(R.id.carousel_page_content3_url);

        // Each url TextView carries its item's absolute index as a tag. Because the listener
        // receives these TextViews, the index travels with the click.
        url1.setTag(position * 3);
        url2.setTag(position * 3 + 1);
        url3.setTag(position * 3 + 2);

        // An empty or image-less slot is set to GONE, so the remaining slots take up the row.
        if (tmpData1 != null && tmpData1.image != null) {
            img1.setVisibility(View.VISIBLE);
            url1.setText(tmpData1.link);

            ImageContainer contain = (ImageContainer)img1.getTag();
            if (contain != null ) {
                contain.cancelRequest();
            }

            // The no_image drawable serves both while loading and on failure.
            ImageListener imageListener = ImageLoader.getImageListener(img1, R.drawable.no_image, R.drawable.no_image);
            img1.setTag(mImageLoader.get(tmpData1.image, imageListener));
            img1.setOnClickListener(new OnClickListener() {
                private void handleClick(View v) {
                    // Each listener is bound to its own slot's url TextView, captured as a final
                    // local.
                    mListener.onClick(url1);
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
                        // The finally block returns the value from before the call, so the closing
                        // step also runs when the listener throws.
                        handleClick(v);
                    } finally {
                        Tracker.a(trackerId);
                    }
                }
            });
        } else {
            img2.setVisibility(View.GONE);
        }

        if (tmpData3 != null && tmpData3.image != null) {
            img3.setVisibility(View.VISIBLE);

            url3.setText(tmpData3.link);

            ImageContainer contain = (ImageContainer)img3.getTag();
            if (contain != null) {
                contain.cancelRequest();
            }

            ImageListener imageListener = ImageLoader.getImageListener(img3, R.drawable.no_image, R.drawable.no_image);
            img3.setTag(mImageLoader.get(tmpData3.image, imageListener));
            img3.setOnClickListener(new OnClickListener() {
                private void handleClick(View v) {
                    mListener.onClick(url3);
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
            img3.setVisibility(View.GONE);
        }

        // Added here because the pager only gets the returned page and does not attach it itself.
        container.addView(result);
        return result;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View result = inflater.inflate(R.layout.carousel_page, null);

        // The flag decides the layout of every page and must match the page count reported by
        // getCount.
        if (mData.bigbanner) {
            return bindSingleBannerPage(container, position, result);
        } else {
            return bindGridPage(container, position, result);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the page's key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key is the page view itself, so identity equality is enough.
        return arg1.equals(arg0);
    }

    @Override
    public int getCount() {
        // One page per item in banner mode; otherwise three per page, rounded up. For example, 7
        // items give 7 banner pages or ceil(7 / 3.0) = 3 grid pages, and an empty list gives 0 in
        // either mode.
        return (mData.bigbanner ? mData.data.size() : (int)Math.ceil(mData.data.size() / 3.0));
    }
}
