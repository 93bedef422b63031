/*
 * Keeps one process-wide nullable token string, read and replaced through tokenInfo.
 */
package jp.co.valvilio.cytevan.android.model.token

object RaeTokenSingletonModel {
    private var raeToken: String? = null

    var tokenInfo: String?
        get() = raeToken
        set(token) {
            raeToken = token
        }
}
