package jp.co.valvilio.sdtd.analytics;

/**
 * Implement this to receive success status from the analytics backend.
 *
 * @deprecated
 */
@Deprecated
public interface SendDataCallback {
	/**
	 * Receives the success status as text.
	 */
	void onSuccess(String message);
}
