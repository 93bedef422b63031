/*
 * Marks flag, then forwards the result of controller.allConditionsMet to the callback. All three
 * referenced flags are read when invoke runs.
 */
package app.norbelio

import kotlin.jvm.internal.Ref

class ShowWithStateSwappedAction(
    private val flag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit,
    private val controller: NorbeLioController,
    private val viewedFlag: Ref.BooleanRef,
    private val startedFlag: Ref.BooleanRef,
    private val upholdAvailableFlag: Ref.BooleanRef
) : () -> Unit {
    /**
     * Like ShowWithStateAction, but true fills the second condition slot and viewedFlag the first.
     */
    override fun invoke() {
        // flag is set before the check, so it is already true by the time the callback runs.
        flag.element = true
        callback(
            controller.allConditionsMet(
                viewedFlag.element,
                true,
                startedFlag.element,
                upholdAvailableFlag.element
            )
        )
    }
}
