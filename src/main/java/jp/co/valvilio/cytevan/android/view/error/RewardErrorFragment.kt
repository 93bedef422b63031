/*
 * Shows an error screen: onViewCreated binds the layout, reads the log and SDK services from the
 * application's appComponent, and builds an AccessTokenViewModel through a factory that captures
 * them. It then starts ErrorStateLoader in the lifecycle scope and plays an animated error image.
 * It also hands this fragment to the listener objects for the reload, open-browser and toolbar
 * back controls. onResume logs a timed event under the class's simple name.
 */
package jp.co.valvilio.cytevan.android.view.error

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.di2.AppServices
import app.accesstoken.AccessTokenViewModel
import app.databinding.LayoutBinding
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.pushhistory.RewardActionQueue

import accesstoken2.AccessTokenApi
import accesstoken2.AccessTokenClient

import ralvavex.ErrorStateLoader

import com.linecorp.apng.ApngDrawable

import callback.CallbackListener
import callbacks2.LoadingView

import com.linecorp.apng.decoder.ApngException
import androidx.lifecycle.lifecycleScope
import com.valvilio.gap.ads.mission_core.activity.DispatchingClickListener
import com.valvilio.gap.ads.mission_core.activity.SwitchClickListener
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedViewClickListener

import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import api.RetrofitClient

/**
 * Error screen with reload, open-in-browser and back actions. The host activity's application must
 * be a CyteVanApplication.
 */
class RewardErrorFragment : Fragment(R.layout.fragment_reward_error) {

    /**
     * Stays null unless the host activity implements CallbackListener.
     */
    var listener: CallbackListener? = null
    private var mainViewUpdateListener: LoadingView? = null
    private lateinit var sharedPref: SharedPreferences
    private lateinit var appComponent: AppServices
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutBinding
    private lateinit var logService: LogDelegate
    private lateinit var rewardSdkService: RewardActionQueue
    /**
     * Scoped to this fragment by ViewModelProvider(this, ...), so a stored instance is reused
     * instead of calling the factory again.
     */
    lateinit var viewModel: AccessTokenViewModel
    private val handler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        appComponent.logService.logTimedEvent(RewardErrorFragment::class.java.getSimpleName())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = LayoutBinding.bind(view)

        // Requires the application to be a CyteVanApplication. appComponent must be set here,
        // before onResume reads its logService.
        this.appComponent =
            (this.activity?.applicationContext as CyteVanApplication)
                .appComponent

        // Private preferences file, handed unchanged to the view model below.
        this.sharedPref =
            requireContext().getSharedPreferences(
                "Rakuten Point Club",
                Context.MODE_PRIVATE
            )
        // Both services must be assigned before the factory runs, because get() calls create
        // synchronously when no stored model exists and create reads these lateinit fields.
        rewardSdkService =
            (this.activity?.applicationContext as CyteVanApplication).appComponent.sdkService
        logService = (activity?.applicationContext as CyteVanApplication).appComponent.logService

        this.viewModel =
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    // The factory builds an AccessTokenViewModel whatever modelClass is passed, so
                    // the cast only holds because get() below asks for that class.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return AccessTokenViewModel(
                            sharedPref,
                            AccessTokenClient(
                                RetrofitClient.getRetrofit()
                                    .create(AccessTokenApi::class.java)
                            ),
                            rewardSdkService,
                            logService
                        ) as T
                    }
                }
            ).get(AccessTokenViewModel::class.java)

        // The is-check guards the cast, so an activity without the interface leaves listener null
        // instead of throwing.
        if (activity is CallbackListener) {
            listener = activity as CallbackListener
        }

        binding.errorTitle.setTypeface(null, Typeface.BOLD)

        // The block waits until the lifecycle is at least STARTED and is suspended while it drops
        // below that.
        lifecycleScope.launchWhenStarted {
            ErrorStateLoader(this@RewardErrorFragment).load()
        }

        // A decode failure is only logged, and the catch does not return, so the listeners below
        // are still attached.
        try {
            val drawable = ApngDrawable.decode(this.resources, R.raw.animated_error)
            // Uses the loop count defined on LoginErrorFragment, so both screens animate the same
            // number of times.
            drawable.setLoopCount(LoginErrorFragment.ANIMATION_LOOP)

            this.binding.errorImage.setImageDrawable(drawable)
            drawable.start()
        } catch (e: ApngException) {
            this.appComponent.logService.logException(e, LogErrorType.UnexpectedError)
        }
        this.binding.reloadView.setOnClickListener(AchievedViewClickListener(this))
        this.binding.openBrowserView.setOnClickListener(DispatchingClickListener(this))
        if (activity is LoadingView) {
            this.mainViewUpdateListener = this.activity as LoadingView
        }

        // Casts the included view to the appcompat Toolbar and throws ClassCastException if the
        // layout holds another type.
        val toolbar = this.binding.toolbarContainer.toolbar as Toolbar
        toolbar.setNavigationIcon(R.drawable.ic_back)
        // The back icon gets a content description only in this build type.
        if (BuildConfig.BUILD_TYPE == "automationqa") {
            toolbar.contentDescription = "back"
        }
        toolbar.title = getString(R.string.title_reward)
        toolbar.setNavigationOnClickListener(SwitchClickListener(this))
    }

    companion object
}
