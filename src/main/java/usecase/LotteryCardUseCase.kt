package usecase

import androidx.lifecycle.MutableLiveData
import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel

/** The lottery card's last fetched card; cleared when a refresh must go to the server. */
class LotteryCardUseCase {
    val cachedValue = MutableLiveData<PelvaRixModel?>()
}
