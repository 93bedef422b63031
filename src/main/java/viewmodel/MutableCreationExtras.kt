package viewmodel

/**
 * Mutable implementation of [CreationExtras].
 *
 *
 * Constructor that fills initial extras with values from [initialExtras]. You can pass
 * empty [CreationExtras] if you don't want to fill initial extras.
 *
 * @param initialExtras initial extras
 */
class MutableCreationExtras constructor(initialExtras: CreationExtras = CreationExtras.Empty) :
    CreationExtras() {
    init {
        // Copies the entries once at construction, so later changes to initialExtras are not seen
        // here.
        extras.putAll(initialExtras.extras)
    }


    override fun <T : Any> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    /**
     * Associates the specified [t] with the specified [key] in this extras
     */
    operator fun <T : Any> set(key: Key<T>, t: T?) {
        // A null t stores a null entry, which get reports the same as a missing key.
        extras[key] = t
    }

}
