/*
 * Hosts two tabs, accumulate and use, and swaps a child fragment into accumulate_or_use_container
 * when one is tapped. During setup the "contents" argument picks the first tab by calling onClick
 * directly, before onClickFlag is set, so that first switch logs page views but no button event.
 * Each switch restyles both tab labels, locks the chosen tab and records its page tag on the main
 * activity. It then passes the new child to replaceFragment, which hides the added fragments and
 * shows or adds the chosen one by tag.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;

import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;

public class RpcSaveOrUseFragment extends SupportV4FragmentBase_1 implements View.OnClickListener {
	
	public static final String TAG = RpcSaveOrUseFragment.class.getSimpleName();
	private RpcMainActivity mActivity = null;
	private RpcApp mApp = null;
	private TextView mAccumulate = null;
	private TextView mUse = null;
	private Typeface mNotoSansRegularFace = null;
	private Typeface mNotoBoldFace = null;
	/**
	 * Static, so one value is shared by every instance and stays true after the first tab switch
	 * in the process.
	 */
	public static boolean flag = false;
	/**
	 * Stays false while setup opens the initial tab, so switchTab skips the button event for that
	 * programmatic click; true for every later tap.
	 */
	private boolean onClickFlag = false;

	public static RpcSaveOrUseFragment newInstance() {
		return new RpcSaveOrUseFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rpc_save_or_use_fragment, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (RpcMainActivity) r();
		mActivity.setSubTitle(b(R.string.label_accumulate_use_service));
	}

	@Override
	public void H() {
		super.H();
	}

	@Override
	public void J() {
		super.J();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		mApp = (RpcApp) mActivity.getApplication();

		// set typeface font
		mNotoSansRegularFace = CommonUtility.getRegularTypeface(mActivity);
		mNotoBoldFace = CommonUtility.getBoldTypeface(mActivity);
		// Only "accumulate" or "use" selects a tab; null or any other value leaves both tabs
		// unselected and the container empty.
		String change_tab = l().getString("contents");

		// Looked up in the activity's whole view hierarchy rather than in this fragment's own
		// view.
		mAccumulate = (TextView) mActivity.findViewById(R.id.accumulate_or_use_tab_accumulate);
		mUse = (TextView) mActivity.findViewById(R.id.accumulate_or_use_tab_use);

		mAccumulate.setOnClickListener(this);
		mUse.setOnClickListener(this);

		if(change_tab!=null && change_tab.equals("accumulate"))
		{
			// open "accumulate" tab
			onClick(mAccumulate);  
			onClickFlag = true;
		}
		else if(change_tab!=null && change_tab.equals("use"))
		{
			//open "use" tab
			onClick(mUse);
			onClickFlag = true;
		}
		onClickFlag = true;

	}

	@Override
	public void f() {
		super.f();
	}

	/**
	 * adobe analytics tab click tracking
	 */

	@Override
	@ReplaceMethod
	public void onClick(View view) {
		// The closing Tracker call sits in a finally block, so it runs with the same id even when
		// switchTab throws.
		Tracker.d();
		int trackerId = Tracker.a(this, "onClick");
		try {
			switchTab(view);
		} finally {
			Tracker.a(trackerId);
		}
	}

	/**
	 * Chooses the branch by view id; any other id falls through and changes nothing.
	 */
	private void switchTab(View view) {
		int i = view.getId();
		switch (i) {
		case R.id.accumulate_or_use_tab_accumulate:
			// The button event is recorded against the page being left: tapping accumulate logs
			// PAGE_USE here, then the page view logs PAGE_SAVE.
			if(onClickFlag == true){
				AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_USE, b(R.string.use_tab_saveServ));
			}

			AdobeAnalyticsManager.trackPage(mActivity.getApplicationContext(), AdobeAnalyticsManager.Page.PAGE_SAVE);
			RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_SAVE);
			flag=true;
			mActivity.pageTagName = RpcSaveFragment.TAG;
			// With the selected tab unclickable, a second tap on it fires no listener, so no
			// duplicate page view or transaction; the other tab is made clickable again to allow
			// switching back.
			view.setClickable(false);
			mActivity.findViewById(R.id.accumulate_or_use_tab_use).setClickable(true);
			mAccumulate.setTextColor(ContextCompat.getColor(mActivity, R.color.rakuten_red_new));
			mUse.setTextColor(ContextCompat.getColor(mActivity, R.color.font_color_default));
			mAccumulate.setTypeface(mNotoBoldFace);
			mUse.setTypeface(mNotoSansRegularFace);
			// With overwriteIfFound false, the first visit adds this new instance under
			// RpcSaveFragment.TAG; later visits show the instance already stored under that tag,
			// and the freshly made one is never added.
			replaceFragment(u(), R.id.accumulate_or_use_container, RpcSaveFragment.newInstance(), RpcSaveFragment.TAG, false, false);
			break;

		case R.id.accumulate_or_use_tab_use:
			if(onClickFlag == true){
				AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SAVE, b(R.string.save_tab_useServ));
			}
			AdobeAnalyticsManager.trackPage(mActivity.getApplicationContext(), AdobeAnalyticsManager.Page.PAGE_USE);
			RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_USE);
			flag=true;
			mActivity.pageTagName = RpcUseFragment.TAG;
			view.setClickable(false);
			mActivity.findViewById(R.id.accumulate_or_use_tab_accumulate).setClickable(true);
			mAccumulate.setTextColor(ContextCompat.getColor(mActivity, R.color.font_color_default));
			mUse.setTextColor(ContextCompat.getColor(mActivity, R.color.rakuten_red_new));
			mAccumulate.setTypeface(mNotoSansRegularFace);
			mUse.setTypeface(mNotoBoldFace);
			// Same reuse by tag as the accumulate branch, keyed by RpcUseFragment.TAG.
			replaceFragment(u(), R.id.accumulate_or_use_container, RpcUseFragment.newInstance(), RpcUseFragment.TAG, false, false);

			flag=true;
			break;
		}
	}

	/**
	 * Does nothing when the manager or fragment is null. Each added fragment in the manager is
	 * hidden first. Then the fragment stored under tag is shown, or swapped out when
	 * overwriteIfFound is true, and when none is stored the given fragment is added to container
	 * id; one commit applies all the steps.
	 */
	protected void replaceFragment(FragmentManager fm, int id, Fragment fragment, String tag, boolean addToBackStack, boolean overwriteIfFound) {
		if (fm != null && fragment != null) {
			List<Fragment> openFragments = fm.getFragments();
			FragmentTransaction ft = fm.beginTransaction();
			if (openFragments != null && openFragments.size() > 0) {
				for (Fragment fragmentItem : openFragments) {
					if (fragmentItem != null && fragmentItem.isAdded()) {
						ft.hide(fragmentItem);
					}
				}
			}
			// Example: switching use, accumulate, use adds the use fragment, then hides it and
			// adds the save fragment, then hides save and shows the stored use fragment again.
			if (fm.findFragmentByTag(tag) != null) {
				if (overwriteIfFound) {
					ft.remove(fm.findFragmentByTag(tag));
					ft.add(fragment, tag);
				} else {
					ft.show(fm.findFragmentByTag(tag));// load the old fragment
				}
			} else {
				ft.add(id, fragment, tag);// create new fragment
			}
			if (addToBackStack) {
				ft.addToBackStack(null);
			}
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}
	}// End of replace method
}
