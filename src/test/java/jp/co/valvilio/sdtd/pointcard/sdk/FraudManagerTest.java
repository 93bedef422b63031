/*
 * Checks the barcode-delay state that FraudManager keeps for a user whose hashed username is
 * stored in preferences. Marking the delay pending makes it pending and not done, and a later
 * setBarcodeDelay call leaves it done and no longer pending. Robolectric supplies a real
 * application context for the preferences.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The barcode delay: a pending user waits out the delay, then stays cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FraudManagerTest {

    @Test
    public void aPendingDelayHoldsTheBarcodeUntilItRunsOut() {
        Context context = ApplicationProvider.getApplicationContext();
        // A hashed username is stored before any delay state is set or read.
        RPCPreferenceUtils.setHashedUsername(context, "hashed-user");
        FraudManager fraud = new FraudManager();

        fraud.setBarcodeDelayPending(context);
        assertTrue(fraud.isBarcodeDelayPending(context));
        assertFalse(fraud.isBarcodeDelayDone(context));

        // When the first argument is 0, the test expects the pending state to end and the delay to
        // count as done.
        fraud.setBarcodeDelay(0, 9000);
        assertTrue(fraud.isBarcodeDelayDone(context));
        assertFalse(fraud.isBarcodeDelayPending(context));
        // A later non-zero call must not undo the finished delay: done stays true.
        fraud.setBarcodeDelay(300, 9000);
        assertTrue(fraud.isBarcodeDelayDone(context));
    }
}
