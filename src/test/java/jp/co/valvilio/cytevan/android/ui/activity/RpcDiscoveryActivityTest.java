/*
 * Opens RpcDiscoveryActivity through a full lifecycle and clicks the view with id
 * ab_sub_item_drawer, expecting the activity to finish. The isFinishing check before the click
 * shows that setup alone leaves the screen open.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import androidx.test.core.app.ApplicationProvider;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcApp.class)
public class RpcDiscoveryActivityTest {

    @Test
    public void backButtonClosesTheDiscoveryScreen() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RpcDiscoveryActivity.class);
        ActivityController<RpcDiscoveryActivity> controller =
                Robolectric.buildActivity(RpcDiscoveryActivity.class, intent).setup();
        RpcDiscoveryActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        // performClick runs the click listener on the test thread, so isFinishing can be read
        // right after without idling the looper.
        activity.findViewById(R.id.ab_sub_item_drawer).performClick();

        assertTrue(activity.isFinishing());
    }
}
