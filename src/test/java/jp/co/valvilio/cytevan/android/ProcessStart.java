package jp.co.valvilio.cytevan.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.FirebaseApp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import jp.co.valvilio.pointpartner.barcode.BarcodeManager;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager;
import jp.co.valvilio.sdtd.pointcard.sdk.RPCManager;
import org.robolectric.Robolectric;

/**
 * The host's part of a process start that a device does before the launcher and Robolectric does not: it creates the
 * merged manifest's content providers, highest initOrder first, each with its ProviderInfo from the package, as the
 * system creates them. The start command (StartScreen) and the tests that need the SDKs these providers set up go
 * through this one step.
 */
public final class ProcessStart {
    private ProcessStart() {
    }

    /**
     * Creates the providers; the analytics endpoint that the SDKs ask at start (the push SDK's cookie, the first
     * events), a setting in the manifest's meta-data, points at {@code localServer} (a local server's address).
     */
    public static void createProviders(String localServer) {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo
                .metaData.putString("com.valvilio.tech.mobile.analytics.RATEndpoint", localServer);
        // A new process holds no Firebase app and no point-card SDK; an earlier test in this class loader left its own.
        FirebaseApp.clearInstancesForTest();
        RPCManager.INSTANCE = new RPCManager();
        BarcodeManager.INSTANCE = new BarcodeManager();
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        List<ProviderInfo> providers;
        try {
            providers = new ArrayList<>(Arrays.asList(context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        providers.sort(Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
        for (ProviderInfo info : providers) {
            try {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } catch (IllegalArgumentException e) {
                // The older analytics SDK's manager is one per class loader (AnalyticsManager.INSTANCE): an earlier
                // test in this one started it, and a second start refuses its tracker.
                if (!info.name.equals("jp.co.valvilio.sdtd.analytics.AnalyticsInitProvider")) {
                    throw e;
                }
            }
        }
    }
}
