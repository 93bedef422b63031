/*
 * A zero-argument action that always calls the callback with true.
 */
package app.norbelio

class NorbeLioTrueAction(
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
