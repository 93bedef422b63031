/*
 * Holds the theme flag, the auth-refresh result and the signed-in user data for the drawer, and
 * reads theme and language settings from SharedPreferences. It implements data-binding Observable
 * through a PropertyChangeRegistry, and observers register and unregister through the callback
 * methods. loadThemeSetting notifies them only when the panda flag actually flips.
 */
package app.theme

import android.content.SharedPreferences
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics.AppPreferences
import app.pushhistory.AuthManager
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.userinfo.UserInfoModel

class OblaRiaViewModel(val oblaRiaService: AuthManager) : ViewModel(), Observable {

    /**
     * True only when the stored theme value maps to PANDA.
     */
    var pandaTheme: Boolean = false
    private val callbacks = PropertyChangeRegistry()
    /**
     * LoadOblaRiaCoroutine fills this with the result of refreshSession.
     */
    val oblaRiaResult = MutableLiveData<Constant.OBLARIAActionResult>()

    /** The signed-in member's data the drawer header shows; null until it is loaded. */
    val userData = MutableLiveData<UserInfoModel?>(null)

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    fun loadThemeSetting(pref: SharedPreferences) =
        with(pref.getInt("panda_setting", Constant.AppTheme.DEFAULT.value)) {
            // Comparing the mapped theme with the current flag means rereading an unchanged
            // setting notifies nobody; a missing key falls back to DEFAULT.
            if ((Constant.AppTheme.fromValue(this) == Constant.AppTheme.PANDA) != pandaTheme) {
                pandaTheme = Constant.AppTheme.fromValue(this) == Constant.AppTheme.PANDA
                // Field id BR._all marks all properties as changed.
                callbacks.notifyCallbacks(this@OblaRiaViewModel, BR._all, null)
            }
        }

    fun loadLanguageSetting(sharedPreferences: SharedPreferences) =
        sharedPreferences.getString(
            "app_language_setting",
            Constant.AppLanguage.JAPANESE.value
        )

    fun applyRepoSetting(repo: AppPreferences, value: Boolean) {
        // Passes value straight to setPnpDialogShow.
        repo.setPnpDialogShow(value)
    }

    /** Forgets the signed-out member: the drawer header's data and the token and subject held in memory. */
    fun clearLocalDB() {
        userData.value = null
        app.model.UserDataCleaner.clearUserSession()
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
