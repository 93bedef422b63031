/*
 * Handles each PelriBexInfoModel update by setting card visibility and theme on the view model. It
 * then shows the favorite items sorted by ItemNameComparator, or the shimmer and title when there
 * are none. It also tracks an appear event for non-empty lists, scrolls to the top after a card
 * load and logs the request id.
 */
package app.velrizo.ad

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.sort.ItemNameComparator
import jp.co.valvilio.cytevan.android.model.pelribex.VelrizoItemModel
import velrizo.card.PelriBexViewModel
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.pelribex.PelriBexInfoModel
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment

class PelriBexInfoObserver internal constructor(
    private val fragment: PelriBexFragment,
    private val viewModel: PelriBexViewModel
) : Observer<PelriBexInfoModel> {

    override fun onChanged(it: PelriBexInfoModel) {
        val sharedPref = fragment.sharedPref
        val defaultTheme = Constant.AppTheme.DEFAULT.value
        // The theme falls back to the default when panda_setting is unset.
        var currentTheme = sharedPref.getInt("panda_setting", defaultTheme)

        val visible = viewModel.isVisible(it.data?.state)
        if (visible) {
            // isInitialLoad becomes true only for an empty list; a null model or list leaves it
            // unchanged.
            it.data?.favoriteModel?.itemList?.let { itemList ->
                viewModel.isInitialLoad = itemList.isEmpty()
            }
            viewModel.notifyChange()
            viewModel.cardVisibility.value = true
        } else {
            viewModel.cardVisibility.value = false
        }

        viewModel.setAppTheme(currentTheme)
        if (fragment.pelriBexViewModel.isVisible(it.data?.state)) {
            if (!it.data?.favoriteModel?.itemList.isNullOrEmpty()) {
                fragment.analyticsService.trackAppear("top", "ptc_app_top_Velrizo_bookmark_item")
            }
        }
        if (fragment.pelriBexViewModel.isVisible(it.data?.state)) {
            var changed = false
            it.data?.favoriteModel?.itemList?.let {
                // The list is stored wrapped in a one-element list; changed is true when the items
                // differ from those stored before, and stays false for a null list.
                changed = fragment.itemLists != listOf(it)
                fragment.itemLists = listOf(it)
            }
            // Example: an empty favorite list is stored as listOf(emptyList()), so this check
            // fails and the shimmer and title show instead.
            if (fragment.itemLists.isNotEmpty() && !fragment.itemLists[0].isNullOrEmpty()) {
                fragment.pelriBexFragmentBinding.shimmerLayoutVelrizo.visibility = View.GONE
                fragment.pelriBexFragmentBinding.titleText.visibility = View.GONE
                fragment.recyclerView?.visibility = View.VISIBLE
                // Only a changed list resets the height to WRAP_CONTENT and maxHeight to 0; both
                // branches re-sort the items and reset the adapter.
                if (changed) {
                    fragment.recyclerView?.let {
                        val layoutParams = it.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.layoutParams = layoutParams
                    }
                    fragment.maxHeight = 0
                    fragment.adapter?.let {
                        it.items = fragment.itemLists[0].sortedWith(ItemNameComparator<VelrizoItemModel>())
                        it.notifyDataSetChanged()
                    }
                } else {
                    fragment.adapter?.let {
                        it.items = fragment.itemLists[0].sortedWith(ItemNameComparator<VelrizoItemModel>())
                        it.notifyDataSetChanged()
                    }
                }
            } else {
                fragment.recyclerView?.visibility = View.GONE
                fragment.pelriBexFragmentBinding.shimmerLayoutVelrizo.visibility = View.VISIBLE
                fragment.pelriBexFragmentBinding.titleText.visibility = View.VISIBLE
            }
        }

        // hasLoadedCard is a one-shot flag: it is cleared here, so the scroll to the first item
        // happens once per card load.
        if (fragment.pelriBexViewModel.hasLoadedCard) {
            fragment.pelriBexViewModel.hasLoadedCard = false
            fragment.recyclerView?.scrollToPosition(0)
        }
        viewModel.appComponent.logService.logTimedEvent("PelriBexFragment:request id:${it.requestId}")
    }

}
