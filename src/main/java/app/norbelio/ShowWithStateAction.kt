package app.norbelio

import kotlin.jvm.internal.Ref

class ShowWithStateAction(
    private val flag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit,
    private val state: NorbeLioController,
    private val flag2: Ref.BooleanRef,
    private val flag3: Ref.BooleanRef,
    private val flag4: Ref.BooleanRef
) : () -> Unit {
    /**
     * Marks flag set, then passes allConditionsMet's result with the first condition fixed to true
     * and flag2 to flag4 after it.
     */
    override fun invoke() {
        flag.element = true
        callback(
            state.allConditionsMet(
                true,
                flag2.element,
                flag3.element,
                flag4.element
            )
        )
    }
}
