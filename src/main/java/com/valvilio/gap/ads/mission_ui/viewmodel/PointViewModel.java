/*
 * Holds the state of a points view for data binding. balanceText carries the balance text and
 * points carries the reward point list. visible starts true and loading starts false, so a bound
 * view shows up idle until these are set otherwise.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint;

import java.util.List;

public final class PointViewModel extends ViewModel {
    public final ObservableField<String> balanceText = new ObservableField<>();
    public final MutableLiveData<List<RakutenRewardPoint>> points = new MutableLiveData<>();
    public final ObservableBoolean visible = new ObservableBoolean(true);
    public final ObservableBoolean loading = new ObservableBoolean(false);
}
