/*
 * Shows two coupon lists under a pair of tabs, one of recommended coupons and one of coupons
 * already obtained, and opens a tapped coupon's page in a web view. onAttach stores the host
 * RpcMainActivity and its click listener, onViewCreated sets up the fonts, tab views and lists,
 * and d() sends the coupon request and then applies the tab named in the "contents" argument. The
 * result comes back through onResponse, which drops incomplete entries, fills gaps in the rest and
 * sets each list's adapter. Tab taps go through updateTabState, which shows one list and hides the
 * other; item taps build a URL from the tapped row and hand it to the activity's listener.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CouponApiBean;
import jp.co.valvilio.cytevan.android.model.bean.CouponAvailableBean;
import jp.co.valvilio.cytevan.android.model.bean.CouponRankBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.network.CouponApiRequests;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.CouponAvailableAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.CouponRecommendAdapter;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;

import org.json.JSONObject;

public class RpcCouponFragment extends SupportV4FragmentBase_1 implements
        View.OnClickListener,AdapterView.OnItemClickListener,
        ApiRequestCallback {

    /**
     * The Constant TAG.
     */
    public static final String TAG = RpcCouponFragment.class.getSimpleName();

    /** クーポン取得API呼び出しのリクエストタグ（RSE_COUPON） */
    private final static String TAG_REQUEST_RSE = "RSE_COUPON";

    /** [任意整数] クーポン取得APIの呼び出しのリクエストタグ比較用（1） */
    private final static int TAG_REQUEST_RSE_COUPON = 1;


    /** The m activity. */
    private RpcMainActivity mActivity = null;

    /** The m fragment click listener. */
    private FragmentClickListener mFragmentClickListener = null;

    /**
     * Set in onViewCreated; requestCoupons and setCouponAdapters both read it, so they only work
     * after onViewCreated has run.
     */
    private RpcApp mApp = null;

    /** Tab おすすめクーポン(TextView) */
    private TextView mRecommend = null;

    /** Tab 取得済みクーポン(TextView) */
    private TextView mGet = null;

    /** おすすめクーポンリスト(ListView) */
    private ListView mRecList = null;

    /** 取得済みクーポンリスト(ListView) */
    private ListView mGetList = null;

    /** Tab未選択の場合表示するフォント */
    private Typeface mNotoSansRegularFace = null;

    /** Tab選択の場合表示するフォント */
    private Typeface mNotoBoldFace = null;


    public static RpcCouponFragment newInstance() {


        return new RpcCouponFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {

        return inflater.inflate(R.layout.rpc_coupon_fragment, container, false);

    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The result of r() is cast to RpcMainActivity, so a host of any other type throws
		// ClassCastException here.
		mActivity = (RpcMainActivity) r();

		mActivity.setSubTitle(getString(R.string.title_all_coupon));

		mFragmentClickListener = mActivity.getFragmentClickListener();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Taken from the activity stored in onAttach, so onAttach must have run before this.
		mApp = (RpcApp) mActivity.getApplication();

		mNotoSansRegularFace = CommonUtility.getRegularTypeface(mApp.getAppContext());
		mNotoBoldFace = CommonUtility.getBoldTypeface(mApp.getAppContext());

		// Tab
		mRecommend = (TextView) mActivity.findViewById(R.id.coupon_tab_recommend);
		mGet = (TextView) mActivity.findViewById(R.id.coupon_tab_get);
		// Typeface
		mRecommend.setTypeface(mNotoBoldFace);
		// Starts with the recommended tab bold and the obtained tab regular, which matches the
		// recommended tab being made non-clickable at the end of this method.
		mGet.setTypeface(mNotoSansRegularFace);
		mRecommend.setOnClickListener(this);
		mGet.setOnClickListener(this);

		// おすすめクーポンリスト
		mRecList = (ListView) mActivity.findViewById(R.id.coupon_recommend_list);
		mRecList.setOnItemClickListener(this);

		// 取得済みクーポンリスト
		mGetList = (ListView) mActivity.findViewById(R.id.coupon_get_list);
		mGetList.setOnItemClickListener(this);

		// 初期状態ではおすすめクーポンでタブが選択される為
		mRecommend.setClickable(false);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Needs mApp from onViewCreated; the coupon data is handled later in onResponse, so the
		// tab chosen below can be applied before the lists have adapters.
		requestCoupons();
		// Only the values "recommend" and "get" change the tab; missing arguments, a missing key
		// or any other value leave the state set up in onViewCreated.
		if(null != getArguments() && getArguments().getString("contents") != null){
			String tab = getArguments().getString("contents");
			if(tab.equals("recommend")){
				//おすすめクーポンのタブ
				updateTabState(mRecommend);
			}else if(tab.equals("get")){
				//取得済みクーポン取得していたクーポンのタブ
				updateTabState(mGet);
			}
		}
	}

	@Override
	public void f() {
		super.f();
	}

	@Override
	public void g() {
		super.g();
	}

	@Override
	public void H() {
		super.H();
		// Both analytics services record the coupon-list page view each time H() runs.
		AdobeAnalyticsManager.trackPage(mActivity.getApplicationContext(),AdobeAnalyticsManager.Page.PAGE_COUPONLIST);
		RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_COUPONLIST);

	}

	@Override
	public void J() {
		super.J();
	}

	private void setCouponAdapters(ArrayList<CouponRankBean> _rankCoupons,
			ArrayList<CouponAvailableBean> _usableCoupons) {
		// A null or empty list leaves that ListView's adapter as it was, so nothing is replaced
		// with an empty adapter.
		if (_rankCoupons != null && _rankCoupons.size() != 0) {

			CouponRecommendAdapter rankAdapter = new CouponRecommendAdapter(this.mApp.getAppContext(),
					_rankCoupons, this.mApp.getImageLoader());
			this.mRecList.setAdapter(rankAdapter);
		}

		if (_usableCoupons != null && _usableCoupons.size() != 0) {

			CouponAvailableAdapter usableAdapter = new CouponAvailableAdapter(this.mApp.getAppContext(),
					_usableCoupons, this.mApp.getImageLoader());
			this.mGetList.setAdapter(usableAdapter);
		}
	}

	/**
	 * コンポンリスト取得APIへsent
	 */
	public void requestCoupons() {
		// Both the string tag and the int tag 1 go with the request; onResponse acts only on
		// results carrying tag 1.
		this.mApp.addToRequestQueue(CouponApiRequests.getCouponRequest(this.mApp, TAG_REQUEST_RSE, TAG_REQUEST_RSE_COUPON, this));

	}

	@Override
	@ReplaceMethod
	public void onClick(View v) {
		Tracker.d();
		// The id returned here is passed back in the finally block, so the closing Tracker call
		// runs even if handleTabClick throws.
		int trackingId = Tracker.a(this, "onClick");
		try {
			handleTabClick(v);
		} finally {
			Tracker.a(trackingId);
		}
	}

	private void handleTabClick(View v) {

		// Only the two tab ids do anything; any other view falls through to default.
		// updateTabState makes the selected tab non-clickable, so taps are expected on the other
		// tab.
		switch (v.getId()) {

		case R.id.coupon_tab_recommend:

			//おすすめクーポンのタブ情報AA
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_COUPONLIST, getString(R.string.coupList_tab_recomCoup));
			updateTabState(mRecommend);
			break;

		case R.id.coupon_tab_get:
			//取得済みクーポンのタブ情報AA
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_COUPONLIST,getString(R.string.coupList_tab_myCoup));
			updateTabState(mGet);
			break;

		default:
			break;
		}
	}


	/**
	 * タブ状態更新（クリック制御、文字色、フォント、リスト表示）
	 *
	 * @param _on
	 *            選択されたTextView
	 */
	private void updateTabState(View _on) {

		// For example, passing mGet gives false: the recommended tab becomes clickable, regular
		// and default-coloured, the obtained tab becomes non-clickable, bold and red, and only
		// mGetList is visible.
		boolean isRecommendClicked = _on.getId() == R.id.coupon_tab_recommend;

		// Tabクリック制御
		mRecommend.setClickable(!isRecommendClicked);
		mGet.setClickable(isRecommendClicked);

		mRecommend.setTextColor(ContextCompat.getColor(mActivity, isRecommendClicked ? R.color.rakuten_red_new
				: R.color.font_color_default));


		mGet.setTextColor(ContextCompat.getColor(mActivity, isRecommendClicked ? R.color.font_color_default
				: R.color.rakuten_red_new));


		// Tabフォント
		mRecommend.setTypeface(isRecommendClicked ? mNotoBoldFace : mNotoSansRegularFace);
		mGet.setTypeface(isRecommendClicked ? mNotoSansRegularFace : mNotoBoldFace);

		// リスト表示切り替え
		mRecList.setVisibility(isRecommendClicked ? View.VISIBLE : View.GONE);
		mGetList.setVisibility(isRecommendClicked ? View.GONE : View.VISIBLE);

	}

	@Override
	public void onError(int requestTag, VolleyError error) {

	}

	@Override
	public void onResponse(int requestTag, Object result) {
		if (requestTag == TAG_REQUEST_RSE_COUPON) {
			CouponApiBean couponInfo = (CouponApiBean) CommonUtility.parseJsonObject(mActivity,
					(JSONObject) result, CouponApiBean.class);
			try {
				// Walks from the end so that remove(i) only shifts entries already checked; with
				// three entries where index 1 lacks pageUrl, index 1 is removed and index 0 is
				// still visited next.
				for (int i = couponInfo.available.size() - 1; i >= 0; i--) {
					// An entry without pageUrl can't be opened, so it is dropped; kept entries get
					// "-" for a missing name and "" for a missing image so the adapter always sees
					// non-null strings.
					if (couponInfo.available.get(i).pageUrl == null) {
						couponInfo.available.remove(i);
					} else {
						if (couponInfo.available.get(i).name == null) {
							couponInfo.available.get(i).name = "-";
						}
						if (couponInfo.available.get(i).img == null) {
							couponInfo.available.get(i).img = "";
						}
					}
				}
				// Same pruning for the recommended list, keyed on coupondetailurl, with couponname
				// and imageurl128 defaulted the same way.
				for (int i = couponInfo.rank.size() - 1; i >= 0; i--) {
					if (couponInfo.rank.get(i).coupondetailurl == null) {
						couponInfo.rank.remove(i);
					} else {
						if (couponInfo.rank.get(i).couponname == null) {
							couponInfo.rank.get(i).couponname = "-";
						}
						if (couponInfo.rank.get(i).imageurl128 == null) {
							couponInfo.rank.get(i).imageurl128 = "";
						}
					}
				}
			} catch (NullPointerException e) {
				// A null bean or a null list lands here and the whole result is replaced by a new
				// bean, which also discards an available list already pruned above.
				couponInfo = new CouponApiBean();
			}

			// Adapters are set only when error is null or empty; setCouponAdapters then skips any
			// list that is null or has no entries.
			if (couponInfo != null && TextUtils.isEmpty(couponInfo.error)) {
				this.setCouponAdapters(couponInfo.rank, couponInfo.available);
			}
		}
	}


	@Override
	@ReplaceMethod
	public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2,
			final long arg3) {
		Tracker.d();
		int trackingId = Tracker.a(this, "onItemClick");
		try {
			handleListItemClick(arg0, arg1, arg2, arg3);
		} finally {
			Tracker.a(trackingId);
		}
	}

	/**
	 * RECOMMENDクーポン：COUPON詳細画面	ページＯＶ
	 * 取得済みクーポン：クーポン詳細画面	ページＯＶ
	 *
	 * @param parent リストview
	 * @param view 現在のview
	 * @param position 現在のview順
	 * @param id 現在のview　ID
	 */
	private void handleListItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();
		// Defaults to 1 and takes the current back-stack entry count when the activity is set; the
		// value is passed to the listener as the drawer root.
		int drawerRoot = 1;
		if (mActivity != null) {
			drawerRoot = mActivity.getSupportFragmentManager().getBackStackEntryCount();
		}
		// If the parent is neither list, args stays empty but the listener below is still called.
		if (parent.getId() == R.id.coupon_get_list) {
			//取得済みクーポンからクーポン詳細画面に入る :[myクーポン]-[mycoupItem]-[クーポン画像]
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_COUPONLIST,
					getString(R.string.coupList_myCoup_mycoupItem));
			// The URL is read back from the row's TextView that the available-coupon adapter
			// fills, then a tracking suffix from string resources is appended.
			String url = ((TextView)view.findViewById(R.id.list_item_coupon_url_available)).getText().toString();
			url += getString(R.string.track_url_coupon_get);
			args.putString("url",url);
		} else if (parent.getId() == R.id.coupon_recommend_list) {
			//RECOMMENDクーポンからクーポン詳細画面に入る :[recomCoup]-[coupItem]-[クーポン画像]
			AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_COUPONLIST, getString(R.string.coupList_recomCoup_coupItem));
			// The recommended list uses a different row TextView and a different tracking suffix,
			// so the two lists can be told apart in the opened URL.
			String url = ((TextView)view.findViewById(R.id.list_item_coupon_url)).getText().toString();
			url += getString(R.string.track_url_coupon_osusume);
			args.putString("url",url);
		}
		// 801: リンク先サイトの展開
		mFragmentClickListener.onFragmentClick(ClickItemId.ID_OTHER_WEBVIEW, args, drawerRoot);
	}
}
