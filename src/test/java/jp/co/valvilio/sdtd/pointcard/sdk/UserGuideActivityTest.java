/*
 * Reaches UserGuideActivity the way the app does, by taking the intent RPCInitActivity starts on a
 * first run. It checks that the pager has three pages and that the button reads Close on the last
 * page and Skip elsewhere. It also checks that the button finishes with RESULT_OK and stores the
 * guide as shown.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.pointpartner.barcode.BarcodeManager;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The point card's user guide: three pages, Skip turning Close on the last, and it is then marked shown. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserGuideActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        RPCManager.INSTANCE = new RPCManager();
        BarcodeManager.INSTANCE = new BarcodeManager();
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        // A localhost domain is enough because no request is made, so no server runs.
        RPCManager.initialize(app).domain("http://localhost/").otbConstants("id", "key").apply();
        RPCManager.INSTANCE.setUserId("member");
    }

    @Test
    public void theGuideIsPagedAndItsButtonClosesItAsShown() {
        // the start screen opens the guide on a first run
        RPCInitActivity init = Robolectric.buildActivity(RPCInitActivity.class).setup().get();
        // getNextStartedActivityForResult shows the guide is started for a result.
        Intent guide = shadowOf(init).getNextStartedActivityForResult().intent;
        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();

        ViewPager pager = activity.findViewById(R.id.rpcsdk_userguide_pager);
        Button button = activity.findViewById(R.id.rpcsdk_skip_button);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.rpcsdk_skip), button.getText().toString());
        // Index 2 is the last of three pages, where the label becomes Close; moving back to index
        // 1 restores Skip.
        pager.setCurrentItem(2);
        assertEquals(app.getString(R.string.rpcsdk_close), button.getText().toString());
        pager.setCurrentItem(1);
        assertEquals(app.getString(R.string.rpcsdk_skip), button.getText().toString());

        // Clicked on a middle page, so the button finishes the guide from any page, not only the
        // last.
        button.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(RPCPreferenceUtils.userGuideShown(app));
    }
}
