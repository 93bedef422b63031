package jp.co.valvilio.sdtd.analytics.util;

/**
 * Class containing configuration about this application
 *
 * @deprecated
 */
@Deprecated
public class AppConfig {

	/**
	 * Separate from Logger's switch; setting it does not change Logger output.
	 */
	public static boolean DEBUG = false;

	public AppConfig() {

	}
}
