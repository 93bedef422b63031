/*
 * Works like YesStateCallbackA: it writes YES into stateRef and then reports statusRef's value.
 */
package app.norbelio

import app.model.Answer
import kotlin.jvm.internal.Ref

class YesStateCallbackB(
    private val stateRef: Ref.ObjectRef<Answer>,
    private val callback: (Boolean) -> Unit,
    private val statusRef: Ref.ObjectRef<Answer>
) : Function0<Unit> {
    override fun invoke() {
        stateRef.element = Answer.YES
        // statusRef is read only after stateRef has been written, so a shared Ref yields YES.
        callback.invoke(statusRef.element.value)
    }
}
