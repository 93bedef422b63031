/*
 * Hosts a WebView that loads the URL given in the fragment arguments under "url", hiding the main
 * action-bar items and locking the side drawer closed while it is shown. Every WebView navigation
 * passes through handleUrl, which hands intent:, store, browser-flagged and non-http(s) links to
 * external activities and then steps the WebView back, or pops the screen when asked to. A
 * WebViewClient toggles the progress bar and refreshes the back/forward buttons after each page,
 * and a WebChromeClient swaps the WebView for a full-screen custom view and back. The callbacks
 * share mWebView, mActivity and the custom-view fields, and releaseWebView nulls mWebView, so
 * later users check it first.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;
import com.valvilio.tech.mobile.perf.core.base.WebChromeClientBase_1;
import com.valvilio.tech.mobile.perf.core.base.WebViewClientBase_1;

import java.net.URISyntaxException;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcEvaluationDialogFragment;

public class RpcWebViewGameResultFragment extends SupportV4FragmentBase_1 implements View.OnClickListener {

	public static final String TAG = RpcWebViewGameResultFragment.class.getSimpleName();

	/**
	 * Set from the "url" argument; when that argument is missing or empty the screen pops itself
	 * before loadUrl, so loadUrl never sees null here.
	 */
	private String mUrl = null;

	/**
	 * Optional "result" argument; in showResultDialog only "win" leads to any action, and null or
	 * empty does nothing.
	 */
	private String mResult = null;

	private RpcApp mApp = null;

	private RpcMainActivity mActivity = null;

	/**
	 * Full-screen video state: a non-null customView means one is showing, the callback is kept to
	 * report its dismissal, and videoProgressView is inflated once and reused.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback = null;
	private LinearLayout parentLayout = null;
	private View customView = null;
	private View videoProgressView = null;

	/**
	 * WebView to navigate.
	 */
	public WebView mWebView = null;

	/**
	 * ProgressBar to notify web loading.;
	 */
	ProgressBar mProgress = null;

	/**
	 * Opens URLs that should not be loaded inside the WebView in an external app.
	 * 
	 * @param requestUrl
	 *            request url
	 * @param status
	 *            true to pop the back stack after launching, false to go back in the WebView
	 * @return true if the URL was handled here
	 */
	private Boolean handleUrl(String requestUrl,Boolean status) {
		// Branches are tested in order, so an intent: URL that also names a store host is handled
		// as an intent. Example: "tel:123" is neither intent: nor http(s) and matches no host, so
		// it falls to the last branch and is opened with ACTION_VIEW.
		boolean override = false;

		if (requestUrl.startsWith("intent:")) {
			try {
				// A malformed intent: URI throws URISyntaxException; it is reported and the method
				// still returns true, so the WebView never loads it.
				Intent intent = Intent.parseUri(requestUrl, Intent.URI_INTENT_SCHEME);
				// Adding CATEGORY_BROWSABLE and dropping the component and selector taken from the
				// URI leaves resolution to the system instead of a class the page named.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					intent.setSelector(null);
				}
				a(intent);
			} catch (URISyntaxException e) {
				Crashlytics.a(e);
			} catch (ActivityNotFoundException e) {
				// With no matching app a toast is shown; the step below still runs, so the WebView
				// still steps back or the screen closes.
				Toast.makeText(mActivity.getApplicationContext(), b(R.string.no_install_applivation), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Crashlytics.a(e);
			}
			// Whatever happened above, the page is left: true pops this fragment and restores the
			// main title, false goes back one WebView entry. Both callers in this class pass
			// false, and status must be non-null because it is unboxed.
			if(status) {
				mActivity.getSupportFragmentManager().popBackStack();
				mActivity.showMainTitle();
			} else {
				mWebView.goBack();
			}
			override = true;			
		}else if (requestUrl.contains("?browser=nbprm") || requestUrl.contains("card.payments.example")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
			a(intent);
			if(status) {
				mActivity.getSupportFragmentManager().popBackStack();
				mActivity.showMainTitle();
			} else {
				mWebView.goBack();
			}
			override = true;			
		}
		else if(requestUrl.contains("play.google.com")){
			Uri playUri = Uri.parse(requestUrl);
			a(new Intent(Intent.ACTION_VIEW, playUri));
			if(status) {
				mActivity.getSupportFragmentManager().popBackStack();
				mActivity.showMainTitle();
			} else {
				mWebView.goBack();
			}
			override = true;
		} else if(requestUrl.contains("apps.store.example")){
			Uri playUri = Uri.parse(requestUrl);
			a(new Intent(Intent.ACTION_VIEW, playUri));
			mWebView.goBack();
			override = true;
		}

		else if((!requestUrl.startsWith("http:") && !requestUrl.startsWith("https:"))) {
			try{
				Uri playStoreUri = Uri.parse(requestUrl);
				a(new Intent(Intent.ACTION_VIEW, playStoreUri));
				if(status) {
					mActivity.getSupportFragmentManager().popBackStack();
					mActivity.showMainTitle();
				} else {
					mWebView.goBack();
				}
				override = true;
			}
			catch(ActivityNotFoundException e){
				Toast.makeText(mActivity.getApplicationContext(), b(R.string.no_install_applivation), Toast.LENGTH_SHORT).show();
				override = true;
			}
			catch(Exception e){
				override = false;
			}		
		}

		// true tells the WebViewClient the navigation was consumed; false, as for plain http(s)
		// links, lets the WebView load it.
		return override;
	}

	/**
	 * Resets the layer type to none, setter available only if the API level is >= 11.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void resetLayerType() {
		// Only called after a HONEYCOMB check; LAYER_TYPE_NONE removes any hardware or software
		// layer from the WebView.
		mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	/**
	 * Resumes the WebView's operation if API level is >= 11.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void resumeWebView() {
		// WebView.onResume exists only from HONEYCOMB, so H() guards the call with an SDK check.
		mWebView.onResume();
	}

	/**
	 * Pauses the WebView's operation if API level is >= 11.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void pauseWebView() {
		mWebView.onPause();
	}

	/**
	 * Creates an instance of this fragment.
	 * 
	 * @return fragment instance.
	 */
	public static RpcWebViewGameResultFragment newInstance() {
		return new RpcWebViewGameResultFragment();
	}

	private void showResultDialog() {
		// Acts only when C() is true and mResult is "win"; the dialog fragment is created just to
		// call resetRatingPrompt and is not shown from here.
		if (C()) {
			if (mResult != null && mResult.length() > 0) {
				if (mResult.equals("win")) {
					final RpcEvaluationDialogFragment fragment = new RpcEvaluationDialogFragment();
					fragment.resetRatingPrompt(mActivity);
				} else if (mResult.equals("lose")) {

				}					
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the returned view is not yet added to container.
		return inflater.inflate(R.layout.rpc_webview_fragment, container, false);
	}

	/** {@inheritDoc} */
	@Override
	public void a(Activity activity) {
		super.a(activity);

		// The value from r() is cast to RpcMainActivity, so any other host type throws
		// ClassCastException here.
		mActivity = (RpcMainActivity) r();
		// Hides the title, drawer button, discovery area and sub-title items, leaving the close
		// icon as the only action-bar control shown.
		mActivity.findViewById(R.id.ab_title).setVisibility(View.GONE);
		mActivity.findViewById(R.id.ab_item_drawer).setVisibility(View.GONE);
		mActivity.setDiscoveryVisible(false);
		mActivity.findViewById(R.id.ab_sub_title).setVisibility(View.GONE);
		mActivity.findViewById(R.id.ab_sub_item_drawer).setVisibility(View.GONE);

		// Update close button.
		mActivity.findViewById(R.id.ic_close).setVisibility(View.VISIBLE);
	}

	/** {@inheritDoc} */
	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);

		// Disable user swipe to open side menu
		final DrawerLayout drawerLayout = (DrawerLayout) mActivity.findViewById(R.id.rpc_main_activity);
		// LOCKED_CLOSED keeps the drawer shut and ignores edge swipes while this screen is up.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/** {@inheritDoc} */
	@Override
	public void H() {
		super.H();

		// Restore references that may have been lost.
		if (mActivity == null) {
			mActivity = (RpcMainActivity) r();
		}
		if (mApp == null) {
			mApp = (RpcApp) mActivity.getApplication();
		}
		if (mWebView == null) {
			mWebView = (WebView) r().findViewById(R.id.webview);
		}
		updateNavigationButtons();

		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			resumeWebView();
		}
		// Reads the current theme background color every time this runs instead of once at setup.
		G().findViewById(R.id.webview_controller_container).setBackgroundColor(RpcThemeSwitcher.getBackgroundColor());
	}

	/** {@inheritDoc} */
	@Override
	public void I() {
		super.I();

		pauseWebView();
	}

	/** {@inheritDoc} */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);

		// Both analytics page views are sent before the argument check below, so they fire even
		// when the screen closes at once.
		AdobeAnalyticsManager.trackPageLoad(mActivity.getApplicationContext(),AdobeAnalyticsManager.Page.PAGE_WEBVIEW);
		RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_WEBVIEW);

		mApp = (RpcApp) mActivity.getApplication();
		// One listener (this) serves all five buttons; onNavigationClick switches on the view id
		// and has no case for the _2 buttons, so clicks on them do nothing.
		mActivity.findViewById(R.id.webview_prev_btn).setOnClickListener(this);
		mActivity.findViewById(R.id.webview_next_btn).setOnClickListener(this);
		mActivity.findViewById(R.id.webview_refresh_btn).setOnClickListener(this);

		mActivity.findViewById(R.id.webview_prev_btn_2).setOnClickListener(this);
		mActivity.findViewById(R.id.webview_next_btn_2).setOnClickListener(this);

		mActivity.findViewById(R.id.webview_point_container).setVisibility(View.GONE);

		// Missing arguments, a missing "url" or an empty one pop this fragment and return before
		// any WebView setup.
		if (l() == null || l().getString("url") == null || l().getString("url").equals("")) {
			mActivity.getSupportFragmentManager().popBackStack();
			return;
		} else {
			mUrl = l().getString("url");
		}
		mProgress = (ProgressBar) mActivity.findViewById(R.id.webview_progressbar);
		mResult = l().getString("result");

		// Looked up through r() rather than the fragment's own view; H() and the chrome client use
		// the same webview id.
		mWebView = (WebView) r().findViewById(R.id.webview); // get instance
		// of web view.
		CommonUtility.appendUserAgent(mWebView, r().getApplicationContext());

		// Both shouldOverrideUrlLoading overloads call handleUrl with status false; the request
		// overload is the one used from API 24, the string one on older platforms.
		mWebView.setWebViewClient(new WebViewClientBase_1() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return handleUrl(url,false);
			}

			@Override
			@TargetApi(Build.VERSION_CODES.N)
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				return handleUrl(url,false);
			}

			// Hides the progress bar and refreshes back/forward buttons, since history may change
			// with every finished load.
			private void handlePageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mProgress.setVisibility(View.GONE);
				updateNavigationButtons();
			}

			private void handlePageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgress.setVisibility(View.VISIBLE);
			}

			@Override
			@ReplaceMethod
			public void onPageFinished(WebView view, String url) {
				// The id stored when the page started is handed over and reset to 0, so each start
				// and finish pair uses its own id.
				Tracker.c();
				Tracker.d();
				Tracker.b(com_valvilio_tech_mobile_perf_page_trackingId);
				com_valvilio_tech_mobile_perf_page_trackingId = 0;
				handlePageFinished(view, url);
			}

			@Override
			@ReplaceMethod
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Tracker.c();
				com_valvilio_tech_mobile_perf_page_trackingId = Tracker.a(url, "VIEW");
				handlePageStarted(view, url, favicon);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClientBase_1() {

			// Returns true when a custom view is showing. On the false path it also looks up
			// parentLayout and stores the webview_custom_view lookup in customView, so
			// parentLayout is set before onShowCustomView adds to it.
			private Boolean checkCustomViewShown() {
				if (customView == null) {
					parentLayout = (LinearLayout) mActivity.findViewById(R.id.webview_container);
					customView = mActivity.findViewById(R.id.webview_custom_view);
					return false;
				} else {
					return true;
				}
			}

			private void handleProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				mProgress.setProgress(newProgress);
			}

			@Override
			@ReplaceMethod
			public void onProgressChanged(WebView view, int newProgress) {
				Tracker.c();
				handleProgressChanged(view, newProgress);
			}

			// If a custom view is already showing, the new one is refused at once via
			// callback.onCustomViewHidden; otherwise the WebView and controller bar are hidden and
			// the view is appended (index -1) to parentLayout.
			public void onShowCustomView(View view, CustomViewCallback callback) {
				if (checkCustomViewShown()) {
					callback.onCustomViewHidden();
				} else {
					mActivity.findViewById(R.id.webview).setVisibility(View.GONE);
					mActivity.findViewById(R.id.webview_controller_container).setVisibility(View.GONE);
					parentLayout.addView(view, -1);
					customView = view;
					// Kept so onHideCustomView can tell the WebView the view was dismissed.
					customViewCallback = callback;
					parentLayout.setVisibility(View.VISIBLE);
					mActivity.findViewById(R.id.webview_custom_close_button).setVisibility(View.VISIBLE);
					// The close button leaves full screen through the same onHideCustomView path
					// the WebView itself uses.
					mActivity.findViewById(R.id.webview_custom_close_button).setOnClickListener(new View.OnClickListener() {
						private void handleClick(View v) {
							onHideCustomView();
						}

						@Override
						@ReplaceMethod
						public void onClick(View v) {
							Tracker.d();
							int trackingId = Tracker.a(this, "onClick");
							try {
								handleClick(v);
							} finally {
								Tracker.a(trackingId);
							}
						}
					});
				}
			}

			public void onHideCustomView() {
				// Undoes onShowCustomView: removes the view, notifies the stored callback, clears
				// customView so the next show is accepted, and restores the WebView and controls.
				if (checkCustomViewShown()) {
					parentLayout.removeView(customView);
					customViewCallback.onCustomViewHidden();
					customView = null;
					mActivity.findViewById(R.id.webview_custom_close_button).setVisibility(View.GONE);
					mActivity.findViewById(R.id.webview).setVisibility(View.VISIBLE);
					mActivity.findViewById(R.id.webview_controller_container).setVisibility(View.VISIBLE);
				}
			}

			public View getVideoLoadingProgressView() {
				// Inflated once on first request and reused; with a null parent no container
				// layout params are applied.
				if (videoProgressView == null) {
					final LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					videoProgressView = inflater.inflate(R.layout.video_loading_layout, null);
				}
				return videoProgressView;
			}
		});

		// JavaScript and DOM storage are enabled for the pages; LOAD_CACHE_ELSE_NETWORK uses any
		// cached copy, even a stale one, before the network.
		mWebView.getSettings().setAppCacheEnabled(true);
		// Wide viewport with overview mode scales desktop-width pages to fit the screen width.
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.getSettings().setBuiltInZoomControls(true);

		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			resetLayerType();
		}

		// Clients and settings are installed before loadUrl, so the first page already goes
		// through handleUrl and the progress callbacks.
		mWebView.requestFocus(View.FOCUS_DOWN);
		mWebView.loadUrl(mUrl);

		if (C()) {
			// Show evaluation dialog
			showResultDialog();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void e() {
		super.e();
	}

	/** {@inheritDoc} */
	@Override
	public void f() {
		super.f();
	}

	/** {@inheritDoc} */
	@Override
	public void J() {
		// Destroy the WebView.
		releaseWebView();

		// mWebView is null after releaseWebView; updateNavigationButtons and H() both check for
		// that.
		super.J();
	}

	@Override
	@ReplaceMethod
	public void onClick(final View v) {
		Tracker.d();
		// The work is in onNavigationClick; the tracking id is closed in finally, so it is
		// released even if navigation throws.
		int trackingId = Tracker.a(this, "onClick");
		try {
			onNavigationClick(v);
		} finally {
			Tracker.a(trackingId);
		}
	}

	/**
	 * reset web view.
	 */
	public void releaseWebView() {
		// The WebView is detached from its parent, stopped, cleared and destroyed; setting
		// mWebView to null makes a second call do nothing.
		if (mWebView != null) {

			// Detach WebView from parent
			final ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
			if(viewGroup != null) {
				viewGroup.removeView(mWebView);
			}

			// With the client removed, no late page callback reaches handleUrl or mProgress during
			// teardown.
			mWebView.setWebViewClient(null);
			mWebView.setFocusable(true);
			mWebView.removeAllViews();
			mWebView.clearHistory();
			mWebView.stopLoading();
			mWebView.clearHistory();
			mWebView.clearCache(true);

			b(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
	}

	/**
	 * Handle navigation bar's click event.
	 * 
	 * @param v
	 *            view that clicked.
	 */
	private void onNavigationClick(final View v) {
		// Each direction has two buttons: the plain one when moving that way is possible, the _2
		// one shown disabled when not. Example: after following one link, pressing back leaves
		// canGoBack false, so prev is swapped for a disabled prev_2, and canGoForward is true, so
		// next is shown.
		switch (v.getId()) {
		case R.id.webview_prev_btn:
			mWebView.goBack();
			if (!mWebView.canGoBack()) {
				mActivity.findViewById(R.id.webview_prev_btn).setVisibility(View.GONE);
				mActivity.findViewById(R.id.webview_prev_btn_2).setVisibility(View.VISIBLE);
				mActivity.findViewById(R.id.webview_prev_btn_2).setEnabled(false);
			}
			if (mWebView.canGoForward()) {
				mActivity.findViewById(R.id.webview_next_btn_2).setVisibility(View.GONE);
				mActivity.findViewById(R.id.webview_next_btn).setVisibility(View.VISIBLE);
			}
			break;
		case R.id.webview_next_btn:
			mWebView.goForward();
			if (!mWebView.canGoForward()) {
				mActivity.findViewById(R.id.webview_next_btn).setVisibility(View.GONE);
				mActivity.findViewById(R.id.webview_next_btn_2).setVisibility(View.VISIBLE);
				mActivity.findViewById(R.id.webview_next_btn_2).setEnabled(false);
			}
			if (mWebView.canGoBack()) {
				mActivity.findViewById(R.id.webview_prev_btn_2).setVisibility(View.GONE);
				mActivity.findViewById(R.id.webview_prev_btn).setVisibility(View.VISIBLE);
			}
			break;
		case R.id.webview_refresh_btn:
			// Reload keeps the history, so the button state needs no change here.
			mWebView.reload();
			break;
		}
	}

	/**
	 * Update web view navigation buttons state.
	 */
	public void updateNavigationButtons() {

		// Skip when the WebView or the navigation buttons are unavailable.
		if (mWebView == null || mActivity.findViewById(R.id.webview_prev_btn) == null || mActivity.findViewById(R.id.webview_next_btn) == null) {
			return;
		}

		// Same swap rule as onNavigationClick, recomputed in full for both directions after each
		// finished page and on each H() call.
		if (mWebView.canGoBack()) {
			mActivity.findViewById(R.id.webview_prev_btn_2).setVisibility(View.GONE);
			mActivity.findViewById(R.id.webview_prev_btn).setVisibility(View.VISIBLE);
		} else {
			mActivity.findViewById(R.id.webview_prev_btn).setVisibility(View.GONE);
			mActivity.findViewById(R.id.webview_prev_btn_2).setVisibility(View.VISIBLE);
			mActivity.findViewById(R.id.webview_prev_btn_2).setEnabled(false);
		}

		if (mWebView.canGoForward()) {
			mActivity.findViewById(R.id.webview_next_btn_2).setVisibility(View.GONE);
			mActivity.findViewById(R.id.webview_next_btn).setVisibility(View.VISIBLE);
		} else {
			mActivity.findViewById(R.id.webview_next_btn).setVisibility(View.GONE);
			mActivity.findViewById(R.id.webview_next_btn_2).setVisibility(View.VISIBLE);
			mActivity.findViewById(R.id.webview_next_btn_2).setEnabled(false);
		}
	}

}
