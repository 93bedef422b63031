/*
 * Lists the action names the analytics plugin accepts, so callers can test a name before calling
 * valueOf, which throws on an unknown name.
 */
package jp.co.valvilio.cordova.analytics;

enum Actions {
    track,
    setBatchingInterval;

    static boolean hasValue(String action) {
        for (Actions actions : Actions.values()) {
            if (actions.name().equals(action)) {
                return true;
            }
        }

        return false;
    }
}
