package preferences

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

/** The appearance settings the running app applies app-wide: its language and its theme. */
object AppPreferences {

    /** The theme (Constant.AppTheme value) the app runs with since the last applyTheme. */
    var appTheme: Int = 0
        private set

    /** Makes [languageCode] the language of every screen of the app (AppCompat's app locales). */
    fun setLanguage(languageCode: String) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageCode))
    }

    fun applyTheme(theme: Int) {
        appTheme = theme
    }
}
