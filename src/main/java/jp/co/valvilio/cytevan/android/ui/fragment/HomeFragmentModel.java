/*
 * Drives the home screen's loading sequence over Volley. Each request is queued on the app's
 * request queue with an integer tag, and the shared onResponse/onError pair switches on that tag
 * to do four things: parse the JSON into beans, store them in static RpcApp fields, report to the
 * presenter callback, and usually queue the next request. The main chain runs point info, then the
 * campaign banners, then the card order, then the cards one at a time in the received or default
 * order. Each card's callback calls loadCard again with the static addCardOrder index. Many steps
 * replace null strings with "-" or "" and drop entries lacking a link, and a NullPointerException
 * during that cleanup swaps in an empty bean. Lifetime points use a separate typed listener pair,
 * while the point gadget, future points, toast and notification requests report on their own and
 * do not advance the card chain.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBean;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBottomBean;
import jp.co.valvilio.cytevan.android.model.bean.CardOrderBean;
import jp.co.valvilio.cytevan.android.model.bean.HistoryApiBean;
import jp.co.valvilio.cytevan.android.model.bean.LifeTimePointBean;
import jp.co.valvilio.cytevan.android.model.bean.MemberInfomationGetPointBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationHistoryDataBean;
import jp.co.valvilio.cytevan.android.model.bean.PointApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailTermBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingApiBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingBooksBean;
import jp.co.valvilio.cytevan.android.model.bean.SbcEntryCheckBean;
import jp.co.valvilio.cytevan.android.model.bean.SbcPanelBean;
import jp.co.valvilio.cytevan.android.model.bean.SbcUCashBean;
import jp.co.valvilio.cytevan.android.model.bean.ToastBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.callback.HomeFragmentCallback;
import jp.co.valvilio.cytevan.android.model.data.TravelJsonList;
import jp.co.valvilio.cytevan.android.model.data.UserDataManager;
import jp.co.valvilio.cytevan.android.model.network.CampaignApiRequests;
import jp.co.valvilio.cytevan.android.model.network.ContentsRequest;
import jp.co.valvilio.cytevan.android.model.network.HistoryApiRequests;
import jp.co.valvilio.cytevan.android.model.network.PointApiRequests;
import jp.co.valvilio.cytevan.android.model.network.PushApiRequests;
import jp.co.valvilio.cytevan.android.model.network.RankingApiRequests;
import jp.co.valvilio.cytevan.android.model.network.SbcEntryApiRequests;
import jp.co.valvilio.cytevan.android.model.network.SbcPanelApiRequests;
import jp.co.valvilio.cytevan.android.model.network.SbcUCacheApiRequests;
import jp.co.valvilio.cytevan.android.model.network.ToastRequests;
import jp.co.valvilio.cytevan.android.model.presenter.HomeFragmentPresenterImp;
import jp.co.valvilio.cytevan.android.model.request.GetLifeTimePointRequest;
import jp.co.valvilio.cytevan.android.model.request.MemberInfomationGetPointRequest;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.BaseActivityModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the data shown on the home screen cards and hands the results to the presenter.
 */
