/*
 * Follows one data push through the older app's screens, under Robolectric. A RemoteMessage
 * carrying "message" and "url" data goes straight into a created PushMessageService. The posted
 * notification is read back from the shadow NotificationManager, and its content intent is
 * replayed into RpcDummyActivity. The activity that RpcDummyActivity starts is then built, to see
 * which URL its web-view fragment receives. LocalServerApp is reused from RpcMainActivityTest so
 * that the app's request queue sends every request to serverUrl.
 */
package jp.co.valvilio.cytevan.android.model.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import jp.co.valvilio.cytevan.android.ProcessStart;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.activity.RpcDummyActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older app's FCM service: a data push is posted on the app's channel, and its tap goes through
 *  RpcDummyActivity to RpcMainActivity, which opens the push's URL in its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class PushMessageServiceTest {

    @Test
    public void dataPushIsPostedAndItsTapOpensTheUrlInTheMainScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        RpcMainActivityTest.LocalServerApp.serverUrl = "http://localhost:9/"; // nothing answers: home cards fail
        // The process start runs with this address before the service is created, the same order
        // that LocalServerApp.startOn uses.
        ProcessStart.createProviders(RpcMainActivityTest.LocalServerApp.serverUrl);

        // onMessageReceived is called directly instead of through the messaging SDK. The expected
        // text and URL below are the message's "message" and "url" data entries.
        Robolectric.buildService(PushMessageService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("sender@fcm").setCollapseKey("k1")
                        .addData("message", "Points added").addData("url", "https://point.example/history").build());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // get(0) needs at least one posted notification; with none, this throws before any
        // assertion runs.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId())); // the app made it at start
        assertEquals("jp.co.valvilio.cytevan.android.NOTIFICATION_CHANNEL_ID", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Points added", shadowOf(notification).getContentText());

        // getSavedIntent gives back the Intent the PendingIntent was built from, so the tap can be
        // followed without a launcher.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RpcDummyActivity.class.getName(), tap.getComponent().getClassName());
        // setup runs RpcDummyActivity through create, start and resume. The shadow's next started
        // activity is what it forwards to, and it must name RpcMainActivity.
        Intent main = shadowOf(Robolectric.buildActivity(RpcDummyActivity.class, tap).setup().get()).getNextStartedActivity();
        assertEquals(RpcMainActivity.class.getName(), main.getComponent().getClassName());

        RpcMainActivity activity = Robolectric.buildActivity(RpcMainActivity.class, main).setup().get();
        // Draining the main looper commits the fragment transactions posted during setup, so
        // findFragmentByTag can see the web view.
        shadowOf(Looper.getMainLooper()).idle();
        RpcWebViewFragment web = (RpcWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG);
        assertEquals("https://point.example/history", web.getArguments().getString("url"));
    }
}
