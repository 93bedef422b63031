/*
 * Bundles an AuthManager and an AppPreferences so both travel as one value.
 */
package jp.co.valvilio.cytevan.android.dto.settings

import app.pushhistory.AuthManager
import app.analytics.AppPreferences

data class SettingsViewModelDTO(
    val oblaRiaService: AuthManager,
    val localDataRepo: AppPreferences,
)
