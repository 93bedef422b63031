/*
 * Abstract source of a string key that subclasses supply through key().
 */
package analytics

internal abstract class KeyProvider {
    abstract fun key(): String
}
