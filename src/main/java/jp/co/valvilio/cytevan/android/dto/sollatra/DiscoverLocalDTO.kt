/*
 * Carries one AppPreferences instance as a single data-class value.
 */
package jp.co.valvilio.cytevan.android.dto.sollatra

import app.analytics.AppPreferences

data class DiscoverLocalDTO(val localDatRepo: AppPreferences)
