/*
 * Builds the home screen's user card: two horizontal lists, one for browsing history and one for
 * bookmarks, plus a fixed menu of links. setContent fills both lists from the app-wide
 * RpcApp.mHistoryApiBean and RpcApp.mPointApiBean. It shows at most ten entries per list and
 * replaces an empty list with a not-found message. setNetworkErrorList hides both lists and shows
 * error messages instead. Row taps from either list reach this view's onItemClick, which forwards
 * them to the listener stored by setOnItemClicked. Menu and "more" links go straight to the
 * listener given to setOnClicked.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.HistoryApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeVelrizoFavoriteAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeVelrizoHistoryAdapter;

/**
 * Implements the list library's item listener so that one instance can serve both HListViews and
 * forward their row clicks.
 */
public class HomeVelrizoView extends FrameLayout implements AdapterView.OnItemClickListener {

    /**
     * The cap applies to each list separately. With 14 history entries the first 10 are shown in
     * stored order; with 4 entries all 4 are shown.
     */
    private static final int NUM_RANKING_MAX = 10;
    /**
     * Read when a row is clicked, so it may be set before or after setContent. While it is null,
     * row clicks are dropped.
     */
    private AdapterView.OnItemClickListener mItemClickListener = null;

    public HomeVelrizoView(Context context) {
        super(context);
        // Inflating into this view must come first, because every findViewById below looks inside
        // the inflated layout.
        View.inflate(context, R.layout.home_velrizo, this);

        Typeface face = CommonUtility.getRegularTypeface(context);
        Typeface bold = CommonUtility.getBoldTypeface(context);

        ((TextView) findViewById(R.id.home_velrizo_board_title)).setTypeface(bold);
        ((TextView) findViewById(R.id.home_velrizo_history_title)).setTypeface(bold);
        ((TextView) findViewById(R.id.home_velrizo_favorite_title)).setTypeface(bold);
        ((TextView) findViewById(R.id.home_velrizo_history_more_text)).setTypeface(face);
        ((TextView) findViewById(R.id.home_velrizo_favorite_more_text)).setTypeface(face);
        ((TextView) findViewById(R.id.home_velrizo_menu_cart)).setTypeface(face);
        ((TextView) findViewById(R.id.home_velrizo_menu_history)).setTypeface(face);
        ((TextView) findViewById(R.id.home_velrizo_menu_free)).setTypeface(face);
        ((TextView) findViewById(R.id.home_velrizo_menu_1000)).setTypeface(face);
        ((TextView) findViewById(R.id.home_velrizo_menu_half)).setTypeface(face);
        ((TextView) findViewById(R.id.home_velrizo_menu_ranking)).setTypeface(face);
        ((TextView) findViewById(R.id.home_velrizo_menu_top)).setTypeface(face);
    }

