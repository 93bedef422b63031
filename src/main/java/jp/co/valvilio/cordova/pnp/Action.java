package jp.co.valvilio.cordova.pnp;

/**
 * Definitions for each action exposed by the plugin.
 */
public enum Action {
    initialize,
    subscribe,
    register,
    unregister,
    getDenyTypes,
    setDenyTypes,
    getPushedHistory,
    getUnreadCount,
    setUnread,
    setRead;

    // Checks if the action name matches with a value.
    public static boolean hasValue(String name) {
        // Matching is case-sensitive, and a null name returns false.
        for (Action action : Action.values()) {
            if (action.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    // Returns true if the action requires an RAE access token.
    public static boolean requiresAccessToken(String name) {
        // Action.valueOf throws IllegalArgumentException for an unknown name, so callers should
        // check hasValue first.
        return Action.requiresAccessToken(Action.valueOf(name));
    }

    // Returns true if the action requires an RAE access token.
    public static boolean requiresAccessToken(Action action) {
        // Only initialize and subscribe reach the default branch, so they run without a token.
        switch (action) {
            case register:
            case unregister:
            case getDenyTypes:
            case setDenyTypes:
            case getPushedHistory:
            case getUnreadCount:
            case setUnread:
            case setRead:
                return true;
            default:
                return false;
        }
    }
}
