/*
 * Tracker whose only effect is to send an event's type as a local broadcast with no extras. The
 * builder requires only a Context; its other setters take a value and discard it. Events come from
 * newEvent, customField stores nothing, and Event.track sends through whatever tracker
 * DiscoverManager.INSTANCE returns, not through the tracker that created the event.
 */
package jp.co.valvilio.sdtd.discover.analytics;

import android.content.Context;
import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;

import java.io.Serializable;
import java.util.Map;

import jp.co.valvilio.sdtd.discover.DiscoverManager;
import jp.co.valvilio.sdtd.discover.DiscoverUtil;

/**
 * Classes within this package are set to deprecated to prevent using them for further implementation!
 * This analytics track mechanism deprecated.
 */
@Deprecated
public class AnalyticsTracker {

    private Context mContext;

    private AnalyticsTracker(Builder builder) {
        mContext = builder.context;
    }

    @Deprecated
    public Event newEvent (final String eventType) {
        return new Event().eventType(eventType);
    }

    /**
     * The event's type string becomes the Intent action, so receivers must register for that exact
     * string.
     */
    public void track(Event event) {
        DiscoverUtil.sendLocalBroadcast(mContext, event.action, null, null);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Like the other two setters, this returns the builder unchanged and ignores its argument.
         */
        public Builder setQueue(RequestQueue queue) {
            return this;
        }

        public Builder setAccountId(int accountId) {
            return this;
        }

        public Builder setApplicationId(int appId) {
            return this;
        }

        public AnalyticsTracker build() {
            // Context is the builder's only required value; it is set in the constructor, so this
            // fails only when null was passed there.
            if(context == null) {
                throw new IllegalStateException("Context is null. Forgot to set context");
            }
            return new AnalyticsTracker(this);
        }
    }

    public static class Event implements Serializable {

        private String action;
        private Map<String, String> customParamsMap;

        public Event eventType(final String action) {
            this.action = action;
            return this;
        }

        @Deprecated
        public Event customField(final String fieldKey, @Nullable final String value) {
            return this;
        }

        @Deprecated
        public void track() {
            // Sends through the global manager's tracker, which may differ from the tracker that
            // created this event.
            final DiscoverManager instance = DiscoverManager.INSTANCE;
            instance.getAnalyticsTracker().track(this);
        }

    }
}
