package jp.co.valvilio.sdtd.analytics;

import androidx.annotation.NonNull;

/**
 * Receives session lifecycle event notifications through handleEvent.
 */
public interface Tracker {
	/**
	 * Notifies tracker of the application's session lifecycle.
	 *
	 * @param event the session lifecycle event
	 * @param state the state of the session
	 * @return true if the tracker handled the event, otherwise false.
	 */
	boolean handleEvent(@NonNull AnalyticsManager.Event event, @NonNull AnalyticsManager.State state);

}
