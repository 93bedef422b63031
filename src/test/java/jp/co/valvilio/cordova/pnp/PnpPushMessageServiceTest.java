/*
 * Checks, under Robolectric, that a push received while the Cordova app is in front starts the
 * registered launcher activity and passes the push's data to it as a JSON string in the "extras"
 * extra.
 */
package jp.co.valvilio.cordova.pnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.valvilio.tech.mobile.push.PushTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With the Cordova app in front, a push's data is handed to the app's launch activity as JSON. */
@RunWith(RobolectricTestRunner.class)
public class PnpPushMessageServiceTest {
    @Test
    public void foregroundPushOpensTheAppWithItsData() {
        Application app = ApplicationProvider.getApplicationContext();
        PushTestSupport.registerLauncher(app);
        // The app counts as in front from this resume call onward, so the call has to come before
        // the service receives the message.
        new RakutenPnp(null, null, null, null, null).onResume(false);
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setCollapseKey("c1")
                .addData("message", "Hello").addData("url", "https://shop.example/x").build());

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PushTestSupport.LAUNCHER, opened.getComponent());
        String extras = opened.getStringExtra("extras");
        // The JSON may escape slashes as \/ or leave them plain, so either form of the URL passes,
        // and on failure the whole extras string is shown as the message.
        assertTrue(extras, extras.contains("\\/\\/shop.example\\/x") || extras.contains("//shop.example/x"));
    }
}
