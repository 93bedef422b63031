package jp.co.valvilio.cytevan.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import jp.co.valvilio.cytevan.android.MainActivity;
import jp.co.valvilio.cytevan.android.ProcessStart;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A deep link opens the splash, which hands the link on to the tutorial (and so to the main screen). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcApp.class)
public class RpcSplashActivityTest {

    @Before
    public void startAnalytics() {
        // the host creates the manifest's providers at process start
        ProcessStart.createProviders("http://localhost:9/"); // nothing need answer
    }

    private Intent openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // the manifest's filters send the link to the splash
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(RpcSplashActivity.class.getName(), app.getPackageManager()
                .queryIntentActivities(new Intent(view).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        RpcSplashActivity splash = Robolectric.buildActivity(RpcSplashActivity.class, view).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theKujiLinkGoesOnWholeAndOtherLinksByTheirPath() {
        Intent kuji = openLink("cytevan://kuji");
        assertEquals(RpcTutorialActivity.class.getName(), kuji.getComponent().getClassName());
        assertEquals("cytevan://kuji", kuji.getStringExtra("deepLinkCheck"));

        Intent guidance = openLink("cytevan://app/guidance/app/points");
        assertEquals("/guidance/app/points", guidance.getStringExtra("deepLinkCheck"));

        // the new app's links reach the new app's MainActivity alone
        Application app = ApplicationProvider.getApplicationContext();
        Intent box = new Intent(Intent.ACTION_VIEW, Uri.parse("cytevan://notification-box"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> answering = app.getPackageManager().queryIntentActivities(box, 0);
        assertEquals(1, answering.size());
        assertEquals(MainActivity.class.getName(), answering.get(0).activityInfo.name);
    }
}
