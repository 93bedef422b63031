/*
 * Shows campaigns as two floating-header sections, featured banners at index 0 and running
 * campaigns at index 1, and lets the user filter the running ones by service. onActivityCreated
 * builds the views and adapter, disables the sort buttons and sends two network requests.
 * onResponse then fills each section by request tag; for running campaigns it also builds the
 * service choices and a deep-copied original. Filtering removes items from the working bean in
 * place, shows the result, then refills the bean from the original. An EditText that is not placed
 * in any layout holds the current sort label, and its watcher keeps the sort, triangle and clear
 * buttons in step.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBean;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBottomBean;
import jp.co.valvilio.cytevan.android.model.bean.FloatingHeaderListBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.network.CampaignApiRequests;
import jp.co.valvilio.cytevan.android.model.network.ContentsRequest;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.FloatingHeaderListAdapter;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;
import jp.co.valvilio.cytevan.android.ui.view.CampaignBeingView;
import jp.co.valvilio.cytevan.android.ui.view.CampaignFeaturedView;
import jp.co.valvilio.cytevan.android.ui.view.CampaignSortListView;

import org.json.JSONObject;

/**
* campaign info block, show campaign info
*/
public class RpcCampaignFragment extends ListFragment implements View.OnClickListener, ApiRequestCallback, CampaignSortListView.CampaignSortViewCallback{
    public static final String TAG = RpcCampaignFragment.class.getSimpleName();

    /**
     * onResponse and onError match this tag to tell the running-campaign response apart from the
     * banner response, which arrives under HomeFragmentModel.TAG_REQUEST_CAMPAIGN_TOP.
     */
    private static final int TAG_REQUEST_JSON_CAMPAIGN_BOTTOM = 2;
    private static final String TAG_REQUEST_RSE = "RSE_CAMP";

    private RpcMainActivity mActivity = null;
    private FragmentClickListener mFragmentClickListener = null;
    private RpcApp mApp = null;

