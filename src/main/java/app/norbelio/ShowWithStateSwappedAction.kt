package app.norbelio

import kotlin.jvm.internal.Ref

class ShowWithStateSwappedAction(
    private val flag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit,
    private val state: NorbeLioController,
    private val flag2: Ref.BooleanRef,
    private val flag3: Ref.BooleanRef,
    private val flag4: Ref.BooleanRef
) : () -> Unit {
    /**
     * Like ShowWithStateAction, but true fills the second condition slot and flag2 the first.
     */
    override fun invoke() {
        flag.element = true
        callback(
            state.allConditionsMet(
                flag2.element,
                true,
                flag3.element,
                flag4.element
            )
        )
    }
}
