/*
 * When the state is VISIBLE, copies a data model into the view model: localized headlines, empty
 * flags and http(s) banners. Any other state only requests the fallback banner. Every call ends
 * with notifyChange so bindings refresh.
 */
package app.sollatra

import android.webkit.URLUtil
import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraDataModel

class SollaTraStateHandler(
    val viewModel: PrimarySollaTraViewModel
) : (PrimarySollaTraDataModel, SollaTraStateEnums) -> Unit {
    override fun invoke(model: PrimarySollaTraDataModel, state: SollaTraStateEnums) {
        if (state == SollaTraStateEnums.VISIBLE) {
            if (viewModel.language == "en") {
                viewModel.headlineTitle = model.headline?.en
                viewModel.subHeadlineTitle = model.subHeadline?.en
            } else {
                viewModel.headlineTitle = model.headline?.jp
                viewModel.subHeadlineTitle = model.subHeadline?.jp
            }

            viewModel.isHeadlineEmpty = viewModel.headlineTitle.isNullOrEmpty()
            // True when either text is missing. For example, headline "Hi" with sub-headline ""
            // gives true, and an empty headline also hides a present sub-headline.
            viewModel.isSubHeadlineEmpty = if (viewModel.headlineTitle.isNullOrEmpty() || viewModel.subHeadlineTitle.isNullOrEmpty()) {
                true
            } else {
                false
            }
            if (model.banners != null) {
                // Keep only banners whose image URL is an http(s) URL
                viewModel.banners = model.banners!!
                    .filter { URLUtil.isNetworkUrl(it.imageUrl) }
            } else
                viewModel.banners = null
            // Covers both a null banner list and one emptied by the URL filter; this handler sets
            // the flag only to true.
            if (viewModel.banners.isNullOrEmpty()) {
                viewModel.isFallbackBanner = true
            }
        } else {
            viewModel.isFallbackBanner = true
        }
        viewModel.notifyChange()
    }
}