    private CampaignFeaturedView featuredView = null;
    private CampaignBeingView beingView = null;
    private CampaignSortListView sortListView = null;
    /**
     * Service names offered in the sort list: the "all" label at index 0, followed by each
     * distinct service once. Only a running-campaign response that parses without a
     * NullPointerException assigns it.
     */
    private ArrayList<String> dialogList = null;
    /**
     * Working copy of the running campaigns. filterByService removes entries from its data list
     * and afterwards refills it from campaignBottomBeanOrigin.
     */
    private CampaignBottomBean campaignBottomBean = null;
    /**
     * Deep copy taken after each running-campaign response. It restores the full list on clear and
     * after each filter.
     */
    private CampaignBottomBean campaignBottomBeanOrigin = null;
    /**
     * Holds exactly two section entries. Index 1 is the running-campaign section, which is why
     * several paths call setSelection(1).
     */
    private ArrayList<FloatingHeaderListBean> list = null;
    private FloatingHeaderListAdapter adapter;
    private EditText editText = null;
    private View overlayHeader;
    // Adjusts the sort list height once it has been laid out
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (RpcMainActivity) getActivity();
        mActivity.setSubTitle(getString(R.string.ab_title_campaign));
        // Every URL-opening path in handleClick goes through this listener.
        mFragmentClickListener = mActivity.getFragmentClickListener();
    }

    /* ==============================
     * FACTORY
     * ==============================*/
    public static RpcCampaignFragment newInstance()
    {
        return new RpcCampaignFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_campaign_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mApp = (RpcApp) mActivity.getApplication();
        featuredView = new CampaignFeaturedView(mActivity, this);
        beingView = new CampaignBeingView(mActivity, this);
        sortListView = new CampaignSortListView(mActivity, this, this);

        // This EditText only stores the current sort label; setting its text is what drives the
        // watcher below.
        editText = new EditText(getContext());
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The watcher reads the beingView field on each change, so after showBeingView
                // swaps in a new view, the watcher updates the new view's buttons.
                Button btn = (Button) beingView.findViewById(R.id.sort_button);
                btn.setText(text);
                Button btnParadoxTriangle = (Button) beingView.findViewById(R.id.paradox_triangle_button);
                Button btnClear = (Button) beingView.findViewById(R.id.clear_button);

                // The default sort label means no filter, so the triangle is shown and clear is
                // hidden. Any other label, such as a service name, shows clear instead.
                if (text.toString().equals(getString(R.string.campaign_list_sort_button))) {
                    btnParadoxTriangle.setVisibility(View.VISIBLE);
                    btnClear.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                    btnParadoxTriangle.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Sorting stays disabled until the running-campaign response has supplied dialogList and
        // the original copy.
        beingView.findViewById(R.id.sort_button).setEnabled(false);
        beingView.findViewById(R.id.paradox_triangle_button).setEnabled(false);

        // Create list for ListView
        list = new ArrayList<FloatingHeaderListBean>(2);
        // Both entries must exist before the adapter is built; their contents views are the two
        // section bodies.
        list.add(new FloatingHeaderListBean());
        list.add(new FloatingHeaderListBean());
        // Set contents
        list.get(0).title = getString(R.string.campaign_notice_title);
        list.get(0).contents = featuredView;
        list.get(0).titleColor = RpcThemeSwitcher.getHeadingColor();
        list.get(0).barImage = RpcThemeSwitcher.getCampaignBanner01();
        list.get(1).title = getString(R.string.campaign_hold_title);
        list.get(1).contents = beingView;
        list.get(1).titleColor = RpcThemeSwitcher.getHeadingColor();
        list.get(1).barImage = RpcThemeSwitcher.getCampaignBanner02();


        overlayHeader = mActivity.findViewById(R.id.list_item_header_container);
        // Set to listview
        adapter = new FloatingHeaderListAdapter(mApp, list);

        adapter.setOverlayHeaderView(overlayHeader);

        getListView().setOnScrollListener(adapter);

        setListAdapter(adapter);

        featuredView.bindBanner();
        // Requests go out only after the adapter and views exist, since onResponse writes into
        // featuredView and beingView.
        requestData();
    }

    @Override
    public void onError(int tag, VolleyError error) {
        // Neither tag gets any error handling. A failed request leaves its section as built, and
        // after a failed running-campaign request the sort buttons stay disabled.
        switch (tag) {
            case TAG_REQUEST_JSON_CAMPAIGN_BOTTOM:
                break;
        }
    }

    @Override
    public void onResponse(int tag, Object response) {
        // Ignore responses unless this fragment is found and active
        if (mActivity.getSupportFragmentManager().findFragmentByTag(TAG) == null
                || !mActivity.getSupportFragmentManager().findFragmentByTag(TAG).isAdded()) {
            // The lookup is by TAG, so this fragment must have been added under that tag;
            // otherwise every response is dropped here.
            return;
        }
        switch (tag) {
            case HomeFragmentModel.TAG_REQUEST_CAMPAIGN_TOP://banner
                CampaignBean campaignBigBean = (CampaignBean) CommonUtility.parseJsonObject(mActivity, ((JSONObject) response), CampaignBean.class);
                try
                {
                    // Walks backward so that a removal never shifts an index not yet visited.
                    // Example: [A, B with null link, C with null image] is checked at 2, 1, 0 and
                    // ends as [A].
                    for (int i= campaignBigBean.data.size()-1; i >=0; i--)
                    {
                        if (campaignBigBean.data.get(i).link == null)
                        {
                            campaignBigBean.data.remove(i);
                        } else if (campaignBigBean.data.get(i).image == null)
                        {
                            campaignBigBean.data.remove(i);
                        }
                    }
                } catch (NullPointerException e)
                {
                    // A NullPointerException in the loop, for example from a null parsed bean or a
                    // null data list, falls back to a new empty bean.
                    campaignBigBean = new CampaignBean();
                }
                //show size of banner by API
                //true: big image
                //false: smaller image
                if(campaignBigBean.bigbanner){
                    featuredView.showBigGrid(mApp, campaignBigBean.data);
                }else{
                    featuredView.showGrid(mApp, campaignBigBean.data);
                }
                break;
            case TAG_REQUEST_JSON_CAMPAIGN_BOTTOM:
                // Getting the campaign bean request
                ArrayList<String> serviceList = new ArrayList<String>();
                campaignBottomBean = (CampaignBottomBean)  CommonUtility.parseJsonObject(mActivity, ((JSONObject) response),CampaignBottomBean.class);
                try
                {
                    // Items without a link are dropped. Kept items get defaults so that later code
                    // can read them without null checks: an empty image, a "-" title and a "-"
                    // service. filterByService relies on service being non-null.
                    for (int i= campaignBottomBean.data.size()-1; i >=0; i--)
                    {
                        if (campaignBottomBean.data.get(i).link == null)
                        {
                            campaignBottomBean.data.remove(i);
                        } else
                        {
                            if (campaignBottomBean.data.get(i).image == null) {
                                campaignBottomBean.data.get(i).image = "";
                            }
                            if (campaignBottomBean.data.get(i).title == null) {
                                campaignBottomBean.data.get(i).title = "-";
                            }
                            if (campaignBottomBean.data.get(i).service == null) {
                                campaignBottomBean.data.get(i).service = "-";
                            }
                            // Services are collected in reverse data order, because the loop runs
                            // backward.
                            serviceList.add(campaignBottomBean.data.get(i).service);

                        }
                    }

                    // remove string item duplicate
                    Set<String> set = new HashSet<String>();
                    for(String temp : serviceList) {
                        if(!set.contains(temp)) {
                            set.add(temp);
                        }
                    }
                    // HashSet keeps no order, so the services after index 0 do not follow the data
                    // order. Example: services [food, travel, food] give the "all" label followed
                    // by food and travel, in hash order.
                    dialogList =  new ArrayList<String>(set);
                    dialogList.add(0, getString(R.string.campaign_list_item_all));
                } catch (NullPointerException e)
                {
                    // On this path dialogList keeps its earlier value, which is null if no
                    // response has succeeded yet.
                    campaignBottomBean = new CampaignBottomBean();
                } finally {
                    try {
                        // Runs in finally, so the original is refreshed both after a normal parse
                        // and after the empty-bean fallback. If copying throws
                        // CloneNotSupportedException, the earlier original stays.
                        campaignBottomBeanOrigin = campaignBottomBean.deepCopy();
                    } catch (CloneNotSupportedException e) {
                        //Cannot copy campaign origin
                    }
                }

                // isSearch false marks this as the unfiltered list. The sort buttons only become
                // usable after this response.
                beingView.populate(mApp, campaignBottomBean.data, false);
                beingView.findViewById(R.id.sort_button).setEnabled(true);
                beingView.findViewById(R.id.paradox_triangle_button).setEnabled(true);
                break;
        }
    }

    private void handleClick(View view) {
        // Back stack entry count passed to every onFragmentClick call; 1 is used only when
        // mActivity is null.
        int currentTab = 1;
        if(mActivity != null)
        {
            currentTab = mActivity.getSupportFragmentManager().getBackStackEntryCount();
        }
        switch (view.getId()) {
            // Click on top banner
            case R.id.campaign_banner:
                // Handle with Adobe
                Bundle bundle = new Bundle();
                // This branch reads the static RpcApp.mCampaignBigBean, not the bean parsed in
                // onResponse. A null or empty data list takes the fixed banner path.
                if (RpcApp.mCampaignBigBean != null && RpcApp.mCampaignBigBean.data != null
                        && !RpcApp.mCampaignBigBean.data.isEmpty()) {
                    if (RpcApp.mCampaignBigBean.data.get(0).buttonName_campaign != null
                            && !RpcApp.mCampaignBigBean.data.get(0).buttonName_campaign.equals("")) {
                        AdobeAnalyticsManager.trackButton(
                                AdobeAnalyticsManager.Page.PAGE_CAMPAIGNLIST,
                                RpcApp.mCampaignBigBean.data.get(0).buttonName_campaign);
                    } else {
                        AdobeAnalyticsManager.trackButton(
                                AdobeAnalyticsManager.Page.PAGE_CAMPAIGNLIST,
                                getString(R.string.campList_camp_campL));
                    }
                    if (RpcApp.mCampaignBigBean.data.get(0).link != null
                            && !RpcApp.mCampaignBigBean.data.get(0).link.equals("")) {
                        // A link starting with "http" opens in the web view under the
                        // key_bundle_url string key. Any other link is handed to navigateToPage
                        // after prevPageTagName is set to this TAG.
                        if (RpcApp.mCampaignBigBean.data.get(0).link.startsWith("http")) {
                            bundle.putString(getString(R.string.key_bundle_url), RpcApp.mCampaignBigBean.data.get(0).link);
                            mFragmentClickListener
                                    .onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW,
                                            bundle, currentTab);
                        } else {
                            RpcMainActivity.prevPageTagName = TAG;
                            mActivity.navigateToPage(RpcApp.mCampaignBigBean.data.get(0).link);
                        }
                    } else {
                        // An empty or null first link falls back to the fixed campaign banner URL,
                        // stored under the literal "url" key.
                        bundle.putString("url", getString(R.string.link_url_fix_banner_campaign));
                        mFragmentClickListener
                                .onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW,
                                        bundle, currentTab);
                    }
                } else {
                    AdobeAnalyticsManager.trackButton(
                            AdobeAnalyticsManager.Page.PAGE_CAMPAIGNLIST,
                            getString(R.string.campList_camp_campL));
                    bundle.putString("url", getString(R.string.link_url_fix_banner_campaign));
                    mFragmentClickListener
                            .onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW,
                                    bundle,currentTab);
                }
                break;
            // Click on items of Campaign Being
            case R.id.list_item_text_with_icon_container:
            case R.id.list_item_text_with_icon_layout:
                AdobeAnalyticsManager.trackButton(
                        AdobeAnalyticsManager.Page.PAGE_CAMPAIGNLIST,
                        getString(R.string.campList_camp_campItem));

                Bundle websiteBundle = new Bundle();
                // The target URL is read from a text view inside the clicked row, so each row must
                // carry its URL in list_item_text_with_icon_url.
                websiteBundle.putString("url", ((TextView) view
                        .findViewById(R.id.list_item_text_with_icon_url)).getText()
                        .toString());
                mFragmentClickListener
                        .onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW,
                                websiteBundle, currentTab);
                break;
            // Click on icons of campaign big image
            case R.id.campaign_grid_container_big:
                AdobeAnalyticsManager.trackButton(
                        AdobeAnalyticsManager.Page.PAGE_CAMPAIGNLIST,
                        getString(R.string.campList_camp_recomCampItem));

                Bundle websiteBundle2 = new Bundle();
                websiteBundle2.putString("url",
                        ((TextView) view.findViewById(R.id.campaign_grid_url_big)).getText().toString());
                mFragmentClickListener
                        .onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW,
                                websiteBundle2, currentTab);
                break;
                // Click on items of Campaign Grid
            case R.id.campaign_grid_container:
                AdobeAnalyticsManager.trackButton(
                        AdobeAnalyticsManager.Page.PAGE_CAMPAIGNLIST,
                        getString(R.string.campList_camp_recomCampItem));

                Bundle websiteBundle3 = new Bundle();
                websiteBundle3.putString("url",
                        ((TextView) view.findViewById(R.id.campaign_grid_url)).getText().toString());
                mFragmentClickListener
                        .onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW,
                                websiteBundle3, currentTab);
                break;
            case R.id.sort_copy_button:
            case R.id.triangle_copy_button:
                // Closes the overlay. The label on the overlay's copy button is written to
                // editText, whose watcher sets the sort button text and chooses triangle or clear.
                String str = ((Button) sortListView.findViewById(R.id.sort_copy_button)).getText().toString();
                RelativeLayout layout2 = (RelativeLayout) mActivity.findViewById(R.id.rpc_campaign_layout);
                layout2.removeView(sortListView);
                editText.setText(str);
                break;
            case R.id.sort_button:
            case R.id.paradox_triangle_button:
                // Scrolls to the running-campaign section and hides both side buttons while the
                // overlay is open. It then adds sortListView on top of rpc_campaign_layout and
                // copies the current label onto the overlay's copy button.
                getListView().setSelection(1);
                beingView.findViewById(R.id.paradox_triangle_button).setVisibility(View.GONE);
                beingView.findViewById(R.id.clear_button).setVisibility(View.GONE);
                RelativeLayout layout = (RelativeLayout) mActivity.findViewById(R.id.rpc_campaign_layout);
                layout.addView(sortListView);
                Button copy_buttoncopy = (Button) sortListView.findViewById(R.id.sort_copy_button);
                copy_buttoncopy.setText(((Button) beingView.findViewById(R.id.sort_button)).getText());

                sortListView.showSortList(mApp, dialogList);
                final ListView listView = (ListView) sortListView.findViewById(R.id.listView_campaign_sort);

                // check heights of items of listView
                mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        ViewGroup.MarginLayoutParams params;
                        int position = 0;
                        // Measures the first row with unspecified size to get its natural height.
                        // This needs the adapter to hold at least one row and that row's height to
                        // be non-zero for the modulo below.
                        View mView = listView.getAdapter().getView(position, null, listView);

                        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                        // trim listview height to a whole number of items
                        listView.getLayoutParams().height = listView.getHeight() - (listView.getHeight() % mView.getMeasuredHeight());
                        // Example: a 1000 px list with 120 px rows loses 1000 % 120 = 40 px and
                        // becomes 960 px, exactly eight rows.
                        params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
                        params.bottomMargin = 0;
                        listView.setLayoutParams(params);
                        // The listener removes itself so that the trim runs once.
                        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), so
                        // older versions use the older method name.
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                        {
                            listView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
                        } else
                        {
                            listView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
                        }
                    }
                };
                // The listener runs after the next layout pass, when listView.getHeight() returns
                // the laid-out height.
                listView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
                break;
            case R.id.clear_button:
                // Restores the full original list and the default label, which makes the watcher
                // show the triangle and hide clear.
                showBeingView(campaignBottomBeanOrigin, false, getString(R.string.campaign_list_sort_button));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracing Page view information
        AdobeAnalyticsManager.trackPageLoad(mActivity.getApplicationContext(),
                AdobeAnalyticsManager.Page.PAGE_CAMPAIGNLIST);
        // Both page views are sent on each resume, not only on first display.
        RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_CAMPAIGNLIST);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSortItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The item's toString() is the service label. The filter runs before the overlay is
        // removed from rpc_campaign_layout.
        String dialogSelected = parent.getItemAtPosition(position).toString();
        filterByService(dialogSelected);
        ((RelativeLayout) mActivity.findViewById(R.id.rpc_campaign_layout)).removeView(sortListView);
    }

    /**
     * Request data from server
     */
    public void requestData(){
        // Getting the campaign top bean request
        mApp.addToRequestQueue(ContentsRequest.getMultipleBannerRequest(
                mApp, "JSON",
                HomeFragmentModel.TAG_REQUEST_CAMPAIGN_TOP, this));

        // Getting the campaign middle bean request
        mApp.addToRequestQueue(CampaignApiRequests.getCampaignRequest(mApp,
                TAG_REQUEST_RSE, TAG_REQUEST_JSON_CAMPAIGN_BOTTOM, this));

    }

    public void filterByService(String dialogSelected){
        // Nothing happens when the chosen service already matches the current sort button label.
        if (!((Button) beingView.findViewById(R.id.sort_button)).getText().equals(dialogSelected)) {
            if (dialogSelected.equals(getString(R.string.campaign_list_item_all))) {
                // Choosing the "all" label fires the clear button's click, the same path as
                // tapping it.
                beingView.findViewById(R.id.clear_button).performClick();
            } else {
                // sort campaign being
                if (campaignBottomBean != null && campaignBottomBean.data != null)
                {
                    // Removes non-matching items in place, walking backward. Example: services [a,
                    // b, a] with "a" chosen leave [a, a]. service is non-null here because
                    // onResponse defaulted it to "-".
                    for (int i= campaignBottomBean.data.size()-1; i >=0; i--)
                    {
                        if (!campaignBottomBean.data.get(i).service.equals(dialogSelected))
                        {
                            campaignBottomBean.data.remove(i);
                        }
                    }

                    // show campaign being
                    showBeingView(campaignBottomBean, true, dialogSelected);

                    // assign views at the end
                    campaignBottomBean.data.clear();
                    // The working bean is refilled with the original's item objects, so the next
                    // filter starts from the full list. This requires campaignBottomBeanOrigin to
                    // be set.
                    for (int i = 0; i < campaignBottomBeanOrigin.data.size(); i++)
                    {
                        campaignBottomBean.data.add(i, campaignBottomBeanOrigin.data.get(i));
                    }
                }
            }
        }
    }

    /**
     * Show campaign being by beans assigned
     * @param campaignBottomBeanList data to fill item list
     * @param isSearch search one or all
     * @param textToBeShown title of campaign being
     */
    private void showBeingView(CampaignBottomBean campaignBottomBeanList, boolean isSearch, String textToBeShown){
        // A fresh section view and adapter are built each time instead of updating the old ones.
        // list.get(1) must point at the new view before the adapter is created.
        beingView = new CampaignBeingView(mActivity, this);
        list.get(1).contents = beingView;
        adapter = new FloatingHeaderListAdapter(mApp, list);
        adapter.setOverlayHeaderView(overlayHeader);
        getListView().setOnScrollListener(adapter);
        setListAdapter(adapter);
        beingView.populate(mApp, campaignBottomBeanList.data, isSearch);
        getListView().setSelection(1);
        // Set last so that the watcher, which reads the beingView field, updates the new view's
        // sort, triangle and clear buttons.
        editText.setText(textToBeShown);
    }

    /**
     * Click handler for buttons and list items, wrapped with performance tracking
     */
    @Override
    @ReplaceMethod
    public void onClick(View v) {
        Tracker.d();
        // The id returned here is handed back in finally, so the pair closes even if handleClick
        // throws.
        int id = Tracker.a(this, "onClick");
        try {
            handleClick(v);
        } finally {
            Tracker.a(id);
        }
    }
}
