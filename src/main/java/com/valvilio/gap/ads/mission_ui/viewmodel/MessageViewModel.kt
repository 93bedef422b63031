/*
 * Holds a bindable visibility flag and message text, hidden and empty at start, for a message
 * view.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

internal class MessageViewModel: ViewModel() {
    var visible = ObservableBoolean(false)
    var message = ObservableField("")
}
