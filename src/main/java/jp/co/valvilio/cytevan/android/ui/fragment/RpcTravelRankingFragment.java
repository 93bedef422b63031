/*
 * Lists travel rankings taken from the static RpcApp.mTravelList and turns row or footer taps into
 * web-view requests. onAttach keeps the hosting RpcMainActivity and its FragmentClickListener.
 * onActivityCreated adds a footer and either binds a TravelRankingListAdapter or shows a status
 * text. A tap on a row with id 0 to 9, or on the footer, records an analytics button event, then
 * calls the listener with ID_OTHER_WEBVIEW, a bundle carrying a "url" string and a tab index.
 * onResume records a page view with two analytics helpers.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.RankingTravelBean;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.TravelRankingListAdapter;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;

/**
 * Fragment class to show the travel ranking list.
 */

public class RpcTravelRankingFragment extends ListFragment {
	public static final String TAG = RpcTravelRankingFragment.class.getSimpleName();

	/**
	 * Set in onAttach from the activity and used by both the row and the footer click paths; every
	 * row click ends with a call on it.
	 */
	private FragmentClickListener mFragmentClickListener = null;
	private RpcMainActivity mActivity = null;
	/**
	 * Filled in onActivityCreated; it supplies the context and the image loader for the adapter.
	 */
	private RpcApp mApp = null;

	/**
	 * @return RpcTravelRankingFragment
	 */
	public static RpcTravelRankingFragment newInstance() {
		return new RpcTravelRankingFragment();
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the page view is recorded each time the screen returns to the
		// front, not only on first display; it reads mActivity, which onAttach set.
		super.onResume();

		/* Analytics Tracking */
		AdobeAnalyticsManager.trackPageLoad(mActivity.getApplicationContext(), AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING);

		/* Rakuten-Analytics */
		RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_TRAVELRANKING);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rpc_travel_ranking_fragment, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		/* Get Activity */
		mActivity = (RpcMainActivity) getActivity();
		// getActivity() was cast to RpcMainActivity above, which throws ClassCastException for any
		// other host; the subtitle is set again on every attach.
		mActivity.setSubTitle(getString(R.string.home_service_travel_rank_list));
		mFragmentClickListener = mActivity.getFragmentClickListener();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);

		/* Analytics Tracking */
		Bundle bundle = new Bundle();
		// Index passed along with the click. It stays 1 only when there is no activity; otherwise
		// it is the current back-stack entry count, so with two entries on the stack it is 2.
		int tabIndex = 1;
		if (mActivity != null) {
			tabIndex = mActivity.getSupportFragmentManager().getBackStackEntryCount();
		}

		// The row id picks one of ten cases, 0 to 9. Each records its own button label and builds
		// the url by appending a tracking suffix from resources to the text shown in the row's
		// list_item_travel_url view. For id 3 that means label travRank_travRank_travRank04 and
		// suffix track_url_travel_ranking_list_4. Any other id records nothing and leaves the
		// bundle without a url.
		switch ((int) id) {
		case 0:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank01));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_1));
			break;
		case 1:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank02));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_2));
			break;
		case 2:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank03));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_3));
			break;
		case 3:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank04));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_4));
			break;
		case 4:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank05));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_5));
			break;
		case 5:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank06));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_6));
			break;
		case 6:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank07));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_7));
			break;
		case 7:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank08));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_8));
			break;
		case 8:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank09));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_9));
			break;
		case 9:
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travRank10));
			bundle.putString("url", ((TextView) view.findViewById(R.id.list_item_travel_url)).getText() + getString(R.string.track_url_travel_ranking_list_10));
			break;
		default:
			break;
		}

		// Reached for every row click, including ids outside 0 to 9, always with ID_OTHER_WEBVIEW.
		mFragmentClickListener.onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW, bundle, tabIndex);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// mActivity comes from onAttach, which runs before this method.
		mApp = (RpcApp) mActivity.getApplication();

		/* set footer */
		LayoutInflater inflater_footer = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = inflater_footer.inflate(R.layout.travel_ranking_footer, null);
		// The false flag makes the footer non-selectable, so taps on it do not reach
		// onListItemClick and are handled by its own listener below. It is added before
		// setListAdapter because ListView on older platform levels accepts footers only before an
		// adapter is set.
		getListView().addFooterView(footer, null, false);
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			@ReplaceMethod
			public void onClick(View v) {
				Tracker.d();
				int trackerToken = Tracker.a(this, "onClick");
				// The int returned by the first Tracker.a call is handed back to Tracker.a in the
				// finally block, so that second call runs even when openTravelTop throws.
				try {
					openTravelTop(v);
				} finally {
					Tracker.a(trackerToken);
				}
			}
			// Uses the same tab-index rule as onListItemClick, but the url is a fixed resource
			// string rather than row text plus a tracking suffix.
			private void openTravelTop(View v) {
				int tabIndex = 1;
				if (mActivity != null) {
					tabIndex = mActivity.getSupportFragmentManager().getBackStackEntryCount();
				}
				/* Analytics Tracking */
				AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING, getString(R.string.travRank_travRank_travelTop));
				Bundle bundle = new Bundle();
				bundle.putString("url", getString(R.string.link_url_travel_top_travel));
				mFragmentClickListener.onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW, bundle, tabIndex);
			}
		});

		/* Get data and assign to adapter */
		ArrayList<RankingTravelBean> list = RpcApp.mTravelList;

		// The static list is read once per onActivityCreated. Null shows the network-error message
		// and an empty list shows the get-failed message. Only a non-empty list hides the text and
		// gets an adapter, so no adapter is set in the other two cases.
		if (list == null) {
			mActivity.findViewById(R.id.travel_ranking_empty_network_error_txt).setVisibility(View.VISIBLE);
			((TextView) mActivity.findViewById(R.id.travel_ranking_empty_network_error_txt)).setText(R.string.ranking_list_network_error);
		} else if (list.size() > 0) {
			mActivity.findViewById(R.id.travel_ranking_empty_network_error_txt).setVisibility(View.GONE);
			setListAdapter(new TravelRankingListAdapter(mApp.getAppContext(), list, mApp.getImageLoader()));
		} else {
			mActivity.findViewById(R.id.travel_ranking_empty_network_error_txt).setVisibility(View.VISIBLE);
			((TextView) mActivity.findViewById(R.id.travel_ranking_empty_network_error_txt)).setText(R.string.ranking_list_get_failed);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
