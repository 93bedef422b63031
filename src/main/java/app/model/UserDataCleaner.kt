/*
 * Removes the signed-in user's saved data and the in-memory session. clearUserData wipes a fixed
 * set of preference keys and every WebView cookie. clearUserSession resets the user subject and
 * token singletons. The two calls are independent, so callers that want both must call each one.
 */
package app.model

import android.content.SharedPreferences
import android.webkit.CookieManager
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.model.token.UserSubjectSingletonModel

object UserDataCleaner {
    fun clearUserData(preferences: SharedPreferences) {
        // All removals go into one editor, and apply() writes them in the background. Keys missing
        // from the preferences are skipped without error.
        with(preferences.edit()) {
            remove("user_exchange_token")
            remove("family_name")
            remove("given_name")
            remove("pnp_setting")
            remove("pnp_dialog_show")
            remove("previous-visit-timestamp")
            remove("previous-points")
            remove("lottery-card-saved-data")
            remove("previous-lottery-card_entered-timestamp")
            remove("evolve_coaching_user_click_flag_key")
            apply()
        }

        val cookieManager = CookieManager.getInstance()
        // The null callback means no one is told when removal finishes. flush() then writes the
        // cookie store to disk.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    fun clearUserSession() {
        UserSubjectSingletonModel.userSubject = ""
        // Replaces the held token with a new, empty token model instead of clearing the field.
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("", 0))
    }
}
