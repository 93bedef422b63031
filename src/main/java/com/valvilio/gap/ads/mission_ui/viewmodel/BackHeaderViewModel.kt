/*
 * Holds an observable header title, empty at first, for data-bound views.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class BackHeaderViewModel : ViewModel() {
    var title: ObservableField<String> = ObservableField("")
}
