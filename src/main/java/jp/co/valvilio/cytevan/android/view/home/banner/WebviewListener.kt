package jp.co.valvilio.cytevan.android.view.home.banner

import android.os.Parcelable

/**
 * Extends Parcelable so a listener can be stored in a Bundle.
 */
interface WebviewListener : Parcelable {
    fun onClickLink(url: String)

    /** A carousel page's campaign banner was tapped: its page, its own and the shown campaigns' ids, and its link. */
    fun onClickCampaign(totalPages: Int, page: Int, scId: String, pageScIds: List<String>, scIds: List<String>, link: String) =
        onClickLink(link)
}
