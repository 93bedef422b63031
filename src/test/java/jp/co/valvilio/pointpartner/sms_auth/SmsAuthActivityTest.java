/*
 * Robolectric starts SmsAuthActivity with the intent SmsAuthHelper builds from an SmsAuthDto,
 * after setUp points a fresh SmsAuthManager at a MockWebServer. The dto's auth status picks the
 * first view: NEED_AUTHENTICATION shows the pager on page 0, and LOCKED with AUDIT_LOCK hides the
 * pager. Each send posts to the server, and the answer's auth_status moves the pager:
 * NEED_VERIFICATION to page 1, VERIFIED to page 2. Responses are enqueued before the click that
 * sends the request, and await() idles the main looper until the answer has been applied.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The SMS auth screen: phone number, PIN, done, the audit-locked page and close, opened as the point-card SDK opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SmsAuthActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // A new manager per test, so no state is carried over; its domain is the mock server's
        // URL.
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        SmsAuthManager.initialize(ApplicationProvider.getApplicationContext())
                .domain(server.url("/").toString())
                .otbConstants("app-id", "app-key")
                .apply();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void phoneNumberPinAndCompleteFinishTheScreenWithOk() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // SUCCESS with NEED_AUTHENTICATION opens on the phone number page, which is checked as
        // item 0.
        SmsAuthDto status = new SmsAuthDto();
        status.setResultStatus("SUCCESS");
        status.setAuthStatus("NEED_AUTHENTICATION");
        final SmsAuthActivity activity = Robolectric
                .buildActivity(SmsAuthActivity.class, SmsAuthHelper.newSmsAuthIntent(context, status))
                .setup().get();
        assertEquals(0, activity.viewPager.getCurrentItem());

        // The answer is queued first, since the click below sends the request.
        server.enqueue(new MockResponse().setBody(answer("NEED_VERIFICATION")));
        ((EditText) activity.findViewById(R.id.sms_auth_edit_phone_number_input)).setText("09012345678");
        activity.findViewById(R.id.sms_auth_btn_phone_number_send).performClick();
        await(() -> activity.viewPager.getCurrentItem() == 1);
        // The phone number must be sent unchanged as the tel_no form field.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("tel_no=09012345678"));

        server.enqueue(new MockResponse().setBody(answer("VERIFIED")));
        ((EditText) activity.findViewById(R.id.sms_auth_edt_pin_number_input)).setText("123456");
        activity.findViewById(R.id.sms_auth_btn_pin_number_send).performClick();
        await(() -> activity.viewPager.getCurrentItem() == 2);

        // No response is queued for this click; it has to finish the screen with RESULT_OK.
        activity.findViewById(R.id.sms_auth_btn_complete).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anAuditLockedMemberSeesTheLockedPageWhoseLinkOpensAndTheCloseIconCancels() {
        Context context = ApplicationProvider.getApplicationContext();
        SmsAuthDto status = new SmsAuthDto();
        status.setResultStatus("SUCCESS");
        status.setAuthStatus("LOCKED");
        // With LOCKED, the AUDIT_LOCK lock type is what selects the locked page instead of the
        // pager.
        status.setLockType("AUDIT_LOCK");
        SmsAuthActivity locked = Robolectric
                .buildActivity(SmsAuthActivity.class, SmsAuthHelper.newSmsAuthIntent(context, status)).setup().get();
        assertEquals(View.GONE, locked.viewPager.getVisibility());
        locked.findViewById(R.id.sms_auth_image_audit_locked_link).performClick();
        Intent link = shadowOf(locked).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link must equal whatever the manager's getAuditLockedLink returns.
        assertEquals(SmsAuthManager.INSTANCE.getAuditLockedLink(), link.getDataString());

        // The same dto is reused with a new status. A new activity from a new intent opens on the
        // phone page, and its close icon must cancel.
        status.setAuthStatus("NEED_AUTHENTICATION");
        SmsAuthActivity phone = Robolectric
                .buildActivity(SmsAuthActivity.class, SmsAuthHelper.newSmsAuthIntent(context, status)).setup().get();
        phone.findViewById(R.id.sms_auth_img_close).performClick();
        assertTrue(phone.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(phone).getResultCode());
    }

    @Test
    public void aServerDownAnswerToThePhoneNumberLeavesTheUserOnThePhoneNumberPage() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SmsAuthDto status = new SmsAuthDto();
        status.setResultStatus("SUCCESS");
        status.setAuthStatus("NEED_AUTHENTICATION");
        SmsAuthActivity activity = Robolectric
                .buildActivity(SmsAuthActivity.class, SmsAuthHelper.newSmsAuthIntent(context, status)).setup().get();

        // A 503 with an empty JSON body must raise an AlertDialog rather than move the pager.
        server.enqueue(new MockResponse().setResponseCode(503).setBody("{}"));
        ((EditText) activity.findViewById(R.id.sms_auth_edit_phone_number_input)).setText("09012345678");
        activity.findViewById(R.id.sms_auth_btn_phone_number_send).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's button handler run before the screen's state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    /**
     * Builds a minimal successful answer with snake_case keys; only auth_status varies.
     */
    private static String answer(String authStatus) {
        return "{\"result_status\":{\"value\":\"SUCCESS\"},\"auth_status\":\"" + authStatus + "\"}";
    }

    /**
     * Waits up to 10 s of wall-clock time, idling the main looper and sleeping 20 ms so the server
     * and network threads can progress. If the condition never holds, the final check fails with
     * no message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
