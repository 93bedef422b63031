/*
 * Holds the state of a mission list for data binding. missions carries the list. loading starts
 * true while empty and refreshing start false, so a bound view shows loading before any data
 * arrives.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvilio.gap.ads.mission_core.data.MissionData;

import java.util.List;

public final class MissionListViewModel extends ViewModel {
    public final ObservableBoolean loading = new ObservableBoolean(true);
    public final ObservableBoolean empty = new ObservableBoolean(false);
    public final ObservableBoolean refreshing = new ObservableBoolean(false);
    public final MutableLiveData<List<MissionData>> missions = new MutableLiveData<>();
}
