package jp.co.valvilio.cytevan.android.view.home.banner

import android.os.Parcelable

/**
 * Extends Parcelable so a listener can be stored in a Bundle.
 */
interface WebviewListener : Parcelable {
    fun onClickLink(url: String)
}
