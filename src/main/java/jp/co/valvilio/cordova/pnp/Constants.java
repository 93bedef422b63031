package jp.co.valvilio.cordova.pnp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class containing the constants used throughout the plugin.
 */
public class Constants {
    /**
     * Scope names for the RAE token. As a HashSet, its iteration order is unspecified.
     */
    public static final Set<String> RAE_SCOPES = new HashSet<>(Arrays.asList(
            "90days@Access",
            "90days@Refresh",
            "pnp_android_register",
            "pnp_android_unregister",
            "pnp_android_denytype_check",
            "pnp_android_denytype_update"
    ));

    /**
     * Keys read from the push data. "message" must be present for a notification to be shown,
     * while "title" may be absent.
     */
    public static final String MESSAGE_KEY = "message";
    public static final String TITLE_KEY = "title";

    /**
     * Key to obtain the extras from the notification intent.
     */
    public static final String NOTIFICATION_EXTRAS_KEY = "extras";
}
