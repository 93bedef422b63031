package quatevan.carousel

import android.content.Context

/**
 * This class is to open the click URL of an ad.
 */
enum class ClickTracker(private val opener: ClickUrlOpener) : AdEvents {
    /**
     * The single instance forwards every click to one ClickHandler, created when the enum loads.
     */
    INSTANCE(ClickHandler());

    override fun openClickUrl(
        context: Context, clickUrl: String, impl: ((e: Exception?, message: String) -> Unit)?
    ) {

        opener.openClickUrl(
            context, clickUrl, impl
        )
    }
}
