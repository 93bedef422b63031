/*
 * Plays a three-stage Lottie "high five" animation whose assets are picked by an int argument, and
 * records when it was launched. onCreate builds the view model through a factory and stores the
 * Tokyo-calendar launch date in the local repository. initialize then wires the click listeners,
 * reads the type and message id from the arguments, points each of the three animation views at
 * its asset folder and attaches the stage listeners. When stage 1 ends, stage 2 starts and taps
 * are enabled. When stage 3 ends, an appear event is tracked and the user is sent home.
 * lottieState follows these stages, and the tracking ids carry messageId.
 */
package jp.co.valvilio.cytevan.android.view.home.norbelio.highfive

import android.animation.Animator
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import java.text.SimpleDateFormat
import java.util.TimeZone

import app.databinding.LottieBinding
import com.valvilio.gap.ads.mission_core.activity.TypedClickListener
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import app.navdrawer.NavDrawerHighFiveController
import app.di2.AppServices
import factory.ViewModelFactory
import app.highfive.HighFiveViewModel
import app.logging.LogErrorType
import androidx.lifecycle.viewmodel.CreationExtras

import jp.co.valvilio.cytevan.android.common.Constant.HighFiveLottieState
import jp.co.valvilio.cytevan.android.common.Constant.HighFiveType
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.BaseFragment

/**
 * Fragment that plays the high five animation in three stages.
 *
 * Accepts a parameter that indicates which high five the current Fragment instance is for.
 */
class HighFiveFragment : BaseFragment<LottieBinding>(LottieBinding::inflate) {

    /**
     * Set in onCreate from the application's component; until then it is null, and the safe calls
     * below skip logging and tracking.
     */
    var services: AppServices? = null
    var viewModel: HighFiveViewModel? = null
    var type: HighFiveType? = null
    var messageId: String = ""

    /**
     * Passed to the ViewModelFactory in onCreate.
     */
    val dependencies: NavDrawerHighFiveController = NavDrawerHighFiveController(4)

    /**
     * Moves INVISIBLE → BEFORE_HIGH_FIVE when stage 1 starts → AFTER_HIGH_FIVE when stage 3 starts
     * → INVISIBLE when stage 3 ends.
     */
    var lottieState: HighFiveLottieState = HighFiveLottieState.INVISIBLE

