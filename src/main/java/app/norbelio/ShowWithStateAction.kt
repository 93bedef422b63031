package app.norbelio

import kotlin.jvm.internal.Ref

class ShowWithStateAction(
    private val flag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit,
    private val controller: NorbeLioController,
    private val eligibleFlag: Ref.BooleanRef,
    private val startedFlag: Ref.BooleanRef,
    private val upholdAvailableFlag: Ref.BooleanRef
) : () -> Unit {
    /**
     * Marks flag set, then passes allConditionsMet's result with the first condition fixed to true
     * and the eligible, started and upholdAvailable flags after it.
     */
    override fun invoke() {
        flag.element = true
        callback(
            controller.allConditionsMet(
                true,
                eligibleFlag.element,
                startedFlag.element,
                upholdAvailableFlag.element
            )
        )
    }
}
