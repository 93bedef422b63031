package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import jp.co.valvilio.pointpartner.barcode.BarcodeManager;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The point card's start screen leads through the user guide and the terms to the barcode. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RPCInitActivityTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = ApplicationProvider.getApplicationContext();
        RPCManager.INSTANCE = new RPCManager();
        BarcodeManager.INSTANCE = new BarcodeManager();
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        RPCManager.initialize(app).domain(server.url("/").toString()).otbConstants("id", "key").apply();
        RPCManager.INSTANCE.setUserId("member");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Intent next() {
        RPCInitActivity activity = Robolectric.buildActivity(RPCInitActivity.class).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theUserGuideComesFirstThenTheTermsThenTheBarcode() {
        assertEquals(UserGuideActivity.class.getName(), next().getComponent().getClassName());

        RPCPreferenceUtils.setUserGuideShown(app, true);
        Intent terms = next();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https", terms.getData().getScheme());

        RPCPreferenceUtils.setTermsConditionsAccepted(app, true);
        RPCPreferenceUtils.setUserRank(app, 3);
        assertEquals(RPCBarcodeActivity.class.getName(), next().getComponent().getClassName());
    }
}
