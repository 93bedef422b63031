/*
 * Runs the home screen as a swipe-to-refresh list of section views, with a quick-return footer for
 * push notices and a delayed toast. d() builds the section views, HomeAdapter, swipe layout and
 * footer, then creates HomeFragmentPresenterImp, which loads data and answers through the
 * HomeFragmentPresenter callbacks here. The adapter starts with the point view alone. Each
 * show*Card callback fills a section and appends it, and refreshContent removes those sections
 * before reloading. Section clicks come back here and are routed by view id to tracking, then to a
 * fragment switch, a web-view URL bundle or activity page navigation.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.valvilio.tech.mobile.push.PushManager;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.ArrayList;
import java.util.IllegalFormatException;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.HistoryBrowsingBean;
import jp.co.valvilio.cytevan.android.model.bean.HistoryFavoriteBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingBooksBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingCouponBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingVelrizoBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingTravelBean;
import jp.co.valvilio.cytevan.android.model.bean.ToastBean;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.enums.QuickReturnType;
import jp.co.valvilio.cytevan.android.model.network.PushApiRequests;
import jp.co.valvilio.cytevan.android.model.presenter.HomeFragmentPresenter;
import jp.co.valvilio.cytevan.android.model.presenter.HomeFragmentPresenterImp;
import jp.co.valvilio.cytevan.android.model.reward.RewardActionManager;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RATHelper;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcBaseFragment;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeAdapter;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcUnauthorizedErrorDialog;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;
import jp.co.valvilio.cytevan.android.ui.listener.QuickReturnListViewOnScrollListener;
import jp.co.valvilio.cytevan.android.ui.view.HomeCampaignView;
import jp.co.valvilio.cytevan.android.ui.view.HomeGameView;
import jp.co.valvilio.cytevan.android.ui.view.HomeVelrizoView;
import jp.co.valvilio.cytevan.android.ui.view.HomePointView;
import jp.co.valvilio.cytevan.android.ui.view.HomeRankingView;
import jp.co.valvilio.cytevan.android.ui.view.HomeServiceView;
import jp.co.valvilio.cytevan.android.ui.view.NotifyingListView;
import jp.co.valvilio.cytevan.android.ui.view.homeSbcView;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.sdtd.user.LoginManager;
import com.android.volley.VolleyError;

public class RpcHomeFragment extends RpcBaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, HomeFragmentPresenter,
        ApiRequestCallback {
    /**
     * Also the tag H() looks this fragment up by. Page views are tracked there only while a
     * fragment under this tag is present and added.
     */
    public static final String TAG = RpcHomeFragment.class.getSimpleName();
    private RpcApp mApp = null;
    /**
     * Holds only mPointView after createContentViews. The other section views are created there
     * too, but they reach the adapter only through the show*Card callbacks.
     */
    private ArrayList<FrameLayout> mContentList = null;
    private HomePointView mPointView = null;
    private HomeRankingView mRankingView = null;
    private homeSbcView mHomeSbcView = null;
    private HomeVelrizoView mVelrizoView = null;
    private HomeCampaignView mCampaignView = null;
    private HomeGameView mGameView = null;
    private HomeServiceView mServiceView = null;
    private SwipeRefreshLayout mSwipeView = null;
    /**
     * Package-visible so RpcHomeFragmentAnimationListener can set it GONE when the slide-out ends.
     * Assigned in d() and looked up again by hideFooter if still null. isFooterShown reports false
     * while it is null.
     */
    FrameLayout mFooter = null;
    private RpcMainActivity mActivity = null;
    private HomeAdapter mHomeAdapter = null;
    private FragmentClickListener mFragmentClickListener = null;
    private ListView listView = null;
    /**
     * Created at the end of d(). refreshContent and loadToastTask both call into it, so d() must
     * have run before either.
     */
    private HomeFragmentPresenterImp mHomeFragmentPresenterImp;
    /**
     * The Handler is bound to the looper of the thread that constructs the fragment. loadToastTask is
     * posted on it from onViewCreated.
     */
    private final Handler handler = new Handler();
    /**
     * Dereferences mHomeFragmentPresenterImp when it fires, so that field must be assigned before
     * the 3000 ms delay set in onViewCreated has passed.
     */
    private final Runnable loadToastTask = new Runnable() {
        @Override
        public void run() {
            loadToast();
        }

        private void loadToast() {
            mHomeFragmentPresenterImp.loadToast();
        }
    };

    /**
     * Turns true on the first successful showPointInfo, which also tracks the first top-page view.
     * H() tracks further views only once it is true, so no page view is counted from H() before
     * point data has loaded once.
     */
    private boolean isShouldHomePv = false;

    /**
     * Puts url under the caller-supplied key and opens the web-view fragment with flag 0. Callers
     * pass either the literal "url" or the key_bundle_url string as that key.
     */
    private void openUrl(String url_path, String url) {
        final Bundle b = new Bundle();
        b.putString(url_path, url);
        mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b, 0);
    }

    public static RpcHomeFragment newInstance() {
        return new RpcHomeFragment();
    }

    /**
     * Builds each section view against mActivity and registers this fragment as its click or
     * item-click listener; HomeCampaignView receives the fragment through its constructor instead.
     * Only mPointView goes into mContentList, so the list starts with one row. mActivity must
     * already be set by onAttach.
     */
    private void createContentViews() {
        mContentList = new ArrayList<>(0);

        /* point view */
        mPointView = new HomePointView(mActivity);
        mPointView.setOnClicked(this);
        mContentList.add(mPointView);

        /* ranking view */
        mRankingView = new HomeRankingView(mActivity);
        mRankingView.setOnItemClicked(this);
        mRankingView.setOnClicked(this);

        /* SBC view */
        mHomeSbcView = new homeSbcView(mActivity);
        mHomeSbcView.setOnItemClicked(this);
        mHomeSbcView.setOnClicked(this);

        /* Velrizo view */
        mVelrizoView = new HomeVelrizoView(mActivity);
        mVelrizoView.setOnItemClicked(this);
        mVelrizoView.setOnClicked(this);

        /* campaign view */
        mCampaignView = new HomeCampaignView(mActivity, this);

        /* point game view */
        mGameView = new HomeGameView(mActivity);
        mGameView.setOnClicked(this);

        mServiceView = new HomeServiceView(mActivity);
        mServiceView.setOnClicked(this);
    }

    /**
     * Opens a web view for a tapped row of the ranking or velrizo lists. Each case tracks the tap,
     * creates the bundle, casts the row object to the bean type that list holds, and builds the
     * URL from the item link plus a tracking suffix string. The finally block opens the web view
     * whenever a bundle was created, so a list id not handled here opens nothing.
     */
    private void handleListItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = null;
        try {
            switch (parent.getId()) {
                case R.id.home_ranking_velrizo_list:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                            getString(R.string.top_use1_velrizoItem));
                    b = new Bundle();
                    final RankingVelrizoBean velrizo =
                            (RankingVelrizoBean) parent
                                    .getItemAtPosition(position);
                    // Item link followed by the velrizo ranking suffix. velrizo.Item must be
                    // non-null, or the NullPointerException handler below runs.
                    b.putString(getString(R.string.key_bundle_url), velrizo.Item.itemUrl
                            + getString(R.string.track_url_ranking_velrizo));

                    break;

                case R.id.home_ranking_books_list:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                            getString(R.string.top_use1_bookItem));
                    b = new Bundle();
                    final RankingBooksBean.BooksJsonListBean book =
                            (RankingBooksBean.BooksJsonListBean) parent
                                    .getItemAtPosition(position);
                    // Same pattern with the books suffix; the row must be a BooksJsonListBean, the
                    // nested bean type, not RankingBooksBean itself.
                    b.putString(getString(R.string.key_bundle_url),
                            book.Item.itemUrl + getString(R.string.track_url_ranking_books));

                    break;

                case R.id.home_ranking_travel_list:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                            getString(R.string.top_use1_travItem));
                    b = new Bundle();
                    final RankingTravelBean rankingTravelJsonListBean =
                            (RankingTravelBean) parent
                                    .getItemAtPosition(position);
                    // Travel rows carry no link of their own. The format string receives hotelNo
                    // for both of its arguments, and the travel suffix is appended after
                    // formatting. A format that cannot take these arguments raises an
                    // IllegalFormatException, handled below.
                    b.putString(getString(R.string.key_bundle_url), String.format(
                            getString(R.string.format_json_ranking_travel_page_url),
                            rankingTravelJsonListBean.hotelNo,
                            rankingTravelJsonListBean.hotelNo)
                            + getString(R.string.track_url_ranking_travel));
                    break;

                case R.id.home_ranking_coupon_list:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                            getString(R.string.top_use1_coupItem));
                    b = new Bundle();
                    final RankingCouponBean couponList =
                            (RankingCouponBean) parent
                                    .getItemAtPosition(position);
                    // Coupon rows use coupondetailurl as their link, not an Item field.
                    b.putString(getString(R.string.key_bundle_url),
                            couponList.coupondetailurl + getString(R.string.track_url_ranking_coupon));

                    break;

                case R.id.home_velrizo_history_list:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                            getString(R.string.top_use2_velrizoAshiatoItem));
                    b = new Bundle();
                    final HistoryBrowsingBean historyItem =
                            (HistoryBrowsingBean) parent
                                    .getItemAtPosition(position);
                    // Browsing-history and favorite rows below read itemUrl directly from the
                    // bean, each with its own suffix.
                    b.putString(getString(R.string.key_bundle_url), historyItem.itemUrl
                            + getString(R.string.track_url_velrizo_history));

                    break;

                case R.id.home_velrizo_favorite_list:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                            getString(R.string.top_use2_favoriteItem));
                    b = new Bundle();
                    final HistoryFavoriteBean favoriteItem =
                            (HistoryFavoriteBean) parent
                                    .getItemAtPosition(position);
                    b.putString(getString(R.string.key_bundle_url), favoriteItem.itemUrl
                            + getString(R.string.track_url_velrizo_bookmark));

                    break;

            }
        } catch (final ClassCastException e) {
            // If the failure came after b was created, the URL is replaced with an empty string
            // and the finally block still opens the web view. If it came earlier, for example in
            // the tracking call, b stays null and nothing opens.
            if (b != null) {
                b.putString(getString(R.string.key_bundle_url), "");
            }
        } catch (final NullPointerException e) {
            // Same handling for a null row, bean field or link.
            if (b != null) {
                b.putString(getString(R.string.key_bundle_url), "");
            }
        } catch (final IllegalFormatException e) {
            // Same handling for a format string that rejects its arguments.
            if (b != null) {
                b.putString(getString(R.string.key_bundle_url), "");
            }
        } finally {
            // Runs after success and after each handled exception. Exceptions of other types still
            // propagate, but only after the web view has been opened.
            if (b != null) {
                mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b, 0);
            }
        }

    }

    /**
     * Dispatches on the clicked view id. Each velrizo menu entry has a button id and a frame id
     * that lead to the same destination. The bundle is created up front but filled only by the
     * branches that open a URL.
     */
    private void handleViewClick(View v) {
        if (v == null) {
            return;
        }
        final Bundle b = new Bundle();
        switch (v.getId()) {
            /* velrizo */
            case R.id.home_velrizo_menu_top:
            case R.id.home_velrizo_menu_top_frame:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_velrizoTop));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_MENU_TOP);
                break;

            case R.id.home_velrizo_menu_ranking:
            case R.id.home_velrizo_menu_ranking_frame:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_ranking));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_MENU_RANKING);
                break;

            case R.id.home_velrizo_menu_half:
            case R.id.home_velrizo_menu_half_frame:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_belowHalf));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_MENU_HALF);
                break;

            case R.id.home_velrizo_menu_1000:
            case R.id.home_velrizo_menu_1000_frame:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_pokkiri));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_MENU_1000);
                break;

            case R.id.home_velrizo_menu_free:
            case R.id.home_velrizo_menu_free_frame:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_freeShipping));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_MENU_FREE);
                break;

            case R.id.home_velrizo_menu_history:
            case R.id.home_velrizo_menu_history_frame:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_purcHistory));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_MENU_HISTORY);
                break;

            case R.id.home_velrizo_menu_cart:
            case R.id.home_velrizo_menu_cart_frame:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_cart));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_MENU_CART);
                break;

            // The favorite and history "more" links each have a single id, unlike the menu entries
            // above.
            case R.id.home_velrizo_favorite_more:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_favorite));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_FAVORITE_MORE);
                break;

            case R.id.home_velrizo_history_more:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use2_velrizoHist));
                mFragmentClickListener.switchFragment(ClickItemId.ID_VELRIZO_HISTORY_MORE);
                break;

            /* game */
            case R.id.home_game_img:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_kuji_kuji));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_LUCKY_GAME_ALL);
                break;

            /* services */
            case R.id.home_service_all:
                // Service shortcuts switch fragments directly and put nothing in the bundle.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_sList_grpservice));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_SERVICE_GROUP);
                break;

            case R.id.home_service_deli:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_sList_delivery));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_SERVICE_DELI);
                break;

            case R.id.home_service_books:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_sList_books));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_SERVICE_BOOKS);
                break;

            case R.id.home_service_travel:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_sList_travel));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_SERVICE_TRAVEL);
                break;

            case R.id.home_service_velrizo:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_sList_velrizo));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_SERVICE_VELRIZO);
                break;

            /* point */
            case R.id.home_point_point_performance:
                // Uses the server-provided first point-results button when the gadget bean and its
                // list exist. The list must hold at least one entry, because index 0 is read
                // without a size check. Outside the Default theme the button data is ignored and
                // the default label and URL are used.
                if (RpcApp.mPointGadgetJsonBean != null
                        && RpcApp.mPointGadgetJsonBean.data_pointResultsButton != null) {
                    if (RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default) {
                        // A non-empty server label is tracked as the button name. A null or empty
                        // one falls back to the top_poi_history string.
                        if (RpcApp.mPointGadgetJsonBean.data_pointResultsButton.get(0).buttonName != null
                                && !RpcApp.mPointGadgetJsonBean.data_pointResultsButton
                                .get(0).buttonName.equals("")) {
                            AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                                    RpcApp.mPointGadgetJsonBean.data_pointResultsButton
                                            .get(0).buttonName);
                        } else {
                            AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_history));
                        }
                        // A non-empty link replaces the default destination and returns early,
                        // skipping the fallback URL below. A null or empty link falls through to
                        // it.
                        if (RpcApp.mPointGadgetJsonBean.data_pointResultsButton.get(0).link != null
                                && !RpcApp.mPointGadgetJsonBean.data_pointResultsButton
                                .get(0).link.equals("")) {
                            // startsWith("http") also matches https links, which open in the web
                            // view. Any other non-empty value is handed to
                            // mActivity.navigateToPage.
                            if (RpcApp.mPointGadgetJsonBean.data_pointResultsButton
                                    .get(0).link.startsWith("http")) {
                                b.putString(getString(R.string.key_bundle_url),
                                        RpcApp.mPointGadgetJsonBean.data_pointResultsButton
                                                .get(0).link);
                                mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b,
                                        0);
                            } else {
                                mActivity.navigateToPage(RpcApp.mPointGadgetJsonBean.data_pointResultsButton
                                        .get(0).link);
                            }
                            // The reward action is logged on this early-return path and again on
                            // the fallback path below, so each point-history tap logs it exactly
                            // once.
                            RewardActionManager.getInstance().logAction("n0bBLGanfRiZFfvt");
                            return;
                        }
                    } else {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_history));
                    }
                } else {
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_history));
                }
                // Fallback destination, reached when the bean, list or link is missing or the
                // theme is not Default.
                b.putString(getString(R.string.key_bundle_url),
                        getString(R.string.link_url_point_history));
                mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b, 0);
                RewardActionManager.getInstance().logAction("n0bBLGanfRiZFfvt");
                break;

            case R.id.home_point_point_operation:
                // Same structure as the point-history case, reading data_pointInvestButton, but no
                // reward action is logged on either path.
                if (RpcApp.mPointGadgetJsonBean != null
                        && RpcApp.mPointGadgetJsonBean.data_pointInvestButton != null) {
                    if (RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default) {
                        if (RpcApp.mPointGadgetJsonBean.data_pointInvestButton.get(0).buttonName != null
                                && !RpcApp.mPointGadgetJsonBean.data_pointInvestButton
                                .get(0).buttonName.equals("")) {
                            AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                                    RpcApp.mPointGadgetJsonBean.data_pointInvestButton
                                            .get(0).buttonName);
                        } else {
                            AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_invest));
                        }
                        if (RpcApp.mPointGadgetJsonBean.data_pointInvestButton.get(0).link != null
                                && !RpcApp.mPointGadgetJsonBean.data_pointInvestButton
                                .get(0).link.equals("")) {
                            if (RpcApp.mPointGadgetJsonBean.data_pointInvestButton
                                    .get(0).link.startsWith("http")) {
                                b.putString(getString(R.string.key_bundle_url),
                                        RpcApp.mPointGadgetJsonBean.data_pointInvestButton
                                                .get(0).link);
                                mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b,
                                        0);
                            } else {
                                mActivity.navigateToPage(RpcApp.mPointGadgetJsonBean.data_pointInvestButton
                                        .get(0).link);
                            }
                            return;
                        }
                    } else {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_invest));
                    }
                } else {
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_invest));
                }

                b.putString(getString(R.string.key_bundle_url),
                        getString(R.string.link_url_point_invest));
                mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b, 0);
                break;

            case R.id.home_point_edy_invest:
                // Same structure again with data_edyButton and the Edy exchange URL as fallback;
                // no reward action is logged.
                if (RpcApp.mPointGadgetJsonBean != null
                        && RpcApp.mPointGadgetJsonBean.data_edyButton != null) {
                    if (RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default) {
                        if (RpcApp.mPointGadgetJsonBean.data_edyButton.get(0).buttonName != null
                                && !RpcApp.mPointGadgetJsonBean.data_edyButton
                                .get(0).buttonName.equals("")) {
                            AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                                    RpcApp.mPointGadgetJsonBean.data_edyButton
                                            .get(0).buttonName);
                        } else {
                            AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_Edy));
                        }
                        if (RpcApp.mPointGadgetJsonBean.data_edyButton.get(0).link != null
                                && !RpcApp.mPointGadgetJsonBean.data_edyButton
                                .get(0).link.equals("")) {
                            if (RpcApp.mPointGadgetJsonBean.data_edyButton
                                    .get(0).link.startsWith("http")) {
                                b.putString(getString(R.string.key_bundle_url),
                                        RpcApp.mPointGadgetJsonBean.data_edyButton
                                                .get(0).link);
                                mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b,
                                        0);
                            } else {
                                mActivity.navigateToPage(RpcApp.mPointGadgetJsonBean.data_edyButton
                                        .get(0).link);
                            }

                            return;
                        }
                    } else {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_Edy));
                    }

                } else {
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_poi_Edy));
                }
                b.putString(getString(R.string.key_bundle_url),
                        getString(R.string.link_url_home_edy_exchange));
                mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b, 0);
                break;

            case R.id.home_point_futurePoint_container:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_poi_sum_history));
                openUrl("url", getString(R.string.link_url_home_futurePoint));
                break;

            case R.id.home_point_total_container:
                // This and the three-month link below open without any tracking call.
                b.putString(getString(R.string.key_bundle_url),
                        getString(R.string.link_url_point_history_total));
                mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b, 0);
                break;

            case R.id.home_point_three_month_point_link:
                openUrl(getString(R.string.key_bundle_url),
                        getString(R.string.link_url_three_months_point_default));
                break;

            case R.id.home_point_campaign_container:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_poi_campaign));
                mFragmentClickListener.switchFragment(ClickItemId.ID_POINT_CAMPAIGN);
                break;

            case R.id.home_point_rank_promotion:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_poi_rank));
                // Opens the ID_POINT_SPECIAL fragment rather than the generic web view, with the
                // rank-special URL in the bundle.
                b.putString(getString(R.string.key_bundle_url),
                        getString(R.string.link_url_rank_special));
                mFragmentClickListener.openFragment(ClickItemId.ID_POINT_SPECIAL, b, 0);
                break;

            /* campaign view */
            case R.id.home_campaign_more_container:
                // The campaign "more" and save-service entries switch fragments and put nothing in
                // the bundle.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_sav_campaign));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_CAMPAIGN_POINT_MORE);
                break;

            case R.id.home_campaign_point_save_service:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_sav_getService));
                mFragmentClickListener.switchFragment(ClickItemId.ID_CAMPAIGN_POINT_SAVE_SERVICE);
                break;

            /* Manual Carousel link id */
            case R.id.carousel_sbc_item_content1:
            case R.id.carousel_sbc_item_content2:
            case R.id.carousel_sbc_item_content3:
            case R.id.carousel_sbc_item_content4:
            case R.id.carousel_sbc_item_content5:
                // All five SBC carousel slots above share this details page and send no tracking.
                openUrl("url", getString(R.string.link_url_sbc_details));
                break;

            case R.id.carousel_page_content1_url: {
                // The clicked TextView carries its URL as text and an Integer tag. Both go into
                // the click-tracking params, and the text is then opened. A view that is not a
                // TextView, or whose tag is not an Integer, throws ClassCastException here.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_poi_campItem));
                // Report click params to RAT
                RakutenAnalyticsTracker.trackClick(RATHelper.buildBannerClickParams(
                        RakutenAnalyticsTracker.Page.PAGE_TOP,
                        ((TextView) v).getText()
                                .toString(), (Integer) v.getTag()));
                openUrl("url", ((TextView) v).getText().toString());
            }
            break;
            case R.id.carousel_page_content2_url: {
                // Same as the first carousel slot.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_poi_campItem));
                // Report click params to RAT
                RakutenAnalyticsTracker.trackClick(RATHelper.buildBannerClickParams(
                        RakutenAnalyticsTracker.Page.PAGE_TOP,
                        ((TextView) v).getText()
                                .toString(), (Integer) v.getTag()));
                openUrl("url", ((TextView) v).getText().toString());
            }
            break;
            case R.id.carousel_page_content3_url: {
                // Same as the first carousel slot.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_poi_campItem));
                // Report click params to RAT
                RakutenAnalyticsTracker.trackClick(RATHelper.buildBannerClickParams(
                        RakutenAnalyticsTracker.Page.PAGE_TOP,
                        ((TextView) v).getText()
                                .toString(), (Integer) v.getTag()));
                openUrl("url", ((TextView) v).getText().toString());
            }
            break;

            case R.id.carousel_page_content_large_url:
                // The large carousel slot opens its text as a URL but sends no click-tracking
                // params and never reads the tag.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_poi_campItem));
                openUrl("url", ((TextView) v).getText().toString());
                break;

            /* ranking api */
            case R.id.home_ranking_velrizo_more:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use1_velrizoRanking));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_RANKING_VELRIZO_MORE);
                break;

            case R.id.home_ranking_books_more:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use1_bookRanking));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_RANKING_BOOKS_MORE);
                break;

            case R.id.home_ranking_travel_more:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use1_travRanking));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_RANKING_TRAVEL_MORE);
                break;

            case R.id.home_ranking_coupon_more:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_use1_coupon));
                mFragmentClickListener
                        .switchFragment(ClickItemId.ID_RANKING_COUPON_MORE);
                break;
            // An empty SBC list and the SBC touch area open the same details page without
            // tracking.
            case R.id.home_sbc_list_empty:
            case R.id.sbc_touch_area:
                openUrl("url", getString(R.string.link_url_sbc_details));
                break;
            case R.id.home_sbc_details_confirmation:
                // Only this SBC entry reports a button click, labelled with the top_sbc string.
                RakutenAnalyticsTracker.trackClick(RATHelper
                        .buildButtonClickParams(getString(R.string.top_sbc)));
                openUrl("url", getString(R.string.link_url_sbc_details));
                break;
            case R.id.home_footer_close:
                // Closing marks the footer's push notice read, re-registers the push token and
                // hides the footer.
                try {
                    // The request id is read from the footer's request-id TextView, looked up
                    // through the activity. A missing view throws, and the exception is caught
                    // below.
                    final String requestId = ((TextView) mActivity
                            .findViewById(R.id.home_footer_request_id))
                            .getText().toString();
                    // Both listeners are empty, so the read result and any push error are ignored.
                    PushManager.getInstance().setRead(AppConfig.INSTANCE.getToken(), requestId,
                            new PushManager.SetHistoryStatusListener() {
                                @Override
                                public void onSetHistoryStatus() {

                                }
                            }, new PushManager.PushErrorListener() {
                                @Override
                                public void onPushError(Exception ex) {

                                }
                            });
                } catch (final Exception e) {
                    // Failures are only reported to Crashlytics; the finally block still runs.
                    Crashlytics.logException(e);
                } finally {
                    // Runs whether setRead succeeded or threw, so token registration and
                    // hideFooter happen on every close. The request answers to this fragment's
                    // onResponse and onError, which do nothing.
                    mApp.addToRequestQueue(PushApiRequests.registerPushToken(mApp.getAppContext(),
                            AppConfig.INSTANCE.getToken(), RpcApp.deviceId, "RSE",
                            9, this));
                    hideFooter();
                }
                break;

            case R.id.home_footer_container:
                // Here the request id is read from inside the tapped container v rather than
                // through the activity, and no exception handler surrounds it.
                final String requestId = ((TextView) v
                        .findViewById(R.id.home_footer_request_id))
                        .getText().toString();
                PushManager.getInstance().setRead(AppConfig.INSTANCE.getToken(), requestId,
                        new PushManager.SetHistoryStatusListener() {
                            @Override
                            public void onSetHistoryStatus() {

                            }
                        }, new PushManager.PushErrorListener() {
                            @Override
                            public void onPushError(Exception ex) {

                            }
                        });
                mApp.addToRequestQueue(PushApiRequests.registerPushToken(mApp.getAppContext(),
                        AppConfig.INSTANCE.getToken(), RpcApp.deviceId, "RSE",
                        9, this));
                final String url = ((TextView) v
                        .findViewById(R.id.home_footer_url)).getText()
                        .toString();

                // An empty footer URL skips navigation. The notice is still marked read, the token
                // re-registered and the footer hidden.
                if (!url.equals("")) {
                    openUrl("url", url);
                }

                hideFooter();
                break;
            // Only the first campaign entry is read. A missing or empty link falls back to
            // fragment 503, as does a missing bean or an empty data list.
            case R.id.home_campaign_banner:
                if (RpcApp.mCampaignBigBean != null
                        && RpcApp.mCampaignBigBean.data != null
                        && !RpcApp.mCampaignBigBean.data.isEmpty()) {
                    // The first entry's home label names the tracked button, with top_sav_campL as
                    // fallback.
                    if (RpcApp.mCampaignBigBean.data.get(0).buttonName_home != null
                            && !RpcApp.mCampaignBigBean.data.get(0).buttonName_home
                            .equals("")) {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                                RpcApp.mCampaignBigBean.data.get(0).buttonName_home);
                    } else {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_sav_campL));
                    }

                    if (RpcApp.mCampaignBigBean.data.get(0).link != null
                            && !RpcApp.mCampaignBigBean.data.get(0).link
                            .equals("")) {
                        // As with the point buttons, http or https links open the web view with
                        // this bundle, and other values go to navigateToPage.
                        if (RpcApp.mCampaignBigBean.data.get(0).link
                                .startsWith("http")) {
                            b.putString(getString(R.string.key_bundle_url),
                                    RpcApp.mCampaignBigBean.data.get(0).link);
                            mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, b,
                                    0);
                        } else {
                            mActivity.navigateToPage(RpcApp.mCampaignBigBean.data
                                    .get(0).link);
                        }

                    } else {
                        mFragmentClickListener
                                .switchFragment(ClickItemId.ID_CAMPAIGN_BANNER);
                    }
                } else {
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_sav_campL));
                    mFragmentClickListener
                            .switchFragment(ClickItemId.ID_CAMPAIGN_BANNER);
                }
                break;
            case R.id.home_campaign_grid_container:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP, getString(R.string.top_sav_campItem));
                // Each campaign grid cell keeps its target URL in a home_campaign_grid_url
                // TextView inside the cell. That text is opened as-is, without an emptiness check.
                final String url2 = ((TextView) v
                        .findViewById(R.id.home_campaign_grid_url)).getText()
                        .toString();
                openUrl(getString(R.string.key_bundle_url), url2);
                break;
        }
    }

    /**
     * Hides the footer before delegating to super.H(). It tracks a top-page view with both
     * trackers only after a successful point load has set isShouldHomePv, and only while a
     * fragment tagged TAG is found through t() and is added. The reward action is logged on every
     * call, whatever the tracking outcome.
     */
    @Override
    public void H() {
        hideFooter();
        super.H();
        if (isShouldHomePv && t().findFragmentByTag(TAG) != null
                && t().findFragmentByTag(TAG).isAdded()) {
            AdobeAnalyticsManager.trackPage(mActivity.getApplicationContext(),
                    AdobeAnalyticsManager.Page.PAGE_TOP);
            RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_TOP);
        }

        RewardActionManager.getInstance().logAction("6xbP-FsfEJyEuwjf");
    }

    @Override
    public void J() {
        super.J();
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_home_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The value of r() must be an RpcMainActivity, or the cast throws. mActivity and
        // mFragmentClickListener set here are used by nearly every later method.
        mActivity = (RpcMainActivity) r();
        mActivity.showMainTitle();
        mFragmentClickListener = mActivity.getFragmentClickListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted once per onViewCreated. A second view creation posts the task again, and the
        // presenter's loadToast runs each time.
        handler.postDelayed(loadToastTask, 3000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        handleListItemClick(parent, view, position, id);
    }

    @Override
    public void showSaleBanners(final Boolean result) {
        if (result) {
            mPointView.setShowcase(mApp, mActivity, this, this);
        } else {
            mPointView.showSaleBannersError();
        }
    }

    @Override
    public void showPointInfo(final Boolean result, final int code) {
        // The content is made visible only on success. On the first success the top-page view is
        // tracked here with trackPage and isShouldHomePv is set, so later successes do not count
        // it again.
        mPointView.setContentVisible(result);
        if (result) {
            mPointView.setPointData(RpcApp.mPointApiBean, RpcApp.mPointDetailTermBean);
            if (!isShouldHomePv) {
                AdobeAnalyticsManager.trackPage(mActivity.getApplicationContext(),
                        AdobeAnalyticsManager.Page.PAGE_TOP);
                isShouldHomePv = true;
            }
        } else {
            final TextView errorText = (TextView) mPointView
                    .findViewById(R.id.home_point_error_txt);
            // code goes to setText(int), so it must be a string resource id, not a plain number.
            // Failure also stops the swipe spinner.
            errorText.setText(code);
            mSwipeView.setRefreshing(false);
        }
    }

    @Override
    public void showLifeTimePoints(Long result) {
        mPointView.setLtp(result);

    }

    @Override
    public void showCampaign(CampaignBigBean result) {
        mCampaignView.setHomeBigBanner(result);
    }

    @Override
    public void showNotification(NotificationApiBean result) {
        if (isFooterShown()) {
            hideFooter();
        }
    }

    @Override
    public void showPointGadget(PointGadgetJsonBean result) {
        mPointView.setPointGadgetValue(result);
    }

    @Override
    public void showToast(ToastBean result) {
        // The toast is built only when C() returns true. Only the first ToastBean entry is shown,
        // so result.data must hold at least one entry. Its link is kept in the toast_url TextView
        // for the click handler.
        if (C()) {
            final Typeface roboto = CommonUtility.getBoldTypeface(mActivity);
            final LayoutInflater crouton = (LayoutInflater) r().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            final View croutonView = crouton.inflate(
                    R.layout.toast, null, false);
            ((TextView) croutonView.findViewById(R.id.toast_txt))
                    .setTypeface(roboto);
            ((TextView) croutonView.findViewById(R.id.toast_txt))
                    .setText(result.data.get(0).text);
            ((TextView) croutonView.findViewById(R.id.toast_url))
                    .setText(result.data.get(0).link);
            // Crouton places the view inside mActivity's R.id.toast_area container rather than
            // over the whole window.
            final Crouton crouton2 = Crouton.make(mActivity, croutonView,
                    R.id.toast_area);
            final Configuration.Builder croutonBuilder = new Configuration.Builder();
            croutonBuilder.setInAnimation(R.anim.toast_in_animation);
            croutonBuilder.setOutAnimation(R.anim.toast_out_animation);
            // 7000 ms, so the toast stays for 7 seconds between its in and out animations.
            croutonBuilder.setDuration(7000);
            crouton2.setConfiguration(croutonBuilder.build());
            croutonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the link back from the toast view. The web view opens only for a
                    // non-empty link, so tapping a toast without a link does nothing here.
                    final Bundle bundle = new Bundle();
                    bundle.putString("url",
                            ((TextView) v.findViewById(R.id.toast_url))
                                    .getText()
                                    .toString());
                    if (((TextView) v.findViewById(R.id.toast_url)).getText()
                            .toString().length() > 0) {
                        mFragmentClickListener.openFragment(ClickItemId.ID_OTHER_WEBVIEW, bundle,
                                0);
                    }
                }
            });
            crouton2.show();
        }
    }

    @Override
    public void setSwipeRefreshEnabled(final boolean enabled) {
        if (mSwipeView != null) {
            mSwipeView.setEnabled(enabled);
        }
    }

    @Override
    public void showFuturePoint(final int code) {
        mPointView.setFuturePoint(code);
    }

    /**
     * Restarts the home load. The six sections that show*Card callbacks append are removed first,
     * so each appears once after the reload, while the point view stays at the top. Needs d() to
     * have run, because mApp, listView and the progress row are used without checks.
     */
    public void refreshContent() {
        // Cancels pending requests under "RSE" before new loads are queued; g() does the same.
        mApp.cancelPendingRequests("RSE");
        if (mSwipeView != null) {
            // Swipe stays disabled until hideLoading turns it back on, so a second pull cannot
            // start another refresh mid-load.
            mSwipeView.setEnabled(false);
        }

        // Removal is skipped unless every section view exists. They are all created together in
        // createContentViews.
        if (mHomeSbcView != null && mServiceView != null
                && mGameView != null && mCampaignView != null
                && mVelrizoView != null && mRankingView != null) {
            mHomeAdapter.remove(mHomeSbcView);
            mHomeAdapter.remove(mServiceView);
            mHomeAdapter.remove(mGameView);
            mHomeAdapter.remove(mCampaignView);
            mHomeAdapter.remove(mVelrizoView);
            mHomeAdapter.remove(mRankingView);
        }

        // The footer progress row inflated in d() is shown while loading; hideLoading sets it GONE
        // again.
        final View progress = mActivity
                .findViewById(R.id.list_item_home_footer_progress);
        progress.setVisibility(View.VISIBLE);
        // Logged-out users get the unauthorized dialog, and the loading state ends at once with
        // the sections still removed.
        if (LoginManager.getInstance().getLoginService().isLoggedIn()) {
            mHomeFragmentPresenterImp.loadNotifications();
            mHomeFragmentPresenterImp.loadPointInfo();
            mActivity.refreshPresenter();
        } else {
            showUnauthorizedError();
            hideLoading();
        }
        // Scrolls back to the first row, the point view.
        listView.setSelection(0);
        if (mPointView != null) {
            mPointView.refreshTheme();
        }
    }

    /**
     * Finds the footer lazily and returns quietly if the layout has none. The footer slides out
     * and the listener sets GONE when it ends; without an animation it is set GONE at once. The text,
     * URL and request id are cleared so a later tap cannot reuse them.
     */
    public void hideFooter() {
        if (mFooter == null) {
            if (mActivity.findViewById(R.id.home_footer) == null) {
                return;
            } else {
                mFooter = (FrameLayout) mActivity
                        .findViewById(R.id.home_footer);
            }
        }
        final Animation animSlideOut = AnimationUtils.loadAnimation(
                mApp.getAppContext(),
                R.anim.slide_out_animation);
        if (animSlideOut != null) {
            final Animation.AnimationListener animationListener = new RpcHomeFragmentAnimationListener();

            // Set a reference to the current context fragment
            ((RpcHomeFragmentAnimationListener) animationListener).fragment = this;
            animSlideOut.setAnimationListener(animationListener);
        }
        if (animSlideOut != null) {
            // startAnimation returns at once, and the footer becomes GONE later in the listener.
            // The text fields below are cleared right away.
            mFooter.startAnimation(animSlideOut);
        } else {
            mFooter.setVisibility(View.GONE);
        }
        ((TextView) mFooter.findViewById(R.id.home_footer_txt)).setText("");
        ((TextView) mFooter.findViewById(R.id.home_footer_url)).setText("");
        ((TextView) mFooter.findViewById(R.id.home_footer_request_id))
                .setText("");
    }

    /**
     * isShown also requires every ancestor to be visible, so a footer inside a hidden parent
     * reports false.
     */
    public boolean isFooterShown() {
        return mFooter != null && mFooter.isShown();
    }

    /**
     * Appends the game section.
     */
    @Override
    public void showGameCard() {
        mGameView.applyTheme();
        mHomeAdapter.add(mGameView);
    }

    @Override
    public void showSbcCard(Boolean available) {
        // Themed first. Both branches append the view, either with content or with the
        // network-error list. available is unboxed, so a null value throws.
        mHomeSbcView.applyTheme();
        if (available && available) {
            mHomeSbcView.showContent(mApp, mActivity, this);
            mHomeAdapter.add(mHomeSbcView);
        } else {
            mHomeSbcView.showNetworkErrorList(mApp, mActivity, this);
            mHomeAdapter.add(mHomeSbcView);
        }
    }

    /**
     * Appends the service section.
     */
    @Override
    public void showServiceCard() {
        mServiceView.applyTheme();
        mHomeAdapter.add(mServiceView);
    }

    /**
     * true fills the velrizo section with content, false shows its error list. Either way the
     * section is appended.
     */
    @Override
    public void showHistoryCard(Boolean loaded) {
        mVelrizoView.applyTheme();
        if (loaded) {
            mVelrizoView.setContent(mApp);
            mHomeAdapter.add(mVelrizoView);
        } else {
            mVelrizoView.setNetworkErrorList(mApp);
            mHomeAdapter.add(mVelrizoView);
        }

    }

    @Override
    public void hideLoading() {
        mSwipeView.setRefreshing(false);
        mSwipeView.setEnabled(true);
        if (mActivity != null
                && mActivity
                .findViewById(R.id.list_item_home_footer_progress) != null) {
            mActivity.findViewById(R.id.list_item_home_footer_progress)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the whole screen after super.d(): action-bar state, section views, list and adapter,
     * swipe refresh, quick-return footer and, last, the presenter. mActivity must already be set
     * by onAttach, since mApp and every view lookup go through it.
     */
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // mApp is first assigned here. hideFooter, refreshContent and the show callbacks all use
        // it, so they depend on d() having run.
        mApp = (RpcApp) mActivity.getApplication();
        // Shows the main title and drawer and hides the sub title and sub drawer.
        mActivity.findViewById(R.id.ab_title).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.ab_item_drawer).setVisibility(View.VISIBLE);
        mActivity.setDiscoveryVisible(true);
        mActivity.findViewById(R.id.ab_sub_title).setVisibility(View.GONE);
        mActivity.findViewById(R.id.ab_sub_item_drawer).setVisibility(View.GONE);

        // Bold typeface applied to the footer text further down.
        final Typeface roboto = CommonUtility.getBoldTypeface(mApp.getAppContext());

        // set contents
        createContentViews();

        // set listview
        listView = (NotifyingListView) mActivity
                .findViewById(R.id.home_contents_list);
        // The adapter starts from mContentList, which holds only the point view at this point.
        mHomeAdapter = new HomeAdapter(mApp, mContentList);

        final View footer = LayoutInflater.from(mActivity).inflate(
                R.layout.list_item_home_footer, null);
        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(footer);
        listView.setAdapter(mHomeAdapter);

        // SwipeView

        mSwipeView = (SwipeRefreshLayout) mActivity
                .findViewById(R.id.home_swipe_refresh);
        mSwipeView.setColorSchemeResources(R.color.rakuten_red_new,
                R.color.rakuten_red_light, R.color.rakuten_red_new,
                R.color.rakuten_red_light);
        // Disabled until the first hideLoading, so no pull-to-refresh runs before the first load
        // has finished.
        mSwipeView.setEnabled(false);

        mSwipeView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                });

        // Pixel height passed to the quick-return scroll listener together with the footer view.
        // getDimensionPixelSize converts the dimen; for example, 48dp at density 2.0 gives 96.
        final int quickReturnHeight = getResources()
                .getDimensionPixelSize(R.dimen.view_height_footer);
        // The footer starts hidden. Assigning the field here lets hideFooter skip its own lookup.
        mFooter = (FrameLayout) mActivity.findViewById(R.id.home_footer);
        mFooter.setVisibility(View.GONE);
        final QuickReturnListViewOnScrollListener scrollListener = new QuickReturnListViewOnScrollListener(
                mActivity, QuickReturnType.FOOTER,
                null, 0, mFooter, quickReturnHeight);
        listView.setOnScrollListener(scrollListener);

        ((TextView) mActivity.findViewById(R.id.home_footer_txt))
                .setTypeface(roboto);
        // Both footer controls route through onClick to the home_footer_close and
        // home_footer_container cases.
        mActivity.findViewById(R.id.home_footer_close).setOnClickListener(this);
        mActivity.findViewById(R.id.home_footer_container).setOnClickListener(this);

        // Built after the views, list and swipe layout exist, because its callbacks fill and
        // append those views. Its first request is point info.
        mHomeFragmentPresenterImp = new HomeFragmentPresenterImp(this, r().getApplicationContext(), mApp);
        mHomeFragmentPresenterImp.loadPointInfo();
    }

    /**
     * true fills the travel ranking, false shows its error list. The ranking view itself is
     * appended only by showRankingCard.
     */
    @Override
    public void showTravelRanking(Boolean loaded) {
        if (loaded) {
            mRankingView.setRankingTravelJsonContent(mApp);
        } else {
            mRankingView.setErrorTravelJsonList(mApp);
        }
    }

    @Override
    public void showBooksRanking(Boolean loaded) {
        if (loaded) {
            mRankingView.setRankingBooksJsonContent(mApp);
        } else {
            mRankingView.setNetworkErrorBooksList(mApp);
        }
    }

    @Override
    public void f() {
        super.f();
    }

    /**
     * The ranking view is themed and appended in both cases. true fills its API content; false
     * shows the network error list. The books and travel parts are filled separately by
     * showBooksRanking and showTravelRanking.
     */
    @Override
    public void showRankingCard(Boolean loaded) {
        mRankingView.applyTheme();
        if (loaded) {
            mRankingView.setRankingApiContent(mApp);
            mHomeAdapter.add(mRankingView);
        } else {
            mRankingView.setNetworkErrorRSEList(mApp);
            mHomeAdapter.add(mRankingView);
        }

    }

    /**
     * After super.g(), cancels pending "RSE" requests, as refreshContent does before reloading.
     */
    @Override
    public void g() {
        super.g();
        mApp.cancelPendingRequests("RSE");
    }

    /**
     * Themed and appended in both cases. false shows the campaign network error instead of
     * content.
     */
    @Override
    public void showCampaignCard(Boolean loaded) {
        mCampaignView.applyTheme();
        if (loaded) {
            mCampaignView.setContent(mApp);
            mHomeAdapter.add(mCampaignView);
        } else {
            mCampaignView.showNetworkError();
            mHomeAdapter.add(mCampaignView);
        }

    }

    /**
     * Section and footer click listeners registered with this fragment land here.
     */
    @Override
    public void onClick(View v) {
        handleViewClick(v);
    }

    /** The push token's re-registration needs no answer here. */
    @Override
    public void onResponse(int id, Object response) {
    }

    /**
     * Errors from that request are ignored as well.
     */
    @Override
    public void onError(int id, VolleyError error) {
    }

    @Override
    public void showFuturePointError() {
        mPointView.showFuturePointPlaceholder();
    }

    @Override
    public void showLifeTimePointsError() {
        mPointView.showLtpError();
    }

    /**
     * Shows a new dialog on each call, tagged "UnauthorizedError" in the activity's support
     * fragment manager.
     */
    @Override
    public void showUnauthorizedError() {
        final RpcUnauthorizedErrorDialog ed = new RpcUnauthorizedErrorDialog();
        ed.show(mActivity.getSupportFragmentManager(), "UnauthorizedError");
    }
}
