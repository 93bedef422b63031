/*
 * Callback pair reporting a new Counted state or a failure message.
 */
package analytics

internal interface StateListener {
    fun onStateChanged(state: Counted?)
    fun onFailure(error: String?)
}
