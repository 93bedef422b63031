/*
 * Holds one shared ServiceStore for the whole process.
 */
package one.auth

object ServiceStoreHolder {
    val instance = ServiceStore()
}
