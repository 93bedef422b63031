/*
 * Shows the "Save points" tab as one list of four titled sections (deals, hot services,
 * categories, ways to save) inside a floating-header list, and fills the first two from network
 * requests. onAttach caches the host activity and its click listener, then onActivityCreated
 * builds the section views and the adapter and queues two requests, told apart by the int ids 1
 * and 2. onResponse and onError switch on that id to update or show an error card on the matching
 * section view. Clicks are timed by Tracker and then handled by handleClick or handleItemClick.
 * These send a button event to analytics and pass a Bundle holding a "url" to the listener as
 * ID_OTHER_WEBVIEW, with the current back stack count as the next page. onResume sends a page view
 * unless RpcSaveOrUseFragment.flag is set, and it clears that shared flag on every call.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.FloatingHeaderListBean;
import jp.co.valvilio.cytevan.android.model.bean.SaveHotServiceBean;
import jp.co.valvilio.cytevan.android.model.bean.SaveOrUseTopBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.network.SaveOrUseApiRequests;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.FloatingHeaderListAdapter;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;
import jp.co.valvilio.cytevan.android.ui.view.SaveCategoryView;
import jp.co.valvilio.cytevan.android.ui.view.SaveDealsView;
import jp.co.valvilio.cytevan.android.ui.view.SaveHotServiceView;
import jp.co.valvilio.cytevan.android.ui.view.SaveWayView;

import org.json.JSONObject;

/**
 * {@link androidx.fragment.app.Fragment} class for "Save points" tab.
 */
public class RpcSaveFragment extends ListFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, ApiRequestCallback {

    /** Request tag of the save point APIs */
    private static final String TAG_REQUEST_ACM = "JSON_ACM";

    /** Tag of this fragment */
    public static final String TAG = RpcSaveFragment.class.getSimpleName();

    /** The {@link ApiRequestCallback} tag of accumulation list */
    private static final int TAG_REQUEST_JSON_DEALS = 1;

    /** The {@link ApiRequestCallback} tag of hot service */
    private static final int TAG_REQUEST_JSON_HOT = 2;

    /** Listener of fragment click events */
    private FragmentClickListener mFragmentClickListener = null;

    /** App data */
    private RpcApp mApp = null;

    /** Activity */
    private RpcMainActivity mActivity = null;

    /** Deals view */
    private SaveDealsView mSaveDealsView = null;

    /** Hot service view */
    private SaveHotServiceView mSaveHotServiceView = null;

