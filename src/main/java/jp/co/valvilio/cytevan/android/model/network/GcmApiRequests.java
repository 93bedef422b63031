package jp.co.valvilio.cytevan.android.model.network;

/**
 * Only the private constructor is declared, so no instance can be made outside this class.
 */
public class GcmApiRequests {

    /**
     * Prevent instantiation.
     */
    private GcmApiRequests() {
    }
}
