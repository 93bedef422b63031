package app.support

import android.app.Activity
import android.content.Context
import android.util.Log
import app.evolve2.CoachingAnimationViewDTO
import app.evolve2.NorbeLioAnimationDTO
import app.storage.LocalTempDb
import app.model.Answer
import app.navdrawer.ActivityCallback
import app.navdrawer.NavDrawerModuleFactory
import sd.AccountMenuClickListener
import sd.InfoMenuClickListener
import sd.InterestMenuClickListener
import sd.PoiMenuClickListener
import sd.SbcMenuClickListener
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class NavDrawerBinder : n2.a_2<Any>, ActivityCallback {

	/**
	 * Attaches a click listener to each of the five drawer items as soon as the binder is built.
	 */
	constructor(parameters: NavigationDrawerParams) {
		// drawer menu onClick
		bindPrimaryItemClick(parameters)
		bindSecondaryItemClick(parameters)
		bindTertiaryItemClick(parameters)
		bindQuaternaryItemClick(parameters)
		bindQuinaryItemClick(parameters)
	}

	@Throws(
		IOException::class
	)
	/**
	 * Opens and connects a GET request before wrapping it, so a failure to connect is thrown from
	 * this call as IOException.
	 */
	fun fetch(url: String): HttpResponse {
		val endpoint = URL(url)
		val connection = endpoint.openConnection() as HttpURLConnection
		connection.requestMethod = "GET"
		connection.connect()
		return HttpResponse(connection)
	}

	/**
	 * data must be a ByteBuffer or the cast throws. A write failure is reported as false rather
	 * than thrown, and it is logged only when debug logging is enabled for the ByteBufferEncoder
	 * tag.
	 */
	override fun c(data: Any, file: File, options: n2.d_2): Boolean {
		val byteBuffer = data as ByteBuffer
		return try {
			j3.a_2.b(byteBuffer, file)
			true
		} catch (e: IOException) {
			if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) Log.d("ByteBufferEncoder", "Failed to write data", e)
			false
		}
	}

	/**
	 * Autoplay is on, while every flag of the default animation view is off.
	 */
	fun defaultOptions(): NorbeLioAnimationDTO {
		return NorbeLioAnimationDTO(
			isAutoPlay = Answer.YES,
			defaultAnimationView = CoachingAnimationViewDTO(
			isRepeatMode = Answer.NO,
			isReverse = Answer.NO,
			isPlaying = Answer.NO,
			isChecked = Answer.NO,
			isOnClick = Answer.NO,
			isEnlarged = Answer.NO,
			animation = Answer.NO
		)
		)
	}

	fun createLoader(context: Context): LocalTempDb {
		return LocalTempDb(context)
	}

	fun bindQuaternaryItemClick(parameters: NavigationDrawerParams) {
		parameters.getNavBarItemBinding().n.setOnClickListener(
			AccountMenuClickListener(parameters, 2)
		)
	}

	fun bindSecondaryItemClick(parameters: NavigationDrawerParams) {
		parameters.getNavBarItemBinding().E.setOnClickListener(
			InterestMenuClickListener(parameters, 2)
		)
	}

	fun bindPrimaryItemClick(parameters: NavigationDrawerParams) {
		parameters.getNavBarItemBinding().C.setOnClickListener(
			InfoMenuClickListener(parameters, 2)
		)
	}

	fun bindTertiaryItemClick(parameters: NavigationDrawerParams) {
		parameters.getNavBarItemBinding().B.setOnClickListener(
			PoiMenuClickListener(parameters, 2)
		)
	}

	fun bindQuinaryItemClick(parameters: NavigationDrawerParams) {
		parameters.getNavBarItemBinding().A.setOnClickListener(
			SbcMenuClickListener(parameters, 1)
		)
	}

	constructor(variant: Int)

	override fun onActivityCreated(activity: Activity) = Unit
}
