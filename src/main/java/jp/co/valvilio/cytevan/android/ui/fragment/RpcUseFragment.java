/*
 * Builds the point-use tab as a list with two sections, a recommendation block and a
 * service-category view, and sends the recommendation request as soon as the host activity is
 * ready. onAttach must run before onActivityCreated, because the second uses the host activity and
 * click listener that the first stores. The reply or error comes back through onResponse or
 * onError, matched by request code, and drives the recommendation view. Every click logs an
 * analytics label, puts a URL string under "url" in a Bundle and hands it to the shared click
 * listener, along with the host's back-stack count. onResume reads and then clears the static flag
 * in RpcSaveOrUseFragment.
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
import jp.co.valvilio.cytevan.android.model.bean.SaveOrUseTopBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.network.SaveOrUseApiRequests;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.UseFloatingHeaderListAdapter;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;
import jp.co.valvilio.cytevan.android.ui.view.UseCategoryView;
import jp.co.valvilio.cytevan.android.ui.view.UseReccomendView;

import org.json.JSONObject;

/**
 * 「使う」タブ）のフラグメントクラス。<br>
 * オススメブロックとサービスカテゴリを持つ。<br>
 * カテゴリリストのクリックリスナは<br>
 * このクラスで実装されている。
 *
 */
public class RpcUseFragment extends ListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ApiRequestCallback {

    /**
     * onResume looks this fragment up under this tag, and page tracking only runs when a fragment
     * is found under it and is added.
     */
    public static final String TAG = RpcUseFragment.class.getSimpleName();

    /* リクエストの種類 */
    private static final String TAG_REQUEST_USE = "JSON_USE";
    /**
     * Sent with each point-use request (string tag JSON_USE) and matched in onResponse and
     * onError; replies with any other code are ignored.
     */
    private static final int TAG_REQUEST_JSON_USE = 1;

    /* 各種ヘルパークラス */
    private FragmentClickListener mFragmentClickListener = null;
    /**
     * Set in onActivityCreated, so it stays null until then.
     */
    private RpcApp mApp = null;
    /**
     * Set in onAttach by a cast, which throws ClassCastException if the host is not an
     * RpcMainActivity.
     */
    private RpcMainActivity mActivity = null;

