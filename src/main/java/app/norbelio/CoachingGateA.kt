package app.norbelio

import kotlin.jvm.internal.Ref

class CoachingGateA(
    private val doneFlag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit,
    private val controller: NorbeLioController,
    private val flag1: Ref.BooleanRef,
    private val flag2: Ref.BooleanRef,
    private val flag3: Ref.BooleanRef
) : Function0<Unit> {
    /**
     * The done flag is set before the callback runs. This gate's own condition is passed as true
     * in the started slot.
     */
    override fun invoke() {
        doneFlag.element = true
        callback.invoke(controller.allConditionsMet(flag1.element, flag2.element, true, flag3.element))
    }
}
