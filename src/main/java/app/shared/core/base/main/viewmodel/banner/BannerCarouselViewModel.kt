package app.shared.core.base.main.viewmodel.banner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A banner carousel page's state: the page index its fragment seeds from its arguments. */
class BannerCarouselViewModel : ViewModel() {
    val index = MutableLiveData<Int>()
}
