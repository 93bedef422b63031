package language

import android.content.Context
import java.util.Locale

/** Switches the app's locale to a language code ("ja", "en") for the screens shown from now on. */
class LanguageHelper {

    /**
     * Makes [languageCode] the process default locale and the locale of [context]'s resources, so
     * strings read from it afterwards come in that language.
     */
    fun applyLanguage(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
