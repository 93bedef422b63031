package viewmodel

abstract class CreationExtras internal constructor() {
    /**
     * Kept in the base class so that MutableCreationExtras can copy another instance's entries.
     */
    internal val extras = mutableMapOf<Key<*>, Any?>()

    /**
     * Keys for a [CreationExtras]
     */
    interface Key<T>

    /**
     * Returns current value associated with the given [Key] or `null` if there is no such value
     *
     * @param key a [Key] to lookup
     * @return the value associated with the key
     */
    abstract operator fun <T : Any> get(key: Key<T>): T?

    /**
     * Empty extras.
     */
    object Empty : CreationExtras() {
        // Always null; its map is never filled.
        override fun <T : Any> get(key: Key<T>): T? = null
    }
}