    /**
     * The layout is inflated with attachToRoot false, because the fragment manager adds the
     * returned view to the container itself. Attaching it here as well would add it twice.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_save_fragment, container, false);
    }

    /**
     * The host is cast to RpcMainActivity, so hosting this fragment in any other activity throws
     * ClassCastException. The click listener is read once here and reused by every click handler,
     * so it must be set before the first click arrives.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        mActivity = (RpcMainActivity) getActivity();

        // Cache Interface
        mFragmentClickListener = mActivity.getFragmentClickListener();
    }

    /**
     * Only delegates to the superclass; no view setup happens here, because the list is built in
     * onActivityCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs after onAttach, so mActivity is already set. The deals and hot-service views are kept
     * in fields because the async callbacks update them later. The category and way views stay
     * local because nothing touches them after setup. Both requests share the string tag
     * TAG_REQUEST_ACM but carry different int ids, and those ids alone decide which branch of
     * onResponse or onError runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mApp must be set before the addToRequestQueue calls below and before any retry in
        // handleClick, since each of them goes through it.
        mApp = (RpcApp) mActivity.getApplication();

        // Initialize section views
        mSaveDealsView = new SaveDealsView(mActivity, this);
        mSaveHotServiceView = new SaveHotServiceView(mActivity, this);
        final SaveCategoryView categoryView = new SaveCategoryView(mActivity, this);
        final SaveWayView wayView = new SaveWayView(mActivity);

        // Floating header list sections
        final ArrayList<FloatingHeaderListBean> sections = new ArrayList<>(4);
        // Each bean is added and then filled through get(index), so the indices 0 to 3 must match
        // the order of the add calls. The list order is the order the sections appear on screen.
        sections.add(new FloatingHeaderListBean());
        sections.get(0).title = getString(R.string.act_save_block_save_point);
        sections.get(0).contents = mSaveDealsView;
        sections.add(new FloatingHeaderListBean());
        sections.get(1).title = getString(R.string.act_save_block_hot_service);
        sections.get(1).contents = mSaveHotServiceView;
        sections.add(new FloatingHeaderListBean());
        sections.get(2).title = getString(R.string.act_save_block_search_from_category);
        sections.get(2).contents = categoryView;
        sections.add(new FloatingHeaderListBean());
        sections.get(3).title = getString(R.string.act_save_block_check_save_way);
        sections.get(3).contents = wayView;

        // Floating header list
        FloatingHeaderListAdapter floatingHeaderListAdapter = new FloatingHeaderListAdapter(mActivity, sections);
        // The overlay header is looked up in the activity's layout, not in this fragment's view.
        // It therefore depends on the activity's layout containing list_item_header_container; if
        // it does not, findViewById returns null and that null is what gets passed.
        floatingHeaderListAdapter.setOverlayHeaderView(mActivity.findViewById(R.id.list_item_header_container));
        // The adapter is registered as the list's scroll listener, so the same object that
        // supplies the rows also receives the list's scroll events.
        getListView().setOnScrollListener(floatingHeaderListAdapter);
        setListAdapter(floatingHeaderListAdapter);

        // The way view takes this fragment as its click listener, so its taps arrive in onClick.
        // The deals, hot-service and category views already received this fragment through their
        // constructors.
        wayView.setOnClicked(this);
        categoryView.setContent(mActivity);

        // Send a request to get accumulation list
        mApp.addToRequestQueue(SaveOrUseApiRequests.requestSavePoint(mApp, TAG_REQUEST_ACM,
            TAG_REQUEST_JSON_DEALS, this));
        // Send a request to get hot services
        mApp.addToRequestQueue(SaveOrUseApiRequests.fetchHotService(mApp, TAG_REQUEST_ACM,
            TAG_REQUEST_JSON_HOT, this));
    }

    /**
     * The existing comment covers the check. Note that the flag is cleared below after every
     * resume, whatever the outcome, so a true flag suppresses exactly one page view. For example,
     * if the flag is true on resume, nothing is tracked and the flag becomes false; the next
     * resume sends both page views.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set and send a page view when no fragment under "Save points" tab.
        if (getParentFragmentManager().findFragmentByTag(RpcSaveFragment.TAG) != null
                && getParentFragmentManager().findFragmentByTag(RpcSaveFragment.TAG).isAdded() == true) {
            // A page view is sent only when the fragment is found under TAG, passes the isAdded() check,
            // and RpcSaveOrUseFragment.flag is false. The null check comes first because
            // findFragmentByTag is called a second time for the isAdded() check.
            if (RpcSaveOrUseFragment.flag == false) {
                // Send Adobe APN
                AdobeAnalyticsManager.trackPage(mActivity.getApplicationContext(),
                                        AdobeAnalyticsManager.Page.PAGE_SAVE);
                // The page view goes to both analytics trackers under the same condition, so the
                // two stay in step.
                RakutenAnalyticsTracker.trackPageView(
                                        RakutenAnalyticsTracker.Page.PAGE_SAVE);
            }
        }
        // Resetting the flag here means another class must set it again before each resume that
        // should skip tracking.
        RpcSaveOrUseFragment.flag = false;
    }

    /**
     * Only delegates to the superclass; nothing in this fragment needs undoing on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The handling is wrapped so that the id returned by Tracker.a is handed back to Tracker.a in
     * the finally block. That pairing is closed even when handleClick throws.
     */
    @Override
    @ReplaceMethod
    public void onClick(View v) {
        // Measure the click handling with the performance tracker
        Tracker.d();
        int trackingId = Tracker.a(this, "onClick");
        try {
            handleClick(v);
        } finally {
            Tracker.a(trackingId);
        }
    }

