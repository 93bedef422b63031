package app.campaignlist

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.listitem.FilterDialogBinding
import pointstate.PointInfoState
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel

class CampaignListViewModel(
    val campaignListViewModelDTO: CampaignListViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    var revision: Long = 0L
    var campaignList: CampaignListModel? = null
    var accessTokenRequested: Boolean = false
    var pendingRefresh: Boolean = false
    val disposables = CompositeDisposable()
    val errorLiveData = MutableLiveData<Throwable>(null)
    val tokenState: MutableStateFlow<PointInfoState> = MutableStateFlow(PointInfoState.Initial)
    val campaignListLiveData = MutableLiveData<CampaignListModel>()
    val accessTokenLiveData = MutableLiveData<AccessTokenModel>()
    /**
     * This is the same object as tokenState, exposed through the read-only type.
     */
    val tokenStateReadOnly: StateFlow<PointInfoState> = tokenState

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    /**
     * Releases everything held in disposables when the ViewModel is cleared.
     */
    public override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Row types 1 and 4 are always added. Types 2, 3 and 5 appear only when their data is
     * non-null, and order is kept. A null model gives [1, 4]; a full one gives [1, 2, 3, 4, 5].
     */
    fun buildListItems(model: CampaignListModel?): List<FilterDialogBinding> {
        val list = ArrayList<FilterDialogBinding>()

        list.add(FilterDialogBinding(1, null, null, null))

        model?.data?.featuredCampaigns?.items?.let { featuredCampaigns ->
            list.add(FilterDialogBinding(2, null, featuredCampaigns, null))
        }

        model?.data?.featuredCampaigns?.banner?.let { banner ->
            list.add(FilterDialogBinding(3, banner, null, null))
        }

        list.add(FilterDialogBinding(4, null, null, null))

        model?.data?.activeCampaigns?.items?.let { activeItems ->
            list.add(FilterDialogBinding(5, null, null, activeItems))
        }

        return list
    }

    /**
     * Notifies every callback with field id 0, which data binding treats as all properties
     * changed. The changed argument is not read.
     */
    fun notifyPropertyChanged(changed: Boolean) {
        callbacks.notifyCallbacks(
            this, 0, null
        )
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
