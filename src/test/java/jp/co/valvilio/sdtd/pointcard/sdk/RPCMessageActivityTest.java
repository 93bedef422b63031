/*
 * Starts RPCMessageActivity with an HTML string in its message extra, checks that the text view
 * shows it with the tags stripped, and checks that navigating Up finishes the screen.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.valvilio.cytevan.android.R;

/** The point-card message screen shows the HTML message it is handed and closes on Up. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RPCMessageActivityTest {

    @Test
    public void showsTheMessageAsTextAndUpCloses() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RPCMessageActivity.class)
                .putExtra("rpcsdk.intent.extra.MESSAGE", "<b>Points</b> granted");
        RPCMessageActivity activity = Robolectric.buildActivity(RPCMessageActivity.class, intent).setup().get();

        TextView message = activity.findViewById(R.id.rpcsdk_message_text);
        assertEquals("Points granted", message.getText().toString());

        // Called directly, as a tap on the toolbar's Up button would.
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }
}
