/*
 * Inflates the ranking card, styles its titles, and fills four horizontal lists from beans that
 * RpcApp holds statically. Each list is capped at NUM_RANKING_MAX entries. applyTheme restyles the
 * card from RpcThemeSwitcher, and the set*Content methods fill the lists once their data is
 * loaded. The set*Error methods instead swap a list for its network-error text, and whichever of
 * these methods runs last decides what is shown. Taps on items in any list come back to this
 * view's onItemClick and are passed on to the one listener given to setOnItemClicked. All four
 * "more" buttons share one click listener from setOnClicked. The velrizo and coupon lists share
 * one data source, while books and travel each have their own.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import jp.co.valvilio.cytevan.android.model.bean.PointApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingApiBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingBooksBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeRankingBooksAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeRankingCouponAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeRankingVelrizoAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeRankingTravelAdapter;

/**
 * Home card with four horizontal rankings: velrizo, books, travel and coupon. Each ranking has an
 * HListView and an error/empty TextView, and exactly one of the two is made visible at a time.
 */
public class HomeRankingView extends FrameLayout implements AdapterView.OnItemClickListener {

	/**
	 * Cap on entries per ranking. A longer source list is copied into a new list of its first ten
	 * entries, so 15 velrizo entries give indices 0 to 9. A list of ten or fewer goes to its
	 * adapter as is.
	 */
	private static final int NUM_RANKING_MAX = 10;

	/**
	 * Single target for item taps from every list. It stays null until setOnItemClicked is called,
	 * and taps are dropped until then.
	 */
	private AdapterView.OnItemClickListener mListener = null;

	public HomeRankingView(Context context) {
		super(context);

		// With a non-null root, inflate attaches the home_ranking views as children of this
		// FrameLayout, which is why the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.home_ranking, this);

		// Titles get the bold face and the "more" labels the regular one. Font sizes are not set
		// here; applyTheme sets them.
		final Typeface typefaceNormal = CommonUtility.getRegularTypeface(context);
		final Typeface typefaceBold = CommonUtility.getBoldTypeface(context);

		((TextView)findViewById(R.id.home_ranking_board_title)).setTypeface(typefaceBold);
		((TextView)findViewById(R.id.home_ranking_velrizo_title)).setTypeface(typefaceBold);
		((TextView)findViewById(R.id.home_ranking_books_title)).setTypeface(typefaceBold);
		((TextView)findViewById(R.id.home_ranking_travel_title)).setTypeface(typefaceBold);
		((TextView)findViewById(R.id.home_ranking_coupon_title)).setTypeface(typefaceBold);
		((TextView)findViewById(R.id.home_ranking_velrizo_more_text)).setTypeface(typefaceNormal);
		((TextView)findViewById(R.id.home_ranking_books_more_text)).setTypeface(typefaceNormal);
		((TextView)findViewById(R.id.home_ranking_travel_more_text)).setTypeface(typefaceNormal);
		((TextView)findViewById(R.id.home_ranking_coupon_more_text)).setTypeface(typefaceNormal);
	}
	
