/*
 * Shows a dialog for a push notification and, when the user acts on it, records the open in
 * analytics, removes the notification and returns to the main screen. The launching intent's
 * "message", "rid", "url" and "when" extras are copied into fields in onCreate, and again in
 * onNewIntent when the activity is reused. onPushOpened reads those fields, so they must describe
 * the latest intent before it runs. The back key dismisses the dialog and leaves the screen, while
 * onResume and onPause turn Adobe lifecycle data collection on and off.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.Config;

import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcPushDialogFragment;

/**
 * A handler activity to handle the push received notifications
 */
public class RpcPushActivity extends FragmentActivity {

    /**
     * The dialog
     */
    private RpcPushDialogFragment mDialog = null;
    /**
     * These fields hold the extras of the most recent intent; onPushOpened and openMainActivity
     * read them later.
     */
    private String mMessage = null;
    private String mReportId = null;
    private String mUrl = null;
    /**
     * The "when" extra doubles as the notification ID to cancel; -1 means the intent carried none.
     */
    private int mNotificationId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mMessage = getIntent().getStringExtra("message");
        mReportId = getIntent().getStringExtra("rid");
        mUrl = getIntent().getStringExtra("url");
        mNotificationId = getIntent().getIntExtra("when", -1);

        // Any one extra is enough to show the dialog: an intent carrying only "url" still shows
        // it, with a null message. An intent with no extras finishes at once.
        if(mMessage != null || mReportId != null || mUrl != null || mNotificationId != -1) {

            Bundle args = new Bundle();
            args.putString("message", mMessage);
            mDialog = new RpcPushDialogFragment();
            mDialog.setArguments(args);
            mDialog.show(getSupportFragmentManager(), "push");

        } else {

            finish();

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        mMessage = intent.getStringExtra("message");
        mReportId = intent.getStringExtra("rid");
        mUrl = intent.getStringExtra("url");
        mNotificationId = intent.getIntExtra("when", -1);

        // The old dialog is dismissed before a new one is built, so only the latest notification's
        // dialog stays on screen.
        if(mDialog != null) {

            mDialog.dismiss();
            mDialog = null;

        }

        // Unlike onCreate, a new dialog appears only when a message is present; otherwise the
        // fields change but no dialog is shown.
        if(intent.getStringExtra("message") != null){

            Bundle args = new Bundle();
            args.putString("message", intent.getStringExtra("message"));
            mDialog = new RpcPushDialogFragment();
            mDialog.setArguments(args);
            mDialog.show(getSupportFragmentManager(), "push");

        }

    }

    /**
     * Dismiss the dialog and go back to the last activity
     */
    private void dismissDialogAndGoBack() {

        if(mDialog != null) {

            mDialog.dismiss();

        }

        // This calls super directly because this class's onBackPressed routes here, and calling
        // the override would recurse.
        super.onBackPressed();

    }

    /**
     * Open the main activity again
     */
    private void openMainActivity() {

        Intent intent = new Intent(getApplicationContext(), RpcMainActivity.class);
        // NEW_TASK is required to start from the application context, and CLEAR_TOP drops any
        // activities above an existing main activity instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if(mUrl != null) {

            intent.putExtra("url", mUrl);

        }

        startActivity(intent);

        finish();

    }

    /**
     * Tracks the open, cancels the system notification, then hands over to the main activity,
     * which finishes this screen.
     */
    public void onPushOpened() {

        if(mMessage != null) {

            AdobeAnalyticsManager.trackNotification(getApplicationContext(), mMessage);

        } else {

            AdobeAnalyticsManager.trackNotification(getApplicationContext(), null);

        }

        // A notification is cancelled only when a "when" ID arrived with the intent.
        if(mNotificationId != -1) {

            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            manager.cancel(mNotificationId);

        }

        openMainActivity();

    }

    @Override
    public void onBackPressed() {

        dismissDialogAndGoBack();

    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onPause() {

        super.onPause();
        Config.pauseCollectingLifecycleData();

    }

    @Override
    protected void onResume() {

        super.onResume();
        Config.collectLifecycleData(this);

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

}
