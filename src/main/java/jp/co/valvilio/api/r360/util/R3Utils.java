package jp.co.valvilio.api.r360.util;

/**
 * Utilities for R360
 */
public class R3Utils {

    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private R3Utils() {
    }
}
