/*
 * Shows a full-screen sign-in error with a bold title and a looping animated image, and sends
 * reload and open-browser clicks to TypedClickListener and ClaimClickListener2. onCreate gathers
 * the services, the preferences and an OblaRiaViewModel; onViewCreated then binds the view, finds
 * the NavController, and starts the animation, the listeners and the observers in that order. If
 * any of those steps throws IllegalArgumentException, the activity is restarted. Each action
 * result hides the spinner, re-enables reload and may replace this screen with home or the login
 * screen, in one case after clearing stored user data.
 */
package jp.co.valvilio.cytevan.android.view.error

import app.accesstoken.OblaRiaViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.Navigation
import viewmodel.AuthSharedViewModel
import android.widget.ImageView
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import com.valvilio.gap.ads.mission_core.activity.TypedClickListener
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import android.widget.ProgressBar
import androidx.navigation.NavOptions
import app.model.UserDataCleaner
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import app.databinding.ErrorViewBinding
import app.di2.AppServices
import app.pushhistory.AuthManager
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import callbacks2.LoadingView
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView
import app.listeners.ScreenObserver
import app.logging.LogErrorType

@Suppress("unused")
class LoginErrorFragment : Fragment(R.layout.fragment_login_error) {
    /**
     * View models made through this fragment's default factory get an empty CreationExtras, with
     * no arguments or saved-state keys.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    lateinit var binding: ErrorViewBinding
    lateinit var viewModel: OblaRiaViewModel
    private lateinit var oblaRiaService: AuthManager
    /**
     * Stays null when the host activity is not a LoadingView.
     */
    private var mainViewDelegate: LoadingView? = null
    private lateinit var navController: NavController
    private lateinit var appComponent: AppServices
    /**
     * Scoped to the activity, so every fragment of that activity that asks for AuthSharedViewModel
     * shares this instance.
     */
    private val errorViewModel: AuthSharedViewModel by activityViewModels()
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before the view model factory below runs, because the factory passes it to
        // OblaRiaViewModel.
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.cache
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        // A private preferences file that onActionResult hands to UserDataCleaner when a result
        // asks for user data to be cleared.
        sharedPreferences = requireContext().getSharedPreferences(
            "Rakuten Point Club",
            Context.MODE_PRIVATE
        )
        if (activity is LoadingView) {
            mainViewDelegate = activity as LoadingView
        }
        // This factory builds OblaRiaViewModel whatever class is asked for, so the unchecked cast
        // holds only for OblaRiaViewModel requests.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return OblaRiaViewModel(oblaRiaService) as T
            }
        }).get(OblaRiaViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding = ErrorViewBinding.bind(view)
            // Navigation.findNavController throws IllegalArgumentException when the host view has
            // no NavController, which sends control to the catch below.
            navController = activity?.let { Navigation.findNavController(it, R.id.nav_host_fragment) }!!
            (binding.errorTitle as FontableTextView).setTypeface(null, Typeface.BOLD)
            // These calls need binding and navController set above; the observers come last
            // because the results they deliver trigger navigation.
            playAnimation()
            setClickListeners()
            observeViewModel()
        } catch (e: IllegalArgumentException) { // Restart the activity when setup fails
            appComponent.logService.logException(e, LogErrorType.IllegalArgumentError)
            (activity as MainActivity).restartActivity()
        }
    }

    private fun setClickListeners() {
        (binding.reloadButton as View).setOnClickListener(TypedClickListener(this))
        (binding.openBrowserButton as View).setOnClickListener(ClaimClickListener2(this))
    }

    @SuppressLint("Range")
    private fun playAnimation() {
        try { // Load animated error image
            val animationDrawable = ApngDrawable.decode(resources, R.raw.animated_error).apply {
                loopCount = ANIMATION_LOOP

            }
            (binding.errorImage as ImageView).setImageDrawable(animationDrawable)
            animationDrawable.start()
        } catch (e: ApngException) {
            appComponent.logService.logException(e, LogErrorType.UnexpectedError)
        }
    }

    private fun observeViewModel() {
        // LiveData hands a newly registered observer its latest value, so a re-created view
        // receives the last stored result right away.
        viewModel.actionResult.observe(viewLifecycleOwner) { result -> onActionResult(result) }
        errorViewModel.loginErrorModel.observe(viewLifecycleOwner, ScreenObserver(this))
    }

    /**
     * The sign-in check the reload started has ended: the spinner goes and reload works again. Home
     * and the login screen replace this screen; an error keeps it.
     */
    private fun onActionResult(result: OBLARIAActionResult?) {
        (binding.errorLoadingView as ProgressBar).visibility = View.GONE
        (binding.reloadButton as View).isEnabled = true
        // Pops back to loginErrorFragment inclusive before each navigation, so pressing Back on
        // the new screen does not return here.
        val leaveThisScreen = NavOptions.Builder().setPopUpTo(R.id.loginErrorFragment, true).build()
        // For example, SHOW_HOME_SCREEN pops this screen and opens nav_home; null or any other
        // value leaves the screen in place with the spinner gone.
        when (result) {
            OBLARIAActionResult.SHOW_HOME_SCREEN -> navController.navigate(R.id.nav_home, null, leaveThisScreen)
            OBLARIAActionResult.SHOW_LOGIN_SCREEN_WITH_CLEAR_DATA -> {
                // User data in the preferences file is cleared only for this result;
                // SHOW_LOGIN_SCREEN keeps it.
                UserDataCleaner.clearUserData(sharedPreferences)
                // The login screen that led here goes too: its result would route back to this screen.
                navController.popBackStack(R.id.proceedLoginFragment, true)
                // When proceedLoginFragment is not on the back stack, popBackStack returns false
                // and removes nothing, but the navigation still happens.
                navController.navigate(R.id.proceedLoginFragment, null, leaveThisScreen)
            }
            OBLARIAActionResult.SHOW_LOGIN_SCREEN -> {
                navController.popBackStack(R.id.proceedLoginFragment, true)
                navController.navigate(R.id.proceedLoginFragment, null, leaveThisScreen)
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every observer registered under this view's lifecycle owner on both LiveData
        // objects, including the ScreenObserver.
        viewModel.actionResult.removeObservers(viewLifecycleOwner)
        errorViewModel.loginErrorModel.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from the background, not only on first
        // display.
        appComponent.logService.logTimedEvent("LoginErrorFragment")
    }

    companion object {
        /**
         * Loop count for the animated error image, also used by the other screens that show it.
         */
        const val ANIMATION_LOOP = 100
    }
}
