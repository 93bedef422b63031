package jp.co.valvilio.api.globalmall.utils;

import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the global mall models.
 */
public class GMUtils {

    private GMUtils() {
    }

    /**
     * The value for the locale ("en_US"), else for its language ("en"), else for the default key.
     */
    public static String getLocalizedValue(Locale locale, Map<String, String> values, String defaultKey) {
        if (values == null) {
            return null;
        }
        if (locale != null) {
            String value = values.get(locale.toString());
            if (value != null) {
                return value;
            }
            value = values.get(locale.getLanguage());
            if (value != null) {
                return value;
            }
        }
        return values.get(defaultKey);
    }
}
