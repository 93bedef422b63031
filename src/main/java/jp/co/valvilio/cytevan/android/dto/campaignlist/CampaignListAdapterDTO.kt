/*
 * Bundles the listeners, analytics tracker, reward queue, image loader, owning fragment and item
 * decoration that a campaign list adapter needs, so they travel together as one value instead of
 * seven arguments.
 */
package jp.co.valvilio.cytevan.android.dto.campaignlist

import app.rat.RatTracker
import app.ralreno.SpacingItemDecoration
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment
import jp.co.valvilio.cytevan.android.view.campaign.StickyHeaderTouchListener
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import app.pushhistory.RewardActionQueue

/**
 * copy() is shallow, so every copy refers to the same fragment, listeners and services.
 */
data class CampaignListAdapterDTO(
	val webViewListener: CommonWebViewListener,
	val stickyHeaderTouchListener: StickyHeaderTouchListener.OnStickyHeaderClickListener,
	val analyticsService: RatTracker,
	val rewardSdkService: RewardActionQueue,
	val imageLoaderService: ImageLoaderService,
	val fragment: CampaignListFragment,
	val itemDecoration: SpacingItemDecoration
)