public class HomeFragmentModel implements
        Response.ErrorListener,
        Response.Listener<LifeTimePointBean>,
        ApiRequestCallback {

    /**
     * Request tags that onResponse and onError switch on. Each value must stay distinct across all
     * of them, since a clash would send one request's result down another request's branch.
     */
    protected static final int TAG_REQUEST_RSE_POINT = 1;
    protected static final int TAG_REQUEST_SBC_PANEL_UI = 2;
    protected static final int TAG_REQUEST_SBC_ENTRY_CHECK = 3;
    protected static final int TAG_REQUEST_SBC_ICON_SEPARATE = 4;

    protected static final int TAG_REQUEST_RSE_HISTORY = 6;
    protected static final int TAG_REQUEST_RSE_RANKING = 5;
    protected static final int TAG_REQUEST_JSON_TRAVEL = 7;
    protected static final int TAG_REQUEST_JSON_BOOKS = 8;
    protected static final int TAG_REQUEST_JSON_CAMPAIGN = 9;
    protected static final int TAG_REQUEST_JSON_TOAST = 10;
    protected static final int TAG_REQUEST_RSE_NOTIFICATION = 11;
    protected static final int TAG_PUSH_READ_REQUEST = 12;
    protected static final int TAG_REQUEST_FUTUREPOINTAPI = 13;

    /**
     * These tags sit in a separate number range but go through the same switches, so they must not
     * collide with the small values above either.
     */
    protected static final int TAG_REQUEST_CARD_ORDER = 463;
    protected static final int TAG_REQUEST_BANNER_50POINT = 466;
    protected static final int TAG_REQUEST_CAMPAIGN_TOP = 467;

    protected static final int TAG_REQUEST_POINT_GADGET = 462;
    /**
     * String tags handed to each request builder together with the integer tag. The contents,
     * banner, gadget and card order requests get JSON; the other API requests get RSE.
     */
    protected static final String TAG_REQUEST_JSON = "JSON";
    protected static final String TAG_REQUEST_RSE = "RSE";

    /**
     * Presenter that receives every result and failure; set once in the constructor.
     */
    private HomeFragmentCallback mHomeFragmentCallback;
    /**
     * Application object whose request queue every request except the lifetime points one goes
     * through.
     */
    private RpcApp mApp;
    /**
     * Context used for JSON parsing and for building the user bundle.
     */
    private Context mContext;

    //Default card order list
    private final List<String> defaultCardList = Arrays.asList("sbc", "history", "ranking", "campaign", "game", "service");
    /**
     * Index of the last card to load, set only when loadCard(0) runs: 4 with the default list,
     * otherwise the card order list size minus one. Static, so it is shared by every instance of
     * this class.
     */
    private static int maxCardOrder;
    /**
     * Index of the next card to load. loadCard resets it to zero on a fresh start and bumps it
     * before dispatching each card, and every card callback passes it back into loadCard. Static,
     * so it is shared by every instance.
     */
    private static int addCardOrder;

    /**
     * Only stores its arguments; no request is sent until one of the load methods is called.
     */
    public HomeFragmentModel(HomeFragmentPresenterImp presenterImp, Context context, RpcApp app) {
        this.mHomeFragmentCallback = presenterImp;
        this.mContext = context;
        this.mApp = app;
    }

    /**
     * Loads one card by index and moves the card chain on. A card that needs data queues a request
     * and waits for its callback to call loadCard(addCardOrder), while a card with nothing to
     * fetch calls loadCard again at once. Calling with 0 restarts the chain; an index past
     * maxCardOrder does nothing.
     */
    private void loadCard(int orderNumber) {
        String cardNameStr;

        //Set the default order and number of cards
        if (orderNumber == 0) {
            // Reset so the first card dispatched below moves the counter to 1, the index of the
            // card after it.
            addCardOrder = 0;

            // Falls back to the default list when there is no card order bean, no data, or an
            // empty first entry. maxCardOrder 4 then covers sbc through game, so service is left
            // out. For data ["history","sbc","game"] the received order wins and maxCardOrder is
            // 2.
            if (RpcApp.mCardOrderJsonBean == null || RpcApp.mCardOrderJsonBean.data == null || RpcApp.mCardOrderJsonBean.data.isEmpty() || String.valueOf(RpcApp.mCardOrderJsonBean.data.get(orderNumber)).equals("")) {
                //Data could not be pulled from the API therefore loaded in following order
                maxCardOrder = 4;
            } else {
                //Find how many cards were ordered
                maxCardOrder = RpcApp.mCardOrderJsonBean.data.size() - 1;
            }
        }

        //If there are still cards to load
        if (orderNumber <= maxCardOrder) {
            // The same fallback test runs on every call, so the name for each index comes from the
            // default list whenever the received order is missing or starts with an empty entry.
            if (RpcApp.mCardOrderJsonBean == null || RpcApp.mCardOrderJsonBean.data == null || RpcApp.mCardOrderJsonBean.data.isEmpty() || String.valueOf(RpcApp.mCardOrderJsonBean.data.get(0)).equals("")) {
                //Data could not be pulled from the API therefore loaded from the default list
                cardNameStr = defaultCardList.get(orderNumber);
            } else {
                //Store the name of the Card we should load
                cardNameStr = String.valueOf(RpcApp.mCardOrderJsonBean.data.get(orderNumber));
            }

            // Bumped before the request is queued, so every callback reading addCardOrder gets the
            // index after this card; after dispatching card 2 it holds 3.
            addCardOrder++;

            //SBC
            if (cardNameStr.equals(defaultCardList.get(0))) {
                //If the point info was not loaded we will not call the SBC APIs
                if (RpcApp.mPointApiBean != null) {
                    //Call panel request
                    mApp.addToRequestQueue(SbcPanelApiRequests.fetchSbcPanel(mApp, TAG_REQUEST_RSE, TAG_REQUEST_SBC_PANEL_UI, this));
                } else {
                    // Skips the SBC card synchronously when point info is missing. The recursive
                    // call returns before the onCardsLoaded check below, so that check still runs
                    // for this index.
                    loadCard(addCardOrder);
                }
            } //History
            else if (cardNameStr.equals(defaultCardList.get(1))) {
                // The history callback continues the chain on both success and failure.
                mApp.addToRequestQueue(HistoryApiRequests.getHistoryRequest(mApp, TAG_REQUEST_RSE, TAG_REQUEST_RSE_HISTORY, this));
            } //Ranking
            else if (cardNameStr.equals(defaultCardList.get(2))) {
                // The ranking card runs three requests in turn: travel ranking, then books
                // ranking, then the RSE ranking. Only the last one's callback calls loadCard, and
                // each step queues the next whether it succeeded or failed.
                mApp.addToRequestQueue(RankingApiRequests.fetchTravelRanking(mApp, TAG_REQUEST_RSE, TAG_REQUEST_JSON_TRAVEL, this));
            } //SALE
            else if (cardNameStr.equals(defaultCardList.get(3))) {
                // Only the campaign callback continues the chain. The 50 point banner request
                // queued next reports on its own and moves no card.
                mApp.addToRequestQueue(CampaignApiRequests.getCampaignRequest(mApp, TAG_REQUEST_RSE, TAG_REQUEST_JSON_CAMPAIGN, this));
                mApp.addToRequestQueue(ContentsRequest.getCampaignBannerRequest(mApp, TAG_REQUEST_JSON, TAG_REQUEST_BANNER_50POINT, this));
            } //Game
            else if (cardNameStr.equals(defaultCardList.get(4))) {
                // Game has nothing to fetch, so it reports and goes straight on to the next index.
                loadGameCard();
            } //Service
            else if (cardNameStr.equals(defaultCardList.get(5))) {
                // Only reached when the received card order names service, as the default range
                // stops at index 4.
                loadServiceCard();
            }

            // Fires when the last index is dispatched, not when its data arrives. If the last card
            // is game, loadGameCard calls loadCard(5), which exceeds maxCardOrder 4 and returns,
            // and then this check calls onCardsLoaded. If the last card needs a request,
            // onCardsLoaded fires while that request is still pending.
            if (orderNumber == maxCardOrder) {
                //Generate the cards because we have finished iterating over them only now
                mHomeFragmentCallback.onCardsLoaded();
            }
        }
    }

    /**
     * Reports the game card, then continues with the index held in addCardOrder, which loadCard
     * already advanced.
     */
    private void loadGameCard() {
        mHomeFragmentCallback.onGameCardLoaded();
        loadCard(addCardOrder);
    }

    private void loadServiceCard() {
        mHomeFragmentCallback.onServiceCardLoaded();
        loadCard(addCardOrder);
    }

    /**
     * Entry point of the main chain: the point response or error queues the campaign banners,
     * those queue the card order, and that starts loadCard(0). The point gadget request runs
     * alongside and does not join the chain.
     */
    public void loadPointInfo() {
        mApp.addToRequestQueue(PointApiRequests.getPointRequest(mApp, TAG_REQUEST_RSE, TAG_REQUEST_RSE_POINT, this));
        mApp.addToRequestQueue(ContentsRequest.getPointGadgetRequest(mApp, TAG_REQUEST_JSON, TAG_REQUEST_POINT_GADGET, this));
    }

    /**
     * Handles failures of the tagged requests. Most branches report false or an empty bean and
     * still queue the next step, so the home screen keeps loading.
     */
    @Override
    public void onError(int tag, VolleyError error) {
        // A 401 on any tagged request goes only to onUnauthorized and returns. The step that would
        // have followed is never queued, so the card chain stops there.
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            mHomeFragmentCallback.onUnauthorized();
            return;
        }
        switch (tag) {
            case TAG_REQUEST_RSE_POINT:
                // An HTTP 408 status is shown with the timeout message.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 408) {
                    mHomeFragmentCallback.onPointInfoLoaded(false, R.string.label_point_info_timeout);
                } else {
                    try {
                        // A TimeoutError reports the timeout message here, and the check below
                        // runs as well. A null error throws on getClass and lands in the catch,
                        // which reports the status code message.
                        if (error.getClass() != null && error.getClass().equals(TimeoutError.class)) {
                            mHomeFragmentCallback.onPointInfoLoaded(false, R.string.label_point_info_timeout);
                        }

                        // An error carrying a server response is shown as a status code error; one
                        // without a response is shown as a timeout.
                        if (error.networkResponse != null) {
                            mHomeFragmentCallback.onPointInfoLoaded(false, R.string.label_point_info_statuscode_error);
                        } else {
                            mHomeFragmentCallback.onPointInfoLoaded(false, R.string.label_point_info_timeout);
                        }
                    } catch (NullPointerException e) {
                        mHomeFragmentCallback.onPointInfoLoaded(false, R.string.label_point_info_statuscode_error);
                    }
                }

                // The banners are queued even though point info failed, so the card chain still
                // starts.
                mApp.addToRequestQueue(ContentsRequest.getMultipleBannerRequest(mApp, TAG_REQUEST_JSON, TAG_REQUEST_CAMPAIGN_TOP, this));
                break;
            case TAG_REQUEST_RSE_RANKING:
                mHomeFragmentCallback.onRankingLoaded(false);
                loadCard(addCardOrder);
                break;
            case TAG_REQUEST_RSE_HISTORY:
                mHomeFragmentCallback.onHistoryLoaded(false);
                loadCard(addCardOrder);
                break;
            case TAG_REQUEST_JSON_TRAVEL:
                // Clears the travel list kept from an earlier load; the ranking sequence still
                // goes on to books.
                RpcApp.mTravelList = null;
                mHomeFragmentCallback.onTravelRankingLoaded(false);
                mApp.addToRequestQueue(RankingApiRequests.fetchBooksRanking(mApp, TAG_REQUEST_RSE, TAG_REQUEST_JSON_BOOKS, this));
                break;
            case TAG_REQUEST_JSON_BOOKS:
                mHomeFragmentCallback.onBooksRankingLoaded(false);
                // Books failing still leads to the RSE ranking request, whose callback continues
                // the card chain.
                mApp.addToRequestQueue(RankingApiRequests.fetchRseRanking(mApp, TAG_REQUEST_RSE, TAG_REQUEST_RSE_RANKING, this));
                break;
            case TAG_REQUEST_JSON_CAMPAIGN:
                mHomeFragmentCallback.onCampaignCardLoaded(false);
                loadCard(addCardOrder);
                break;

            case TAG_REQUEST_POINT_GADGET:
                // An empty bean replaces any earlier one, and the presenter gets null to mark the
                // failure.
                RpcApp.mPointGadgetJsonBean = new PointGadgetJsonBean();
                mHomeFragmentCallback.onPointGadgetLoaded(null);
                break;
            case TAG_REQUEST_BANNER_50POINT:
                RpcApp.mCampaignBigBean = new CampaignBigBean();
                mHomeFragmentCallback.onCampaignLoaded(null);
                break;
            case TAG_REQUEST_CAMPAIGN_TOP:
                // The card order is still fetched after the banners fail, so the cards load either
                // way.
                mHomeFragmentCallback.onSaleBannersLoaded(false);

                mApp.addToRequestQueue(ContentsRequest.getCardOrderRequest(mApp, TAG_REQUEST_JSON, TAG_REQUEST_CARD_ORDER, this));
                break;
            case TAG_REQUEST_FUTUREPOINTAPI:
                mHomeFragmentCallback.onFuturePointError();
                break;
            case TAG_REQUEST_CARD_ORDER:
                // Replaces any card order kept from an earlier load, so loadCard does not reuse a
                // stale order.
                RpcApp.mCardOrderJsonBean = new CardOrderBean();
                //if the API call for card order failed we just load in the default order
                loadCard(0);
                break;
            // A failure at any SBC step moves on to the next card without reporting the SBC card
            // to the presenter.
            case TAG_REQUEST_SBC_ENTRY_CHECK:
                loadCard(addCardOrder);
                break;
            case TAG_REQUEST_SBC_PANEL_UI:
                loadCard(addCardOrder);
                break;
            case TAG_REQUEST_SBC_ICON_SEPARATE:
                loadCard(addCardOrder);
                break;
            default:
                break;
        }
    }

    /**
     * Handles successful responses by tag. The object is cast to JSONObject for every tag except
     * travel, which expects a JSONArray.
     */
    @Override
    public void onResponse(int tag, Object object) {
        switch (tag) {
            case TAG_REQUEST_RSE_POINT:
                // The built user bundle carries the point bean under "user" and the term bean
                // under "term".
                Bundle b = UserDataManager.getInstance().buildUserBundle(mContext, (JSONObject) object);
                RpcApp.mPointApiBean = (PointApiBean) b.getSerializable("user");
                // If the bean or its point object is null, a NullPointerException reaches the
                // outer catch, even from inside the inner catch blocks, and the bean becomes an
                // empty PointApiBean.
                try {
                    if (RpcApp.mPointApiBean.firstName == null) {
                        RpcApp.mPointApiBean.firstName = "-";
                    }
                    if (RpcApp.mPointApiBean.lastName == null) {
                        RpcApp.mPointApiBean.lastName = "-";
                    }
                    if (RpcApp.mPointApiBean.rankName == null) {
                        RpcApp.mPointApiBean.rankName = "-";
                    }
                    // Long.valueOf only validates the string. A null or non-numeric value such as
                    // "12a" throws and becomes "0"; the three point fields below follow the same
                    // rule.
                    try {
                        Long.valueOf(RpcApp.mPointApiBean.point.total_point);
                    } catch (Exception e) {
                        RpcApp.mPointApiBean.point.total_point = "0";
                    }
                    try {
                        Long.valueOf(RpcApp.mPointApiBean.point.sec_able_point);
                    } catch (Exception e) {
                        RpcApp.mPointApiBean.point.sec_able_point = "0";
                    }
                    try {
                        Long.valueOf(RpcApp.mPointApiBean.point.in_unfixed_std_point);
                    } catch (Exception e) {
                        RpcApp.mPointApiBean.point.in_unfixed_std_point = "0";
                    }
                    try {
                        Long.valueOf(RpcApp.mPointApiBean.point.in_term_point);
                    } catch (Exception e) {
                        RpcApp.mPointApiBean.point.in_term_point = "0";
                    }
                } catch (NullPointerException e) {
                    RpcApp.mPointApiBean = new PointApiBean();
                }
                RpcApp.mPointDetailTermBean = (PointDetailTermBean) b.getSerializable("term");

                //load the campaign banner
                mApp.addToRequestQueue(ContentsRequest.getMultipleBannerRequest(mApp, TAG_REQUEST_JSON, TAG_REQUEST_CAMPAIGN_TOP, this));

                //Begin loading the cards
                mHomeFragmentCallback.onPointInfoLoaded(true, 0);
                // Future and lifetime points are fetched only after a successful point response,
                // and neither moves the card chain.
                loadFuturePoint();
                loadLifeTimePoints();
                break;
            case TAG_REQUEST_SBC_PANEL_UI:
                //We are getting the SBC Panel bean from the API
                RpcApp.mSbcPanelBean = (SbcPanelBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, SbcPanelBean.class);
                //If there is no SBC ID then no further API calls will be made
                if (BaseActivityModel.rzCookie != null && RpcApp.mSbcPanelBean != null && RpcApp.mSbcPanelBean.sbc_entry_id != null && !RpcApp.mSbcPanelBean.sbc_entry_id.isEmpty()) {
                    // The entry check runs only with a login cookie and a non-empty entry id.
                    // Otherwise the SBC card ends here and the chain moves on without calling
                    // onSbcLoaded.
                    mApp.addToRequestQueue(SbcEntryApiRequests.requestSbcEntry(mApp, RpcApp.mSbcPanelBean.sbc_entry_id, TAG_REQUEST_RSE, TAG_REQUEST_SBC_ENTRY_CHECK, this));
                } else {
                    //If there is no sbc_entry_id or the user isn't logged in, there is no need for further API calls for SBC
                    loadCard(addCardOrder);
                }
                break;
            case TAG_REQUEST_SBC_ENTRY_CHECK:
                RpcApp.mSbcEntryCheckBean = (SbcEntryCheckBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, SbcEntryCheckBean.class);
                boolean found = false;
                //If any SBC is active
                if (RpcApp.mSbcEntryCheckBean != null && RpcApp.mSbcEntryCheckBean.results != null) {
                    //Check which value got returned to find out if there is an entry
                    for (int i = 0; i < RpcApp.mSbcEntryCheckBean.results.size(); i++) {
                        // found is set when any result equals "1"; later entries cannot clear it.
                        if (RpcApp.mSbcEntryCheckBean.results.get(i).result.equals("1")) {
                            found = true;
                        }
                    }
                }
                if (found) {
                    mApp.addToRequestQueue(SbcUCacheApiRequests.fetchSbcUCache(mApp, TAG_REQUEST_RSE, TAG_REQUEST_SBC_ICON_SEPARATE, this));
                } else {
                    // With no active entry, the icon list and service count are reset so the
                    // presenter sees no SBC services.
                    RpcApp.mSbcServiceCount = 0;
                    RpcApp.mSbcIcon = new ArrayList<>();
                    mHomeFragmentCallback.onSbcLoaded(false);
                    loadCard(addCardOrder);
                }
                break;
            case TAG_REQUEST_SBC_ICON_SEPARATE:
                SbcUCashBean sbcUCashBean = (SbcUCashBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, SbcUCashBean.class);
                // Reset before the loop so the icons and count reflect only this response.
                RpcApp.mSbcIcon = new ArrayList<>();
                RpcApp.mSbcServiceCount = 0;
                try {
                    if (sbcUCashBean != null && sbcUCashBean.items != null) {
                        if (sbcUCashBean.items.sbc != null) {
                            // For each panel icon in order, the first matching key in the service
                            // map decides its fate: "0" adds the icon URL, "2" under gora_flg also
                            // adds it, and any other "1" or "2" counts as a service. For example,
                            // icons a, b and c with values 0, 1 and 2 (none gora_flg) give one URL
                            // and a count of 2.
                            for (int i = 0; i < RpcApp.mSbcPanelBean.sbc_icons.size(); i++) {
                                for (String key : sbcUCashBean.items.sbc.keySet()) {
                                    String value = sbcUCashBean.items.sbc.get(key);
                                    if (value != null && RpcApp.mSbcPanelBean.sbc_icons.get(i).key.equals(key)) {
                                        if (value.equals("0")) {
                                            RpcApp.mSbcIcon.add(RpcApp.mSbcPanelBean.sbc_icons.get(i).url);
                                        } else if (key.equals("gora_flg") && value.equals("2")) {
                                            RpcApp.mSbcIcon.add(RpcApp.mSbcPanelBean.sbc_icons.get(i).url);
                                        } else if (value.equals("1") || value.equals("2")) {
                                            RpcApp.mSbcServiceCount++;
                                        }
                                        break;
                                    }
                                }
                            }
                            // Reported only when the service map is present; otherwise the chain
                            // moves on without onSbcLoaded.
                            mHomeFragmentCallback.onSbcLoaded(true);
                        }
                    }
                } catch (NullPointerException e) {
                    //Incomplete SBC data: keep whatever was collected
                }
                // Sits outside the try, so the chain moves on even when the SBC data was
                // incomplete.
                loadCard(addCardOrder);
                break;
            case TAG_REQUEST_RSE_RANKING:
                RpcApp.mRankingApiBean = (RankingApiBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, RankingApiBean.class);
                try {
                    if (RpcApp.mRankingApiBean.velrizo != null) {
                        // Iterating from the end lets remove(i) drop an entry without shifting the
                        // ones still to be visited. Items without itemUrl are dropped, a missing
                        // name becomes "-", and a null or non-numeric price becomes "0".
                        for (int i = RpcApp.mRankingApiBean.velrizo.size() - 1; i >= 0; i--) {
                            if (RpcApp.mRankingApiBean.velrizo.get(i).Item.itemUrl == null) {
                                RpcApp.mRankingApiBean.velrizo.remove(i);
                            } else {
                                if (RpcApp.mRankingApiBean.velrizo.get(i).Item.itemName == null) {
                                    RpcApp.mRankingApiBean.velrizo.get(i).Item.itemName = "-";
                                }
                                //For price, it may be possible that null can leak, so check with "try"
                                try {
                                    Long.valueOf(RpcApp.mRankingApiBean.velrizo.get(i).Item.itemPrice);
                                } catch (Exception e) {
                                    RpcApp.mRankingApiBean.velrizo.get(i).Item.itemPrice = "0";
                                }
                                // Image entries with a null URL are removed. A null image list
                                // throws, and the catch resets the whole ranking bean.
                                for (int j = RpcApp.mRankingApiBean.velrizo.get(i).Item.mediumImageUrls.size() - 1; j >= 0; j--) {
                                    if (RpcApp.mRankingApiBean.velrizo.get(i).Item.mediumImageUrls.get(j).imageUrl == null) {
                                        RpcApp.mRankingApiBean.velrizo.get(i).Item.mediumImageUrls.remove(j);
                                    }
                                }
                                for (int j = RpcApp.mRankingApiBean.velrizo.get(i).Item.smallImageUrls.size() - 1; j >= 0; j--) {
                                    if (RpcApp.mRankingApiBean.velrizo.get(i).Item.smallImageUrls.get(j).imageUrl == null) {
                                        RpcApp.mRankingApiBean.velrizo.get(i).Item.smallImageUrls.remove(j);
                                    }
                                }
                            }
                        }
                    }
                    // Coupons without a detail URL are removed, and the remaining ones get
                    // placeholder name, preview and image values.
                    if (RpcApp.mRankingApiBean.coupon != null) {
                        for (int i = RpcApp.mRankingApiBean.coupon.size() - 1; i >= 0; i--) {
                            if (RpcApp.mRankingApiBean.coupon.get(i).coupondetailurl == null) {
                                RpcApp.mRankingApiBean.coupon.remove(i);
                            } else {
                                if (RpcApp.mRankingApiBean.coupon.get(i).couponname == null) {
                                    RpcApp.mRankingApiBean.coupon.get(i).couponname = "-";
                                }
                                if (RpcApp.mRankingApiBean.coupon.get(i).discountpreview == null) {
                                    RpcApp.mRankingApiBean.coupon.get(i).discountpreview = "-";
                                }
                                if (RpcApp.mRankingApiBean.coupon.get(i).imageurl128 == null) {
                                    RpcApp.mRankingApiBean.coupon.get(i).imageurl128 = "";
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // Any null met during cleanup, including a null bean from parsing, discards
                    // everything parsed and leaves an empty bean.
                    RpcApp.mRankingApiBean = new RankingApiBean();
                }
                // This is the last of the three ranking requests, so it continues the card chain.
                mHomeFragmentCallback.onRankingLoaded(true);
                loadCard(addCardOrder);
                break;
            case TAG_REQUEST_RSE_HISTORY:
                RpcApp.mHistoryApiBean = (HistoryApiBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, HistoryApiBean.class);
                try {
                    // Bookmarks and browsing entries get the same backward pruning: no itemUrl
                    // removes the entry, and a missing image or name becomes "" or "-". A null
                    // list throws, and the catch swaps in an empty bean.
                    for (int i = RpcApp.mHistoryApiBean.bookmark.size() - 1; i >= 0; i--) {
                        if (RpcApp.mHistoryApiBean.bookmark.get(i).itemUrl == null) {
                            RpcApp.mHistoryApiBean.bookmark.remove(i);
                        } else {
                            if (RpcApp.mHistoryApiBean.bookmark.get(i).imageUrl == null) {
                                RpcApp.mHistoryApiBean.bookmark.get(i).imageUrl = "";
                            }
                            if (RpcApp.mHistoryApiBean.bookmark.get(i).itemName == null) {
                                RpcApp.mHistoryApiBean.bookmark.get(i).itemName = "-";
                            }
                        }
                    }
                    for (int i = RpcApp.mHistoryApiBean.browsing.size() - 1; i >= 0; i--) {
                        if (RpcApp.mHistoryApiBean.browsing.get(i).itemUrl == null) {
                            RpcApp.mHistoryApiBean.browsing.remove(i);
                        } else {
                            if (RpcApp.mHistoryApiBean.browsing.get(i).imageUrl == null) {
                                RpcApp.mHistoryApiBean.browsing.get(i).imageUrl = "";
                            }
                            if (RpcApp.mHistoryApiBean.browsing.get(i).itemName == null) {
                                RpcApp.mHistoryApiBean.browsing.get(i).itemName = "-";
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    RpcApp.mHistoryApiBean = new HistoryApiBean();
                }
                mHomeFragmentCallback.onHistoryLoaded(true);
                loadCard(addCardOrder);
                break;
            case TAG_REQUEST_JSON_TRAVEL:
                try {
                    // A response that is not a JSONArray throws ClassCastException and leaves an
                    // empty list.
                    RpcApp.mTravelList = (TravelJsonList) CommonUtility.parseJsonArray((JSONArray) object, TravelJsonList.class);
                } catch (ClassCastException e) {
                    RpcApp.mTravelList = new TravelJsonList();
                }

                try {
                    //Check whether the acquired character string contains null, if so replace it as a character.
                    for (int i = RpcApp.mTravelList.size() - 1; i >= 0; i--) {
                        // A null list from parsing throws on size() and is replaced by an empty
                        // one in the catch below.
                        if (RpcApp.mTravelList.get(i).hotelName == null) {
                            RpcApp.mTravelList.get(i).hotelName = "-";
                        }
                        if (RpcApp.mTravelList.get(i).kenName == null) {
                            RpcApp.mTravelList.get(i).kenName = "-";
                        }
                        if (RpcApp.mTravelList.get(i).tikuName == null) {
                            RpcApp.mTravelList.get(i).tikuName = "-";
                        }
                    }
                } catch (NullPointerException e) {
                    RpcApp.mTravelList = new TravelJsonList();
                }
                // Books are queued whether or not the travel entries were usable.
                mApp.addToRequestQueue(RankingApiRequests.fetchBooksRanking(mApp, TAG_REQUEST_RSE, TAG_REQUEST_JSON_BOOKS, this));
                mHomeFragmentCallback.onTravelRankingLoaded(true);
                break;
            case TAG_REQUEST_JSON_BOOKS:
                RpcApp.mBooksBean = (RankingBooksBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, RankingBooksBean.class);
                try {
                    // Books entries without itemUrl are removed, and the others get a "-" title or
                    // "" image when missing. A null bean or item list resets to an empty bean.
                    for (int i = RpcApp.mBooksBean.Items.size() - 1; i >= 0; i--) {
                        if (RpcApp.mBooksBean.Items.get(i).Item.itemUrl == null) {
                            RpcApp.mBooksBean.Items.remove(i);
                        } else {
                            if (RpcApp.mBooksBean.Items.get(i).Item.title == null) {
                                RpcApp.mBooksBean.Items.get(i).Item.title = "-";
                            }
                            if (RpcApp.mBooksBean.Items.get(i).Item.largeImageUrl == null) {
                                RpcApp.mBooksBean.Items.get(i).Item.largeImageUrl = "";
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    RpcApp.mBooksBean = new RankingBooksBean();
                }
                // Books are always followed by the RSE ranking request, whose callback continues
                // the card chain.
                mApp.addToRequestQueue(RankingApiRequests.fetchRseRanking(mApp, TAG_REQUEST_RSE, TAG_REQUEST_RSE_RANKING, this));
                mHomeFragmentCallback.onBooksRankingLoaded(true);
                break;
            case TAG_REQUEST_JSON_CAMPAIGN:
                RpcApp.mCampaignBottomBean = (CampaignBottomBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, CampaignBottomBean.class);
                // Reported as loaded even if parsing returned null; the presenter receives no bean
                // here.
                mHomeFragmentCallback.onCampaignCardLoaded(true);
                loadCard(addCardOrder);
                break;
            case TAG_REQUEST_JSON_TOAST:
                JSONObject toastBean = (JSONObject) object;
                // isNull is true both for a missing "data" key and for a JSON null, so neither is
                // parsed. The toast shows only when the first entry has non-empty text.
                if (!toastBean.isNull("data")) {
                    ToastBean sendData = (ToastBean) CommonUtility.parseJsonObject(mContext, toastBean, ToastBean.class);
                    if (sendData != null && sendData.data != null && !sendData.data.isEmpty() && sendData.data.get(0) != null && sendData.data.get(0).text != null && !sendData.data.get(0).text.isEmpty()) {
                        mHomeFragmentCallback.showToast(sendData);
                    }
                }
                break;
            case TAG_REQUEST_RSE_NOTIFICATION:
                NotificationApiBean notificationApiBean = (NotificationApiBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, NotificationApiBean.class);
                if (notificationApiBean != null) {
                    try {
                        if (notificationApiBean.history != null && notificationApiBean.history.data != null) {
                            // The history data field is itself a JSON string and is parsed a
                            // second time into convertedData. A malformed string is logged to
                            // Crashlytics, and convertedData stays unset.
                            notificationApiBean.history.convertedData = (NotificationHistoryDataBean) CommonUtility.parseJsonObject(mContext, new JSONObject(notificationApiBean.history.data), NotificationHistoryDataBean.class);
                        }
                    } catch (JSONException e) {
                        Crashlytics.logException(e);
                    }
                }
                // Stored and passed on even when parsing returned null.
                RpcApp.mNotificationApiBean = notificationApiBean;
                mHomeFragmentCallback.onNotificationLoaded(notificationApiBean);
                break;
            case TAG_REQUEST_POINT_GADGET:
                RpcApp.mPointGadgetJsonBean = (PointGadgetJsonBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, PointGadgetJsonBean.class);
                mHomeFragmentCallback.onPointGadgetLoaded(RpcApp.mPointGadgetJsonBean);
                break;
            case TAG_REQUEST_FUTUREPOINTAPI:
                RpcApp.mMemberInfomationGetPointBean = (MemberInfomationGetPointBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, MemberInfomationGetPointBean.class);
                // A null parse result is reported as a future point error rather than passing a
                // null value on.
                if (RpcApp.mMemberInfomationGetPointBean == null) {
                    mHomeFragmentCallback.onFuturePointError();
                } else {
                    mHomeFragmentCallback.onFuturePointLoaded(RpcApp.mMemberInfomationGetPointBean.futurePoint);
                }
                break;
            case TAG_REQUEST_BANNER_50POINT:
                RpcApp.mCampaignBigBean = (CampaignBigBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, CampaignBigBean.class);
                mHomeFragmentCallback.onCampaignLoaded(RpcApp.mCampaignBigBean);
                break;
            case TAG_REQUEST_CAMPAIGN_TOP:
                // Entries in data without a link or an image are dropped, iterating from the end.
                // A null bean or data list throws to the catch below.
                try {
                    RpcApp.mCampaignBean = (CampaignBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, CampaignBean.class);
                    //To prevent null string
                    for (int i = RpcApp.mCampaignBean.data.size() - 1; i >= 0; i--) {
                        if (RpcApp.mCampaignBean.data.get(i).link == null) {
                            RpcApp.mCampaignBean.data.remove(i);
                        } else if (RpcApp.mCampaignBean.data.get(i).image == null) {
                            RpcApp.mCampaignBean.data.remove(i);
                        }
                    }
                    if (RpcApp.mCampaignBean.salesmallbanner != null) {
                        for (int i = 0; i < RpcApp.mCampaignBean.salesmallbanner.size(); i++) {
                            // A single null entry discards the whole small banner list by setting
                            // it to null.
                            if (RpcApp.mCampaignBean.salesmallbanner.get(i) == null) {
                                RpcApp.mCampaignBean.salesmallbanner = null;
                                break;
                            } else if (RpcApp.mCampaignBean.salesmallbanner.get(i).link == null || RpcApp.mCampaignBean.salesmallbanner.get(i).link.isEmpty()) {
                                RpcApp.mCampaignBean.salesmallbanner.remove(i);
                                //Stay on this index so the element that moved into it is checked too
                                i--;
                            } else {
                                if (RpcApp.mCampaignBean.salesmallbanner.get(i).image == null) {
                                    RpcApp.mCampaignBean.salesmallbanner.get(i).image = "";
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // Leaves an empty bean when parsing or the data list produced a null.
                    RpcApp.mCampaignBean = new CampaignBean();
                }
                // The card order is fetched only after the banners finish, here on success and in
                // onError on failure.
                mApp.addToRequestQueue(ContentsRequest.getCardOrderRequest(mApp, TAG_REQUEST_JSON, TAG_REQUEST_CARD_ORDER, this));
                mHomeFragmentCallback.onSaleBannersLoaded(true);
                break;
            case TAG_REQUEST_CARD_ORDER:
                // A null from parsing is handled in loadCard, which then falls back to the default
                // order.
                RpcApp.mCardOrderJsonBean = (CardOrderBean) CommonUtility.parseJsonObject(mContext, (JSONObject) object, CardOrderBean.class);
                loadCard(0);
                break;
            default:
                break;
        }
    }

    /**
     * Error listener of the lifetime points request. The presenter hears about the error first,
     * and a 401 then also triggers onUnauthorized, unlike onError, which reports only the 401 and
     * returns.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        mHomeFragmentCallback.onLifeTimePointsError();
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
            mHomeFragmentCallback.onUnauthorized();
        }
    }

    @Override
    public void onResponse(LifeTimePointBean response) {
        // Any missing level down to total_point is treated as an error rather than passing a null
        // total.
        if (response == null || response.data == null || response.data.cumulative_granted_points == null ||
                response.data.cumulative_granted_points.total_point == null) {
            mHomeFragmentCallback.onLifeTimePointsError();
        } else {
            mHomeFragmentCallback.onLifeTimePointsLoaded(response.data.cumulative_granted_points.total_point);
        }
    }

    /**
     * Sends the push token registration, and its response is handled as notification data under
     * TAG_REQUEST_RSE_NOTIFICATION.
     */
    public void loadNotifications() {
        mApp.addToRequestQueue(PushApiRequests.registerPushToken(mApp, AppConfig.INSTANCE.getToken(), mApp.getPushToken(), TAG_REQUEST_RSE, TAG_REQUEST_RSE_NOTIFICATION, this));
    }

    public void loadToast() {
        // The toast request stands apart from the card chain; its response shows a toast only when
        // there is text.
        mApp.addToRequestQueue(ToastRequests.fetchToast(mApp, TAG_REQUEST_RSE, TAG_REQUEST_JSON_TOAST, this));
    }

    public void loadFuturePoint() {
        // The result comes back under TAG_REQUEST_FUTUREPOINTAPI and is reported without touching
        // the card chain.
        mApp.addToRequestQueue(MemberInfomationGetPointRequest.create(mApp, TAG_REQUEST_RSE, TAG_REQUEST_FUTUREPOINTAPI, this));
    }

    public void loadLifeTimePoints() {
        // Queued through RpcApp.getInstance() rather than mApp, with this object passed for both
        // listener parameters. Its typed onResponse and onErrorResponse handle this request.
        RpcApp.getInstance().addToRequestQueue(new GetLifeTimePointRequest.Builder(AppConfig.INSTANCE.getToken()).build(mContext, this, this));
    }
}
