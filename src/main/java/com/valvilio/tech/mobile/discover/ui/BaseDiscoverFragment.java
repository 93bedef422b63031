/*
 * Base fragment that keeps the current Discover app list and refreshes it through
 * Discover.instance().getDiscoverResult, with itself as both the result listener and the error
 * listener. On start it registers an AppInstallChangeHelper, shows a list it already holds or a
 * cached one, and then requests a fresh list. At most one request Future is tracked: it is
 * cancelled before a new load starts and again on stop. Clicking an app broadcasts the subclass's
 * tap event, then opens the installed app or its market page and broadcasts the subclass's
 * redirect event.
 */
package com.valvilio.tech.mobile.discover.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvilio.tech.mobile.discover.Discover;
import com.valvilio.tech.mobile.discover.DiscoverUtil;
import com.valvilio.tech.mobile.discover.models.DiscoverApp;
import com.valvilio.tech.mobile.discover.models.DiscoverAppList;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.Future;

/**
 * @hide A base fragment class for each type of ui for displaying Discover Apps.
 */
abstract class BaseDiscoverFragment extends Fragment implements Discover.DiscoverListener,
        Discover.DiscoverErrorListener,
        AppInstallChangeHelper.AppInstallChangeInterface {

    /**
     * Bundle key used for both save and restore; it is built from DiscoverPageFragment's simple
     * name, not this class's.
     */
    private static final String ARGS_APP_LIST = DiscoverPageFragment.class.getSimpleName();
    private static final String LOG_TAG = BaseDiscoverFragment.class.getSimpleName();

    private AppInstallChangeHelper appInstallChangeHelper;

    /**
     * The request in progress, or null before the first load; it is cancelled before being
     * replaced and in onStop.
     */
    @Nullable
    private Future<?> serviceFuture;

    /**
     * The last list passed to onDiscoverResult; an empty list means nothing has loaded yet, which
     * decides onStart's branch.
     */
    protected DiscoverAppList discoverApps = new DiscoverAppList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            discoverApps = savedInstanceState.getParcelable(ARGS_APP_LIST);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARGS_APP_LIST, discoverApps);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new helper on each start; onStop calls onStop on this same instance, so onStop assumes
        // onStart ran first.
        appInstallChangeHelper = new AppInstallChangeHelper();
        appInstallChangeHelper.onStart(getActivity(), this);

        // With nothing loaded, a cached list (if any) is shown at once and a fresh one is still
        // requested; otherwise the held list, for example one restored after re-creation, is shown
        // again without a new request.
        if (discoverApps.size() == 0) {
            DiscoverAppList cachedServiceList =
                    DiscoverUtil.getCachedAppListIfExists(getActivity());
            if (cachedServiceList != null) {
                onDiscoverResult(cachedServiceList);
            }

            loadDiscoverApps();
        } else {
            onDiscoverResult(discoverApps);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (serviceFuture != null) {
            // Passing true allows the running task to be interrupted.
            serviceFuture.cancel(true);
        }

        appInstallChangeHelper.onStop(getActivity());
    }

    /**
     * Reloads the Discover App List when the installed apps change.
     */
    @Override
    public void onAppInstallChange() {
        loadDiscoverApps();
    }

    /**
     * Gets the latest Discover App List, cancelling any request still in progress.
     */
    @CallSuper
    protected void loadDiscoverApps() {
        if (serviceFuture != null) {
            serviceFuture.cancel(true);
        }

        serviceFuture = Discover.instance().getDiscoverResult(this, this);
    }

    @CallSuper
    @Override
    public void onDiscoverResult(DiscoverAppList appList) {
        discoverApps = appList;
    }

    /**
     * Launches the Discover app if it is installed in the device.
     * Otherwise it opens the app's market page in the app store or browser.
     *
     * @param app Discover app the users click from the Discover Page.
     */
    @SuppressFBWarnings("REC_CATCH_EXCEPTION")
    protected void onAppClicked(DiscoverApp app) {
        String appId = app.getAppId();
        // The tap event is sent before any launch attempt, so it is recorded even when nothing
        // opens.
        DiscoverUtil.sendLocalBroadcast(getActivity(), getAppLaunchEventName(), null, appId);

        try {
            // The order is the app's own launch intent, then the package manager's intent for
            // appId, then the market intent; if the market intent is also null, nothing opens and
            // no redirect event is sent.
            Intent launchIntent = app.getAppLaunchIntent(getActivity());
            if (launchIntent == null) { // falls back to the package manager's launch intent.
                launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(appId);
            }
            if (launchIntent != null) {
                openDiscoverApp(launchIntent, appId);
            } else {
                Intent intent = app.launchMarketIntent(getActivity());
                if (intent != null) {
                    openBrowserOrAppStore(intent, appId);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }

    }

    private void openDiscoverApp(Intent launchIntent, String appId) {
        String action = Analytics.EVENT_DISCOVER_APP_LAUNCH;
        launchIntent(launchIntent, appId, action);
    }

    private void openBrowserOrAppStore(Intent launchIntent, String appId) {
        // For a market page the broadcast action is the intent's data URI string rather than a
        // fixed event name.
        String action = launchIntent.getDataString();
        launchIntent(launchIntent, appId, action);
    }

    private void launchIntent(Intent launchIntent, String appId, String action) {
        startActivity(launchIntent);
        // The redirect is broadcast only after startActivity returns without throwing.
        DiscoverUtil.sendLocalBroadcast(getActivity(), getRedirectEventName(), action, appId);
    }

    protected abstract String getAppLaunchEventName();

    protected abstract String getRedirectEventName();
}
