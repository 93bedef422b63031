/*
 * Keeps per-service text in the "r10.id.service" preferences file. initialize must supply a
 * Context first; the file handle is then fetched once and cached.
 */
package one.auth

import android.content.Context
import android.content.SharedPreferences

class ServiceStore() {
    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context
    }

    private val holder: PreferencesCache = PreferencesCache()
    private fun getTable(): SharedPreferences? {
        // A null result is not cached, so calls before initialize do nothing and a later
        // initialize still works; once cached, a new context is ignored.
        if (holder.preferences == null) {
            holder.preferences = context?.getSharedPreferences("r10.id.service", Context.MODE_PRIVATE)
        }
        return holder.preferences
    }

    fun saveService(service:String, idToken:String?) {
        getTable()?.edit()?.apply {
            putString(service, idToken)
            // Editor.apply writes asynchronously, and a null idToken removes the entry.
            apply()
        }
    }

    /** The text saved for service, or null (also before initialize). */
    fun getService(service: String): String? = getTable()?.getString(service, null)

    private inner class PreferencesCache {
        var preferences: SharedPreferences? = null
    }
}
