package app.norbelio

import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.coaching.NorbeLioUiService
import app.databinding.DrawerBinding
import app.support.NavDrawerBinder
import com.linecorp.apng.ApngDrawable
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

/**
 * Plays the coaching overlay's animations on the home header's coaching card: the panda's jump,
 * the card's appear (fade in) and expand (grow from the left), and each message's fade in. Each
 * tells its callback when it has ended; the message callbacks hear whether the coaching card is
 * shown (the binding shows the message itself once its sequence has started).
 */
class NorbeLioStepPresenter(
    val uiService: NorbeLioUiService,
    val navDrawerBinder: NavDrawerBinder,
    val homeFragment: HomeFragment,
    val presenter: NorbeLioPresenter
) {
    /**
     * Plays the panda on the card's panda view. With no panda loaded yet nothing plays and nothing
     * follows; nor with one already playing, whose card goes on already (the start after the modals,
     * 9.3 s on in the day's first home, comes over a card shown since).
     */
    fun playPandaAnimation(panda: Drawable?, onFinished: () -> Unit) {
        if (panda !is ApngDrawable || panda.isRunning) return
        homeFragment.homeBinding.headerInclude.arrowIcon.setImageDrawable(panda)
        if (panda.loopCount == 0) {
            // A panda that loops forever never ends: the card goes on while it plays.
            panda.start()
            onFinished()
            return
        }
        panda.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                panda.unregisterAnimationCallback(this)
                onFinished()
            }
        })
        panda.start()
    }

    fun playAppearAnimation(binding: DrawerBinding, onFinished: () -> Unit) {
        val card = binding.headerInclude.container
        card.alpha = 0f
        card.visibility = View.VISIBLE
        card.animate().alpha(1f).setDuration(DURATION_MS).withEndAction(onFinished).start()
    }

    fun playExpandAnimation(binding: DrawerBinding, onFinished: () -> Unit) {
        val card = binding.headerInclude.container
        card.pivotX = 0f
        card.scaleX = 0f
        card.visibility = View.VISIBLE
        card.animate().scaleX(1f).setDuration(DURATION_MS).withEndAction(onFinished).start()
    }

    /** The panda slides in from the card's left edge, then the card shows. */
    fun playEntranceAnimation(background: View, panda: View, onFinished: () -> Unit) {
        background.visibility = View.VISIBLE
        panda.visibility = View.VISIBLE
        panda.translationX = -(panda.width.toFloat() + panda.left)
        panda.animate().translationX(0f).setDuration(DURATION_MS).withEndAction(onFinished).start()
    }

    fun playFirstMessageAnimation(binding: DrawerBinding, onFinished: (Boolean) -> Unit) =
        fadeInMessage(binding, onFinished)

    fun playNextMessageAnimation(binding: DrawerBinding, onFinished: (Boolean) -> Unit) =
        fadeInMessage(binding, onFinished)

    private fun fadeInMessage(binding: DrawerBinding, onFinished: (Boolean) -> Unit) {
        val message = binding.headerInclude.label
        message.alpha = 0f
        message.animate().alpha(1f).setDuration(DURATION_MS)
            .withEndAction { onFinished(binding.headerInclude.root.isShown) }.start()
    }

    private companion object {
        const val DURATION_MS = 300L
    }
}
