package jp.co.valvilio.cytevan.android.ui.view;

import android.app.Activity;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBean;
import jp.co.valvilio.cytevan.android.model.bean.SaveOrUseTopBean;
import jp.co.valvilio.cytevan.android.model.presenter.HomeFragmentPresenter;
import jp.co.valvilio.cytevan.android.model.util.RATHelper;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.adapter.CarouselAccumulatePagerAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.CarouselCampaignPagerAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.CarouselSbcIconPagerAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.CarouselUsePagerAdapter;

/**
 * Reusable image carousel.
 */
public class CarouselView extends FrameLayout {
    /**
     * Pager view showing the carousel pages.
     */
    private final ViewPager mViewPager;

    /**
     * Page change listener currently added to the pager by a show method.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Class constructor.
     *
     * @param context The application's context.
     */
    public CarouselView(Context context) {
        // Goes through the two-argument constructor, so the layout is inflated and the pager is
        // looked up on every path.
        this(context, null);
    }

    /**
     * Class constructor.
     *
     * @param context The application's context.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initiate view
        LayoutInflater.from(context).inflate(R.layout.showcase, this);
        // Every show method reuses this pager and replaces its adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
    }

    /**
     * Populate the pager view to show user's use point history.
     *
     * @param activity the activity
     * @param useList  the list of promotions
     * @param loader   the image loader
     * @param click    the click interface
     */
    public void showUse(Activity activity,
                        ArrayList<SaveOrUseTopBean.TopDetail> useList,
                        ImageLoader loader, View.OnClickListener click) {
        CarouselUsePagerAdapter pagerAdapter =
                new CarouselUsePagerAdapter(activity, useList, loader, click);
        mViewPager.setAdapter(pagerAdapter);
        final ViewPagerIndicator viewPagerIndicator =
                (ViewPagerIndicator) findViewById(R.id.indicator);
        viewPagerIndicator.setVisibility(VISIBLE);
        setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator on the selected page; the indicator count is set from the
                // adapter afterwards.
                viewPagerIndicator.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // The count comes from the adapter, so the indicator always matches the number of pages.
        viewPagerIndicator.setCount(pagerAdapter.getCount());
    }

    /**
     * Populate the pager view to show user's save point history.
     *
     * @param activity the activity
     * @param saveList the list of promotions
     * @param loader   the image loader
     * @param click    the click interface
     */
    public void showAccumulate(Activity activity, ArrayList<SaveOrUseTopBean.TopDetail> saveList, ImageLoader loader, View.OnClickListener click) {
        CarouselAccumulatePagerAdapter pagerAdapter = new CarouselAccumulatePagerAdapter(activity, saveList, loader, click);
        mViewPager.setAdapter(pagerAdapter);
        final ViewPagerIndicator viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        viewPagerIndicator.setVisibility(VISIBLE);
        setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPagerIndicator.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPagerIndicator.setCount(pagerAdapter.getCount());
    }

    /**
     * Populate the pager view to show user's campaign.
     *
     * @param activity the activity
     * @param campaign the campaigns
     * @param loader   the image loader
     * @param click    the click interface
     */
    public void showCampaigns(Activity activity, CampaignBean campaign,
                              ImageLoader loader, View.OnClickListener click,
                              final HomeFragmentPresenter homePresenter) {

        // Only the campaign carousel sets this background; the other show methods leave it as it
        // is.
        findViewById(R.id.showcase_linear)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_showcase));

        CarouselCampaignPagerAdapter pagerAdapter = new CarouselCampaignPagerAdapter(activity, campaign, loader, click);
        mViewPager.setAdapter(pagerAdapter);
        final ViewPagerIndicator viewPagerIndicator =
                (ViewPagerIndicator) findViewById(R.id.indicator);
        //Switch theme icon of indicator
        for (int i = 0; i < viewPagerIndicator.getChildCount(); i++) {
            // Only the buttons already in the indicator are restyled here, because setCount runs
            // later in this method.
            RadioButton buttonIndicator = ((RadioButton) viewPagerIndicator.getChildAt(i));
            buttonIndicator.setButtonDrawable(RpcThemeSwitcher.getIndicatorIcon());
        }
        viewPagerIndicator.setVisibility(VISIBLE);
        setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Pages are counted from 1 for tracking, so position 0 is sent as banner 1.
                viewPagerIndicator.setCurrentPosition(position);
                // track the selected banner on the page
                RakutenAnalyticsTracker.trackAsync(
                        RATHelper.buildBannerPageViewParams(
                                RakutenAnalyticsTracker.Page.PAGE_TOP, position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Notify the presenter while the pager is being touched
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are treated as active while down or moving. CANCEL is handled like UP so
                // the state is reset when a parent takes over the gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        homePresenter.setSwipeRefreshEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        homePresenter.setSwipeRefreshEnabled(true);
                        break;
                }
                // Returning false leaves the event to the pager, so swiping still works.
                return false;
            }
        });
        viewPagerIndicator.setCount(pagerAdapter.getCount());
    }

    /**
     * Populate the pager view to show the SBC icons.
     *
     * @param activity the activity
     * @param iconList the list of SBC icons (images)
     * @param loader   the image loader
     * @param click    the click interface
     * @return the view pager
     */
    public ViewPager showSbcIcons(Activity activity, ArrayList<String> iconList,
                                  ImageLoader loader, View.OnClickListener click) {
        CarouselSbcIconPagerAdapter pagerAdapter =
                new CarouselSbcIconPagerAdapter(activity, iconList, loader, click);
        mViewPager.setAdapter(pagerAdapter);
        ViewPagerIndicator viewPagerIndicator =
                (ViewPagerIndicator) findViewById(R.id.indicator);
        // The icon pager has no indicator, and the pager is returned so the caller can control it.
        viewPagerIndicator.setVisibility(GONE);
        return mViewPager;
    }

    /**
     * Replaces the page change listener previously added by a show method.
     *
     * @param listener the new listener
     */
    private void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = listener;
        mViewPager.addOnPageChangeListener(listener);
    }
}
