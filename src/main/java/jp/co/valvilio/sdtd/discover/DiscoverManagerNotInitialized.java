/*
 * Placeholder held by DiscoverManager.INSTANCE until initialize replaces it. Every method calls
 * notInitialized, which throws IllegalStateException pointing to DiscoverManager#initialize, so
 * any use before initialization fails at once instead of acting without configuration. The return
 * null statements after that call are never reached and exist only because those methods declare
 * return values.
 */
package jp.co.valvilio.sdtd.discover;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;

import java.util.concurrent.Future;

import jp.co.valvilio.sdtd.discover.analytics.AnalyticsTracker;
import jp.co.valvilio.sdtd.discover.models.DiscoverAppList;

class DiscoverManagerNotInitialized extends DiscoverManager {

    /**
     * The message takes its class name from DiscoverManager.class, so it names the real entry
     * point callers must invoke.
     */
    private void notInitialized() {
        throw new IllegalStateException("Not initialized! Did you forget to call " +
                DiscoverManager.class.getName() + "#initialize()?");
    }

    public void setSubscriptionKey(String subscriptionKey) {
        notInitialized();
    }

    public AnalyticsTracker getAnalyticsTracker() {
        notInitialized();
        // Never reached, because notInitialized always throws.
        return null;
    }

    public void track(String action) {
        notInitialized();
    }

    public void setRequestParameters(@Nullable String applicationName,
                                     @Nullable String applicationRevision,
                                     @Nullable String applicationServiceId) {
        notInitialized();
    }

    public void setStaging(boolean isStaging) {
        notInitialized();
    }

    public void setBaseUrl(String baseUrl) {
        notInitialized();
    }

    public Future<DiscoverAppList> getDiscoverResult(final @Nullable DiscoverListener listener, final @Nullable DiscoverErrorListener errorListener) {
        notInitialized();
        return null;
    }

    public Fragment newDiscoverPageFragment() {
        notInitialized();
        return null;
    }

    public Fragment newDiscoverySectionFragment() {
        notInitialized();
        return null;
    }

    /**
     * Declares IllegalStateException like the real implementation, and throws it for a different
     * reason: no initialize call has been made.
     */
    @Override
    public ImageLoader getImageLoader() throws IllegalStateException {
        notInitialized();
        return null;
    }
}
