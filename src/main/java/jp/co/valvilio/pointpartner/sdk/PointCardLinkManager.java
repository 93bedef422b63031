/*
 * Holds constants for handing off to a point card app, plus four dialog button listeners arranged
 * as two pairs: launch or cancel, and open store or cancel. Each positive listener keeps a Context
 * and an Intent and starts that Intent when its button is pressed. Each cancel listener only
 * dismisses the dialog.
 */
package jp.co.valvilio.pointpartner.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class PointCardLinkManager {

	private static final String BARCODE_SCREEN = "app://rakutenppa/barcode";
	/**
	 * This market URI targets the same package name as RAKUTEN_POINT_CARD.
	 */
	private static final String PLAYSTORE_URL = "market://details?id=jp.co.valvilio.pointpartner.app";
	private static final String MESSAGE_PERMISSION = "Rポイントカードアプリを起動しますか？";
	private static final String MESSAGE_PERMISSION_PLAYSTORE = "Rポイントカードアプリをインストール可能です。ストアへ移動しますか？";
	public static final String KEY_PACKAGE_NAME = "package_name";
	private static final String YES = "はい";
	private static final String NO = "いいえ";
	
	/**
	 * Package name of the point card application
	 */
	public static final String RAKUTEN_POINT_CARD = "jp.co.valvilio.pointpartner.app";
	

	static final class LaunchAppClickListener implements DialogInterface.OnClickListener {

		LaunchAppClickListener (Context callingActivity, Intent appIntent) {
			this.callingActivity = callingActivity;
			this.appIntent = appIntent;
		}

		@Override
		public void onClick (DialogInterface dialog, int which) {
			// The activity is started before dismiss. If startActivity throws, for example when
			// nothing handles the Intent, the dialog is not dismissed.
			this.callingActivity.startActivity(this.appIntent);
			dialog.dismiss();
		}

		private final Context        callingActivity;
		private final Intent         appIntent;
	}

	static final class CancelAppLaunchClickListener implements DialogInterface.OnClickListener {

		CancelAppLaunchClickListener () {
		}

		@Override
		public void onClick (DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}

	static final class OpenPlayStoreClickListener implements DialogInterface.OnClickListener {

		OpenPlayStoreClickListener (Context callingActivity, Intent playStoreIntent) {
			this.callingActivity = callingActivity;
			this.playStoreIntent = playStoreIntent;
		}

		@Override
		public void onClick (DialogInterface dialog, int which) {
			// The activity is started before dismiss, so a failure to start the store Intent
			// leaves the dialog open.
			this.callingActivity.startActivity(this.playStoreIntent);
			dialog.dismiss();
		}

		private final Context        callingActivity;
		private final Intent         playStoreIntent;
	}

	static final class CancelPlayStoreClickListener implements DialogInterface.OnClickListener {

		CancelPlayStoreClickListener () {
		}

		@Override
		public void onClick (DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}
}
