/*
 * Saves the chosen app theme and applies it when the panda switch is toggled, logging a setting
 * click for each direction. Checked stores and applies AppTheme.PANDA, and unchecked stores and
 * applies AppTheme.DEFAULT.
 */
package settings.listeners

import android.widget.CompoundButton
import jp.co.valvilio.cytevan.android.common.Constant.AppTheme
import jp.co.valvilio.cytevan.android.view.settings.SettingsFragment
import preferences.AppPreferences

class PandaThemeSwitchListener(
    val fragment: SettingsFragment
) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Inside with, settingsViewModel and analyticsService are the fragment's; each branch
        // saves the theme value before tracking the click and applying it.
        with(fragment) {
            if (isChecked) {
                settingsViewModel.viewModelDTO.localDataRepo.setPandaSetting(AppTheme.PANDA.value)
                analyticsService.trackClick(
                    "setting",
                    "ptc_app_setting_panda_on"
                )
                AppPreferences.applyTheme(AppTheme.PANDA.value)
            } else {
                settingsViewModel.viewModelDTO.localDataRepo.setPandaSetting(AppTheme.DEFAULT.value)
                analyticsService.trackClick(
                    "setting",
                    "ptc_app_setting_panda_off"
                )
                AppPreferences.applyTheme(AppTheme.DEFAULT.value)
            }
        }
    }
}
