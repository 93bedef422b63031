package shared

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.viewmodel2.PointInfoViewModel

/**
 * Activity-scoped view model through which the home screen's fragments reach the point info
 * card's view model.
 */
class SharedViewModel : ViewModel() {

    val pointInfoViewModel = MutableLiveData<PointInfoViewModel>()

    fun setPointInfoViewModel(viewModel: PointInfoViewModel) {
        pointInfoViewModel.value = viewModel
    }
}
