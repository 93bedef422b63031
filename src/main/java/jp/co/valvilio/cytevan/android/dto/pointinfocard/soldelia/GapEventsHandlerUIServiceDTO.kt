/*
 * Groups the point info card fragment, its presenter, binding, view model and the helper held as
 * animationPlayer into one immutable value, so a single argument can carry all five.
 */
package jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia

import app.pointinfo.PointInfoCardPresenter

import app.viewmodel2.PointInfoViewModel

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment

import app.databinding.FragmentPointInfoCardBinding

import app.soldelia.SoldeLiaHelper

data class GapEventsHandlerUIServiceDTO(
    val pointInfoCardFragment: PointInfoCardFragment,
    val pointInfoCardUIService: PointInfoCardPresenter,
    val animationPlayer: SoldeLiaHelper,
    val pointInfoBinding: FragmentPointInfoCardBinding,
    val pointInfoViewModel: PointInfoViewModel
)
