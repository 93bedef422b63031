/*
 * Switches the avatar's shake. When the coaching session's visibility value is false, it clears
 * any animation and sets shakeAnimation on the avatar; otherwise it only clears the avatar's
 * animation.
 */
package app.coaching

class ShakeAnimationAction(private val uiService: NorbeLioUiService) : () -> Unit {
    override fun invoke() {
        if (!uiService.coachingUiDto.visibility.value) {
            with(uiService.homeFragment.homeBinding.headerInclude.avatar) {
                clearAnimation()
                setAnimation(uiService.shakeAnimation)
            }
        } else uiService.homeFragment.homeBinding.headerInclude.avatar.clearAnimation()
    }
}
