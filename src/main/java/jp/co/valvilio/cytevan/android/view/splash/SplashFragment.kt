/*
 * Runs the launch screen. It builds a theme view model on the app cache, starts the session lookup
 * in a coroutine tied to the view, and loads the splash image and colour. The lookup's result is
 * published to the view model's oblaRiaResult, which TabFragmentObserver watches for this
 * fragment. handleActionResult turns a result into navigation. showSplashScreen runs once the
 * image has loaded, or at once when no image is ready, and every route removes the splash from the
 * back stack.
 */
package jp.co.valvilio.cytevan.android.view.splash

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.databinding.SplashBinding
import authclient.AuthClientFactory
import callbacks2.LoadingView
import ralvavex.ClientConfigurator
import app.logging.LogDelegate
import app.model.UserDataCleaner
import app.splash.SplashModule
import app.theme.LoadOblaRiaCoroutine
import app.theme.OblaRiaViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.TabFragmentObserver
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import kotlinx.coroutines.launch
import splash.SplashBackgroundColorAction
import splash.SplashLoadErrorHandler

/**
 * The first screen. It shows the splash theme (colour and image that MainActivity's SplashPresenter
 * prepared) and asks the login service whether the session is usable; once both the screen is
 * displayed and the answer is in, it routes on to home, the login screen or the login error screen.
 */
class SplashFragment : Fragment() {

    lateinit var binding: SplashBinding
    lateinit var loggerService: LogDelegate
    private lateinit var viewModel: OblaRiaViewModel

    var isDisplayed = false
    var isResultReceived = false
    var actionResult: OBLARIAActionResult? = null

    /** An answer arrived before the screen was displayed and waits to be handled. */
    val hasPendingAction: Boolean
        get() = isResultReceived

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the application class is not CyteVanApplication.
        val appComponent = (requireActivity().applicationContext as CyteVanApplication).appComponent
        loggerService = appComponent.logService
        // A custom factory is needed because OblaRiaViewModel takes the cache in its constructor.
        // Keyed to this fragment, the same instance comes back after a configuration change, and
        // the factory runs only the first time.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                OblaRiaViewModel(appComponent.cache) as T
        })[OblaRiaViewModel::class.java]
        viewModel.loadThemeSetting(preferences())
        // Tying the observer to the view lifecycle ends observation when the view is destroyed, so
        // no update reaches a dead binding.
        viewModel.oblaRiaResult.observe(viewLifecycleOwner, TabFragmentObserver(this))
        // The login service is set up with the sign-in client first; only then can it look the session up.
        val client = AuthClientFactory.createClient(requireContext(), ClientConfigurator)
        // The coroutine is cancelled with the view. It runs on the main thread, so
        // oblaRiaResult.value may be set directly.
        viewLifecycleOwner.lifecycleScope.launch {
            val setUp = appComponent.cache.initialize(requireContext().packageName, client)
            // NO_ACTION means setup had nothing to report, so the full load runs. Any other setup
            // result is published as it is, and the load is skipped.
            if (setUp == OBLARIAActionResult.NO_ACTION) LoadOblaRiaCoroutine(viewModel).load() else viewModel.oblaRiaResult.value = setUp
        }

        // When imageReady is false, Glide is skipped and the colour is applied at once.
        val splash = SplashModule(6).getSplashViewModel(requireActivity())
        if (splash.imageReady) {
            val onError = SplashLoadErrorHandler(this)
            Glide.with(this).load(splash.imgUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    // A null exception is replaced, so the handler always receives a non-null one.
                    onError(e ?: GlideException("splash image"))
                    // Returning false lets Glide go on with its own error handling for the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    showSplashScreen()
                    // Returning false lets Glide still put the drawable into iconView. The colour
                    // is applied only after the image is ready, so both appear together.
                    return false
                }
            }).into(binding.iconView)
        } else {
            showSplashScreen()
        }
    }

    /** Shows the splash in its theme colour; a waiting answer is handled then. */
    fun showSplashScreen() {
        val splash = SplashModule(6).getSplashViewModel(requireActivity())
        // A null bgColor falls back to white.
        SplashBackgroundColorAction(this, splash.bgColor ?: Color.WHITE).invoke()
    }

    fun handleActionResult(result: OBLARIAActionResult?) {
        // A null result, NO_ACTION and any value not listed all go to home.
        when (result) {
            OBLARIAActionResult.SHOW_LOGIN_SCREEN -> routeTo(R.id.proceedLoginFragment)
            OBLARIAActionResult.SHOW_LOGIN_SCREEN_WITH_CLEAR_DATA -> {
                // User data is cleared before navigating, so the login screen starts with nothing
                // stored in these preferences.
                UserDataCleaner.clearUserData(preferences())
                routeTo(R.id.proceedLoginFragment)
            }
            OBLARIAActionResult.SHOW_ERROR_SCREEN,
            OBLARIAActionResult.SHOW_NO_BROWSER_ERROR_SCREEN -> routeTo(R.id.loginErrorFragment)
            else -> {
                routeTo(R.id.nav_home)
                // Loading has finished: a URL from the launching intent (a tapped push) opens now.
                (activity as? LoadingView)?.hideLoading()
            }
        }
    }

    private fun routeTo(destination: Int) {
        // Popping up to splashFragment inclusive means that going back from the destination does
        // not return to the splash.
        findNavController().navigate(
            destination, null,
            NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
        )
    }

    /**
     * This is the same preferences file that loadThemeSetting and clearUserData are given.
     */
    private fun preferences() =
        requireContext().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
}
