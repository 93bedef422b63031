package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableField
import h.q.f0

class BackHeaderViewModel : f0() {
    /**
     * Starts empty rather than null.
     */
    var title: ObservableField<String> = ObservableField("")
}
