package viewmodel

import app.model.Answer
import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayDataInfoModel

/** Puts the fetched data into the card's view model; the card shows only in the VISIBLE state. */
class SpuStateUpdater(private val viewModel: SpuDisplayCardViewModel) {
    operator fun invoke(data: SpuDisplayDataInfoModel, state: SollaTraStateEnums) {
        viewModel.spuTitle = data.headline
        viewModel.spuSubHeadline = data.subHeadline
        viewModel.moreReadUrl = data.moreInfo?.moreReadUrl
        viewModel.hideContent = if (state == SollaTraStateEnums.VISIBLE) Answer.NO else Answer.YES
    }
}
