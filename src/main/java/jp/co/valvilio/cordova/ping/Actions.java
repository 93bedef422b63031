/*
 * Names the actions the ping plugin accepts; hasValue matches a string exactly, so null, unknown
 * or differently cased names give false.
 */
package jp.co.valvilio.cordova.ping;

public enum Actions {
    ping;

    public static boolean hasValue(String action) {

        for (Actions value : values()) {
            if (value.name().equals(action)) {
                return true;
            }
        }
        return false;
    }
}
