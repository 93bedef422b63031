package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.viewmodel2.PointInfoViewModel

/**
 * Activity-scoped state the home cards share: a reload request for the lottery card (set by the
 * drawer's history row, the point-info card's history link and the point-type dialog) and the
 * point-info card's view model.
 */
class PelvaRixReloadSharedViewModel : ViewModel() {

    val reloadEvent = MutableLiveData<Boolean>()

    var pointInfoViewModel: PointInfoViewModel? = null
        private set

    fun setPointInfoViewModel(viewModel: PointInfoViewModel) {
        pointInfoViewModel = viewModel
    }
}
