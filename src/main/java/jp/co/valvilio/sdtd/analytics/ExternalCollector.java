/*
 * Listens on the app-local broadcast bus for a fixed set of SDK event actions and turns each one
 * into a cached state change, an analytics event, or both. The constructor registers the receiver
 * right away, so an instance starts receiving as soon as it is built. onReceive maps the intent's
 * action string to an Action constant through Action.fromAction and then switches on it. Login,
 * logout and user-id actions update the shared LocalCache. Push notifications get a tracking id
 * and are either sent now or kept in the cache as JSON. The other actions dispatch named events
 * through AnalyticsManager.INSTANCE, copying selected string extras into the event data.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.sdtd.analytics.internal.Logger;

class ExternalCollector extends BroadcastReceiver {
    private static final Logger log = new Logger();

    /**
     * Shared start of every action string in Action except KEY_EASY_ID, which is a bare extra key.
     * The case labels in fromAction are built from this same constant, so a change here reaches
     * both sides.
     */
    private static final String EVENTS_PREFIX = "com.valvilio.esd.sdk.events.";
    private static final String DOMAIN = "com.valvilio.esd.sdk.analytics.externalInformation";

    /**
     * Shared store written by the login, logout, user-id and push cases. Every write goes through
     * edit()...apply(), so each case commits its own batch of changes.
     */
    private final LocalCache cache;

    /**
     * Only broadcasts sent through the given context's LocalBroadcastManager reach onReceive. The
     * cache is assigned before registering so the field is already set when any delivery happens.
     */
    public ExternalCollector(Context context, LocalCache cache) {
        this.cache = cache;
        registerActions(context);
    }

    /**
     * Returns the lowercase hex SHA-256 of the string, or null when the input is null or SHA-256
     * is unavailable. The push case treats null as having no id. Each of the 32 digest bytes
     * becomes two hex characters, so a result is always 64 characters long.
     */
    @Nullable
    private String sha256Hex(String string) {
        String hex = null;
        if (string != null) {
            try {
                // The digest covers the bytes from getBytes(), which uses the platform default
                // charset.
                byte[] raw = MessageDigest.getInstance("SHA-256").digest(string.getBytes());
                StringBuilder hexBuilder = new StringBuilder();
                for (byte b: raw) {
                    // Masking with 0xFF turns a signed byte into 0..255, so a byte of -1 becomes
                    // 255 and prints as "ff" instead of a sign-extended value.
                    String hexString = Integer.toHexString(b & 0xFF);
                    // Integer.toHexString drops the leading zero, so the byte 10 gives "a" and is
                    // padded here to "0a" to keep two characters per byte.
                    if (hexString.length() == 1) {
                        hexBuilder.append('0');
                    }
                    hexBuilder.append(hexString);
                }
                hex = hexBuilder.toString();
            } catch (NoSuchAlgorithmException e) {
                // Should NEVER happen, but, just in case...
                log.debug(e, "SHA-256 not available, aborting hash");
            }
        }

        return hex;
    }

    /**
     * Every Action constant except KEY_EASY_ID is added here. A new action must also be added here
     * as well as to the enum and to fromAction, or onReceive never sees it.
     */
    private void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Action.ACTION_APP_LOGIN.toString());
        filter.addAction(Action.ACTION_EASY_ID.toString());
        filter.addAction(Action.ACTION_APP_LOGOUT.toString());
        filter.addAction(Action.ACTION_PUSH_NOTIFY.toString());
        filter.addAction(Action.ACTION_DISCOVER_VISIT_PREVIEW.toString());
        filter.addAction(Action.ACTION_DISCOVER_REDIRECT_PREVIEW.toString());
        filter.addAction(Action.ACTION_DISCOVER_SHOWMORE_PREVIEW.toString());
        filter.addAction(Action.ACTION_DISCOVER_TAP_PREVIEW.toString());
        filter.addAction(Action.ACTION_DISCOVER_VISIT_PAGE.toString());
        filter.addAction(Action.ACTION_DISCOVER_REDIRECT_PAGE.toString());
        filter.addAction(Action.ACTION_DISCOVER_TAP_PAGE.toString());

        filter.addAction(Action.ACTION_CARDINFO_CARD_NUMBER_SCAN_SUCCESS.toString());
        filter.addAction(Action.ACTION_CARDINFO_CARD_NUMBER_SCAN_FAILED.toString());
        filter.addAction(Action.ACTION_CARDINFO_USER_MANUAL_ENTRY.toString());
        filter.addAction(Action.ACTION_CARDINFO_SESSION_END.toString());
        filter.addAction(Action.ACTION_CARDINFO_USER_SCAN_START.toString());
        filter.addAction(Action.ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS.toString());
        filter.addAction(Action.ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED.toString());
        filter.addAction(Action.ACTION_CARDINFO_CARD_EXPIRY_SCAN_SUCCESS.toString());
        filter.addAction(Action.ACTION_CARDINFO_CARD_EXPIRY_SCAN_FAILED.toString());
        filter.addAction(Action.ACTION_CARDINFO_CARD_TYPE_MODIFIED.toString());
        filter.addAction(Action.ACTION_CARDINFO_CARD_NUMBER_MODIFIED.toString());
        filter.addAction(Action.ACTION_CARDINFO_CARD_EXPIRY_MODIFIED.toString());

        filter.addAction(Action.ACTION_CONTENTPUSH_PAGE_LOAD.toString());

        // Registration is in-process only, so intents sent with Context.sendBroadcast do not reach
        // this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // fromAction returns null for any string it does not know. The null check then skips the
        // switch, so such intents are ignored.
        Action action = Action.fromAction(intent.getAction());
        if (action != null) switch (action) {
            case ACTION_APP_LOGIN:
                // The logged-in flag and the method from the "loginMethod" extra are committed in
                // one edit before _rem_login is dispatched. An absent extra stores a null method.
                this.cache.edit()
                    .setLoggedIn(true)
                    // Set the method used for the login
                    .setLoginMethod(intent.getStringExtra("loginMethod"))
                    .apply();

                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_login", null));
                break;
            case ACTION_APP_LOGOUT:
                // The logged-out flag, the cleared login method and the method from the
                // "logoutMethod" extra are committed together in one edit.
                this.cache.edit()
                    .setLoggedIn(false)
                    // Clear login method
                    .setLoginMethod(null)
                    // Save method
                    .setLogoutMethod(intent.getStringExtra("logoutMethod"))
                    .apply();

                // _rem_logout is dispatched before the user id is cleared by the separate edit
                // that follows, so the id is still cached when dispatchEvent is called.
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_logout", null));

                // Clear easyId data
                this.cache.edit().setUserId(null).apply();
                break;
            // The id is read from the extra named by KEY_EASY_ID, which is "easyid". A missing
            // extra gives null from getStringExtra, and that null replaces any stored id.
            case ACTION_EASY_ID:
                this.cache.edit()
                    .setUserId(intent.getStringExtra(Action.KEY_EASY_ID.toString()))
                    .apply();
                break;
            case ACTION_PUSH_NOTIFY:
                // Try different things to infer an identifier of the notification
                String tracking_id = null;
                // Sources are tried in a fixed order: "rid", then "notification_id", then a hash
                // of "message", then a hash of "title". For example, an intent with rid "42" and a
                // message yields "rid:42". A message "hi" on its own yields "msg:" followed by 64
                // hex characters.
                if (intent.hasExtra("rid")) {
                    tracking_id = "rid:" + intent.getStringExtra("rid");
                } else if (intent.hasExtra("notification_id")) {
                    tracking_id = "nid:" + intent.getStringExtra("notification_id");
                } else if (intent.hasExtra("message")) {
                    String messageHash = sha256Hex(intent.getStringExtra("message"));
                    if (messageHash != null) {
                        tracking_id = "msg:" + messageHash;
                    }
                } else {
                    // The title hash uses the same "msg:" prefix as the message hash. When there
                    // is no title, sha256Hex gets null and returns null, so no tracking id is set
                    // and nothing is sent or stored.
                    String titleHash = sha256Hex(intent.getStringExtra("title"));
                    if (titleHash != null) {
                        tracking_id = "msg:" + titleHash;
                    }
                }

                if (tracking_id != null) {
                    // The map holds a single key, tracking_id. When the app is not visible, Gson
                    // stores it as a JSON string such as {"tracking_id":"rid:42"}.
                    Map<String, Object> data = new HashMap<>();
                    data.put("tracking_id", tracking_id);

                    // If we already have a launch, send the event
                    if (AnalyticsManager.INSTANCE.getLaunchCollector().isAppVisible()) {
                        // This path calls Event.send() directly, while every other case goes
                        // through AnalyticsManager.dispatchEvent.
                        new AnalyticsManager.Event("_rem_push_notify", data).send();
                    } else {
                        // Otherwise store the event data as JSON for later
                        this.cache.edit()
                            .setPushNotification(new Gson().toJson(data))
                            .apply();
                    }
                }
                break;
            case ACTION_DISCOVER_VISIT_PAGE:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_discover_discoverpage_visit", null));
                break;
            // The braces give each case its own scope. Several cases declare a local named data,
            // and without the braces they would clash as duplicate declarations in the one switch
            // scope.
            case ACTION_DISCOVER_TAP_PAGE: {
                Map<String, Object> data = new HashMap<>();
                // Only extras that are present are copied. A missing "prApp" leaves the map empty,
                // not null, and puts no null value into it.
                if (intent.hasExtra("prApp")) {
                    data.put("prApp", intent.getStringExtra("prApp"));
                }
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_discover_discoverpage_tap", data));
            } break;
            // A redirect carries "prStoreUrl" as well as "prApp", and each is copied only when
            // present.
            case ACTION_DISCOVER_REDIRECT_PAGE: {
                Map<String, Object> data = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    data.put("prApp", intent.getStringExtra("prApp"));
                }
                if (intent.hasExtra("prStoreUrl")) {
                    data.put("prStoreUrl", intent.getStringExtra("prStoreUrl"));
                }
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_discover_discoverpage_redirect", data));
            } break;
            // The preview cases mirror the page cases and use "discoverpreview" in their event
            // names. Show-more exists only for the preview.
            case ACTION_DISCOVER_VISIT_PREVIEW:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_discover_discoverpreview_visit", null));
                break;
            case ACTION_DISCOVER_TAP_PREVIEW: {
                Map<String, Object> data = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    data.put("prApp", intent.getStringExtra("prApp"));
                }
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_discover_discoverpreview_tap", data));
            } break;
            case ACTION_DISCOVER_REDIRECT_PREVIEW: {
                Map<String, Object> data = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    data.put("prApp", intent.getStringExtra("prApp"));
                }
                if (intent.hasExtra("prStoreUrl")) {
                    data.put("prStoreUrl", intent.getStringExtra("prStoreUrl"));
                }
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_discover_discoverpreview_redirect", data));
            } break;
            case ACTION_DISCOVER_SHOWMORE_PREVIEW:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_discover_discoverpreview_showmore", null));
                break;

            // Every card-info case sends null data except SESSION_END.
            case ACTION_CARDINFO_CARD_NUMBER_SCAN_SUCCESS:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_ccnumber_scansuccess", null));
                break;
            case ACTION_CARDINFO_CARD_NUMBER_SCAN_FAILED:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_ccnumber_scanfailed", null));
                break;
            case ACTION_CARDINFO_USER_MANUAL_ENTRY:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_scanui_manual", null));
                break;
            // Forwards "card_info_end_key" when present. Otherwise an empty map is sent.
            case ACTION_CARDINFO_SESSION_END: {
                Map<String, Object> data = new HashMap<>();
                if (intent.hasExtra("card_info_end_key")) {
                    data.put("card_info_end_key", intent.getStringExtra("card_info_end_key"));
                }
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_end", data));
            } break;
            case ACTION_CARDINFO_USER_SCAN_START:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_scanui_scan", null));
                break;
            case ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_cctype_identificationsuccess", null));
                break;
            case ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_cctype_identificationfailed", null));
                break;
            case ACTION_CARDINFO_CARD_EXPIRY_SCAN_SUCCESS:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_ccexpiry_scansuccess", null));
                break;
            case ACTION_CARDINFO_CARD_EXPIRY_SCAN_FAILED:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_ccexpiry_scanfailed", null));
                break;
            // A MODIFIED action is reported as an "incorrect" result: a card type change as
            // cctype_identificationincorrect, and number or expiry changes as scanincorrect.
            case ACTION_CARDINFO_CARD_TYPE_MODIFIED:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_cctype_identificationincorrect", null));
                break;
            case ACTION_CARDINFO_CARD_NUMBER_MODIFIED:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_ccnumber_scanincorrect", null));
                break;
            case ACTION_CARDINFO_CARD_EXPIRY_MODIFIED:
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cardinfo_confirmui_ccexpiry_scanincorrect", null));
                break;

            // Up to three extras are copied, "page_url", "referrer_url" and "load_type", each only
            // when present. An intent with none of them sends an empty map.
            case ACTION_CONTENTPUSH_PAGE_LOAD: {
                Map<String, Object> data = new HashMap<>();
                if (intent.hasExtra("page_url")) {
                    data.put("page_url", intent.getStringExtra("page_url"));
                }
                if (intent.hasExtra("referrer_url")) {
                    data.put("referrer_url", intent.getStringExtra("referrer_url"));
                }
                if (intent.hasExtra("load_type")) {
                    data.put("load_type", intent.getStringExtra("load_type"));
                }
                AnalyticsManager.INSTANCE.dispatchEvent(new AnalyticsManager.Event("_rem_cp_page_load", data));
            } break;

            default:
                break;
        }
    }

    /**
     * Groups actions by feature area. Each text matches the segment that follows EVENTS_PREFIX in
     * that module's action strings, for example "cardinfo" in "cardinfo.number.scanned".
     */
    private enum Module {
        USER("user"),
        PUSH("push"),
        DISCOVER("discover"),
        CARDINFO("cardinfo"),
        CONTENT_PUSH("contentpush");

        private final String text;

        Module(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

    /**
     * Each constant holds its full intent action string, returned by toString. That string is used
     * for filter registration and for matching in fromAction. KEY_EASY_ID holds an extra key
     * rather than an action.
     */
    private enum Action {
        // User Actions
        ACTION_APP_LOGIN(EVENTS_PREFIX + "user.login", Module.USER),
        ACTION_APP_LOGOUT(EVENTS_PREFIX + "user.logout", Module.USER),
        ACTION_EASY_ID(EVENTS_PREFIX + "user.easyid", Module.USER),

        // Push Actions
        ACTION_PUSH_NOTIFY(EVENTS_PREFIX + "push.notify", Module.PUSH),

        // Extra key of ACTION_EASY_ID
        KEY_EASY_ID("easyid", Module.USER),

        // Discover Actions
        ACTION_DISCOVER_VISIT_PREVIEW(EVENTS_PREFIX + "discover.visitpreview", Module.DISCOVER),
        ACTION_DISCOVER_REDIRECT_PREVIEW(EVENTS_PREFIX + "discover.redirectpreview", Module.DISCOVER),
        ACTION_DISCOVER_SHOWMORE_PREVIEW(EVENTS_PREFIX + "discover.showmorepreview", Module.DISCOVER),
        ACTION_DISCOVER_TAP_PREVIEW(EVENTS_PREFIX + "discover.tappreview", Module.DISCOVER),
        ACTION_DISCOVER_VISIT_PAGE(EVENTS_PREFIX + "discover.visitpage", Module.DISCOVER),
        ACTION_DISCOVER_REDIRECT_PAGE(EVENTS_PREFIX + "discover.redirectpage", Module.DISCOVER),
        ACTION_DISCOVER_TAP_PAGE(EVENTS_PREFIX + "discover.tappage", Module.DISCOVER),

        // Card Info Actions
        ACTION_CARDINFO_CARD_NUMBER_SCAN_SUCCESS(EVENTS_PREFIX + "cardinfo.number.scanned", Module.CARDINFO),
        ACTION_CARDINFO_CARD_NUMBER_SCAN_FAILED(EVENTS_PREFIX + "cardinfo.number.scan.failed", Module.CARDINFO),
        ACTION_CARDINFO_USER_MANUAL_ENTRY(EVENTS_PREFIX + "cardinfo.scanui.user.manual", Module.CARDINFO),
        ACTION_CARDINFO_SESSION_END(EVENTS_PREFIX + "cardinfo.session.end", Module.CARDINFO),
        ACTION_CARDINFO_USER_SCAN_START(EVENTS_PREFIX + "cardinfo.scanui.user.scan", Module.CARDINFO),
        ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS(EVENTS_PREFIX + "cardinfo.cardtype.identified", Module.CARDINFO),
        ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED(EVENTS_PREFIX + "cardinfo.cardtype.identify.failed", Module.CARDINFO),
        ACTION_CARDINFO_CARD_EXPIRY_SCAN_SUCCESS(EVENTS_PREFIX + "cardinfo.expiry.scanned", Module.CARDINFO),
        ACTION_CARDINFO_CARD_EXPIRY_SCAN_FAILED(EVENTS_PREFIX + "cardinfo.expiry.scan.failed", Module.CARDINFO),
        ACTION_CARDINFO_CARD_TYPE_MODIFIED(EVENTS_PREFIX + "cardinfo.cardtype.modified", Module.CARDINFO),
        ACTION_CARDINFO_CARD_NUMBER_MODIFIED(EVENTS_PREFIX + "cardinfo.number.modified", Module.CARDINFO),
        ACTION_CARDINFO_CARD_EXPIRY_MODIFIED(EVENTS_PREFIX + "cardinfo.expiry.modified", Module.CARDINFO),

        // Content Push Actions
        ACTION_CONTENTPUSH_PAGE_LOAD(EVENTS_PREFIX + "contentpush.pageload", Module.CONTENT_PUSH);

        private final String text;

        Action(String text, Module module) {
            this.text = text;
        }

        /**
         * Reverses toString by exact, case-sensitive string match. Case labels must be
         * compile-time constants, so the strings are repeated here, and a constant's text and its
         * label must change together. For example, EVENTS_PREFIX + "push.notify" returns
         * ACTION_PUSH_NOTIFY. The bare "easyid" has no label, so KEY_EASY_ID is never returned.
         */
        public static @Nullable Action fromAction(String text) {
            switch (text) {
                case EVENTS_PREFIX + "user.login":
                    return ACTION_APP_LOGIN;
                case EVENTS_PREFIX + "user.logout":
                    return ACTION_APP_LOGOUT;
                case EVENTS_PREFIX + "user.easyid":
                    return ACTION_EASY_ID;
                case EVENTS_PREFIX + "push.notify":
                    return ACTION_PUSH_NOTIFY;
                case EVENTS_PREFIX + "discover.visitpreview":
                    return ACTION_DISCOVER_VISIT_PREVIEW;
                case EVENTS_PREFIX + "discover.redirectpreview":
                    return ACTION_DISCOVER_REDIRECT_PREVIEW;
                case EVENTS_PREFIX + "discover.showmorepreview":
                    return ACTION_DISCOVER_SHOWMORE_PREVIEW;
                case EVENTS_PREFIX + "discover.tappreview":
                    return ACTION_DISCOVER_TAP_PREVIEW;
                case EVENTS_PREFIX + "discover.visitpage":
                    return ACTION_DISCOVER_VISIT_PAGE;
                case EVENTS_PREFIX + "discover.redirectpage":
                    return ACTION_DISCOVER_REDIRECT_PAGE;
                case EVENTS_PREFIX + "discover.tappage":
                    return ACTION_DISCOVER_TAP_PAGE;

                case EVENTS_PREFIX + "cardinfo.number.scanned":
                    return ACTION_CARDINFO_CARD_NUMBER_SCAN_SUCCESS;
                case EVENTS_PREFIX + "cardinfo.number.scan.failed":
                    return ACTION_CARDINFO_CARD_NUMBER_SCAN_FAILED;
                case EVENTS_PREFIX + "cardinfo.scanui.user.manual":
                    return ACTION_CARDINFO_USER_MANUAL_ENTRY;
                case EVENTS_PREFIX + "cardinfo.session.end":
                    return ACTION_CARDINFO_SESSION_END;
                case EVENTS_PREFIX + "cardinfo.scanui.user.scan":
                    return ACTION_CARDINFO_USER_SCAN_START;
                case EVENTS_PREFIX + "cardinfo.cardtype.identified":
                    return ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS;
                case EVENTS_PREFIX + "cardinfo.cardtype.identify.failed":
                    return ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED;
                case EVENTS_PREFIX + "cardinfo.expiry.scanned":
                    return ACTION_CARDINFO_CARD_EXPIRY_SCAN_SUCCESS;
                case EVENTS_PREFIX + "cardinfo.expiry.scan.failed":
                    return ACTION_CARDINFO_CARD_EXPIRY_SCAN_FAILED;
                case EVENTS_PREFIX + "cardinfo.cardtype.modified":
                    return ACTION_CARDINFO_CARD_TYPE_MODIFIED;
                case EVENTS_PREFIX + "cardinfo.number.modified":
                    return ACTION_CARDINFO_CARD_NUMBER_MODIFIED;
                case EVENTS_PREFIX + "cardinfo.expiry.modified":
                    return ACTION_CARDINFO_CARD_EXPIRY_MODIFIED;

                case EVENTS_PREFIX + "contentpush.pageload":
                    return ACTION_CONTENTPUSH_PAGE_LOAD;
            }

            return null;
        }

        /**
         * Returning the stored text lets callers use toString() directly as an IntentFilter action
         * or as an extra key.
         */
        @Override
        public String toString() {
            return this.text;
        }
    }
}
