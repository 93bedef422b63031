/*
 * Adapts a Boolean callback into a no-argument function that always passes true.
 */
package app.norbelio

class BooleanCallbackInvoker(
    private val callback: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        callback.invoke(true)
    }
}
