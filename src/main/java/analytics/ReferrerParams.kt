/*
 * Copies a URI's query parameters except the five referrer keys and empty names; for
 * ?ref=home&campaign=x it returns {campaign=x}, and it returns null when nothing remains.
 */
package analytics

import android.net.Uri

internal object ReferrerParams {
    private val REFERRER_KEYS = listOf("ref", "ref_acc", "ref_aid", "ref_link", "ref_comp")

    fun extractParams(uri: Uri): Map<String, Any>? {
        val params = mutableMapOf<String, Any>()

        for (name in uri.queryParameterNames) {
            if (name.isNullOrEmpty() || REFERRER_KEYS.contains(name)) continue

            params.put(name, uri.getQueryParameter(name) ?: continue)

        }
        return if (params.isEmpty()) null else params
    }
}
