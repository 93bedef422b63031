// Stand-in for the ID login SDK's session store contract (outside code, not served), with the in-memory store it uses when user presence is on.
package one.auth

interface SecureStore {
    fun put(key: String, value: String)
    operator fun get(key: String): String?
    fun remove(key: String)
    fun keys(): Set<String>
}

/** Keeps sessions in memory only, for the life of the process. */
class AgentFormatter : SecureStore {
    private val values = java.util.concurrent.ConcurrentHashMap<String, String>()
    override fun put(key: String, value: String) { values[key] = value }
    override fun get(key: String): String? = values[key]
    override fun remove(key: String) { values.remove(key) }
    override fun keys(): Set<String> = values.keys.toSet()
}