    /**
     * With empty extras the provider gets no fragment arguments or saved state, so the view model
     * is built only from what the factory supplies.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    companion object {
        const val HIGH_FIVE_MESSAGE_ID_KEY = "HIGH_FIVE_MESSAGE_ID_KEY"
        /**
         * Used both as the argument key for the type int and as the timed-event name in onResume.
         */
        const val HIGH_FIVE_TAG = "HighFiveFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment; requireContext succeeds here because onCreate
        // runs after attachment.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(dependencies, requireContext())
        )[HighFiveViewModel::class.java]
        /*
        Obtain services instance and access log service if it exists
         */
        val services = (this.activity?.applicationContext as CyteVanApplication).appComponent
        this.services = services
        // The launch date is stored only when both a log service and a view model exist.
        services?.logService?.let { logger ->
            viewModel?.let { vm ->
                val repo = vm.dto.localDataRepo
                val dateService = vm.dto.dateService
                var todayDate = ""
                try {
                    val currentTimezone = TimeZone.getDefault()
                    // Changing the process-wide default makes the SimpleDateFormat created next
                    // format in Tokyo time. The pattern keeps only the day, adds a literal
                    // T00:00:00 and an XXX offset of +09:00, so the result is midnight of the
                    // current Tokyo day.
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
                    todayDate = SimpleDateFormat("yyyy-MM-dd'T'00:00:00XXX")
                        .format(dateService.getCalenderTime())

                    // Restoring the previous default zone has its own handlers, so a failure here
                    // is logged without touching the outer catch.
                    try {
                        TimeZone.setDefault(currentTimezone)
                    } catch (nullPointerException: NullPointerException) {
                        logger.logException(nullPointerException, LogErrorType.NullPointerError)
                    } catch (illegalArgException: IllegalArgumentException) {
                        logger.logException(illegalArgException, LogErrorType.IllegalArgumentError)
                    }
                } catch (nullPointerException: NullPointerException) {
                    logger.logException(nullPointerException, LogErrorType.NullPointerError)
                } catch (illegalArgException: IllegalArgumentException) {
                    logger.logException(illegalArgException, LogErrorType.IllegalArgumentError)
                }

                // Runs even when formatting threw, in which case the initial todayDate value is
                // stored.
                repo.setNorbeLioLastHighFiveLaunch(todayDate)
            }
        }
    }

    override fun LottieBinding.initialize() {
        // Tapping during stage 2 cuts it short and starts stage 3. Taps are off for stage 1 and
        // only turned on once stage 2 starts.
        // The tap and the cross are the glue listeners' HighFive branches (they also track).
        binding.contentView.setOnClickListener(TypedClickListener(this@HighFiveFragment))
        binding.imageView.setOnClickListener(ClaimClickListener2(this@HighFiveFragment))

        try {
            // Bundle.getInt returns 0 for a missing key, and first throws NoSuchElementException
            // when no enum value matches; that exception is caught below. With null arguments,
            // type stays null and no assets load.
            type = arguments?.getInt(HIGH_FIVE_TAG)?.let { type ->
                HighFiveType.values().first { it.value == type }
            }

            // toString on a null String? gives the text "null", which then ends up in both
            // tracking ids.
            messageId = arguments?.getString(HIGH_FIVE_MESSAGE_ID_KEY).toString()

            // Assets must be loaded before the listeners are attached, since the listeners drive
            // playback of these views.
            applyAnimationAssets()
            setupAnimationListeners()
        } catch (exception: NoSuchElementException) {
            services?.logService?.logException(exception, LogErrorType.UnexpectedError)
            // Any unknown type ends the screen and returns home.
            backToHomeScreen(services?.logService)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to the fragment logs the event again.
        services?.logService?.logTimedEvent("$HIGH_FIVE_TAG")
    }

    /**
     * Records the three stage paths on vm.dto, then loads each into its animation view; nothing
     * happens while type or viewModel is null.
     */
    private fun applyAnimationAssets() {
        type?.let {
            viewModel?.let { vm ->
                when (it) {
                    HighFiveType.MARATHON -> {
                        vm.dto.stage1ImageAssetLocation = "high_five/marathon/stage_1"
                        vm.dto.stage1JsonLocation = "high_five/marathon/stage_1.json"

                        vm.dto.stage2ImageAssetLocation = "high_five/marathon/stage_2"
                        vm.dto.stage2JsonLocation = "high_five/marathon/stage_2.json"

                        vm.dto.stage3ImageAssetLocation = "high_five/marathon/stage_3"
                        vm.dto.stage3JsonLocation = "high_five/marathon/stage_3.json"
                    }
                    HighFiveType.SUPERSALE -> {
                        vm.dto.stage1ImageAssetLocation = "high_five/super_sale/stage_1"
                        vm.dto.stage1JsonLocation = "high_five/super_sale/stage_1.json"

                        vm.dto.stage2ImageAssetLocation = "high_five/super_sale/stage_2"
                        vm.dto.stage2JsonLocation = "high_five/super_sale/stage_2.json"

                        vm.dto.stage3ImageAssetLocation = "high_five/super_sale/stage_3"
                        vm.dto.stage3JsonLocation = "high_five/super_sale/stage_3.json"
                    }
                }

                // The image folder is set before the JSON so that images referenced by the
                // animation resolve from this stage's folder.
                binding.firstAnimationView.imageAssetsFolder = vm.dto.stage1ImageAssetLocation
                binding.firstAnimationView.setAnimation(vm.dto.stage1JsonLocation)

                binding.secondAnimationView.imageAssetsFolder = vm.dto.stage2ImageAssetLocation
                binding.secondAnimationView.setAnimation(vm.dto.stage2JsonLocation)

                binding.thirdAnimationView.imageAssetsFolder = vm.dto.stage3ImageAssetLocation
                binding.thirdAnimationView.setAnimation(vm.dto.stage3JsonLocation)
            }
        }
    }

    private fun setupAnimationListeners() {
        binding.firstAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Taps stay off for all of stage 1, so stage 2 cannot be skipped early.
                binding.contentView.isClickable = false

                lottieState = HighFiveLottieState.BEFORE_HIGH_FIVE

                sendAppearRATBeforeHighFive()
            }

            override fun onAnimationEnd(animation: Animator) {
                // Stage 2 is shown before stage 1 is hidden, so no empty frame appears between
                // them.
                playAnimationStage2AndEnableClick()

                binding.firstAnimationView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        binding.thirdAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Stage 3 may start from a tap during stage 2, which the tap listener handles.
                lottieState = HighFiveLottieState.AFTER_HIGH_FIVE
            }

            override fun onAnimationEnd(animation: Animator) {
                sendAppearRATAfterHighPlays()
                // The state goes back to INVISIBLE only after navigation home has been requested.
                backToHomeScreen(services?.logService)
                lottieState = HighFiveLottieState.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun playAnimationStage2AndEnableClick() {
        // The view is made visible before playing, because it may start out hidden.
        binding.secondAnimationView.visibility = View.VISIBLE
        binding.secondAnimationView.playAnimation()
        // Taps are enabled only now, which is what lets the tap listener cut stage 2 short.
        binding.contentView.isClickable = true
    }

    private fun sendAppearRATBeforeHighFive() {
        // The page is "top"; the 01 id marks the appearance before the high five.
        services?.ratService?.trackAppear(
            "top",
            "ptc_hitouch_modal-01_app_$messageId"
        )
    }

    private fun sendAppearRATAfterHighPlays() {
        // The 02 id marks the appearance after stage 3 has finished.
        services?.ratService?.trackAppear(
            "top",
            "ptc_hitouch_modal-02_app_$messageId"
        )
    }
}
