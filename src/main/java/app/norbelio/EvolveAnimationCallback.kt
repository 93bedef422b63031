package app.norbelio

/**
 * Calls onRepeat on every loop repeat; the per-frame callback does nothing.
 */
class EvolveAnimationCallback(
    private val onRepeat: () -> Unit,
) : b9.b_2 {

    @Deprecated("Use onAnimationRepeat", ReplaceWith(""))
    override fun a(drawable: b9.a_2, frameIndex: Int) {
    }

    override fun b(
        drawable: b9.a_2,
        loopNumber: Int
    ) {
        onRepeat()
    }
}
