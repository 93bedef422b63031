/*
 * Builds and fills the home screen's point panel: a FrameLayout that inflates R.layout.home_point
 * into itself and then lets the host push data through public setters. Each setter looks up child
 * views by id and sets text, typefaces, colours, icons and visibility; no data is cached between
 * calls except the host activity and the typefaces loaded in the constructor. Point totals, rank
 * styling and the expiring-point breakdown come from setPointData; banners and the carousel from
 * setShowcase; future points, the LTP value and gadget buttons from their own setters. Image
 * requests are kept in each ImageView's tag, so a new load cancels the one still pending.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.Locale;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBean;
import jp.co.valvilio.cytevan.android.model.bean.PointApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailTermBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.presenter.HomeFragmentPresenter;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RATHelper;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;

public class HomePointView extends FrameLayout {
    /**
     * Host activity, used for resources, colours and the fragment click listener that opens banner
     * links; it is set by the constructor's cast.
     */
    private RpcMainActivity mContext = null;
    /**
     * Loaded from the app assets once per view and applied to the numeric point values.
     */
    private Typeface robotoMediumFace = null;
    /**
     * Bold typeface from CommonUtility, used only for the rank name.
     */
    private Typeface notoBoldFace = null;
    /**
     * Filled only by refreshTheme, which looks it up again on every call, so it holds no state
     * between calls.
     */
    private ViewPagerIndicator viewPagerIndicator = null;

    public HomePointView(Activity activity) {
        super(activity);
        // Inflating with this as the root attaches the layout as children, so every findViewById
        // below resolves against home_point.
        LayoutInflater.from(activity).inflate(R.layout.home_point, this);
        // The cast requires the activity to be an RpcMainActivity; any other Activity fails here
        // with ClassCastException.
        mContext = (RpcMainActivity) activity;
        robotoMediumFace = Typeface.createFromAsset(activity.getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface regularFace = CommonUtility.getRegularTypeface(activity);
        notoBoldFace = CommonUtility.getBoldTypeface(activity);
        TextView txtview = (TextView) findViewById(R.id.home_point_limited_label);
        txtview.setTypeface(regularFace);
        txtview = (TextView) findViewById(R.id.home_point_campaign_label);
        txtview.setTypeface(regularFace);
        ImageView imageview = (ImageView) findViewById(R.id.home_point_point_performance_image);
        // Starting gadget icons come from the current theme; refreshTheme and the fallback branch
        // of setPointGadgetValue set the same three resources.
        imageview.setImageResource(RpcThemeSwitcher.getPointGetHistoryIcon());
        imageview = (ImageView) findViewById(R.id.home_point_point_operation_image);
        imageview.setImageResource(RpcThemeSwitcher.getPointInvestIcon());
        imageview = (ImageView) findViewById(R.id.home_point_edy_invest_image);
        imageview.setImageResource(RpcThemeSwitcher.getPointEdyIcon());
    }

    /**
     * Loads a remote image into the view, using the view's tag to remember the request.
     */
    private void loadImage(ImageView imageView, String url) {
        ImageLoader imageLoader = RpcApp.getInstance().getImageLoader();
        // The tag holds the ImageContainer of the previous load; cancelling it stops a slower
        // earlier response from replacing the new image.
        ImageLoader.ImageContainer oldContainer = (ImageLoader.ImageContainer) imageView.getTag();
        if (oldContainer != null) {
            oldContainer.cancelRequest();
        }
        // no_image is given as both the default and the error drawable, so the view shows it while
        // loading and on failure.
        ImageLoader.ImageListener listener =
                ImageLoader.getImageListener(imageView, R.drawable.no_image, R.drawable.no_image);
        // Storing the new container lets the next call to this method cancel it.
        imageView.setTag(imageLoader.get(url, listener));
    }

    /**
     * Fills the term-limited total and up to three breakdown rows: two expiry periods, or one
     * period plus an over-a-month row.
     */
    private void setLimitedPointData(PointApiBean head, PointDetailTermBean breakdown) {
        // A null bean or point, or any non-empty message, returns before any view is touched, so
        // earlier values stay on screen.
        if (head == null || head.point == null) {
            return;
        }
        if (!TextUtils.isEmpty(head.message)) {
            return;
        }
        // limited
        TextView limitedPoint = (TextView) findViewById(R.id.home_point_limited_value);
        // Integer.parseInt throws NumberFormatException for a non-numeric in_term_point; the
        // parsed value is clamped and then cut to 9 characters, where the total uses 10.
        String limitedPointText = String.valueOf(CommonUtility.clampToPointLimit(Integer.parseInt(head.point.in_term_point)));
        limitedPointText = CommonUtility.truncateText(limitedPointText, 9);
        limitedPoint.setText(limitedPointText);
        limitedPoint.setTypeface(robotoMediumFace);

        final View upperBorder = findViewById(R.id.home_point_limited_border);
        final View containerPeriod1 = findViewById(R.id.home_point_Limited_breakdown_container_1);
        final View containerPeriod2 = findViewById(R.id.home_point_Limited_breakdown_container_2);
        final View containerOver = findViewById(R.id.home_point_Limited_for_over_month);
        // All four rows are hidden first so that a refresh with fewer records leaves no stale row
        // from an earlier call.
        upperBorder.setVisibility(View.GONE);
        containerPeriod1.setVisibility(View.GONE);
        containerPeriod2.setVisibility(View.GONE);
        containerOver.setVisibility(View.GONE);
        // A null breakdown, null pPoints or a zero record count keeps every row hidden.
        if (breakdown != null && breakdown.pPoints != null && breakdown.pRecordCount != 0) {
            // Row 1 needs the count and both arrays to reach 1, and row 2 needs all three to reach
            // 2; for example a count of 2 with arrays of length 1 shows only row 1.
            if (breakdown.pRecordCount >= 1 && breakdown.pTermEnd.length >= 1
                    && breakdown.pPoints.length >= 1) {
                upperBorder.setVisibility(View.VISIBLE);
                containerPeriod1.setVisibility(View.VISIBLE);
                String limitReceipt = mContext.getResources().getString(
                        R.string.breakdown_period_limited_point_limit);
                TextView limitDate =
                        (TextView) findViewById(R.id.home_point_Limited_breakdown_label_1);
                // The resource string is a format pattern that receives the period end date as its
                // argument.
                limitDate.setText(String.format(limitReceipt, breakdown.pTermEnd[0]));

                String value = CommonUtility.formatNumber(breakdown.pPoints[0]);
                TextView limitedPointBreakdown =
                        (TextView) findViewById(R.id.home_point_limited_breakdown_value_1);
                limitedPointBreakdown.setText(CommonUtility.truncateText(value, 9));

                if (breakdown.pRecordCount >= 2 && breakdown.pTermEnd.length >= 2
                        && breakdown.pPoints.length >= 2) {
                    containerPeriod2.setVisibility(View.VISIBLE);
                    String limitReceipt2 = mContext.getResources().getString(
                            R.string.breakdown_period_limited_point_limit);
                    TextView limitDate2 =
                            (TextView) findViewById(R.id.home_point_Limited_breakdown_label_2);
                    limitDate2.setText(String.format(limitReceipt2, breakdown.pTermEnd[1]));

                    value = CommonUtility.formatNumber(breakdown.pPoints[1]);
                    TextView limitedPointBreakdown2 =
                            (TextView) findViewById(R.id.home_point_limited_breakdown_value_2);
                    limitedPointBreakdown2.setText(CommonUtility.truncateText(value, 9));
                }
            }
            // The over-a-month row needs a value other than the string "0" and a count below 2.
            // With a count of 1 and "1500" it shows beside row 1; with a count of 2 it stays
            // hidden whatever the value. The test is string equality, so "00" counts as non-zero.
            if (breakdown.for_over_a_month != null && !breakdown.for_over_a_month.equals("0")
                    && breakdown.pRecordCount < 2) {
                containerOver.setVisibility(View.VISIBLE);

                TextView label =
                        (TextView) findViewById(R.id.home_point_Limited_for_over_month_label);
                label.setText(getContext().getString(R.string.label_month_over_term_point));
                label.setTypeface(robotoMediumFace);
                TextView txtNum =
                        (TextView) findViewById(R.id.home_point_Limited_for_over_month_value);
                String overMonthValue = CommonUtility.formatNumber(breakdown.for_over_a_month);
                txtNum.setText(overMonthValue);
                txtNum.setTypeface(robotoMediumFace);
            }
        }
    }

    /**
     * Fills the rank name, rank styling and total points; rank and point are read without null
     * checks once the message test passes.
     */
    private void setTopData(PointApiBean currentPoint) {
        if (currentPoint == null) {
            return;
        }
        // Any non-empty message returns early, leaving the rank container at its layout default.
        if (!TextUtils.isEmpty(currentPoint.message)) {
            return;
        }

        ImageView rankIcon = (ImageView) findViewById(R.id.home_point_rank_img);
        TextView rankName = (TextView) findViewById(R.id.home_point_rank_txt);
        rankName.setText(currentPoint.rankName);
        rankName.setTypeface(notoBoldFace);

        FrameLayout rankPromotion = (FrameLayout) findViewById(R.id.home_point_rank_promotion);
        TextView rankPromotionText = (TextView) findViewById(R.id.home_point_rank_promotion_text);
        findViewById(R.id.home_rank_container).setVisibility(View.VISIBLE);

        // total
        TextView totalPoint = (TextView) findViewById(R.id.home_point_total_value);
        // The total is parsed, clamped by CommonUtility and cut to 10 characters before display.
        String totalPointText = String.valueOf(CommonUtility.clampToPointLimit(Integer.parseInt(currentPoint.point.total_point)));
        totalPointText = CommonUtility.truncateText(totalPointText, 10);
        totalPoint.setText(totalPointText);
        totalPoint.setTypeface(robotoMediumFace);

        // Every branch sets the rank name colour, icon visibility and divider colour. Ids 2 to 5
        // pick the silver, gold, platinum or diamond resources and show the promotion frame. Any
        // other id, 1 or 0 included, uses the regular colours and hides both the icon and the
        // promotion frame.
        switch (currentPoint.rank.rank_id) {
        case 2:
            rankName.setTextColor(ContextCompat.getColor(mContext, R.color.silver_point_detail));
            rankIcon.setVisibility(View.VISIBLE);
            rankIcon.setImageResource(R.drawable.icn_silver);
            findViewById(R.id.home_point_rank_divider).setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.silver_border));
            rankPromotion.setVisibility(View.VISIBLE);
            rankPromotion.setBackground(getResources().getDrawable(
                    R.drawable.style_round_silver_frame));
            // Each rank branch gives the promotion text its own literal colour, parsed by
            // Color.parseColor.
            rankPromotionText.setTextColor(Color.parseColor("#333333"));
            break;

        case 3:
            rankName.setTextColor(ContextCompat.getColor(mContext, R.color.gold_point_detail));
            rankIcon.setVisibility(View.VISIBLE);
            rankIcon.setImageResource(R.drawable.icn_gold);
            findViewById(R.id.home_point_rank_divider).setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.gold_border));
            rankPromotion.setVisibility(View.VISIBLE);
            rankPromotion.setBackground(getResources().getDrawable(
                    R.drawable.style_round_gold_frame));
            rankPromotionText.setTextColor(Color.parseColor("#996301"));
            break;

        case 4:
            rankName.setTextColor(ContextCompat.getColor(mContext, R.color.platinum_point_detail));
            rankIcon.setVisibility(View.VISIBLE);
            rankIcon.setImageResource(R.drawable.icn_plutinum);
            findViewById(R.id.home_point_rank_divider).setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.platinum_border));
            rankPromotion.setVisibility(View.VISIBLE);
            rankPromotion.setBackground(getResources().getDrawable(
                    R.drawable.style_round_platinum_frame));
            rankPromotionText.setTextColor(Color.parseColor("#25749B"));
            break;

        case 5:
            rankName.setTextColor(ContextCompat.getColor(mContext, R.color.diamond_point_detail));
            rankIcon.setVisibility(View.VISIBLE);
            rankIcon.setImageResource(R.drawable.icn_diamond);
            findViewById(R.id.home_point_rank_divider).setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.diamond_border));
            rankPromotion.setVisibility(View.VISIBLE);
            rankPromotion.setBackground(getResources().getDrawable(
                    R.drawable.style_round_diamond_frame));
            rankPromotionText.setTextColor(Color.parseColor("#663399"));
            break;

        default:
            rankName.setTextColor(ContextCompat.getColor(mContext, R.color.regular_point_detail));
            rankIcon.setVisibility(View.GONE);
            findViewById(R.id.home_point_rank_divider).setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.regular_border));
            rankPromotion.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Re-applies theme-dependent drawables after a theme change: the carousel indicator dots and
     * the three gadget icons.
     */
    public void refreshTheme() {
        CarouselView carouselView = (CarouselView) findViewById(R.id.home_point_showcase);
        viewPagerIndicator = null;
        if (carouselView != null) {
            // The indicator is searched inside the carousel only; if either is missing, the dot
            // update is skipped.
            viewPagerIndicator = (ViewPagerIndicator) carouselView.findViewById(R.id.indicator);
        }
        if (viewPagerIndicator != null) {
            // Each child is cast to RadioButton, so the indicator must hold only RadioButtons or
            // the cast fails.
            for (int i = 0; i < viewPagerIndicator.getChildCount(); i++) {
                ((RadioButton) viewPagerIndicator.getChildAt(i))
                        .setButtonDrawable(RpcThemeSwitcher.getIndicatorIcon());
            }
        }
        // These calls replace any icons set by setPointGadgetValue with the theme defaults.
        ImageView imageview = (ImageView) findViewById(R.id.home_point_point_performance_image);
        imageview.setImageResource(RpcThemeSwitcher.getPointGetHistoryIcon());
        imageview = (ImageView) findViewById(R.id.home_point_point_operation_image);
        imageview.setImageResource(RpcThemeSwitcher.getPointInvestIcon());
        imageview = (ImageView) findViewById(R.id.home_point_edy_invest_image);
        imageview.setImageResource(RpcThemeSwitcher.getPointEdyIcon());
    }

    /**
     * Top data goes first, then the limited data; each checks currentPoint's message on its own,
     * so a message blocks both.
     */
    public void setPointData(PointApiBean currentPoint, PointDetailTermBean pointBreakdown) {
        setTopData(currentPoint);
        setLimitedPointData(currentPoint, pointBreakdown);
    }

    /**
     * Shows the sale banners and the campaign carousel from the campaign data held statically on
     * RpcApp.
     */
    public void setShowcase(final RpcApp applicationContext, Activity activity,
            OnClickListener showcase, final HomeFragmentPresenter presenter) {
        // These two lines undo showSaleBannersError, and they run even when the method then
        // returns for lack of data.
        findViewById(R.id.home_point_sale_banners_network_error).setVisibility(View.GONE);
        findViewById(R.id.home_point_showcase).setVisibility(View.VISIBLE);
        final CampaignBean bean = RpcApp.mCampaignBean;
        // With no campaign bean or data, the showcase stays visible but nothing is filled in and
        // nothing is tracked.
        if (bean == null || bean.data == null) {
            return;
        }
        final ImageLoader imageLoader = applicationContext.getImageLoader();
        // Sale banners appear only when the flag is set, a big banner exists and there are exactly
        // four small banners; otherwise the container's visibility is left as it was.
        if (bean.salebanner && bean.salebigbanner != null && bean.salesmallbanner != null
                && bean.salesmallbanner.size() == 4) {
            findViewById(R.id.home_point_sale_banners).setVisibility(View.VISIBLE);
            FrameLayout bigBannerItem =
                    (FrameLayout) findViewById(R.id.home_point_sale_big_banner_item);
            ImageView bigBannerImg =
                    (ImageView) bigBannerItem.findViewById(R.id.home_point_sale_big_banner_image);
            // The old request is cancelled even when the new big banner is incomplete, in which
            // case no image is loaded and no listener is set.
            ImageLoader.ImageContainer oldContainer =
                    (ImageLoader.ImageContainer) bigBannerImg.getTag();
            if (oldContainer != null) {
                oldContainer.cancelRequest();
            }
            if (bean.salebigbanner.image != null && bean.salebigbanner.link != null
                    && bean.salebigbanner.service != null && bean.salebigbanner.title != null) {
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(bigBannerImg,
                        R.drawable.no_image, R.drawable.no_image);
                bigBannerImg.setTag(imageLoader.get(bean.salebigbanner.image, listener));
                bigBannerItem.setOnClickListener(new OnClickListener() {
                    private void openBanner(View v) {
                        Bundle b = new Bundle();
                        // The link travels under the key "url" and is opened as ID_OTHER_WEBVIEW
                        // through the activity's fragment click listener.
                        b.putString("url", bean.salebigbanner.link);
                        mContext.getFragmentClickListener().onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW, b, 0);
                    }

                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        // The call that takes trackerId in the finally block runs even if
                        // openBanner throws.
                        int trackerId = Tracker.a(this, "onClick");
                        try {
                            openBanner(v);
                        } finally {
                            Tracker.a(trackerId);
                        }
                    }
                });
            }

            LinearLayout smallBannerLayout =
                    (LinearLayout) findViewById(R.id.home_point_sale_small_banner_list);
            // Clearing the list first stops repeated calls from adding more than four items.
            smallBannerLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < bean.salesmallbanner.size(); i++) {
                // With a null parent the XML root's layout params are not applied; addView below
                // gives the item default params.
                FrameLayout item =
                        (FrameLayout) inflater.inflate(R.layout.sale_small_banner, null);
                ImageView smallImg = (ImageView) item.findViewById(R.id.sale_small_banner_image);
                ImageLoader.ImageContainer smallBannerOldContainer =
                        (ImageLoader.ImageContainer) smallImg.getTag();
                if (smallBannerOldContainer != null) {
                    smallBannerOldContainer.cancelRequest();
                }
                // A null or incomplete entry still adds an item, but one with no image and no
                // click listener, so the list always has four slots.
                if (bean.salesmallbanner.get(i) != null) {
                    if (bean.salesmallbanner.get(i).image != null
                            && bean.salesmallbanner.get(i).link != null
                            && bean.salesmallbanner.get(i).service != null
                            && bean.salesmallbanner.get(i).title != null) {
                        ImageLoader.ImageListener listener = ImageLoader.getImageListener(smallImg,
                                R.drawable.no_image, R.drawable.no_image);
                        smallImg.setTag(imageLoader.get(bean.salesmallbanner.get(i).image, listener));
                        // Copied into a final local so the listener opens the link of the entry it
                        // was built for.
                        final int finalI = i;
                        item.setOnClickListener(new OnClickListener() {
                            private void openBanner(View v) {
                                Bundle b = new Bundle();
                                b.putString("url", bean.salesmallbanner.get(finalI).link);
                                mContext.getFragmentClickListener()
                                        .onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW, b, 0);
                            }

                            @Override
                            @ReplaceMethod
                            public void onClick(View v) {
                                Tracker.d();
                                int trackerId = Tracker.a(this, "onClick");
                                try {
                                    openBanner(v);
                                } finally {
                                    Tracker.a(trackerId);
                                }
                            }
                        });
                    }
                }
                smallBannerLayout.addView(item);
            }
        }

        // The carousel is filled whether or not the sale-banner block above ran.
        CarouselView showcaseView = (CarouselView) findViewById(R.id.home_point_showcase);
        showcaseView.showCampaigns(activity, bean, applicationContext.getImageLoader(), showcase,
                presenter);
        // A banner page view is sent for the top page with the value 1, and only while RATHelper
        // reports at least one banner page.
        if (RATHelper.getBannerPageCount() > 0) {
            RakutenAnalyticsTracker.trackAsync(RATHelper.buildBannerPageViewParams(
                    RakutenAnalyticsTracker.Page.PAGE_TOP, 1));
        }
    }

    /**
     * Switches between the six point-content containers and the error view; the two groups always
     * get opposite visibility.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.home_point_top_container).setVisibility(View.VISIBLE);
            findViewById(R.id.home_point_detail_container).setVisibility(View.VISIBLE);
            findViewById(R.id.home_point_rank_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.home_point_total_container).setVisibility(View.VISIBLE);
            findViewById(R.id.home_point_futurePoint_container).setVisibility(View.VISIBLE);
            findViewById(R.id.home_point_ltp_detail_container).setVisibility(View.VISIBLE);
            findViewById(R.id.home_point_error_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.home_point_top_container).setVisibility(View.GONE);
            findViewById(R.id.home_point_detail_container).setVisibility(View.GONE);
            findViewById(R.id.home_point_rank_divider).setVisibility(View.GONE);
            findViewById(R.id.home_point_total_container).setVisibility(View.GONE);
            findViewById(R.id.home_point_futurePoint_container).setVisibility(View.GONE);
            findViewById(R.id.home_point_ltp_detail_container).setVisibility(View.GONE);
            findViewById(R.id.home_point_error_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces both banner areas with the network-error view; the next setShowcase call brings the
     * showcase back but not the sale banners.
     */
    public void showSaleBannersError() {
        findViewById(R.id.home_point_sale_banners).setVisibility(View.GONE);
        findViewById(R.id.home_point_showcase).setVisibility(View.GONE);
        findViewById(R.id.home_point_sale_banners_network_error).setVisibility(View.VISIBLE);
    }

    /**
     * Shows "-" in place of a future-point value and hides ltp_progress, the same spinner
     * setFuturePoint hides.
     */
    public void showFuturePointPlaceholder() {
        TextView txtview = (TextView) findViewById(R.id.home_point_futurePoint_value);
        txtview.setText("-");
        txtview.setVisibility(View.VISIBLE);
        // hide progress
        findViewById(R.id.ltp_progress).setVisibility(View.GONE);
    }


    /**
     * Hides the LTP spinner and value and shows the LTP error; setLtp later reverses all three.
     */
    public void showLtpError() {
        findViewById(R.id.home_point_ltp_ltp_progress).setVisibility(View.GONE);
        findViewById(R.id.home_point_ltp).setVisibility(View.GONE);
        findViewById(R.id.home_point_ltp_error).setVisibility(View.VISIBLE);
    }

    /**
     * Locale.JAPAN with "%,d" groups digits in threes with commas, so 1234567 becomes "1,234,567",
     * nine characters, before it is cut to 10.
     */
    public void setFuturePoint(int futurePoint) {
        TextView txtview = (TextView) findViewById(R.id.home_point_futurePoint_value);
        String futurePointText =
                String.format(Locale.JAPAN, "%,d", futurePoint);
        futurePointText = CommonUtility.truncateText(futurePointText, 10);
        txtview.setText(futurePointText);
        txtview.setTypeface(robotoMediumFace);
        txtview.setVisibility(View.VISIBLE);
        // hide progress
        findViewById(R.id.ltp_progress).setVisibility(View.GONE);
    }

    /**
     * Formats the LTP with the same comma grouping, e.g. 25000 gives "25,000", and hides both the
     * spinner and the error view.
     */
    public void setLtp(Long value) {
        findViewById(R.id.home_point_ltp_ltp_progress).setVisibility(View.GONE);
        TextView txtview = (TextView) findViewById(R.id.home_point_ltp);
        txtview.setText(String.format(Locale.JAPAN, "%,d", value));
        TextView txtView = (TextView) findViewById(R.id.home_point_ltp);
        txtView.setTypeface(robotoMediumFace);
        findViewById(R.id.home_point_ltp).setVisibility(View.VISIBLE);
        findViewById(R.id.home_point_ltp_error).setVisibility(View.GONE);

    }

    /**
     * One listener is attached to eight views, so it must tell them apart by the view it receives;
     * a null listener leaves the current listeners in place.
     */
    public void setOnClicked(OnClickListener clicked) {
        if (clicked != null) {
            findViewById(R.id.home_point_rank_promotion).setOnClickListener(clicked);
            findViewById(R.id.home_point_total_container).setOnClickListener(clicked);
            findViewById(R.id.home_point_point_performance).setOnClickListener(clicked);
            findViewById(R.id.home_point_point_operation).setOnClickListener(clicked);
            findViewById(R.id.home_point_edy_invest).setOnClickListener(clicked);
            findViewById(R.id.home_point_campaign_container).setOnClickListener(clicked);
            findViewById(R.id.home_point_futurePoint_container).setOnClickListener(clicked);
            findViewById(R.id.home_point_three_month_point_link).setOnClickListener(clicked);
        }
    }

    /**
     * Sets the three gadget buttons from server JSON, or from theme icons and string resources
     * when there is no JSON or the theme is not Default.
     */
    public void setPointGadgetValue(PointGadgetJsonBean jsonBean) {
        TextView txtview;
        ImageView imageview = (ImageView) findViewById(R.id.home_point_point_performance_image);
        txtview = (TextView) findViewById(R.id.home_point_point_performance_text);
        ImageView imageview2 = (ImageView) findViewById(R.id.home_point_point_operation_image);
        TextView txtview2 = (TextView) findViewById(R.id.home_point_point_operation_text);
        ImageView imageview3 = (ImageView) findViewById(R.id.home_point_edy_invest_image);
        TextView txtview3 = (TextView) findViewById(R.id.home_point_edy_invest_text);
        if (jsonBean != null
                && RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default) {
            // Only the first element of each button list is read; the icon and the title fall back
            // separately, so a blank icon with a title gives the theme icon beside the custom
            // title.
            if (jsonBean.data_pointResultsButton != null
                    && jsonBean.data_pointResultsButton.get(0).icon != null
                    && !jsonBean.data_pointResultsButton.get(0).icon.equals("")) {
                String icon = jsonBean.data_pointResultsButton.get(0).icon;
                // An icon starting with "http" is loaded remotely through loadImage; any other
                // value is taken as a drawable resource name.
                if (icon.startsWith("http")) {
                    loadImage(imageview, icon);
                } else {
                    // The extension is removed because resource names have none, e.g.
                    // "btn_point.png" becomes "btn_point"; getIdentifier returns 0 when no
                    // drawable has that name.
                    if (icon.endsWith(".png")) {
                        icon = icon.substring(0, icon.length() - 4);
                    }
                    imageview.setImageResource(getResources().getIdentifier(
                            icon, "drawable", RpcApp.getInstance().getPackageName()));
                }
            } else {
                imageview.setImageResource(RpcThemeSwitcher.getPointGetHistoryIcon());
            }
            if (jsonBean.data_pointResultsButton != null
                    && jsonBean.data_pointResultsButton.get(0).title != null
                    && !jsonBean.data_pointResultsButton.get(0).title.equals("")) {
                txtview.setText(jsonBean.data_pointResultsButton.get(0).title);
            } else {
                txtview.setText(R.string.home_point_performance);
            }
            // The invest button follows the same icon rules as the results button, with the
            // theme's invest icon as its fallback.
            if (jsonBean.data_pointInvestButton != null
                    && jsonBean.data_pointInvestButton.get(0).icon != null
                    && !jsonBean.data_pointInvestButton.get(0).icon.equals("")) {
                String icon = jsonBean.data_pointInvestButton.get(0).icon;
                if (icon.startsWith("http")) {
                    loadImage(imageview2, icon);
                } else {
                    if (icon.endsWith(".png")) {
                        icon = icon.substring(0, icon.length() - 4);
                    }
                    imageview2.setImageResource(getResources().getIdentifier(
                            icon, "drawable", RpcApp.getInstance().getPackageName()));
                }
            } else {
                imageview2.setImageResource(RpcThemeSwitcher.getPointInvestIcon());
            }
            if (jsonBean.data_pointInvestButton != null
                    && jsonBean.data_pointInvestButton.get(0).title != null
                    && !jsonBean.data_pointInvestButton.get(0).title.equals("")) {
                txtview2.setText(jsonBean.data_pointInvestButton.get(0).title);
            } else {
                txtview2.setText(R.string.home_point_operation);
            }
            // The Edy button follows the same rules, with the theme's Edy icon and
            // R.string.home_edy as its fallbacks.
            if (jsonBean.data_edyButton != null
                    && jsonBean.data_edyButton.get(0).icon != null
                    && !jsonBean.data_edyButton.get(0).icon.equals("")) {
                String icon = jsonBean.data_edyButton.get(0).icon;
                if (icon.startsWith("http")) {
                    loadImage(imageview3, icon);
                } else {
                    if (icon.endsWith(".png")) {
                        icon = icon.substring(0, icon.length() - 4);
                    }
                    imageview3.setImageResource(getResources().getIdentifier(
                            icon, "drawable", RpcApp.getInstance().getPackageName()));
                }
            } else {
                imageview3.setImageResource(RpcThemeSwitcher.getPointEdyIcon());
            }
            if (jsonBean.data_edyButton != null
                    && jsonBean.data_edyButton.get(0).title != null
                    && !jsonBean.data_edyButton.get(0).title.equals("")) {
                txtview3.setText(jsonBean.data_edyButton.get(0).title);
            } else {
                txtview3.setText(R.string.home_edy);
            }
        } else {
            imageview.setImageResource(RpcThemeSwitcher.getPointGetHistoryIcon());
            txtview.setText(R.string.home_point_performance);
            imageview2.setImageResource(RpcThemeSwitcher.getPointInvestIcon());
            txtview2.setText(R.string.home_point_operation);
            imageview3.setImageResource(RpcThemeSwitcher.getPointEdyIcon());
            txtview3.setText(R.string.home_edy);
        }
        // The campaign icon always comes from the theme, whatever the JSON holds.
        imageview = (ImageView) findViewById(R.id.home_point_campaign_icon);
        imageview.setImageResource(RpcThemeSwitcher.getPointCampaignIcon());
    }
}
