/*
 * A public class with no fields or methods.
 */
package jp.co.valvilio.api.slide.util;

public class SlideParamConvertUtils {
}
