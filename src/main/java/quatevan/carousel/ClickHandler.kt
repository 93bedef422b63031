/*
 * Opens an ad's click URL with an ACTION_VIEW intent carrying the label_adaction extra set to the
 * runa package name. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. Any exception
 * goes to onError with "Failed to click", or is dropped when onError is null.
 */
package quatevan.carousel

import android.content.Context
import android.content.Intent
import android.net.Uri

class ClickHandler: ClickUrlOpener {
    companion object {
        private const val labelKey = "label_adaction"
        private const val runaPackage = "com.valvilio.android.ads.runa"
    }

    override fun openClickUrl(context: Context, clickUrl: String, onError:((Exception?, String)->Unit)?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl))
            intent.putExtra(labelKey, runaPackage)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (exception: Exception) {
            onError?.invoke(exception, "Failed to click")
        }

    }
}
