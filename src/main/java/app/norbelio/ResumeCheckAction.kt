/*
 * Sets flag, then reports to the callback the AND of flag2 and flag3, read at invoke time.
 */
package app.norbelio

import kotlin.jvm.internal.Ref

class ResumeCheckAction(
    private val flag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit,
    private val flag2: Ref.BooleanRef,
    private val flag3: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        flag.element = true
        callback(flag2.element && flag3.element)
    }
}
