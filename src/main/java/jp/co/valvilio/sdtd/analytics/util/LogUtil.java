/*
 * Deprecated class with no fields and nothing but an empty constructor.
 */
package jp.co.valvilio.sdtd.analytics.util;

/**
 * @deprecated
 */
@Deprecated
public class LogUtil {

	public LogUtil() {

	}
}
