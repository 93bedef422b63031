/*
 * Bundles the app services, a factory, a coroutine dispatcher, the card fragment, its presenter
 * and its analytics object into one holder.
 */
package jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia

import app.pointinfo.PointInfoCardPresenter

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment

import app.di2.AppServices

import kotlinx.coroutines.CoroutineDispatcher

import factory.SoldeLiaFactory

import app.pointinfo.PointInfoAnalytics

/**
 * Unlike the data class holders beside it, this one is a plain class, so two instances are equal
 * only when they are the same object, and it has no copy function.
 */
class GapShowAnimUIServiceDTO(
    val appComponent: AppServices,
    val factory: SoldeLiaFactory,
    val dispatcher: CoroutineDispatcher,
    val pointInfoCardFragment: PointInfoCardFragment,
    val pointInfoCardUIService: PointInfoCardPresenter,
    val pointInfoCardRATUIService: PointInfoAnalytics
)
