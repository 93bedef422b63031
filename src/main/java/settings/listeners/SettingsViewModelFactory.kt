/*
 * Supplies ViewModelProvider with a SettingsObservableViewModel built from the given DTO.
 */
package settings.listeners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.co.valvilio.cytevan.android.dto.settings.SettingsViewModelDTO
import settings.SettingsObservableViewModel

class SettingsViewModelFactory(
    val dto: SettingsViewModelDTO
) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        // aClass is ignored, so asking for another ViewModel type fails with ClassCastException at
        // the caller.
        return SettingsObservableViewModel(dto) as T
    }
}
