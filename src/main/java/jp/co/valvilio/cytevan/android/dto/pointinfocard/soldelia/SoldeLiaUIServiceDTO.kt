/*
 * Packs the dependencies for SoldeLia UI work into one value: services, factory, controller
 * settings, dispatcher, fragment, presenter and model.
 */
package jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia

import kotlinx.coroutines.CoroutineDispatcher
import app.di2.AppServices
import factory.SoldeLiaFactory
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.SoldeLiaRatModel
import app.pointinfo.PointInfoCardPresenter

/**
 * Holds plain references, so the fragment stays reachable as long as this object does; equals and
 * copy() cover all seven fields.
 */
data class SoldeLiaUIServiceDTO(
    val appComponent: AppServices,
    val factory: SoldeLiaFactory,
    val soldeLiaControllerDTO: SoldeLiaControllerDTO,
    val dispatcher: CoroutineDispatcher,
    val pointInfoCardFragment: PointInfoCardFragment,
    val pointInfoCardUIService: PointInfoCardPresenter,
    val soldeLiaRatModel: SoldeLiaRatModel
)
