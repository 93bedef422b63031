package jp.co.valvilio.api.velrizo.util;

/**
 * Utility class to help convert to/from strings
 */
public final class VelrizoItemUtils {

    /**
     * Prevent instantiation, only allow open access to static methods.
     */
    private VelrizoItemUtils() {
        // Do not instantiate
    }
}
