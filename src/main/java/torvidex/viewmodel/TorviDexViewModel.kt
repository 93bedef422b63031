package torvidex.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.TorviDexViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates

/**
 * Data-binding Observable support only adds and removes callbacks in callbacks, a fresh registry
 * by default.
 */
class TorviDexViewModel(
    val torviDexViewModelDTO: TorviDexViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {
    var torviDexApiModel: MutableLiveData<PointInterestTorviDexApiModel> = MutableLiveData()
    val stateHolder = CompositeDisposable()
    /**
     * Holds null from the start, so observers get null before any error is posted.
     */
    var errorState: MutableLiveData<Throwable> = MutableLiveData(null)
    val accessTokenState = MutableLiveData<AccessTokenModel>()
    /**
     * Starts at Closed; torviDexSubmit sets Loading or Initial.
     */
    val screenState: MutableStateFlow<TorviDexScreenStates> = MutableStateFlow(TorviDexScreenStates.Closed)

    override fun addOnPropertyChangedCallback(
        callback: androidx.databinding.Observable.OnPropertyChangedCallback
    ) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(
        callback: Observable.OnPropertyChangedCallback
    ) {
        callbacks.remove(callback)
    }
}