    private void dispatchItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Without a listener from setOnItemClicked, the tap goes nowhere.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(parent, view, position, id);
        }
    }

    public void applyTheme() {
        findViewById(R.id.home_velrizo_linear)
                .setBackgroundResource(RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default ? R.drawable.bg_home_velrizo : 0);
        findViewById(R.id.home_velrizo_header)
                .setBackgroundResource(RpcThemeSwitcher.getCardHeaderBackground());

        ImageView velrizoHeading = (ImageView) findViewById(R.id.velrizo_card_heading_bar);
        velrizoHeading.setImageResource(RpcThemeSwitcher.getPandaBanner01());
        // The edited params are set back so the heading lays itself out with the themed margin.
        // The cast needs margin-capable params from the parent layout.
        ViewGroup.LayoutParams lp = velrizoHeading.getLayoutParams();
        ((MarginLayoutParams) lp).leftMargin = getResources().getDimensionPixelSize(RpcThemeSwitcher.getCardHeadingBarMargin());
        velrizoHeading.setLayoutParams(lp);

        ((TextView) findViewById(R.id.home_velrizo_board_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(RpcThemeSwitcher.getCardHeadingBarFontSize()));

        ((TextView) findViewById(R.id.home_velrizo_history_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(RpcThemeSwitcher.getCardSubTitleFontSize()));
        ((TextView) findViewById(R.id.home_velrizo_favorite_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(RpcThemeSwitcher.getCardSubTitleFontSize()));
    }

    @Override
    @ReplaceMethod
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Tracker.d();
        int traceIndex = Tracker.a(this, "onItemClick");
        // The finally block makes sure the closing Tracker call runs even if the forwarded handler
        // throws.
        try {
            dispatchItemClick(parent, view, position, id);
        } finally {
            Tracker.a(traceIndex);
        }
    }

    public void setContent(RpcApp rpcApp) {
        HomeVelrizoHistoryAdapter adapterHistory = null;
        HListView lvHistory = (HListView) findViewById(R.id.home_velrizo_history_list);
        HomeVelrizoFavoriteAdapter adapterFavorite = null;
        HListView lvFavorite = (HListView) findViewById(R.id.home_velrizo_favorite_list);

        // Both beans are shared state, read as they stand at call time. Fresh data only appears
        // after another call to setContent.
        HistoryApiBean history = RpcApp.mHistoryApiBean;

        PointDetailBean pointData = null;
        if(RpcApp.mPointApiBean != null){
            pointData = RpcApp.mPointApiBean.point;
        }

        // History needs point data as well as at least one entry. Bookmarks below need only
        // entries, so pointData can reach the favorite adapter as null.
        if (history != null && pointData != null && history.browsing != null && history.browsing.size() >= 1) {
            lvHistory.setVisibility(View.VISIBLE);
            findViewById(R.id.home_velrizo_history_list_empty_network_error).setVisibility(GONE);
            // Copies the first ten entries in stored order. Unlike the campaign grid, nothing is
            // shuffled.
            if (history.browsing.size() > NUM_RANKING_MAX) {
                // Show only the first NUM_RANKING_MAX entries
                ArrayList newItems = new ArrayList(0);
                for (int i = 0; i < NUM_RANKING_MAX; i++) {
                    newItems.add(history.browsing.get(i));
                }
                adapterHistory = new HomeVelrizoHistoryAdapter(rpcApp.getCurrentContext(), newItems, rpcApp.getImageLoader(), pointData);
            } else {
                adapterHistory = new HomeVelrizoHistoryAdapter(
                        rpcApp.getCurrentContext(), history.browsing, rpcApp.getImageLoader(), pointData);
            }
        } else {
            // An empty or missing history shows the not-found text, not the network-error text
            // that setNetworkErrorList writes into the same view.
            lvHistory.setVisibility(View.GONE);
            findViewById(R.id.home_velrizo_history_list_empty_network_error).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.home_velrizo_history_list_empty_network_error))
                    .setText(rpcApp.getString(R.string.label_history_info_not_found));
        }
        // Same rule as the history list, but without the pointData condition.
        if (history != null && history.bookmark != null && history.bookmark.size() >= 1) {
            lvFavorite.setVisibility(View.VISIBLE);
            findViewById(R.id.home_velrizo_favorite_list_empty_network_error).setVisibility(GONE);
            if (history.bookmark.size() > NUM_RANKING_MAX){
                // Show only the first NUM_RANKING_MAX entries
                ArrayList newItems = new ArrayList(0);
                for (int i = 0; i < NUM_RANKING_MAX; i++ ){
                    newItems.add(history.bookmark.get(i));
                }
                adapterFavorite = new HomeVelrizoFavoriteAdapter(
                        rpcApp.getCurrentContext(), newItems, rpcApp.getImageLoader(), pointData);
            }
            else adapterFavorite = new HomeVelrizoFavoriteAdapter(
                    rpcApp.getCurrentContext(), history.bookmark, rpcApp.getImageLoader(), pointData);
        } else {
            lvFavorite.setVisibility(View.GONE);
            findViewById(R.id.home_velrizo_favorite_list_empty_network_error).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.home_velrizo_favorite_list_empty_network_error))
                    .setText(rpcApp.getString(R.string.label_favorite_info_not_found));
        }

        // Listeners and focus settings are applied even when a list is hidden and gets no adapter.
        lvHistory.setOnItemClickListener(this);
        lvHistory.setScrollContainer(true);
        lvHistory.setFocusable(true);
        lvHistory.setFocusableInTouchMode(true);
        lvFavorite.setOnItemClickListener(this);

        // When no adapter was built, a list keeps whatever adapter an earlier call gave it, hidden
        // behind the message.
        if (adapterHistory != null) {
            lvHistory.setAdapter(adapterHistory);
        }
        if (adapterFavorite != null) {
            lvFavorite.setAdapter(adapterFavorite);
        }
    }

    public void setNetworkErrorList(RpcApp rpcApp) {
        // A later setContent brings a list back only if its data passes the checks there. Until
        // then the error text stays in the shared message view.
        findViewById(R.id.home_velrizo_history_list).setVisibility(View.GONE);
        findViewById(R.id.home_velrizo_history_list_empty_network_error).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.home_velrizo_history_list_empty_network_error))
                .setText(rpcApp.getString(R.string.label_history_network_error));

        findViewById(R.id.home_velrizo_favorite_list).setVisibility(View.GONE);
        findViewById(R.id.home_velrizo_favorite_list_empty_network_error).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.home_velrizo_favorite_list_empty_network_error))
                .setText(rpcApp.getString(R.string.label_favorite_network_error));
    }

    /**
     * A null listener is ignored and earlier listeners stay in place. Each menu entry wires both
     * its text and its surrounding frame to the same listener, so a tap on either reaches the
     * callback, which must tell them apart by view id.
     */
    public void setOnClicked(View.OnClickListener listener) {
        if (listener != null) {
            findViewById(R.id.home_velrizo_history_more).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_favorite_more).setOnClickListener(listener);

            findViewById(R.id.home_velrizo_menu_cart).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_history).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_free).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_1000).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_half).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_ranking).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_top).setOnClickListener(listener);


            findViewById(R.id.home_velrizo_menu_cart_frame).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_history_frame).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_free_frame).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_1000_frame).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_half_frame).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_ranking_frame).setOnClickListener(listener);
            findViewById(R.id.home_velrizo_menu_top_frame).setOnClickListener(listener);
        }
    }

    public void setOnItemClicked(AdapterView.OnItemClickListener clickListener) {
        // Stored rather than attached to the lists. Clicks go through onItemClick, which looks
        // this field up when the row is tapped.
        mItemClickListener = clickListener;
    }
}
