package provider

import inappmessage.InAppMessageApi
import io.reactivex.Single
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageModel

/** Fetches the in-app message file from the given URL. */
class InAppMessageProvider internal constructor(private val api: InAppMessageApi) {
    fun fetch(url: String): Single<InAppMessageModel> = api.fetchInAppMessage(url)
}