    /**
     * nextPage is the activity's back stack entry count, or 1 when mActivity is null. With two
     * entries on the stack, for example, the listener receives 2. The two retry cases return
     * early, so they neither track a button nor navigate. Every other case, including an unmatched
     * id, reaches onFragmentClick at the end.
     */
    private void handleClick(View v) {
        Bundle args = new Bundle();
        final int nextPage = mActivity != null
                ? mActivity.getSupportFragmentManager().getBackStackEntryCount()
                : 1;

        switch (v.getId()) {
            case R.id.carousel_accumulate_content1_url:
            case R.id.carousel_accumulate_content2_url:
                // Get a url and travel to deeper page
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                        getString(R.string.save_save_pointItem));
                args = new Bundle();
                // The carousel URL views are cast to TextView, and their displayed text is used
                // directly as the URL to open.
                String url = ((TextView) v).getText().toString();
                args.putString("url", url);
                break;

            case R.id.list_item_text_with_icon_container:
                // Get a url and travel to deeper page
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                        getString(R.string.save_save_recomPointItem));
                // The clicked container itself is not a text view; the URL is read from its child
                // TextView list_item_text_with_icon_url.
                args.putString("url", ((TextView) v.findViewById(R.id.list_item_text_with_icon_url)).getText().toString());
                break;

            case R.id.accumulate_deals_network_error_button:
                // Retry to get the accumulate content
                mApp.addToRequestQueue(SaveOrUseApiRequests.requestSavePoint(mApp,
                        TAG_REQUEST_ACM, TAG_REQUEST_JSON_DEALS,
                        RpcSaveFragment.this));
                // Returning here skips the navigation below. The retry reuses id
                // TAG_REQUEST_JSON_DEALS, so its result lands in the deals branch of onResponse or
                // onError.
                return;

