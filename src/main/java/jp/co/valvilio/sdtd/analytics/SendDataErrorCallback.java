package jp.co.valvilio.sdtd.analytics;

/**
 * Implement this to receive error status from the analytics backend.
 *
 * @deprecated
 */
@Deprecated
public interface SendDataErrorCallback {
	/**
	 * Receives the failure as an Exception, in the parameter id.
	 */
	void onError(Exception id);
}
