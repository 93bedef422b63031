package com.valvilio.gap.ads.mission_ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel holding a single text message.
 */
public final class MessageViewModel extends ViewModel {
    /**
     * The value is null until first set. Observers get no callback before that.
     */
    public final MutableLiveData<String> message = new MutableLiveData<>();
}
