package spucard

import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayInfoModel
import jp.co.valvilio.cytevan.android.view.home.spudisplay.SpuDisplayCardFragment
import pointstate.PointInfoState

/** The fetched SPU data: the fetch time is kept, the card shows the data and its load ends. */
class SpuInfoChangedHandler(private val fragment: SpuDisplayCardFragment) : (SpuDisplayInfoModel?) -> Unit {
    override fun invoke(model: SpuDisplayInfoModel?) {
        model ?: return
        fragment.viewModel?.let {
            it.lastFetchTime = it.viewModelDTO.dateService.getCurrentMillis()
            it.apiState.value = PointInfoState.Success
        }
        fragment.updateData(model)
    }
}
