package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppBottomMessageModel

/** Activity-wide: the bottom messages of the in-app message file, handed from the top card to the bottom card. */
class SharedHomeViewModel : ViewModel() {
    val bottomInAppMessage = MutableLiveData<InAppBottomMessageModel?>()
}