	/**
	 * The null check lets taps arrive before any listener is set, or after it is cleared with
	 * null, without failing.
	 */
	private void notifyItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListener != null) {
			mListener.onItemClick(parent, view, position, id);
		}
	}
	
	/**
	 * Reads the current theme each time, so call it again after the theme changes. The Default
	 * theme gets the velrizo background; any other theme gets resource 0, which clears the
	 * background.
	 */
	public void applyTheme() {
		// Ranking
		findViewById(R.id.home_ranking_linear).setBackgroundResource(
				RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default 
						? R.drawable.bg_home_velrizo : 0);
		// The header background comes from the theme in every theme, unlike the card background
		// above, which only the Default theme sets.
		findViewById(R.id.home_ranking_header).setBackgroundResource(
				RpcThemeSwitcher.getCardHeaderBackground());
		
		// The heading bar image and its left margin both follow the current theme. The margin is a
		// dimension resource converted to whole pixels.
		ImageView image = (ImageView)findViewById(R.id.ranking_card_heading_bar);
		image.setImageResource(RpcThemeSwitcher.getPandaBanner02());
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
		params.leftMargin = getResources().getDimensionPixelSize(
				RpcThemeSwitcher.getCardHeadingBarMargin());
		// Setting the params again makes the new margin take effect. The title sizes that follow
		// use COMPLEX_UNIT_PX because getDimension already returns pixels. The board title uses
		// the heading-bar size, and the four ranking titles use the sub-title size.
		image.setLayoutParams(params);

		
		((TextView)findViewById(R.id.home_ranking_board_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(RpcThemeSwitcher.getCardHeadingBarFontSize()));
		((TextView)findViewById(R.id.home_ranking_velrizo_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(RpcThemeSwitcher.getCardSubTitleFontSize()));
		((TextView)findViewById(R.id.home_ranking_books_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(RpcThemeSwitcher.getCardSubTitleFontSize()));
		((TextView)findViewById(R.id.home_ranking_travel_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(RpcThemeSwitcher.getCardSubTitleFontSize()));
		((TextView)findViewById(R.id.home_ranking_coupon_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(RpcThemeSwitcher.getCardSubTitleFontSize()));
	}

	/**
	 * Every list registers this view as its item listener, so parent tells the receiver which
	 * HListView was tapped and position is within that capped list. The forward sits in try so the
	 * closing call with the handle runs even if the listener throws.
	 */
	@Override
	@ReplaceMethod
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Tracker.d();
		int _handleId = Tracker.a(this, "onItemClick");
		try {
			notifyItemClick(parent, view, position, id);
		} finally {
			Tracker.a(_handleId);
		}
	}
	
	/**
	 * Shares its TextView with the empty message in setRankingTravelJsonContent, so the later of
	 * the two calls decides the text and visibility. The app is used only to look up the string.
	 */
	public void setErrorTravelJsonList(RpcApp app) {
		findViewById(R.id.home_ranking_travel_list).setVisibility(View.GONE);
		findViewById(R.id.home_ranking_travel_list_empty_network_error).setVisibility(View.VISIBLE);
		((TextView)(findViewById(R.id.home_ranking_travel_list_empty_network_error))).setText(
				app.getString(R.string.home_ranking_network_error));
	}

	/**
	 * Same swap for books: the list is hidden and its shared empty/error TextView shows the
	 * network error text.
	 */
	public void setNetworkErrorBooksList(RpcApp app) {
		findViewById(R.id.home_ranking_books_list).setVisibility(View.GONE);
		findViewById(R.id.home_ranking_books_list_empty_network_error).setVisibility(View.VISIBLE);
		((TextView)(findViewById(R.id.home_ranking_books_list_empty_network_error))).setText(
				app.getString(R.string.home_ranking_network_error));
	}

	/**
	 * One failure covers both the velrizo and coupon lists, which are filled by the same call in
	 * setRankingApiContent.
	 */
	public void setNetworkErrorRSEList(RpcApp app) {
		findViewById(R.id.home_ranking_velrizo_list).setVisibility(View.GONE);
		findViewById(R.id.home_ranking_velrizo_list_empty_network_error).setVisibility(View.VISIBLE);
		((TextView)(findViewById(R.id.home_ranking_velrizo_list_empty_network_error))).setText(
				app.getString(R.string.home_ranking_network_error));

		findViewById(R.id.home_ranking_coupon_list).setVisibility(View.GONE);
		findViewById(R.id.home_ranking_coupon_list_empty_network_error).setVisibility(View.VISIBLE);
		((TextView)(findViewById(R.id.home_ranking_coupon_list_empty_network_error))).setText(
				app.getString(R.string.home_ranking_network_error));
	}

	/**
	 * A null listener is ignored, so this can't clear listeners already set. All four "more"
	 * buttons get the same listener, which must tell them apart by view id.
	 */
	public void setOnClicked(View.OnClickListener mOnClickListener) {
		if (mOnClickListener != null) {
			findViewById(R.id.home_ranking_velrizo_more).setOnClickListener(mOnClickListener);
			findViewById(R.id.home_ranking_books_more).setOnClickListener(mOnClickListener);
			findViewById(R.id.home_ranking_travel_more).setOnClickListener(mOnClickListener);
			findViewById(R.id.home_ranking_coupon_more).setOnClickListener(mOnClickListener);
		}
	}

	public void setOnItemClicked(AdapterView.OnItemClickListener mOnItemClickListener) {
		// Replaces any earlier listener. Passing null turns forwarding off.
		mListener = mOnItemClickListener;
	}

	/**
	 * Reads the shared beans held statically on RpcApp, so they must be loaded first. Velrizo also
	 * needs point data for its adapter, but coupon does not.
	 */
	public void setRankingApiContent(RpcApp app) {
		RankingApiBean rankingApiJsonContent = RpcApp.mRankingApiBean;
		PointApiBean mUserPointApi = RpcApp.mPointApiBean;

		HListView couponList = (HListView)findViewById(R.id.home_ranking_coupon_list);
		HListView velrizoList = (HListView)findViewById(R.id.home_ranking_velrizo_list);
		// Both listeners are attached before the data checks, so they stay set even when a list
		// ends up hidden.
		velrizoList.setOnItemClickListener(this);
		couponList.setOnItemClickListener(this);

		// velrizo 
		if (rankingApiJsonContent == null
				|| rankingApiJsonContent.velrizo == null
				|| mUserPointApi == null || rankingApiJsonContent.velrizo.size() < 1) {
			// Any missing piece shows the empty text, not the network error text. That covers no
			// ranking bean, no velrizo list, no point bean, or an empty list.
			velrizoList.setVisibility(View.GONE);
			findViewById(R.id.home_ranking_velrizo_list_empty_network_error).setVisibility(View.VISIBLE);

			((TextView)(findViewById(R.id.home_ranking_velrizo_list_empty_network_error))).setText(
					app.getString(R.string.home_ranking_empty_txt));
		} else {
			// Both visibilities are reset on each call, so a list hidden by an earlier error or
			// empty state comes back once its data arrives.
			velrizoList.setVisibility(View.VISIBLE);
			findViewById(R.id.home_ranking_velrizo_list_empty_network_error).setVisibility(View.GONE);

			HomeRankingVelrizoAdapter velrizoAdapter;
			if (rankingApiJsonContent.velrizo.size() > NUM_RANKING_MAX) {
				// The first ten entries are copied into a new list and the source list is left
				// unchanged. For example, 12 entries give 10 shown, and entries 10 and 11 are
				// dropped.
				ArrayList velrizoList2 = new ArrayList<>(0);
				for (int i = 0; i < NUM_RANKING_MAX; i++) {
					velrizoList2.add(rankingApiJsonContent.velrizo.get(i));
				}
				// Velrizo alone among these two gets the user's point detail. This branch is
				// reached only when the point bean itself is non-null.
				velrizoAdapter = new HomeRankingVelrizoAdapter(
						app.getActivityContext(), velrizoList2, app.getImageLoader(), 
						mUserPointApi.point);
			} else {
				velrizoAdapter = new HomeRankingVelrizoAdapter(
						app.getActivityContext(), rankingApiJsonContent.velrizo, app.getImageLoader(), 
						mUserPointApi.point);
			}
			
			velrizoList.setAdapter(velrizoAdapter);
		}
		
		// coupon
		if (rankingApiJsonContent == null
				|| rankingApiJsonContent.coupon == null
				|| rankingApiJsonContent.coupon.size() < 1) {
			// Coupon does not depend on the point bean, so coupons can show while velrizo shows
			// the empty text.
			couponList.setVisibility(View.GONE);
			findViewById(R.id.home_ranking_coupon_list_empty_network_error).setVisibility(View.VISIBLE);

			((TextView)(findViewById(R.id.home_ranking_coupon_list_empty_network_error))).setText(
					app.getString(R.string.home_ranking_empty_txt));
		} else {
			couponList.setVisibility(View.VISIBLE);
			findViewById(R.id.home_ranking_coupon_list_empty_network_error).setVisibility(View.GONE);

			HomeRankingCouponAdapter couponAdapter;
			// Same ten-entry cap as velrizo; shorter lists go to the adapter directly.
			if (rankingApiJsonContent.coupon.size() > NUM_RANKING_MAX) {
				ArrayList couponList2 = new ArrayList<>(0);
				for (int i = 0; i < NUM_RANKING_MAX; i++) {
					couponList2.add(rankingApiJsonContent.coupon.get(i));
				}
				couponAdapter = new HomeRankingCouponAdapter(
						app.getActivityContext(), couponList2, app.getImageLoader());
			} else {
				couponAdapter = new HomeRankingCouponAdapter(
						app.getActivityContext(), rankingApiJsonContent.coupon, app.getImageLoader());
			}
			couponList.setAdapter(couponAdapter);
		}
	}

	/**
	 * Outcomes are checked in order. A missing books bean or a count below 1 gives the empty text.
	 * Next, a missing point bean or point detail gives home_user_failed_txt. Otherwise the list is
	 * filled. Emptiness is judged by the count field, while the cap uses the size of Items.
	 */
	public void setRankingBooksJsonContent(RpcApp app) {
		// books
		if (RpcApp.mBooksBean == null || RpcApp.mBooksBean.count < 1) {
			findViewById(R.id.home_ranking_books_list).setVisibility(View.GONE);
			findViewById(R.id.home_ranking_books_list_empty_network_error).setVisibility(View.VISIBLE);

			((TextView)(findViewById(R.id.home_ranking_books_list_empty_network_error))).setText(
					app.getString(R.string.home_ranking_empty_txt));
		} else if (RpcApp.mPointApiBean == null || RpcApp.mPointApiBean.point == null) {
			findViewById(R.id.home_ranking_books_list).setVisibility(View.GONE);
			findViewById(R.id.home_ranking_books_list_empty_network_error).setVisibility(View.VISIBLE);

			((TextView)(findViewById(R.id.home_ranking_books_list_empty_network_error))).setText(
					app.getString(R.string.home_user_failed_txt));
		} else {
			findViewById(R.id.home_ranking_books_list).setVisibility(View.VISIBLE);
			findViewById(R.id.home_ranking_books_list_empty_network_error).setVisibility(View.GONE);

			RankingBooksBean mBooksBean = RpcApp.mBooksBean;
			PointDetailBean mPointDetail = RpcApp.mPointApiBean.point;

			HomeRankingBooksAdapter booksAdapter;
			// Caps at NUM_RANKING_MAX. With 11 Items, only the first ten reach the adapter along
			// with the point detail.
			if (mBooksBean.Items.size() > NUM_RANKING_MAX) {
				ArrayList booksList = new ArrayList<>(0);
				for (int i = 0; i < NUM_RANKING_MAX; i++) {
					booksList.add(mBooksBean.Items.get(i));
				}
				booksAdapter = new HomeRankingBooksAdapter(
						app.getActivityContext(), booksList, app.getImageLoader(), mPointDetail);
			} else {
				booksAdapter = new HomeRankingBooksAdapter(
						app.getActivityContext(), mBooksBean.Items, app.getImageLoader(), mPointDetail);
			}
			HListView booksList = (HListView)findViewById(R.id.home_ranking_books_list);
			// Unlike velrizo and coupon, the item listener is attached here only when data is
			// present.
			booksList.setOnItemClickListener(this);
			booksList.setAdapter(booksAdapter);
		}
	}

	/**
	 * Reads the shared travel list from RpcApp. A null or empty list shows the empty text in place
	 * of the list.
	 */
	public void setRankingTravelJsonContent(RpcApp app) {
		// travel
		ArrayList mTravelList = RpcApp.mTravelList;

		if (mTravelList == null || mTravelList.size() < 1) {
			findViewById(R.id.home_ranking_travel_list).setVisibility(View.GONE);
			findViewById(R.id.home_ranking_travel_list_empty_network_error).setVisibility(View.VISIBLE);
			
			((TextView)(findViewById(R.id.home_ranking_travel_list_empty_network_error))).setText(
					app.getString(R.string.home_ranking_empty_txt));
			
		} else {
			findViewById(R.id.home_ranking_travel_list).setVisibility(View.VISIBLE);
			findViewById(R.id.home_ranking_travel_list_empty_network_error).setVisibility(View.GONE);
			HomeRankingTravelAdapter travelAdapter;

			// Same cap: 25 travel entries are cut to the first ten, and the original list stays
			// whole.
			if (mTravelList.size() > NUM_RANKING_MAX) {
				ArrayList travelList = new ArrayList<>(0);
				for (int i = 0; i < NUM_RANKING_MAX; i++) {
					travelList.add(mTravelList.get(i));
				}
				travelAdapter = new HomeRankingTravelAdapter(
						app.getActivityContext(), travelList, app.getImageLoader());
			} else {
				travelAdapter = new HomeRankingTravelAdapter(
						app.getActivityContext(), mTravelList, app.getImageLoader());
			}
			HListView travelList = (HListView)findViewById(R.id.home_ranking_travel_list);
			travelList.setOnItemClickListener(this);
			travelList.setAdapter(travelAdapter);
		}
	}

}
