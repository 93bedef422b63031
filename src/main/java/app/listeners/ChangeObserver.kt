package app.listeners

import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import app.model.UserDataCleaner
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import jp.co.valvilio.cytevan.android.model.inappreview.InAppReviewModel
import jp.co.valvilio.cytevan.android.view.proceedlogin.ProceedLoginFragment
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment
import app.logging.LogErrorType
import home.push.ErrorMessagePoster

/**
 * One observer for several screens; the constructor fixes kind, and kind picks the branch that
 * reads the value: 0 MainActivity's in-app review answer, 1 the login screen's sign-in result.
 */
class ChangeObserver private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Observer<Any?> {

    constructor(target: MainActivity) : this(0, target)
    constructor(target: ProceedLoginFragment) : this(1, target)
    constructor(target: QuariDexFragment) : this(2, target)

    override fun onChanged(value: Any?) {
        when (kind) {
            // MainActivity: the review API's answer. Its time is stored; when a review is wanted,
            // the review flow runs (the activity drops it again if it stops first).
            0 -> {
                val activity = target as MainActivity
                val model = value as InAppReviewModel? ?: return
                activity.mainActivityViewModel.mainDto.localDataRepo
                    .setAppReviewApiCallTimestamp(System.currentTimeMillis())
                if (model.data?.appReviewNeeded == true) {
                    activity.mainHandler.post(activity.backRunnable)
                }
            }

            // QuariDexFragment: a failed card or token request is logged and puts the card into
            // its error state.
            2 -> {
                val viewModel = (target as QuariDexFragment).quariDexViewModel
                val error = value as Throwable? ?: return
                viewModel.isRefreshing = false
                viewModel.dto.appComponent.logService.logRequestError(Exception(error), LogErrorType.BackendApiError, error.message, "")
                ErrorMessagePoster.post(error.message ?: "", viewModel.uiState)
            }

            // ProceedLoginFragment: routes on the sign-in result as the splash does.
            else -> {
                val fragment = target as ProceedLoginFragment
                when (value as OBLARIAActionResult?) {
                    OBLARIAActionResult.SHOW_HOME_SCREEN -> fragment.navController.navigate(
                        R.id.nav_home, null,
                        NavOptions.Builder().setPopUpTo(R.id.proceedLoginFragment, true).build()
                    )
                    OBLARIAActionResult.SHOW_ERROR_SCREEN,
                    OBLARIAActionResult.SHOW_NO_BROWSER_ERROR_SCREEN -> {
                        // "Log in" blocked the window; no login result will come to clear it.
                        fragment.listener.setLoginEnabled(false)
                        fragment.navController.navigate(
                            R.id.action_proceedLoginFragment_to_loginErrorFragment, null, null
                        )
                    }
                    OBLARIAActionResult.SHOW_LOGIN_SCREEN_WITH_CLEAR_DATA -> {
                        UserDataCleaner.clearUserData(fragment.sharedPref)
                        fragment.enableLoginButton()
                    }
                    OBLARIAActionResult.SHOW_LOGIN_SCREEN -> fragment.enableLoginButton()
                    else -> Unit
                }
            }
        }
    }
}
