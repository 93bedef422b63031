/*
 * Wires click listeners onto five text views of the navigation drawer's item binding, and supplies
 * ready-made animation option objects for the coaching overlay. The parameters constructor
 * attaches one listener per view, each built from the same parameters and a number. The Int
 * constructor attaches none. The remaining methods are independent factories that return a new
 * object on every call.
 */
package app.support

import android.content.Context
import app.evolve2.CoachingAnimationViewDTO
import app.evolve2.NorbeLioAnimationDTO
import app.model.Answer
import app.storage.LocalTempDb
import app.model.ViewVisibilityUtil
import app.navdrawer.NavDrawerModuleFactory
import sd.AccountMenuClickListener
import sd.InfoMenuClickListener
import sd.InterestMenuClickListener
import sd.PoiMenuClickListener
import sd.SbcMenuClickListener
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class NavDrawerBinder {

	/**
	 * Each bind call replaces whatever listener its view already had, so building a second binder
	 * with the same parameters rebinds all five views.
	 */
	constructor(parameters: NavigationDrawerParams) {
		// drawer menu onClick
		bindPrimaryItemClick(parameters)
		bindSecondaryItemClick(parameters)
		bindTertiaryItemClick(parameters)
		bindQuaternaryItemClick(parameters)
		// The start item is the only one whose listener gets 1; the other four get 2.
		bindQuinaryItemClick(parameters)
	}

	/**
	 * Autoplay (the overlay shown) is on, while every flag of the default animation view is off.
	 */
	fun defaultOptions(): NorbeLioAnimationDTO {
		return NorbeLioAnimationDTO(isVisible = Answer.YES, coachingAnimationViewDTO = CoachingAnimationViewDTO())
	}

	/** No coaching: the overlay hidden (NorbeLioController.resetState). */
	fun getNoneOptions(): NorbeLioAnimationDTO = NorbeLioAnimationDTO()

	/** While coaching loads: the panda on its background, no message yet. */
	fun getLoadingOptions(): NorbeLioAnimationDTO = NorbeLioAnimationDTO(
		isVisible = Answer.YES,
		coachingAnimationViewDTO = CoachingAnimationViewDTO(isPandaVisible = Answer.YES, isCoachingBackgroundVisible = Answer.YES)
	)

	/**
	 * Each call constructs a new LocalTempDb on the given context; nothing here keeps or reuses
	 * it.
	 */
	fun createLocalTempDb(context: Context): LocalTempDb {
		return LocalTempDb(context)
	}

	fun bindQuaternaryItemClick(parameters: NavigationDrawerParams) {
		parameters.navBarItemBinding.noteText.setOnClickListener(
			AccountMenuClickListener(parameters, 2)
		)
	}

	fun bindSecondaryItemClick(parameters: NavigationDrawerParams) {
		parameters.navBarItemBinding.discountText.setOnClickListener(
			InterestMenuClickListener(parameters, 2)
		)
	}

	fun bindPrimaryItemClick(parameters: NavigationDrawerParams) {
		parameters.navBarItemBinding.feeText.setOnClickListener(
			InfoMenuClickListener(parameters, 2)
		)
	}

	fun bindTertiaryItemClick(parameters: NavigationDrawerParams) {
		parameters.navBarItemBinding.endText.setOnClickListener(
			PoiMenuClickListener(parameters, 2)
		)
	}

	fun bindQuinaryItemClick(parameters: NavigationDrawerParams) {
		parameters.navBarItemBinding.startText.setOnClickListener(
			SbcMenuClickListener(parameters, 1)
		)
	}

	/**
	 * Builds a binder with no listeners bound, while the option factories stay usable.
	 */
	constructor(variant: Int)

	/** The loading-state view helper (DorvoTorFragment's shimmer). */
	val instance: ViewVisibilityUtil get() = ViewVisibilityUtil
}
