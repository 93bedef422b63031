/*
 * Marks a shared done flag, then reports the combined coaching conditions to the callback, reading
 * the shared flags at call time.
 */
package app.norbelio

import kotlin.jvm.internal.Ref

class CoachingGateB(
    private val doneFlag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit,
    private val controller: NorbeLioController,
    private val viewedFlag: Ref.BooleanRef,
    private val eligibleFlag: Ref.BooleanRef,
    private val startedFlag: Ref.BooleanRef
) : Function0<Unit> {
    override fun invoke() {
        doneFlag.element = true
        // The uphold-available argument is fixed to true, so only viewed, eligible and started
        // decide the result.
        callback.invoke(controller.allConditionsMet(viewedFlag.element, eligibleFlag.element, startedFlag.element, true))
    }
}
