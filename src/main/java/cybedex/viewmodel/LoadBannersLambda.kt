/*
 * Copies headline, subheadline and network-URL banners from a data model into the view model when
 * the state is VISIBLE; any other state only marks the banners empty. In every case it ends by
 * notifying bound views once.
 */
package cybedex.viewmodel

import android.webkit.URLUtil
import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraDataModel

class LoadBannersLambda(private val viewModel: SecondarySollaTraViewModel) :
    (SecondarySollaTraDataModel, SollaTraStateEnums) -> Unit {

    override fun invoke(
        data: SecondarySollaTraDataModel,
        state: SollaTraStateEnums,
    ) {
        if (state == SollaTraStateEnums.VISIBLE) {
            // Only the exact value "en" picks English text; the default "ja" and any other value
            // take the jp fields.
            if (viewModel.language == "en") {
                viewModel.title = data.headline?.en
                viewModel.subTitle = data.subHeadline?.en
            } else {
                viewModel.title = data.headline?.jp
                viewModel.subTitle = data.subHeadline?.jp
            }

            viewModel.isTitleEmpty = viewModel.title.isNullOrEmpty()
            // The subtitle counts as empty whenever the title is empty: with title null and
            // subtitle "x", isSubTitleEmpty is true.
            viewModel.isSubTitleEmpty = viewModel.subTitle.isNullOrEmpty() || viewModel.isTitleEmpty

            // Only banners whose image URL is a network URL are kept
            viewModel.banners = data.banners?.filter { banner ->
                URLUtil.isNetworkUrl(banner.imageUrl)
            }

            // This is true both when data.banners is null and when every banner was filtered out.
            viewModel.isBannerEmpty = viewModel.banners.isNullOrEmpty()
        } else {
            // Title, subtitle and banners keep their earlier values in this branch; only the empty
            // flag changes.
            viewModel.isBannerEmpty = true
        }
        viewModel.notifyStateChanged()
    }
}