    /* カテゴリの表示カスタムコンポーネント */
    private UseReccomendView mUseReccomendView = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast uses getActivity() rather than the parameter; both refer to the host once
        // super.onAttach has run.
        this.mActivity = (RpcMainActivity) this.getActivity();
        // The listener is read once here, and every later click goes through this stored
        // reference.
        this.mFragmentClickListener = this.mActivity.getFragmentClickListener();
    }

    /**
     * Adds nothing beyond the superclass; the views are built in onActivityCreated.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Everything below depends on mApp: the context for both custom views, the adapter and the
        // request queue.
        this.mApp = (RpcApp) this.mActivity.getApplication();

        // オススメブロックビューの生成
        this.mUseReccomendView = new UseReccomendView(this.mApp.getAppContext(), this);

        // カテゴリ一覧の各クリックリスナの登録
        final UseCategoryView useCategoryView = new UseCategoryView(this.mApp.getAppContext(), this);

        // ヘッダ付きリスト一覧の処理
        final ArrayList<FloatingHeaderListBean> useHeaderList = new ArrayList<FloatingHeaderListBean>(2);

        // Each get(n) depends on the add just before it, so index 0 always holds the
        // recommendation view and index 1 the category view.
        useHeaderList.add(new FloatingHeaderListBean());
        useHeaderList.get(0).title = this.getString(R.string.act_use_block_use_point);
        useHeaderList.get(0).contents = this.mUseReccomendView;

        useHeaderList.add(new FloatingHeaderListBean());
        useHeaderList.get(1).title = this.getString(R.string.act_use_block_search_service);
        useHeaderList.get(1).contents = useCategoryView;

        final UseFloatingHeaderListAdapter headerListAdapter = new UseFloatingHeaderListAdapter(this.mApp.getAppContext(), useHeaderList);
        // The overlay header is looked up in the activity's layout, not this fragment's, so that
        // layout must contain list_item_header_container_use.
        headerListAdapter.setOverlayHeaderView(this.mActivity.findViewById(R.id.list_item_header_container_use));
        // One adapter object serves both as the list's data source and as its scroll listener.
        this.getListView().setOnScrollListener(headerListAdapter);
        this.setListAdapter(headerListAdapter);
        // The category content is filled only after the adapter is attached; the point-use request
        // is sent after this line.
        useCategoryView.setContent(this.mApp.getAppContext());

        // リクエストコードの発行
        this.mApp.addRequest(SaveOrUseApiRequests.requestPointUse(this.mApp, TAG_REQUEST_USE, TAG_REQUEST_JSON_USE, this));
    }

    /**
     * フラグメントインスタンスを作り返します。
     *
     * @return このクラスのインスタンス
     */
    public static RpcUseFragment newInstance() {
        // No arguments Bundle is set, so the fragment needs no saved arguments to rebuild itself.
        return new RpcUseFragment();
    }

    /**
     * {@inheritDoc}
     *
     * @param view
     */
    @Override
    @ReplaceMethod
    public void onClick(final View view) {
        Tracker.d();
        // The id returned here is passed back in the finally block.
        final int trackingId = Tracker.a(this, "onClick");
        try {
            this.handleClick(view);
        } finally {
            // Because this is in finally, it runs even when handleClick throws.
            Tracker.a(trackingId);
        }
    }

    private void handleClick(final View view) {
        switch (view.getId()) {
            // The retry button sends the same request with the same code, so its result arrives in
            // onResponse like the first load.
            case R.id.use_recommend_network_error_button:
                this.mApp.addRequest(SaveOrUseApiRequests.requestPointUse(this.mApp, TAG_REQUEST_USE, TAG_REQUEST_JSON_USE, this));
                break;
            // Any other clicked view is cast to TextView and its text is used as the URL; a view
            // that is not a TextView throws ClassCastException here.
            default:
                final int anaPageType;
                final Bundle bundle = new Bundle();
                if(null != this.mActivity) {
                    // The page type is the host's back-stack depth, for example 0 when nothing has
                    // been pushed; it falls back to 1 only if mActivity is null.
                    anaPageType = this.mActivity.getSupportFragmentManager().getBackStackEntryCount();
                } else {
                    anaPageType = 1;
                }
                // Every non-retry click logs the same label, whichever view was tapped.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_use_use1Item));
                bundle.putString("url", ((TextView) view).getText().toString());
                // The listener gets the web-view item id, the Bundle holding "url" and the page
                // type worked out above.
                this.mFragmentClickListener.onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW, bundle, anaPageType);

        }

    }

    /**
     *  {@inheritDoc}
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    @ReplaceMethod
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Tracker.d();
        final int trackingId = Tracker.a(this, "onItemClick");
        try {
            this.handleItemClick(parent, view, position, id);
        } finally {
            Tracker.a(trackingId);
        }
    }

    /**
     * Same page-type rule as handleClick: back-stack count, or 1 when mActivity is null.
     */
    private void handleItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Bundle bundle = new Bundle();
        // anaPageType
        // メインアクティビティオブジェクトがnullでないことを確認し、トラッキング情報を保存する。
        final int anaPageType;
        if(null != this.mActivity) {
            anaPageType = this.mActivity.getSupportFragmentManager().getBackStackEntryCount();
        } else {
            anaPageType = 1;
        }
        // カテゴリ（買う）
        if(parent.getId() == R.id.list_item_accumulate_category_list_shopping) {
            switch((int)id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_shopping_velrizo));
                    break;
                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_shopping_books));
                    break;
                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_shopping_kobo));
                    break;
                case 3:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_shopping_borderless));
                    break;
                case 4:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_shopping_anshin));
                    break;
                case 5:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_shopping_Rpoint));
                    break;
            }
        }
        // カテゴリ（トラベル）
        else if(parent.getId() == R.id.list_item_accumulate_category_list_travel) {
            switch((int)id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_travel_travel));
                    break;
                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_travel_gora));
                    break;
                case 2:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_travel_auto));
                    break;
            }
        }
        // カテゴリ（金融）
        else if(parent.getId() == R.id.list_item_accumulate_category_list_money) {
            switch((int)id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_money_bank));
                    break;
            }
        }
        // カテゴリ（エンタメ）
        else if(parent.getId() == R.id.list_item_accumulate_category_list_entame) {
            switch((int)id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_entame_download));
                    break;
                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_entame_showtime));
                    break;
            }
        }
        // カテゴリ（ライフ）
        else if(parent.getId() == R.id.list_item_accumulate_category_list_life) {
            switch((int)id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_life_beauty));
                    break;
                case 1:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_life_mobile));
                    break;
            }
        }
        // カテゴリ（フード）
        else if(parent.getId() == R.id.list_item_accumulate_category_list_food) {
            switch((int)id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_meal_delivery));
                    break;
            }
        }
        // カテゴリ（ギフト）
        else if(parent.getId() == R.id.list_item_accumulate_category_list_gift) {
            switch((int)id) {
                case 0:
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE,this.getString(R.string.use_gift_shashinkan));
                    break;
            }
        }
        // The URL comes from the list_item_category_url child of the clicked row, so a row without
        // that child throws NullPointerException here.
        bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_category_url)).getText().toString());
        this.mFragmentClickListener.onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW, bundle, anaPageType);
    }

    /**
     * {@inheritDoc}
     *
     * @param requestCode
     * @param result
     */
    @Override
    public void onResponse(final int requestCode, final Object result) {
        // Only the point-use request code is handled; other codes fall through unchanged.
        switch (requestCode) {
            case TAG_REQUEST_JSON_USE:
                SaveOrUseTopBean bean;
                // If the parse returns null, or its data is null, the bean.data access below
                // throws NullPointerException, which the catch block handles.
                bean = (SaveOrUseTopBean) CommonUtility.parseJsonObject(this.mActivity, (JSONObject) result, SaveOrUseTopBean.class);
                try {
                    // CHECKSTYLE:OFF
                    for (int i = bean.data.size() - 1; i >= 0; i--) {
                        // The loop runs backwards so that removing index i does not shift entries
                        // not yet visited. For example, with 3 entries where index 2 has no link,
                        // index 2 is dropped and indexes 1 and 0 are still checked. Entries
                        // without a link are dropped, and a null image becomes an empty string.
                        if (bean.data.get(i).link == null) {
                            bean.data.remove(i);
                        } else {
                            if (bean.data.get(i).image == null) {
                                bean.data.get(i).image = "";
                            }
                        }
                    }
                    //CHECKSTYLE:ON
                //上記の処理でNPEが発生したらBeanをnewする
                } catch (final NullPointerException e) {
                    // Any NullPointerException, including one from a null entry partway through
                    // the loop, throws away the parsed data and uses a freshly constructed bean
                    // instead.
                    bean = new SaveOrUseTopBean();
                }
                // The carousel gets the filtered list, or the new bean's data after an exception.
                this.mUseReccomendView.showCarousel(this.mApp, this.mActivity, bean.data);
                break;
            default:
                break;
        }

    }

    /**
     * {@inheritDoc}
     *
     * @param requestCode
     * @param error
     */
    @Override
    public void onError(final int requestCode, final VolleyError error) {
        switch (requestCode) {
            case TAG_REQUEST_JSON_USE:
                // Any Volley error for this request switches the recommendation block to its
                // network-error display.
                this.mUseReccomendView.showNetworkError();
                break;
            default:
                break;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.rpc_use_fragment, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // Pass-through; no resources owned by this fragment are released here.
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // Tracking needs mActivity, which onAttach has already set by the time the fragment
        // resumes.
        super.onResume();
        // Look the fragment up again by TAG and check it for null before calling isAdded() on it.
        if (null != this.getParentFragmentManager().findFragmentByTag(TAG)) { // NPE対策
            if (this.getParentFragmentManager().findFragmentByTag(TAG).isAdded()) { // このフラグメントが前面に現れている場合のみトラッキングする
                if (!RpcSaveOrUseFragment.flag) {
                    AdobeAnalyticsManager.trackPageLoad(this.mActivity.getApplicationContext(), AdobeAnalyticsManager.Page.PAGE_USE);
                    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_USE);
                }
            }
        }
        // The flag is cleared on every resume, whether or not tracking ran, so a true value
        // suppresses tracking for just one resume.
        RpcSaveOrUseFragment.flag = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        // Pass-through; nothing here cancels the request already in flight.
        super.onPause();
    }

}
