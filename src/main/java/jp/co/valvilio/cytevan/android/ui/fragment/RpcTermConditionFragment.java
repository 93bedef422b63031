/*
 * Shows a fixed terms-of-use text. onAttach casts the host to RpcMainActivity, keeps it in
 * mActivity and sets its subtitle. onViewCreated then finds a LinearLayout through that activity
 * and appends one inflated TextView per element of mLicense, in array order. onViewCreated reads
 * mActivity, so it depends on onAttach having run first.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;

/**
 * Fragment showing the terms of use of the app.
 */
public class RpcTermConditionFragment extends SupportV4FragmentBase_1 {

	public static final String TAG = RpcTermConditionFragment.class.getSimpleName();

	/**
	 * Receives the text views; it is set in onViewCreated, so addLicenseText must not be called
	 * before then.
	 */
	private LinearLayout mScrollViewChild;
	private RpcMainActivity mActivity = null;

	/**
	 * onViewCreated turns each element into its own TextView, added in index order; the text is
	 * held inline rather than read from resources.
	 */
	final String[] mLicense = new String[] { "ご利用条件\n\n"
			+ "このご利用条件は、「サンプルPointClubアプリ」（以下「本アプリ」といいます。）をご利用いただくにあたっての諸条件を定めるものです。"
			+ "本アプリのご利用にあたっては、このご利用条件の他、サンプル会員規約及びこれに付随する各種規約、ガイドライン等が適用されます。"
			+ "本アプリの利用者（以下「利用者」といいます。）は、これらに同意のうえ本アプリをダウンロードし、利用するものとします。\n\n" + "１．"
			+ "本アプリのご利用にはサンプル会員登録が必要です。\n\n"
			+ "２．"
			+ "本アプリは、サンプル株式会社（以下「当社」といいます。）がサンプル会員に対して提供するサービスであり、ご登録いただいたサンプル会員IDでログインいただくと、保有するサンプルスーパーポイントの残高、その他の情報を閲覧することができます。\n\n"
			+ "３．"
			+ "当社は、ログインされたサンプル会員IDの登録情報または利用情報をもとに、本アプリをダウンロードされた端末にサンプルスーパーポイントに関する情報、キャンペーン等に関するお知らせ等のプッシュ通知を行います。"
			+ "なお、利用者は本アプリの設定または端末の設定により、プッシュ通知をオフにすることができます。"
			+ "本アプリからログアウトされた状態においては、プッシュ通知は行われません。\n\n"
			+ "４．"
			+ "前項のプッシュ通知の内容は、当社が所定のタイミングにおいて確認した利用者の登録情報または利用情報をもとに行われるものであり、利用者が当該プッシュ通知を閲覧した時点で、当該プッシュ通知の内容と利用者の保有するサンプルスーパーポイントの残高、会員ランク、その他の登録情報または利用情報には差異がある場合があります。\n\n"
			+ "５．"
			+ "サンプル会員IDでログインいただいた後、ログアウトせずに本アプリを閉じた場合、当社所定の期間ログイン状態が保持されます。"
			+ "ただし、当該期間が経過するまでの間に本アプリの利用がなされなかった場合には自動的にログアウトされます。"
			+ "これにより発生した機会損失、その他の損害等については、当社は一切責任を負わないものとします。\n\n"
			+ "６．"
			+ "利用者は、自己の責任において本アプリを利用、保管、管理するものとし、利用者以外の第三者が本アプリを利用したこと等により利用者に発生した損害については、当社は一切責任を負わないものとします。\n\n" + "以上", "" };

	/**
	 * Creates a new instance.
	 *
	 * @return RpcTermConditionFragment
	 */
	public static RpcTermConditionFragment newInstance() {
		return new RpcTermConditionFragment();
	}

	/**
	 * Adds one block of the terms text to the scroll view.
	 *
	 * @param str text to show.
	 */
	private void addLicenseText(String str) {
		// Inflated with no parent, so the view is attached only by the addView call below; it uses
		// the activity's inflater, which needs mActivity to be set.
		TextView tv = (TextView) mActivity.getLayoutInflater().inflate(R.layout.agreement_text_view, null);
		tv.setText(str);
		mScrollViewChild.addView(tv);
	}

	@Override
	public void J() {
		super.J();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rpc_term_condition_fragment, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		/* Get Activity */
		mActivity = (RpcMainActivity) r();
		// mActivity was cast above, which throws ClassCastException unless the host is an
		// RpcMainActivity; the subtitle is set again on every attach.
		mActivity.setSubTitle(getString(R.string.setting_9));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The container is looked up in the activity, not in the view passed in, so
		// R.id.linearLayout must be unique within the activity's hierarchy.
		mScrollViewChild = (LinearLayout) mActivity.findViewById(R.id.linearLayout);
		for (String mLicense1 : mLicense) {
			addLicenseText(mLicense1);
		}
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	}

	@Override
	public void f() {
		super.f();
	}
}