            // The three how-to containers open fixed URLs from string resources rather than
            // reading a URL from the clicked view's text.
            case R.id.accumulate_howto_container1:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                        getString(R.string.save_more_card));
                args.putString("url", getString(R.string.link_url_save_more_card));
                break;
            case R.id.accumulate_howto_container2:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                        getString(R.string.save_more_edy));
                args.putString("url", getString(R.string.link_url_save_more_edy));
                break;
            case R.id.accumulate_howto_container3:
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                        getString(R.string.save_more_rank));
                args.putString("url", getString(R.string.link_url_save_more_rank));
                break;

            case R.id.text_with_icon_network_error_button:
                // Retry to get the hot service list
                mApp.addToRequestQueue(SaveOrUseApiRequests.fetchHotService(mApp,
                        TAG_REQUEST_ACM, TAG_REQUEST_JSON_HOT,
                        RpcSaveFragment.this));
                // Returning here skips navigation. The re-queued request keeps id
                // TAG_REQUEST_JSON_HOT, so the hot-service view is updated or shown its error card
                // again.
                return;

            // An unmatched id records no analytics, but it still reaches onFragmentClick below
            // with an empty Bundle that holds no "url" entry.
            default:
                // Do nothing
                break;
        }

        // Notify the listener to show the page
        mFragmentClickListener.onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW,
                args, nextPage);
    }

    /**
     * Uses the same timing wrapper as onClick, pairing the two Tracker.a calls in a finally block
     * so the pair closes even if handling throws.
     */
    @Override
    @ReplaceMethod
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // Measure the item click handling with the performance tracker
        Tracker.d();
        int trackingId = Tracker.a(this, "onItemClick");
        try {
            handleItemClick(parent, view, position, id);
        } finally {
            Tracker.a(trackingId);
        }
    }

    /**
     * The parent list's id chooses the category, and the row id, cast from long to int, chooses
     * the analytics label. The position argument is never read. Whatever list or row matched, the
     * URL is always read from the clicked row's list_item_category_url view and the listener is
     * always notified. For example, row id 2 in the travel list sends the save_travel_ticket label
     * and then opens that row's URL. A row id with no case sends no label but still navigates.
     */
    private void handleItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        Bundle args = new Bundle();
        final int nextPage = mActivity != null
                ? mActivity.getSupportFragmentManager().getBackStackEntryCount()
                : 1;

        // When one item is selected, search all the lists to specify which list
        // the item belongs to.
        if (parent.getId() == R.id.list_item_accumulate_category_list_shopping) {
            // Shopping
            switch ((int) id) {
                // Case numbers compare against the adapter's item ids, not list positions, so
                // adding rows to a category list means keeping its ids in line with these cases.
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_velrizo));
                    break;

                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_books));
                    break;

                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_kobo));
                    break;

                case 3:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_24));
                    break;

                case 4:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_delivery));
                    break;

                case 5:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_borderless));
                    break;

                case 6:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_anshin));
                    break;

                case 7:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_auto));
                    break;

                case 8:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_shopping_Rpoint));
                    break;

                default:
                    // Do nothing
                    break;
            }

        } else if (parent.getId() == R.id.list_item_accumulate_category_list_travel) {
            // Travel category; ids 0 to 5 have labels, and any other id skips tracking but still
            // opens the row's URL.
            switch ((int) id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_travel_travel));
                    break;

                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_travel_gora));
                    break;

                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_travel_ticket));
                    break;

                case 3:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_travel_p_store));
                    break;

                case 4:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_travel_auto));
                    break;

                case 5:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_travel_shashinkan));
                    break;

                default:
                    // Do nothing
                    break;
            }

        } else if (parent.getId() == R.id.list_item_accumulate_category_list_money) {
            // Money
            switch ((int) id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_money_card));
                    break;

                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_money_bank));
                    break;

                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_money_sec));
                    break;

                case 3:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_money_edy));
                    break;

                case 4:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_money_sLoan));
                    break;

                default:
                    // Do nothing
                    break;
            }

        } else if (parent.getId() == R.id.list_item_accumulate_category_list_entame) {
            // Entertainment
            switch ((int) id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_entame_uranai));
                    break;

                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_entame_anshin));
                    break;

                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_entame_ticket));
                    break;

                case 3:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_entame_toto));
                    break;

                case 4:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_entame_entertainment));
                    break;

                case 5:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_entame_showtime));
                    break;

                default:
                    // Do nothing
                    break;
            }

        } else if (parent.getId() == R.id.list_item_accumulate_category_list_life) {
            // Life
            switch ((int) id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_onet));
                    break;

                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_wedding));
                    break;

                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_beauty_store));
                    break;

                case 3:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_hoken));
                    break;

                case 4:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_hoken_ikkatsu));
                    break;

                case 5:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_fudosan));
                    break;

                case 6:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_broadband));
                    break;

                case 7:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_viber));
                    break;

                case 8:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_life_mobile));
                    break;

                default:
                    // Do nothing
                    break;
            }

        } else if (parent.getId() == R.id.list_item_accumulate_category_list_food) {
            // Food
            switch ((int) id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_meal_dining));
                    break;

                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_meal_delivery));
                    break;

                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_meal_recipe));
                    break;

                default:
                    // Do nothing
                    break;
            }

        } else if (parent.getId() == R.id.list_item_accumulate_category_list_gift) {
            // Gift
            switch ((int) id) {
                // The gift list has only one labeled row, id 0; any other id in that list is only
                // navigated, not tracked.
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_gift_shashinkan));
                    break;

                default:
                    // Do nothing
                    break;
            }

        } else if (parent.getId() == R.id.list_item_accumulate_category_list_business) {
            // Business
            switch ((int) id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_business_travel));
                    break;

                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_business_gora));
                    break;

                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_business_dining));
                    break;

                default:
                    // Do nothing
                    break;
            }

        } else if (parent.getId() == R.id.list_item_accumulate_category_list_free) {
            // Free stuff
            switch ((int) id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_free_toolbar));
                    break;

                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_free_affiliate));
                    break;

                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_free_pointG));
                    break;

                case 3:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_free_research));
                    break;

                case 4:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_free_infoseek));
                    break;

                case 5:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE,
                            getString(R.string.save_free_recipe));
                    break;

                default:
                    // Do nothing
                    break;
            }

        }

        // Get a url of selected item to travel to deeper page
        final TextView url = (TextView) view.findViewById(R.id.list_item_category_url);
        // This runs after every branch, including parents that matched no category. Each row of
        // every list passed to this handler therefore needs a list_item_category_url TextView.
        args.putString("url", url.getText().toString());

        // Notify the listener to show the page
        mFragmentClickListener.onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW,
                args, nextPage);
    }

    /**
     * Only delegates; the two section views held in fields are not released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Failures are routed by the same int ids used when queuing. A deals failure shows the deals
     * view's error card and a hot-service failure shows the hot-service card, and each card's
     * button re-queues its request through handleClick. Any other id is ignored.
     */
    @Override
    public void onError(final int requestId, final VolleyError error) {
        // Tell the user network is not available
        switch (requestId) {
            case TAG_REQUEST_JSON_DEALS:
                // Show the network error card
                mSaveDealsView.showNetworkError();
                break;

            case TAG_REQUEST_JSON_HOT:
                // Show the network error card
                mSaveHotServiceView.showNetworkError();
                break;

            default:
                // Do nothing
                break;
        }
    }

    /**
     * The response is cast to JSONObject and parsed into a bean class chosen by request id. Each
     * list is then walked from the end to the start, so that removing an entry does not shift
     * entries still to be visited. For example, with [A no link, B, C no link], i=2 removes C, i=1
     * keeps B and i=0 removes A, leaving [B]. A forward walk would skip the element after each
     * removal.
     */
    @Override
    public void onResponse(final int requestId, final Object response) {
        SaveOrUseTopBean saveObj;

        // Get accumulation list from the response
        switch (requestId) {
            case TAG_REQUEST_JSON_DEALS:
                // If parsing yields null, or its data list is null, the first data access throws
                // NullPointerException inside the try below. That is caught, and a fresh bean
                // replaces the result.
                saveObj = (SaveOrUseTopBean) CommonUtility.parseJsonObject(mActivity, (JSONObject) response, SaveOrUseTopBean.class);
                // Remove articles that are invalid (link is null)
                try {
                    for (int i = saveObj.data.size() - 1; i >= 0; i--) {
                        if (saveObj.data.get(i).link == null) {
                            saveObj.data.remove(i);

                        } else if (saveObj.data.get(i).image == null) {
                            // A missing image is replaced with an empty string, so the deals view
                            // always receives a string for every kept entry.
                            saveObj.data.get(i).image = "";
                        }
                    }

                } catch (NullPointerException n) {
                    // JSON data is empty
                    saveObj = new SaveOrUseTopBean();
                }

                // The catch also fires on a NullPointerException partway through the loop. In that
                // case, every entry cleaned so far is dropped in favor of the fresh bean's data.
                mSaveDealsView.setAccumulateContent(saveObj.data);
                break;

            case TAG_REQUEST_JSON_HOT:
                // Hot services follow the same backward cleanup, but beyond removing linkless
                // entries they also default a missing title and service to "-" and a missing image
                // to an empty string.
                SaveHotServiceBean hotObj = (SaveHotServiceBean) CommonUtility.parseJsonObject(mActivity, (JSONObject) response, SaveHotServiceBean.class);
                // Remove articles that are invalid (link is null)
                try {
                    for (int i = hotObj.data.size() - 1; i >= 0; i--) {
                        if (hotObj.data.get(i).link == null) {
                            hotObj.data.remove(i);
                        } else {
                            if (hotObj.data.get(i).image == null) {
                                hotObj.data.get(i).image = "";
                            }
                            if (hotObj.data.get(i).title == null) {
                                hotObj.data.get(i).title = "-";
                            }
                            if (hotObj.data.get(i).service == null) {
                                hotObj.data.get(i).service = "-";
                            }
                        }
                    }

                } catch (NullPointerException n) {
                    // JSON data is empty
                    hotObj = new SaveHotServiceBean();
                }

                // The cleaned list, or the fresh bean's data when the catch fired, is passed on
                // together with mApp.
                mSaveHotServiceView.showHotServices(mApp, hotObj.data);
                break;

            default:
                // Do nothing
                break;
        }
    }

    /**
     * Method to get instance of RpcSaveFragment
     *
     * @return RpcSaveFragment
     */
    public static RpcSaveFragment newInstance() {
        // No arguments Bundle is set; all of the fragment's data arrives through the requests
        // queued in onActivityCreated.
        return new RpcSaveFragment();
    }
}
