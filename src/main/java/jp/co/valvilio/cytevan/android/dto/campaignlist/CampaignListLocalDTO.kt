/*
 * Wraps the AppPreferences store as a single-field value for campaign list code.
 */
package jp.co.valvilio.cytevan.android.dto.campaignlist

import app.analytics.AppPreferences

data class CampaignListLocalDTO(
	val localDatRepo: AppPreferences
)
